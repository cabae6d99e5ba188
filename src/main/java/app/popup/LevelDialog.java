package app.popup;

import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belritor.pushups.R;
import com.belritor.pushups.main.MainActivity;

import app.model.Exercise;
import model.LevelInfo;
import model.Profile;
import app.prefs.PreferenceHelper;
import app.ui.BaseDialog;
import ui.FeedbackUtils;

/**
 * Dialog shown after a level change. A positive level uses the level-up title and message, plus
 * the total and a share button. Zero or negative uses the level-down title and message. Only a
 * negative level adds the hint. The exercise is always push-ups.
 */
public final class LevelDialog extends BaseDialog {
	
	//exercise type.
	public final Exercise exercise;
	public final MainActivity activity;
	public final Profile profile;

	
	//public constructor.
	public LevelDialog(final int level, MainActivity activity) {
		//call super.
		super(activity);

		//save parent activity.
		this.activity = activity;

		//get exercise type.
		exercise = Exercise.PUSHUPS;
		// Must be set before the content is built, because the content reads the profile for level
		// and total.
		profile = PreferenceHelper.loadProfile(activity, exercise);
		
		//set content view.
		setContentView( new LevelDialogContent(activity, level) );
		// Back and outside touches also close it and trigger the dismiss listener.
		setCancelable( true );
		
		//listener to check for rating prompt.
		setOnDismissListener( new LevelDismissListener(this, level) );
	}

	
	//dialog content view.
	public final class LevelDialogContent extends RelativeLayout {
		
		//owning dialog.
		final LevelDialog dialog = LevelDialog.this;
		
		//public constructor.
		public LevelDialogContent(final MainActivity activity, final int level) {
			//call super.
			super( activity );
		
			//set background.
		    setBackground( FeedbackUtils.dialogBackground() );

			//set on click listener.
		    setOnClickListener( new ActionClickListener3(this, 0) );

		    //get title text.
		    final int title_id = (level > 0)
		    		? R.string.dialog_levelup_title
					: R.string.dialog_leveldown_title;
		    
		    //get title view.
			TextView title = FeedbackUtils.createTitle(title_id, activity);
			//set text color.
			title.setTextColor( exercise.color() );
			//add title.
			addView( title );
			
			//create description view.
			TextView description = FeedbackUtils.createMessage(activity, R.string.dialog_levelup_message1, title.getId());
			//add description text view.
			addView( description );

			//get user's level.
			final int user_level = PreferenceHelper.getLevel(activity, profile);
			
			//get level value.
			final LevelInfo lvlValue = LevelInfo.atIndex( user_level );

			//generate level text.
			String descText = activity.getString( (level <= 0) ? R.string.dialog_leveldown_message : R.string.dialog_levelup_message1 ) + "<br><br>" ;
			// The text is HTML and goes through fromHtml, so <br> becomes a line break and the
			// level name shows bold and green.
			descText += ""
					+ activity.getString(R.string.lbl_level)
					+ " " + user_level
					+ " - "
					+ "<font color='#32CD32'><b>" + activity.getString( lvlValue.getNameRes() ) + "</b></font>";
			
			//check if leveled down.
			if ( level < 0 ) {
				//leveled down.
				  descText += "<br><br>" + activity.getString(R.string.dialog_leveldown_hint);
			} 
			
			//check if leveled up.
			if ( level > 0 ) {
				//get total pushups.
				int totalNum = PreferenceHelper.getTestResult(activity, profile);
				
				//set description text.
				String total = String.valueOf(totalNum);
				// The same total string goes to the share listener, so the shared count matches
				// the one shown.
				descText += "<br><br>" + activity.getString(R.string.lbl_total_pushups) + ": " + total;
				
				//get share button.
				View share = FeedbackUtils.createShareButton(description.getId(), activity);
				//set on-click listener.
				share.setOnClickListener( new ShareClickListener(this, activity, total) );
				//add share button.
				addView( share );
			}
			
			//set description, into form & add html support.
			description.setText( Html.fromHtml( descText ) );
		}

	}

}

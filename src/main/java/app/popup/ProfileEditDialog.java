package app.popup;

import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.belritor.pushups.R;
import com.belritor.pushups.main.MainActivity;

import app.model.Exercise;
import model.Profile;
import app.ui.BaseDialog;
import ui.FeedbackUtils;
import ui.FontStyle;

//public class.
public final class ProfileEditDialog extends BaseDialog {

	//current activity.
	public final MainActivity activity;
	
	//this is for profile edit page.
	public final ProfileView owner;
	
	//is it an existing profile being edited or new?
	public final boolean isNew;
	
	//edit controls.
	public EditText nameField, goalField;

	//exercise type & profile instance.
	public final Exercise exerciseType;
	public final Profile profile;
	
	
	//public constructor.
	public ProfileEditDialog(final MainActivity activity, final ProfileView owner, final boolean isNew, final Profile profile) {
		//call super.
		super(activity);

		//flag if new profile or editing existing one.
		this.isNew = isNew;

		//save activity instance.
		this.activity = activity;

		//get exercise type.
		exerciseType = Exercise.PUSHUPS;
		
		//save profile instance.
		this.profile = profile;
		
		//save owner instance.
		this.owner = owner;

		//set content view.
		setContentView( new ProfileEditContent(activity) );
		// Back and outside touches do not close this dialog.
		setCancelable( false );
	}

	//profile content view.
	public final class ProfileEditContent extends RelativeLayout {
		public final ProfileEditDialog owner = ProfileEditDialog.this;
		
		//public constructor.
		public ProfileEditContent(final MainActivity activity) {
			//call super. 
			super(activity);
		
			//set dialog background.
		    setBackground( FeedbackUtils.dialogBackground() );
			
		    //set title to show.
			final boolean isNew = ProfileEditDialog.this.isNew; 
			final Profile profile = ProfileEditDialog.this.profile;
			final Exercise exerciseType = ProfileEditDialog.this.exerciseType;
			
			//title text id.
			final int title_id = (isNew) ? R.string.dlg_profile_new : R.string.dlg_profile_edit;
		    
		    //generate dialog title.
			View body = FeedbackUtils.createTitle(title_id, activity);
			//add title.
			addView( body );
			//get body id.
			int firstId = body.getId(); 

			//label IDs.
			int labels[] = { R.string.dlg_profile_name, R.string.dlg_profile_goal_num };

			//get font size.
			final int margin = FeedbackUtils.dp(18);
			
			//sub-label text size, fitted to the longest label.
			float textSize = FeedbackUtils.fitTextSize(FeedbackUtils.longestString(activity, labels), margin, FeedbackUtils.screenWidth * 0.6f, FontStyle.ROBOTO_BOLD.getTypeface(activity));
			
			int name_id = R.string.dlg_profile_name;
			
			//name item.
			body = FeedbackUtils.createLabel(activity, name_id, textSize, firstId);
			//add item.
			addView( body );
			
			//edit control.
			nameField = FeedbackUtils.createEditText(body.getId(), activity);
			// Stored values are filled only when editing, so for a new profile the profile
			// instance is never read here.
			if ( ! isNew ) {
				nameField.setText(profile.name);
			}
			//add name.
			addView( nameField );

			//go to next id.
			firstId = nameField.getId();
			
			//get name label.
			name_id = R.string.dlg_profile_goal_num;
			
			//goal number item.
			body = FeedbackUtils.createLabel(activity, name_id, textSize, firstId);
			//add item.
			addView( body );
			
			//edit control.
			goalField = FeedbackUtils.createEditText(body.getId(), activity);
			// Number class without signed or decimal flags accepts only unsigned whole numbers.
			goalField.setInputType( InputType.TYPE_CLASS_NUMBER );
			
			//get max goal digits.
			int buffer;
			// Maximum goal digits per exercise ordinal: 3 allows up to 999, 4 up to 9999, 2 up to
			// 99.
			switch (exerciseType.ordinal()) {
				case 0:
				case 1:
				case 2:
				case 4:
				case 6:
					 buffer = 3;
					 break;
					 
				case 3:
				case 7:
					 buffer = 4;
					 break;
					 
				case 5:
					 buffer = 2;
					 break;
					 
				// An unlisted ordinal gives a zero-length filter, which rejects all typing.
				default:
					 buffer = 0;
					 break;
			}
			
			//initialize edit field.
			goalField.setFilters( new InputFilter[] { new InputFilter.LengthFilter(buffer) } );
			// Filters also apply to setText, so a stored goal longer than the limit shows
			// truncated.
			if ( ! isNew ) {
				goalField.setText( String.valueOf(profile.goal) );
			}
			//add goal.
			addView( goalField );

			//get button text size.
			final float buttonTextSize = FeedbackUtils.buttonTextSize(activity, new int[] { R.string.btn_ok, R.string.btn_cancel }, FeedbackUtils.screenWidth * 0.3f);
			
			//get button row.
			View button = FeedbackUtils.createButtonRow(goalField.getId(), activity);
			//add button row.
			addView( button );

			//init OK button.
			View ok = FeedbackUtils.createButton(activity, R.string.btn_ok, buttonTextSize);
			// OK and cancel share action code 1 but use different listener classes.
			ok.setOnClickListener( new ActionClickListener(1, this) );
			((ViewGroup)button).addView( ok );
			
			//init cancel button.
			View cancel = FeedbackUtils.createButton(activity, R.string.btn_cancel, buttonTextSize);
			cancel.setOnClickListener( new ActionClickListener2(1, this) );
			((ViewGroup)button).addView( cancel );
		}
		
	}
	
}

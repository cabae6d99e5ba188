package app.popup;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belritor.pushups.R;
import com.belritor.pushups.main.MainActivity;

import app.ui.BaseDialog;
import ui.FeedbackUtils;
import ui.FontStyle;

/**
 * Shown for a locked profile with two buttons: demo, which is MultiActionClickListener action 0,
 * and purchase, which is ActionClickListener3 action 1. Both cancel this dialog before acting.
 */
public final class LockedDialog extends BaseDialog {

	//activity instance.
	public final MainActivity activity;
	
	
	//public constructor.
	public LockedDialog(final MainActivity activity) {
		//call super.
		super(activity);
		
		//save instance.
		this.activity = activity;
		
		//set content view.
		setContentView( new LockedDialogContent(activity) );
		// Back and outside touches close it. Show mode 0 does nothing on show.
		setCancelable( true );
		
		//set on show listener.
		setOnShowListener( new DialogShowListener(this, 0) );
	}
	
	
	//content view.
	public final class LockedDialogContent extends RelativeLayout {
		
		//owning dialog.
		final LockedDialog dialog = LockedDialog.this;
		
		//public constructor.
		public LockedDialogContent(MainActivity activity) {
			//call super.
			super( activity );
			
			//set background.
		    setBackground( FeedbackUtils.dialogBackground() );
		    
		    //add description text view.
		    TextView description = new TextView(activity);
		    // The button row is placed below this view by id.
		    description.setId( View.generateViewId() );
		    description.setTextColor( FeedbackUtils.dialogTextColor );
		    description.setGravity( Gravity.CENTER );
		    description.setTypeface( FontStyle.ROBOTO_REGULAR.getTypeface(activity) );
			description.setTextSize(TypedValue.COMPLEX_UNIT_PX, FeedbackUtils.textSize);
			description.setText( R.string.msg_profile_locked );
			
			//set layout.
			LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT );
		    layoutParams.setMargins(FeedbackUtils.margin, FeedbackUtils.margin, FeedbackUtils.margin, 0);
			addView( description, layoutParams );
			
			//get row body.
			View row = FeedbackUtils.createButtonRow(description.getId(), activity);
			// Buttons go into the row in order demo then purchase, sharing one text size fitted to
			// both labels within 30% of screen width.
			addView( row );
			
			//button labels.
			final int[] btnStrings = new int[] { R.string.btn_demo, R.string.btn_purchase };
			
			//get button text size.
			final float buttonTextSize = FeedbackUtils.buttonTextSize(activity, btnStrings, FeedbackUtils.screenWidth * 0.3f);
			
			//get demo button.
			View button = FeedbackUtils.createButton(activity, R.string.btn_demo, buttonTextSize);
			
			//register on click listener.
			button.setOnClickListener( new MultiActionClickListener(0, this) );
			
			//add button.
			((ViewGroup)row).addView( button );

			//get purchase button.
			button = FeedbackUtils.createButton(activity, R.string.btn_purchase, buttonTextSize);
			
			//register on click listener.
			button.setOnClickListener( new ActionClickListener3(this, 1) );
			
			//add button.
			((ViewGroup)row).addView( button );
		}
		
	}
	
}

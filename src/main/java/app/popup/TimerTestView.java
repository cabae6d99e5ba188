package app.popup;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belritor.pushups.R;
import com.belritor.pushups.main.MainActivity;

import ui.FeedbackUtils;
import ui.FontStyle;

//timer view.
public final class TimerTestView extends RelativeLayout {

	//activity instance.
	public final MainActivity activity;
	
	//timer state.
	public boolean running = false;

	//title.
	public final TextView titleView;
	
	//label.
	public final TextView labelView;
	
	//timer view.
	public final TimeDisplayView timeView;
	
	//action button.
	public final TextView actionButton;
	
	
	//constructor.
	public TimerTestView(final int bodyHeight, final MainActivity activity) {
		//call super.
		super( activity );

		//save activity instance.
		this.activity = activity;

		//title view.
		titleView = FeedbackUtils.createTitle(R.string.tab_workout_test_title, activity);
		//add title.
		addView( titleView );
		
		// Both text sizes are in pixels.
		final int labelTextSize = FeedbackUtils.textSize;
		final int buttonTextSize = FeedbackUtils.dp(34);
		// Height kept for everything but the timer: header, 2.5 label text sizes, 1.2 button text
		// sizes and 3.5 margins. E.g. header 100, text 40, button 80, margin 20 gives
		// 100+100+96+70 = 366. The timer takes the smallest of 65% of screen width, 45% of body
		// height and body height minus this. E.g. width 1080, body 1500 gives min(702, 675, 1134)
		// = 675.
		final int reservedHeight = FeedbackUtils.titleHeight + (int)((double)labelTextSize * 2.5) + (int)((double)buttonTextSize * 1.2) + (int)((double)FeedbackUtils.margin * 3.5);

		final int timeHeight = (int) Math.min(Math.min(FeedbackUtils.screenWidth * 0.65, bodyHeight * 0.45), bodyHeight - reservedHeight);
		
		//init label text view.
		labelView = new TextView(activity);
		labelView.setId( View.generateViewId() );
		labelView.setTextColor(FeedbackUtils.textColor);
		labelView.setTypeface( FontStyle.ROBOTO_LIGHT.getTypeface(activity) );
		labelView.setGravity( Gravity.CENTER );
		labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
		//set label params.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT );
		layoutParams.addRule( RelativeLayout.BELOW, titleView.getId() );
		layoutParams.setMargins( FeedbackUtils.margin, FeedbackUtils.margin / 2, FeedbackUtils.margin, 0 );
		//add label view.
		addView( labelView, layoutParams );

		//init timer view.
		timeView = new TimeDisplayView(timeHeight, activity);
		timeView.setId( View.generateViewId() );
		//set layout params.
		layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				timeHeight );
		// Each view is placed below the previous one by id, so ids are set before the rules that
		// use them.
		layoutParams.addRule( RelativeLayout.BELOW, labelView.getId() );
		//center in parent.
		layoutParams.addRule( RelativeLayout.CENTER_HORIZONTAL );
		addView( timeView, layoutParams );

		//init action button.
		actionButton = new TextView(activity);
		actionButton.setId( View.generateViewId() );
		actionButton.setGravity( Gravity.CENTER );
		//set text color.
		actionButton.setTextColor( FeedbackUtils.textColor );
		//set text size.
		actionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
		//set text font.
		actionButton.setTypeface( FontStyle.ROBOTO_LIGHT.getTypeface(activity) );
		//initial action state.
		actionButton.setText( R.string.btn_start );
		actionButton.setOnClickListener( new ActionClickListener2(4, this) );
		//set layout params.
		layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT );
		layoutParams.addRule( RelativeLayout.BELOW, timeView.getId() );
		layoutParams.topMargin = FeedbackUtils.margin / 2;
		addView( actionButton, layoutParams );

		// Publishes the timer, so the test service's ticks can reach it.
		MainActivity.testTimeView = timeView;
	}

}

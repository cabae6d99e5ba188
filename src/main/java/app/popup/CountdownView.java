package app.popup;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belritor.pushups.main.MainActivity;

import java.util.Timer;

import ui.FeedbackUtils;
import ui.FontStyle;

/**
 * Shows the time left until endTimeMillis. It does not tick by itself: refreshText has to be
 * called again for each update. setTime multiplies as long, so large second counts do not overflow
 * int.
 */
public final class CountdownView extends RelativeLayout {

	//activity and work-out page.
	public final MainActivity activity;
	public final WorkoutView listener;
	
	
	//timer.
	public Timer timer;
	/**
	 * Bound to the main looper, so posts from any thread run on the UI thread.
	 */
	public final Handler handler;

	//timer views.
	public final TextView timeText;

	//text view params.
	public final LayoutParams layoutParams;
	
	//end time.
	public long endTimeMillis;
	

	//public constructor.
	public CountdownView(final MainActivity activity, final int height, final WorkoutView listener) {
		//call super.
		super( activity );

		//save instances.
		this.activity = activity;
		this.listener = listener;
		
		//create text view.
		timeText = new TextView( activity );
		timeText.setId( View.generateViewId() );
		timeText.setGravity( Gravity.CENTER );
		timeText.setSingleLine();
		//set text color.
		timeText.setTextColor( FeedbackUtils.textColor );
		//set text style.
		timeText.setTypeface( FontStyle.ROBOTO_LIGHT.getTypeface(activity) );
		
		//create text params.
		layoutParams = new LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, height );
		//center in parent.
		layoutParams.addRule( CENTER_IN_PARENT );
		//add text view.
		addView( timeText, layoutParams );

		//create handler.
		handler = new Handler( Looper.getMainLooper() );
	}

	
	//reset timer.
	public final void reset(boolean reset_state) {
		//cancel any existing timer.
		if ( timer != null ) {
			// A cancelled Timer cannot schedule again, so a new Timer is needed to restart.
			timer.cancel();
		}

		//reset time.
		timeText.setText( "00:00" );
		
		//check if should reset state.
		if ( reset_state ) listener.resetState();
	}

	//refresh countdown text.
	public final void refreshText() {
		//get current time.
		final long current_time = System.currentTimeMillis();
		
		//get target time.
		final long end_time = endTimeMillis;

		//get the diff seconds.
		final int seconds;		
		// An end time at or before now shows zero instead of a negative count.
		if ( end_time <= current_time ) { 
			// Otherwise the value is rounded to the nearest second: 1499 ms shows 1, 1500 ms shows
			// 2.
			seconds = 0;
			
		} else {
			//get diff seconds.
			seconds = Math.round( (float)(end_time - current_time) / 1000f );
		}
		
		//set the countdown seconds.
		timeText.setText( FeedbackUtils.formatTime(seconds) );		
	}

	//set time.
	public void setTime(final int seconds) {
		//save time.
		endTimeMillis = System.currentTimeMillis() + ((long)seconds * 1000);
		
		//refresh text.
		refreshText();
	}
	
}

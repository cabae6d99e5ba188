package app.popup;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belritor.pushups.main.MainActivity;

import ui.FeedbackUtils;
import ui.FontStyle;

//timer view.
public final class TimeDisplayView extends RelativeLayout {

	
	//timer view.
	public final TextView timeText;

	
	//public constructor.
	public TimeDisplayView(final int heightPx, final MainActivity activity) {
		//call super.
		super( activity );

		//get max text size.
		final float maxSize = (int) Math.min(FeedbackUtils.maxHeight, heightPx * 0.8);
		//get max text width.
		final float maxWidth = FeedbackUtils.screenWidth * 0.53f;
		// Size is fitted once against "59:59", so later times keep the same size. The cap is the
		// smaller of the max timer size and 80% of height, truncated: height 301 gives 240. Width
		// is limited to 53% of the screen.
		final FontStyle font = FontStyle.ROBOTO_LIGHT;
		//fit text size to the widest time.
		final float txtFont = FeedbackUtils.fitTextSize("59:59", maxSize, maxWidth, font.getTypeface(activity));
		
		//create text view.
		timeText = new TextView( activity );
		timeText.setId( View.generateViewId() );
		timeText.setGravity( Gravity.CENTER );
		// Single line, so the time never wraps inside the fixed height.
		timeText.setSingleLine();
		//set text size.
		timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtFont);
		//set text color.
		timeText.setTextColor( FeedbackUtils.textColor );
		//set text font.
		timeText.setTypeface( font.getTypeface(activity) );
		
		//create text params.
		final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				heightPx);
		//center in parent.
		layoutParams.addRule( RelativeLayout.CENTER_IN_PARENT );
		//add text view.
		addView( timeText, layoutParams );
	}

	
	//set time.
	public void setTime(final int time) {
		//display time.
		timeText.setText( FeedbackUtils.formatTime(time) );
	}
	
}

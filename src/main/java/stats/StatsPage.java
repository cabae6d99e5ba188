package stats;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belritor.pushups.R;
import com.belritor.pushups.main.MainActivity;

import app.model.Exercise;
import app.prefs.PreferenceHelper;
import model.LevelInfo;
import model.Profile;
import ui.FeedbackUtils;
import ui.FontStyle;

/**
 * Stats tab: the selected profile's last test result against its goal, the week of the plan it is
 * in and its level. Shows dashes while no profile is selected.
 */
public final class StatsPage extends RelativeLayout {

	public Exercise mode;
	public Profile profile;
	public final MainActivity activity;
	public final TextView titleView;
	public final TextView valueView;
	private final TextView weekView;
	private final TextView levelView;

	public StatsPage(MainActivity activity) {
		super(activity);
		this.activity = activity;
		titleView = FeedbackUtils.createTitle(R.string.tab_stats_title, activity);
		addView(titleView);

		// Each figure is a muted label with its value below it; the test result is the large one.
		TextView resultLabel = addText(R.string.tab_stats_result, FeedbackUtils.mutedColor, FeedbackUtils.textSize, titleView.getId());
		valueView = addText(0, FeedbackUtils.textColor, FeedbackUtils.largeSize, resultLabel.getId());
		TextView weekLabel = addText(R.string.lbl_week, FeedbackUtils.mutedColor, FeedbackUtils.textSize, valueView.getId());
		weekView = addText(0, FeedbackUtils.textColor, FeedbackUtils.textSize, weekLabel.getId());
		TextView levelLabel = addText(R.string.lbl_level, FeedbackUtils.mutedColor, FeedbackUtils.textSize, weekView.getId());
		levelView = addText(0, FeedbackUtils.textColor, FeedbackUtils.textSize, levelLabel.getId());
		refresh();
	}

	/**
	 * Reads the profile's figures from the preferences again. The level is 0 before the first
	 * test, which has no name.
	 */
	public final void refresh() {
		if (profile == null) {
			valueView.setText("-");
			weekView.setText("-");
			levelView.setText("-");
			return;
		}
		valueView.setText(activity.getString(R.string.tab_stats_result_value, PreferenceHelper.getTestResult(activity, profile), profile.goal));
		weekView.setText(String.valueOf(PreferenceHelper.getWeeks(activity, profile)));
		int level = PreferenceHelper.getLevel(activity, profile);
		levelView.setText(level >= 1 ? activity.getString(LevelInfo.atIndex(level).getNameRes()) : "-");
	}

	/**
	 * A centred line of text below belowId; a resId of 0 leaves it empty.
	 */
	private TextView addText(int resId, int color, float size, int belowId) {
		TextView text = new TextView(activity);
		text.setId(View.generateViewId());
		text.setTextColor(color);
		text.setTypeface(FontStyle.ROBOTO_LIGHT.getTypeface(activity));
		text.setGravity(Gravity.CENTER);
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		if (resId != 0) {
			text.setText(resId);
		}
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, belowId);
		params.setMargins(FeedbackUtils.margin, FeedbackUtils.margin / 2, FeedbackUtils.margin, 0);
		addView(text, params);
		return text;
	}
}

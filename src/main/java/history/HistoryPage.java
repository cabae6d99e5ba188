package history;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belritor.pushups.R;
import com.belritor.pushups.main.MainActivity;

import java.util.ArrayList;

import app.model.Exercise;
import app.prefs.PreferenceHelper;
import model.Profile;
import ui.FeedbackUtils;

/**
 * Goals tab: the selected profile's test results as a line, oldest on the left, against its goal
 * as a dashed horizontal line. The accent strip under the graph is its base line.
 */
public final class HistoryPage extends RelativeLayout {

	public Exercise mode;
	public Profile profile;
	public final MainActivity activity;
	public final TextView titleView;
	public final Paint linePaint;
	public final View accentView;
	public final View view;

	public HistoryPage(int height, MainActivity activity) {
		super(activity);
		this.activity = activity;
		titleView = FeedbackUtils.createTitle(R.string.tab_goals_title, activity);
		addView(titleView);

		linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		linePaint.setColor(FeedbackUtils.textColor);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeCap(Paint.Cap.ROUND);
		linePaint.setStrokeWidth(FeedbackUtils.dp(3));

		// The graph fills the page below the title, less a margin above it and two below the base
		// line.
		final int baseHeight = FeedbackUtils.dp(2);
		view = new GraphView();
		view.setId(View.generateViewId());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(MATCH_PARENT, height - FeedbackUtils.titleHeight - FeedbackUtils.margin * 3 - baseHeight);
		params.addRule(RelativeLayout.BELOW, titleView.getId());
		params.setMargins(FeedbackUtils.margin, FeedbackUtils.margin, FeedbackUtils.margin, 0);
		addView(view, params);

		accentView = new View(activity);
		accentView.setId(View.generateViewId());
		params = new RelativeLayout.LayoutParams(MATCH_PARENT, baseHeight);
		params.addRule(RelativeLayout.BELOW, view.getId());
		params.setMargins(FeedbackUtils.margin, 0, FeedbackUtils.margin, 0);
		addView(accentView, params);
	}

	/**
	 * Draws nothing without a profile or before its first test. The scale runs from 0 at the bottom
	 * to the larger of the goal and the best result at the top, below room for the goal's label.
	 */
	private final class GraphView extends View {

		private final Paint goalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		GraphView() {
			super(activity);
			goalPaint.setColor(FeedbackUtils.mutedColor);
			goalPaint.setStyle(Paint.Style.STROKE);
			goalPaint.setStrokeWidth(FeedbackUtils.dp(1));
			goalPaint.setPathEffect(new DashPathEffect(new float[] { FeedbackUtils.dp(6), FeedbackUtils.dp(4) }, 0));
			labelPaint.setColor(FeedbackUtils.mutedColor);
			labelPaint.setTextSize(FeedbackUtils.mediumSize * 0.8f);
			labelPaint.setTextAlign(Paint.Align.RIGHT);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			if (profile == null) {
				return;
			}
			ArrayList<Integer> history = PreferenceHelper.getHistory(activity, profile);
			if (history.isEmpty()) {
				return;
			}
			int max = profile.goal;
			for (int value : history) {
				max = Math.max(max, value);
			}
			// Points are rings of this radius, kept whole inside the view.
			float radius = linePaint.getStrokeWidth() * 1.5f;
			float left = radius;
			float right = getWidth() - radius;
			float top = labelPaint.getTextSize() + FeedbackUtils.spacing;
			float bottom = getHeight() - radius;

			float goalY = bottom - (bottom - top) * profile.goal / max;
			canvas.drawLine(0, goalY, getWidth(), goalY, goalPaint);
			canvas.drawText(String.valueOf(profile.goal), getWidth(), goalY - FeedbackUtils.spacing / 2f, labelPaint);

			// A single result sits in the middle; more are spread evenly from edge to edge.
			float lastX = 0;
			float lastY = 0;
			for (int i = 0; i < history.size(); i++) {
				float x = history.size() == 1 ? getWidth() / 2f : left + (right - left) * i / (history.size() - 1);
				float y = bottom - (bottom - top) * history.get(i) / max;
				if (i > 0) {
					canvas.drawLine(lastX, lastY, x, y, linePaint);
				}
				canvas.drawCircle(x, y, radius, linePaint);
				lastX = x;
				lastY = y;
			}
		}
	}
}

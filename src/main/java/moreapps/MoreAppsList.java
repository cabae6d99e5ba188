package moreapps;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.model.Exercise;
import ui.FeedbackUtils;
import ui.FontStyle;

/**
 * The family's other apps, a row each with its badge and title. The three lists are filled by
 * applyApp, all to the same length; a tap opens the app's store page.
 */
public final class MoreAppsList extends ListView {

	public Exercise exercise;
	public ArrayList<String> badges;
	public ArrayList<String> titles;
	public ArrayList<String> packages;
	public final Context context;

	/** Height of a badge; its width fits four digits, the longest badge applyApp lists. */
	private static final int BADGE_HEIGHT_DP = 36;

	public MoreAppsList(Context context) {
		super(context);
		this.context = context;
		setId(View.generateViewId());
		setDivider(new ColorDrawable(FeedbackUtils.headerColor));
		setDividerHeight(Math.max(1, FeedbackUtils.dp(1)));
		setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// open the store app, falling back to the store web page
				try {
					try {
						MoreAppsList.this.context.startActivity(new Intent("android.intent.action.VIEW",
								Uri.parse("market://details?id=" + packages.get(position))));
					} catch (ActivityNotFoundException e) {
						MoreAppsList.this.context.startActivity(new Intent("android.intent.action.VIEW",
								Uri.parse("https://play.google.com/store/apps/details?id=" + packages.get(position))));
					}
				} catch (Exception e) {
				}
			}
		});
	}

	public class Adapter extends BaseAdapter {

		@Override
		public int getCount() {
			return titles.size();
		}

		@Override
		public Object getItem(int position) {
			return titles.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * A row is the badge, a rounded label in the exercise's colour, and the title beside it.
		 * An empty badge is hidden but keeps its place, so the titles line up.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			RelativeLayout row = (RelativeLayout) convertView;
			if (row == null) {
				row = newRow();
			}
			TextView badge = (TextView) row.getChildAt(0);
			TextView title = (TextView) row.getChildAt(1);
			badge.setText(badges.get(position));
			badge.setVisibility(badges.get(position).isEmpty() ? View.INVISIBLE : View.VISIBLE);
			badge.setBackground(FeedbackUtils.roundedBackground(exercise.color(), exercise.color(), FeedbackUtils.dp(BADGE_HEIGHT_DP)));
			title.setText(titles.get(position));
			return row;
		}

		private RelativeLayout newRow() {
			RelativeLayout row = new RelativeLayout(context);
			row.setPadding(FeedbackUtils.margin, FeedbackUtils.spacing, FeedbackUtils.margin, FeedbackUtils.spacing);

			final int badgeWidth = FeedbackUtils.dp(64);
			TextView badge = new TextView(context);
			badge.setId(View.generateViewId());
			badge.setTextColor(FeedbackUtils.textColor);
			badge.setTypeface(FontStyle.ROBOTO_BOLD.getTypeface(context));
			badge.setGravity(Gravity.CENTER);
			badge.setTextSize(TypedValue.COMPLEX_UNIT_PX, FeedbackUtils.fitTextSize("0000", FeedbackUtils.mediumSize, badgeWidth * 0.8f,
					FontStyle.ROBOTO_BOLD.getTypeface(context)));
			RelativeLayout.LayoutParams badgeParams = new RelativeLayout.LayoutParams(badgeWidth, FeedbackUtils.dp(BADGE_HEIGHT_DP));
			badgeParams.addRule(RelativeLayout.CENTER_VERTICAL);
			row.addView(badge, badgeParams);

			TextView title = new TextView(context);
			title.setTextColor(FeedbackUtils.textColor);
			title.setTypeface(FontStyle.ROBOTO_LIGHT.getTypeface(context));
			title.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
			title.setTextSize(TypedValue.COMPLEX_UNIT_PX, FeedbackUtils.textSize);
			RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(MATCH_PARENT, FeedbackUtils.buttonHeight);
			titleParams.addRule(RelativeLayout.END_OF, badge.getId());
			titleParams.setMarginStart(FeedbackUtils.margin);
			row.addView(title, titleParams);
			return row;
		}
	}
}

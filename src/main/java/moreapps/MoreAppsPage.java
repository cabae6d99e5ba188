/*
 * Lays out the more-apps tab as a title at the top with a MoreAppsList taking all the space
 * beneath it.
 */
package moreapps;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belritor.pushups.R;
import com.belritor.pushups.main.MainActivity;

import ui.FeedbackUtils;

/**
 * More-apps tab: a title over the list of the family's other apps, which applyApp fills.
 */
public final class MoreAppsPage extends RelativeLayout {

	public final TextView titleView;
	public final MoreAppsList appsList;

	public MoreAppsPage(MainActivity activity) {
		super(activity);
		titleView = FeedbackUtils.createTitle(R.string.tab_moreapps_title, activity);
		addView(titleView);

		appsList = new MoreAppsList(activity);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
		// With MATCH_PARENT height, the BELOW rule leaves the list the page's height minus the
		// title's, so its rows scroll inside that space.
		params.addRule(RelativeLayout.BELOW, titleView.getId());
		addView(appsList, params);
	}
}

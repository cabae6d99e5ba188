package billing;

import android.view.View;

import com.belritor.pushups.main.MainActivity;

/**
 * The profile button of the grid page's header. Kind 1, its only kind, opens the tab screen, which
 * shows the selected profile.
 */
public final class ProfileClickListener implements View.OnClickListener {
    public final int kind;
    public final MainActivity activity;

    public ProfileClickListener(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.mainLayout.pager.setCurrentItem(1);
    }
}

package app.pushups.view;

import android.widget.RelativeLayout;

import com.belritor.pushups.main.MainActivity;

/**
 * The promo overlay of MainPageView, drawn above both pages; its dismiss link hides it
 * (ActionClickListener3 action 4).
 */
public final class OverlayView extends RelativeLayout {

    public OverlayView(MainActivity activity) {
        super(activity);
    }
}

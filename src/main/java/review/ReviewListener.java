package review;

import com.belritor.pushups.main.MainActivity;

import app.billingflow.ProductDetailsHandler;
import app.components.DoneCallback;

/**
 * Ends the age-signal check MainActivity starts: onDone after the status is stored, handleFailure
 * when the check fails (always here, as there is no Play Store). Nothing in this program waits for
 * the check, so both end it with nothing more to do. It has no purchase flow.
 */
public final class ReviewListener extends ProductDetailsHandler implements DoneCallback {

    public ReviewListener(MainActivity activity) {
        super(null);
    }

    @Override
    public void onDone() {
    }

    @Override
    public void handleFailure() {
    }
}

/*
 * Saves each seek bar position as the jump sensitivity preference and, when the counter service
 * holds a jump detector, reconfigures that detector at once.
 */
package app.popup;

import android.widget.SeekBar;

import com.belritor.pushups.main.MainActivity;

import app.pushups.counter.JumpCounterService;
import app.pushups.counter.JumpDetector;
import app.prefs.PreferenceHelper;

public final class SensitivityListener implements SeekBar.OnSeekBarChangeListener {
    public final MainActivity activity;

    public SensitivityListener(final MainActivity activity) {
        this.activity = activity;
    }

    public void onProgressChanged(final SeekBar seekBar, int progress, final boolean fromUser) {
        // A progress of 0 is saved as 1, so the stored sensitivity is never below 1.
        progress = ((progress == 0) ? 1 : progress);
        PreferenceHelper.putInt(progress, this.activity, "jumps_sensitivity");
        JumpDetector jumpDetector = JumpCounterService.detector;
        // The detector is read from a static field and can be null; then only the preference
        // changes.
        if (jumpDetector != null) {
            jumpDetector.configure(progress);
        }
    }

    public void onStartTrackingTouch(final SeekBar seekBar) {
    }

    public void onStopTrackingTouch(final SeekBar seekBar) {
    }
}

package app.purchase;

import java.util.TimerTask;

import app.pushups.counter.DispatchRunnable;

/**
 * Tick of the one-time offer's countdown: the time left is shown, or the offer closed at zero, on
 * the UI thread (DispatchRunnable kind 9).
 */
public final class CountdownDialogTask extends TimerTask {

   public final CountdownDialog dialog;

   public CountdownDialogTask(CountdownDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void run() {
      this.dialog.activity.runOnUiThread(new DispatchRunnable(9, this));
   }
}

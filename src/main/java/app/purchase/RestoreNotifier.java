/*
 * A Runnable that refreshes the activity's panel and, if asked to, then shows a success toast
 * saying purchases were recovered.
 */
package app.purchase;

import com.belritor.pushups.R;
import com.belritor.pushups.main.MainActivity;

public final class RestoreNotifier implements Runnable {

   public final MainActivity activity;
   public final boolean showToast;

   public RestoreNotifier(MainActivity activity, boolean showToast) {
      this.activity = activity;
      this.showToast = showToast;
   }

   @Override
   public final void run() {
      MainActivity activity = this.activity;
      activity.refreshPanel();
      // The panel refresh runs whether or not the toast is shown.
      if(this.showToast) {
         ui.ToastUtil.show(activity, R.string.purchase_msg_recovered, ui.ToastUtil.ToastStyle.TOAST_SUCCESS);
      }

   }
}

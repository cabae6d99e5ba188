/*
 * Dialog button handler in which the action code picks both the behaviour and the type that target
 * must have. Action 0 treats target as a ReminderWeekView, cancels the dialog and opens the system
 * notification settings for this app in a new task. Any other code treats target as a
 * MainActivity, dismisses the dialog and finishes the activity.
 */
package app.reminder;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import com.belritor.pushups.main.MainActivity;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
  public final KeyEvent.Callback target;
  public final int action;

  public DialogClickHandler(KeyEvent.Callback target, int action) {
    this.action = action;
    this.target = target;
  }

  @Override
  public final void onClick(DialogInterface dialog, int button) {
    switch (action) {
      default:
        {
          // A target of any other type fails here with a ClassCastException.
          MainActivity activity = (MainActivity) target;
          dialog.dismiss();
          activity.finish();
          return;
        }
      case 0:
        {
          ReminderWeekView view = (ReminderWeekView) target;
          dialog.cancel();
          // 0x10000000 = FLAG_ACTIVITY_NEW_TASK
          view.activity.startActivity(
                  new Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                          .addFlags(0x10000000)
                          .putExtra("android.provider.extra.APP_PACKAGE", view.activity.getPackageName()));
          return;
        }
    }
  }
}

package app.pushups.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Yes/no confirmation: the listener runs on the positive button, the negative one only closes.
 */
public final class PermissionDialogs {

    private PermissionDialogs() {
    }

    /**
     * A title of -1 shows no title.
     */
    public static void show(Context context, int title, int message, int positive, int negative,
            DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context,
                android.R.style.Theme_DeviceDefault_Dialog_Alert);
        if (title != -1) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setPositiveButton(positive, listener);
        builder.setNegativeButton(negative, null);
        builder.show();
    }
}

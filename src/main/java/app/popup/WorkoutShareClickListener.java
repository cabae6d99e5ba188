/*
 * On click, shares a level-up message through the system chooser. The text is built from the share
 * template with each %% replaced by the level, then the app name in quotes, then a store link
 * ending in the package name.
 */
package app.popup;

import android.content.Intent;
import android.view.View;

import core.StringUtils;

import com.belritor.pushups.R;
import com.belritor.pushups.main.MainActivity;

public final class WorkoutShareClickListener implements View.OnClickListener {
    public final WorkoutCompleteDialog.CompleteContent parent;
    public final int level;
    public final MainActivity activity;

    public WorkoutShareClickListener(final WorkoutCompleteDialog.CompleteContent parent, final int level, final MainActivity activity) {
        this.parent = parent;
        this.level = level;
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        final String levelText = String.valueOf(this.level);
        final String shareTemplate = this.activity.getString(R.string.dialog_levelup_share_text_pushups);
        // String.replace swaps every %%, so for level 5 and the template "Reached %%" the message
        // starts Reached 5, followed by the quoted app name and, on a new line, the link.
        final String shareMessage = StringUtils.newBuilder(StringUtils.newBuilder(shareTemplate.replace("%%", levelText), " \"").append(this.activity.getString(R.string.app_name)).append("\"").toString(), "\nhttps://play.google.com/store/apps/details?id=").append(this.activity.getPackageName()).toString();
        final String shareMessageTitle = this.activity.getResources().getString(R.string.share_app);
        // A plain-text ACTION_SEND intent is wrapped in a chooser titled with the share_app
        // string, so the user picks the target app.
        final Intent shareIntent = new Intent("android.intent.action.SEND");
        shareIntent.setType("text/plain");
        shareIntent.putExtra("android.intent.extra.TEXT", shareMessage);
        this.activity.startActivity(Intent.createChooser(shareIntent, shareMessageTitle));
    }
}

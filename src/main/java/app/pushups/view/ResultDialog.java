/*
 * Builds a frameless dialog whose content reads the pushups profile and its stored figures once,
 * when it is constructed. It writes them as lines of one message below a title, so reopening with
 * fresh values needs a new dialog.
 */
package app.pushups.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belritor.pushups.R;
import com.belritor.pushups.main.MainActivity;

import app.model.Exercise;
import app.prefs.PreferenceHelper;
import app.ui.BaseDialog;
import model.LevelInfo;
import model.Profile;
import ui.FeedbackUtils;

/**
 * The selected profile's results: its name, its last test result, its goal and, once it has been
 * tested, its level. A tap anywhere closes it.
 */
public final class ResultDialog extends BaseDialog {
    public final MainActivity activity;

    public ResultDialog(MainActivity activity) {
        super(activity);
        this.activity = activity;
        setContentView(new ResultContent(activity));
        setCancelable(true);
    }

    public final class ResultContent extends RelativeLayout implements View.OnClickListener {

        public ResultContent(MainActivity activity) {
            super(activity);
            setBackground(FeedbackUtils.dialogBackground());
            // The listener sits on the whole content view, so any tap on it reaches onClick.
            setOnClickListener(this);

            Profile profile = PreferenceHelper.loadProfile(activity, Exercise.PUSHUPS);
            TextView title = FeedbackUtils.createTitle(R.string.tab_stats_title, activity);
            addView(title);

            StringBuilder text = new StringBuilder(profile.name);
            // The result and the goal are filled into format strings, one line each after the
            // name.
            text.append('\n').append(activity.getString(R.string.result_last_test, PreferenceHelper.getTestResult(activity, profile)));
            text.append('\n').append(activity.getString(R.string.result_goal, profile.goal));
            // The stored level is 0 until the first test.
            int level = PreferenceHelper.getLevel(activity, profile);
            if (level > 0) {
                text.append('\n').append(activity.getString(R.string.result_level,
                        activity.getString(LevelInfo.atIndex(level).getNameRes())));
            }
            // The message is placed below the title by the title's id; its initial text is
            // replaced at once by the built lines.
            TextView message = FeedbackUtils.createMessage(activity, R.string.tab_stats_title, title.getId());
            message.setText(text);
            addView(message);
        }

        @Override
        public void onClick(View view) {
            // Resolves to the enclosing dialog's cancel, since the layout has none.
            cancel();
        }
    }
}

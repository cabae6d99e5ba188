/*
 * Runs a workout as a foreground service. On creation it loads the pushups profile, raises the
 * static running flag, builds an ongoing notification and schedules a CounterTimerTask every
 * second. advanceWorkout is the per-tick step: it keeps all progress in the
 * "powerups_pushups_prefs" preferences, counts the phase value down and posts cues through the
 * main-thread handler. Once the value passes zero it switches between sets and rests, then
 * refreshes notification 27002.
 */
package app.pushups.counter;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import app.core.TaskRunnable;
import ui.FeedbackUtils;
import app.model.Exercise;
import model.Profile;
import app.prefs.PreferenceHelper;

import com.belritor.pushups.R;
import com.belritor.pushups.main.MainActivity;
import app.pushups.view.TimerNotifier;

import java.util.Timer;

public final class WorkoutService extends Service {
    public static volatile boolean paused;
    public static boolean running;
    /**
     * Set while a start has been asked for and the service has not been created yet.
     */
    public static volatile boolean isStarting;
    public Notification.Builder notificationBuilder;
    /**
     * Bound to the main looper, so cues and screen updates posted from the timer thread run on the
     * UI thread.
     */
    public Handler handler;
    public Timer timer;
    public Profile profile;

    public static boolean isRunning() {
        return running;
    }

    public static boolean isWorkoutActive() {
        return running && !paused;
    }

    public static void advanceWorkout(WorkoutService service) {
        String string;
        // A stored pause flag of 1 makes the tick a no-op, with no state change, no notification
        // and no screen update.
        if (PreferenceHelper.getInt(0, service, "service_is_paused") == 1) {
            return;
        }
        // The phase counter drops by one and the elapsed counter rises by one on each tick; for
        // example, stored 5 and 0 give 4 and 1.
        int value = service.getSharedPreferences("powerups_pushups_prefs", 0).getInt("state_workout_value", 0) - 1;
        int actualValue = service.getSharedPreferences("powerups_pushups_prefs", 0).getInt("state_workout_actual_value", 0) + 1;
        // Cues fire as the counter reaches 4, 3, 2 and 1, each as its own task on the handler. At
        // 1 a long beep follows 1000 ms later.
        if (value == 4) {
            service.handler.post(new TaskRunnable(1, service));
        }
        if (value == 3) {
            service.handler.post(new LoaderTask(0, service));
        }
        if (value == 2) {
            service.handler.post(new ProfileTask(0, service));
        }
        if (value == 1) {
            service.handler.post(new DispatchRunnable(1, service));
            service.handler.postDelayed(new MixedTask(0, service), 1000);
        }
        // Only a value still at or above 0 is saved. Reaching -1 means the phase is over, and the
        // branches below set up the next one.
        if (value >= 0) {
            PreferenceHelper.putInt(value, service, "state_workout_value");
            PreferenceHelper.putInt(actualValue, service, "state_workout_actual_value");
        } else if (PreferenceHelper.isRest(service)) {
            int day = service.getSharedPreferences("powerups_pushups_prefs", 0).getInt("state_workout_day", 0);
            int repNum = service.getSharedPreferences("powerups_pushups_prefs", 0).getInt("state_workout_rep_num", 0);
            int reps = Integer.parseInt(PreferenceHelper.getDayPlan(service, service.profile, day).split(" ")[repNum]);
            PreferenceHelper.putInt(0, service, "service_is_rest");
            PreferenceHelper.putInt(reps, service, "state_workout_value");
            PreferenceHelper.putInt(0, service, "state_workout_actual_value");
        } else {
            // A set just ended, so its stored done count is appended to the work log before
            // choosing between rest and completion.
            int day = service.getSharedPreferences("powerups_pushups_prefs", 0).getInt("state_workout_day", 0);
            int restTime = PreferenceHelper.getDayRest(service, service.profile, day);
            int repNum = service.getSharedPreferences("powerups_pushups_prefs", 0).getInt("state_workout_rep_num", 0);
            int doneCount = service.getSharedPreferences("powerups_pushups_prefs", 0).getInt("state_workout_actual_value", 0);
            String actualWork = service.getSharedPreferences("powerups_pushups_prefs", 0).getString("state_workout_actual_work", "");
            String[] split = PreferenceHelper.getDayPlan(service, service.profile, day).split(" ");
            StringBuilder sb = new StringBuilder();
            // The separator is added only after an existing entry, so "10 12" plus 8 gives "10 12
            // 8", and an empty log gives "8".
            if (actualWork.length() > 0) {
                string = actualWork.concat(" ");
            } else {
                string = actualWork;
            }
            sb.append(string);
            sb.append(doneCount);
            PreferenceHelper.putString(service, "state_workout_actual_work", sb.toString());
            // The plan's last index ends the workout and stops the timer so no more ticks run.
            // Otherwise a rest starts and the rep number moves on.
            if (repNum == split.length - 1) {
                PreferenceHelper.putInt(1, service, "service_workout_complete");
                Timer timer = service.timer;
                if (timer != null) {
                    timer.cancel();
                    service.timer = null;
                }
            } else {
                PreferenceHelper.putInt(1, service, "service_is_rest");
                PreferenceHelper.putInt(restTime, service, "state_workout_value");
                PreferenceHelper.putInt(0, service, "state_workout_actual_value");
                PreferenceHelper.putInt(repNum + 1, service, "state_workout_rep_num");
            }
        }
        // This uses the same id as the foreground notification, so it replaces that notification
        // in place.
        if (!paused) {
            ((NotificationManager) service.getSystemService("notification")).notify(27002, service.buildNotification());
        }
        if (MainActivity.resumed) service.handler.post(new TimerNotifier(service, true));
    }

    public final Notification buildNotification() {
        String string;
        String str;
        // Completion shows the app name and a complete title. Otherwise the title is get-ready in
        // the rest before set 0, rest time in later rests, or total pushups during a set, and the
        // text is the formatted phase value.
        if (PreferenceHelper.getInt(0, this, "service_workout_complete") == 1) {
            str = getString(R.string.app_name_pushups);
            string = getString(R.string.dialog_workout_complete_title);
        } else {
            boolean rest = PreferenceHelper.isRest(this);
            if (!rest || getSharedPreferences("powerups_pushups_prefs", 0).getInt("state_workout_rep_num", 0) != 0) {
                string = rest ? getString(R.string.lbl_rest_time) : getString(R.string.lbl_total_pushups);
            } else {
                string = getString(R.string.lbl_getready);
            }
            String formatted = FeedbackUtils.formatTime(getSharedPreferences("powerups_pushups_prefs", 0).getInt("state_workout_value", 0));
            str = string;
            string = formatted;
        }
        this.notificationBuilder.setContentTitle(str).setContentText(string);
        if (Build.VERSION.SDK_INT >= 26) {
            ReminderUtils.setWorkoutChannel(this.notificationBuilder);
        }
        Notification build = this.notificationBuilder.build();
        // Adds no-clear and only-alert-once so the ongoing notification cannot be swiped
        // away and updates stay silent.
        build.flags = Notification.FLAG_NO_CLEAR | Notification.FLAG_ONLY_ALERT_ONCE | build.flags;
        return build;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        this.profile = PreferenceHelper.loadProfile(this, Exercise.PUSHUPS);
        running = true;
        paused = false;
        this.handler = new Handler(Looper.getMainLooper());
        Intent intent = new Intent(this, MainActivity.class);
        int sdk = Build.VERSION.SDK_INT;
        // FLAG_IMMUTABLE is required for pending intents on newer Android versions. Tapping the
        // notification opens MainActivity.
        PendingIntent activity = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Before Android O the priority is set on the builder. From O on, the workout timer
        // channel is created once if it is missing, and the builder is tied to it.
        if (sdk < Build.VERSION_CODES.O) {
            this.notificationBuilder = new Notification.Builder(this);
            this.notificationBuilder.setWhen(System.currentTimeMillis()).setAutoCancel(false).setOngoing(true).setOnlyAlertOnce(true).setContentIntent(activity).setSmallIcon(R.mipmap.small_notification_icon).setPriority(Notification.PRIORITY_HIGH);
        } else {
            if (ReceiverChannelUtils.getWorkoutTimerChannel(notificationManager) == null) {
                notificationManager.createNotificationChannel(NotificationUtils.createWorkoutTimerChannel());
            }
            this.notificationBuilder = ChannelHelpers.createWorkoutTimerBuilder(this);
            Notification.Builder builder = this.notificationBuilder;
            ReminderUtils.setWorkoutChannel(builder.setWhen(System.currentTimeMillis()).setAutoCancel(false).setOngoing(true).setContentIntent(activity).setSmallIcon(R.mipmap.small_notification_icon));
        }
        if (sdk >= Build.VERSION_CODES.Q) {
            ForegroundHelpers.startWorkoutForeground(this, buildNotification());
        } else {
            startForeground(27002, buildNotification());
        }
        // Zero initial delay makes the first tick run at once, then one follows every 1000 ms at a
        // fixed rate.
        if (this.timer == null) {
            this.timer = new Timer();
            this.timer.scheduleAtFixedRate(new CounterTimerTask(this, 1), 0, 1000);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Ticking stops before the notification is removed and running is cleared; paused is left
        // as it was.
        Timer timer = this.timer;
        if (timer != null) {
            timer.cancel();
            this.timer = null;
        }
        stopForeground(true);
        running = false;
    }
}

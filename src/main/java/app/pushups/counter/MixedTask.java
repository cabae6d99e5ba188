package app.pushups.counter;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.LocaleList;

import app.feedback.FeedbackUtils;
import app.popup.CountdownTickTask;
import app.popup.CountdownView;
import app.popup.WorkoutCountdownView;
import app.prefs.PreferenceHelper;

import com.belritor.pushups.main.MainActivity;

import g1.a0_2;
import g1.v_2;

import java.lang.ref.WeakReference;

/**
 * Runs one of several small jobs chosen by action. The target's type depends on the action and is
 * cast unchecked, so a mismatched pair throws ClassCastException when run.
 */
public final class MixedTask implements Runnable {

    public final int action;

    public final Object target;

    public MixedTask(int n, Object object) {
        this.action = n;
        this.target = object;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                WorkoutService workoutService = (WorkoutService) this.target;
                FeedbackUtils.playSound(workoutService, "beep_long.mp3");
                return;
            case 1:
                CountdownView countdownView = ((CountdownTickTask) this.target).countdown;
                FeedbackUtils.vibrate(countdownView.activity);
                FeedbackUtils.playSound(countdownView.activity, "beep.mp3");
                return;
            case 2:
                ((WorkoutCountdownView) this.target).actionButton.setEnabled(true);
                return;
            case 3:
                // On API 33+ hands the stored app locales to the framework once
                Context context = (Context) this.target;
                int sdkInt = Build.VERSION.SDK_INT;
                if (sdkInt >= 33) {
                    ComponentName componentName = new ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService");
                    // The enabled state of the holder service works as a one-time marker. Once it
                    // is set to enabled (1), later runs skip this whole block.
                    if (context.getPackageManager().getComponentEnabledSetting(componentName) != 1) {
                        x.g_2 appLocales;
                        resolved: {
                            if (sdkInt >= 33) {
                                o.b_2<WeakReference<e.g_2>> delegates = e.g_2.z;
                                o.d_2 it = delegates.new a_2();
                                // Only the first live delegate with a non-null context is asked
                                // for the locale service. Cleared references and null contexts are
                                // skipped, and if nothing answers the result falls back to
                                // x.g_2.b.
                                while (true) {
                                    Object obj;
                                    if (it.hasNext()) {
                                        e.g_2 delegate = (e.g_2) ((WeakReference) it.next()).get();
                                        if (delegate == null) {
                                            continue;
                                        }
                                        Context delegateContext = delegate.e();
                                        if (delegateContext == null) {
                                            continue;
                                        }
                                        obj = delegateContext.getSystemService("locale");
                                    } else {
                                        obj = null;
                                    }
                                    if (obj != null) {
                                        LocaleList localeList = e.g_2.b_2.a(obj);
                                        appLocales = new x.g_2(new x.j_2(localeList));
                                        break resolved;
                                    }
                                    break;
                                }
                                appLocales = x.g_2.b;
                            } else {
                                appLocales = e.g_2.v;
                                if (appLocales == null) {
                                    appLocales = x.g_2.b;
                                }
                            }
                        }
                        // Stored locales are pushed only when the framework reports none, so
                        // locales already set there are never overwritten.
                        if (appLocales.a.isEmpty()) {
                            String storedLocales = r.f.b(context);
                            Object systemService = context.getSystemService("locale");
                            if (systemService != null) {
                                e.g_2.b_2.b(systemService, e.g_2.a_2.a(storedLocales));
                            }
                        }
                        // State 1 with flag 1 enables the component without killing the app, which
                        // marks the sync as done.
                        context.getPackageManager().setComponentEnabledSetting(componentName, 1, 1);
                    }
                }
                // Set on every run, including below API 33 and when the sync was skipped.
                e.g_2.y = true;
                return;
            case 4:
                v_2 host = (v_2) this.target;
                if (!host.g0) {
                    a0_2.a_2 listener = host.J;
                    listener.i(host);
                    return;
                }
                return;
            case 5:
                ((l1.v_2.a_2) this.target).e();
                return;
            default:
                MainActivity mainActivity = (MainActivity) this.target;
                int height = mainActivity.mainLayout.getHeight();
                SharedPreferences sharedPreferences = mainActivity.getSharedPreferences("powerups_pushups_prefs", 0);
                int i = sharedPreferences.getInt("SCREEN_HEIGHT", 0);
                // Only a positive, changed height is stored. An unmeasured layout (0) keeps the
                // previous value.
                if (height > 0 && i != height) {
                    PreferenceHelper.putInt(height, mainActivity, "SCREEN_HEIGHT");
                    return;
                }
                return;
        }
    }
}

/*
 * Runs one of several click actions, chosen by mode, against the layout passed in, which each
 * branch casts to its own class. Modes 0, 1 and the default close the value-input,
 * workout-complete and purchase dialogs. Mode 2 drives a workout. Finishing a set appends its
 * count to the stored results and either starts the rest countdown or, after the last set, saves
 * the day, resets the workout state keys, advances the program day and shows the completion
 * dialog. Mode 3 opens a 24-hour time picker for a reminder day, once the permission checks allow
 * it.
 */
package app.popup;

import android.app.TimePickerDialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.belritor.pushups.R;
import com.belritor.pushups.main.MainActivity;

import java.util.ArrayList;
import java.util.Timer;

import app.model.Exercise;
import model.Profile;
import app.prefs.PreferenceHelper;
import app.pushups.counter.ActivityTask;
import app.pushups.counter.JumpCounterService;
import app.pushups.counter.WorkoutService;
import app.reminder.ReminderWeekView;
import app.reminder.TimeSetHandler;
import app.purchase.PurchaseDialog;

/**
 * Click listener shared by several layouts.
 * The mode selects the action: closing dialogs, finishing a workout set or picking a reminder time.
 */
public final class ModeClickListener implements View.OnClickListener {
    /**
     * 0 expects a ValueInputLayout, 1 a CompleteContent, 2 a WorkoutView, 3 a DayRowView, and any
     * other value a PurchaseLayout. A mismatch throws ClassCastException on click.
     */
    public final int mode;
    public final RelativeLayout panel;

    public ModeClickListener(final RelativeLayout panel, final int mode) {
        this.mode = mode;
        this.panel = panel;
    }

    @Override
    public final void onClick(final View button) {
        switch (mode) {
            case 0:
                ((ValueInputDialog.ValueInputLayout) this.panel).getDialog().cancel();
                break;
            case 1:
                ((WorkoutCompleteDialog.CompleteContent) this.panel).owner.cancel();
                break;
            case 2: {
                WorkoutView v = (WorkoutView) this.panel;
                CountdownView editTime = v.restCountdown;

                // When highlightCurrent is true a set is in progress and the click finishes it.
                // Otherwise the view is resting, and the click resets the countdown.
                if (v.highlightCurrent) {
                    MainActivity act = v.activity;

                    if (v.mode == Exercise.JUMPS && JumpCounterService.running) {
                        JumpCounterService.stop(act);
                    }

                    // The finished set's count is appended to a space-separated string. "10 12"
                    // plus 8 gives "10 12 8", and an empty string plus 8 gives "8".
                    int count = PreferenceHelper.getInt(0, act, "state_workout_value");
                    int currentRep = PreferenceHelper.getInt(0, act, "state_workout_rep_num");
                    String results = PreferenceHelper.getString(act, "state_workout_actual_work",
                        "");
                    StringBuilder sb = new StringBuilder(results);

                    if (results.length() > 0) {
                        sb.append(" ");
                    }

                    sb.append(String.valueOf(count));
                    PreferenceHelper.putString(act, "state_workout_actual_work", sb.toString());

                    // The last set is index plannedReps.length - 1. With 5 planned reps, finishing
                    // rep 4 ends the workout.
                    int lastRep = v.plannedReps.length - 1;

                    if (currentRep == lastRep) {
                        int dayIndex = PreferenceHelper.getInt(0, act, "state_workout_day");
                        String workout = PreferenceHelper.getString(act,
                            "state_workout_actual_work", "");

                        // Adds up the stored counts, so "10 12 8" gives 30.
                        String[] parts = workout.split(" ");
                        int totalActual = 0;

                        for (int k = 0; k < parts.length; k++) {
                            totalActual += Integer.parseInt(parts[k]);
                        }

                        String dayResult = PreferenceHelper.getDayPlan(act, v.workout, dayIndex);
                        // A blank or non-numeric stored day plan throws NumberFormatException
                        // here.
                        String[] expectedVals = dayResult.split(" ");
                        int totalExpected = 0;

                        for (int k = 0; k < expectedVals.length; k++) {
                            totalExpected += Integer.parseInt(expectedVals[k]);
                        }

                        // The day's actual results are saved before the state keys below are
                        // cleared.
                        PreferenceHelper.saveDayResult(act, v.workout, dayIndex, workout);

                        act.getClass();

                        // Progress below is read and written for the PUSHUPS profile, whatever the
                        // view's mode.
                        Profile profile = PreferenceHelper.loadProfile(act, Exercise.PUSHUPS);
                        PreferenceHelper.isPremium(act);
                        // Every workout state key is set to 0 or empty, so the next workout starts
                        // from rep 0 with no results.
                        PreferenceHelper.putInt(0, act, "state_workout_started");
                        PreferenceHelper.putInt(0, act, "state_workout_day");
                        PreferenceHelper.putString(act, "state_workout_actual_work", "");
                        PreferenceHelper.putInt(0, act, "state_workout_rep_num");
                        PreferenceHelper.putInt(0, act, "state_workout_value");
                        PreferenceHelper.putInt(0, act, "state_workout_actual_value");
                        PreferenceHelper.putInt(0, act, "service_workout_complete");

                        if (JumpCounterService.running) {
                            JumpCounterService.stop(act);
                        }

                        // When the workout service is active and running, it is flagged paused,
                        // and ActivityTask runs 1500 ms later on the main thread.
                        if (WorkoutService.isWorkoutActive() && WorkoutService.running) {
                            WorkoutService.paused = true;
                            new Handler(Looper.getMainLooper()).postDelayed(new ActivityTask(0,
                                act), 1500L);
                        }

                        int day = PreferenceHelper.getWorkoutDay(act, profile);
                        ArrayList<Integer> history = PreferenceHelper.getResults(act, profile);

                        // The total is added to history before progress is saved and the day
                        // moved on.
                        history.add(totalActual);
                        PreferenceHelper.saveResults(act, profile, history);
                        PreferenceHelper.saveDayDone(act, profile, day, true);

                        int lastDay = 3;

                        // The day is capped at 3. Days 1 and 2 go up by one, and 3 stays 3.
                        if (day < lastDay) {
                            day++;
                        }

                        PreferenceHelper.saveWorkoutDay(act, profile, day);
                        act.mainLayout.refresh();

                        // Actual over expected as floats. 27 of 30 gives 0.9, so the flag passed
                        // to the dialog is true. If totalExpected is 0, the division gives
                        // infinity or NaN, and the flag is false.
                        float ratio = (totalActual * 1.0F) / (totalExpected * 1.0F);
                        WorkoutCompleteDialog complete = new WorkoutCompleteDialog(act, totalActual,
                            ratio <= 0.9);
                        complete.show();
                    } else {
                        // Not the last set, so the rep counter moves on and the view switches to
                        // its rest countdown.
                        PreferenceHelper.putInt(currentRep + 1, act, "state_workout_rep_num");

                        v.highlightCurrent = false;
                        v.titleView.setText(R.string.lbl_rest_time);
                        v.progressView.setVisibility(View.GONE);
                        editTime.setVisibility(View.VISIBLE);
                        editTime.setTime(v.restSeconds);

                        // Any running timer is cancelled first, so two timers never tick the same
                        // countdown.
                        if (editTime.timer != null) {
                            editTime.timer.cancel();
                        }

                        editTime.timer = new Timer();
                        // The first tick runs at once and then once a second.
                        editTime.timer.scheduleAtFixedRate(new CountdownTickTask(editTime), 0L,
                            1000L);

                        v.doneButton.setText(R.string.btn_stop);
                        v.refreshCountText();
                    }
                } else {
                    editTime.reset(true);
                }

                break;
            }
            case 3: {
                ReminderWeekView.DayRowView dayRow = (ReminderWeekView.DayRowView) this.panel;
                ReminderWeekView weekView = dayRow.getReminder();
                // Picking a time is allowed when that day's reminder is off. When it is on, the
                // alarm check and the notification check must both pass.
                boolean allowed = (!PreferenceHelper.isReminderEnabled(weekView.activity, dayRow.day, weekView.user) || (ReminderWeekView.canScheduleAlarms(
                    weekView) && ReminderWeekView.canPostNotifications(weekView)));

                if (allowed) {
                    // The stored time is split at the colon into hour and minute. "07:30" gives 7
                    // and 30, and a value without a colon throws here.
                    String[] timeParts = PreferenceHelper.getReminderTime(weekView.activity, dayRow.day,
                        weekView.user).split(":");

                    int hour = Integer.parseInt(timeParts[0]);
                    int minute = Integer.parseInt(timeParts[1]);

                    // The final true makes the picker use 24-hour format. TimeSetHandler receives
                    // the chosen time for this day row.
                    TimePickerDialog timePicker = new TimePickerDialog(weekView.activity,
                        R.style.TimePickerTheme,
                        new TimeSetHandler(dayRow), hour,
                        minute, true);
                    timePicker.show();
                }

                break;
            }
            default:
                ((PurchaseDialog.PurchaseLayout) this.panel).dialog.dismiss();
                break;
        }
    }
}

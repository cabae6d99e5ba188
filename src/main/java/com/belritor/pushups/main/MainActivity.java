/*
 * Runs the single screen of the push-up trainer. onCreate measures the display and fills
 * FeedbackUtils' shared size fields before building MainPageView, restores an interrupted test or
 * workout (or a reminder's profile) from SharedPreferences, calls applyApp on every path to style
 * the tabs for push-ups, and starts a store review task. startTest seeds the test counter and
 * switches the week view into TEST. recordTestResult stores the score, recomputes level, goal and
 * the three-day plan through updatePlan, and shows the outcome dialog. The lifecycle callbacks
 * pause and resume the GL renderer and keep the static resumed flag.
 */
package com.belritor.pushups.main;

import app.pushups.counter.JumpCounterService;
import app.pushups.counter.MixedTask;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.popup.CongratsDialog;
import app.popup.CongratsView;
import app.popup.CounterView;
import app.popup.DialogClickListener;
import app.popup.JumpsTestView;
import app.popup.ModeCancelListener;
import app.popup.TestCompleteDialog;
import app.popup.TimeDisplayView;
import app.popup.TimerTestView;
import app.popup.CountdownView;
import app.popup.ProfileView;
import popup.WeekView;
import app.popup.WorkoutCountdownView;
import app.popup.WorkoutPlanView;
import app.popup.WorkoutStartView;
import app.popup.WorkoutView;

import app.reminder.DialogClickHandler;
import app.reminder.ReminderWeekView;

import cleardata.ClearDataPage;
import cleardata.InterruptListener;
import app.billing.ProductPriceSyncCallback;

import app.purchase.PurchaseDialog;

import profiles.PackageProfileFinder;

import app.core.PurchaseHandler;
import core.StringUtils;
import app.core.TaggedMapper;

import ui.CancelClickListener;
import app.pushups.view.PermissionDialogs;
import ui.GlRenderer;
import app.pushups.view.MainPageView;
import app.pushups.view.ResultHolder;
import app.pushups.view.TabPager;
import app.pushups.view.TabsContainer;

import stats.StatsPage;
import history.HistoryPage;
import moreapps.MoreAppsList;
import moreapps.MoreAppsPage;

import ui.FeedbackUtils;
import ui.FontStyle;

import app.model.Exercise;
import model.LevelCurve;
import model.LevelInfo;
import model.Profile;
import model.ScoreRow;

import app.prefs.PreferenceHelper;
import app.rating.RatingPrompt;

import review.ReviewListener;
import listeners.StateListener;
import query.QueryParams;
import remote.ServiceClient;
import remote.ServiceConnection;
import callbacks.ConnectionReadyTask;

import playcore.PlayLogger;
import playcore.PlayServiceConnection;
import playcore.PlayStoreVerifier;
import playcore.PlayTaskRunnable;
import playtasks.PlayExecutors;
import playtasks.PlayTask;
import playtasks.PlayTaskSource;
import playreview.ReviewClient;
import playreview.ReviewException;

import compat.BaseActivity;

import com.google.android.gms.internal.ads.zk0;
import com.belritor.pushups.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

public class MainActivity extends BaseActivity
{
	/**
	 * Set true in onResume and false in onPause; static and volatile, so any thread sees the
	 * latest value without holding the activity.
	 */
	public static volatile boolean resumed;
	public static volatile boolean valueSyncPending;
	/**
	 * True while the week tab shows a test or workout counter that the jump counter may update.
	 */
	public static volatile boolean counterVisible;

	/**
	 * Static view references; onResume checks the two counter views for null before reading them.
	 */
	public static CounterView testValueView;
	public static CounterView workoutValueView;
	public static TimeDisplayView testTimeView;
	public static WorkoutCountdownView workoutTimeView;

	/**
	 * The root content view, set in onCreate; every other method reaches the tabs through
	 * mainLayout.mainScreen, so none of them may run before onCreate has assigned it.
	 */
	public MainPageView mainLayout;

	/**
	 * May be null; onResume, onPause and onDestroy each check it before touching the renderer.
	 */
	public GlRenderer renderer;

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Keeps the display awake while this window is shown, so a running test or workout is not
		// cut off by the screen timeout.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// The raw display size goes into FeedbackUtils first; every size field assigned further
		// down is derived from these values.
		FeedbackUtils.density = getResources().getDisplayMetrics().density;
		FeedbackUtils.screenWidth = getResources().getDisplayMetrics().widthPixels;
		FeedbackUtils.screenHeight = getResources().getDisplayMetrics().heightPixels;
		
		PreferenceHelper.getInt(0, this, FeedbackUtils.screenHeight + "_" + FeedbackUtils.screenWidth);
		
		// getIdentifier returns 0 when the system dimension does not exist, and the height then
		// falls back to 0.
		int statusbarId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		int navigationbarId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
		int statusbarHeight = statusbarId > 0 ? getResources().getDimensionPixelSize(statusbarId) : 0;
		int navigationbarHeight = navigationbarId > 0 ? getResources().getDimensionPixelSize(navigationbarId) : 0;
		
		// On API 35 and above the bar heights are subtracted, e.g. 2400 - (63 + 126) = 2211. When
		// neither dimension is found, 3% is trimmed instead: 2400 becomes 2328.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM)
		{
			if (statusbarHeight + navigationbarHeight > 0)
			{
				FeedbackUtils.screenHeight -= statusbarHeight + navigationbarHeight;
			}
			else
			{
				FeedbackUtils.screenHeight = (int)(FeedbackUtils.screenHeight * 0.97);
			}
		}
		
		// The inset is only assigned here, on API 36 and above.
		if (Build.VERSION.SDK_INT >= 36)
		{
			// In landscape the content is narrowed to a portrait-like width and centered
			if (FeedbackUtils.screenWidth > FeedbackUtils.screenHeight)
			{
				// Example: height 1600, width 2560 gives fittedWidth = 1600 / 16 * 9.5 = 950 and
				// sideInset = (2560 - 950) / 2 = 805, so the content becomes a 950 px column.
				int fittedWidth = (int)(FeedbackUtils.screenHeight / 16.0 * 9.5);
				FeedbackUtils.sideInset = (FeedbackUtils.screenWidth - fittedWidth) / 2;
				FeedbackUtils.screenWidth = fittedWidth;
			}
			else
			{
				FeedbackUtils.sideInset = 0;
			}
		}
		
		// The longest of these titles decides the base text size. fitTextSize gets that title, a
		// dp(50) bound and 80% of the usable width, and its result is then capped at dp(26).
		String longestTitle = FeedbackUtils.longestString(this, new int[] { R.string.dialog_congrats_title, R.string.tab_workout_start_title, R.string.tab_workout_test_title, R.string.tab_workout_plan_title, R.string.tab_profile_title, R.string.lbl_workout, R.string.lbl_rest_time, R.string.lbl_plank_time, R.string.lbl_walk_time, R.string.lbl_run_time, R.string.tab_goals_title, R.string.tab_stats_title, R.string.tab_leaderboard_title, R.string.tab_reminders_title, R.string.tab_cleardata_title, R.string.tab_moreapps_title });
		FeedbackUtils.textSize = FeedbackUtils.fitTextSize(longestTitle, FeedbackUtils.dp(50), FeedbackUtils.screenWidth * 0.8f, FontStyle.ROBOTO_LIGHT.getTypeface(this));
		FeedbackUtils.textSize = Math.min(FeedbackUtils.dp(26), FeedbackUtils.textSize);
		// Example: textSize 52 gives largeSize (int)(119.6) = 119. At density 3, mediumSize =
		// min(66, 46.8) = 46.
		FeedbackUtils.largeSize = (int)(FeedbackUtils.textSize * 2.3);
		FeedbackUtils.mediumSize = (int)Math.min(FeedbackUtils.dp(22), FeedbackUtils.textSize * 0.9);
		FeedbackUtils.margin = FeedbackUtils.dp(20);
		FeedbackUtils.buttonHeight = FeedbackUtils.dp(47);
		FeedbackUtils.maxWidth = (int)(FeedbackUtils.screenWidth * 0.8);
		FeedbackUtils.padding = FeedbackUtils.dp(20);
		FeedbackUtils.spacing = FeedbackUtils.dp(10);
		// Example at density 2: 40 + 20 = 60 px.
		FeedbackUtils.paddedSpacing = (int)(FeedbackUtils.padding + FeedbackUtils.spacing);
		FeedbackUtils.titleHeight = FeedbackUtils.dp(55);
		FeedbackUtils.maxHeight = FeedbackUtils.dp(100);
		
		// The layout is built only after every FeedbackUtils size above has been filled in.
		mainLayout = new MainPageView(this);
		setContentView(mainLayout);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM)
		{
			getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
		}
		
		SharedPreferences preferences = getSharedPreferences("powerups_pushups_prefs", MODE_PRIVATE);

		// app_start is written once, on the first launch. recordTestResult counts days of use from
		// it.
		long start = preferences.getLong("app_start", 0);
		
		if (start == 0)
		{
			start = System.currentTimeMillis();

			SharedPreferences.Editor editor = getSharedPreferences("powerups_pushups_prefs", MODE_PRIVATE).edit();
			editor.putLong("app_start", start);
			editor.apply();
		}
		
		Intent intent = getIntent();
		
		// The launch counts as a reminder only when REMINDER, APP and PROFILE are all non-zero; a
		// missing extra reads as 0.
		boolean remindTest = intent != null && intent.getIntExtra("REMINDER", 0) != 0 && intent.getIntExtra("APP", 0) != 0 && intent.getIntExtra("PROFILE", 0) != 0;
		
		Profile profile = PreferenceHelper.loadProfile(this, Exercise.PUSHUPS);
		
		// A test or workout left running is resumed from stored state. With no stored profile,
		// only the push-up styling from applyApp is applied.
		if (PreferenceHelper.isTestMode(this) || PreferenceHelper.isWorkoutMode(this))
		{
			applyApp(Exercise.PUSHUPS);

			if (profile != null)
			{
				refreshProfile(profile);

				if (PreferenceHelper.isTestMode(this))
				{
					TabsContainer container = mainLayout.mainScreen;
					ResultHolder holder = container.resultHolder;
					
					// The counter is reset only for unlocked profiles, the same rule startTest
					// follows.
					if (container.profile.unlocked)
					{
						holder.resetCounter();
					}
					
					WeekView weekView = container.tabPager.weekView;

					JumpsTestView testView = weekView.jumpsView;
					
					// startTest seeds state_test_value and recordTestResult clears it to 0, so
					// this shows the count reached before the app was closed.
					int testValue = PreferenceHelper.getInt(0, testView.activity, "state_test_value");
					testView.counter.setValue(testValue);
					
					weekView.state = WeekView.State.TEST;

					weekView.refreshViews();
				}
				else if (PreferenceHelper.isWorkoutMode(this))
				{
					TabsContainer container = mainLayout.mainScreen;
					ResultHolder holder = container.resultHolder;
					
					holder.resetCounter();
	
					TabPager tabPager = container.tabPager;
	
					tabPager.setCurrentItem(0);
	
					WeekView weekView = tabPager.weekView;

					WorkoutView workoutView = weekView.workoutView;
					MainActivity activity = workoutView.activity;
					
					// The current day selects which stored plan row and rest time are loaded.
					int selectedRow = PreferenceHelper.getCurrentDay(activity);
					
					String workoutPlan = PreferenceHelper.getDayPlan(activity, workoutView.workout, selectedRow);
					
					// The plan must be a space-separated list of integers, as updatePlan writes
					// it; any other token makes Integer.parseInt throw.
					String[] workoutRows = workoutPlan.split(" ");
					
					workoutView.highlightCurrent = true;
					
					workoutView.restSeconds = PreferenceHelper.getDayRest(activity, workoutView.workout, selectedRow);
	
					workoutView.plannedReps = new int[workoutRows.length];
	
					for (int i = 0; i < workoutRows.length; i++)
					{
						workoutView.plannedReps[i] = Integer.parseInt(workoutRows[i]);
					}
	
					// applyApp has just set mode to PUSHUPS, so this branch is skipped on this
					// path.
					if (workoutView.mode == Exercise.JUMPS)
					{
						workoutView.sensitivitySeekBar.setProgress(PreferenceHelper.getInt(75, activity, "jumps_sensitivity"));
					}
					
					int workoutValue = PreferenceHelper.getInt(0, activity, "state_workout_value");
					
					workoutView.resetState();
					
					workoutView.progressView.setValue(workoutValue);
					
					weekView.state = WeekView.State.WORKOUT;
	
					weekView.refreshViews();
				}
			}
		}	
		else if (remindTest)
		{
			applyApp(Exercise.PUSHUPS);
			
			int profileId = intent.getIntExtra("PROFILE", 0);
			
			// The profile comes from the PROFILE extra rather than the stored selection. If none
			// is found, only applyApp's styling remains.
			profile = PackageProfileFinder.findProfile(this, Exercise.PUSHUPS, profileId);

			if (profile != null)
			{
				refreshProfile(profile);
			}
		}
		else
		{
			applyApp(Exercise.PUSHUPS);
		}
	
		ReviewListener listener = new ReviewListener(this);
		ReviewClient reviewClient = new ReviewClient(this);
		StateListener stateListener = new StateListener();
		
		PlayServiceConnection connection = reviewClient.connection;
		
		PlayTask task;
		
		// Without a connection the task fails at once with the -2 code, and no store lookup is
		// made.
		if (connection != null)
		{
			// The review flow needs a signed Play Store of at least this version
			int versionCode;
			
			try
			{
				// GET_SIGNATURES is needed so the store's signatures can be checked. A missing
				// package throws NameNotFoundException and leaves versionCode at 0.
				PackageInfo packageInfo = getPackageManager().getPackageInfo("com.android.vending", PackageManager.GET_SIGNATURES);
				
				ApplicationInfo applicationInfo = packageInfo.applicationInfo;
				
				if (applicationInfo != null && applicationInfo.enabled && PlayStoreVerifier.isSigned(packageInfo.signatures))
				{
					versionCode = packageInfo.versionCode;
				}
				else
				{
					versionCode = 0;
				}
			}
			catch (PackageManager.NameNotFoundException e)
			{
				versionCode = 0;
			}
			
			// A versionCode of 0 from any check above also lands here, so a store that is absent,
			// disabled or fails the signature check takes the failure path with code -6.
			if (versionCode < 82380000)
			{
				PlayLogger logger = ReviewClient.LOGGER;
				Object[] args = { -6 };
				
				// The message is logged only when the PlayCore tag allows ERROR; the task fails
				// with the same code either way.
				if (Log.isLoggable("PlayCore", Log.ERROR))
				{
					Log.e("PlayCore", PlayLogger.format(logger.tag, "onError(%d)", args));
				}
				
				ReviewException exception = new ReviewException(-6);
				
				task = new PlayTask<>();
				task.setException(exception);
			}
			else
			{
				// The post runnable wraps the request runnable and is executed on the connection's
				// handler, and source's task is what the listeners attach to.
				PlayTaskSource source = new PlayTaskSource<>();
				
				PlayTaskRunnable request = new PlayTaskRunnable(reviewClient, source, source, stateListener);
				PlayTaskRunnable post = new PlayTaskRunnable(connection, source, source, request);
				
				connection.getHandler().post(post);
				
				task = source.task;
			}
		}
		else
		{
			PlayLogger logger = ReviewClient.LOGGER;
			Object[] args = { -2 };
			
			if (Log.isLoggable("PlayCore", Log.ERROR))
			{
				Log.e("PlayCore", PlayLogger.format(logger.tag, "onError(%d)", args));
			}
			
			ReviewException exception = new ReviewException(-2);
			
			task = new PlayTask<>();
			task.setException(exception);
		}
		
		// All three paths leave a task in the variable, and both outcome listeners are registered
		// on it to run on the main-thread executor.
		ProductPriceSyncCallback successListener = new ProductPriceSyncCallback(this, listener);
		
		Executor executor = PlayExecutors.MAIN_THREAD;

		task.addOnSuccessListener(executor, successListener);
		task.addOnFailureListener(executor, new PurchaseHandler(3, listener));
		
		// The posted task runs on the main thread after onCreate has returned.
		mainLayout.post(new MixedTask(6, this));
	}

	@Override
	public final void onResume()
	{
		super.onResume();
		
		// GLSurfaceView.onResume restarts its render thread before the paused flag is cleared,
		// reversing the order used in onPause.
		if (renderer != null)
		{
			View nativeView = renderer.view;

			if (nativeView instanceof GLSurfaceView)
			{
				((GLSurfaceView)nativeView).onResume();
			}

			renderer.paused.set(false);
		}
		
		resumed = true;

		// Two service connections are built with the same mapper setup but separate QueryParams,
		// each with its own ready callback. Any exception while building them is ignored, so
		// onResume still completes.
		try
		{
			QueryParams params = new QueryParams();
			
			ServiceClient.Builder builder = new ServiceClient.Builder(this);
			builder.mapper = new TaggedMapper(17);
			builder.params = params;
			
			final ServiceConnection connection = builder.build();
			
			connection.setOnReady(new zk0(this, 20, connection));

			QueryParams promotions = new QueryParams();
			
			ServiceClient.Builder promotionBuilder = new ServiceClient.Builder(this);
			promotionBuilder.mapper = new TaggedMapper(17);
			promotionBuilder.params = promotions;
			
			final ServiceConnection promotionConnection = promotionBuilder.build();
			
			promotionConnection.setOnReady(new ConnectionReadyTask(this, promotionConnection));
		}
		catch (Exception e)
		{
			
		}
		
		PreferenceHelper.isTestMode(this);
		boolean workouting = PreferenceHelper.isWorkoutMode(this);
		
		valueSyncPending = false;
		
		if (valueSyncPending)
		{
			try
			{
				if (workouting)
				{
					if (workoutValueView != null)
					{
						SharedPreferences preferences = getSharedPreferences("powerups_pushups_prefs", MODE_PRIVATE);
			
						workoutValueView.setValue(preferences.getInt("state_workout_value", 0));
					}
				}
				else if (testValueView != null)
				{
					SharedPreferences preferences = getSharedPreferences("powerups_pushups_prefs", MODE_PRIVATE);
		
					testValueView.setValue(preferences.getInt("state_test_value", 0));
				}
			}
			catch (Exception ex)
			{
				
			}
		}
	}

	@Override
	public final void onPause()
	{
		super.onPause();
		
		if (renderer != null)
		{
			// The paused flag is raised first. The scene is deactivated only while the renderer is
			// not ready, and then the GL view's render thread is paused.
			renderer.paused.set(true);

			if (renderer.scene != null && !renderer.ready.get())
			{
				renderer.scene.setActive(false);
			}

			View nativeView = renderer.view;

			if (nativeView instanceof GLSurfaceView)
			{
				((GLSurfaceView)nativeView).onPause();
			}
		}

		valueSyncPending = false;
		resumed = false;
	}

	@Override
	public final void onDestroy()
	{
		// Releases the renderer's resources once the activity is gone.
		super.onDestroy();

		if (renderer != null)
		{
			renderer.release();
		}
	}

	@Override
	public final void onBackPressed()
	{
		// Only the last branch uses this profile, to choose between leaving the profile and
		// leaving the app.
		Profile profile = PreferenceHelper.loadProfile(this, Exercise.PUSHUPS);
		
		// During a test or workout, Back never leaves the screen directly; it asks for
		// confirmation through InterruptListener.
		if (PreferenceHelper.isTestMode(MainActivity.this) || PreferenceHelper.isWorkoutMode(MainActivity.this))
		{
			TabPager tabPager = mainLayout.mainScreen.tabPager;
			
			PermissionDialogs.show(tabPager.activity, -1, R.string.dlg_interrupt_message, R.string.btn_yes, R.string.btn_no, new InterruptListener(tabPager, 1));
		}
		else
		{
			SharedPreferences preferences = getSharedPreferences("powerups_pushups_prefs", MODE_PRIVATE);
			
			int selectedTab = preferences.getInt("state_selected_tab", 0);
		
			// From any tab other than 0, Back first returns to tab 0.
			if (selectedTab > 0)
			{
				mainLayout.mainScreen.tabPager.setCurrentItem(0);
			}
			else
			{
				if (profile != null)
				{
					// The stored selection is cleared to 0 and the home view is shown instead of
					// closing the app.
					PreferenceHelper.putInt(0, MainActivity.this, "state_selected_profile");
					
					mainLayout.mainScreen.showHome(false);
				}
				else
				{
					int rated = getSharedPreferences("powerups_pushups_prefs", MODE_PRIVATE).getInt("app_rated", 0);
					
					// The app closes normally only once app_rated is 1; until then Back opens the
					// rating prompt.
					if (rated == 1)
					{
						super.onBackPressed();
					}
					else
					{
						AlertDialog.Builder ratePrompt = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Dialog_Alert);

						ratePrompt.setTitle(R.string.dialog_rate_title);

						RelativeLayout layout = new RelativeLayout(this);

						layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

						// The image keeps an 8:3 ratio, e.g. a width of 800 px gives a height of
						// 300 px.
						int imageWidth = (int)(FeedbackUtils.screenWidth * 0.8);
						
						RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imageWidth, (int)(imageWidth * 0.375));
						layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

						ImageView ratePopupImage = new ImageView(this);

						ratePopupImage.setBackgroundResource(R.mipmap.dlg_rate);
						ratePopupImage.setScaleType(ImageView.ScaleType.FIT_XY);

						layout.addView(ratePopupImage, layoutParams);

						ratePrompt.setView(layout);

						ratePrompt.setPositiveButton(R.string.dialog_rate_btn1, new DialogClickListener(MainActivity.this, 2));
						ratePrompt.setNeutralButton(R.string.dialog_rate_btn2, new DialogClickHandler(MainActivity.this, 1));
						ratePrompt.setNegativeButton(R.string.dialog_rate_btn3, new CancelClickListener(MainActivity.this));

						// The prompt cannot be dismissed with Back, so one of its three buttons
						// must be chosen.
						ratePrompt.setCancelable(false);

						ratePrompt.create().show();
					}
				}
			}
		}
	}

	/**
	 * Redraws the profile list on the week tab.
	 */
	public final void refreshPanel()
	{
		mainLayout.mainScreen.tabPager.weekView.profileList.refresh();
	}

	/**
	 * Builds a three-day plan from a test score. The concavity comes from the LevelCurve whose id
	 * equals profile.id, or 0 if none matches. Scores for the parameters 35 to 70 give five sets
	 * per day, and each day's rest grows with the score.
	 */
	public final void updatePlan(Profile profile, int reps)
	{
		float concavity = 0f;
		
		LevelCurve[] curves = LevelCurve.values();
		
		for (int i = 0; i < curves.length; i++)
		{
			if (curves[i].id() == profile.id)
			{
				concavity = curves[i].concavity();
				break;
			}
		}
		
		List<ScoreRow> rows = new ArrayList<ScoreRow>();
		
		// Each value is scoreFor at one step from 35 to 70, all computed from the same reps and
		// concavity.
		int x35 = LevelCurve.scoreFor(concavity, reps, 35);
		int x40 = LevelCurve.scoreFor(concavity, reps, 40);
		int x45 = LevelCurve.scoreFor(concavity, reps, 45);
		int x50 = LevelCurve.scoreFor(concavity, reps, 50);
		int x55 = LevelCurve.scoreFor(concavity, reps, 55);
		int x60 = LevelCurve.scoreFor(concavity, reps, 60);
		int x65 = LevelCurve.scoreFor(concavity, reps, 65);
		int x70 = LevelCurve.scoreFor(concavity, reps, 70);

		// Integer division counts whole blocks of 20 reps: 45 reps gives 2 * 30 = 60, so the rests
		// are 120, 150 and 180 s; 19 reps adds nothing.
		int addSeconds = (reps / 20) * 30;
		
		// Each day lists five sets in falling parameter order, and every later day shifts each set
		// one step up the curve.
		rows.add(new ScoreRow(new int[] { x60, x50, x45, x40, x35 }, 60 + addSeconds));
		rows.add(new ScoreRow(new int[] { x65, x55, x50, x45, x40 }, 90 + addSeconds));
		rows.add(new ScoreRow(new int[] { x70, x60, x55, x50, x45 }, 120 + addSeconds));
		
		// Rows are numbered from 1 as day indexes. Each day is reset to not done, with its rest,
		// its plan and an empty result, and the current day then returns to 1.
		for (int row = 1; row <= rows.size(); row++)
		{
			ScoreRow scoreRow = rows.get(row - 1);
			
			ArrayList<Integer> scores = scoreRow.reps;

			String workout = "";

			// Values are joined with single spaces and no trailing space, e.g. "12 10 9 8 7", the
			// format onCreate splits back apart.
			for (int i = 0; i < scores.size(); i++)
			{
				workout = StringUtils.newBuilder(workout).append(scores.get(i)).toString();

				if (i != scores.size() - 1)
				{
					workout = StringUtils.concat(workout, " ");
				}
			}
			
			PreferenceHelper.saveDayDone(this, profile, row, false);
			PreferenceHelper.saveDayRest(this, profile, row, scoreRow.restSeconds);
			PreferenceHelper.saveDayPlan(this, profile, row, workout);
			PreferenceHelper.saveDayResult(this, profile, row, "");
		}
		PreferenceHelper.saveWorkoutDay(this, profile, 1);
	}
	
	/**
	 * The argument only decides the stored app id (0 for null). Every view below is set to PUSHUPS
	 * directly, and the selected profile is reset to 0.
	 */
	public final void applyApp(Exercise exercise)
	{
		PreferenceHelper.putInt(exercise == null ? 0 : exercise.getId(), this, "state_selected_app");
		PreferenceHelper.putInt(0, MainActivity.this, "state_selected_profile");
		
		MainPageView page = mainLayout;
		
		TabsContainer container = page.mainScreen;
		
		container.app = Exercise.PUSHUPS;
		
		ResultHolder holder = container.resultHolder;
		
		holder.exercise = Exercise.PUSHUPS;
		
		TextView titleView = holder.titleView;
		
		titleView.setText(R.string.app_name_pushups);
		
		holder.appIcon.setImageResource(R.mipmap.app_pushups2);
		holder.workoutButton.setImageResource(R.mipmap.btn_workout_pushups);
		holder.statsButton.setImageResource(R.mipmap.btn_stats_pushups);
		holder.goalButton.setImageResource(R.mipmap.btn_goal_pushups);
		holder.notificationButton.setImageResource(R.mipmap.btn_notification_pushups);
		holder.clearButton.setImageResource(R.mipmap.btn_clear_pushups);
		holder.moreAppsButton.setImageResource(R.mipmap.btn_moreapps_pushups);
		
		// One exercise color drives the title text, the header bar and every separator.
		int headerColor = holder.exercise.color();
		
		titleView.setTextColor(headerColor);
		holder.headerBar.setBackgroundColor(headerColor);
		
		ArrayList<ImageView> separators = holder.separators;
		
		for (int i = 0; i < separators.size(); i++)
		{
			separators.get(i).setBackgroundColor(headerColor);
		}
		
		holder.refreshLayout();
		
		TabPager tabPager = container.tabPager;
		
		tabPager.setCurrentItem(0);
	
		WeekView weekView = tabPager.weekView;
		
		weekView.exercise = Exercise.PUSHUPS;
		
		ProfileView weekList = weekView.profileList;
		
		weekList.profileType = Exercise.PUSHUPS;
		
		int listColor = Exercise.PUSHUPS.color();
		
		weekList.titleView.setTextColor(listColor);
		
		GradientDrawable drawable = FeedbackUtils.roundedBackground(listColor, -1, FeedbackUtils.buttonHeight);
		
		weekList.continueButton.setBackground(drawable);
		weekList.newProfileButton.setTextColor(listColor);
		weekList.renameButton.setTextColor(listColor);
		weekList.deleteButton.setTextColor(listColor);
		weekList.listView.smoothScrollToPositionFromTop(0, 0, 50);
		
		WorkoutStartView startView = weekView.startView;
		
		startView.title.setTextColor(Exercise.PUSHUPS.color());
		
		JumpsTestView jumpsView = weekView.jumpsView;
		
		SeekBar seekBar = jumpsView.sensitivitySeekBar;
		
		jumpsView.exercise = Exercise.PUSHUPS;
		
		jumpsView.titleView.setTextColor(Exercise.PUSHUPS.color());
		jumpsView.valueLabel.setText(R.string.tab_workout_test_message_pushups);
		
		// Here exercise is PUSHUPS, so the sensitivity label and slider are hidden. The slider
		// still gets the stored value, which defaults to 75.
		boolean jumps = jumpsView.exercise == Exercise.JUMPS;
		
		jumpsView.sensitivityLabel.setVisibility(jumps ? View.VISIBLE : View.GONE);
		seekBar.setVisibility(jumps ? View.VISIBLE : View.GONE);
		seekBar.setProgress(PreferenceHelper.getInt(75, jumpsView.activity, "jumps_sensitivity"));
		
		TimerTestView timerTestView = weekView.timerTestView;
		
		timerTestView.titleView.setTextColor(Exercise.PUSHUPS.color());
		timerTestView.labelView.setText(R.string.tab_workout_test_message_pushups);
		
		WorkoutView workoutView = weekView.workoutView;
		
		View header = workoutView.doneButton;
		
		workoutView.mode = Exercise.PUSHUPS;
		
		int workoutColor = Exercise.PUSHUPS.color();
		
		workoutView.titleView.setTextColor(workoutColor);
		// Example: color 0xFF3366 gives "<font color='#ff3366'>". Alpha is dropped and the hex
		// digits are lowercase.
		workoutView.highlightTag = StringUtils.concat("<font color='", String.format("#%02x%02x%02x", Color.red(workoutColor), Color.green(workoutColor), Color.blue(workoutColor)), "'>");
		
		boolean workoutJumps = workoutView.mode == Exercise.JUMPS;
		
		workoutView.sensitivityLabel.setVisibility(workoutJumps ? View.VISIBLE : View.GONE);
		workoutView.sensitivitySeekBar.setVisibility(workoutJumps ? View.VISIBLE : View.GONE);
		
		int margin = FeedbackUtils.dp(20);
		
		RelativeLayout.LayoutParams params;
		
		// JUMPS places the count text below the done button with 20 dp margins; every other mode
		// fills the parent and centers the text.
		if (workoutView.mode == Exercise.JUMPS)
		{
			params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.BELOW, header.getId());
			params.setMargins(margin, margin, margin, 0);
		}
		else
		{
			params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			params.addRule(RelativeLayout.BELOW, header.getId());
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
		}
		
		workoutView.countText.setLayoutParams(params);
		
		WorkoutCountdownView workoutCountdownView = weekView.workoutCountdownView;
		
		workoutCountdownView.exercise = Exercise.PUSHUPS;
		
		TextView totalLabel = workoutCountdownView.readyLabel;
		
		totalLabel.setTextColor(Exercise.PUSHUPS.color());
		totalLabel.setText(R.string.lbl_total_pushups);
		
		int totalColor = workoutCountdownView.exercise.color();
		
		StringUtils.concat("<font color='", String.format("#%02x%02x%02x", Color.red(totalColor), Color.green(totalColor), Color.blue(totalColor)), "'>");
		
		CongratsView congratsView = weekView.congratsView;
		
		congratsView.titleView.setTextColor(Exercise.PUSHUPS.color());
		
		WorkoutPlanView workoutPlanView = weekView.workoutPlanView;
		
		workoutPlanView.mode = Exercise.PUSHUPS;
		
		workoutPlanView.title.setTextColor(Exercise.PUSHUPS.color());
		workoutPlanView.testIcon.setImageResource(R.mipmap.img_test_pushups);
		workoutPlanView.testLabel.setText(R.string.tab_workout_test_message_pushups);
		
		StatsPage statsPage = tabPager.statsPage;
		
		statsPage.mode = Exercise.PUSHUPS;
		
		int statsColor = Exercise.PUSHUPS.color();
		
		statsPage.titleView.setTextColor(statsColor);
		statsPage.valueView.setTextColor(statsColor);
		
		HistoryPage historyPage = tabPager.historyPage;
		
		historyPage.mode = Exercise.PUSHUPS;
		
		int historyColor = Exercise.PUSHUPS.color();
		
		historyPage.titleView.setTextColor(historyColor);
		historyPage.linePaint.setColor(historyColor);
		historyPage.accentView.setBackgroundColor(historyColor);
		
		ReminderWeekView remindersPage = tabPager.remindersPage;
		
		remindersPage.exercise = Exercise.PUSHUPS;
		
		remindersPage.title.setTextColor(Exercise.PUSHUPS.color());
		
		ClearDataPage clearDataPage = tabPager.clearDataPage;
		
		clearDataPage.titleView.setTextColor(Exercise.PUSHUPS.color());
		
		MoreAppsPage moreAppsPage = tabPager.moreAppsPage;
		
		moreAppsPage.titleView.setTextColor(Exercise.PUSHUPS.color());
		
		MoreAppsList appsList = moreAppsPage.appsList;
		
		// Fresh lists on every call keep repeated applyApp calls from piling up duplicate entries.
		appsList.exercise = Exercise.PUSHUPS;
		appsList.badges = new ArrayList<>();
		appsList.titles = new ArrayList<>();
		appsList.packages = new ArrayList<>();
		
		Context context = appsList.context;
		
		// The first entry is always present and has an empty badge. Each later entry is skipped
		// only when it matches appsList.exercise, so with PUSHUPS seven follow, eight in total.
		appsList.badges.add("");
		appsList.titles.add(context.getString(R.string.tab_moreapps_titan));
		appsList.packages.add("com.belritor.titan");
		
		// Every other app of the family is listed, the current one is skipped
		if (appsList.exercise != Exercise.PLANK)
		{
			appsList.badges.add("15");
			appsList.titles.add(context.getString(R.string.tab_moreapps_plank));
			appsList.packages.add("com.belritor.plank");
		}
		
		if (appsList.exercise != Exercise.RUN)
		{
			appsList.badges.add("60");
			appsList.titles.add(context.getString(R.string.tab_moreapps_run));
			appsList.packages.add("com.belritor.run");
		}
		
		if (appsList.exercise != Exercise.PULLUPS)
		{
			appsList.badges.add("100");
			appsList.titles.add(context.getString(R.string.tab_moreapps_pullups));
			appsList.packages.add("com.belritor.pullups");
		}
		
		if (appsList.exercise != Exercise.DIPS)
		{
			appsList.badges.add("150");
			appsList.titles.add(context.getString(R.string.tab_moreapps_dips));
			appsList.packages.add("com.belritor.dips");
		}
		
		if (appsList.exercise != Exercise.PUSHUPS)
		{
			appsList.badges.add("200");
			appsList.titles.add(context.getString(R.string.tab_moreapps_pushups));
			appsList.packages.add("com.belritor.pushups");
		}
		
		if (appsList.exercise != Exercise.SITUPS)
		{
			appsList.badges.add("300");
			appsList.titles.add(context.getString(R.string.tab_moreapps_situps));
			appsList.packages.add("com.belritor.abs");
		}
		
		if (appsList.exercise != Exercise.SQUATS)
		{
			appsList.badges.add("500");
			appsList.titles.add(context.getString(R.string.tab_moreapps_squats));
			appsList.packages.add("com.belritor.squats");
		}
		
		if (appsList.exercise != Exercise.JUMPS)
		{
			appsList.badges.add("2500");
			appsList.titles.add(context.getString(R.string.tab_moreapps_jumps));
			appsList.packages.add("com.belritor.jump");
		}
		
		// The adapter is created after the three parallel lists are filled, so it sees all
		// entries.
		BaseAdapter adapter = appsList.new Adapter();
		
		appsList.setAdapter(adapter);
		
		adapter.notifyDataSetChanged();
		
		// Ends on the home view, with the outer pager on page 1.
		container.showHome(false);
		
		page.pager.setCurrentItem(1);
	}

	/**
	 * The argument only supplies the stored id (0 for null). Each view then reloads its own
	 * profile from preferences for its own exercise.
	 */
	public final void refreshProfile(Profile profile)
	{
		PreferenceHelper.putInt(profile == null ? 0 : profile.id, MainActivity.this, "state_selected_profile");
		
		TabsContainer container = mainLayout.mainScreen;
		
		container.profile = PreferenceHelper.loadProfile(container.activity, container.app);
		
		ResultHolder holder = container.resultHolder;
		
		holder.profile = PreferenceHelper.loadProfile(holder.activity, holder.exercise);
		holder.updateStats();
		holder.updateHeader();
		
		TabPager tabPager = container.tabPager;
		
		WeekView weekView = tabPager.weekView;

		weekView.profile = PreferenceHelper.loadProfile(weekView.activity, weekView.exercise);
		
		JumpsTestView jumpsView = weekView.jumpsView;

		int counterHeight;
		
		// JUMPS uses sliderLimit as the counter height; every other exercise uses sliderSize.
		if (jumpsView.exercise == Exercise.JUMPS)
		{
			counterHeight = jumpsView.sliderLimit;
		}
		else
		{
			counterHeight = jumpsView.sliderSize;
		}
		
		jumpsView.counterParams.height = counterHeight;
		jumpsView.counter.updateLayout(counterHeight);
		jumpsView.invalidate();

		WorkoutView workoutView = weekView.workoutView;
		
		workoutView.workout = PreferenceHelper.loadProfile(workoutView.activity, workoutView.mode);

		// One height is shared by the progress view, the rest countdown and the done button's top
		// margin, so the button sits directly below both.
		int progressHeight;
		
		if (workoutView.mode == Exercise.JUMPS)
		{
			progressHeight = workoutView.sliderSize;
		}
		else
		{
			progressHeight = workoutView.barHeight;
		}
		
		workoutView.progressParams.height = progressHeight;
		workoutView.progressView.updateLayout(progressHeight);
		
		workoutView.restCountdownParams.height = progressHeight;
		
		CountdownView timerView = workoutView.restCountdown;
		
		timerView.layoutParams.height = progressHeight;

		// The font is fitted to "59:59". Example: with progressHeight 200 and maxHeight 200, the
		// bound is min(200, 160) = 160 px, within 53% of the width.
		float timerTextSize = FeedbackUtils.fitTextSize("59:59", (int)Math.min(FeedbackUtils.maxHeight, progressHeight * 0.8), FeedbackUtils.screenWidth * 0.53f, FontStyle.ROBOTO_LIGHT.getTypeface(timerView.activity));
		
		timerView.timeText.setTextSize(0, timerTextSize);
		timerView.invalidate();

		workoutView.doneParams.topMargin = progressHeight;
		workoutView.invalidate();

		WorkoutCountdownView workoutCountdownView = weekView.workoutCountdownView;

		PreferenceHelper.loadProfile(workoutCountdownView.activity, workoutCountdownView.exercise);

		WorkoutPlanView workoutPlanView = weekView.workoutPlanView;
		
		workoutPlanView.plan = PreferenceHelper.loadProfile(workoutPlanView.activity, workoutPlanView.mode);
		workoutPlanView.updateLabels();
		
		// Runs after every subview of the week tab has its profile.
		weekView.refreshAll();

		tabPager.statsPage.profile = PreferenceHelper.loadProfile(tabPager.statsPage.activity, tabPager.statsPage.mode);
		tabPager.statsPage.refresh();

		tabPager.historyPage.profile = PreferenceHelper.loadProfile(tabPager.historyPage.activity, tabPager.historyPage.mode);
		tabPager.historyPage.view.invalidate();
		
		tabPager.remindersPage.user = PreferenceHelper.loadProfile(tabPager.remindersPage.activity, tabPager.remindersPage.exercise);
		tabPager.remindersPage.refreshAll();
	}
	
	/**
	 * Stores a finished test, advances week, level, goal and plan, and shows the result. goal is
	 * read before anything is saved, so the comparisons below use the goal the test was taken
	 * against.
	 */
	public final void recordTestResult(int score)
	{
		Profile profile = PreferenceHelper.loadProfile(this, Exercise.PUSHUPS);
		int goal = profile.goal;
		
		if (JumpCounterService.running)
		{
			JumpCounterService.stop(this);
		}
		
		// With both keys cleared, the stored test state no longer holds the running count.
		PreferenceHelper.putInt(0, this, "state_test_started");
		PreferenceHelper.putInt(0, this, "state_test_value");
		
		PreferenceHelper.isPremium(this);
		
		int weeks = PreferenceHelper.getWeeks(this, profile);
		int bonus = PreferenceHelper.getBonus(this, profile);
		
		// True only when both the week count and the bonus are 1. In that case the week is not
		// advanced below.
		boolean requestReview = weeks == 1 && bonus == 1;
		
		PreferenceHelper.saveTestResult(this, profile, score);

		// The score is appended and the whole list rewritten with a trailing separator, e.g.
		// history 12, 15 plus 20 gives "12;15;20;".
		ArrayList<Integer> history = PreferenceHelper.getHistory(this, profile);
		
		history.add(score);
		
		StringBuilder historyBuilder = new StringBuilder();

		Iterator<Integer> iterator = history.iterator();
		
		while (iterator.hasNext())
		{
			Integer old = iterator.next();
			
			historyBuilder.append(old.toString());
			historyBuilder.append(";");
		}
		
		PreferenceHelper.putString(this, "test_history" + PreferenceHelper.historyKey(profile), historyBuilder.toString());
		
		// The week advances and the bonus is set to 1 only when the score misses the goal, and not
		// in the case covered by requestReview.
		if (!requestReview && score < goal)
		{
			PreferenceHelper.saveWeeks(this, profile, PreferenceHelper.getWeeks(this, profile) + 1);
			PreferenceHelper.saveBonus(this, profile, 1);
		}
		
		int levelBefore = PreferenceHelper.getLevel(this, profile);
		
		// The new level comes from the score. The next goal is the goal of the following level,
		// except at LEVEL20, which keeps the current goal.
		LevelInfo info = LevelInfo.fromResult(profile, score);

		int newIndex = info.index();
		
		PreferenceHelper.saveLevel(this, profile, newIndex);
		
		if (info != LevelInfo.LEVEL20)
		{
			PreferenceHelper.saveGoal(this, profile, LevelInfo.goalFor(LevelInfo.atIndex(newIndex + 1), profile));
		}
		else
		{
			PreferenceHelper.saveGoal(this, profile, profile.goal);
		}
		
		// updatePlan rebuilds all three days from this score and sets the current day back to 1.
		updatePlan(profile, score);

		TabsContainer container = mainLayout.mainScreen;
		
		ResultHolder holder = container.resultHolder;

		holder.updateHeader();
		holder.updateStats();
		
		TabPager tabPager = container.tabPager;
		
		WeekView weekView = tabPager.weekView;

		int progress = PreferenceHelper.getTestResult(weekView.activity, weekView.profile);
		
		// COMPLETE when the stored result meets the week view's profile goal; otherwise the plan
		// labels are refreshed for a new week.
		if (progress >= weekView.profile.goal)
		{
			weekView.state = WeekView.State.COMPLETE;
		}
		else
		{
			weekView.state = WeekView.State.WEEK;

			weekView.workoutPlanView.updateLabels();
		}
		
		weekView.refreshViews();

		tabPager.statsPage.refresh();

		tabPager.historyPage.view.invalidate();
		
		// Uses the goal read at the start. state is 1 when the level rose, -1 when it fell and 0
		// when unchanged, and goes to the cancel listener.
		if (score < goal)
		{
			int state = 0;

			if (levelBefore < newIndex) state = 1;
			else if (levelBefore > newIndex) state = -1;
			
			TestCompleteDialog dialog = new TestCompleteDialog(this);
			
			dialog.setContentView(dialog.new TestCompleteLayout(this));
			
			dialog.setCancelable(true);
			dialog.setOnCancelListener(new ModeCancelListener(state, this));
	
			dialog.show();
		}
		else
		{
			CongratsDialog dialog = new CongratsDialog(this);
	
			dialog.show();
		}
		
		Profile scoreProfile = PreferenceHelper.loadProfile(this, Exercise.PUSHUPS);
		
		String uid = getSharedPreferences("powerups_pushups_prefs", MODE_PRIVATE).getString("lboard_login", "");
		
		// Only unlocked profiles with a non-empty lboard_login get a score entry.
		if (scoreProfile.unlocked && !"".equals(uid))
		{
			int scoreValue = PreferenceHelper.getTestResult(this, scoreProfile);
			
			// Example: result 30 with goal 40 gives 75%.
			float percent = PreferenceHelper.getTestResult(this, scoreProfile) * 1.0f / scoreProfile.goal * 100.0f;
			
			long start = getSharedPreferences("powerups_pushups_prefs", MODE_PRIVATE).getLong("app_start", 0);
			
			// Whole days since the first launch, truncated: 10.6 days counts as 10.
			int days = (int)((float)(System.currentTimeMillis() - start) / 86400000L);
			
			int scoreWeeks = PreferenceHelper.getWeeks(this, scoreProfile);

			// Higher progress only counts after enough days and weeks of use
			boolean accepted = percent <= 50
				|| (percent > 50 && percent <= 75 ? days > 7 && scoreWeeks > 1
				: percent > 75 && percent <= 90 ? days > 14 && scoreWeeks > 2
				: percent > 90 && days > 21 && scoreWeeks > 3);
			
			// A score that fails its progress band is replaced by 0. Example: 80% after 10 days
			// needs more than 14 days, so 0 is used.
			int submitted = accepted ? scoreValue : 0;
			
			// The map holds the action, the login id, the profile's package and the score as a
			// string.
			HashMap<String, String> params = new HashMap<String, String>();

			params.put("act", "setscore");
			params.put("uid", uid);
			params.put("app", scoreProfile.pkg);
			params.put("score", String.valueOf(submitted));
		}
		
		// Asked after every recorded test, whatever the outcome.
		RatingPrompt.request(this);
	}
	
	/**
	 * Starts a test, or shows the purchase dialog when a non-premium user's week count is above
	 * FREE_WEEKS. When that key is unset the limit is 9999.
	 */
	public final void startTest(boolean countdown)
	{
		Profile profile = PreferenceHelper.loadProfile(this, Exercise.PUSHUPS);
		
		if (!PreferenceHelper.isPremium(this) && PreferenceHelper.getWeeks(this, profile) > getSharedPreferences("powerups_pushups_prefs", MODE_PRIVATE).getInt("FREE_WEEKS", 9999))
		{
			PurchaseDialog dialog = new PurchaseDialog(this);

			dialog.show();
		}
		else
		{
			// The counter starts at the previous result, and state_test_started marks the test as
			// running.
			int progress = PreferenceHelper.getTestResult(this, profile);
			
			PreferenceHelper.putInt(progress, this, "state_test_value");
			PreferenceHelper.putInt(1, this, "state_test_started");

			TabsContainer container = mainLayout.mainScreen;
			
			ResultHolder holder = container.resultHolder;

			if (container.profile.unlocked)
			{
				holder.resetCounter();
			}

			WeekView weekView = container.tabPager.weekView;
			
			JumpsTestView jumpsView = weekView.jumpsView;

			int testValue = PreferenceHelper.getInt(0, jumpsView.activity, "state_test_value");

			jumpsView.counter.setValue(testValue);
			
			weekView.state = WeekView.State.TEST;
			
			weekView.refreshViews();

			// The rating prompt is requested only when the test starts without a countdown.
			if (!countdown)
			{
				RatingPrompt.request(this);
			}
			
			PreferenceHelper.isPremium(this);
		}
	}
}

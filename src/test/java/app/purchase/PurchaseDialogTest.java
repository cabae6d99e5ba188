/*
 * Tests the purchase dialog opened from the profile list's purchase button. It covers a declined
 * purchase, a bought plan, an unknown product, restoring a purchase, the promo countdown, the
 * store link and the regular price. Before each test one more profile is saved, and
 * opensLockedDialog selects index 1 to show whether profiles are still locked. After each test
 * every shown dialog is dismissed. buy clicks the buy row, idles, then pauses and resumes the
 * activity for the return from the purchase screen.
 */
package app.purchase;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import com.belritor.pushups.main.MainActivity;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.model.Exercise;
import app.popup.LockedDialog;
import app.popup.ModeClickListener;
import app.popup.ProfileView;
import app.prefs.PreferenceHelper;
import model.Profile;
import store.ProfileStore;

@RunWith(RobolectricTestRunner.class)
public class PurchaseDialogTest {

	private ActivityController<MainActivity> controller;

	@Before
	public void start() {
		h4.b_2.reset();
		ArrayList<Profile> profiles = new ArrayList<>();
		// The profile is saved before any activity is built, so the profile list launched later
		// reads it.
		profiles.add(new Profile(1000, 120, "Second", "", "", false));
		ProfileStore.saveProfiles(RuntimeEnvironment.getApplication(), Exercise.PUSHUPS, profiles);
	}

	@After
	public void stop() {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// Every dialog shown during the test is dismissed so none stays open.
			dialog.dismiss();
		}
		h4.b_2.reset();
	}

	private MainActivity launch() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		shadowOf(getMainLooper()).idle();
		return controller.get();
	}

	/** Opens the dialog with the profile list's purchase button; the first opening starts the promo. */
	private PurchaseDialog open(MainActivity activity) {
		// The first opening starts the promo, so promo tests rely on opening through this helper.
		profiles(activity).purchaseButton.performClick();
		shadowOf(getMainLooper()).idle();
		return (PurchaseDialog) ShadowDialog.getLatestDialog();
	}

	private static ProfileView profiles(MainActivity activity) {
		return activity.mainLayout.mainScreen.tabPager.weekView.profileList;
	}

	/** Buys the checked plan; the user comes back from the purchase screen. */
	private void buy(PurchaseDialog dialog) {
		((View) dialog.buyButton.getParent()).performClick();
		// The click goes to the buy button's parent, not the button itself; idling then runs the
		// posted purchase work.
		shadowOf(getMainLooper()).idle();
		// Pausing and resuming stands for coming back from the purchase screen, after which the
		// tests check the outcome.
		controller.pause().resume();
		shadowOf(getMainLooper()).idle();
	}

	private static SharedPreferences prefs(MainActivity activity) {
		return activity.getSharedPreferences("powerups_pushups_prefs", 0);
	}

	/** The view of the tree whose click listener is of the given class. */
	static View clickableWith(View view, Class<?> listener) {
		// The search is depth-first: the view itself is checked before its children in order, the
		// first match wins, and null means no view in the tree has such a listener.
		if (listener.isInstance(shadowOf(view).getOnClickListener())) return view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = clickableWith(((ViewGroup) view).getChildAt(i), listener);
				if (found != null) return found;
			}
		}
		return null;
	}

	private static boolean opensLockedDialog(MainActivity activity) {
		// Selecting index 1 shows a LockedDialog while profiles are locked, so the latest dialog's
		// type tells whether they are unlocked.
		profiles(activity).selectProfile(1, false);
		return ShadowDialog.getLatestDialog() instanceof LockedDialog;
	}

	@Test
	public void declinedPurchaseLeavesPremiumOffAndDialogOpen() {
		// The product is registered but purchases are not allowed, so buying is declined.
		h4.b_2.registerProduct("pushups_pro_discount", "inapp", "$4.99");
		MainActivity activity = launch();
		PurchaseDialog dialog = open(activity);
		buy(dialog);
		assertFalse(PreferenceHelper.isPremium(activity));
		assertTrue(dialog.isShowing());
		assertTrue(opensLockedDialog(activity));
		// The close button stops the promo countdown with the dialog.
		clickableWith(dialog.getWindow().getDecorView(), ModeClickListener.class).performClick();
		// The close button is found as the view whose listener is a ModeClickListener.
		shadowOf(getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertNull(dialog.countdownTimer);
	}

	@Test
	public void boughtPlanUnlocksProfilesAndClosesDialog() {
		h4.b_2.registerProduct("pushups_1month_discount", "subs", "$0.99");
		h4.b_2.allowPurchases(true);
		MainActivity activity = launch();
		PurchaseDialog dialog = open(activity);
		// The monthly radio selects the monthly discount subscription, and the purchase is stored
		// under that product id.
		dialog.monthlyRadio.performClick();
		buy(dialog);
		assertTrue(prefs(activity).getBoolean("pushups_1month_discount", false));
		assertFalse(dialog.isShowing());
		assertFalse(opensLockedDialog(activity));
	}

	@Test
	public void unknownProductFailsWithMessage() {
		// No product is registered here, so buying ends with the msg_error toast and the dialog
		// stays open.
		MainActivity activity = launch();
		PurchaseDialog dialog = open(activity);
		buy(dialog);
		assertEquals(activity.getString(com.belritor.pushups.R.string.msg_error), ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
	}

	@Test
	public void restoreUnlocksProfiles() {
		MainActivity activity = launch();
		h4.b_2.addPurchase("pushups_pro", "inapp", System.currentTimeMillis());
		// The purchase is added before the dialog opens, and the restore click finds it, shows the
		// recovered message and unlocks the profiles.
		PurchaseDialog dialog = open(activity);
		clickableWith(dialog.getWindow().getDecorView(), RecoverClickListener.class).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals(activity.getString(com.belritor.pushups.R.string.purchase_msg_recovered), ShadowToast.getTextOfLatestToast());
		assertFalse(opensLockedDialog(activity));
	}

	@Test
	public void promoCountdownTicksAndStopsAtZero() throws InterruptedException {
		MainActivity activity = launch();
		PurchaseDialog dialog = open(activity);
		// A promo just started shows 23:59:5 followed by the seconds digit.
		assertTrue(dialog.countdownView.getText().toString().startsWith("23:59:5"));
		// Ten seconds of the promo have passed.
		prefs(activity).edit().putLong("KEY_PROMO_TIME", System.currentTimeMillis() - 10_000).commit();
		// KEY_PROMO_TIME moved 10 seconds back makes the remaining time drop to 23:59:4x, and the
		// loop ticks up to 60 times, about three seconds, until it does.
		for (int i = 0; i < 60 && !dialog.countdownView.getText().toString().startsWith("23:59:4"); i++) {
			tick();
		}
		// 23:59:49 at the next tick, a second less for each further second the tick is late.
		assertTrue(dialog.countdownView.getText().toString().startsWith("23:59:4"));
		// All 24 hours have passed.
		prefs(activity).edit().putLong("KEY_PROMO_TIME", System.currentTimeMillis() - 24 * 3600_000L).commit();
		// KEY_PROMO_TIME moved 24 hours back leaves no time, so a tick clears countdownTimer.
		for (int i = 0; i < 60 && dialog.countdownTimer != null; i++) {
			tick();
		}
		assertNull(dialog.countdownTimer);
	}

	/** The countdown timers tick in real time and post to the main thread. */
	static void tick() throws InterruptedException {
		// The 50 ms sleep gives a real-time timer the chance to fire, and idling runs what it
		// posted to the main thread.
		Thread.sleep(50);
		shadowOf(getMainLooper()).idle();
	}

	@Test
	public void titanButtonOpensItsStorePage() {
		MainActivity activity = launch();
		clickableWith(open(activity).getWindow().getDecorView(), TitanClickListener.class).performClick();
		// The click starts an activity with the market URI for that app's details page.
		assertEquals("market://details?id=com.belritor.titan", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void storedPriceShown() {
		h4.b_2.registerProduct("pushups_pro", "inapp", "$9.99");
		MainActivity activity = launch();
		// A promo ran before and is over: the regular price shows.
		prefs(activity).edit().putLong("PROMO_1_STARTED", 1L).commit();
		// Because PROMO_1_STARTED is already set, opening does not start the promo, and the
		// lifetime plan shows the registered regular price.
		assertTrue(open(activity).lifetimeRadio.getText().toString().contains("$9.99"));
	}
}

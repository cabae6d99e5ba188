/*
 * Tests the one-time countdown offer that appears when a level-up dialog closes after the 24-hour
 * promo has ended. The offer shows once, counts down from a minute, closes itself at zero and
 * clears its timer, and buying from it records its own product and sets premium. launch chooses
 * the default profile and writes the promo state into the app's preferences. closeLevelUp shows
 * and cancels a LevelDialog, which is the moment the offer may appear.
 */
package app.purchase;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;

import com.belritor.pushups.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.model.Exercise;
import app.popup.LevelDialog;
import app.prefs.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class CountdownDialogTest {

	private ActivityController<MainActivity> controller;

	@After
	public void resetBilling() {
		h4.b_2.reset();
	}

	/** The default profile is chosen, a test gave it level 1, and the 24-hour promo ran out a day ago. */
	private MainActivity launch() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		activity.mainLayout.mainScreen.tabPager.weekView.profileList.continueButton.performClick();
		PreferenceHelper.saveLevel(activity, PreferenceHelper.loadProfile(activity, Exercise.PUSHUPS), 1);
		SharedPreferences prefs = activity.getSharedPreferences("powerups_pushups_prefs", 0);
		// A nonzero PROMO_1_STARTED marks the promo as run, and KEY_PROMO_TIME 48 hours back puts
		// its 24-hour end one day in the past.
		prefs.edit().putLong("PROMO_1_STARTED", 1L).putLong("KEY_PROMO_TIME", System.currentTimeMillis() - 48 * 3600_000L).commit();
		shadowOf(getMainLooper()).idle();
		return activity;
	}

	/** A level-up dialog that the user closes; the offer shows after it when its turn has come. */
	private static void closeLevelUp(MainActivity activity) {
		new LevelDialog(1, activity).show();
		shadowOf(getMainLooper()).idle();
		// Cancelling the level-up is what brings the offer, which the following idle lets show.
		ShadowDialog.getLatestDialog().cancel();
		shadowOf(getMainLooper()).idle();
	}

	@Test
	public void offerShowsOnceAndClosesAtZero() throws InterruptedException {
		MainActivity activity = launch();
		closeLevelUp(activity);
		CountdownDialog offer = (CountdownDialog) ShadowDialog.getLatestDialog();
		assertTrue(offer.isShowing());
		// Each tick is 50 ms of real time, so up to 60 ticks wait about three seconds for the time
		// text to be filled.
		for (int i = 0; i < 60 && offer.timeView.getText().length() == 0; i++) {
			PurchaseDialogTest.tick();
		}
		// Depending on whether a second passed before the first update, the text reads 01:00 or
		// 00:59.
		assertTrue(offer.timeView.getText().toString().matches("01:00|00:59"));
		// Its 60 seconds have passed.
		offer.startTime -= 60_000;
		// With startTime moved back 60 seconds, the next tick finds no time left, closes the offer
		// and sets its timer to null.
		for (int i = 0; i < 60 && offer.isShowing(); i++) {
			PurchaseDialogTest.tick();
		}
		assertFalse(offer.isShowing());
		assertNull(offer.timer);
		// A second level-up does not bring the offer back.
		closeLevelUp(activity);
		assertFalse(ShadowDialog.getLatestDialog() instanceof CountdownDialog);
	}

	@Test
	public void offerBuysItsOwnProduct() {
		h4.b_2.registerProduct("pushups_pro_oto", "inapp", "$2.99");
		h4.b_2.allowPurchases(true);
		MainActivity activity = launch();
		closeLevelUp(activity);
		CountdownDialog offer = (CountdownDialog) ShadowDialog.getLatestDialog();
		// The view whose click listener is a PurchaseClickListener is clicked, and pause then
		// resume stands for the return from the purchase screen.
		PurchaseDialogTest.clickableWith(offer.getWindow().getDecorView(), PurchaseClickListener.class).performClick();
		shadowOf(getMainLooper()).idle();
		controller.pause().resume();
		shadowOf(getMainLooper()).idle();
		// The purchase is stored under the offer's own product id, which is enough for isPremium.
		assertTrue(activity.getSharedPreferences("powerups_pushups_prefs", 0).getBoolean("pushups_pro_oto", false));
		assertTrue(PreferenceHelper.isPremium(activity));
		assertFalse(offer.isShowing());
	}
}

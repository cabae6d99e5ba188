/*
 * Drives the profile list on the week page by clicking its buttons and filling its dialogs. Each
 * test calls start, then checks the list's profiles and selectedIndex, the stored user profiles in
 * ProfileStore, the latest toast or dialog, and the saved preferences. save and find work on
 * whatever dialog is open at that moment, so every step depends on the dialog the previous click
 * opened.
 */
package app.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.belritor.pushups.R;
import com.belritor.pushups.main.MainActivity;

import app.model.Exercise;
import app.prefs.PreferenceHelper;
import model.Profile;
import popup.WeekView;
import store.ProfileStore;

@RunWith(RobolectricTestRunner.class)
public class ProfileViewTest {

	private MainActivity activity;
	private ProfileView list;

	/** Starts the app; with premium, the store stand-in owns the lifetime product, which start-up restores. */
	private void start(boolean premium) {
		h4.b_2.reset();
		if (premium) {
			h4.b_2.addPurchase("pushups_pro", "inapp", System.currentTimeMillis());
		}
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Runs the tasks that setup queued on the main looper before the list's fields are read.
		idle();
		list = activity.mainLayout.mainScreen.tabPager.weekView.profileList;
	}

	@After
	public void resetStore() {
		h4.b_2.reset();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Fills the open profile dialog and presses its OK or cancel button. */
	private static void save(String name, String goal, int button) {
		// Expects the latest dialog to be a ProfileEditDialog; any other dialog makes this cast
		// throw.
		ProfileEditDialog dialog = (ProfileEditDialog) ShadowDialog.getLatestDialog();
		dialog.nameField.setText(name);
		dialog.goalField.setText(goal);
		// find returns null when no button has that label, so a missing button fails here with a
		// NullPointerException.
		find(dialog.getWindow().getDecorView(), button).performClick();
		idle();
	}

	private static View find(View view, int text) {
		// Ignores case, so a label that differs from its string resource only in case still
		// matches.
		if (view instanceof Button && ((Button) view).getText().toString()
				.equalsIgnoreCase(view.getContext().getString(text))) {
			return view;
		}
		// Searches depth-first and returns the first match in child order.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private ArrayList<String> names() {
		ArrayList<String> names = new ArrayList<>();
		// Names come in list order, with the default profile first.
		for (Profile profile : list.profiles) {
			names.add(profile.name);
		}
		return names;
	}

	@Test
	public void createRenameAndDeleteThroughTheDialogs() {
		start(true);
		list.newProfileButton.performClick();
		save("Strong", "150", R.string.btn_ok);
		assertEquals("[Default, Strong]", names().toString());
		// The first profile the user makes gets id 1000 and becomes the selected row, index 1.
		assertEquals(1000, list.profiles.get(1).id);
		assertEquals(1, list.selectedIndex);

		list.renameButton.performClick();
		save("Stronger", "200", R.string.btn_ok);
		assertEquals("[Default, Stronger]", names().toString());
		// Index 0 of the stored list is the renamed profile, because the default profile is never
		// stored.
		assertEquals(200, ProfileStore.loadProfiles(activity, Exercise.PUSHUPS).get(0).goal);

		list.newProfileButton.performClick();
		save("Light", "60", R.string.btn_ok);
		// The next new profile gets id 1001.
		assertEquals(1001, list.profiles.get(2).id);
		assertEquals(2, list.selectedIndex);

		// Deletes the selected profile, Light, once the confirm dialog's positive button is
		// pressed. The selection then falls back to Stronger, which the second delete removes.
		list.deleteButton.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("[Default, Stronger]", names().toString());
		list.deleteButton.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("[Default]", names().toString());
		// With only the default left, nothing stays in the store.
		assertTrue(ProfileStore.loadProfiles(activity, Exercise.PUSHUPS).isEmpty());
	}

	@Test
	public void paidListShowsItsRowsBetweenTitleAndButtons() {
		start(true);
		int[] title = new int[2];
		int[] row = new int[2];
		int[] button = new int[2];
		list.titleView.getLocationOnScreen(title);
		View first = list.listView.getChildAt(0);
		first.getLocationOnScreen(row);
		// The first row has been laid out and lies wholly inside the list view.
		assertTrue(first.getHeight() > 0 && first.getBottom() <= list.listView.getHeight());
		assertTrue(row[1] >= title[1] + list.titleView.getHeight());
		// The row's screen y minus its top inside the list gives the list's screen top; adding the
		// list height gives its bottom. For example, y 300, top 0 and height 400 give 700.
		int listBottom = row[1] - first.getTop() + list.listView.getHeight();
		for (View action : new View[] {list.newProfileButton, list.renameButton, list.deleteButton}) {
			action.getLocationOnScreen(button);
			assertTrue(button[1] >= listBottom);
		}
	}

	@Test
	public void saveRefusesEmptyNameEmptyGoalAndSmallGoal() {
		start(true);
		list.newProfileButton.performClick();
		// Each refused save leaves the dialog open, so the next save call fills the same dialog
		// again.
		save("", "100", R.string.btn_ok);
		assertEquals(activity.getString(R.string.msg_profile_name_empty), ShadowToast.getTextOfLatestToast());
		save("Name", "", R.string.btn_ok);
		assertEquals(activity.getString(R.string.msg_main_goal_empty), ShadowToast.getTextOfLatestToast());
		save("Name", "49", R.string.btn_ok);
		// The message is compared as literal text, so the 50 minimum shows up in it; 49 is
		// refused.
		assertEquals("The goal must be at least 50", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(ProfileStore.loadProfiles(activity, Exercise.PUSHUPS).isEmpty());

		// Cancel closes the dialog and stores nothing.
		save("Name", "100", R.string.btn_cancel);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(ProfileStore.loadProfiles(activity, Exercise.PUSHUPS).isEmpty());
	}

	@Test
	public void defaultProfileCannotBeDeletedOrRenamed() {
		start(true);
		// At start only the default profile is selected, so both actions are refused with a toast.
		list.deleteButton.performClick();
		assertEquals(activity.getString(R.string.msg_delete_default), ShadowToast.getTextOfLatestToast());
		list.renameButton.performClick();
		assertEquals(activity.getString(R.string.msg_edit_default), ShadowToast.getTextOfLatestToast());
		assertEquals("[Default]", names().toString());
	}

	@Test
	public void lockedProfileOpensLockedDialogNotTheProfile() {
		ArrayList<Profile> stored = new ArrayList<>();
		stored.add(new Profile(1000, 120, "Mine", "", "", false));
		// Saved before start so that the list loads Mine when it is built.
		ProfileStore.saveProfiles(RuntimeEnvironment.getApplication(), Exercise.PUSHUPS, stored);
		start(false);

		// Clicks row 1, Mine, without premium. A LockedDialog opens and the selection stays on the
		// default row, index 0.
		list.listView.performItemClick(null, 1, 1);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof LockedDialog && dialog.isShowing());
		assertEquals(0, list.selectedIndex);

		// Pressing the purchase button leads on to a PurchaseDialog.
		find(dialog.getWindow().getDecorView(), R.string.btn_purchase).performClick();
		idle();
		assertTrue(ShadowDialog.getLatestDialog() instanceof app.purchase.PurchaseDialog);
	}

	@Test
	public void continueMakesTheChosenProfileCurrent() {
		start(false);
		list.continueButton.performClick();
		idle();
		// The chosen profile's id is saved; the fallback of 0 differs from DEFAULT_ID, so a
		// missing value fails the check.
		assertEquals(ProfileStore.DEFAULT_ID, PreferenceHelper.getInt(0, activity, "state_selected_profile"));
		assertEquals(WeekView.State.WEEK, activity.mainLayout.mainScreen.tabPager.weekView.state);
		assertEquals("Default", activity.mainLayout.mainScreen.resultHolder.titleView.getText().toString());
	}

	@Test
	@Config(qualifiers = "w640dp-h360dp-land")
	public void continueOnAShortScreenShowsTheStartPage() {
		start(false);
		list.continueButton.performClick();
		idle();
		assertEquals(View.VISIBLE, activity.mainLayout.mainScreen.tabPager.weekView.startView.getVisibility());
	}
}

/*
 * Runs SyncDialog's import against a local SyncServer that listens on the port of the app's
 * sync_url string and gets a fresh temporary config file for each test. export stores data through
 * the same request and callbacks the app's export uses, then waits for the export-mode dialog.
 * importKey opens an import dialog and clicks its button. await polls while idling the main
 * looper, so Volley replies get delivered. The tests check the restored profiles, weeks, history
 * and list, and the toasts for an unknown key, unreadable data, a blank key and a stopped server.
 */
package data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.ViewGroup;

import com.belritor.pushups.R;
import com.belritor.pushups.main.MainActivity;

import java.io.File;
import java.net.URL;
import java.util.function.BooleanSupplier;

import app.billing.ExportErrorCallback;
import app.billing.ExportRequest;
import app.billing.PurchaseSyncCallback;
import app.model.Exercise;
import app.prefs.PreferenceHelper;
import model.Profile;
import popup.WeekView;
import store.ProfileStore;
import syncserver.SyncServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SyncDialogTest {

	private MainActivity activity;
	private SyncServer server;

	@Before
	public void setUp() throws Exception {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Each test's server gets its own new file, and deleteOnExit removes it when the JVM ends.
		File config = File.createTempFile("config", ".txt");
		config.deleteOnExit();
		server = SyncServer.start(new URL(activity.getString(R.string.sync_url)).getPort(), config.getPath());
	}

	@After
	public void tearDown() {
		// The network test stops the server itself and sets it to null, so it is not stopped
		// twice.
		if (server != null) server.stop();
	}

	/** Lets Volley's threads reach the server and runs the reply on the main looper. */
	private static void await(BooleanSupplier done) throws InterruptedException {
		// Tries at most 250 rounds of 20 ms, about five seconds. Each round idles the main looper,
		// where replies are delivered, and the final assert fails the test if the condition never
		// held.
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/** Stores data on the server the way the export does; its reply opens the dialog in export mode. */
	private void export(String key, String data) throws InterruptedException {
		// The same progress dialog goes to both the success and the error callback.
		ProgressDialog progress = new ProgressDialog(activity);
		httpkit.QueueFactory.create(activity).add(new ExportRequest(new PurchaseSyncCallback(progress, new SyncManager(), activity, key),
				new ExportErrorCallback(progress, activity), key, activity, data));
		await(() -> ShadowDialog.getLatestDialog() instanceof SyncDialog);
		SyncDialog shown = (SyncDialog) ShadowDialog.getLatestDialog();
		assertFalse(shown.importMode);
		assertEquals(key, shown.keyField.getText().toString());
		// Cancelled so that it no longer stands as the latest dialog while the import runs.
		shown.cancel();
	}

	/** Opens the import dialog, types the key and clicks its button. */
	private SyncDialog importKey(String key) {
		// The true argument makes this the import dialog, unlike the export-mode one checked in
		// export.
		SyncDialog dialog = new SyncDialog(activity, new SyncManager(), true, null);
		dialog.show();
		dialog.keyField.setText(key);
		// Finds the button by layout position: the last child of the key field's parent is a group
		// whose first child is clicked, so reordering that layout breaks this helper.
		ViewGroup content = (ViewGroup) dialog.keyField.getParent();
		((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0).performClick();
		return dialog;
	}

	/**
	 * The import click shows a ProgressDialog as the latest dialog; waiting until it closes means
	 * the request ended, whether with success or failure.
	 */
	private static void awaitProgressClosed() throws InterruptedException {
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog);
		await(() -> !progress.isShowing());
	}

	@Test
	public void importRestoresProfilesAndShowsTheList() throws Exception {
		// Profile 1000 is Anna with goal 150, three weeks and the test history "20;25;", which
		// gives two entries, plus a purchase flag.
		export("k1", "{\"profiles_1\":\"[{\\\"id\\\":1000,\\\"goal\\\":150,\\\"name\\\":\\\"Anna\\\"}]\",\"weeks_1000\":3,\"test_history_1000\":\"20;25;\",\"pushups_pro\":true}");
		// Leaves the profile list first, so the PROFILE state found after the import comes from
		// the import itself.
		activity.mainLayout.mainScreen.tabPager.weekView.profileList.continueButton.performClick();
		// Gives the default profile (id 1) five weeks, so the later check for 1 shows that the
		// import overwrote it.
		PreferenceHelper.saveWeeks(activity, new Profile(1, 100, "", "", "", true), 5);

		importKey("k1");
		awaitProgressClosed();

		Profile anna = ProfileStore.loadProfiles(activity, Exercise.PUSHUPS).get(0);
		assertEquals("Anna", anna.name);
		assertEquals(3, PreferenceHelper.getWeeks(activity, anna));
		assertEquals(2, PreferenceHelper.getHistory(activity, anna).size());
		// The default profile's values are replaced too, and a purchase never comes with the data.
		assertEquals(1, PreferenceHelper.getWeeks(activity, new Profile(1, 100, "", "", "", true)));
		assertFalse(PreferenceHelper.isPremium(activity));
		WeekView weekView = activity.mainLayout.mainScreen.tabPager.weekView;
		assertSame(WeekView.State.PROFILE, weekView.state);
		assertEquals("Anna", weekView.profileList.profiles.get(1).name);
	}

	@Test
	public void unknownKeyFindsNoData() throws Exception {
		importKey("nobody");
		awaitProgressClosed();
		// Nothing was exported under this key, so the server has nothing to return.
		assertEquals(activity.getString(R.string.msg_no_import_data), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unreadableDataClosesProgressWithError() throws Exception {
		// Stores text that is not JSON, so the import reply can't be parsed.
		export("k2", "not data");
		importKey("k2");
		awaitProgressClosed();
		assertEquals(activity.getString(R.string.msg_error), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void emptyKeySendsNothing() {
		// A key of spaces counts as empty: only a toast appears, the dialog stays open and no
		// progress dialog replaces it.
		SyncDialog dialog = importKey("  ");
		assertEquals(activity.getString(R.string.msg_nokey), ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		assertSame(dialog, ShadowDialog.getLatestDialog());
	}

	@Test
	public void unreachableServerGivesNetworkError() throws Exception {
		// With the port closed, Volley's request fails and the error callback shows the network
		// message.
		server.stop();
		server = null;
		importKey("k1");
		awaitProgressClosed();
		assertEquals(activity.getString(R.string.err_network), ShadowToast.getTextOfLatestToast());
	}
}

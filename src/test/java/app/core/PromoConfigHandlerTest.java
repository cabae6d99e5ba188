/*
 * Checks how the promo config sets the free-week preferences. The first test starts the app
 * against a local server on the config_url port and waits for FREE_WEEKS to appear. The other two
 * pass config text straight to onResult.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belritor.pushups.R;
import com.belritor.pushups.application.PowerApp;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.prefs.PreferenceHelper;
import syncserver.SyncServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PromoConfigHandlerTest {

	private final PowerApp app = (PowerApp) RuntimeEnvironment.getApplication();

	/**
	 * Passes -1 as the fallback, so -1 means the preference has not been written yet; the polling
	 * loop waits on that.
	 */
	private int freeWeeks() {
		return PreferenceHelper.getInt(-1, app, "FREE_WEEKS");
	}

	@Test
	public void startFetchesConfigAndSetsFreeWeeksInGroup() throws Exception {
		File config = File.createTempFile("config", ".txt");
		config.deleteOnExit();
		Files.write(config.toPath(), "FREE_WEEKS_PUSHUPS_START 4 FREE_WEEKS_PUSHUPS_END\nFREE_WEEKS_AB_PERCENT_START 100 FREE_WEEKS_AB_PERCENT_END\n".getBytes(StandardCharsets.UTF_8));
		// The server listens on the port named in config_url and serves the temporary file.
		SyncServer server = SyncServer.start(new URL(app.getString(R.string.config_url)).getPort(), config.getPath());
		try {
			// onCreate runs again while the server is up, so the start-up fetch reaches it.
			app.onCreate();
			// Polls for at most 250 × 20 ms, about 5 s, and idles the main looper each round so
			// work posted back to it gets to run.
			for (int i = 0; i < 250 && freeWeeks() == -1; i++) {
				Thread.sleep(20);
				shadowOf(Looper.getMainLooper()).idle();
			}
		} finally {
			// Stopping in finally frees the port even if the wait throws.
			server.stop();
		}
		assertEquals(4, freeWeeks());
		assertEquals(1, PreferenceHelper.getInt(-1, app, "FREE_WEEKS_AB_STATUS"));
	}

	@Test
	public void outsideGroupHasNoLimit() {
		// With an A/B percent of 0, FREE_WEEKS becomes 99999 instead of the configured 4.
		new PromoConfigHandler(2, app).onResult("FREE_WEEKS_PUSHUPS_START 4 FREE_WEEKS_PUSHUPS_END FREE_WEEKS_AB_PERCENT_START 0 FREE_WEEKS_AB_PERCENT_END");
		assertEquals(99999, freeWeeks());
	}

	@Test
	public void missingMarkerChangesNothing() {
		// The percent section has no END marker, so neither FREE_WEEKS nor AB_TEST_PERCENT is
		// written and both keep their -1 fallback.
		new PromoConfigHandler(2, app).onResult("FREE_WEEKS_PUSHUPS_START 4 FREE_WEEKS_PUSHUPS_END FREE_WEEKS_AB_PERCENT_START 100");
		assertEquals(-1, freeWeeks());
		assertEquals(-1, PreferenceHelper.getInt(-1, app, "AB_TEST_PERCENT"));
	}
}

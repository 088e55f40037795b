/*
 * Shared setup for the Robolectric tests. pointAppAtStub must run first in each test: it starts
 * one StubServer for the whole JVM, resets the stub's data files and request log, drops the cached
 * preferences and seeds the endpoints and the VPN state. startApp, reload and idleUntil then run
 * the main looper until a condition holds, sleeping in between so results from other threads can
 * arrive.
 */
package com.dorreTro.apps;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.dorreTro.apps.ui.MainboardActivity;
import com.dorretro.apps.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.storage.AppPreferences;
import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.VpnStatus;
import stub.StubServer;

/** Starts the stub server once, points a fresh app's settings at it and starts the main screen. */
public final class StubHost {
	/**
	 * Lives across all tests in the JVM; only its files and request log are reset per test.
	 */
	public static StubServer server;

	public static synchronized StubServer pointAppAtStub() throws Exception {
		if (server == null) {
			server = new StubServer();
			// The firestore properties point the document store at the stub over plain HTTP; they
			// are set once, together with the server.
			System.setProperty("firestore.host", server.host);
			System.setProperty("firestore.ssl", "false");
		}
		server.serversFile = Paths.get("stubs/data/servers.json");
		server.documentsFile = Paths.get("stubs/data/documents.json");
		server.requests.clear();
		// Clears the static cached preferences, which would otherwise outlive the test.
		AppPreferences.preferences = null;
		// api gives a folder URL with a trailing slash, so appending server/list yields
		// /api/server/list.
		AppPreferences.setAllApiEndpoints("[\"" + api("api") + "\"]");
		AppPreferences.getPreferences().edit().putString("dorretro_geo_api_endpoint", "http://" + server.host + "/geo.json").apply();
		// Resets the shared VpnStatus to not connected, since it keeps its state from one test to
		// the next.
		VpnStatus.updateState("NOPROCESS", "", ConnectionStatus.LEVEL_NOTCONNECTED);
		return server;
	}

	public static String api(String folder) {
		return "http://" + server.host + "/" + folder + "/";
	}

	/** Creates the main screen as Android does and waits until the server list and the geo lookup are in. */
	public static ActivityController<MainboardActivity> startApp() throws Exception {
		ActivityController<MainboardActivity> controller = Robolectric.buildActivity(MainboardActivity.class).setup();
		TextView label = controller.get().findViewById(R.id.txtLabelName);
		// Waits for both the reload toast and the server label leaving its Select server text,
		// since the list load and the server pick can end at different times.
		idleUntil(() -> "Successfully  reloaded : ".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))
				&& !"Select server".contentEquals(label.getText()));
		return controller;
	}

	/** Taps the reload button after the repeat guard and waits until the load has ended. */
	public static void reload(MainboardActivity activity) throws InterruptedException {
		// Counting toasts rather than matching text lets a reload that ends in an error toast end
		// the wait too.
		int toasts = ShadowToast.shownToastCount();
		passTime();
		activity.fetchButton.performClick();
		idleUntil(() -> ShadowToast.shownToastCount() > toasts && !activity.progressDialog.isShowing());
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Lets two seconds pass, past the one-second repeat guards. */
	public static void passTime() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	/**
	 * Writes a new temp file on each call, for swapping the stub's data in one test.
	 */
	public static Path file(String text) throws Exception {
		Path path = Files.createTempFile("stub", ".json");
		Files.writeString(path, text);
		return path;
	}

	/** Runs the main looper until done holds, for ten seconds at most. */
	public static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// 1000 rounds of idle plus a 10 ms sleep make the ten-second bound.
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			Thread.sleep(10);
		}
		fail("timed out");
	}
}

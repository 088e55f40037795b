package com.dorreTro.apps;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import app.storage.AppPreferences;
import h.a.a.j.e_2;
import h.a.a.j.z;
import stub.StubServer;

/** Starts the stub server once and points a fresh app's settings at it. */
public final class StubHost {
	static StubServer server;

	public static synchronized StubServer pointAppAtStub() throws Exception {
		if (server == null) {
			server = new StubServer();
			System.setProperty("firestore.host", server.host);
			System.setProperty("firestore.ssl", "false");
		}
		AppPreferences.preferences = null;
		AppPreferences.setAllApiEndpoints("[\"http://" + server.host + "/api/\"]");
		AppPreferences.getPreferences().edit().putString("dorretro_geo_api_endpoint", "http://" + server.host + "/geo.json").apply();
		z.updateState("NOPROCESS", "", e_2.LEVEL_NOTCONNECTED);
		server.requests.clear();
		return server;
	}

	/** Runs the main looper until done holds, for ten seconds at most. */
	public static void idleUntil(BooleanSupplier done) throws InterruptedException {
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

/*
 * Checks the long press on the reload button, which fetches the endpoint list from the document
 * store that StubHost points at the stub. A found document replaces the stored endpoints, and the
 * next resume loads the server list from one of them; a missing document leaves the endpoints as
 * they were and still closes the progress dialog.
 */
package com.dorreTro.apps;

import static com.dorreTro.apps.StubHost.api;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorreTro.apps.ui.MainboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.storage.AppPreferences;
import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FirestoreSyncTest {

	@Test
	public void aLongPressStoresTheEndpointsThatTheNextResumeUses() throws Exception {
		StubServer server = StubHost.pointAppAtStub();
		ActivityController<MainboardActivity> controller = StubHost.startApp();
		MainboardActivity activity = controller.get();
		activity.fetchButton.performLongClick();
		StubHost.idleUntil(() -> "Successfully  collection stored. :)".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		assertFalse(activity.progressDialog.isShowing());
		// The stub's document holds the two mirror endpoints, stored as one JSON array string.
		assertEquals("[\"" + api("mirror/api") + "\",\"" + api("mirror2/api") + "\"]", AppPreferences.getAllApiEndpoints());

		controller.pause().resume();
		server.requests.clear();
		StubHost.reload(activity);
		assertEquals("Successfully  reloaded : ", ShadowToast.getTextOfLatestToast());
		// The first request after the resume must go to one of the two mirrors, since the old api
		// endpoint is gone; the pattern accepts mirror and mirror2.
		assertTrue(server.requests.get(0), server.requests.get(0).matches("POST /mirror2?/api/server/list"));
	}

	@Test
	public void aMissingDocumentLeavesTheEndpointsAndClosesTheDialog() throws Exception {
		// With an empty JSON object as the documents file, no endpoints are found.
		StubHost.pointAppAtStub().documentsFile = StubHost.file("{}");
		MainboardActivity activity = StubHost.startApp().get();
		String before = AppPreferences.getAllApiEndpoints();
		activity.fetchButton.performLongClick();
		// Read right after the press, before the looper runs the fetch, so the dialog must already
		// be shown.
		assertTrue(activity.progressDialog.isShowing());
		StubHost.idleUntil(() -> !activity.progressDialog.isShowing());
		assertEquals(before, AppPreferences.getAllApiEndpoints());
	}
}

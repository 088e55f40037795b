/*
 * Tests the server list load, the picker and the choice of a starting server, all against the
 * stub. Each test begins from a freshly started app, so the table already holds the stub's five
 * servers and one is selected. The pick follows the stored ASN and the active network type, which
 * assertPick sets before each reload, and servers writes a trimmed copy of the stub's list to
 * force the fallbacks. The failure cases swap apiUrls or the geo endpoint for paths that fail or
 * answer with something other than a list.
 */
package com.dorreTro.apps;

import static com.dorreTro.apps.StubHost.reload;
import static com.dorreTro.apps.StubHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.dorreTro.apps.ui.MainboardActivity;
import com.dorretro.apps.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import app.dialog.ServerPickerDialog;
import app.model.Server;
import app.storage.AppPreferences;
import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ServersTest {
	StubServer server;
	MainboardActivity activity;

	@Before
	public void setUp() throws Exception {
		server = StubHost.pointAppAtStub();
		activity = StubHost.startApp().get();
	}

	@Test
	public void reloadFillsTheTableAndASecondTapWithinASecondOnlyToasts() throws Exception {
		// Empties the table first so the five rows afterwards come from this reload.
		activity.serverDb.getWritableDatabase().delete("Servers", null, null);
		reload(activity);
		assertEquals("Successfully  reloaded : ", ShadowToast.getTextOfLatestToast());
		assertEquals(5, activity.serverDb.getAllServers().size());

		// A tap right after the reload, with no passTime, falls inside the one-second guard: it
		// only toasts and sends no request.
		int requests = server.requests.size();
		activity.fetchButton.performClick();
		assertEquals("reload configuration.", ShadowToast.getTextOfLatestToast());
		assertEquals(requests, server.requests.size());
	}

	@Test
	public void thePickerListsEveryServerNarrowsAsOneTypesAndSelectsThePick() {
		activity.selectedServerLayout.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		ServerPickerDialog<?> dialog = (ServerPickerDialog<?>) ShadowDialog.getLatestDialog();
		assertEquals(5, dialog.listView.getCount());
		// etis matches two of the five names ignoring case; row 1 of the narrowed list is server
		// 5, and the pick stores its id as the position, shows it and closes the dialog.
		dialog.searchField.setText("etis");
		assertEquals(2, dialog.listView.getCount());
		shadowOf(dialog.listView).performItemClick(1);
		assertEquals(5, AppPreferences.getCurrentSelectServerPosition());
		assertEquals("Etis WiFi", text(activity, R.id.txtLabelName));
		assertEquals("Abu Dhabi", text(activity, R.id.txtCountryName));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void theStartShowsTheIspLineAndPicksAServerOfTheCallersGroup() {
		// The ISP line joins city, IP and ISP name from the stub's geo answer, after a leading
		// space.
		assertEquals(" Dubai, 127.0.0.1, Loopback Telecom", text(activity, R.id.currentISPInfo));
		// The start must have picked a server whose country code is DU, shown with its name,
		// country and flag.
		Server selected = activity.serverDb.getServerById(String.valueOf(AppPreferences.getCurrentSelectServerPosition())).get(0);
		assertEquals("DU", selected.countryCode);
		assertEquals(selected.name, text(activity, R.id.txtLabelName));
		assertEquals("Dubai", text(activity, R.id.txtCountryName));
		assertNotNull(((ImageView) activity.findViewById(R.id.flagCurrentServer)).getDrawable());
	}

	@Test
	public void theGroupFollowsTheNetworkTypeAndAsnAndFallsBack() throws Exception {
		// Ids as these cases pin them: ASN 15802 on WiFi gives 3, ASN 5384 gives 4 on mobile and 5
		// on WiFi. Trimming the list shows the fallbacks: with only 3, 4 and 5, 15802 on mobile
		// takes 3; with only 4, 15802 on WiFi takes 4; with only 5, ASN 64500 takes 5.
		assertPick("15802", ConnectivityManager.TYPE_WIFI, 3);
		assertPick("5384", ConnectivityManager.TYPE_MOBILE, 4);
		assertPick("5384", ConnectivityManager.TYPE_WIFI, 5);
		server.serversFile = servers(3, 4, 5);
		assertPick("15802", ConnectivityManager.TYPE_MOBILE, 3);
		server.serversFile = servers(4);
		assertPick("15802", ConnectivityManager.TYPE_WIFI, 4);
		server.serversFile = servers(5);
		assertPick("64500", ConnectivityManager.TYPE_MOBILE, 5);
	}

	void assertPick(String asn, int networkType, int expectedId) throws Exception {
		// The ASN and network type are set before the reload, which makes the pick.
		AppPreferences.getPreferences().edit().putString("dorretro_geo_asn_number", asn).apply();
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, networkType, 0, true, NetworkInfo.State.CONNECTED));
		reload(activity);
		assertEquals(expectedId, AppPreferences.getCurrentSelectServerPosition());
	}

	/**
	 * Keeps only the stub's entries with the given ids, in file order; the file it returns becomes
	 * the stub's list once assigned to serversFile.
	 */
	static Path servers(Integer... ids) throws Exception {
		JsonArray kept = new JsonArray();
		for (JsonElement server : JsonParser.parseString(Files.readString(Paths.get("stubs/data/servers.json"))).getAsJsonArray()) {
			if (Arrays.asList(ids).contains(server.getAsJsonObject().get("id").getAsInt())) {
				kept.add(server);
			}
		}
		return StubHost.file(kept.toString());
	}

	@Test
	public void failedRequestsAndAnswersThatAreNotTheListMoveToTheNextAttemptUntilTheUrlsRunOut() throws Exception {
		String down = StubHost.api("down");
		// Three URLs give three attempts, one per URL; each failed request moves on, and when they
		// run out a toast reports it.
		activity.apiUrls = new JSONArray(Arrays.asList(down, down, down));
		server.requests.clear();
		reload(activity);
		assertEquals("Unable to Server API: Please Contact your services provider.", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("POST /down/server/list", "POST /down/server/list", "POST /down/server/list"), server.requests);

		// geo.json answers but not with a server list, so each answer counts as a failed attempt;
		// the trailing ? turns the appended server/list into a query, which is why the log shows
		// POST /geo.json.
		String notTheList = "http://" + server.host + "/geo.json?";
		activity.apiUrls = new JSONArray(Arrays.asList(notTheList, notTheList, notTheList));
		server.requests.clear();
		reload(activity);
		assertEquals("Unable to Server API: Please Contact your services provider.", ShadowToast.getTextOfLatestToast());
		assertEquals(Collections.nCopies(3, "POST /geo.json"), server.requests);
	}

	@Test
	public void aGeoLookupThatKeepsFailingGivesUpAfterThreeTries() throws Exception {
		// The geo endpoint becomes a failing path; three requests and a hidden loading bar show
		// the lookup stopped after three tries.
		AppPreferences.getPreferences().edit().putString("dorretro_geo_api_endpoint", StubHost.api("down") + "geo").apply();
		server.requests.clear();
		activity.fetchGeoInfo();
		StubHost.idleUntil(() -> activity.serverLoadingBar.getVisibility() == View.GONE);
		assertEquals(Collections.nCopies(3, "POST /down/geo"), server.requests);
	}

	@Test
	public void aListWithNoServersLeavesTheTableAsItWas() throws Exception {
		// An empty array from the stub must raise its own toast and keep the five rows already
		// stored.
		server.serversFile = StubHost.file("[]");
		reload(activity);
		assertEquals("unable to servers: contact your services provider.", ShadowToast.getTextOfLatestToast());
		assertEquals(5, activity.serverDb.getAllServers().size());
	}
}

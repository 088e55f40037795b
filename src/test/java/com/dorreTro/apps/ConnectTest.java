/*
 * Drives the main screen's connect flow against the stub server and an in-process OpenVPNService.
 * setUp points the app at the stub, stores one blocked app, creates the service and registers its
 * binder, then starts the activity. connectWithPin runs a check the stub refuses, and
 * grantAndStart then feeds a granted answer straight to UserDurationListener and does by hand
 * Android's part in starting LaunchVPN and the service. The tests read view visibility, texts,
 * errors and VpnStatus to check each state.
 */
package com.dorreTro.apps;

import static com.dorreTro.apps.StubHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;

import com.dorreTro.apps.ui.MainboardActivity;
import com.dorretro.apps.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.security.Permission;
import java.time.Duration;
import java.util.Collections;

import app.listeners.UserDurationListener;
import app.storage.AppPreferences;
import de.blinkt.openvpn.LaunchVPN;
import de.blinkt.openvpn.VpnProfile;
import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.VpnStatus;
import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ConnectTest {
	/**
	 * A minimal config with a remote line; without that line the converter returns null, as the
	 * last profile assertion shows.
	 */
	static final String CONFIG = "client\ndev tun\nremote vpn.example.test 1194\n";
	StubServer server;
	OpenVPNService service;
	MainboardActivity activity;

	@Before
	public void setUp() throws Exception {
		server = StubHost.pointAppAtStub();
		AppPreferences.getPreferences().edit()
				.putString("dorretro_ALL_BLOCKED_APP_ID", "{\"packages\":[{\"packageName\":\"com.example.blocked\"}]}").apply();
		Application app = RuntimeEnvironment.getApplication();
		service = Robolectric.buildService(OpenVPNService.class).create().get();
		// Robolectric starts no real services, so the binder from onBind is registered here; a
		// bindService call naming OpenVPNService then gets this same service.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, OpenVPNService.class),
				service.onBind(new Intent(OpenVPNService.START_SERVICE)));
		activity = StubHost.startApp().get();
	}

	/** Connects with the PIN; the stub's expiry check refuses it. */
	void connectWithPin(String pin) throws Exception {
		((RadioButton) activity.authTypeGroup.getChildAt(0)).performClick();
		// Child 0 of the group is the PIN option.
		activity.pinInput.setText(pin);
		// Lets the one-second repeat guard left by the start run out, or the tap would be ignored.
		StubHost.passTime();
		activity.connectButton.performClick();
		// The refused check brings the connect button back, which marks the end of the attempt.
		StubHost.idleUntil(() -> activity.connectButton.getVisibility() == View.VISIBLE);
	}

	/** Hands a granted check to the listener and does Android's part in starting LaunchVPN and the service. */
	void grantAndStart() {
		// Clears earlier service starts so getNextStartedService below returns the one this grant
		// causes.
		shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
		// The success body goes to the listener directly rather than through the stub, and it must
		// start LaunchVPN as the next activity.
		new UserDurationListener(activity, "1234", "Accept")
				.onSuccess("{\"type\":\"success\",\"status\":200,\"message\":\"Valid until 2027-01-31\"}", 0);
		Intent launch = shadowOf(activity).getNextStartedActivity();
		assertEquals(LaunchVPN.class.getName(), launch.getComponent().getClassName());
		// setup runs LaunchVPN through create to resume, which records the service start on the
		// shadow.
		Robolectric.buildActivity(LaunchVPN.class, launch).setup();
		// The recorded intent is delivered by hand because Robolectric only records startService
		// calls.
		service.onStartCommand(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(), 0, 1);
	}

	@Test
	public void theInputChecksStopAConnectAndOnlyAPassedTapStartsTheRepeatGuard() throws Exception {
		((RadioButton) activity.authTypeGroup.getChildAt(0)).performClick();
		// Starts on the PIN tab with an empty PIN; each failed check below sets an error on its
		// own field, in the order PIN, username, password.
		StubHost.passTime();
		activity.connectButton.performClick();
		assertEquals("PIN Required!", activity.pinInput.getError().toString());
		((RadioButton) activity.authTypeGroup.getChildAt(1)).performClick();
		activity.connectButton.performClick();
		assertEquals("Username Required!", activity.usernameInput.getError().toString());
		activity.usernameInput.setText("ann");
		activity.connectButton.performClick();
		assertEquals("Password Required!", activity.passwordInput.getError().toString());
		activity.passwordInput.setText("pw");
		// With position -1 the tap must not start connecting, so the connect button stays shown.
		AppPreferences.setCurrentSelectServerPosition(-1);
		activity.connectButton.performClick();
		assertEquals(View.VISIBLE, activity.connectButton.getVisibility());

		// Position 1 passes every check and shows the connecting view; the failed taps before it
		// started no guard, but the second tap right after this one falls inside it, so only one
		// durations request reaches the stub.
		AppPreferences.setCurrentSelectServerPosition(1);
		activity.connectButton.performClick();
		assertEquals(View.VISIBLE, activity.connectingLayout.getVisibility());
		activity.connectButton.performClick();
		StubHost.idleUntil(() -> activity.connectButton.getVisibility() == View.VISIBLE);
		// Filters the stub's log to duration checks so the geo and list requests made at start do
		// not count.
		assertEquals(Collections.singletonList("POST /api/user/durations"),
				server.requests.stream().filter(request -> request.endsWith("user/durations")).collect(java.util.stream.Collectors.toList()));
	}

	@Test
	public void aRefusedConnectShowsTheMessageInRedAndBringsTheButtonBack() throws Exception {
		connectWithPin("1234");
		// The stub's refusal text is shown in textDuration in red, and the connecting view is
		// hidden again.
		assertEquals("Account 1234 has no active subscription", text(activity, R.id.textDuration));
		assertEquals(Color.RED, activity.<android.widget.TextView>findViewById(R.id.textDuration).getCurrentTextColor());
		assertEquals(View.GONE, activity.connectingLayout.getVisibility());
	}

	@Test
	public void aRefusalWith503WarnsAndClearsTheExpiry() {
		// A 503 error answer must raise a dialog with its message, empty the stored expiry and the
		// duration text, and bring the connect button back.
		new UserDurationListener(activity, "1234", "Accept")
				.onSuccess("{\"type\":\"error\",\"status\":503,\"message\":\"Service closed\"}", 0);
		assertEquals("Service closed", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals("", AppPreferences.getUserExpiryDate());
		assertEquals("", text(activity, R.id.textDuration));
		assertEquals(View.VISIBLE, activity.connectButton.getVisibility());
	}

	@Test
	public void aGrantedCheckStartsTheVpnAndShowsTheConnectedViewWithARunningTimer() throws Exception {
		connectWithPin("1234");
		grantAndStart();
		assertEquals(View.VISIBLE, activity.processingLayout.getVisibility());
		// Running the queued main-thread work moves the screen from the processing view to the
		// connected one.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, activity.connectedLayout.getVisibility());
		assertEquals(View.VISIBLE, activity.disconnectButton.getVisibility());
		assertEquals(View.GONE, activity.connectButton.getVisibility());
		assertEquals("Valid until 2027-01-31", text(activity, R.id.textDuration));
		// Moves the stored start back 65 seconds, which reads as 00:01:05; the few seconds more
		// the timer may count still leave the 00:01:0 prefix.
		AppPreferences.getPreferences().edit()
				.putLong("dorretro_vpn_connect_time_start", System.currentTimeMillis() - 65_000).apply();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(text(activity, R.id.vpnRunTimers).startsWith("00:01:0"));
	}

	@Test
	public void theProfileCarriesTheChosenCredentialsAndTheBlockedApps() {
		AppPreferences.getPreferences().edit().putString("dorretro_user_username", "ann")
				.putString("dorretro_user_password", "pw").putString("dorretro_user_pin_number", "1234").apply();
		((RadioButton) activity.authTypeGroup.getChildAt(1)).performClick();
		// On the username tab the profile's name and username are the stored username and its
		// password is the stored password.
		VpnProfile profile = MainboardActivity.startConfigImportConverter(activity, CONFIG);
		assertEquals("ann|ann|pw", profile.mName + "|" + profile.mUsername + "|" + profile.mPassword);
		assertEquals(Collections.singleton("com.example.blocked"), profile.mAllowedAppsVpn);
		((RadioButton) activity.authTypeGroup.getChildAt(0)).performClick();
		// On the PIN tab the name is masked, the PIN becomes the username and the password is the
		// fixed Accept.
		profile = MainboardActivity.startConfigImportConverter(activity, CONFIG);
		assertEquals("*****|1234|Accept", profile.mName + "|" + profile.mUsername + "|" + profile.mPassword);
		assertNull(MainboardActivity.startConfigImportConverter(activity, "client\ndev tun\n"));
	}

	@Test
	public void byteCountsShowEachSpeedInItsOwnViewWithItsUnit() {
		// The third and fourth arguments drive the two views: in the second call upload shows 999
		// byte/s from the fourth, not a kb figure from 2499. Larger values show as whole units,
		// 1500 as 1 kb/s and 2500000 as 2 mb/s.
		activity.updateByteCount(999, 1500, 999, 1500);
		assertEquals("999 byte/s", text(activity, R.id.txtDownload));
		assertEquals("1 kb/s", text(activity, R.id.txtUpload));
		activity.updateByteCount(2500999, 2499, 2500000, 999);
		assertEquals("2 mb/s", text(activity, R.id.txtDownload));
		assertEquals("999 byte/s", text(activity, R.id.txtUpload));
	}

	@Test
	public void aTapOnTheConnectingViewAndTheDisconnectButtonStopTheVpn() throws Exception {
		connectWithPin("1234");
		grantAndStart();
		// A tap on the connecting view while connected must stop the VPN just as the disconnect
		// button does.
		activity.connectingLayout.performClick();
		assertNotConnected();

		// A second grant reconnects, and seven seconds of looper time run the timer before the
		// disconnect, which must reset it to 00:00:00.
		grantAndStart();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
		activity.disconnectButton.performClick();
		assertNotConnected();
		assertEquals("00:00:00", text(activity, R.id.vpnRunTimers));
	}

	void assertNotConnected() {
		// Runs pending main-thread work so the stop reaches the views before they are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(VpnStatus.isVPNActive());
		assertEquals(View.VISIBLE, activity.notConnectedLayout.getVisibility());
		assertEquals(View.VISIBLE, activity.connectButton.getVisibility());
		assertEquals(View.GONE, activity.disconnectButton.getVisibility());
	}

	@Test
	public void theStatesSwitchTheViewsAndOnlyNoProcessAndExitingResetTheTimer() {
		// States are pushed through VpnStatus directly, so only the activity's reaction to them is
		// under test, not the service.
		VpnStatus.updateState("AUTH", "", ConnectionStatus.LEVEL_CONNECTING);
		assertEquals(View.VISIBLE, activity.processingLayout.getVisibility());
		assertEquals(View.GONE, activity.fetchButton.getVisibility());
		assertFalse(activity.pinInput.isFocusable());

		// Seeds a nonzero timer to see which states reset it: the cancelled password prompt keeps
		// it, EXITING clears it.
		activity.<android.widget.TextView>findViewById(R.id.vpnRunTimers).setText("00:00:09");
		VpnStatus.updateState("USER_VPN_PASSWORD_CANCELLED", "", ConnectionStatus.LEVEL_NOTCONNECTED);
		assertEquals(View.VISIBLE, activity.connectButton.getVisibility());
		assertEquals(View.VISIBLE, activity.notConnectedLayout.getVisibility());
		assertTrue(activity.pinInput.isFocusable());
		assertEquals("00:00:09", text(activity, R.id.vpnRunTimers));

		VpnStatus.updateState("EXITING", "", ConnectionStatus.LEVEL_NOTCONNECTED);
		assertEquals(View.VISIBLE, activity.fetchButton.getVisibility());
		assertEquals("00:00:00", text(activity, R.id.vpnRunTimers));
	}

	@Test
	public void exitAsksFirstThenStopsTheVpnFinishesAndExits() throws Exception {
		connectWithPin("1234");
		grantAndStart();
		shadowOf(Looper.getMainLooper()).idle();
		activity.exitButton.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Closing VPN Client", shadowOf(dialog).getTitle().toString());
		assertTrue(VpnStatus.isVPNActive());

		// The security manager turns System.exit into a SecurityException so the test JVM
		// survives; checkPermission allows everything else, and the catch digs the exception out
		// of whatever wraps it.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			fail("no exit");
		} catch (RuntimeException e) {
			Throwable cause = e;
			while (!(cause instanceof SecurityException)) {
				cause = cause.getCause();
			}
			assertEquals("exit 0", cause.getMessage());
		} finally {
			// Removed in every case so later tests run without it.
			System.setSecurityManager(null);
		}
		assertFalse(VpnStatus.isVPNActive());
		assertTrue(activity.isFinishing());
	}
}

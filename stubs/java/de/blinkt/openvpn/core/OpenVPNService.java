// Stand-in for the OpenVPN service (a VPN is a device this machine lacks): for the profile it is
// started with it reports a connecting state, then CONNECTED; its binder stops it with NOPROCESS.
package de.blinkt.openvpn.core;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.Locale;

import de.blinkt.openvpn.LaunchVPN;
import de.blinkt.openvpn.VpnProfile;

/**
 * Plain Service, where the library's extends VpnService.
 */
public class OpenVPNService extends Service {
	public static final String START_SERVICE = "de.blinkt.openvpn.START_SERVICE";

	final Handler handler = new Handler(Looper.getMainLooper());

	final IOpenVPNServiceInternal.Stub binder = new IOpenVPNServiceInternal.Stub() {
		@Override
		public void stopVPN(boolean replaceConnection) {
			handler.removeCallbacksAndMessages(null);
			VpnStatus.updateState("NOPROCESS", "", ConnectionStatus.LEVEL_NOTCONNECTED);
			stopSelf();
		}
	};

	/** @return the time since startMillis as HH:MM:SS, 00:00:00 before it */
	public static String p3(long startMillis) {
		long seconds = Math.max(0, System.currentTimeMillis() - startMillis) / 1000;
		return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return START_SERVICE.equals(intent.getAction()) ? binder : null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		VpnProfile profile = ProfileManager.get(intent == null ? null : intent.getStringExtra(LaunchVPN.EXTRA_KEY));
		if (profile == null) {
			stopSelf();
			return START_NOT_STICKY;
		}
		VpnStatus.updateState("CONNECTING", "connecting to " + profile.mName, ConnectionStatus.LEVEL_CONNECTING);
		// Reports CONNECTED on the next main-thread turn, where the library waits for the OpenVPN
		// process to come up.
		handler.post(() -> {
			ProfileManager.tmpprofile = profile;
			VpnStatus.setConnectedVpnProfile(profile.getUUIDString());
			VpnStatus.updateState("CONNECTED", "", ConnectionStatus.LEVEL_CONNECTED);
		});
		return START_NOT_STICKY;
	}
}

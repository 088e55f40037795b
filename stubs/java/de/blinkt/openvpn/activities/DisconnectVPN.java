// Stand-in for the OpenVPN library's disconnect activity: binds to OpenVPNService, stops the running
// connection and finishes.
package de.blinkt.openvpn.activities;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import de.blinkt.openvpn.core.IOpenVPNServiceInternal;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.VpnStatus;

public class DisconnectVPN extends Activity {
	final ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			try {
				// Stops at once, where the library's activity first asks in a dialog and also
				// marks the profile disconnected.
				IOpenVPNServiceInternal.Stub.asInterface(binder).stopVPN(false);
			} catch (RemoteException e) {
				VpnStatus.logException(e);
			}
			unbindService(this);
			finish();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		Intent intent = new Intent(this, OpenVPNService.class).setAction(OpenVPNService.START_SERVICE);
		bindService(intent, connection, Context.BIND_AUTO_CREATE);
	}
}

// Stand-in for the OpenVPN service's control interface, handed out by OpenVPNService's binder.
package de.blinkt.openvpn.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

public interface IOpenVPNServiceInternal {
	/** Stops the running connection. */
	void stopVPN(boolean replaceConnection) throws RemoteException;

	abstract class Stub extends Binder implements IOpenVPNServiceInternal {
		public static IOpenVPNServiceInternal asInterface(IBinder binder) {
			// Null for remote binders, which generated AIDL code proxies.
			return binder instanceof IOpenVPNServiceInternal ? (IOpenVPNServiceInternal) binder : null;
		}
	}
}

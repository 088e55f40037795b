// Stand-in for the OpenVPN service's control interface, handed out by OpenVPNService's binder.
package h.a.a.j;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

public interface i_2 {
	/** Stops the running connection. */
	void Z(boolean replaceConnection) throws RemoteException;

	abstract class a extends Binder implements i_2 {
		public static i_2 f0(IBinder binder) {
			return binder instanceof i_2 ? (i_2) binder : null;
		}
	}
}

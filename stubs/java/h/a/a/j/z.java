// Stand-in for the OpenVPN library's status hub: keeps the current state and hands each state and
// byte count to the listeners added.
package h.a.a.j;

import android.content.Intent;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class z {

	public interface d_2 {
		void f0(long in, long out, long diffIn, long diffOut);
	}

	public interface a {
		void w1(String state, String msg, int localizedResId, e_2 level, Intent intent);

		void G1(String uuid);
	}

	/** UUID of the last connected profile. */
	public static String j;

	static String state = "NOPROCESS";
	static String message = "";
	static e_2 level = e_2.LEVEL_NOTCONNECTED;
	static long lastIn;
	static long lastOut;
	static final List<d_2> byteCountListeners = new CopyOnWriteArrayList<>();
	static final List<a> stateListeners = new CopyOnWriteArrayList<>();

	/** @return whether a VPN connection is up or on its way */
	public static boolean h() {
		return level != e_2.LEVEL_NOTCONNECTED;
	}

	public static void c(d_2 listener) {
		byteCountListeners.add(listener);
	}

	public static void z(d_2 listener) {
		byteCountListeners.remove(listener);
	}

	/** Adds the listener and tells it the current state at once. */
	public static void a(a listener) {
		stateListeners.add(listener);
		listener.w1(state, message, 0, level, null);
	}

	public static void x(a listener) {
		stateListeners.remove(listener);
	}

	public static void o(Exception e) {
		Log.e("VpnStatus", "remote call failed", e);
	}

	public static void updateState(String newState, String newMessage, e_2 newLevel) {
		state = newState;
		message = newMessage;
		level = newLevel;
		for (a listener : stateListeners) {
			listener.w1(state, message, 0, level, null);
		}
	}

	public static void setConnectedVpnProfile(String uuid) {
		j = uuid;
		for (a listener : stateListeners) {
			listener.G1(uuid);
		}
	}

	/** Takes the connection's byte totals and hands them on with the change since the last call. */
	public static void updateByteCount(long in, long out) {
		long diffIn = in - lastIn;
		long diffOut = out - lastOut;
		lastIn = in;
		lastOut = out;
		for (d_2 listener : byteCountListeners) {
			listener.f0(in, out, diffIn, diffOut);
		}
	}
}

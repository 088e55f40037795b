// Stand-in for the OpenVPN library's status hub: keeps the current state and hands each state and
// byte count to the listeners added.
package de.blinkt.openvpn.core;

import android.content.Intent;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VpnStatus {

	public interface ByteCountListener {
		void updateByteCount(long in, long out, long diffIn, long diffOut);
	}

	public interface StateListener {
		void updateState(String state, String msg, int localizedResId, ConnectionStatus level, Intent intent);

		void setConnectedVPN(String uuid);
	}

	/** UUID of the last connected profile. */
	public static String mLastConnectedVPNUUID;

	static String state = "NOPROCESS";
	static String message = "";
	static ConnectionStatus level = ConnectionStatus.LEVEL_NOTCONNECTED;
	static long lastIn;
	static long lastOut;
	static final List<ByteCountListener> byteCountListeners = new CopyOnWriteArrayList<>();
	static final List<StateListener> stateListeners = new CopyOnWriteArrayList<>();

	/** @return whether a VPN connection is up or on its way */
	public static boolean isVPNActive() {
		return level != ConnectionStatus.LEVEL_NOTCONNECTED;
	}

	public static void addByteCountListener(ByteCountListener listener) {
		// Does not report the last counts on adding, unlike the library, which calls the new
		// listener at once.
		byteCountListeners.add(listener);
	}

	public static void removeByteCountListener(ByteCountListener listener) {
		byteCountListeners.remove(listener);
	}

	/** Adds the listener and tells it the current state at once. */
	public static void addStateListener(StateListener listener) {
		stateListeners.add(listener);
		listener.updateState(state, message, 0, level, null);
	}

	public static void removeStateListener(StateListener listener) {
		stateListeners.remove(listener);
	}

	public static void logException(Exception e) {
		Log.e("VpnStatus", "remote call failed", e);
	}

	public static void updateState(String newState, String newMessage, ConnectionStatus newLevel) {
		state = newState;
		message = newMessage;
		level = newLevel;
		for (StateListener listener : stateListeners) {
			// Gives resource id 0 and no intent, where the library passes the state's string
			// resource.
			listener.updateState(state, message, 0, level, null);
		}
	}

	public static void setConnectedVpnProfile(String uuid) {
		mLastConnectedVPNUUID = uuid;
		for (StateListener listener : stateListeners) {
			listener.setConnectedVPN(uuid);
		}
	}

	/** Takes the connection's byte totals and hands them on with the change since the last call. */
	public static void updateByteCount(long in, long out) {
		long diffIn = in - lastIn;
		long diffOut = out - lastOut;
		lastIn = in;
		lastOut = out;
		for (ByteCountListener listener : byteCountListeners) {
			listener.updateByteCount(in, out, diffIn, diffOut);
		}
	}
}

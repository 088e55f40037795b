// Stand-in for the OpenVPN library's profile manager: keeps the profiles by UUID in memory, so that
// LaunchVPN finds the profile that MainboardActivity stored.
package h.a.a.j;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import h.a.a.h_2;

public class v {
	/** The profile of the current connection, or null. */
	public static h_2 d;

	static v instance;
	static final Map<String, h_2> profiles = new HashMap<>();

	public static synchronized v f(Context context) {
		if (instance == null) {
			instance = new v();
		}
		return instance;
	}

	public static synchronized h_2 get(String uuid) {
		return uuid == null ? null : profiles.get(uuid);
	}

	/** Adds the profile to the list. */
	public void j(Context context, h_2 profile) {
		k(context, profile, false, false);
	}

	/** Saves the profile. */
	public static synchronized void k(Context context, h_2 profile, boolean updateVersion, boolean temporary) {
		profiles.put(profile.j(), profile);
	}

	/** Saves the profile list; it lives in memory here, so there is nothing to write. */
	public void l(Context context) {
	}

	/** Marks that no profile is connected any more. */
	public static void m(Context context) {
		d = null;
	}
}

// Stand-in for the OpenVPN library's profile manager: keeps the profiles by UUID in memory, so that
// LaunchVPN finds the profile that MainboardActivity stored.
package de.blinkt.openvpn.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import de.blinkt.openvpn.VpnProfile;

public class ProfileManager {
	/** The profile of the current connection, or null. */
	public static VpnProfile tmpprofile;

	static ProfileManager instance;
	static final Map<String, VpnProfile> profiles = new HashMap<>();

	public static synchronized ProfileManager getInstance(Context context) {
		if (instance == null) {
			instance = new ProfileManager();
		}
		return instance;
	}

	public static synchronized VpnProfile get(String uuid) {
		return uuid == null ? null : profiles.get(uuid);
	}

	/** Adds the profile to the list. */
	public void j(Context context, VpnProfile profile) {
		saveProfile(context, profile, false, false);
	}

	public static synchronized void saveProfile(Context context, VpnProfile profile, boolean updateVersion, boolean temporary) {
		// Keeps the profile in memory only, ignoring updateVersion and temporary; the library
		// writes it to a file and bumps its version.
		profiles.put(profile.getUUIDString(), profile);
	}

	/** Saves the profile list; it lives in memory here, so there is nothing to write. */
	public void saveProfileList(Context context) {
	}

	/** Marks that no profile is connected any more. */
	public static void setConntectedVpnProfileDisconnected(Context context) {
		tmpprofile = null;
	}
}

// Stand-in for the OpenVPN library's profile (a VPN is a device this machine lacks): the fields that
// MainboardActivity fills in before it hands the profile to the profile manager. k and Z are two
// more switches that it sets with the blocked apps.
package de.blinkt.openvpn;

import java.util.HashSet;
import java.util.UUID;

public class VpnProfile {
	public String mName;
	public String mUsername;
	public String mPassword;
	public HashSet<String> mAllowedAppsVpn = new HashSet<>();
	public boolean mAllowedAppsVpnAreDisallowed;
	public boolean k;
	public boolean Z;
	public boolean mTemporaryProfile;
	public UUID mUuid = UUID.randomUUID();

	public VpnProfile(String name) {
		this.mName = name;
	}

	public String getUUIDString() {
		return mUuid.toString();
	}
}

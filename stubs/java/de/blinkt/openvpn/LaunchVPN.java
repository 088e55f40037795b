// Stand-in for the OpenVPN library's launcher activity: starts OpenVPNService for the stored profile
// that the intent names, then finishes.
package de.blinkt.openvpn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.ProfileManager;

public class LaunchVPN extends Activity {
	public static final String EXTRA_KEY = "de.blinkt.openvpn.shortcutProfileUUID";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String uuid = getIntent().getStringExtra(EXTRA_KEY);
		// Skips the VpnService.prepare permission step that the library's launcher takes first.
		if (ProfileManager.get(uuid) != null) {
			startService(new Intent(this, OpenVPNService.class).putExtra(EXTRA_KEY, uuid));
		}
		finish();
	}
}

// Stand-in for the AppCompat helper that MainboardActivity asks for the device's MAC address.
package d.b.k;

import java.net.NetworkInterface;
import java.util.Collections;

public class r {
	/**
	 * @return the first hardware address of the device's network interfaces as "aa:bb:cc:dd:ee:ff",
	 * or null when none has one
	 */
	public static String Z() {
		try {
			for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				byte[] address = networkInterface.getHardwareAddress();
				if (address == null || address.length == 0) {
					continue;
				}
				StringBuilder text = new StringBuilder();
				for (byte part : address) {
					text.append(text.length() > 0 ? ":" : "").append(String.format("%02x", part));
				}
				return text.toString();
			}
		} catch (Exception ignored) {
		}
		return null;
	}
}

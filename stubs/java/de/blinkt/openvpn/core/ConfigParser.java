// Stand-in for the OpenVPN library's config parser: reads an OpenVPN client config, an option a
// line, and makes a profile named after its first "remote" host.
package de.blinkt.openvpn.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

import de.blinkt.openvpn.VpnProfile;

public class ConfigParser {

	public static class ConfigParseError extends Exception {
		public ConfigParseError(String message) {
			super(message);
		}
	}

	public final Map<String, String[]> options = new HashMap<>();

	public void parseConfig(Reader reader) throws IOException, ConfigParseError {
		BufferedReader lines = new BufferedReader(reader);
		String line;
		while ((line = lines.readLine()) != null) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#") || line.startsWith(";")) {
				continue;
			}
			if (line.startsWith("<")) {
				// An inline file such as <ca> ... </ca>: its lines are data, not options.
				String end = "</" + line.substring(1);
				while ((line = lines.readLine()) != null && !line.trim().equals(end)) {
				}
				if (line == null) {
					throw new ConfigParseError("unterminated inline block " + end);
				}
				continue;
			}
			String[] words = line.split("\\s+");
			// Keeps only each option's last line, split on whitespace; the library keeps every
			// occurrence and honours quoted arguments.
			options.put(words[0], words);
		}
	}

	public VpnProfile convertProfile() throws ConfigParseError {
		String[] remote = options.get("remote");
		if (remote == null || remote.length < 2) {
			throw new ConfigParseError("the config names no remote");
		}
		return new VpnProfile(remote[1]);
	}
}

// Stand-in for the OpenVPN library's config parser: reads an OpenVPN client config, an option a
// line, and makes a profile named after its first "remote" host.
package h.a.a.j;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

import h.a.a.h_2;

public class c_2 {

	public static class a extends Exception {
		public a(String message) {
			super(message);
		}
	}

	public final Map<String, String[]> options = new HashMap<>();

	public void j(Reader reader) throws IOException, a {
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
					throw new a("unterminated inline block " + end);
				}
				continue;
			}
			String[] words = line.split("\\s+");
			options.put(words[0], words);
		}
	}

	public h_2 c() throws a {
		String[] remote = options.get("remote");
		if (remote == null || remote.length < 2) {
			throw new a("the config names no remote");
		}
		return new h_2(remote[1]);
	}
}

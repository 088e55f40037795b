// Stand-in for the OpenVPN library's profile (a VPN is a device this machine lacks): the fields that
// MainboardActivity fills in before it hands the profile to the profile manager.
package h.a.a;

import java.util.HashSet;
import java.util.UUID;

public class h_2 {
	public final String name;
	public String d;
	public String z_2;
	public String y_2;
	public HashSet<String> X = new HashSet<>();
	public boolean Y;
	public boolean k;
	public boolean Z;
	public boolean l0;
	public UUID n0 = UUID.randomUUID();

	public h_2(String name) {
		this.name = name;
	}

	public String j() {
		return n0.toString();
	}
}

// Stand-in for the Firebase messaging token store: a token entry.
package e.c.d.p;

public class r0 {
	public static class a {
		public final String a;

		public a(String token) {
			this.a = token;
		}

		public static String b(a entry) {
			return entry == null ? null : entry.a;
		}
	}
}

// Part of the Firestore stand-in: a listen's options.
package e.c.d.n.q;

public class i_2 {
	public static class a {
		public boolean a;
		public boolean b;
		public boolean c;
	}
}

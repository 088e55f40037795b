// Part of the Firestore stand-in: a document reference, its key and its Firestore.
package e.c.d.n;

public class d_2 {
	public final e.c.d.n.s.g_2 a;
	public final g_2 b;

	public d_2(e.c.d.n.s.g_2 key, g_2 firestore) {
		this.a = key;
		this.b = firestore;
	}
}

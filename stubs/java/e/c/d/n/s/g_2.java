// Part of the Firestore stand-in: a document's key, its path.
package e.c.d.n.s;

public class g_2 {
	public final m_2 b;

	public g_2(m_2 path) {
		this.b = path;
	}
}

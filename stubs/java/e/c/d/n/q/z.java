// Part of the Firestore stand-in: a query at a path.
package e.c.d.n.q;

import e.c.d.n.s.m_2;

public class z {
	public final m_2 e_4;

	z(m_2 path) {
		this.e_4 = path;
	}

	public static z a(m_2 path) {
		return new z(path);
	}
}

// Part of the Firestore stand-in: a path as its segments.
package e.c.d.n.s;

import java.util.ArrayList;
import java.util.List;

public class a {
	public final List<String> b;

	public a(List<String> segments) {
		this.b = new ArrayList<>(segments);
	}

	/** @return the number of segments */
	public int u() {
		return b.size();
	}

	/** @return the segments joined by "/" */
	public String d() {
		return String.join("/", b);
	}
}

// Part of the Firestore stand-in: a document as read, its fields null when the store lacks it.
package e.c.d.n;

import java.util.Map;

public class e_2 {
	public final d_2 reference;
	final Map<String, Object> fields;

	public e_2(d_2 reference, Map<String, Object> fields) {
		this.reference = reference;
		this.fields = fields;
	}

	public Map<String, Object> c() {
		return fields;
	}
}

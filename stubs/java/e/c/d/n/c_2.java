// Part of the Firestore stand-in: turns the fields read for a document reference into its document.
package e.c.d.n;

import java.util.Map;

public class c_2 implements EventListener<Map<String, Object>> {
	final d_2 reference;
	final EventListener<e_2> listener;

	public c_2(d_2 reference, EventListener<e_2> listener) {
		this.reference = reference;
		this.listener = listener;
	}

	@Override
	public void a(Map<String, Object> fields, Exception error) {
		listener.a(error == null ? new e_2(reference, fields) : null, error);
	}
}

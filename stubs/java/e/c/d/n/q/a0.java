// Part of the Firestore stand-in: a listener on a query, given the fields of the document read.
package e.c.d.n.q;

import java.util.Map;

public class a0 {
	public final z a;
	final i_2.a options;
	final d_2<Map<String, Object>> listener;

	public a0(z query, i_2.a options, d_2<Map<String, Object>> listener) {
		this.a = query;
		this.options = options;
		this.listener = listener;
	}

	void onEvent(Map<String, Object> fields, Exception error) {
		listener.a(fields, error);
	}
}

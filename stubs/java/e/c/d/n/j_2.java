// Stand-in for the Firestore component of the Firebase app: the Firestore instances by database,
// and what they are made from.
package e.c.d.n;

import java.util.HashMap;
import java.util.Map;

import e.c.d.c_2;
import e.c.d.n.v.d_2;

public class j_2 {
	public final Map<String, g_2> a = new HashMap<>();
	public final c_2 b_3;
	/** The persistence key: the app's name. */
	public final String c;
	/** The project id. */
	public final String d = "default";
	public final d_2 e_4 = new d_2();

	public j_2(c_2 app) {
		this.b_3 = app;
		this.c = app.c;
	}
}

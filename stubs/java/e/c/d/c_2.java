// Stand-in for the Firebase app (Firebase is a server and a messaging service this machine lacks):
// the default app and its components.
package e.c.d;

import java.util.HashMap;
import java.util.Map;

import e.c.d.n.j_2;

public class c_2 {
	static c_2 defaultApp;

	public final String c = "[DEFAULT]";
	public Components d_4;

	public static synchronized c_2 b() {
		if (defaultApp == null) {
			defaultApp = new c_2();
		}
		return defaultApp;
	}

	/** Starts the app's components on first use. */
	public synchronized void a() {
		if (d_4 == null) {
			d_4 = new Components(this);
		}
	}

	public static class Components {
		final Map<Class<?>, Object> components = new HashMap<>();

		Components(c_2 app) {
			components.put(j_2.class, new j_2(app));
		}

		public <T> T a(Class<T> type) {
			return type.cast(components.get(type));
		}
	}
}

// Stand-in for Firestore: its settings come from the system properties firestore.host (host and
// port, default firestore.googleapis.com) and firestore.ssl (default true).
package e.c.d.n;

import e.c.d.c_2;
import e.c.d.n.q.q;
import e.c.d.n.v.d_2;

public class g_2 {

	public static class Settings {
		public final String a;
		public final boolean b;

		public Settings(String host, boolean ssl) {
			this.a = host;
			this.b = ssl;
		}
	}

	public final String a_4;
	/** The database id, "projects/<project>/databases/<database>". */
	public final String b;
	public final String c;
	public final c_2 d;
	public final d_2 e_4;
	public final Settings f;
	public q g;
	public final j_2 h;

	g_2(String projectId, String databaseId, String persistenceKey, c_2 app, d_2 queue, Settings settings, j_2 registry) {
		this.a_4 = projectId;
		this.b = databaseId;
		this.c = persistenceKey;
		this.d = app;
		this.e_4 = queue;
		this.f = settings;
		this.h = registry;
	}

	public static g_2 a(String persistenceKey, c_2 app, String projectId, String database, j_2 registry, d_2 queue) {
		Settings settings = new Settings(System.getProperty("firestore.host", "firestore.googleapis.com"),
				!"false".equals(System.getProperty("firestore.ssl")));
		return new g_2(projectId, "projects/" + projectId + "/databases/" + database, persistenceKey, app, queue,
				settings, registry);
	}
}

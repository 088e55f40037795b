// Part of the Firestore stand-in: where the database is, and the url of a document in it.
package e.c.d.n.q;

public class f_2 {
	public final String databaseId;
	public final String persistenceKey;
	public final String host;
	public final boolean ssl;

	public f_2(String databaseId, String persistenceKey, String host, boolean ssl) {
		this.databaseId = databaseId;
		this.persistenceKey = persistenceKey;
		this.host = host;
		this.ssl = ssl;
	}

	public String documentUrl(String path) {
		return (ssl ? "https" : "http") + "://" + host + "/v1/" + databaseId + "/documents/" + path;
	}
}

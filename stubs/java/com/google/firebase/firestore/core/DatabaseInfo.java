// Part of the Firestore stand-in: where the database is, and the url of a document in it.
package com.google.firebase.firestore.core;

public class DatabaseInfo {
	public final String databaseId;
	public final String persistenceKey;
	public final String host;
	public final boolean sslEnabled;

	public DatabaseInfo(String databaseId, String persistenceKey, String host, boolean sslEnabled) {
		this.databaseId = databaseId;
		this.persistenceKey = persistenceKey;
		this.host = host;
		this.sslEnabled = sslEnabled;
	}

	public String documentUrl(String path) {
		return (sslEnabled ? "https" : "http") + "://" + host + "/v1/" + databaseId + "/documents/" + path;
	}
}

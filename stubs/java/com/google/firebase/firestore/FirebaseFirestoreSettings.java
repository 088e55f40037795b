// Part of the Firestore stand-in: where the database is served.
package com.google.firebase.firestore;

public class FirebaseFirestoreSettings {
	public final String host;
	public final boolean sslEnabled;

	/**
	 * Public constructor, where Firestore builds settings through
	 * FirebaseFirestoreSettings.Builder.
	 */
	public FirebaseFirestoreSettings(String host, boolean sslEnabled) {
		this.host = host;
		this.sslEnabled = sslEnabled;
	}
}

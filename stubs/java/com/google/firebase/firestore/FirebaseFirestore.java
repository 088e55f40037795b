// Stand-in for Firestore: its settings come from the system properties firestore.host (host and
// port, default firestore.googleapis.com) and firestore.ssl (default true).
package com.google.firebase.firestore;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.firestore.core.FirestoreClient;
import com.google.firebase.firestore.util.AsyncQueue;

public class FirebaseFirestore {
	public final Context context;
	/** The database id, "projects/<project>/databases/<database>". */
	public final String databaseId;
	public final String persistenceKey;
	public final Object credentialsProvider;
	public final AsyncQueue asyncQueue;
	public final FirebaseFirestoreSettings settings;
	public FirestoreClient client;
	public final Object metadataProvider;

	FirebaseFirestore(Context context, String databaseId, String persistenceKey, Object credentialsProvider,
					  AsyncQueue asyncQueue, FirebaseFirestoreSettings settings, Object metadataProvider) {
		this.context = context;
		this.databaseId = databaseId;
		this.persistenceKey = persistenceKey;
		this.credentialsProvider = credentialsProvider;
		this.asyncQueue = asyncQueue;
		this.settings = settings;
		this.metadataProvider = metadataProvider;
	}

	public static FirebaseFirestore newInstance(Context context, FirebaseApp app, Object authProvider, String database,
												FirestoreMultiDbComponent registry, Object metadataProvider) {
		// Takes host and SSL from system properties, where Firestore starts from default settings
		// changed only through setFirestoreSettings.
		FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings(
				System.getProperty("firestore.host", "firestore.googleapis.com"),
				!"false".equals(System.getProperty("firestore.ssl")));
		return new FirebaseFirestore(context, "projects/" + app.projectId + "/databases/" + database, app.name,
				authProvider, new AsyncQueue(), settings, metadataProvider);
	}
}

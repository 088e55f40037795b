// Part of the Firestore stand-in: the client. A listen reads the query's document over HTTP from
// the configured host, on the queue's thread, and hands its fields (null when the store lacks it)
// or the error to the listener.
package com.google.firebase.firestore.core;

import android.content.Context;

import com.google.firebase.firestore.FirebaseFirestoreSettings;
import com.google.firebase.firestore.util.AsyncQueue;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class FirestoreClient {
	public final DatabaseInfo databaseInfo;
	public final AsyncQueue asyncQueue;

	public FirestoreClient(Context context, DatabaseInfo databaseInfo, FirebaseFirestoreSettings settings,
						   Object credentialsProvider, AsyncQueue asyncQueue, Object metadataProvider) {
		// Ignores context, settings, credentials and metadata provider, which Firestore's client
		// uses for persistence and sign-in.
		this.databaseInfo = databaseInfo;
		this.asyncQueue = asyncQueue;
	}

	public void verifyNotTerminated() {
		if (asyncQueue.isShutdown()) {
			throw new IllegalStateException("The client has already been terminated");
		}
	}

	void listen(QueryListener listener) {
		try {
			// Reads once over REST, where Firestore keeps a watch stream sending later changes.
			HttpURLConnection connection = (HttpURLConnection) new URL(databaseInfo.documentUrl(listener.query.path.canonicalString())).openConnection();
			connection.setConnectTimeout(3000);
			connection.setReadTimeout(3000);
			int status = connection.getResponseCode();
			if (status == HttpURLConnection.HTTP_NOT_FOUND) {
				listener.onEvent(null, null);
			} else if (status != HttpURLConnection.HTTP_OK) {
				listener.onEvent(null, new IOException("Firestore answered " + status));
			} else {
				try (Reader body = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
					Map<String, Object> fields = new Gson().fromJson(body, new TypeToken<Map<String, Object>>() {
					}.getType());
					listener.onEvent(fields, null);
				}
			}
		} catch (IOException e) {
			listener.onEvent(null, e);
		}
	}
}

// Part of the Firestore stand-in: the queue task that starts a listen on the client.
package com.google.firebase.firestore.core;

import java.util.concurrent.Callable;

public class ListenTask implements Callable<Void> {
	final FirestoreClient client;
	final QueryListener listener;

	public ListenTask(FirestoreClient client, QueryListener listener) {
		this.client = client;
		this.listener = listener;
	}

	@Override
	public Void call() {
		client.listen(listener);
		return null;
	}
}

// Part of the Firestore stand-in: the registration of a listen, what it was made of.
package com.google.firebase.firestore.core;

/**
 * Lacks the remove() of Firestore's registration.
 */
public class ListenerRegistrationImpl {
	final FirestoreClient client;
	final QueryListener queryListener;
	final AsyncEventListener<?> asyncListener;

	public ListenerRegistrationImpl(FirestoreClient client, QueryListener queryListener, AsyncEventListener<?> asyncListener) {
		this.client = client;
		this.queryListener = queryListener;
		this.asyncListener = asyncListener;
	}
}

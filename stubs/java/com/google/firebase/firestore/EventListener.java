// Part of the Firestore stand-in: one step of the listener chain, given a value or an error.
package com.google.firebase.firestore;

public interface EventListener<T> {
	/**
	 * Takes any Exception, unlike Firestore, whose listener takes a FirebaseFirestoreException.
	 */
	void onEvent(T value, Exception error);
}

// Part of the Firestore stand-in: where a read may come from; this store has only the server.
package com.google.firebase.firestore;

public enum Source {
	/**
	 * Lacks Firestore's SERVER and CACHE values.
	 */
	DEFAULT
}

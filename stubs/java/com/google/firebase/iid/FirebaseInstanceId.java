// Stand-in for the Firebase messaging service's instance id: gives the app an instance token once
// asked for one.
package com.google.firebase.iid;

import com.google.firebase.FirebaseApp;

import java.util.Objects;
import java.util.UUID;

public class FirebaseInstanceId {
	static FirebaseInstanceId instance;

	public final FirebaseApp app;
	Store.Token token;

	FirebaseInstanceId(FirebaseApp app) {
		this.app = app;
	}

	public static synchronized FirebaseInstanceId getInstance() {
		if (instance == null) {
			instance = new FirebaseInstanceId(FirebaseApp.getInstance());
		}
		return instance;
	}

	/** Checks that the app it is given is there. */
	public static void checkRequiredFirebaseOptions(FirebaseApp app) {
		Objects.requireNonNull(app, "FirebaseApp must not be null");
	}

	/** @return the stored token entry, or null before one is made */
	public synchronized Store.Token getTokenWithoutTriggeringSync() {
		return token;
	}

	/** @return whether the entry must be made anew */
	public boolean tokenNeedsRefresh(Store.Token entry) {
		// Only null is stale; the library also renews aged entries.
		return entry == null;
	}

	/** Asks for a new instance token and stores it. */
	public synchronized void startSync() {
		// A local random UUID, unlike the library's server-issued token.
		token = new Store.Token(UUID.randomUUID().toString());
	}
}

// Stand-in for the Firebase messaging service's instance id: gives the app an instance token once
// asked for one.
package com.google.firebase.iid;

import java.util.UUID;

import e.c.d.c_2;
import e.c.d.p.r0;

public class FirebaseInstanceId {
	static FirebaseInstanceId instance;

	public final c_2 b_3;
	r0.a token;

	FirebaseInstanceId(c_2 app) {
		this.b_3 = app;
	}

	public static synchronized FirebaseInstanceId g() {
		if (instance == null) {
			instance = new FirebaseInstanceId(c_2.b());
		}
		return instance;
	}

	/** Checks that the app it is given is there. */
	public static void d(c_2 app) {
		e.c.b.c.e0.h_2.t(app, "FirebaseApp must not be null");
	}

	/** @return the stored token entry, or null before one is made */
	public synchronized r0.a j() {
		return token;
	}

	/** @return whether the entry must be made anew */
	public boolean u(r0.a entry) {
		return entry == null;
	}

	/** Asks for a new instance token and stores it. */
	public synchronized void r() {
		token = new r0.a(UUID.randomUUID().toString());
	}
}

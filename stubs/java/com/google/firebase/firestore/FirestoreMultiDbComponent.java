// Stand-in for the Firestore component of the Firebase app: the Firestore instances by database,
// and what they are made from. This stand-in reads without a context or sign-in, so those stay null.
package com.google.firebase.firestore;

import android.content.Context;

import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;

public class FirestoreMultiDbComponent {
	public final Map<String, FirebaseFirestore> instances = new HashMap<>();
	public final FirebaseApp app;
	public final Context context = null;
	public final Object authProvider = null;
	public final Object metadataProvider = null;

	public FirestoreMultiDbComponent(FirebaseApp app) {
		this.app = app;
	}
}

// Stand-in for the Firebase app (Firebase is a server and a messaging service this machine lacks):
// the default app and its components.
package com.google.firebase;

import java.util.HashMap;
import java.util.Map;

import com.google.firebase.firestore.FirestoreMultiDbComponent;

public class FirebaseApp {
	static FirebaseApp defaultApp;

	public final String name = "[DEFAULT]";
	public final String projectId = "default";
	public ComponentRuntime componentRuntime;

	public static synchronized FirebaseApp getInstance() {
		// Creates the default app on first call, unlike Firebase, which throws
		// IllegalStateException when the default app was never initialized.
		if (defaultApp == null) {
			defaultApp = new FirebaseApp();
		}
		return defaultApp;
	}

	/** Starts the app's components on first use. */
	public synchronized void checkNotDeleted() {
		if (componentRuntime == null) {
			componentRuntime = new ComponentRuntime(this);
		}
	}

	public static class ComponentRuntime {
		final Map<Class<?>, Object> components = new HashMap<>();

		ComponentRuntime(FirebaseApp app) {
			components.put(FirestoreMultiDbComponent.class, new FirestoreMultiDbComponent(app));
		}

		public <T> T get(Class<T> type) {
			return type.cast(components.get(type));
		}
	}
}

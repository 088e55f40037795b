// Part of the Firestore stand-in: a listen's options.
package com.google.firebase.firestore.core;

public class EventManager {
	public static class ListenOptions {
		public boolean includeDocumentMetadataChanges;
		public boolean includeQueryMetadataChanges;
		public boolean waitForSyncWhenOnline;
	}
}

// Part of the Firestore stand-in: turns the fields read for a document reference into its document.
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentEventListener implements EventListener<Map<String, Object>> {
	final DocumentReference reference;
	final EventListener<DocumentSnapshot> listener;

	public DocumentEventListener(DocumentReference reference, EventListener<DocumentSnapshot> listener) {
		this.reference = reference;
		this.listener = listener;
	}

	@Override
	public void onEvent(Map<String, Object> fields, Exception error) {
		listener.onEvent(error == null ? new DocumentSnapshot(reference, fields) : null, error);
	}
}

// Part of the Firestore stand-in: a document as read, its fields null when the store lacks it.
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {
	public final DocumentReference reference;
	final Map<String, Object> fields;

	public DocumentSnapshot(DocumentReference reference, Map<String, Object> fields) {
		this.reference = reference;
		this.fields = fields;
	}

	public Map<String, Object> getData() {
		return fields;
	}
}

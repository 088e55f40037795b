// Part of the Firestore stand-in: a document's key, its path.
package com.google.firebase.firestore.model;

public class DocumentKey {
	public final ResourcePath path;

	public DocumentKey(ResourcePath path) {
		this.path = path;
	}
}

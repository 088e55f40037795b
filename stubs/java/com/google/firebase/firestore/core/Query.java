// Part of the Firestore stand-in: a query at a path.
package com.google.firebase.firestore.core;

import com.google.firebase.firestore.model.ResourcePath;

public class Query {
	public final ResourcePath path;

	Query(ResourcePath path) {
		this.path = path;
	}

	public static Query atPath(ResourcePath path) {
		return new Query(path);
	}
}

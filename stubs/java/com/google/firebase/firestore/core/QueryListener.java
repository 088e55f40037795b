// Part of the Firestore stand-in: a listener on a query, given the fields of the document read.
package com.google.firebase.firestore.core;

import java.util.Map;

public class QueryListener {
	public final Query query;
	final EventManager.ListenOptions options;
	final AsyncEventListener<Map<String, Object>> listener;

	public QueryListener(Query query, EventManager.ListenOptions options, AsyncEventListener<Map<String, Object>> listener) {
		this.query = query;
		this.options = options;
		this.listener = listener;
	}

	void onEvent(Map<String, Object> fields, Exception error) {
		listener.onEvent(fields, error);
	}
}

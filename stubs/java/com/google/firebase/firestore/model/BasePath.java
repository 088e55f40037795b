// Part of the Firestore stand-in: a path as its segments.
package com.google.firebase.firestore.model;

import java.util.ArrayList;
import java.util.List;

public class BasePath {
	public final List<String> segments;

	public BasePath(List<String> segments) {
		this.segments = new ArrayList<>(segments);
	}

	/** @return the number of segments */
	public int length() {
		return segments.size();
	}

	/** @return the segments joined by "/" */
	public String canonicalString() {
		return String.join("/", segments);
	}
}

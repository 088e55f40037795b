// Part of the Firestore stand-in: a resource path such as "collection/document".
package com.google.firebase.firestore.model;

import java.util.ArrayList;
import java.util.List;

public class ResourcePath extends BasePath {
	public ResourcePath(List<String> segments) {
		super(segments);
	}

	public static ResourcePath fromString(String path) {
		List<String> segments = new ArrayList<>();
		for (String segment : path.split("/")) {
			// Skips empty segments; Firestore rejects paths containing "//".
			if (!segment.isEmpty()) {
				segments.add(segment);
			}
		}
		return new ResourcePath(segments);
	}
}

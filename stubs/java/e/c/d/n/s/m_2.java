// Part of the Firestore stand-in: a resource path such as "collection/document".
package e.c.d.n.s;

import java.util.ArrayList;
import java.util.List;

public class m_2 extends a {
	public m_2(List<String> segments) {
		super(segments);
	}

	public static m_2 y(String path) {
		List<String> segments = new ArrayList<>();
		for (String segment : path.split("/")) {
			if (!segment.isEmpty()) {
				segments.add(segment);
			}
		}
		return new m_2(segments);
	}
}

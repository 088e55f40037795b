// Part of the Firestore stand-in: completes a one-time read's task with the document, or fails it
// with the error or when the store lacks the document.
package e.c.d.n;

public class b implements EventListener<e_2> {
	final e.c.b.b.k.j_2<e_2> result;
	final e.c.b.b.k.j_2<?> registration;
	final o_2 source;

	public b(e.c.b.b.k.j_2<e_2> result, e.c.b.b.k.j_2<?> registration, o_2 source) {
		this.result = result;
		this.registration = registration;
		this.source = source;
	}

	@Override
	public void a(e_2 document, Exception error) {
		if (error != null) {
			result.a.setException(error);
		} else if (document.c() == null) {
			result.a.setException(new IllegalStateException("Failed to get document because the document does not exist."));
		} else {
			result.a.m(document);
		}
	}
}

// Part of the Firestore stand-in: one step of the listener chain, given a value or an error.
package e.c.d.n;

public interface EventListener<T> {
	void a(T value, Exception error);
}

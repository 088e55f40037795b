// Part of the Firestore stand-in: hands each event on to a listener through an executor.
package e.c.d.n.q;

import java.util.concurrent.Executor;

import e.c.d.n.EventListener;

public class d_2<T> implements EventListener<T> {
	final Executor executor;
	final EventListener<T> listener;

	public d_2(Executor executor, EventListener<T> listener) {
		this.executor = executor;
		this.listener = listener;
	}

	@Override
	public void a(T value, Exception error) {
		executor.execute(() -> listener.a(value, error));
	}
}

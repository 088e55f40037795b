// Part of the Firestore stand-in: the queue task that starts a listen on the client.
package e.c.d.n.q;

import java.util.concurrent.Callable;

public class o_2 implements Callable<Void> {
	final q client;
	final a0 listener;

	public o_2(q client, a0 listener) {
		this.client = client;
		this.listener = listener;
	}

	@Override
	public Void call() {
		client.listen(listener);
		return null;
	}
}

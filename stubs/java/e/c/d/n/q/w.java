// Part of the Firestore stand-in: the registration of a listen, what it was made of.
package e.c.d.n.q;

public class w {
	final q client;
	final a0 queryListener;
	final d_2<?> asyncListener;

	public w(q client, a0 queryListener, d_2<?> asyncListener) {
		this.client = client;
		this.queryListener = queryListener;
		this.asyncListener = asyncListener;
	}
}

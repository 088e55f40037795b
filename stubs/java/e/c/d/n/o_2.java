// Part of the Firestore stand-in: where a read may come from; this store has only the server.
package e.c.d.n;

public enum o_2 {
	DEFAULT
}

// Part of the Firestore stand-in: the executor that runs a task at once on the calling thread.
package e.c.d.n.v;

import java.util.concurrent.Executor;

public class l_2 {
	public static final Executor a = Runnable::run;
}

// Part of the Firestore stand-in: the client's queue, one background thread that runs its tasks in
// order.
package e.c.d.n.v;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class d_2 {
	final ExecutorService executor = Executors.newSingleThreadExecutor(task -> {
		Thread thread = new Thread(task, "FirestoreWorker");
		thread.setDaemon(true);
		return thread;
	});

	public void a(Runnable task) {
		executor.execute(task);
	}

	public boolean isShutdown() {
		return executor.isShutdown();
	}
}

// Part of the Firestore stand-in: the client's queue, one background thread that runs its tasks in
// order.
package com.google.firebase.firestore.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncQueue {
	final ExecutorService executor = Executors.newSingleThreadExecutor(task -> {
		Thread thread = new Thread(task, "FirestoreWorker");
		thread.setDaemon(true);
		return thread;
	});

	public void enqueueAndForget(Runnable task) {
		executor.execute(task);
	}

	public boolean isShutdown() {
		return executor.isShutdown();
	}
}

// Part of the Firestore stand-in: runs a queue task's Callable, failing loudly on its error.
package com.google.firebase.firestore.util;

import java.util.concurrent.Callable;

public class CallableTask implements Runnable {
	final Callable<?> task;

	public CallableTask(Callable<?> task) {
		this.task = task;
	}

	@Override
	public void run() {
		try {
			task.call();
		} catch (Exception e) {
			throw new RuntimeException("Internal error in the Firestore queue", e);
		}
	}
}

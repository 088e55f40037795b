// Stand-in for the Play services task: completes once, with a result or an exception, and then
// calls each completion listener through its executor.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class Task<T> {
	boolean complete;
	T result;
	Exception exception;
	final List<Runnable> pending = new ArrayList<>();

	public void setResult(T value) {
		complete(value, null);
	}

	public void setException(Exception error) {
		complete(null, error);
	}

	void complete(T value, Exception error) {
		List<Runnable> listeners;
		synchronized (this) {
			if (complete) {
				throw new IllegalStateException("Task is already complete");
			}
			complete = true;
			result = value;
			exception = error;
			listeners = new ArrayList<>(pending);
			pending.clear();
		}
		for (Runnable listener : listeners) {
			listener.run();
		}
	}

	public Task<T> addOnCompleteListener(Executor executor, OnCompleteListener<T> listener) {
		Runnable call = () -> executor.execute(() -> listener.onComplete(this));
		synchronized (this) {
			if (!complete) {
				pending.add(call);
				return this;
			}
		}
		call.run();
		return this;
	}

	public synchronized boolean isSuccessful() {
		return complete && exception == null;
	}

	/**
	 * Returns null before completion and throws IllegalStateException on failure, unlike Play
	 * services, which throws IllegalStateException and RuntimeExecutionException respectively.
	 */
	public synchronized T getResult() {
		if (exception != null) {
			throw new IllegalStateException("The task failed", exception);
		}
		return result;
	}

	public synchronized Exception getException() {
		return exception;
	}
}

// Part of the Firestore stand-in: hands each event on to a listener through an executor.
package com.google.firebase.firestore.core;

import com.google.firebase.firestore.EventListener;

import java.util.concurrent.Executor;

public class AsyncEventListener<T> implements EventListener<T> {
	final Executor executor;
	final EventListener<T> listener;

	public AsyncEventListener(Executor executor, EventListener<T> listener) {
		this.executor = executor;
		this.listener = listener;
	}

	@Override
	public void onEvent(T value, Exception error) {
		// Never muted, unlike Firestore's, whose mute() drops later events.
		executor.execute(() -> listener.onEvent(value, error));
	}
}

// Part of the Firestore stand-in: completes a one-time read's task with the document, or fails it
// with the error or when the store lacks the document.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.TaskCompletionSource;

public class OneTimeReadListener implements EventListener<DocumentSnapshot> {
	final TaskCompletionSource<DocumentSnapshot> result;
	final TaskCompletionSource<?> registration;
	final Source source;

	public OneTimeReadListener(TaskCompletionSource<DocumentSnapshot> result, TaskCompletionSource<?> registration,
							   Source source) {
		this.result = result;
		this.registration = registration;
		this.source = source;
	}

	@Override
	public void onEvent(DocumentSnapshot document, Exception error) {
		if (error != null) {
			result.task.setException(error);
		} else if (document.getData() == null) {
			result.task.setException(new IllegalStateException("Failed to get document because the document does not exist."));
		} else {
			result.task.setResult(document);
		}
	}
}

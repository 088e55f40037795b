// Stand-in for the Play services task completion source: the task it completes.
package com.google.android.gms.tasks;

public class TaskCompletionSource<T> {
	/**
	 * Exposes the task as a field, unlike Play services, which offers getTask(), setResult and
	 * setException.
	 */
	public final Task<T> task = new Task<>();
}

// Stand-in for the Play services task executors: MAIN_THREAD runs a task on the main thread.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class TaskExecutors {
	public static final Executor MAIN_THREAD = task -> new Handler(Looper.getMainLooper()).post(task);
}

// Part of the Firestore stand-in: the executor that runs a task at once on the calling thread.
package com.google.firebase.firestore.util;

import java.util.concurrent.Executor;

public class Executors {
	public static final Executor DIRECT_EXECUTOR = Runnable::run;
}

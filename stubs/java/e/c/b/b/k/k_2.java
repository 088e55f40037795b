// Stand-in for the Play services task executors: a runs a task on the main thread.
package e.c.b.b.k;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class k_2 {
	public static final Executor a = task -> new Handler(Looper.getMainLooper()).post(task);
}

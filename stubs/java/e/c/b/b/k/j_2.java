// Stand-in for the Play services task completion source: the task it completes.
package e.c.b.b.k;

public class j_2<T> {
	public final d0<T> a = new d0<>();
}

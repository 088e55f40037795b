// Stand-in for the Play services task completion listener.
package e.c.b.b.k;

public interface d_2<T> {
	void a(d0<T> task);
}

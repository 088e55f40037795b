// Stand-in for the Google Play services precondition helper that the Firebase calls use.
package e.c.b.c.e0;

public class h_2 {
	public static <T> T t(T reference, Object errorMessage) {
		if (reference == null) {
			throw new NullPointerException(String.valueOf(errorMessage));
		}
		return reference;
	}
}

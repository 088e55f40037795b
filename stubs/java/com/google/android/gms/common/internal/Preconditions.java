// Stand-in for the Google Play services precondition helper that the Firebase calls use.
package com.google.android.gms.common.internal;

public class Preconditions {
	public static <T> T checkNotNull(T reference, Object errorMessage) {
		if (reference == null) {
			throw new NullPointerException(String.valueOf(errorMessage));
		}
		return reference;
	}
}

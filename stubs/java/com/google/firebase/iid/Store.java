// Stand-in for the Firebase messaging token store: a token entry.
package com.google.firebase.iid;

public class Store {
	public static class Token {
		public final String token;

		public Token(String token) {
			this.token = token;
		}

		public static String getTokenOrNull(Token entry) {
			return entry == null ? null : entry.token;
		}
	}
}

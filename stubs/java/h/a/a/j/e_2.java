// Stand-in for the OpenVPN library's connection level.
package h.a.a.j;

public enum e_2 {
	LEVEL_CONNECTED,
	LEVEL_CONNECTING,
	LEVEL_NOTCONNECTED
}

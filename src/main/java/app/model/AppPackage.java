/*
 * Holds one package name; ConnectTest expects such names in the VPN profile's allowed-apps set.
 */
package app.model;

/**
 * One entry of the stored blocked-app list's "packages" array, filled by Gson.
 */
public class AppPackage {
	public String packageName;
}

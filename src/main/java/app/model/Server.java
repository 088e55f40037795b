/*
 * Plain record of one server, whose toString gives its name so list widgets show and search by it.
 */
package app.model;

/**
 * One row of the Servers table, also filled by Gson from the server list JSON by these field names.
 */
public class Server {
	public int id;
	public String name;
	public String serverIp;
	public String countryCode;
	public String country;
	public String serverConfig;
	/**
	 * Kept as text; the tests pass "0".
	 */
	public String favoriteStatus;

	public Server(String id, String name, String serverIp, String countryCode, String country,
				  String serverConfig, String favoriteStatus) {
		// The id arrives as text and is parsed here, so "9" becomes 9 and a non-numeric id throws
		// NumberFormatException.
		this.id = Integer.parseInt(id);
		this.name = name;
		this.serverIp = serverIp;
		this.countryCode = countryCode;
		this.country = country;
		this.serverConfig = serverConfig;
		this.favoriteStatus = favoriteStatus;
	}

	// The server picker lists and searches the servers by name.
	@Override
	public String toString() {
		return name;
	}
}

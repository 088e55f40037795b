// Stand-in for the app's servers (the VPN API, the geo lookup and the Firestore document store),
// one small HTTP server on 127.0.0.1 that answers from the data files in stubs/data.
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves JSON on a loopback port the system picks, logging each request in order and rereading the
 * matching data file on every call, so a swapped volatile path takes effect on the next request.
 * Server lists come from a JSON array. The durations call always answers with an error body,
 * though the HTTP status stays 200. Geo rows are matched by the caller's own address. Documents
 * have "{host}" filled in with this server. Any other path gets 404.
 */
public class StubServer {
	public final HttpServer http;
	/** "127.0.0.1:port" */
	public final String host;
	/** Each request as "METHOD path", in order. */
	public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
	public volatile Path serversFile = Paths.get("stubs/data/servers.json");
	public volatile Path geoFile = Paths.get("stubs/data/geo.tsv");
	public volatile Path documentsFile = Paths.get("stubs/data/documents.json");

	public StubServer() throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		host = "127.0.0.1:" + http.getAddress().getPort();
		http.createContext("/", this::handle);
		http.start();
	}

	void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		requests.add(exchange.getRequestMethod() + " " + path);
		Map<String, String> form = readForm(exchange.getRequestBody());
		int status = 200;
		String body;
		if (path.endsWith("/api/server/list")) {
			body = serverList();
		} else if (path.endsWith("/api/user/durations")) {
			body = refusal(form.get("username"));
		} else if (path.endsWith("/geo.json")) {
			body = geo(exchange.getRemoteAddress().getAddress().getHostAddress());
		} else if (path.contains("/documents/")) {
			body = document(path.substring(path.indexOf("/documents/") + "/documents/".length()));
			status = body == null ? 404 : 200;
		} else {
			body = null;
			status = 404;
		}
		byte[] bytes = (body == null ? "{\"error\":\"not found\"}" : body).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	static Map<String, String> readForm(InputStream in) throws IOException {
		Map<String, String> form = new HashMap<>();
		String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return form;
	}

	String serverList() throws IOException {
		JsonArray servers = JsonParser.parseString(Files.readString(serversFile)).getAsJsonArray();
		JsonObject answer = new JsonObject();
		answer.addProperty("message", servers.size() > 0 ? "Server Found" : "No Server Available");
		answer.add("servers", servers);
		return answer.toString();
	}

	/** The account's expiry check: this stand-in grants no account. */
	static String refusal(String username) {
		JsonObject answer = new JsonObject();
		answer.addProperty("type", "error");
		answer.addProperty("status", 401);
		answer.addProperty("message", "Account " + username + " has no active subscription");
		return answer.toString();
	}

	String geo(String address) throws IOException {
		JsonObject answer = new JsonObject();
		for (String line : Files.readAllLines(geoFile)) {
			String[] cells = line.split("\t");
			if (!line.startsWith("#") && cells.length == 4 && cells[0].equals(address)) {
				JsonObject geo = new JsonObject();
				geo.addProperty("country_name", cells[1]);
				geo.addProperty("ip", address);
				geo.addProperty("isp", cells[2]);
				geo.addProperty("asn", Long.parseLong(cells[3]));
				JsonObject data = new JsonObject();
				data.add("geo", geo);
				answer.addProperty("status", "success");
				answer.add("data", data);
				return answer.toString();
			}
		}
		answer.addProperty("status", "error");
		answer.addProperty("description", "No data for " + address);
		return answer.toString();
	}

	/** @return the stored document's fields, the store's "{host}" read as this server, or null */
	String document(String documentPath) throws IOException {
		JsonObject documents = JsonParser.parseString(Files.readString(documentsFile).replace("{host}", host)).getAsJsonObject();
		return documents.has(documentPath) ? new Gson().toJson(documents.get(documentPath)) : null;
	}
}

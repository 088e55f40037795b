// Part of the Firestore stand-in: the client. A listen reads the query's document over HTTP from
// the configured host, on the queue's thread, and hands its fields (null when the store lacks it)
// or the error to the listener.
package e.c.d.n.q;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import e.c.d.c_2;
import e.c.d.n.g_2;
import e.c.d.n.j_2;

public class q {
	public final f_2 databaseInfo;
	public final e.c.d.n.v.d_2 c;

	public q(String projectId, f_2 databaseInfo, g_2.Settings settings, c_2 app, e.c.d.n.v.d_2 queue, j_2 registry) {
		this.databaseInfo = databaseInfo;
		this.c = queue;
	}

	public void h() {
		if (c.isShutdown()) {
			throw new IllegalStateException("The client has already been terminated");
		}
	}

	void listen(a0 listener) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(databaseInfo.documentUrl(listener.a.e_4.d())).openConnection();
			connection.setConnectTimeout(3000);
			connection.setReadTimeout(3000);
			int status = connection.getResponseCode();
			if (status == HttpURLConnection.HTTP_NOT_FOUND) {
				listener.onEvent(null, null);
			} else if (status != HttpURLConnection.HTTP_OK) {
				listener.onEvent(null, new IOException("Firestore answered " + status));
			} else {
				try (Reader body = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
					Map<String, Object> fields = new Gson().fromJson(body, new TypeToken<Map<String, Object>>() {
					}.getType());
					listener.onEvent(fields, null);
				}
			}
		} catch (IOException e) {
			listener.onEvent(null, e);
		}
	}
}

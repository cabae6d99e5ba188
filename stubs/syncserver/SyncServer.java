// Stand-in for the sync server (data stored and loaded under a key) and the config server (the free-weeks config text), both on this machine.
package syncserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * POST /sync (form fields act, key, app, data): act=export stores data under key and answers
 * {@code <response>OK</response>}; act=import answers {@code <response>OK data</response>} or
 * {@code <response>NODATA</response>}; anything else {@code <response>ERROR</response>}.
 * GET /config answers the text of the config file, read on every request.
 * Usage: java -cp target/classes syncserver.SyncServer PORT CONFIG_FILE
 */
public final class SyncServer {

	private final HttpServer server;
	private final Map<String, String> stored = new ConcurrentHashMap<String, String>();

	private SyncServer(HttpServer server, String configFile) {
		this.server = server;
		server.createContext("/sync", exchange -> reply(exchange, "<response>" + sync(form(exchange)) + "</response>"));
		server.createContext("/config", exchange -> reply(exchange, new String(Files.readAllBytes(Paths.get(configFile)), StandardCharsets.UTF_8)));
	}

	/** Starts a server on 127.0.0.1:port that serves the config from configFile. */
	public static SyncServer start(int port, String configFile) throws IOException {
		SyncServer sync = new SyncServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0), configFile);
		sync.server.start();
		return sync;
	}

	public void stop() {
		server.stop(0);
	}

	private String sync(Map<String, String> form) {
		String key = form.get("key");
		if (key == null || key.isEmpty()) {
			return "ERROR";
		}
		if ("export".equals(form.get("act")) && form.get("data") != null) {
			stored.put(key, form.get("data"));
			return "OK";
		}
		if ("import".equals(form.get("act"))) {
			String data = stored.get(key);
			return data == null ? "NODATA" : "OK " + data;
		}
		return "ERROR";
	}

	private static Map<String, String> form(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}

	private static void reply(HttpExchange exchange, String text) throws IOException {
		byte[] body = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), args[1]);
		System.out.println("Sync and config server on http://127.0.0.1:" + args[0] + "/ (config from " + args[1] + ")");
	}
}

/*
 * Stand-in for the outside servers the app calls over plain http (openexchangerates.org, ip-api.com,
 * ipinfo.io, api.db-ip.com and the update host), which cannot be reached here. With the JVM's
 * http.proxyHost/http.proxyPort pointing at it, it answers by host and path from the JSON files in
 * a data directory.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;

public final class StubServer {
	private final HttpServer server;
	private final File dataDir;

	private StubServer(HttpServer server, File dataDir) {
		this.server = server;
		this.dataDir = dataDir;
	}

	/** Starts a server on 127.0.0.1; port 0 takes any free port. */
	public static StubServer start(int port, File dataDir) throws IOException {
		HttpServer httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		StubServer stub = new StubServer(httpServer, dataDir);
		httpServer.createContext("/", stub::handle);
		httpServer.start();
		return stub;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		String host = uri.getHost();
		if (host == null) {
			host = exchange.getRequestHeaders().getFirst("Host");
			host = host == null ? "" : host.replaceFirst(":\\d+$", "");
		}
		String path = uri.getPath();
		int status = 200;
		String file = null;
		if (host.equals("openexchangerates.org") && path.equals("/api/latest.json")) {
			if (hasParameter(uri.getRawQuery(), "app_id")) {
				file = "latest.json";
			} else {
				status = 401;
				file = "error-missing-app-id.json";
			}
		} else if (host.equals("ip-api.com") && path.equals("/json")) {
			file = "ip-api.json";
		} else if (host.equals("ipinfo.io") && path.equals("/json")) {
			file = "ipinfo.json";
		} else if (host.equals("api.db-ip.com") && path.equals("/addrinfo")) {
			file = "db-ip.json";
		} else if (host.equals("update.example.com") && path.equals("/quickcurrencyconverter/version.json")) {
			file = "version.json";
		} else {
			status = 404;
		}
		System.out.println("stand-in server: " + exchange.getRequestMethod() + " http://" + host + path + " -> " + status);
		byte[] body = file == null ? new byte[0] : Files.readAllBytes(new File(dataDir, file).toPath());
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** Whether the query has the parameter with a non-empty value. */
	private static boolean hasParameter(String query, String name) {
		if (query != null) {
			for (String pair : query.split("&")) {
				if (pair.startsWith(name + "=") && pair.length() > name.length() + 1) {
					return true;
				}
			}
		}
		return false;
	}

	/** Arguments: port (default 8089), data directory (default stubs/data). Keeps running. */
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		File dataDir = new File(args.length > 1 ? args[1] : "stubs/data");
		StubServer stub = start(port, dataDir);
		System.out.println("stand-in server on 127.0.0.1:" + stub.port());
	}
}

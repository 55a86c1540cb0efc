// Stand-in for the maker's ad feed server, which is not rebuilt: serves the files of stubs/feed on
// 127.0.0.1 at a free port. In feed.json, ${base} becomes this server's address, so the icons it
// names are served here too.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class FeedServer {
	private static final Path DIR = Paths.get("stubs/feed");
	private final HttpServer server;

	private FeedServer(HttpServer server) {
		this.server = server;
	}

	public static FeedServer start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		FeedServer feed = new FeedServer(server);
		server.createContext("/", feed::serve);
		server.start();
		return feed;
	}

	public String url(String name) {
		return base() + "/" + name;
	}

	private String base() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void serve(HttpExchange exchange) throws IOException {
		Path file = DIR.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
		byte[] body = new byte[0];
		int status = 404;
		if (file.startsWith(DIR) && Files.isRegularFile(file)) {
			status = 200;
			body = Files.readAllBytes(file);
			if (file.toString().endsWith(".json")) {
				body = new String(body, StandardCharsets.UTF_8).replace("${base}", base())
						.getBytes(StandardCharsets.UTF_8);
			}
		}
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}

/*
 * Stand-in for the app's servers (its backend, the weather feed, the EAN hotel API, the
 * directions service and Twitter), one JDK-only HTTP server on 127.0.0.1. Each answer is computed
 * from the data in stubs/data/ and the request; the images that the data names are served from
 * there too. Run: java stubserver.StubServer [port] [data folder]; port 0 takes a free one.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {

	final File data;
	final String base;
	private final HttpServer server;
	public final Backend backend;
	public final WeatherFeed weather;
	public final Ean ean;
	public final Twitter twitter;

	public StubServer(int port, File data) throws IOException {
		this.data = data;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.setExecutor(Executors.newCachedThreadPool());
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		backend = new Backend(this);
		weather = new WeatherFeed(this);
		ean = new Ean(this);
		twitter = new Twitter(this);
		route("/backend.php/cgws/", backend);
		route("/data.aspx", weather);
		route("/ean-services/rs/hotel/v3/", ean);
		route("/maps/api/directions/xml", new Directions());
		route("/oauth/", twitter);
		route("/1.1/", twitter);
		route("/images/", new Handler() {
			public Reply handle(Request request) throws IOException {
				File file = new File(data, "images/" + new File(request.path).getName());
				return file.isFile() ? new Reply(200, contentType(file.getName()), Files.readAllBytes(file.toPath()))
						: Reply.text(404, "no such image");
			}
		});
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** The address of an image in stubs/data/images/. */
	String image(String name) {
		return base + "/images/" + name;
	}

	public void stop() {
		server.stop(0);
	}

	/**
	 * Points the app's server settings, and twitter4j's, at this server.
	 */
	public void setProperties() {
		for (String property : new String[] { "backend.server", "weather.server", "ean.server", "directions.server" }) {
			System.setProperty(property, base);
		}
		System.setProperty("twitter4j.oauth.requestTokenURL", base + "/oauth/request_token");
		System.setProperty("twitter4j.oauth.authorizationURL", base + "/oauth/authorize");
		System.setProperty("twitter4j.oauth.accessTokenURL", base + "/oauth/access_token");
		System.setProperty("twitter4j.oauth.authenticationURL", base + "/oauth/authenticate");
		System.setProperty("twitter4j.restBaseURL", base + "/1.1/");
	}

	private static String contentType(String name) {
		return name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
	}

	interface Handler {
		Reply handle(Request request) throws IOException;
	}

	static class Request {
		final String method, path, rawQuery, body;
		final Map<String, String> params = new LinkedHashMap<String, String>();
		final Map<String, String> headers = new LinkedHashMap<String, String>();

		Request(HttpExchange exchange) throws IOException {
			method = exchange.getRequestMethod();
			path = exchange.getRequestURI().getRawPath();
			rawQuery = exchange.getRequestURI().getRawQuery() == null ? "" : exchange.getRequestURI().getRawQuery();
			body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
			for (String name : exchange.getRequestHeaders().keySet()) {
				headers.put(name.toLowerCase(), exchange.getRequestHeaders().getFirst(name));
			}
			parse(rawQuery);
			String type = headers.get("content-type");
			if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
				parse(body);
			}
		}

		private void parse(String form) {
			for (String pair : form.split("&")) {
				if (pair.isEmpty()) {
					continue;
				}
				int eq = pair.indexOf('=');
				String name = eq < 0 ? pair : pair.substring(0, eq);
				params.put(decode(name), eq < 0 ? "" : decode(pair.substring(eq + 1)));
			}
		}

		String get(String name) {
			String value = params.get(name);
			return value == null ? "" : value;
		}

		double number(String name) {
			return Double.parseDouble(get(name));
		}
	}

	static String decode(String text) {
		try {
			return URLDecoder.decode(text, "UTF-8");
		} catch (Exception e) {
			return text;
		}
	}

	static class Reply {
		final int status;
		final String type;
		final byte[] body;
		String location;

		Reply(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}

		Reply redirect(String location) {
			this.location = location;
			return this;
		}

		static Reply text(int status, String text) {
			return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
		}

		static Reply json(Object json) {
			return new Reply(200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
		}

		static Reply xml(String xml) {
			return new Reply(200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
		}
	}

	private void route(String prefix, final Handler handler) {
		server.createContext(prefix, new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				Reply reply;
				try {
					reply = handler.handle(new Request(exchange));
				} catch (Exception e) {
					reply = Reply.text(500, String.valueOf(e));
				}
				exchange.getResponseHeaders().set("Content-Type", reply.type);
				if (reply.location != null) {
					exchange.getResponseHeaders().set("Location", reply.location);
				}
				exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(reply.body);
				out.close();
			}
		});
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
		File data = new File(args.length > 1 ? args[1] : "stubs/data");
		StubServer server = new StubServer(port, data);
		System.out.println("Stub server on " + server.base);
	}
}

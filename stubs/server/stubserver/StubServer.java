/*
 * Stand-in for the app's servers (its backend, the weather feed, the EAN hotel API, the
 * directions service and Twitter), one JDK-only HTTP server on 127.0.0.1. Each answer is computed
 * from the data in stubs/data/ and the request; the images that the data names are served from
 * there too. Run: java stubserver.StubServer [port] [data folder]; port 0 takes a free one.
 *
 * It reads HTTP/1.1 itself, one request a connection, because the app sends XML unencoded in its
 * query strings, which com.sun.net.httpserver refuses.
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Accepts connections on a daemon thread and hands each one to a pooled worker, which reads the
 * request line, the headers and a Content-Length body, builds a Request, and passes it to the
 * first handler whose prefix the path starts with, in the order the constructor registers them. No
 * match gives 404, and an exception from a handler gives 500 with the exception's text. The
 * handlers sit in public fields, through which a caller reaches their state, and setProperties
 * points the app at base.
 */
public class StubServer {

	final File data;
	final String base;
	private final ServerSocket socket;
	private final ExecutorService workers = Executors.newCachedThreadPool();
	private final Map<String, Handler> routes = new LinkedHashMap<String, Handler>();
	public final Backend backend;
	public final WeatherFeed weather;
	public final Ean ean;
	public final Twitter twitter;

	public StubServer(int port, File data) throws IOException {
		this.data = data;
		socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		base = "http://127.0.0.1:" + socket.getLocalPort();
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
		Thread acceptor = new Thread(new Runnable() {
			public void run() {
				accept();
			}
		}, "stub-server");
		acceptor.setDaemon(true);
		acceptor.start();
	}

	public int getPort() {
		return socket.getLocalPort();
	}

	/** The address of an image in stubs/data/images/. */
	String image(String name) {
		return base + "/images/" + name;
	}

	public void stop() throws IOException {
		socket.close();
		workers.shutdown();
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

		Request(String method, String target, Map<String, String> headers, String body) {
			this.method = method;
			int q = target.indexOf('?');
			path = q < 0 ? target : target.substring(0, q);
			rawQuery = q < 0 ? "" : target.substring(q + 1);
			this.headers.putAll(headers);
			this.body = body;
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

	private void route(String prefix, Handler handler) {
		routes.put(prefix, handler);
	}

	private void accept() {
		while (!socket.isClosed()) {
			try {
				final Socket client = socket.accept();
				workers.submit(new Runnable() {
					public void run() {
						serve(client);
					}
				});
			} catch (IOException e) {
				// closed
			}
		}
	}

	/** One request and its reply; the connection closes after it. */
	private void serve(Socket client) {
		try {
			DataInputStream in = new DataInputStream(client.getInputStream());
			OutputStream out = client.getOutputStream();
			String[] requestLine = line(in).split(" ");
			Map<String, String> headers = new LinkedHashMap<String, String>();
			for (String header = line(in); !header.isEmpty(); header = line(in)) {
				int colon = header.indexOf(':');
				headers.put(header.substring(0, colon).trim().toLowerCase(), header.substring(colon + 1).trim());
			}
			if ("100-continue".equalsIgnoreCase(headers.get("expect"))) {
				out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
				out.flush();
			}
			// Only Content-Length sizes the body, so a chunked body, which an HTTP/1.1 server
			// would decode, is taken here as empty.
			byte[] body = new byte[headers.containsKey("content-length") ? Integer.parseInt(headers.get("content-length")) : 0];
			in.readFully(body);
			Request request = new Request(requestLine[0], requestLine[1], headers, new String(body, StandardCharsets.UTF_8));
			Reply reply = Reply.text(404, "no such path");
			for (Map.Entry<String, Handler> route : routes.entrySet()) {
				if (request.path.startsWith(route.getKey())) {
					try {
						reply = route.getValue().handle(request);
					} catch (Exception e) {
						reply = Reply.text(500, String.valueOf(e));
					}
					break;
				}
			}
			// The reason phrase is OK below 400 and Error otherwise, not the standard phrase for
			// the code: a 302 goes out as "302 OK" and a 404 as "404 Error".
			StringBuilder head = new StringBuilder("HTTP/1.1 " + reply.status + " " + (reply.status < 400 ? "OK" : "Error") + "\r\n");
			head.append("Content-Type: ").append(reply.type).append("\r\n");
			head.append("Content-Length: ").append(reply.body.length).append("\r\n");
			if (reply.location != null) {
				head.append("Location: ").append(reply.location).append("\r\n");
			}
			head.append("Connection: close\r\n\r\n");
			out.write(head.toString().getBytes(StandardCharsets.UTF_8));
			out.write(reply.body);
			out.flush();
		} catch (Exception e) {
			// a client that went away
		} finally {
			try {
				client.close();
			} catch (IOException e) {
				// already closed
			}
		}
	}

	private static String line(DataInputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
			if (c != '\r') {
				line.write(c);
			}
		}
		return new String(line.toByteArray(), StandardCharsets.UTF_8);
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
		File data = new File(args.length > 1 ? args[1] : "stubs/data");
		StubServer server = new StubServer(port, data);
		System.out.println("Stub server on " + server.base);
		try {
			Thread.currentThread().join();
		} catch (InterruptedException e) {
			server.stop();
		}
	}
}

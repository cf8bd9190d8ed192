/*
 * Stand-in for the app's backend: a small local HTTP server (JDK com.sun.net.httpserver) that
 * answers the SOAP operations the app calls, from an in-memory store, and plays the plain HTTP
 * hosts the app reaches (the start-up statistics page). It is not the real service.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {
	private final HttpServer http;
	private final ExecutorService executor = Executors.newCachedThreadPool();
	private final Map<String, Operation> operations = new HashMap<String, Operation>();
	private final Map<String, Page> pages = new HashMap<String, Page>();
	public final Store store = new Store();
	/** How many times each operation was called, for tests that check what the app asked; under the store's lock. */
	public final Map<String, Integer> calls = new HashMap<String, Integer>();

	private StubServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				serve(exchange);
			}
		});
		http.setExecutor(executor);
		Telemetry.register(this);
		TwitterApi.register(this);
		Members.register(this);
		Friends.register(this);
		Groups.register(this);
		Routes.register(this);
		Waypoints.register(this);
		Photos.register(this);
		Comments.register(this);
		Likes.register(this);
		Bookmarks.register(this);
		Common.register(this);
		BestWorkouts.register(this);
		Notices.register(this);
		Support.register(this);
		OutOfRange.register(this);
		Weather.register(this);
		TimeZones.register(this);
	}

	/** A plain HTTP page: answers GET or POST on one path, whatever the host in the request. */
	interface Page {
		/** Returns the body; the query holds the URL's and a form body's parameters, and the Authorization header if sent. */
		Reply answer(String method, String path, Map<String, String> query, byte[] body) throws Exception;
	}

	static final class Reply {
		final int status;
		final String type;
		final byte[] body;

		Reply(int status, String type, String body) throws java.io.UnsupportedEncodingException {
			this(status, type, body.getBytes("UTF-8"));
		}

		Reply(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}
	}

	/** Starts a server on 127.0.0.1; port 0 takes a free port. */
	public static StubServer start(int port) throws IOException {
		StubServer server = new StubServer(port);
		server.http.start();
		return server;
	}

	/** Scheme and authority of this server, for the app's server setting. */
	public String getBaseUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		executor.shutdownNow();
	}

	/** Makes an operation answerable; the name is the element inside the SOAP Body. */
	void register(String name, Operation operation) {
		operations.put(name, operation);
	}

	/** Makes a plain page answerable at a path such as "/statistics/rest/appstartUp_v1.aspx". */
	void registerPage(String path, Page page) {
		pages.put(path, page);
	}

	private void serve(HttpExchange exchange) throws IOException {
		try {
			URI uri = exchange.getRequestURI();
			String path = uri.getPath() == null ? "/" : uri.getPath();
			Page page = pages.get(path);
			if ("POST".equals(exchange.getRequestMethod()) && path.toLowerCase().endsWith(".asmx")) {
				serveSoap(exchange);
			} else if (page != null) {
				byte[] body = readAll(exchange.getRequestBody());
				Map<String, String> query = Soap.query(uri.getRawQuery());
				String type = exchange.getRequestHeaders().getFirst("Content-Type");
				if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
					query.putAll(Soap.query(new String(body, "UTF-8")));
				}
				String authorization = exchange.getRequestHeaders().getFirst("Authorization");
				if (authorization != null) {
					query.put("Authorization", authorization);
				}
				Reply r = page.answer(exchange.getRequestMethod(), path, query, body);
				reply(exchange, r.status, r.type, r.body);
			} else {
				reply(exchange, 404, "text/plain; charset=utf-8", ("No page at " + path).getBytes("UTF-8"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			reply(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes("UTF-8"));
		} finally {
			exchange.close();
		}
	}

	private void serveSoap(HttpExchange exchange) throws IOException {
		Soap.Request request;
		try {
			request = Soap.parse(readAll(exchange.getRequestBody()));
		} catch (Exception e) {
			reply(exchange, 400, "text/plain; charset=utf-8", ("Not a SOAP request: " + e).getBytes("UTF-8"));
			return;
		}
		Operation operation = operations.get(request.operation);
		byte[] answer;
		int status = 200;
		if (operation == null) {
			status = 500;
			answer = Soap.fault(request, "No operation " + request.operation);
		} else {
			try {
				Soap.Result result = new Soap.Result();
				synchronized (store) {
					Integer n = calls.get(request.operation);
					calls.put(request.operation, n == null ? 1 : n + 1);
					operation.answer(request.params, result);
				}
				answer = Soap.response(request, result);
			} catch (Exception e) {
				e.printStackTrace();
				status = 500;
				answer = Soap.fault(request, String.valueOf(e));
			}
		}
		reply(exchange, status, request.contentType(), answer);
	}

	private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		StubServer server = start(port);
		System.out.println("stub server at " + server.getBaseUrl());
	}
}

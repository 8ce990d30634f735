/*
 * Stand-in for the app's server: a small HTTP server on 127.0.0.1 that keeps its state in memory,
 * seeded from stubs/data/seed.json. Each part of the app adds the URLs it calls with route();
 * every answer is computed from the request and the state.
 */
package com.jh.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.Properties;

public class StubServer {

	public interface Route {
		Object answer(JsonObject request) throws Exception;
	}

	private static StubServer mRunning;

	private final HttpServer mServer;
	private final JsonObject mState;
	private final Gson mGson = new Gson();

	private StubServer(int port) throws Exception {
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		InputStreamReader reader = new InputStreamReader(new FileInputStream("stubs/data/seed.json"), "UTF-8");
		mState = JsonParser.parseReader(reader).getAsJsonObject();
		reader.close();
		mServer.start();
	}

	/** Starts the server once, on the port of the app's ServerAddress setting. */
	public static synchronized StubServer start() throws Exception {
		if (mRunning == null) {
			Properties address = new Properties();
			InputStream in = new FileInputStream("src/main/assets/address.properties");
			address.load(in);
			in.close();
			mRunning = new StubServer(URI.create(address.getProperty("ServerAddress")).getPort());
			LiveRoutes.install(mRunning);
			FileRoutes.install(mRunning);
			CartRoutes.install(mRunning);
			GoodsRoutes.install(mRunning);
			mRunning.route("/common/ServerTime", new Route() {
				public Object answer(JsonObject request) {
					JsonObject time = new JsonObject();
					time.addProperty("time", System.currentTimeMillis());
					return time;
				}
			});
		}
		return mRunning;
	}

	/** The server's state, seeded from the data file. */
	public JsonObject state() {
		return mState;
	}

	/** Serves a path with a handler of its own, for answers that are not JSON. */
	public void handle(String path, HttpHandler handler) {
		mServer.createContext(path, handler);
	}

	public String address() {
		return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
	}

	public void route(String path, final Route route) {
		mServer.createContext(path, new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) {
				try {
					String body = new String(readAll(exchange.getRequestBody()), "UTF-8");
					JsonElement request = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body);
					Object answer;
					synchronized (StubServer.this) {
						answer = route.answer(request.isJsonObject() ? request.getAsJsonObject() : new JsonObject());
					}
					reply(exchange, 200, mGson.toJson(answer).getBytes("UTF-8"));
				} catch (Exception e) {
					e.printStackTrace();
					try {
						reply(exchange, 500, String.valueOf(e.getMessage()).getBytes("UTF-8"));
					} catch (Exception ignored) {
					}
				}
			}
		});
	}

	static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	static void reply(HttpExchange exchange, int status, byte[] body) throws Exception {
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}

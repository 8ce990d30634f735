/*
 * Stand-in for the app's server: picture upload (POST /files/upload?name=..., answering the
 * picture's address) and serving the stored pictures (GET /files/<id>), kept in memory, and the
 * files of stubs/data/files.
 */
package com.jh.stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.util.HashMap;
import java.util.Map;

public class FileRoutes {

	public static void install(final StubServer server) {
		final Map<String, byte[]> files = new HashMap<String, byte[]>();
		server.handle("/files/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) {
				try {
					String path = exchange.getRequestURI().getPath().substring("/files/".length());
					if ("POST".equals(exchange.getRequestMethod()) && "upload".equals(path)) {
						String query = exchange.getRequestURI().getQuery();
						String name = query != null && query.startsWith("name=") ? query.substring(5) : "upload";
						byte[] body = StubServer.readAll(exchange.getRequestBody());
						String id;
						synchronized (files) {
							id = files.size() + 1 + "-" + name;
							files.put(id, body);
						}
						JsonObject answer = new JsonObject();
						answer.addProperty("url", server.address() + "files/" + id);
						StubServer.reply(exchange, 200, answer.toString().getBytes("UTF-8"));
						return;
					}
					byte[] file;
					synchronized (files) {
						file = files.get(path);
					}
					java.io.File seeded = new java.io.File("stubs/data/files", path);
					if (file == null && seeded.isFile()) {
						file = java.nio.file.Files.readAllBytes(seeded.toPath());
					}
					if (file == null) {
						StubServer.reply(exchange, 404, new byte[0]);
					} else {
						exchange.getResponseHeaders().set("Content-Type", "image/png");
						exchange.sendResponseHeaders(200, file.length);
						exchange.getResponseBody().write(file);
						exchange.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}

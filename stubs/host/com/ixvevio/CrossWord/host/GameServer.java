/*
 * Stand-in for the game server: a plain static server on 127.0.0.1 that serves the files of one
 * folder as JSON (stubs/server: listdate is the date list, template/<data> each puzzle).
 * Run alone: java GameServer.java [folder] [port] (default stubs/server, 8080).
 */
package com.ixvevio.CrossWord.host;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class GameServer {
	private final HttpServer server;

	/** Serves root on 127.0.0.1 at port (0: a free port). */
	public GameServer(final File root, int port) throws Exception {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			File file = new File(root, exchange.getRequestURI().getPath()).getCanonicalFile();
			boolean found = file.isFile() && file.getPath().startsWith(root.getCanonicalPath());
			byte[] body = found ? Files.readAllBytes(file.toPath()) : new byte[0];
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}

	/** The address of path on this server. */
	public String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + path;
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws Exception {
		GameServer server = new GameServer(new File(args.length > 0 ? args[0] : "stubs/server"),
				args.length > 1 ? Integer.parseInt(args[1]) : 8080);
		System.out.println("Game server stand-in at " + server.url(""));
	}
}

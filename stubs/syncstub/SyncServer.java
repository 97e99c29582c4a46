package syncstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the sync server that UpdateNetwork talks to, which can't be had here. Bound to
 * 127.0.0.1, it serves the same protocol from a folder: ROOT/TABLE.txt holds the records, one
 * "ID;Number;Title;Description;PartID;Ord;IsImage" a line, and ROOT/images/TABLE/ID.jpg the
 * pictures. POST /index.php with "ty=company" answers the company name; with "ty=network1" and
 * "count=ok" the count of the records whose Number is above "number" (absent: 0), with
 * "update=ok" those records in rising Number order, each ended by ";1;" and the code line.
 * Run alone: java stubs/syncstub/SyncServer.java [port] [folder]
 */
public class SyncServer {
	public static final String COMPANY = "Ideas-Arabic";
	public static final String CODE_LINE = "%^#@&^*";

	private final HttpServer server;
	private final Path root;

	public SyncServer(int port, Path root) throws IOException {
		this.root = root;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/index.php", this::answer);
		server.createContext("/images/", this::image);
	}

	public SyncServer start() {
		server.start();
		return this;
	}

	public void stop() {
		server.stop(0);
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/index.php";
	}

	private void answer(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		String text = "";
		if ("company".equals(form.get("ty"))) {
			text = COMPANY;
		} else if ("network1".equals(form.get("ty"))) {
			List<String[]> records = newer(form.get("tb"), Integer.parseInt(form.getOrDefault("number", "0")));
			if (form.containsKey("count")) {
				text = Integer.toString(records.size());
			} else if (form.containsKey("update")) {
				StringBuilder out = new StringBuilder();
				for (String[] record : records) {
					out.append(String.join(";", record)).append(";1;").append(CODE_LINE).append('\n');
				}
				text = out.toString();
			}
		}
		send(exchange, 200, text.getBytes(StandardCharsets.UTF_8));
	}

	/** The table's records whose Number is above number, in rising Number order. */
	private List<String[]> newer(String table, int number) throws IOException {
		List<String[]> records = new ArrayList<>();
		Path file = root.resolve(table + ".txt");
		if (table == null || !Files.exists(file)) {
			return records;
		}
		for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
			String[] record = line.split(";", -1);
			if (record.length == 7 && Integer.parseInt(record[1]) > number) {
				records.add(record);
			}
		}
		records.sort((a, b) -> Integer.parseInt(a[1]) - Integer.parseInt(b[1]));
		return records;
	}

	private void image(HttpExchange exchange) throws IOException {
		Path file = root.resolve(exchange.getRequestURI().getPath().substring(1));
		if (Files.isRegularFile(file)) {
			send(exchange, 200, Files.readAllBytes(file));
		} else {
			send(exchange, 404, new byte[0]);
		}
	}

	private static void send(HttpExchange exchange, int status, byte[] data) throws IOException {
		exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(data);
		}
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		SyncServer server = new SyncServer(port, Paths.get(args.length > 1 ? args[1] : "stubs")).start();
		System.out.println("Sync stand-in at " + server.url());
	}
}

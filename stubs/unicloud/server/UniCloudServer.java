package unicloud.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Replacement for UniCloud's server, which can't be had here: it runs on loopback, issues
 * authorize keys, decodes what the SDK dispatches (plain Base64 parts, or parts encrypted with the
 * key), keeps each record and prints one line for it.
 */
public class UniCloudServer {

	private static final String[] PARTS = { "clientInfo", "user", "eventData", "purchaseCoin", "role",
			"gameCoin", "partner", "skill", "equipment" };

	/** One dispatched record: the game key, the unique id, and each part that was sent. */
	public static class Record {
		public final String gameKey;
		public final String uniqId;
		public final Map<String, JsonObject> parts = new HashMap<String, JsonObject>();

		Record(String gameKey, String uniqId) {
			this.gameKey = gameKey;
			this.uniqId = uniqId;
		}

		/** A field of a part, or null. */
		public String get(String part, String field) {
			JsonObject object = parts.get(part);
			return object == null || !object.has(field) ? null : object.get(field).getAsString();
		}

		public String event() {
			return get("eventData", "event");
		}
	}

	private final HttpServer server;
	private final Map<String, String> keys = new HashMap<String, String>();
	private final List<Record> records = new ArrayList<Record>();
	private final List<Record> pending = new ArrayList<Record>();
	private boolean renewId;

	public UniCloudServer(int port) throws Exception {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/getAuthorizeKey", this::authorize);
		server.createContext("/dispatch", this::dispatch);
		server.createContext("/sandbox/", this::dispatch);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/** Forgets every issued key, so the next dispatch is refused with 403. */
	public synchronized void forgetKeys() {
		keys.clear();
	}

	/**
	 * The next dispatch is answered with a new unique id, and the old id and its key are
	 * forgotten.
	 */
	public synchronized void renewId() {
		renewId = true;
	}

	/** Everything received so far. */
	public synchronized List<Record> records() {
		return new ArrayList<Record>(records);
	}

	/** Drops what was received so far. */
	public synchronized void clear() {
		records.clear();
		pending.clear();
	}

	/**
	 * Waits up to timeoutMillis for a record of the event not taken yet, and takes the oldest one;
	 * null if none came.
	 */
	public synchronized Record await(String event, long timeoutMillis) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMillis;
		while (true) {
			for (Record record : pending) {
				if (event.equals(record.event())) {
					pending.remove(record);
					return record;
				}
			}
			long left = end - System.currentTimeMillis();
			if (left <= 0) {
				return null;
			}
			wait(left);
		}
	}

	private void authorize(HttpExchange exchange) {
		Map<String, String> form = readForm(exchange);
		String uniqId = UUID.randomUUID().toString();
		String key = UUID.randomUUID().toString().replace("-", "");
		synchronized (this) {
			keys.put(uniqId, key);
		}
		System.out.println("UniCloud server: key issued for game " + form.get("gameKey"));
		answer(exchange, "200", "OK", uniqId + ":" + key);
	}

	private void dispatch(HttpExchange exchange) {
		Map<String, String> form = readForm(exchange);
		String uniqId = form.get("uniqId");
		String key;
		synchronized (this) {
			key = keys.get(uniqId);
		}
		if (key == null) {
			answer(exchange, "403", "Unknown uniqId", "");
			return;
		}
		try {
			Record record = new Record(form.get("gameKey"), uniqId);
			JsonObject map = JsonParser.parseString(decode(form.get("mobile"))).getAsJsonObject();
			for (int i = 0; i < PARTS.length; i++) {
				String letter = String.valueOf((char) ('a' + i));
				if (map.has(letter)) {
					record.parts.put(PARTS[i], readPart(map.get(letter).getAsString(), key));
				}
			}
			System.out.println("UniCloud server: " + record.event() + " game=" + record.gameKey + " user="
					+ record.get("user", "uuid") + " role=" + record.get("role", "id") + " customId="
					+ record.get("clientInfo", "customId") + " channel=" + record.get("clientInfo", "channel"));
			String answerId = uniqId;
			synchronized (this) {
				records.add(record);
				pending.add(record);
				notifyAll();
				if (renewId) {
					renewId = false;
					keys.remove(uniqId);
					answerId = UUID.randomUUID().toString();
				}
			}
			answer(exchange, "200", "OK", answerId);
		} catch (Exception e) {
			answer(exchange, "400", "Malformed data: " + e, "");
		}
	}

	/** A part is Base64 JSON, or Base64 of the JSON encrypted with the key. */
	private static JsonObject readPart(String part, String key) throws Exception {
		try {
			return JsonParser.parseString(decode(part)).getAsJsonObject();
		} catch (Exception notPlain) {
			byte[] aesKey = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"));
			String json = new String(cipher.doFinal(Base64.getDecoder().decode(part)), StandardCharsets.UTF_8);
			return JsonParser.parseString(json).getAsJsonObject();
		}
	}

	private static String decode(String base64) {
		return new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8);
	}

	private static Map<String, String> readForm(HttpExchange exchange) {
		Map<String, String> form = new HashMap<String, String>();
		try (InputStream in = exchange.getRequestBody()) {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			in.transferTo(body);
			for (String pair : body.toString(StandardCharsets.UTF_8).split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		} catch (Exception e) {
			// an unreadable body is answered as an empty form
		}
		return form;
	}

	private static void answer(HttpExchange exchange, String code, String message, String content) {
		JsonObject result = new JsonObject();
		result.addProperty("code", code);
		result.addProperty("message", message);
		result.addProperty("content", content);
		byte[] body = result.toString().getBytes(StandardCharsets.UTF_8);
		try (OutputStream out = exchange.getResponseBody()) {
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			out.write(body);
		} catch (Exception e) {
			// the client went away
		}
	}
}

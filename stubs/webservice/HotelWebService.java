package webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the hotel web service, which can't be had here: a small HTTP server on 127.0.0.1
 * that answers the app's URLs from the data file hotel_service.json, each list filtered by the ids
 * in the path, and serves the images that file names (one placeholder picture).
 */
public class HotelWebService {

	public static final String PATH = "/hotel/webservices_iphone_1_1/";

	/**
	 * Path, list in the data file, and the fields that the ids after the path must match, in
	 * order. A path without ids answers the whole entry.
	 */
	private static final String[][] ROUTES = {
			{ "global_settings", "global_settings" },
			{ "hotels", "hotels" },
			{ "rooms", "rooms", "hotel_id" },
			{ "dinings", "dinings", "hotel_id" },
			{ "weddings", "weddings", "hotel_id" },
			{ "spas", "spas", "hotel_id" },
			{ "activities", "activities", "hotel_id" },
			{ "activities", "activity_services", "hotel_id", "activity_id" },
			{ "spa_services", "spa_services", "spa_id" },
			{ "spa_sub_services", "spa_sub_services", "spa_service_id" },
			{ "special_offers", "special_offers", "hotel_id" },
			{ "galleries", "galleries", "hotel_id" } };

	/**
	 * Starts the service once in this process and sets the app's "globalURL" setting to it. When
	 * that setting is already given, nothing is started and the given URL is returned.
	 */
	public static synchronized String start() throws IOException {
		String url = System.getProperty("globalURL");
		if (url != null)
			return url;
		HttpServer server = HttpServer.create(
				new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		url = "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
		final String text = new String(read("/hotel_service.json"), "UTF-8").replace("${url}", url);
		final JSONObject data;
		try {
			data = new JSONObject(text);
		} catch (JSONException e) {
			throw new IOException("hotel_service.json: " + e.getMessage());
		}
		final byte[] image = read("/placeholder.png");
		final String base = url;
		server.createContext(PATH, exchange -> {
			String request = exchange.getRequestURI().getPath().substring(PATH.length());
			if (request.startsWith("images/") && text.contains(base + request))
				send(exchange, 200, "image/png", image);
			else {
				String answer = answer(data, request);
				send(exchange, answer == null ? 404 : 200, "application/json",
						(answer == null ? "Not found: " + request : answer).getBytes("UTF-8"));
			}
		});
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread thread = new Thread(r, "HotelWebService");
			thread.setDaemon(true);
			return thread;
		}));
		server.start();
		System.setProperty("globalURL", url);
		return url;
	}

	/** The JSON for a path below PATH, or null when no route takes it. */
	static String answer(JSONObject data, String request) {
		String[] parts = request.split("/");
		for (String[] route : ROUTES) {
			if (!route[0].equals(parts[0]) || route.length - 2 != parts.length - 1)
				continue;
			if (parts.length == 1)
				return data.opt(route[1]).toString();
			JSONArray items = data.optJSONArray(route[1]);
			JSONArray found = new JSONArray();
			for (int i = 0; i < items.length(); i++) {
				JSONObject item = items.optJSONObject(i);
				boolean matches = true;
				for (int j = 1; j < parts.length; j++)
					matches &= parts[j].equals(item.optString(route[j + 1]));
				if (matches)
					found.put(item);
			}
			return found.toString();
		}
		return null;
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body)
			throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static byte[] read(String resource) throws IOException {
		InputStream in = HotelWebService.class.getResourceAsStream(resource);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;)
			out.write(buffer, 0, n);
		in.close();
		return out.toByteArray();
	}
}

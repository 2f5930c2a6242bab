/*
 * Stand-in for the weather service that the app calls, which can't be had here: a small HTTP
 * server on this machine that answers the conditions and forecast queries from places.txt beside
 * it, and serves a small image for each icon it names. start() points the JVM's HTTP proxy
 * settings at it, so the app's own URLs reach it unchanged.
 */
package weather;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class WeatherService {
	/** Requests answered since the start. */
	public static final AtomicInteger requests = new AtomicInteger();
	/**
	 * The path segment before conditions or forecast, which holds the key, is matched by .* and
	 * never checked, so any key gets data. The real service answers an unknown key with an error
	 * instead.
	 */
	private static final Pattern QUERY = Pattern.compile(".*/(conditions|forecast)/+q/(.+)\\.xml");
	private static final Pattern ICON = Pattern.compile("/icons/(\\w+)\\.png");
	private static final List<String[]> places = new ArrayList<String[]>();
	private static HttpServer server;

	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		for (String line : Files.readAllLines(Paths.get("stubs/weather/places.txt"))) {
			if (!line.startsWith("#")) {
				places.add(line.split("\t"));
			}
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", WeatherService::handle);
		server.start();
		System.setProperty("http.proxyHost", server.getAddress().getHostString());
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	private static void handle(HttpExchange exchange) throws IOException {
		requests.incrementAndGet();
		String path = exchange.getRequestURI().getRawPath();
		Matcher query = QUERY.matcher(path), icon = ICON.matcher(path);
		byte[] body;
		if (query.matches()) {
			String name = URLDecoder.decode(query.group(2), StandardCharsets.UTF_8);
			String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/icons/";
			body = answer(query.group(1), find(name), base).getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		} else if (icon.matches()) {
			body = image(icon.group(1));
			exchange.getResponseHeaders().set("Content-Type", "image/png");
		} else {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** Places whose name, "name,country" or "place:index" (the l path) is the query. */
	private static List<Integer> find(String query) {
		List<Integer> found = new ArrayList<Integer>();
		for (int i = 0; i < places.size(); i++) {
			String[] p = places.get(i);
			if (query.equalsIgnoreCase(p[0]) || query.equalsIgnoreCase(p[0] + "," + p[1])
					|| query.equals("place:" + i)) {
				found.add(i);
			}
		}
		return found;
	}

	/**
	 * A query with no match gives an empty response element here, whereas the real service replies
	 * with an error element.
	 */
	private static String answer(String kind, List<Integer> found, String iconBase) {
		StringBuilder xml = new StringBuilder("<response>");
		if (found.size() > 1) {
			xml.append("<results>");
			for (int i : found) {
				String[] p = places.get(i);
				xml.append("<result>").append(element("name", p[0]))
						.append(element("country_name", p[1])).append(element("l", "/q/place:" + i))
						.append("</result>");
			}
			xml.append("</results>");
		} else if (found.size() == 1 && kind.equals("conditions")) {
			String[] p = places.get(found.get(0));
			xml.append("<current_observation>").append(element("full", p[0] + ", " + p[1]))
					.append(element("weather", p[2])).append(element("temp_f", p[3]))
					.append(element("temp_c", p[4])).append(element("relative_humidity", p[5]))
					.append(element("wind_string", p[6]))
					.append(element("icon_url", iconBase + p[7] + ".png"))
					.append("</current_observation>");
		} else if (found.size() == 1) {
			xml.append("<forecast><simpleforecast><forecastdays>");
			for (String day : places.get(found.get(0))[8].split(",")) {
				String[] d = day.split("/");
				xml.append("<forecastday>").append(element("weekday_short", d[0]))
						.append("<high>").append(element("fahrenheit", d[1])).append("</high>")
						.append("<low>").append(element("fahrenheit", d[2])).append("</low>")
						.append(element("conditions", d[3]))
						.append(element("icon_url", iconBase + d[4] + ".png"))
						.append("</forecastday>");
			}
			xml.append("</forecastdays></simpleforecast></forecast>");
		}
		return xml.append("</response>").toString();
	}

	private static String element(String name, String text) {
		return "<" + name + ">" + text.replace("&", "&amp;").replace("<", "&lt;") + "</" + name + ">";
	}

	/** A 20x20 image of one colour that the icon's name picks. */
	private static byte[] image(String name) throws IOException {
		BufferedImage img = new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB);
		int rgb = new Color(name.hashCode() & 0xffffff).getRGB();
		for (int y = 0; y < 20; y++) {
			for (int x = 0; x < 20; x++) {
				img.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}

/*
 * Part of the stand-in server: the app's own backend under /backend.php/cgws/. Device
 * registration, city information, must-visit places, restaurants, emergency contacts, the
 * English to Punjabi phrase book and the CNG/LPG stations, each answered from stubs/data/.
 */
package stubserver;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class Backend implements StubServer.Handler {

	private final StubServer server;
	/** Calls that the backend does not answer, as a server that is down for them. */
	public final Set<String> down = new HashSet<String>();
	/** Calls that it answers with an empty page, as a server that failed half way. */
	public final Set<String> empty = new HashSet<String>();
	/** The device tokens registered so far. */
	public final Set<String> devices = new LinkedHashSet<String>();

	Backend(StubServer server) {
		this.server = server;
	}

	private File file(String name) {
		return new File(server.data, name);
	}

	public StubServer.Reply handle(StubServer.Request request) throws IOException {
		String call = request.path.substring(request.path.lastIndexOf('/') + 1);
		if (down.contains(call)) {
			return StubServer.Reply.text(503, "");
		}
		if (empty.contains(call)) {
			return StubServer.Reply.text(200, "");
		}
		switch (call) {
		case "registercitydevice":
			return register(request);
		case "cityinfo":
			return city(request.get("city_name"));
		case "mustvisit":
			return mustVisit();
		case "restaurants":
			return restaurants();
		case "emergency":
			return emergency();
		case "translate":
			return translate(request.get("text"));
		case "getstationtype":
			return stationTypes(request.get("state"), request.get("city"));
		case "getagstation":
			return stations(request, null);
		case "getagnearbystation":
			return stations(request, new double[] { request.number("lat"), request.number("lng"), request.number("radius") });
		default:
			return StubServer.Reply.text(404, "unknown call " + call);
		}
	}

	private StubServer.Reply register(StubServer.Request request) {
		String token = request.get("device_token");
		String message;
		String flag = "1";
		if (token.isEmpty() || !request.get("device_type").equals("android")) {
			flag = "0";
			message = "device_token and device_type android are required";
		} else {
			synchronized (devices) {
				message = devices.add(request.get("city_name") + "/" + token) ? "Device registered" : "Device already registered";
			}
		}
		return StubServer.Reply.json(Data.obj("resultflag", flag, "field", Data.obj("name", "device_token", "message", message)));
	}

	private StubServer.Reply city(String name) throws IOException {
		List<Data.Json> maps = new ArrayList<Data.Json>();
		String info = null;
		for (String[] row : Data.rows(file("city.tsv"))) {
			if (row[0].equalsIgnoreCase(name)) {
				info = Data.text(file(row[1]));
				maps.add(Data.obj("Title", row[2], "Map_url", server.image(row[3])));
			}
		}
		if (info == null) {
			return StubServer.Reply.json(Data.obj("resultflag", "0"));
		}
		return StubServer.Reply.json(Data.obj("resultflag", "1", "city_name", name, "city_information", info, "map", Data.arr(maps)));
	}

	private StubServer.Reply mustVisit() throws IOException {
		List<Data.Json> places = new ArrayList<Data.Json>();
		for (String[] row : Data.rows(file("mustvisit.tsv"))) {
			places.add(Data.obj("place_name", row[0], "place_desc", row[1], "imageurl", server.image(row[2]),
					"large_imageurl", server.image(row[3]), "latitude", row[4], "longitude", row[5]));
		}
		return StubServer.Reply.json(Data.obj("resultflag", "1", "mustvisitdata", Data.arr(places)));
	}

	private StubServer.Reply restaurants() throws IOException {
		Map<String, List<Data.Json>> byCategory = new LinkedHashMap<String, List<Data.Json>>();
		Map<String, String> images = new LinkedHashMap<String, String>();
		for (String[] row : Data.rows(file("restaurants.tsv"))) {
			images.put(row[0], server.image(row[1]));
			List<Data.Json> list = byCategory.get(row[0]);
			if (list == null) {
				byCategory.put(row[0], list = new ArrayList<Data.Json>());
			}
			list.add(Data.obj("restaurant_name", row[2], "thumbnail_url", server.image(row[3]), "contact_num", row[4], "address", row[5]));
		}
		List<Data.Json> categories = new ArrayList<Data.Json>();
		for (Map.Entry<String, List<Data.Json>> category : byCategory.entrySet()) {
			categories.add(Data.obj("category_name", category.getKey(), "category_image", images.get(category.getKey()),
					"restaurantdata", Data.arr(category.getValue())));
		}
		return StubServer.Reply.json(Data.obj("resultflag", "1", "restaurantslist", Data.arr(categories)));
	}

	private StubServer.Reply emergency() throws IOException {
		Map<String, List<Data.Json>> byCategory = new LinkedHashMap<String, List<Data.Json>>();
		for (String[] row : Data.rows(file("emergency.tsv"))) {
			List<Data.Json> list = byCategory.get(row[0]);
			if (list == null) {
				byCategory.put(row[0], list = new ArrayList<Data.Json>());
			}
			list.add(Data.obj("name", row[1], "number", row[2]));
		}
		List<Data.Json> categories = new ArrayList<Data.Json>();
		for (Map.Entry<String, List<Data.Json>> category : byCategory.entrySet()) {
			categories.add(Data.obj("category_name", category.getKey(), "category_list", Data.arr(category.getValue())));
		}
		return StubServer.Reply.json(Data.obj("resultflag", "1", "emergency_list", Data.arr(categories)));
	}

	/**
	 * A phrase of the book whole; otherwise word by word, keeping the words it does not know,
	 * and none at all when it knows no word of it.
	 */
	private StubServer.Reply translate(String text) throws IOException {
		String phrase = normal(text);
		if (phrase.isEmpty()) {
			return StubServer.Reply.json(Data.obj("resultflag", "0"));
		}
		Map<String, String> book = new LinkedHashMap<String, String>();
		for (String[] row : Data.rows(file("phrasebook.tsv"))) {
			book.put(normal(row[0]), row[1]);
		}
		String translation = book.get(phrase);
		if (translation == null) {
			StringBuilder words = new StringBuilder();
			boolean anyKnown = false;
			for (String word : text.trim().split("\\s+")) {
				String known = book.get(normal(word));
				anyKnown |= known != null;
				words.append(words.length() > 0 ? " " : "").append(known != null ? known : word);
			}
			if (!anyKnown) {
				return StubServer.Reply.json(Data.obj("resultflag", "0"));
			}
			translation = words.toString();
		}
		return StubServer.Reply.json(Data.obj("resultflag", "1", "translation", translation));
	}

	private static String normal(String text) {
		return text.trim().toLowerCase(Locale.ROOT).replaceAll("[?!.,]+$", "").replaceAll("\\s+", " ");
	}

	private StubServer.Reply stationTypes(String state, String city) throws IOException {
		boolean cng = false, lpg = false;
		int size = 0;
		for (String[] row : Data.rows(file("stations.tsv"))) {
			if (row[1].equalsIgnoreCase(state) && row[2].equalsIgnoreCase(city)) {
				cng |= row[3].equals("CNG");
				lpg |= row[3].equals("LPG");
				size++;
			}
		}
		return StubServer.Reply.json(Data.obj("resultflag", "1", "size", String.valueOf(size), "CNG", cng, "LPG", lpg));
	}

	/**
	 * Stations of a state, city, type and company (any company when empty); with a point and a
	 * radius, those of the type within the radius, with their distance in km.
	 */
	private StubServer.Reply stations(StubServer.Request request, double[] near) throws IOException {
		List<Data.Json> list = new ArrayList<Data.Json>();
		String type = request.get("station_type"), company = request.get("company");
		for (String[] row : Data.rows(file("stations.tsv"))) {
			if (!row[3].equals(type)) {
				continue;
			}
			double lat = Double.parseDouble(row[8]), lng = Double.parseDouble(row[9]);
			String distance = "";
			if (near != null) {
				double km = Data.km(near[0], near[1], lat, lng);
				if (km > near[2]) {
					continue;
				}
				distance = String.format(Locale.US, "%.2f", km);
			} else if (!row[1].equalsIgnoreCase(request.get("state")) || !row[2].equalsIgnoreCase(request.get("city"))
					|| !(company.isEmpty() || row[5].equalsIgnoreCase(company))) {
				continue;
			}
			list.add(Data.obj("station_id", row[0], "type", row[3], "station_name", row[4], "company_name", row[5],
					"address", row[6], "city", row[2], "contact_no", row[7], "latitude", row[8], "longitude", row[9],
					"logo", server.image(row[10]), "distance", distance.isEmpty() ? "0" : distance));
		}
		return StubServer.Reply.json(Data.obj("resultflag", list.isEmpty() ? "0" : "1", "size", String.valueOf(list.size()),
				"StationList", Data.arr(list)));
	}
}

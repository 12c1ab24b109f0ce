/*
 * Part of the stand-in server: the EAN hotel API under /ean-services/rs/hotel/v3/ (list, info,
 * avail, paymentInfo, res), answering from the hotels, room rates and images in stubs/data/.
 * Requests carry their XML in the "xml" parameter. Like EAN, a list of one is written as an
 * object and longer lists as arrays. avail prices each night of the stay for each room asked and
 * keeps a rate key per room rate; res books a known rate key while its allotment lasts, lowering
 * it. No card is charged.
 */
package stubserver;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Ean implements StubServer.Handler {

	private static final double TAX = 0.12;

	private final StubServer server;
	/** Rooms left of each rate, by rate code. */
	private final Map<String, Integer> allotments = new HashMap<String, Integer>();
	/** The booking that each rate key stands for: rate code, number of rooms. */
	private final Map<String, String[]> rateKeys = new HashMap<String, String[]>();
	/** Bookings made, by itinerary. */
	public final Map<Long, String> bookings = new HashMap<Long, String>();
	private long nextItinerary = 1000;

	Ean(StubServer server) throws IOException {
		this.server = server;
		reset();
	}

	/** Puts every rate's allotment back to what the data gives. */
	public synchronized void reset() throws IOException {
		for (String[] rate : Data.rows(file("hotel_rooms.tsv"))) {
			allotments.put(rate[2], Integer.parseInt(rate[7]));
		}
	}

	/** Books every room left of a rate, as other guests would. */
	public synchronized void bookAll(String rateCode) {
		allotments.put(rateCode, 0);
	}

	private File file(String name) {
		return new File(server.data, name);
	}

	public synchronized StubServer.Reply handle(StubServer.Request request) throws IOException {
		String call = request.path.substring(request.path.lastIndexOf('/') + 1);
		String xml = request.get("xml");
		switch (call) {
		case "list":
			return list(xml);
		case "info":
			return info(request.get("hotelId"));
		case "avail":
			return avail(xml);
		case "paymentInfo":
			return StubServer.Reply.json(Data.obj("HotelPaymentResponse", Data.obj("@size", "3", "PaymentType",
					Data.arr(java.util.Arrays.asList(Data.obj("code", "VI", "name", "Visa"), Data.obj("code", "CA", "name", "MasterCard"),
							Data.obj("code", "AX", "name", "American Express"))))));
		case "res":
			return reserve(xml, request.get("customerSessionId"));
		default:
			return error("HotelListResponse", "Unknown call " + call);
		}
	}

	private static StubServer.Reply error(String response, String message) {
		return StubServer.Reply.json(Data.obj(response, Data.obj("customerSessionId", session(),
				"EanWsError", Data.obj("presentationMessage", message, "category", "DATA_VALIDATION"))));
	}

	private static String session() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	/** The text of the first element of that name, or "". */
	static String tag(String xml, String name) {
		Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(xml);
		return m.find() ? m.group(1).trim() : "";
	}

	static List<String> tags(String xml, String name) {
		List<String> all = new ArrayList<String>();
		Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(xml);
		while (m.find()) {
			all.add(m.group(1));
		}
		return all;
	}

	/** A list as EAN writes it: an object when it holds one, an array otherwise. */
	private static Object oneOrMore(List<Data.Json> items) {
		return items.size() == 1 ? items.get(0) : Data.arr(items);
	}

	/** The nights of the stay, or -1 for dates that do not make one. */
	static int nights(String arrival, String departure) {
		SimpleDateFormat format = new SimpleDateFormat("M/d/yyyy", Locale.US);
		format.setLenient(false);
		try {
			long days = (format.parse(departure).getTime() - format.parse(arrival).getTime()) / (24L * 3600 * 1000);
			return days > 0 ? (int) days : -1;
		} catch (ParseException e) {
			return -1;
		}
	}

	private List<String[]> rates(String hotelId) throws IOException {
		List<String[]> rates = new ArrayList<String[]>();
		for (String[] rate : Data.rows(file("hotel_rooms.tsv"))) {
			if (rate[0].equals(hotelId)) {
				rates.add(rate);
			}
		}
		return rates;
	}

	private String[] hotel(String hotelId) throws IOException {
		for (String[] hotel : Data.rows(file("hotels.tsv"))) {
			if (hotel[0].equals(hotelId)) {
				return hotel;
			}
		}
		return null;
	}

	/** Hotels by city, or within the radius of the point, nearest first. */
	private StubServer.Reply list(String xml) throws IOException {
		if (nights(tag(xml, "arrivalDate"), tag(xml, "departureDate")) < 0) {
			return error("HotelListResponse", "Please enter a valid arrival date and a departure date after it.");
		}
		final Map<String[], Double> distances = new HashMap<String[], Double>();
		List<String[]> found = new ArrayList<String[]>();
		boolean near = !tag(xml, "latitude").isEmpty();
		for (String[] hotel : Data.rows(file("hotels.tsv"))) {
			if (near) {
				double km = Data.km(Double.parseDouble(tag(xml, "latitude")), Double.parseDouble(tag(xml, "longitude")),
						Double.parseDouble(hotel[7]), Double.parseDouble(hotel[8]));
				if (km <= Double.parseDouble(tag(xml, "searchRadius"))) {
					distances.put(hotel, km);
					found.add(hotel);
				}
			} else if (hotel[4].equalsIgnoreCase(tag(xml, "city"))) {
				distances.put(hotel, 0.0);
				found.add(hotel);
			}
		}
		Collections.sort(found, new Comparator<String[]>() {
			public int compare(String[] a, String[] b) {
				return Double.compare(distances.get(a), distances.get(b));
			}
		});
		List<Data.Json> summaries = new ArrayList<Data.Json>();
		for (String[] hotel : found) {
			double low = Double.MAX_VALUE, high = 0;
			for (String[] rate : rates(hotel[0])) {
				low = Math.min(low, Double.parseDouble(rate[6]));
				high = Math.max(high, Double.parseDouble(rate[6]));
			}
			summaries.add(Data.obj("hotelId", Integer.parseInt(hotel[0]), "name", hotel[1], "address1", hotel[2], "address2", hotel[3],
					"city", hotel[4], "hotelRating", Double.parseDouble(hotel[5]),
					"tripAdvisorRating", tripAdvisorRating(hotel), "highRate", high, "lowRate", low == Double.MAX_VALUE ? 0.0 : low,
					"latitude", Double.parseDouble(hotel[7]),
					"longitude", Double.parseDouble(hotel[8]),
					"proximityDistance", Math.round(distances.get(hotel) * 100) / 100.0, "proximityUnit", "KM",
					"thumbNailUrl", server.image(hotel[9])));
		}
		Data.Json hotelList = summaries.isEmpty() ? Data.obj("@size", "0")
				: Data.obj("@size", String.valueOf(summaries.size()), "HotelSummary", oneOrMore(summaries));
		return StubServer.Reply.json(Data.obj("HotelListResponse", Data.obj("customerSessionId", session(), "HotelList", hotelList)));
	}

	private StubServer.Reply info(String hotelId) throws IOException {
		String[] hotel = hotel(hotelId);
		if (hotel == null) {
			return error("HotelInformationResponse", "The hotel " + hotelId + " is not available.");
		}
		List<Data.Json> roomTypes = new ArrayList<Data.Json>();
		for (String[] rate : rates(hotelId)) {
			List<Data.Json> amenities = new ArrayList<Data.Json>();
			for (String amenity : rate[4].split("\\|")) {
				amenities.add(Data.obj("amenity", amenity));
			}
			roomTypes.add(Data.obj("@roomCode", rate[1], "description", rate[3],
					"roomAmenities", Data.obj("@size", String.valueOf(amenities.size()), "RoomAmenity", oneOrMore(amenities))));
		}
		List<Data.Json> images = new ArrayList<Data.Json>();
		for (String[] image : Data.rows(file("hotel_images.tsv"))) {
			if (image[0].equals(hotelId)) {
				images.add(Data.obj("url", server.image(image[1]), "thumbnailUrl", server.image(image[1])));
			}
		}
		Data.Json summary = Data.obj("hotelId", Integer.parseInt(hotel[0]), "name", hotel[1], "address1", hotel[2], "address2", hotel[3],
				"city", hotel[4], "hotelRating", Double.parseDouble(hotel[5]), "tripAdvisorRating", tripAdvisorRating(hotel),
				"latitude", Double.parseDouble(hotel[7]), "longitude", Double.parseDouble(hotel[8]), "locationDescription", hotel[17]);
		Data.Json details = Data.obj("numberOfFloors", hotel[10], "numberOfRooms", hotel[11], "checkInTime", hotel[12],
				"checkOutTime", hotel[13], "propertyDescription", hotel[14], "hotelPolicy", hotel[15],
				"checkInInstructions", hotel[16], "areaInformation", hotel[18]);
		Data.Json roomTypeList = roomTypes.isEmpty() ? Data.obj("@size", "0")
				: Data.obj("@size", String.valueOf(roomTypes.size()), "RoomType", oneOrMore(roomTypes));
		Data.Json imageList = images.isEmpty() ? Data.obj("@size", "0")
				: Data.obj("@size", String.valueOf(images.size()), "HotelImage", oneOrMore(images));
		return StubServer.Reply.json(Data.obj("HotelInformationResponse", Data.obj("@hotelId", hotelId, "customerSessionId", session(),
				"HotelSummary", summary, "HotelDetails", details, "RoomTypes", roomTypeList, "HotelImages", imageList)));
	}

	/**
	 * Each rate of the hotel for the stay: the rate of every night (Friday and Saturday nights 10%
	 * dearer) for each room asked, taxes on top, and a rate key per room.
	 */
	private StubServer.Reply avail(String xml) throws IOException {
		String hotelId = tag(xml, "hotelId"), arrival = tag(xml, "arrivalDate"), departure = tag(xml, "departureDate");
		int nights = nights(arrival, departure);
		List<String> rooms = tags(xml, "Room");
		if (nights < 0 || rooms.isEmpty() || hotel(hotelId) == null) {
			return error("HotelRoomAvailabilityResponse", "Please check the hotel, the dates and the rooms.");
		}
		Calendar day = Calendar.getInstance();
		try {
			day.setTime(new SimpleDateFormat("M/d/yyyy", Locale.US).parse(arrival));
		} catch (ParseException e) {
			throw new IOException(e);
		}
		List<Data.Json> responses = new ArrayList<Data.Json>();
		for (String[] rate : rates(hotelId)) {
			double base = Double.parseDouble(rate[6]), nightlyTotal = 0, max = 0;
			List<Data.Json> nightly = new ArrayList<Data.Json>();
			Calendar night = (Calendar) day.clone();
			for (int n = 0; n < nights; n++, night.add(Calendar.DAY_OF_MONTH, 1)) {
				int weekday = night.get(Calendar.DAY_OF_WEEK);
				double price = weekday == Calendar.FRIDAY || weekday == Calendar.SATURDAY ? base * 1.1 : base;
				nightly.add(Data.obj("@baseRate", money(base), "@rate", money(price)));
				nightlyTotal += price;
				max = Math.max(max, price);
			}
			double tax = nightlyTotal * rooms.size() * TAX;
			List<Data.Json> roomList = new ArrayList<Data.Json>();
			for (String room : rooms) {
				String key = UUID.randomUUID().toString();
				rateKeys.put(key, new String[] { rate[2], String.valueOf(rooms.size()) });
				roomList.add(Data.obj("numberOfAdults", tag(room, "numberOfAdults"), "numberOfChildren", tag(room, "numberOfChildren"),
						"rateKey", key));
			}
			Data.Json charge = Data.obj("@averageBaseRate", money(base), "@maxNightlyRate", money(max),
					"@nightlyRateTotal", money(nightlyTotal), "@total", money(nightlyTotal * rooms.size() + tax), "@currencyCode", "INR",
					"NightlyRatesPerRoom", Data.obj("@size", String.valueOf(nightly.size()), "NightlyRate", oneOrMore(nightly)),
					"Surcharges", Data.obj("@size", "1", "Surcharge", Data.obj("@amount", money(tax), "@type", "TaxAndServiceFee")));
			Data.Json rateInfo = Data.obj("@promo", String.valueOf(!rate[9].isEmpty()), "rateType", "MerchantStandard",
					"nonRefundable", rate[8], "promoDescription", rate[9].isEmpty() ? null : rate[9], "currentAllotment", String.valueOf(allotments.get(rate[2])),
					"cancellationPolicy", rate[10], "RoomGroup", Data.obj("Room", oneOrMore(roomList)), "ChargeableRateInfo", charge);
			responses.add(Data.obj("rateCode", rate[2], "roomTypeCode", rate[1], "rateDescription", rate[3],
					"roomTypeDescription", rate[3], "supplierType", rate[5], "RateInfos", Data.obj("@size", "1", "RateInfo", rateInfo)));
		}
		return StubServer.Reply.json(Data.obj("HotelRoomAvailabilityResponse", Data.obj("@size", String.valueOf(responses.size()),
				"customerSessionId", session(), "hotelId", hotelId, "arrivalDate", arrival, "departureDate", departure,
				"numberOfRoomsRequested", String.valueOf(rooms.size()), "HotelRoomResponse", oneOrMore(responses))));
	}

	/** A hotel's TripAdvisor rating; none (left out) for a hotel that has not been rated. */
	private static Double tripAdvisorRating(String[] hotel) {
		return hotel[6].equals("0") ? null : Double.valueOf(hotel[6]);
	}

	private static String money(double amount) {
		return String.format(Locale.US, "%.2f", amount);
	}

	/** Books the rooms of a known rate key while its allotment lasts. */
	private StubServer.Reply reserve(String xml, String session) throws IOException {
		String[] booked = rateKeys.get(tag(xml, "rateKey"));
		String reservation = tag(xml, "ReservationInfo");
		if (booked == null || !booked[0].equals(tag(xml, "rateCode"))) {
			return error("HotelRoomReservationResponse", "The rate is no longer available. Please search again.");
		}
		for (String field : new String[] { "email", "firstName", "lastName", "creditCardNumber", "creditCardIdentifier" }) {
			if (tag(reservation, field).isEmpty()) {
				return error("HotelRoomReservationResponse", "The " + field + " of the reservation is missing.");
			}
		}
		int rooms = Integer.parseInt(booked[1]);
		int left = allotments.get(booked[0]);
		if (left < rooms) {
			return error("HotelRoomReservationResponse", "Sorry, this room is sold out.");
		}
		allotments.put(booked[0], left - rooms);
		long itinerary = nextItinerary++;
		List<Data.Json> confirmations = new ArrayList<Data.Json>();
		for (int i = 0; i < rooms; i++) {
			confirmations.add(new Data.Json(String.valueOf(itinerary * 100 + i + 1)));
		}
		bookings.put(itinerary, xml);
		return StubServer.Reply.json(Data.obj("HotelRoomReservationResponse", Data.obj("customerSessionId", session == null || session.isEmpty()
				? session() : session, "itineraryId", itinerary, "confirmationNumbers", oneOrMore(confirmations),
				"reservationStatusCode", "CF", "hotelName", hotel(tag(xml, "hotelId"))[1], "arrivalDate", tag(xml, "arrivalDate"),
				"departureDate", tag(xml, "departureDate"))));
	}
}

package constantcodes;

import android.os.Environment;

/**
 * Values shared by the screens: the device's width bucket, the current section and place, and
 * every server address. The base of each server is a Java system property whose default is the
 * server's own address: backend.server, weather.server, ean.server and directions.server.
 */
public class Constants {

	public static int DeviceVersion;

	public static String CurrentClass = "";
	public static String CurrentLocality = "";
	public static double latitude;
	public static double longitude;
	public static boolean CurrentLocation;
	public static boolean isCNG;
	public static boolean isLPG;

	// Saved images of the places and of the city
	public static String appfolderDirectory = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/Amritsar";

	/**
	 * Each base is read once, when the class loads. A -Dbackend.server style property must
	 * therefore be set before Constants is first used.
	 */
	private static final String BACKEND = System.getProperty("backend.server", "http://apps.example")
			+ "/backend.php/cgws/";
	private static final String WEATHER = System.getProperty("weather.server",
			"http://weather.service.msn.com") + "/data.aspx?weadegreetype=C&culture=en-US&weasearchstr=";
	private static final String EAN_PATH = "/ean-services/rs/hotel/v3/";

	/**
	 * Endpoints ending in "?" get their query string appended by the caller.
	 */
	public static String RegisterDeviceURL = BACKEND + "registercitydevice?";
	public static String CityURL = BACKEND + "cityinfo?city_name=Amritsar";
	public static String MustVisitURL = BACKEND + "mustvisit?city_name=Amritsar";
	public static String RestaurantURL = BACKEND + "restaurants?city_name=Amritsar";
	public static String EmergencyURL = BACKEND + "emergency?city_name=Amritsar";
	public static String TranslateURL = BACKEND + "translate?";

	public static String URLWeather1 = WEATHER + "Amritsar";
	public static String URLWeather2 = WEATHER + "Amritsar,Punjab";

	public static String EAN_SERVER = System.getProperty("ean.server", "http://api.ean.com") + EAN_PATH;
	/**
	 * Both EAN addresses read the one ean.server property. Setting it therefore replaces the http
	 * base and the https base alike.
	 */
	public static String SSL_EAN_SERVER = System.getProperty("ean.server", "https://book.api.ean.com")
			+ EAN_PATH;

	public static String DirectionsURL = System.getProperty("directions.server",
			"http://maps.googleapis.com") + "/maps/api/directions/xml?";

	// Gas stations
	public static String gasStationUrl = BACKEND;
	/**
	 * getAgStation and getAgNearbyStation are paths appended to gasStationUrl. State through
	 * radius are parameter names of those requests.
	 */
	public static String Stationtype_URL = BACKEND + "getstationtype?state=Punjab&city=Amritsar";
	public static String getAgStation = "getagstation?";
	public static String getAgNearbyStation = "getagnearbystation?";
	public static String State = "state";
	public static String City = "city";
	public static String company = "company";
	public static String station_type = "station_type";
	public static String size = "size";
	public static String lat = "lat";
	public static String lng = "lng";
	public static String radius = "radius";
}

/*
 * Process-wide application object that keeps hotel search, gas station and location state in
 * static fields and offers helpers for the activities. On start it sets up Google Analytics,
 * including an opt-out preference listener and a crash reporter placed in front of the previous
 * default handler. It then prepares the database file and stores its path. Activities register
 * through addActivity so that clearStack can finish them all at once. Other helpers fetch JSON or
 * direction XML over HTTP, build a time-based MD5 signature, map weather text to drawable IDs,
 * check connectivity and show alert dialogs.
 */
package com.selvorix.amritsar;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.ImageView;

import com.selvorix.gasstation.GasStation_Pojo_StationDetail;
import com.selvorix.ranger.HotelListDetail;
import com.selvorix.ranger.HotelListFilter;
import com.google.analytics.tracking.android.ExceptionReporter;
import com.google.analytics.tracking.android.GAServiceManager;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Logger;
import com.google.analytics.tracking.android.Tracker;

import constantcodes.Constants;

import database.DBHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import lazyloading.ImageLoader;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import pojo.HotelInfo;
import pojo.POJO_HotelDetail;
import pojo.POJO_HotelList;
import pojo.POJO_HotelRoomAvailability;
import pojo.RoomAvailabilityData;
import pojo.RoomObjects;

public class MyApplication extends Application {

	public static double myLong;
	public static double myLat;

	/**
	 * Filled by addActivity and emptied only by clearStack. Being static, it holds strong
	 * references to each registered activity until it is cleared.
	 */
	static ArrayList<Activity> activityList = new ArrayList<Activity>();

	public static boolean GCM_Exception = true;

	/**
	 * Absolute database path, set in onCreate; it is the empty string until then.
	 */
	public static String database_path = "";
	public SQLiteDatabase database_2;

	public static String CheckinDate = "";
	public static String CheckoutDate = "";

	public static POJO_HotelRoomAvailability roominfo = new POJO_HotelRoomAvailability();
	/**
	 * Static lists shared across the process: any class can read or replace them without a
	 * reference to this object, and they last as long as the process.
	 */
	public static ArrayList<POJO_HotelList> hotellistinfo = new ArrayList<POJO_HotelList>();
	public static ArrayList<HotelListFilter> hotellistfilter = new ArrayList<HotelListFilter>();
	public static ArrayList<HotelListFilter> hotellistfilter_main = new ArrayList<HotelListFilter>();
	public static ArrayList<POJO_HotelDetail> hotelAmenities = new ArrayList<POJO_HotelDetail>();
	public static int LoadHotelsCount = 0;
	public static String hotelFromClass = "";
	public static ArrayList<POJO_HotelList> sorted_List = new ArrayList<POJO_HotelList>();

	public static float minimumStarrating;
	public static float maximumStarrating;

	public static float minimumDistance;
	public static float maximumDistance;

	public static float minimumRate;
	public static float maximumRate;

	public static String AG_Search_Query_CNG = "";
	/**
	 * Unlike the lists above, these start as null until assigned.
	 */
	public static ArrayList<GasStation_Pojo_StationDetail> DetailList_CNG;

	public static String AG_Search_Query_LPG = "";
	public static ArrayList<GasStation_Pojo_StationDetail> DetailList_LPG;

	public static boolean CurrentLocation = false;
	public static boolean CurrentLocationbtn_pressed = false;

	public static String TYPE = "";

	public static HotelListDetail hotellistdetail = new HotelListDetail();

	public static String rangerClass = "";

	public Bitmap landbitmap;
	public Bitmap rawportbitmap;

	public static String customerSessionId;

	/**
	 * Instance state, unlike the static fields, reached by casting the application context and
	 * using the getters and setters below.
	 */
	RoomAvailabilityData roomdata = new RoomAvailabilityData();
	ArrayList<RoomObjects> roomsobject = new ArrayList<RoomObjects>();
	HotelInfo hotelinfo = new HotelInfo();
	int noofRooms;

	/**
	 * Changes to the boolean under this key set the Google Analytics app opt-out flag.
	 */
	static final String TRACKING_PREF_KEY = "trackingPreference";

	public static int flag = 0;

	/*
	 * Google Analytics configuration values.
	 */
	// Placeholder property ID.
	static final String GA_PROPERTY_ID = "UA-XXXXXXXX-X";

	// Dispatch period in seconds.
	static final int GA_DISPATCH_PERIOD = 30;

	// Prevent hits from being sent to reports, i.e. during testing.
	static final boolean GA_IS_DRY_RUN = false;

	// GA Logger verbosity and log level
	static final Logger.LogLevel GA_LOG_VERBOSITY = Logger.LogLevel.VERBOSE;

	// Singleton Tracker.
	static Tracker mTracker;

	// Singleton GoogleAnalytics.
	static GoogleAnalytics mGa;

	private SharedPreferences.OnSharedPreferenceChangeListener listener;

	/**
	 * Must run before getGaTracker is used, because mTracker stays null until it is assigned here;
	 * onCreate calls this first.
	 */
	private void initializeGa() {
		mGa = GoogleAnalytics.getInstance(this);

		// Initialize the Tracker with placeholder property ID.
		mTracker = mGa.getTracker(GA_PROPERTY_ID);

		// Set dispatch period.
		GAServiceManager.getInstance().setLocalDispatchPeriod(
				GA_DISPATCH_PERIOD);

		// Set dryRun flag.
		mGa.setDryRun(GA_IS_DRY_RUN);

		// Set Logger verbosity.
		mGa.getLogger().setLogLevel(GA_LOG_VERBOSITY);

		SharedPreferences userPrefs = PreferenceManager
				.getDefaultSharedPreferences(this);

		// Set the opt out flag when user updates a tracking preference.
		// Held in a field: the preferences keep only a weak reference to their listeners.
		listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
			public void onSharedPreferenceChanged(
					SharedPreferences sharedPreferences, String key) {
				// Changes to other keys are ignored. A missing value reads as false, which means
				// not opted out.
				if (key.equalsIgnoreCase(TRACKING_PREF_KEY)) {
					GoogleAnalytics.getInstance(getApplicationContext())
							.setAppOptOut(
									sharedPreferences.getBoolean(key, false));
				}
			}
		};
		userPrefs.registerOnSharedPreferenceChangeListener(listener);

		// Provide unhandled exceptions reports. Do that first after creating
		// the tracker
		Thread.UncaughtExceptionHandler myHandler = new ExceptionReporter(
				getGaTracker(), // Currently used Tracker.
				GAServiceManager.getInstance(), // Current
												// GAServiceManager
												// instance.
				Thread.getDefaultUncaughtExceptionHandler(), this);

		// Make myHandler the new default uncaught exception handler.
		Thread.setDefaultUncaughtExceptionHandler(myHandler);
	}

	/**
	 * Returns null until initializeGa has run.
	 */
	public static Tracker getGaTracker() {
		return mTracker;
	}

	public static GoogleAnalytics getGaInstance() {
		return mGa;
	}

	public static boolean isRateDialogShown = false;

	public static POJO_HotelRoomAvailability getRoominfo() {
		return roominfo;
	}

	public static void setRoominfo(POJO_HotelRoomAvailability roominfo) {
		MyApplication.roominfo = roominfo;
	}

	public RoomAvailabilityData getRoomdata() {
		return roomdata;
	}

	public void setRoomdata(RoomAvailabilityData roomdata) {
		this.roomdata = roomdata;
	}

	public ArrayList<RoomObjects> getRoomsobject() {
		return roomsobject;
	}

	public void setRoomsobject(ArrayList<RoomObjects> roomsobject) {
		// The old list is emptied before the caller's list replaces it, so anyone still holding
		// the old list from getRoomsobject sees it empty.
		this.roomsobject.clear();
		this.roomsobject = roomsobject;
	}

	public static String getCheckinDate() {
		return CheckinDate;
	}

	public static void setCheckinDate(String checkinDate) {
		CheckinDate = checkinDate;
	}

	public static String getCheckoutDate() {
		return CheckoutDate;
	}

	public static void setCheckoutDate(String checkoutDate) {
		CheckoutDate = checkoutDate;
	}

	public HotelInfo getHotelinfo() {
		return hotelinfo;
	}

	public void setHotelinfo(HotelInfo hotelinfo) {
		this.hotelinfo = hotelinfo;
	}

	public int getNoofRooms() {
		return noofRooms;
	}

	public void setNoofRooms(int noofRooms) {
		this.noofRooms = noofRooms;
	}

	public static String getCustomerSessionId() {
		return customerSessionId;
	}

	public static void setCustomerSessionId(String customerSessionId) {
		MyApplication.customerSessionId = "";
		MyApplication.customerSessionId = customerSessionId;
	}

	/**
	 * Instance getter over the static list, paired with a static setter; both act on the same
	 * shared list.
	 */
	public ArrayList<POJO_HotelList> getSorted_List() {
		return sorted_List;
	}

	public static void setSorted_List(ArrayList<POJO_HotelList> sorted_List) {
		MyApplication.sorted_List = sorted_List;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	/**
	 * Finishes each registered activity, then empties the list so those activities are neither
	 * kept alive nor finished again.
	 */
	public void clearStack() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		activityList.clear();
	}

	/**
	 * Concatenates the API key string, the secret string and the current Unix time in whole
	 * seconds, then hashes the result with MD5. The signature therefore changes each second:
	 * getTime() of 1500999 ms gives 1500. Returns the empty string if MD5 is unavailable.
	 */
	public String getMD5Signature() {
		String sig = "";
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			Date date = new Date();
			long timeInSeconds = date.getTime() / 1000;
			String input = "" + getResources().getString(R.string.ean_api_key)
					+ ""
					+ getResources().getString(R.string.ean_api_secret)
					+ timeInSeconds;
			md.update(input.getBytes());
			// Signum 1 makes the digest a non-negative number, and %032x zero-pads it to 32 hex
			// digits, so a digest whose value is 0x1f prints as 30 zeros followed by 1f.
			sig = String.format("%032x", new BigInteger(1, md.digest()));
			Log.e("timeInSeconds", "" + timeInSeconds);
			Log.e("SIG", sig);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return sig;
	}

	public void getImageURL(String url, ImageView img, String imgName) {
		// Each call creates a new ImageLoader and hands the URL, view and name to it unchanged.
		ImageLoader imageLoader = new ImageLoader(this);

		imageLoader.DisplayImage(url, img, imgName);

	}

	/**
	 * Downloads and decodes on the calling thread. It returns null on any IOException, including a
	 * malformed URL, which is a subclass, or when BitmapFactory cannot decode the stream.
	 */
	public Bitmap getImageURL(String url) {
		Bitmap bitmap = null;
		/* The string we want to convert */
		String string = url;
		try {
			/* Convert the string to a URL so we can parse it */
			URL aURL = new URL(string);

			/* Decode the bitmap from stream using factory methods */
			bitmap = BitmapFactory.decodeStream(aURL.openStream());
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Analytics is set up before the database work, so its uncaught-exception reporter is
		// already installed if that work fails. The absolute path is then stored in the static
		// database_path, where any class can read it.
		initializeGa();
		DBHelper dbHelper = new DBHelper(getApplicationContext());
		dbHelper.createDatabaseFile();

		database_path = getApplicationContext().getDatabasePath(
				DBHelper.DB_NAME).getAbsolutePath();
	}

	public int getImageResorceID(String name) {
		// Resolves a drawable in this package by name; the result is 0 when no drawable has that
		// name.
		return getResources().getIdentifier(name, "drawable", getPackageName());
	}

	/**
	 * Matches the condition label ignoring case and takes the first branch that matches, falling
	 * back to not_available when none does. A null name throws NullPointerException.
	 */
	public int getWeatherImageResorceID(String name, boolean isLarge) {
		String image;
		if (name.equalsIgnoreCase("T-storms")) {
			image = "chance_of_tstorm";
		} else if (name.equalsIgnoreCase("Sprinkles")) {
			image = "light_rain";
		} else if (name.equalsIgnoreCase("Rain/Snow mix")) {
			image = "rain_snow_mix";
		} else if (name.equalsIgnoreCase("Showers / Clear")) {
			image = "chance_of_rain";
		} else if (name.equalsIgnoreCase("Snow Showers / Sun")) {
			image = "scattered_snow_showers";
		} else if (name.equalsIgnoreCase("Clear")) {
			image = "clear_night";
		} else if (name.equalsIgnoreCase("Flurries")) {
			image = "flurries";
		} else if (name.equalsIgnoreCase("Fair")) {
			image = "partly_cloudy";
		} else if (name.equalsIgnoreCase("Sleet/Snow mix")) {
			image = "sleet_snow";
		} else if (name.equalsIgnoreCase("Rain/Snow/Sleet mix")) {
			image = "rain_snow_sleet_mix";
		} else if (name.equalsIgnoreCase("Icy")) {
			image = "icy";
		} else if (name.equalsIgnoreCase("Partly Sunny")) {
			image = "partly_sunny";
		} else if (name.equalsIgnoreCase("Mostly Sunny")) {
			image = "sunny";
		} else if (name.equalsIgnoreCase("Sunny")) {
			image = "sunny";
		} else if (name.equalsIgnoreCase("Mostly Clear")) {
			image = "clear";
		} else if (name.equalsIgnoreCase("Rain/Sleet mix")) {
			image = "rain_sleet";
		} else if (name.equalsIgnoreCase("Light Rain")) {
			image = "light_rain";
		} else if (name.equalsIgnoreCase("Rain")) {
			image = "rain";
		} else if (name.equalsIgnoreCase("Light Snow")) {
			image = "chance_of_snow";
		} else if (name.equalsIgnoreCase("Snow")) {
			image = "snow";
		} else if (name.equalsIgnoreCase("Blizzard")) {
			image = "blizzard_snowstorm";
		} else if (name.equalsIgnoreCase("Showers")) {
			image = "showers";
		} else if (name.equalsIgnoreCase("Dust")) {
			image = "dust";
		} else if (name.equalsIgnoreCase("Fog")) {
			image = "fog";
		} else if (name.equalsIgnoreCase("Haze")) {
			image = "fog";
		} else if (name.equalsIgnoreCase("Smoke")) {
			image = "smoke";
		} else if (name.equalsIgnoreCase("Sunny")) {
			image = "sunny";
		}
		else if (name.equalsIgnoreCase("Light Rain Showers")) {
			image = "rain_sleet";
		} else if (name.equalsIgnoreCase("Rain Showers")) {
			image = "rain_sleet";
		} else if (name.equalsIgnoreCase("Heavy T-Storms")) {
			image = "scattered_thunderstorms";
		} else if (name.equalsIgnoreCase("Windy")) {
			image = "windly";
		} else if (name.equalsIgnoreCase("Frigid")) {
			image = "icy";
		} else if (name.equalsIgnoreCase("Cloudy")) {
			image = "cloudy";
		} else if (name.equalsIgnoreCase("Mostly Sunny")) {
			image = "sunny";
		} else if (name.equalsIgnoreCase("Mostly Cloudy")) {
			image = "mostly_cloudy";
		} else if (name.equalsIgnoreCase("Partly Cloudy (night)")) {
			image = "partly_cloudy_night";
		} else if (name.equalsIgnoreCase("Partly Cloudy")) {
			image = "partly_cloudy";
		} else if (name.equalsIgnoreCase("Clear (night)")) {
			image = "clear_night";
		} else if (name.equalsIgnoreCase("Hot")) {
			image = "sunny";
		} else if (name.equalsIgnoreCase("Scattered Thunderstorms")) {
			image = "scattered_thunderstorms";
		} else if (name.equalsIgnoreCase("Scattered Showers")) {
			image = "scattered_showers";
		} else if (name.equalsIgnoreCase("Scattered Snow Showers")) {
			image = "scattered_snow_showers";
		} else if (name.equalsIgnoreCase("Scattered Rain Showers (night)")) {
			image = "scattered_rain_showers_night";
		} else if (name.equalsIgnoreCase("Scattered Snow Showers (night)")) {
			image = "scattered_snow_showers_night";
		} else if (name
				.equalsIgnoreCase("Scattered Thunderstorms (night)")) {
			image = "scattered_thunderstorms_night";
		} else
			image = "not_available";

		// The large variant appends _d to the base name: Haze with isLarge true maps to fog and
		// then looks up fog_d, which gives 0 if that drawable is missing.
		if (isLarge) {
			return getImageResorceID(image + "" + "_d");
		} else
			return getImageResorceID(image);

	}

	// returns a coordinates linearray from start to end point
	public String[] getDirectionData(String sourcelat, String sourcelong,
			String destlat, String destlong) {
		// The result is filled only after a full parse of a 200 response, so it is null on any
		// other status or on any exception. From start_location elements only the first lat,lng
		// pair is kept, then every end_location pair follows in document order. Steps ending at A
		// and B therefore give ["sLat,sLng", "aLat,aLng", "bLat,bLng"].
		Document doc = null;
		HttpURLConnection urlConnection = null;
		// Parameters follow Constants.DirectionsURL directly and the coordinates are inserted
		// exactly as passed.
		String url = Constants.DirectionsURL
				+ "origin=" + sourcelat + "," + sourcelong + "&destination="
				+ destlat + "," + destlong + "&sensor=false";
		Log.i("URL", url);

		String[] temp_contents = null;
		try {
			URL hotelUrl = null;

			try {
				hotelUrl = new URL(url);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// If the URL could not be built, hotelUrl is null and this call throws; the outer
			// catch turns that into a null return.
			urlConnection = (HttpURLConnection) hotelUrl.openConnection();
			if (urlConnection.getResponseCode() == 200) {
				// success
				Node rootnode, pathnode;
				NodeList pathlist, propertylist;
				String pathconent = "";
				DocumentBuilderFactory factory = DocumentBuilderFactory
						.newInstance();
				// Do not expand entity references from the downloaded document
				factory.setExpandEntityReferences(false);
				DocumentBuilder db = factory.newDocumentBuilder();
				doc = db.parse(urlConnection.getInputStream());
				rootnode = doc.getDocumentElement();

				pathlist = ((Element) rootnode)
						.getElementsByTagName("start_location");

				// Shadows the static MyApplication.flag. It stops both start_location loops once
				// the first lng has been read.
				Boolean flag = false;
				String name;

				for (int i = 0; (i < pathlist.getLength()) && (flag == false); i++) {

					pathnode = pathlist.item(i);
					propertylist = pathnode.getChildNodes();

					for (int j = 0; (j < propertylist.getLength())
							&& (flag == false); j++) {

						Node property = propertylist.item(j);
						name = property.getNodeName();
						if (name.equalsIgnoreCase("lat")) {
							// Each lat appends "value," and each lng appends "value ", so every
							// pair reads "lat,lng " and splitting on spaces yields one pair per
							// element. Whitespace text nodes among the children are named #text
							// and match neither check.
							pathconent += property.getFirstChild()
									.getNodeValue() + ",";
						}

						if (name.equalsIgnoreCase("lng")) {
							pathconent += property.getFirstChild()
									.getNodeValue() + " ";
							flag = true;
						}

					}

				}

				pathlist = ((Element) rootnode)
						.getElementsByTagName("end_location");

				for (int i = 0; i < pathlist.getLength(); i++) {

					pathnode = pathlist.item(i);
					propertylist = pathnode.getChildNodes();

					for (int j = 0; (j < propertylist.getLength()); j++) {

						Node property = propertylist.item(j);
						name = property.getNodeName();
						if (name.equalsIgnoreCase("lat")) {
							pathconent += property.getFirstChild()
									.getNodeValue() + ",";
						}

						if (name.equalsIgnoreCase("lng")) {
							pathconent += property.getFirstChild()
									.getNodeValue() + " ";

						}

					}

				}

				// split drops the trailing empty string left by the final space. An empty
				// pathconent still yields a one-element array holding the empty string.
				temp_contents = pathconent.split(" ");
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (urlConnection != null)
				urlConnection.disconnect();

		}

		return temp_contents;

	}

	/**
	 * Returns true as soon as it finds a connected Wi-Fi network, or a connected mobile network
	 * whose subtype is not 0. Any other entry sets the result to false, but the loop stops at the
	 * first true, so the result is false only when no entry qualifies.
	 */
	public boolean checkNetworkRechability() {
		Boolean bNetwork = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo[] netArray = connectivityManager.getAllNetworkInfo();
		for (NetworkInfo netInfo : netArray) {
			int netType = netInfo.getType();
			int netSubtype = netInfo.getSubtype();
			if (netType == ConnectivityManager.TYPE_WIFI) {
				bNetwork = netInfo.isConnected();
				if (bNetwork)
					break;
			} else if (netType == ConnectivityManager.TYPE_MOBILE
					&& netSubtype != 0) {
				bNetwork = netInfo.isConnected();
				if (bNetwork)
					break;

			} else
				bNetwork = false;
		}

		return bNetwork;
	}

	public void showConnectionMessage(Context c) {

		// FLAG_ACTIVITY_NEW_TASK is required because the settings screen is started from the
		// application context, not from an activity.
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					Intent in = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
					in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(in);
					break;

				case DialogInterface.BUTTON_NEGATIVE:
					dialog.cancel();
					break;
				}
			}
		};
		// The builder uses the passed Context, which must be an activity for show to display the
		// dialog; the strings come from the application resources.
		AlertDialog.Builder builder = new AlertDialog.Builder(c);
		builder.setTitle(getString(R.string.msg_header));
		builder.setMessage(getString(R.string.msg_connection))
				.setPositiveButton(getString(R.string.btnsettings),
						dialogClickListener)
				.setNegativeButton(getString(R.string.msg_btn_Cancel),
						dialogClickListener).show();

	}

	/**
	 * Static blocking GET that returns the body as UTF-8 text with a newline after each line, so
	 * the lines "a" and "b" come back as "a\nb\n". It returns the empty string on a non-200 status
	 * or any exception, so callers cannot tell an error from an empty body.
	 */
	public static String getJsonResponse(String serviceUrl) {
		String result = "";
		HttpURLConnection urlConnection = null;
		try {
			URL serviceURL = null;

			try {
				serviceURL = new URL(serviceUrl);
			} catch (Exception e) {
				e.printStackTrace();
			}
			urlConnection = (HttpURLConnection) serviceURL.openConnection();
			if (urlConnection.getResponseCode() == 200) {
				// success
				InputStream is = urlConnection.getInputStream();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is, "UTF-8"), 8);
				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
				}
				is.close();
				result = sb.toString();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (urlConnection != null)
				urlConnection.disconnect();

		}
		return result;
	}

	public static void EnableTimeoutAlert(String header, Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setTitle(R.string.msg_header);
		if (header == "Timeout")
			builder.setMessage("The web server is not responding. Try after some time.");
		else
			builder.setMessage("No Records Found!");

		// Because the dialog cannot be cancelled, it closes only through its Ok button.
		builder.setCancelable(false);
		builder.setIcon(android.R.drawable.ic_dialog_alert);

		builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

			}
		});
		AlertDialog alert11 = builder.create();
		alert11.show();
	}
}

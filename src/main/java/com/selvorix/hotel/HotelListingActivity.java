/*
 * Shows a list of hotels fetched from a remote hotel-list service for the user's stay dates and
 * rooms. The user can sort the list by rate or star rating, filter it by name or price range, open
 * a hotel's detail screen or a map, or open HotelsRanger. onCreate builds the start of the request
 * URL, choosing it by whether the device's resolved city is Amritsar. The dataAsync task finishes
 * the URL, fetches and parses the result, shows it, and copies every hotel into a local SQLite
 * table. MyApplication.rangerClass holds the mode and decides which shared list the adapter, click
 * handlers and sorts read: "Hotels" uses MyApplication.sorted_List, and "Ranger" uses
 * MyApplication.hotellistfilter, rebuilt from that table. While no ad has loaded, a timer rotates
 * local banner images behind the ad view.
 */
package com.selvorix.hotel;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selvorix.amritsar.MapViewActivity;
import com.selvorix.amritsar.MyApplication;
import com.selvorix.amritsar.R;
import com.selvorix.ranger.HotelDbHelper;
import com.selvorix.ranger.HotelListFilter;
import com.selvorix.ranger.HotelsRanger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import constantcodes.Constants;

import customactivity.BaseActivity;
import customactivity.GPSTracker;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import lazyloading.ImageLoader;

import parsers.HotelListParser;

import pojo.HotelInfo;
import pojo.POJO_HotelList;
import pojo.RoomObjects;

public class HotelListingActivity extends BaseActivity implements
		OnItemClickListener, OnClickListener {

	private Context context;
	private Button btnSearch, btnSearchText;
	private TextView txt_title_bar;
	private GPSTracker gps;
	private String url;
	/**
	 * Static, so the last known position outlives this instance. Both values stay 0 until a GPS
	 * fix with nonzero coordinates is stored, and onResume retries the GPS while both are 0.
	 */
	public static double latitude, longitude;
	private ListView hotel_list;
	private HotelListParser hotellistparser;
	private EditText hotelSearchtext;
	private Button btnRates, btnRating;
	private Button btnShowOnMap;
	/**
	 * Sort direction flags, read by the comparators each time a sort runs.
	 */
	private boolean ascRates = false;
	private boolean ascRating = false;
	public static ProgressDialog pd;
	/**
	 * Written by getView for the row being drawn, then formatted into that row's rate text.
	 */
	public static double lowrate, highrate;
	private float rating;
	/**
	 * Progress bar shown while fetching; it is assigned in dataAsync.onPreExecute rather than in
	 * initComponents.
	 */
	private ProgressBar mDialog;
	private HotelDbHelper dbOpenHelper;
	private SQLiteDatabase database;
	/**
	 * The table in this database mirrors the last fetched hotel list and feeds the "Ranger" lists.
	 */
	private String DB_NAME = "SearchHotelDB.sqlite";
	private String TABLE_NAME = "SearchHotelList";
	private TextView txtNoRecordsFound;
	/**
	 * Number of hotels in the last successful fetch. It stays 0 until onPostExecute stores one,
	 * and both btnSearch and onResume branch on it.
	 */
	int hotelCount;
	/**
	 * Per-room guest counts from the application. doInBackground reads one entry for each of
	 * getNoofRooms() rooms, so the list must hold at least that many.
	 */
	private ArrayList<RoomObjects> RoomGroup;
	private String cityName = "";
	/**
	 * Full list from the latest fetch in "Hotels" mode; the rate and rating sorts in that mode
	 * start from it.
	 */
	private ArrayList<POJO_HotelList> hotellistarray = new ArrayList<POJO_HotelList>();
	/**
	 * Current adapter, replaced on every sort, successful fetch and "Ranger" resume. Its Filter
	 * keeps snapshots per adapter, so a new adapter starts a new snapshot.
	 */
	private HotelAdapter adapter;
	private AdView adView;
	private Timer mTimer;
	private MyTimerTask myTask;
	/**
	 * True once an ad has loaded. While it is false, a tap on the ad view opens a web page
	 * instead.
	 */
	private boolean isAdLoaded = false;
	/**
	 * Index of the next banner MyTimerTask shows, kept in 0..2; the ad click handler also reads
	 * it.
	 */
	int adposition = 0;

	/**
	 * The order here matters. initComponents must run before txt_title_bar is set, and url and
	 * RoomGroup must be ready before dataAsync runs, because doInBackground appends to url and
	 * reads RoomGroup.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_hotel);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_layout);
		// Hides a progress view another screen may have left showing.
		if (HotelBookingActivity.pd1 != null) {
			if (HotelBookingActivity.pd1.isShown())
				HotelBookingActivity.pd1.setVisibility(View.GONE);
		}
		context = this;
		initComponents();
		Constants.CurrentClass = "Hotels";
		txt_title_bar.setText("Hotels");
		// Starts in "Hotels" mode; onResume may switch to "Ranger".
		MyApplication.rangerClass = "Hotels";
		dbOpenHelper = new HotelDbHelper(this, DB_NAME);
		database = dbOpenHelper.openDataBase();
		gps = new GPSTracker(context, false);
		if (!((MyApplication) getApplicationContext()).checkNetworkRechability()) {
			showNetworkAlert(R.string.alertDialogTitle, R.string.weatheralert,
					"Non finish");
		} else {
			// A fix of exactly 0.0 on either axis counts as no fix, so the static position keeps
			// its previous value.
			if (gps.canGetLocation() && gps.latitude != 0.0
					&& gps.longitude != 0.0) {
				latitude = gps.getLatitude();
				longitude = gps.getLongitude();
			}
		}
		if (((MyApplication) getApplicationContext()).checkNetworkRechability()) {
			// getFromLocation resolves the city from the stored position, asking for 1 result.
			// Without network the city stays empty, and btnSearch then ends in a "Location not
			// available" alert once hotels were found.
			cityName = getFromLocation(latitude, longitude, 1);
			cityName = cityName.equalsIgnoreCase("") ? "" : cityName;
		} else {
			cityName = "";
		}
		String sig = ((MyApplication) getApplicationContext())
				.getMD5Signature();
		// Inside Amritsar, the request searches a 30 km radius around the device, sorted by
		// proximity. Elsewhere it asks for the city of Amritsar by name. Both strings end with an
		// open RoomGroup element that doInBackground closes.
		if (cityName.equals("Amritsar")) {
			url = Constants.EAN_SERVER + "list?minorRev=29&cid="
					+ getString(R.string.cid)
					+ "&apiKey="
					+ getString(R.string.ean_api_key)
					+ "&sig="
					+ sig
					+ "&customerUserAgent=Android&locale=en_US&currencyCode=INR&xml=<HotelListRequest><latitude>"
					+ 	latitude
					+ "</latitude><longitude>"
					+ 	longitude
					+ "</longitude><stateProvinceCode></stateProvinceCode><countryCode>IN</countryCode><searchRadius>30</searchRadius><searchRadiusUnit>KM</searchRadiusUnit><sort>PROXIMITY</sort><arrivalDate>"
					+ MyApplication.getCheckinDate()
					+ "</arrivalDate><departureDate>"
					+ MyApplication.getCheckoutDate() + "</departureDate><RoomGroup>";
		} else {
			url = Constants.EAN_SERVER + "list?minorRev=29&cid="
					+ getString(R.string.cid)
					+ "&apiKey="
					+ getString(R.string.ean_api_key)
					+ "&sig="
					+ sig
					+ "&customerUserAgent=Android&locale=en_US&currencyCode=INR&xml=<HotelListRequest><city>amritsar</city><stateProvinceCode></stateProvinceCode><countryCode>IN</countryCode><arrivalDate>"
					+ MyApplication.getCheckinDate()
					+ "</arrivalDate><departureDate>"
					+ MyApplication.getCheckoutDate() + "</departureDate><RoomGroup>";
		}
		RoomGroup = new ArrayList<RoomObjects>();
		RoomGroup = ((MyApplication) getApplicationContext()).getRoomsobject();
		// execute() runs onPreExecute at once on this thread, so mDialog is set before any button
		// listener is attached.
		new dataAsync().execute();
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		((MyApplication) getApplicationContext()).addActivity(this);

	}

	/**
	 * Looks up views and starts the ad request; listeners for the list and buttons are attached
	 * later by addListener.
	 */
	@Override
	public void initComponents() {
		btnSearch = (Button) findViewById(R.id.btnSearch);
		btnSearchText = (Button) findViewById(R.id.btnSearchtext);
		btnRates = (Button) findViewById(R.id.btnRates);
		btnRating = (Button) findViewById(R.id.btnRatings);
		btnShowOnMap = (Button) findViewById(R.id.btnShowOnMap);
		txt_title_bar = (TextView) findViewById(R.id.txt_title_bar);
		hotelSearchtext = (EditText) findViewById(R.id.hotelSearchtext);
		txtNoRecordsFound = (TextView) findViewById(R.id.txtNoRecordsFound);
		hotel_list = (ListView) findViewById(R.id.hotel_list);

		adView = (AdView) findViewById(R.id.MyAdView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		adView.setAdListener(new AdListener() {

			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				isAdLoaded = false;
				Log.e("Error", errorCode + "");
				// Only one timer runs, so a second failure while one is active starts nothing new.
				// The task's first run is immediate and it repeats every 10000 ms, that is every
				// 10 seconds.
				if (mTimer == null) {
					myTask = new MyTimerTask();
					mTimer = new Timer();
					mTimer.scheduleAtFixedRate(myTask, 0, 10000);
				}
			}

			public void onAdLoaded() {
				isAdLoaded = true;
				Log.e("loaded", "loaded");
				// A loaded ad stops the rotation. mTimer is reset to null here, so a later failure
				// starts a fresh timer.
				if (mTimer != null) {
					mTimer.cancel();
					mTimer = null;
					myTask = null;
				}
			}

			public void onAdOpened() {
				Log.e("opened", "opened");
				super.onAdOpened();
			}

		});

		adView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A tap opens a web page only while no ad is loaded, and the page depends on
				// adposition. MyTimerTask has already advanced adposition past the banner it last
				// showed, so 1 follows the first banner, 2 the second and 0 the third.
				if (!isAdLoaded) {
					Log.e("onclick_addview", "onclick_addview");
					if (adposition == 1) {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri
								.parse("http://www.vendor-site.example/selvorix"));
						startActivity(intent);
					} else if (adposition == 2) {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri
								.parse("http://www.vendor-site.example/mynino"));
						startActivity(intent);
					} else if (adposition == 0 || adposition == 3) {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri
								.parse("http://www.vendor-site.example/"));
						startActivity(intent);
					}
				}
			}
		});

	}

	/**
	 * Pauses the ad view before the activity pauses; onResume resumes it.
	 */
	@Override
	protected void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	/**
	 * Called only after a list is shown, from onPostExecute or from onResume in "Ranger" mode, so
	 * the list and buttons ignore clicks until then.
	 */
	@Override
	public void addListener() {
		hotel_list.setOnItemClickListener(this);
		btnShowOnMap.setOnClickListener(this);
		btnSearch.setOnClickListener(this);
		btnSearchText.setOnClickListener(this);
		btnRates.setOnClickListener(this);
		btnRating.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
		// Retries the GPS only while neither axis has a value; the city name resolved in onCreate
		// is not recomputed.
		if (latitude == 0 && longitude == 0) {
			gps.getLocation();
			latitude = gps.getLatitude();
			longitude = gps.getLongitude();
		}
		// hotelFromClass is set elsewhere. When it is "Ranger", this screen switches to the
		// table-backed list and clears the search box.
		if (MyApplication.hotelFromClass.equals("Ranger")) {
			hotelSearchtext.setText("");
			MyApplication.rangerClass = "Ranger";
			// When the count loaded elsewhere matches the last fetch, the full list is reread from
			// the table; otherwise MyApplication.hotellistfilter is shown as it stands. The
			// two-argument HotelAdapter constructor stores the list it gets into
			// MyApplication.hotellistfilter, which getCount and getView read.
			if (MyApplication.LoadHotelsCount == hotelCount) {
				getHotelListfromdb();
				adapter = new HotelAdapter(MyApplication.hotellistfilter_main,
						MyApplication.rangerClass);
			} else {
				adapter = new HotelAdapter(MyApplication.hotellistfilter,
						MyApplication.rangerClass);
			}
			adapter.notifyDataSetChanged();
			hotel_list.setAdapter(adapter);
			listEmptyCheck(adapter);
			addListener();
		}
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	/**
	 * Copies the tapped hotel into a HotelInfo on the application and opens HotelDetailActivity.
	 * arg2 indexes the same list the adapter draws for the current mode, so the position matches
	 * the tapped row.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		if (((MyApplication) getApplicationContext()).checkNetworkRechability()) {
			HotelInfo hotelinfo = new HotelInfo();
			if (MyApplication.rangerClass.equals("Hotels")) {
				hotelinfo
						.setHotelId(MyApplication.sorted_List.get(arg2)
								.getHotelId());
				hotelinfo.setHotelRating(MyApplication.sorted_List.get(arg2)
						.getHotelRating());
				hotelinfo.setName(MyApplication.sorted_List.get(arg2).getName());
				hotelinfo.setThumbNailUrl(MyApplication.sorted_List.get(arg2)
						.getThumbNailUrl());
				// A hotel with no TripAdvisor rating is handed on as 0, as the filtered list gives it.
				String tripAdvisorRating = MyApplication.sorted_List.get(arg2).getTripAdvisorRating();
				hotelinfo.setTripAdvisorRating(TextUtils.isEmpty(tripAdvisorRating) ? "0" : tripAdvisorRating);
			} else if (MyApplication.rangerClass.equals("Ranger")) {
				// In "Ranger" mode numeric fields become text through + "", so a rating of 4.0f is
				// passed as "4.0" and an id of 0 as "0".
				hotelinfo.setHotelId(MyApplication.hotellistfilter.get(arg2)
						.getHotelID() + "");
				hotelinfo.setHotelRating(MyApplication.hotellistfilter.get(arg2)
						.getMaxStarRating() + "");
				hotelinfo.setName(MyApplication.hotellistfilter.get(arg2)
						.getHotelName() + "");
				hotelinfo.setThumbNailUrl(MyApplication.hotellistfilter.get(arg2)
						.getHotelImage() + "");
				hotelinfo.setTripAdvisorRating(MyApplication.hotellistfilter.get(arg2)
						.getTripAdvisorRating() + "");
			}
			((MyApplication) getApplicationContext()).setHotelinfo(hotelinfo);
			startActivity(new Intent(context, HotelDetailActivity.class));
		} else {
			showNetworkAlert(R.string.alertDialogTitle, R.string.NoInternet,
					"Non finish");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btnShowOnMap:
			// The map opens only when the current mode's list has entries. Otherwise an alert is
			// shown and no analytics event is sent.
			if (MyApplication.rangerClass.equals("Hotels")) {
				if (MyApplication.sorted_List.size() > 0) {
					setupGAEvent("Hotel Listing Screen", getResources()
							.getString(
									R.string.ga_hotel_Listing_screen_map_btn_action),
							getResources().getString(
									R.string.ga_hotel_Listing_screen_map_btn_lable));
					startActivity(new Intent(context, MapViewActivity.class));
				} else {
					showAlert("No Records", "No Records to View on map");
				}
			} else if (MyApplication.rangerClass.equals("Ranger")) {
				if (MyApplication.hotellistfilter.size() > 0) {
					setupGAEvent("Hotel Listing Screen", getResources()
							.getString(
									R.string.ga_hotel_Listing_screen_map_btn_action),
							getResources().getString(
									R.string.ga_hotel_Listing_screen_map_btn_lable));
					startActivity(new Intent(context, MapViewActivity.class));
				} else {
					showAlert("No Records", "No Records to View on map");
				}
			}
			break;
		case R.id.btnSearchtext:
			hideSoftKeyBoard();
			// The adapter's Filter does the work off the UI thread and publishes results back on
			// it. The text is either a name fragment or a "low-high" price range.
			if (adapter != null) {
				adapter.getFilter()
						.filter(hotelSearchtext.getText().toString());
				if (MyApplication.sorted_List.size() <= 0
						|| MyApplication.hotellistfilter.size() <= 0) {
					Log.e("Records", "No Records");
				}
			}
			break;
		case R.id.btnRates:
			hideSoftKeyBoard();
			setupGAEvent(
					"Hotel Listing Screen",
					getResources().getString(R.string.ga_price_tab_action),
					getResources().getString(R.string.ga_price_tab_lable));
			// "Hotels" mode sorts the full fetched list, so any name or price filter on screen is
			// replaced. "Ranger" mode sorts the list currently shown.
			if (MyApplication.rangerClass.equals("Hotels")) {
				adapter = new HotelAdapter(sortRates(hotellistarray));
			} else if (MyApplication.rangerClass.equals("Ranger")) {
				adapter = new HotelAdapter(sortRatesFilter(MyApplication.hotellistfilter), MyApplication.rangerClass);
			}
			adapter.notifyDataSetChanged();
			hotel_list.setAdapter(adapter);
			listEmptyCheck(adapter);
			// The flag flips after sorting, so it sets the next press's direction: false sorts the
			// highest rate first and true the lowest first. The ratings button works the same way
			// with ascRating.
			ascRates = !ascRates;
			break;
		case R.id.btnRatings:
			hideSoftKeyBoard();
			setupGAEvent(
					"Hotel Listing Screen",
					getResources().getString(R.string.ga_rate_tab_action),
					getResources().getString(R.string.ga_rate_tab_lable));
			if (MyApplication.rangerClass.equals("Hotels")) {
				adapter = new HotelAdapter(sortRatings(hotellistarray));
			} else if (MyApplication.rangerClass.equals("Ranger")) {
				adapter = new HotelAdapter(sortRatingsFilter(MyApplication.hotellistfilter), MyApplication.rangerClass);
			}
			adapter.notifyDataSetChanged();
			hotel_list.setAdapter(adapter);
			listEmptyCheck(adapter);
			ascRating = !ascRating;
			break;
		case R.id.btnSearch:
			hideSoftKeyBoard();
			// Refreshes the location before the capability check; a device that can't get location
			// is sent to the location settings screen.
			gps.getLocation();
			if (!((MyApplication) getApplicationContext())
					.checkNetworkRechability())
				showNetworkAlert(R.string.alertDialogTitle, R.string.NoInternet,
						"Non finish");
			else if (!gps.canGetLocation())
				EnableAlert(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
						R.string.NetworkMessage, "Location");
			else {
				setupGAEvent(
						"Hotel Listing Screen",
						getResources().getString(R.string.ga_search_tab_action),
						getResources().getString(R.string.ga_search_tab_lable));
				// A count above 0 means a fetch returned hotels. HotelsRanger then opens with
				// "Pass" only for a device in Amritsar, while an empty city or any other city ends
				// with an alert. With no hotels, HotelsRanger opens with "No Record".
				if (hotelCount > 0) {
					if (cityName.equals("Amritsar")) {
						mDialog.setVisibility(View.GONE);
						startActivity(new Intent(this, HotelsRanger.class)
								.putExtra("Location", "Pass"));
					} else if (cityName.equals("")) {
						mDialog.setVisibility(View.GONE);
						showAlertFinish("Alert", "Location not available");
					} else {
						mDialog.setVisibility(View.GONE);
						showAlertFinish("Alert",
								"As you are not in Amritsar city this feature is not available");
					}
				} else {
					startActivity(new Intent(this, HotelsRanger.class).putExtra(
							"Location", "No Record"));
					mDialog.setVisibility(View.GONE);
				}
			}
			break;
		}
	}

	/**
	 * Returns a sorted copy and leaves usList in its order. Each comparison parses
	 * getHotelRating() as a double, so a non-numeric rating throws NumberFormatException. With
	 * ascRating false, ratings 3.5, 5, 4 come out as 5, 4, 3.5, and Collections.sort keeps equal
	 * ratings in their prior order.
	 */
	public ArrayList<POJO_HotelList> sortRatings(ArrayList<POJO_HotelList> usList) {
		ArrayList<POJO_HotelList> list = new ArrayList<POJO_HotelList>();
		for (POJO_HotelList hotel : usList) {
			list.add(hotel);
		}
		Collections.sort(list, new Comparator<POJO_HotelList>() {
			public int compare(POJO_HotelList p1, POJO_HotelList p2) {
				double rating1 = Double.valueOf(p1.getHotelRating());
				double rating2 = Double.valueOf(p2.getHotelRating());

				if (ascRating) {
					return (rating1 > rating2 ? 1 : (rating1 < rating2 ? -1 : 0));
				} else {
					return (rating1 < rating2 ? 1 : (rating1 > rating2 ? -1 : 0));
				}
			}
		});
		return list;
	}

	/**
	 * Same ordering as sortRatings, by each HotelListFilter's getMaxStarRating().
	 */
	public ArrayList<HotelListFilter> sortRatingsFilter(ArrayList<HotelListFilter> usList) {
		ArrayList<HotelListFilter> list = new ArrayList<HotelListFilter>();
		for (HotelListFilter hotel : usList) {
			list.add(hotel);
		}
		Collections.sort(list, new Comparator<HotelListFilter>() {
			public int compare(HotelListFilter p1, HotelListFilter p2) {
				double rating1 = Double.valueOf(p1.getMaxStarRating());
				double rating2 = Double.valueOf(p2.getMaxStarRating());

				if (ascRating) {
					return (rating1 > rating2 ? 1 : (rating1 < rating2 ? -1 : 0));
				} else {
					return (rating1 < rating2 ? 1 : (rating1 > rating2 ? -1 : 0));
				}
			}
		});
		return list;
	}

	/**
	 * Sorted copy ordered by getLowRate(), trimmed and parsed as a double. With ascRates true, low
	 * rates "2500", " 1800 ", "3200" come out as 1800, 2500, 3200. Text that isn't a number throws
	 * NumberFormatException during the sort.
	 */
	public ArrayList<POJO_HotelList> sortRates(
			ArrayList<POJO_HotelList> usList) {
		ArrayList<POJO_HotelList> list = new ArrayList<POJO_HotelList>();
		for (POJO_HotelList hotel : usList) {
			list.add(hotel);
		}
		Collections.sort(list, new Comparator<POJO_HotelList>() {
			public int compare(POJO_HotelList p1, POJO_HotelList p2) {
				String s1 = p1.getLowRate().toString().trim();
				String s2 = p2.getLowRate().toString().trim();
				double rate1 = Double.valueOf(s1);
				double rate2 = Double.valueOf(s2);

				if (ascRates) {
					return (rate1 > rate2 ? 1 : (rate1 < rate2 ? -1 : 0));
				} else {
					return (rate1 < rate2 ? 1 : (rate1 > rate2 ? -1 : 0));
				}
			}
		});
		return list;
	}

	/**
	 * Same as sortRates, but on the float getMinRate() widened to double, so there is no text to
	 * parse.
	 */
	public ArrayList<HotelListFilter> sortRatesFilter(
			ArrayList<HotelListFilter> usList) {
		ArrayList<HotelListFilter> list = new ArrayList<HotelListFilter>();
		for (HotelListFilter hotel : usList) {
			list.add(hotel);
		}
		Collections.sort(list, new Comparator<HotelListFilter>() {
			public int compare(HotelListFilter p1, HotelListFilter p2) {
				float s1 = p1.getMinRate();
				float s2 = p2.getMinRate();
				double rate1 = Double.valueOf(s1);
				double rate2 = Double.valueOf(s2);

				if (ascRates) {
					return (rate1 > rate2 ? 1 : (rate1 < rate2 ? -1 : 0));
				} else {
					return (rate1 < rate2 ? 1 : (rate1 > rate2 ? -1 : 0));
				}
			}
		});
		return list;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	/**
	 * The "#0" pattern keeps no fraction digits, so the value is rounded to a whole number with
	 * DecimalFormat's default half-even rounding. For example, 1234.56 gives 1235.0 and 2500.5
	 * gives 2500.0, and the row text then reads "1235.0".
	 */
	public double roundTwoDecimals(double lowrate) {
		DecimalFormat twoDForm = new DecimalFormat("#0");
		return Double.valueOf(twoDForm.format(lowrate));
	}

	/**
	 * Rebuilds the "Ranger" lists from the table, nearest hotel first by stored Distance. It
	 * clears MyApplication.hotellistfilter, then appends each row's object to both it and
	 * MyApplication.hotellistfilter_main, so the two lists share the same objects. Empty text
	 * columns get a "... Not Available" placeholder, and numeric columns keep the value read, 0
	 * included.
	 */
	@SuppressLint("NewApi")
	public void filterlistEntry() {
		String strSQL = "SELECT *FROM " + TABLE_NAME + " ORDER BY Distance";
		if (MyApplication.hotellistfilter.size() > 0)
			MyApplication.hotellistfilter.clear();

		Log.e("Query in hotels filter", strSQL);
		Cursor cursor = database.rawQuery(strSQL, null);
		Log.d("Count cursor filter", cursor.getCount() + "");
		// moveToFirst plus one moveToNext per pass walks the cursor exactly getCount() times; an
		// empty table adds nothing.
		cursor.moveToFirst();
		for (int i = 0; i < cursor.getCount(); i++) {
			HotelListFilter filterdetails = new HotelListFilter();
			if (cursor.getInt(cursor.getColumnIndex("HotelID")) != 0) {
				filterdetails.setHotelID(cursor.getInt(cursor
						.getColumnIndex("HotelID")));
			} else {
				filterdetails.setHotelID(0);
			}
			if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("HotelName")))) {
				filterdetails.setHotelName(cursor.getString(cursor
						.getColumnIndex("HotelName")));
			} else {
				filterdetails.setHotelName("Hotel Name Not Available");
			}
			if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("Hotel_image")))) {
				filterdetails.setHotelImage(cursor.getString(cursor
						.getColumnIndex("Hotel_image")));
			} else {
				filterdetails.setHotelImage("Hotel Image Not Available");
			}
			if (cursor.getFloat(cursor.getColumnIndex("MinRate")) != 0.0) {
				filterdetails.setMinRate(cursor.getFloat(cursor
						.getColumnIndex("MinRate")));
			} else {
				filterdetails.setMinRate(0);
			}
			if (cursor.getFloat(cursor.getColumnIndex("MaxRate")) != 0.0) {
				filterdetails.setMaxRate(cursor.getFloat(cursor
						.getColumnIndex("MaxRate")));
			} else {
				filterdetails.setMaxRate(0);
			}
			if (cursor.getFloat(cursor.getColumnIndex("MinStarRating")) != 0.0) {
				filterdetails.setMinStarRating(cursor.getFloat(cursor
						.getColumnIndex("MinStarRating")));
			} else {
				filterdetails.setMinStarRating(0);
			}
			if (cursor.getFloat(cursor.getColumnIndex("MaxStarRating")) != 0.0) {
				filterdetails.setMaxStarRating(cursor.getFloat(cursor
						.getColumnIndex("MaxStarRating")));
			} else {
				filterdetails.setMaxStarRating(0);
			}
			if (cursor.getFloat(cursor.getColumnIndex("Distance")) != 0.0) {
				filterdetails.setDistance(cursor.getFloat(cursor
						.getColumnIndex("Distance")));
			} else {
				filterdetails.setDistance(0);
			}
			if (cursor.getDouble(cursor.getColumnIndex("Latitude")) != 0.0) {
				filterdetails.setLatitude(cursor.getDouble(cursor
						.getColumnIndex("Latitude")));
			} else {
				filterdetails.setLatitude(0);
			}
			if (cursor.getDouble(cursor.getColumnIndex("Longitude")) != 0.0) {
				filterdetails.setLongitude(cursor.getDouble(cursor
						.getColumnIndex("Longitude")));
			} else {
				filterdetails.setLongitude(0);
			}
			if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("Address1")))) {
				filterdetails.setAddress1(cursor.getString(cursor
						.getColumnIndex("Address1")));
			} else {
				filterdetails.setAddress1("Address1 Not Available");
			}
			if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("Address2")))) {
				filterdetails.setAddress2(cursor.getString(cursor
						.getColumnIndex("Address2")));
			} else {
				filterdetails.setAddress2("Address2 Not Available");
			}
			if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("City")))) {
				filterdetails.setCity(cursor.getString(cursor
						.getColumnIndex("City")));
			} else {
				filterdetails.setCity("City Not Available");
			}
			// A hotel with no TripAdvisor rating has none stored and gets 0.
			if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("TripAdvisorRating")))) {
				// The rating is stored as text and parsed here; text that is not a number throws
				// NumberFormatException and stops the rebuild.
				filterdetails.setTripAdvisorRating(Float.parseFloat(cursor
						.getString(cursor.getColumnIndex("TripAdvisorRating"))));
			} else {
				filterdetails.setTripAdvisorRating(0);
			}
			MyApplication.hotellistfilter.add(filterdetails);
			MyApplication.hotellistfilter_main.add(filterdetails);
			cursor.moveToNext();
		}
		cursor.close();
	}

	/**
	 * Shows the "no records" text when getCount() is 0 for the current mode, and hides it
	 * otherwise.
	 */
	public void listEmptyCheck(HotelAdapter adapter) {
		if (adapter.isEmpty()) {
			txtNoRecordsFound.setVisibility(View.VISIBLE);
		} else {
			txtNoRecordsFound.setVisibility(View.GONE);
		}
	}

	/**
	 * Rereads the whole table into MyApplication.hotellistfilter_main only, with the same column
	 * mapping and placeholders as filterlistEntry; onResume calls it before showing that list.
	 * Clearing first keeps a reload from doubling the list.
	 */
	public void getHotelListfromdb() {
		String strSQL = "SELECT *FROM " + TABLE_NAME + " ORDER BY Distance";
		if (MyApplication.hotellistfilter_main.size() > 0)
			MyApplication.hotellistfilter_main.clear();

		Log.e("Query in hotels filter", strSQL);
		Cursor cursor = database.rawQuery(strSQL, null);
		Log.d("Count cursor filter", cursor.getCount() + "");
		cursor.moveToFirst();
		for (int i = 0; i < cursor.getCount(); i++) {
			HotelListFilter filterdetails = new HotelListFilter();
			if (cursor.getInt(cursor.getColumnIndex("HotelID")) != 0) {
				filterdetails.setHotelID(cursor.getInt(cursor
						.getColumnIndex("HotelID")));
			} else {
				filterdetails.setHotelID(0);
			}
			if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("HotelName")))) {
				filterdetails.setHotelName(cursor.getString(cursor
						.getColumnIndex("HotelName")));
			} else {
				filterdetails.setHotelName("Hotel Name Not Available");
			}
			if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("Hotel_image")))) {
				filterdetails.setHotelImage(cursor.getString(cursor
						.getColumnIndex("Hotel_image")));
			} else {
				filterdetails.setHotelImage("Hotel Image Not Available");
			}
			if (cursor.getFloat(cursor.getColumnIndex("MinRate")) != 0.0) {
				filterdetails.setMinRate(cursor.getFloat(cursor
						.getColumnIndex("MinRate")));
			} else {
				filterdetails.setMinRate(0);
			}
			if (cursor.getFloat(cursor.getColumnIndex("MaxRate")) != 0.0) {
				filterdetails.setMaxRate(cursor.getFloat(cursor
						.getColumnIndex("MaxRate")));
			} else {
				filterdetails.setMaxRate(0);
			}
			if (cursor.getFloat(cursor.getColumnIndex("MinStarRating")) != 0.0) {
				filterdetails.setMinStarRating(cursor.getFloat(cursor
						.getColumnIndex("MinStarRating")));
			} else {
				filterdetails.setMinStarRating(0);
			}
			if (cursor.getFloat(cursor.getColumnIndex("MaxStarRating")) != 0.0) {
				filterdetails.setMaxStarRating(cursor.getFloat(cursor
						.getColumnIndex("MaxStarRating")));
			} else {
				filterdetails.setMaxStarRating(0);
			}
			if (cursor.getFloat(cursor.getColumnIndex("Distance")) != 0.0) {
				filterdetails.setDistance(cursor.getFloat(cursor
						.getColumnIndex("Distance")));
			} else {
				filterdetails.setDistance(0);
			}
			if (cursor.getDouble(cursor.getColumnIndex("Latitude")) != 0.0) {
				filterdetails.setLatitude(cursor.getDouble(cursor
						.getColumnIndex("Latitude")));
			} else {
				filterdetails.setLatitude(0);
			}
			if (cursor.getDouble(cursor.getColumnIndex("Longitude")) != 0.0) {
				filterdetails.setLongitude(cursor.getDouble(cursor
						.getColumnIndex("Longitude")));
			} else {
				filterdetails.setLongitude(0);
			}
			if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("Address1")))) {
				filterdetails.setAddress1(cursor.getString(cursor
						.getColumnIndex("Address1")));
			} else {
				filterdetails.setAddress1("Address1 Not Available");
			}
			if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("Address2")))) {
				filterdetails.setAddress2(cursor.getString(cursor
						.getColumnIndex("Address2")));
			} else {
				filterdetails.setAddress2("Address2 Not Available");
			}
			if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("City")))) {
				filterdetails.setCity(cursor.getString(cursor
						.getColumnIndex("City")));
			} else {
				filterdetails.setCity("City Not Available");
			}
			if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("TripAdvisorRating")))) {
				filterdetails.setTripAdvisorRating(Float.parseFloat(cursor
						.getString(cursor.getColumnIndex("TripAdvisorRating"))));
			} else {
				filterdetails.setTripAdvisorRating(0);
			}
			MyApplication.hotellistfilter_main.add(filterdetails);
			cursor.moveToNext();
		}
		cursor.close();
	}

	/**
	 * Draws rows and filters results for either mode. The shared list it reads is picked from
	 * MyApplication.rangerClass at each call, not by which constructor ran, so the matching list
	 * must already be published for the active mode. Any other mode gives a count of 0.
	 */
	class HotelAdapter extends BaseAdapter implements Filterable {

		private LayoutInflater inflater;
		private ImageLoader imageLoader;
		/**
		 * Snapshots taken on the first filter call in each mode and kept for this adapter's life.
		 * Each search filters the list as it stood then, not the previous search's result.
		 */
		private ArrayList<POJO_HotelList> mOriginalValues;
		private ArrayList<HotelListFilter> mOriginalValuesfilter;
		/** Two prices joined by "-", such as "2000-5000"; any other text is a name search. */
		private static final String PRICE_RANGE = "\\s*\\d+(\\.\\d*)?\\s*-\\s*\\d+(\\.\\d*)?\\s*";

		/**
		 * Publishes arrayList as MyApplication.sorted_List, the list read in "Hotels" mode.
		 */
		public HotelAdapter(ArrayList<POJO_HotelList> arrayList) {
			inflater = LayoutInflater.from(context);
			MyApplication.sorted_List = arrayList;
			imageLoader = new ImageLoader(context);
		}

		public HotelAdapter(ArrayList<HotelListFilter> hotellistfilter,
				String name) {
			MyApplication.hotellistfilter = hotellistfilter;
			inflater = LayoutInflater.from(context);
			imageLoader = new ImageLoader(context);
		}

		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			if (MyApplication.rangerClass.equals("Hotels")) {
				return MyApplication.sorted_List.size();
			} else if (MyApplication.rangerClass.equals("Ranger")) {
				return MyApplication.hotellistfilter.size();
			} else {
				return 0;
			}
		}

		/**
		 * In a mode other than the two known ones, returns the Integer 0 rather than a hotel.
		 */
		public Object getItem(int position) {
			if (MyApplication.rangerClass.equals("Hotels")) {
				return MyApplication.sorted_List.get(position);
			} else if (MyApplication.rangerClass.equals("Ranger")) {
				return MyApplication.hotellistfilter.get(position);
			} else {
				return 0;
			}
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses a recycled row through its ViewHolder, so each branch below must set every view's
		 * text and visibility or a reused row keeps another hotel's state.
		 */
		public View getView(final int position, View convertView, ViewGroup arg2) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.activity_hotel_row,
						null);
				holder.textView = (TextView) convertView
						.findViewById(R.id.txt_hotel);
				holder.ratingBar = (RatingBar) convertView
						.findViewById(R.id.ratingBar1);
				holder.layout = (ImageView) convertView
						.findViewById(R.id.layoutHotel);
				holder.txtRate = (TextView) convertView
						.findViewById(R.id.txt_rate);
				holder.llratingbar = (LinearLayout) convertView
						.findViewById(R.id.llratingbar);
				holder.txt_norating = (TextView) convertView
						.findViewById(R.id.txt_norating);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// "Hotels" rows parse the rates and rating from text, while "Ranger" rows read them as
			// floats.
			if (MyApplication.rangerClass.equals("Hotels")) {
				lowrate = Double.valueOf(MyApplication.sorted_List.get(
						position).getLowRate());
				highrate = Double.valueOf(MyApplication.sorted_List.get(
						position).getHighRate());
				rating = Float.parseFloat(MyApplication.sorted_List.get(
						position).getHotelRating());
				imageLoader.DisplayImage(MyApplication.sorted_List.get(position)
						.getThumbNailUrl(), holder.layout,
						MyApplication.sorted_List.get(position).getName());
				holder.textView.setText(Html.fromHtml(MyApplication.sorted_List
						.get(position).getName()));
			} else if (MyApplication.rangerClass.equals("Ranger")) {
				lowrate = Double.valueOf(MyApplication.hotellistfilter.get(
						position).getMinRate());
				highrate = Double.valueOf(MyApplication.hotellistfilter.get(
						position).getMaxRate());
				rating = MyApplication.hotellistfilter
						.get(position).getMaxStarRating();
				imageLoader.DisplayImage(MyApplication.hotellistfilter.get(
						position).getHotelImage(), holder.layout,
						MyApplication.hotellistfilter.get(position)
								.getHotelName());
				holder.textView
						.setText(Html.fromHtml(MyApplication.hotellistfilter
								.get(position).getHotelName()));
			}
			holder.txtRate.setText("High:" + getString(R.string.Rs)
					+ roundTwoDecimals(highrate) + "\nLow:"
					+ getString(R.string.Rs) + roundTwoDecimals(lowrate));

			// A rating of 3.5 rounds to 4 star slots with 3.5 filled. A rating of 0 or less hides
			// the rating views.
			if (rating > 0) {
				int stars = Math.round(rating);
				holder.ratingBar.setNumStars(stars);
				holder.ratingBar.setRating(rating);
				holder.ratingBar.setIsIndicator(true);
				holder.llratingbar.setVisibility(View.VISIBLE);
				holder.txt_norating.setVisibility(View.GONE);
			} else {
				holder.ratingBar.setVisibility(View.GONE);
				holder.llratingbar.setVisibility(View.GONE);
				holder.txt_norating.setVisibility(View.GONE);
			}
			// These visibilities follow whether MyApplication.sorted_List has entries, in either
			// mode.
			if (MyApplication.sorted_List.size() > 0) {
				holder.layout.setVisibility(View.VISIBLE);
				holder.ratingBar.setVisibility(View.VISIBLE);
			} else {
				holder.layout.setVisibility(View.GONE);
				holder.ratingBar.setVisibility(View.GONE);
			}

			return convertView;
		}

		public class ViewHolder {
			TextView textView, txtRate, txt_norating;
			ImageView layout;
			RatingBar ratingBar;
			LinearLayout llratingbar;
		}

		public String filterTxt;

		/**
		 * Each call returns a new Filter. performFiltering runs on a worker thread, and
		 * publishResults runs on the UI thread and swaps the result into the current mode's shared
		 * list.
		 */
		public Filter getFilter() {

			Filter filter = new Filter() {

				@SuppressLint("DefaultLocale")
				@Override
				protected void publishResults(CharSequence constraint,
						FilterResults results) {
					// The adapter reads these shared lists, so storing the result here is what
					// makes notifyDataSetChanged redraw only the matching hotels.
					if (MyApplication.rangerClass.equals("Hotels")) {
						MyApplication.sorted_List = (ArrayList<POJO_HotelList>) results.values;
					} else if (MyApplication.rangerClass.equals("Ranger")) {
						MyApplication.hotellistfilter = (ArrayList<HotelListFilter>) results.values;
					}
					notifyDataSetChanged();
					if (results.count <= 0) {
						txtNoRecordsFound.setVisibility(View.VISIBLE);
					} else {
						txtNoRecordsFound.setVisibility(View.GONE);
					}
				}

				// A constraint of the form "low-high" filters by rate range, anything else by name
				@SuppressLint("DefaultLocale")
				@Override
				protected FilterResults performFiltering(CharSequence constraint) {

					FilterResults results = new FilterResults();
					ArrayList<POJO_HotelList> FilteredArrList = new ArrayList<POJO_HotelList>();
					ArrayList<HotelListFilter> FilteredArrListFilter = new ArrayList<HotelListFilter>();
					if (MyApplication.rangerClass.equals("Hotels")) {
						if (mOriginalValues == null) {
							mOriginalValues = MyApplication.sorted_List;
						}

						// A null or empty search restores the snapshot in full.
						if (constraint == null || constraint.length() == 0) {

							results.count = mOriginalValues.size();
							results.values = mOriginalValues;
						} else {
							double LowRate = 0, HighRate = 0;
							constraint = constraint.toString().toLowerCase(
									Locale.getDefault());
							// The match runs on the lowercased text. "2000 - 5000" with spaces and
							// "1500.50-3000" count as ranges, while "-5000" and "2000-" fall
							// through to a name search.
							boolean priceRange = constraint.toString().matches(PRICE_RANGE);
							// A price range is split on "-". "2000-5000" keeps hotels whose low
							// rate is at least 2000 and whose high rate is at most 5000.
							if (priceRange) {
								String[] str = constraint.toString().split("-");
								LowRate = Double.valueOf(str[0].trim());
								HighRate = Double.valueOf(str[1].trim());
							}
							for (int i = 0; i < mOriginalValues.size(); i++) {
								POJO_HotelList data = mOriginalValues.get(i);

								// Both bounds must hold. For "1000-3000", a hotel at 1200 to 2800
								// is kept, but one at 900 to 2000 is not, because its low rate is
								// under 1000.
								if (priceRange) {
									if (Double.valueOf(data.getLowRate()) >= LowRate
											&& Double.valueOf(data
													.getHighRate()) <= HighRate) {
										FilteredArrList.add(data);
									}
								} else {
									// Name search is a case-insensitive substring match, so
									// "palace" keeps "Golden Palace Inn".
									if (data.getName()
											.toLowerCase(Locale.getDefault())
											.contains(constraint.toString())) {
										FilteredArrList.add(data);
									}
								}

							}
							results.count = FilteredArrList.size();
							results.values = FilteredArrList;
							return results;
						}
					} else if (MyApplication.rangerClass.equals("Ranger")) {
						if (mOriginalValuesfilter == null) {
							mOriginalValuesfilter = MyApplication.hotellistfilter;
						}

						if (constraint == null || constraint.length() == 0) {

							results.count = mOriginalValuesfilter.size();
							results.values = mOriginalValuesfilter;
						} else {
							// Same steps for "Ranger" mode, comparing getMinRate, getMaxRate and
							// getHotelName.
							double LowRate = 0, HighRate = 0;
							constraint = constraint.toString().toLowerCase(
									Locale.getDefault());
							boolean priceRange = constraint.toString().matches(PRICE_RANGE);
							if (priceRange) {
								String[] str = constraint.toString().split("-");
								LowRate = Double.valueOf(str[0].trim());
								HighRate = Double.valueOf(str[1].trim());
							}
							for (int i = 0; i < mOriginalValuesfilter.size(); i++) {
								HotelListFilter data = mOriginalValuesfilter
										.get(i);

								if (priceRange) {
									if (Double.valueOf(data.getMinRate()) >= LowRate
											&& Double.valueOf(data.getMaxRate()) <= HighRate) {
										FilteredArrListFilter.add(data);
									}
								} else {
									if (data.getHotelName()
											.toLowerCase(Locale.getDefault())
											.contains(constraint.toString())) {
										FilteredArrListFilter.add(data);
									}
								}

							}
							results.count = FilteredArrListFilter.size();
							results.values = FilteredArrListFilter;
							return results;
						}
					}

					// An empty search returns the results set above. An unknown mode returns a
					// count of 0 with no values, which shows the "no records" text.
					return results;
				}
			};

			return filter;
		}
	}

	/**
	 * Finishes the request, fetches and parses it off the UI thread, then shows the result and
	 * stores it in the table.
	 */
	public class dataAsync extends AsyncTask<String, Void, ArrayList<POJO_HotelList>> {

		@Override
		protected void onPreExecute() {
			mDialog = (ProgressBar) findViewById(R.id.progressBar1);
			mDialog.setVisibility(View.VISIBLE);
		}

		@Override
		protected ArrayList<POJO_HotelList> doInBackground(String... params) {
			String XMLString = "";
			// Adds one Room element per room; two rooms of 2 adults and 0 children give two Room
			// elements with those counts. RoomGroup.get(i) throws if RoomGroup holds fewer entries
			// than getNoofRooms().
			for (int i = 0; i < ((MyApplication) getApplicationContext())
					.getNoofRooms(); i++) {
				XMLString += "<Room>" + "<numberOfAdults>"
						+ RoomGroup.get(i).numberOfAdults
						+ "</numberOfAdults>" + "<numberOfChildren>"
						+ RoomGroup.get(i).numberOfChildren
						+ "</numberOfChildren>" + "<childAges>"
						+ RoomGroup.get(i).childAges + "</childAges>"
						+ "</Room>";
			}
			// url is extended in place, so running this task again without rebuilding url would
			// append a second room group.
			url += XMLString.trim()
					+ "</RoomGroup><numberOfResults>500</numberOfResults><supplierCacheTolerance>MED_ENHANCED</supplierCacheTolerance></HotelListRequest>&_type=json";
			Log.e("Hotels URL", url);
			hotellistparser = new HotelListParser();
			hotellistarray.clear();
			// The parsed list replaces the one the "Hotels" sorts start from.
			hotellistarray = hotellistparser.parse(MyApplication
					.getJsonResponse(url));
			return hotellistarray;
		}

		@Override
		protected void onPostExecute(ArrayList<POJO_HotelList> result) {
			// A null or empty result, a service error on the first entry, and a "NoRecords" marker
			// each end in an alert instead of a list.
			if (result != null && result.size() > 0) {
				if (result.get(0).getEanWsError() != null) {
					showAlertFinish("Information", result.get(0).getPresentationMessage());
					mDialog.setVisibility(View.GONE);
				} else {
					if (result.get(0).getCheckSize() != "NoRecords") {
						adapter = new HotelAdapter(result);
						adapter.notifyDataSetChanged();
						hotel_list.setAdapter(adapter);
						listEmptyCheck(adapter);
						mDialog.setVisibility(View.GONE);
						addListener();
						if (MyApplication.hotellistfilter.size() > 0)
							MyApplication.hotellistfilter.clear();
						// The table is emptied and refilled so it mirrors this fetch;
						// filterlistEntry then rebuilds the "Ranger" lists from it in distance
						// order.
						long insertedvalues = 0;
						int data = database.delete(TABLE_NAME, null, null);
						Log.e("Count after deleting the data", data + "");
						// A count above 0 opens the btnSearch path that can start HotelsRanger
						// with "Pass".
						hotelCount = result.size();
						for (int i = 0; i < result.size(); i++) {
							ContentValues cv = new ContentValues();
							cv.put("Hotel_image", result.get(i).getThumbNailUrl());
							cv.put("HotelID", result.get(i).getHotelId());
							cv.put("HotelName", result.get(i).getName());
							cv.put("MinRate", result.get(i).getLowRate());
							cv.put("MaxRate", result.get(i).getHighRate());
							// The single hotel rating fills both MinStarRating and MaxStarRating.
							cv.put("MinStarRating", result.get(i)
									.getHotelRating());
							cv.put("MaxStarRating", result.get(i)
									.getHotelRating());
							cv.put("TripAdvisorRating", result.get(i)
									.getTripAdvisorRating());
							cv.put("Distance", result.get(i)
									.getProximityDistance());
							cv.put("Latitude", result.get(i).getLatitude());
							cv.put("Longitude", result.get(i).getLongitude());
							cv.put("Address1", result.get(i).getAddress1());
							cv.put("Address2", result.get(i).getAddress2());
							cv.put("City", result.get(i).getCity());
							// insertedvalues holds the row id returned by the last insert, or -1
							// if that insert failed.
							insertedvalues = database.insert(TABLE_NAME, null,
									cv);
						}
						Log.e("Count after adding the data", insertedvalues + "");
						filterlistEntry();
					} else {
						showAlertFinish("Information", "No Hotels Available...");
						mDialog.setVisibility(View.GONE);
					}
				}
			} else {
				showAlertFinish("Information", "No Hotels Available...");
				mDialog.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Sends one analytics event with the given category, action and label through the
	 * application's shared tracker.
	 */
	public void setupGAEvent(String categoryId, String actionId, String labelId) {
		Tracker t = MyApplication.getGaTracker();
		t.send(new HitBuilders.EventBuilder().setCategory(categoryId)
				.setAction(actionId).setLabel(labelId).build());
	}

	/**
	 * Cancels the banner timer so its task stops posting to a destroyed screen, then frees the ad
	 * view.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
			myTask = null;
		}
		if (adView != null) {
			adView.destroy();
		}
	}

	/**
	 * Posts the work to the UI thread, so it can be called from any thread. With no focused view,
	 * getCurrentFocus() returns null; the exception is caught and printed, and the keyboard is
	 * left as is.
	 */
	public void hideSoftKeyBoard() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					InputMethodManager keyboard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					IBinder iBinder = getCurrentFocus().getWindowToken();
					if (iBinder != null && keyboard != null) {
						keyboard.hideSoftInputFromWindow(iBinder, 0);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Runs on the Timer's own thread, so the background change is posted to the UI thread.
	 * banner_id is read before adposition moves on.
	 */
	class MyTimerTask extends TimerTask {

		final int[] baner = { R.drawable.admob_1,
				R.drawable.admob_2,R.drawable.admob_3
				};

		@Override
		public void run() {
			final int banner_id = baner[adposition];
			if (adView != null) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						adView.setBackgroundResource(banner_id);
					}
				});
			}
			// adposition cycles through 0, 1, 2 and wraps back to 0 after the third banner.
			adposition++;
			if (adposition > baner.length - 1) {
				adposition = 0;
			}
		}

	}

}

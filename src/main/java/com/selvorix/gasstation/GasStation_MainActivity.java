/*
 * Shows a list of CNG or LPG filling stations fetched from a web service, with a text search, a
 * map button and a current-location search. On creation, a first task asks which gas types are
 * offered and sets up the tab buttons. It then starts a second task, which builds a request URL
 * from the selected type and the location flags and stores the parsed list in the application-wide
 * cache for that type. The adapter writes its list into the activity's listCategoryModel field,
 * and the map button, item clicks and filter results all read that field. Shared state lives in
 * static fields of MyApplication and Constants, so the order in which tasks finish decides which
 * list and type are shown, while a timer cycles fallback banner images as long as no ad is loaded.
 */
package com.selvorix.gasstation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvorix.amritsar.MyApplication;
import com.selvorix.amritsar.MyFragment;
import com.selvorix.amritsar.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.korovyansk.android.slideout.SlideoutActivity;

import constantcodes.Constants;

import customactivity.BaseActivity;
import customactivity.GPSTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import lazyloading.ImageLoader;

import parsers.MyGsonParser;

@SuppressLint("DefaultLocale")
public class GasStation_MainActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

	private Button btnBack, btnShowOnMap, btnCurrentLocation, btnCNG, btnLPG;
	private EditText searchED;
	private LinearLayout typebuttonlaout;
	private CompanyList_Adapter adapter;
	/**
	 * Static so that the filter's publishResults and the text watcher can reach it; initComponents
	 * looks it up again and resets its text on each onCreate.
	 */
	private static TextView txtNoRecordsFound;
	private ListView StationList;
	/**
	 * Rows currently shown. The adapter constructor sets it and each filter result replaces it, so
	 * after a search it holds only the matching subset, and that subset is what the map screen
	 * receives.
	 */
	private ArrayList<GasStation_Pojo_StationDetail> listCategoryModel = null;
	private GPSTracker gps;
	LocationManager lm;
	private ProgressBar mDialog;
	/**
	 * Written in WS_getStation.onPreExecute and read in its doInBackground; when no branch there
	 * assigns it, the previous task's value stays in place.
	 */
	private String Url;
	/**
	 * Fixed values put into the city-wide station URL.
	 */
	private String State = "Punjab", City = "Amritsar";
	private String Company_id = "";
	private SlideoutActivity sa;

	/************* Admob variable **************/
	private AdView adView;
	/**
	 * Set by the ad listener; while it is false, a click on the ad view opens a page chosen by
	 * adposition.
	 */
	private boolean isAdLoaded = false;
	private MyTimerTask myTask;
	private Timer mTimer;
	/**
	 * Index into the MyTimerTask banner array, stepped 0, 1, 2 and back to 0 on the timer thread
	 * and read on the UI thread by the ad click handler.
	 */
	int adposition = 0;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		setContentView(R.layout.activity_gas_station);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_layout);
		// An empty type means no tab has been chosen since onDestroy last reset it, so CNG becomes
		// the default.
		if (MyApplication.TYPE.equals("")) {
			MyApplication.TYPE = "CNG";
		}
		initComponents();
		addListener();
		lm  = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		Constants.CurrentClass="GasStationActivity";
		txt_title_bar.setText("AutoGas");
		sa = new SlideoutActivity();

		((MyApplication) getApplicationContext()).addActivity(this);
		// Station loading starts here indirectly: this task's onPostExecute launches WS_getStation
		// once the offered types are known.
		new WS_GetGasStaionType().execute();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The ad is resumed after super.onResume, mirroring onPause, which pauses it before
		// super.onPause.
		if (adView != null)
			adView.resume();

		Constants.CurrentClass="GasStationActivity";
		// Runs on every resume; when the network is unreachable, a dialog offers either the
		// wireless settings or the slide-out menu screen.
		if (! ((MyApplication) getApplicationContext()).checkNetworkRechability() ) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.alertDialogTitle);
			builder.setMessage(R.string.weatheralert);
			builder.setIcon(android.R.drawable.ic_dialog_alert);
			builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}
			});
			builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// 40 dp is converted to pixels for the current screen, for example 80 px at a
					// density of 2.0, and passed as the width to SlideoutActivity.prepare before
					// MyFragment opens with no transition animation.
					int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
					SlideoutActivity.prepare(GasStation_MainActivity.this, R.id.inner_content, width);
					Intent i = new Intent(GasStation_MainActivity.this , MyFragment.class); 
					startActivity(i);
				    overridePendingTransition(0,0);
				}
			});
			AlertDialog alert11 = builder.create();
			alert11.show();

		}
		Log.e("resume", "resume");
	}

	@Override
	public void initComponents() {
		typebuttonlaout = (LinearLayout) findViewById(R.id.typebuttonlaout);
		searchED = (EditText) findViewById(R.id.searchED);
		txt_title_bar = (TextView) findViewById(R.id.txt_title_bar);
		btnBack = (Button) findViewById(R.id.sample_button);
		btnShowOnMap = (Button) findViewById(R.id.btnShowOnMap);
		btnCurrentLocation = (Button) findViewById(R.id.btnCurrentLocation);
		btnBack.setVisibility(View.VISIBLE);
		txtNoRecordsFound = (TextView) findViewById(R.id.txtNoRecordsFound);
		txtNoRecordsFound.setText(getString(R.string.NoRecords));
		StationList = (ListView) findViewById(R.id.lstStation);
		btnLPG = (Button) findViewById(R.id.btnLPG);
		btnCNG = (Button) findViewById(R.id.btnCNG);
		// Only the button for the active type gets its hover image; any other TYPE value leaves
		// both backgrounds unchanged.
		if (MyApplication.TYPE.equalsIgnoreCase("CNG")) {
			btnLPG.setBackgroundResource(R.drawable.lpg_normal);
			btnCNG.setBackgroundResource(R.drawable.cng_hover);
		} else if (MyApplication.TYPE.equalsIgnoreCase("LPG")) {
			btnLPG.setBackgroundResource(R.drawable.lpg_hover);
			btnCNG.setBackgroundResource(R.drawable.cng_normal);
		}

		// The CNG cache is replaced with a fresh empty list each time the screen is built, so CNG
		// rows from an earlier visit are not shown; the LPG cache is left as it is.
		MyApplication.DetailList_CNG= new ArrayList<GasStation_Pojo_StationDetail>();
		MyApplication.DetailList_CNG.clear();

		mDialog = (ProgressBar) findViewById(R.id.progressBar1);
		// The progress bar stays visible until a task hides it in onPostExecute or in one of the
		// location branches.
		mDialog.setVisibility(View.VISIBLE);
		
		/******** Initialize Admob *******/
		adView = (AdView) this.findViewById(R.id.MyAdView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		// On a failed load, a fixed-rate timer starts that fires at once and then every 10000 ms
		// to swap fallback banners. The null check stops repeated failures from starting a second
		// timer, and a later successful load cancels it.
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				isAdLoaded = false;
				Log.e("Error", String.valueOf(errorCode));
				if (mTimer == null) {
					myTask = new MyTimerTask();
					mTimer = new Timer();
					mTimer.scheduleAtFixedRate(myTask, 00, 10000);
				}
			}

			@Override
			public void onAdLoaded() {
				isAdLoaded = true;
				Log.e("loaded", "loaded");
				if (mTimer != null) {
					mTimer.cancel();
					mTimer = null;
					myTask = null;
				}
			}

			@Override
			public void onAdOpened() {
				Log.e("opened", "opened");
				super.onAdOpened();

			}

		});
		adView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The timer has already advanced adposition past the banner on screen, so 1 goes
				// with the first banner, 2 with the second and 0 with the third.
				if (!isAdLoaded) {
					Log.e("onclick_addview", "onclick_addview");
					if (adposition == 1) {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.appmaker.example/selvorix"));
						startActivity(intent);
					} else if (adposition == 2) {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.appmaker.example/mynino"));
						startActivity(intent);
					} else if (adposition == 0 || adposition == 3) {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.appmaker.example/"));
						startActivity(intent);
					}
				}
			}
		});
		
	}

	@SuppressLint("DefaultLocale")
	@Override
	public void addListener() {
		StationList.setOnItemClickListener(this);
		btnLPG.setOnClickListener(this);
		btnCNG.setOnClickListener(this);
		btnShowOnMap.setOnClickListener(this);
		btnCurrentLocation.setOnClickListener(this);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
				SlideoutActivity.prepare(GasStation_MainActivity.this, R.id.inner_content, width);
				Intent setIntent = new Intent(GasStation_MainActivity.this ,MyFragment.class); 
				startActivity(setIntent);
			    overridePendingTransition(0,0);
				
			}
		});

		// Each change lowercases the text and saves it as the query for the active type so that a
		// tab switch can restore it; filtering runs only when that type's cache has rows.
		searchED.addTextChangedListener(new TextWatcher() {

			@SuppressLint("DefaultLocale")
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() > 0) {
					String query = s.toString().toLowerCase();
					if (MyApplication.TYPE.equals("CNG")) {

						MyApplication.AG_Search_Query_CNG = query;
						if (MyApplication.DetailList_CNG.size() != 0) {
							// Filtering is asynchronous, and publishResults later sets the
							// no-records label from the actual result count.
							adapter.getFilter().filter(query);

							if (MyApplication.DetailList_CNG.size() <= 0) {

								txtNoRecordsFound.setVisibility(View.VISIBLE);

							} else {
								txtNoRecordsFound.setVisibility(View.GONE);
							}
						}
					} else if (MyApplication.TYPE.equals("LPG")) {
						MyApplication.AG_Search_Query_LPG = query;
						if (MyApplication.DetailList_LPG.size() != 0) {
							adapter.getFilter().filter(query);

							if (MyApplication.DetailList_LPG.size() <= 0) {

								txtNoRecordsFound.setVisibility(View.VISIBLE);

							} else {
								txtNoRecordsFound.setVisibility(View.GONE);
							}
						}
					}

				} else {
					// Clearing the box resets the saved query, and deleting the text shows the whole
					// list again.
					if (s.length() == 0) {
						if (MyApplication.TYPE.equals("CNG")) {
							MyApplication.AG_Search_Query_CNG = "";
						} else if (MyApplication.TYPE.equals("LPG")) {
							MyApplication.AG_Search_Query_LPG = "";
						}
						// A before value above zero means characters were removed; the adapter
						// null check covers text changes that happen before the first list is
						// shown.
						if (before > 0 && adapter != null)
							adapter.getFilter().filter("");
					}
				}

			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			public void afterTextChanged(Editable s) {
			}
		});

	}

	@Override
	public void onClick(View v) {
		// Each tab switch clears the search box, which also runs the text watcher, and then either
		// fetches that type's list or rebuilds the adapter from the cached list.
		switch (v.getId()) {
		case R.id.btnCNG:
			setupGAEvent("AutoGas Screen", getResources().getString(R.string.ga_cng_tab_action), getResources().getString(R.string.ga_cng_tab_lable));
			// TYPE must be set before the fetch: WS_getStation captures it when constructed, and
			// its onPostExecute reads it again.
			MyApplication.TYPE = "CNG";
			searchED.setText("");
			MyApplication.AG_Search_Query_CNG = "";
			btnLPG.setBackgroundResource(R.drawable.lpg_normal);
			btnCNG.setBackgroundResource(R.drawable.cng_hover);
			if (MyApplication.DetailList_CNG == null) {
				if (((MyApplication) getApplicationContext()).checkNetworkRechability()) {
					searchED.setText("");
					new WS_getStation().execute();
				} else {
					showNetworkAlert(R.string.alertDialogTitle, R.string.NoInternet, "Non Finish");
				}
			} else {
				// Reusing the cached list avoids a network call. A new adapter starts with no
				// snapshot, so its first filter copies this list.
				adapter = new CompanyList_Adapter(this, MyApplication.DetailList_CNG);
				adapter.notifyDataSetChanged();
				StationList.setAdapter(adapter);
				searchED.setText(MyApplication.AG_Search_Query_CNG);
				if (!MyApplication.AG_Search_Query_CNG.equals("")) {
					adapter.getFilter().filter(MyApplication.AG_Search_Query_CNG);
				}
				txtNoRecordsFound.setVisibility(View.GONE);
			}
			break;

		case R.id.btnLPG:
			setupGAEvent("AutoGas Screen", getResources().getString(R.string.ga_lpg_tab_action), getResources().getString(R.string.ga_lpg_tab_lable));
			MyApplication.TYPE = "LPG";
			searchED.setText("");
			MyApplication.AG_Search_Query_LPG = "";
			btnLPG.setBackgroundResource(R.drawable.lpg_hover);
			btnCNG.setBackgroundResource(R.drawable.cng_normal);
			if (MyApplication.DetailList_LPG == null) {

				// Creating the empty list before the fetch means later taps take the cached
				// branch, even while the request is still running.
				MyApplication.DetailList_LPG= new ArrayList<GasStation_Pojo_StationDetail>();
				MyApplication.DetailList_LPG.clear();

				if (((MyApplication) getApplicationContext()).checkNetworkRechability()) {
					searchED.setText("");
					new WS_getStation().execute();
				} else {
					showNetworkAlert(R.string.alertDialogTitle, R.string.NoInternet, "Non Finish");
				}
			} else {
				adapter = new CompanyList_Adapter(this, MyApplication.DetailList_LPG);
				adapter.notifyDataSetChanged();
				StationList.setAdapter(adapter);
				searchED.setText(MyApplication.AG_Search_Query_LPG);
				if (!MyApplication.AG_Search_Query_LPG.equals("")) {
					adapter.getFilter().filter(MyApplication.AG_Search_Query_LPG);
				}

				txtNoRecordsFound.setVisibility(View.GONE);
			}

			break;

		case R.id.btnShowOnMap:
			if (!(((MyApplication) getApplicationContext()).checkNetworkRechability())) {
				EnableAlert(Settings.ACTION_WIRELESS_SETTINGS, R.string.NoInternet, "Network");
			} else {
				// The map screen gets listCategoryModel, which holds only the matching rows after
				// a search; a missing or empty list shows a toast instead. The list travels as a
				// Serializable extra.
				if (listCategoryModel != null) {
					if (listCategoryModel.size() != 0) {
						setupGAEvent("AutoGas Screen", getResources().getString(R.string.ga_auotogas_main_screen_map_btn_action), getResources().getString(R.string.ga_auotogas_main_screen_map_btn_lable));
						Intent i = new Intent(GasStation_MainActivity.this, GasStation_StationOnMapViewActivity.class);
						i.putExtra("List",listCategoryModel);
						startActivity(i);
					} else {
						showToast(getString(R.string.no_records_found));
					}
				} else {
					showToast(getString(R.string.no_records_found));
				}
			}
			break;

		case R.id.btnCurrentLocation:
			// A location search needs at least one of the network or GPS providers plus a
			// reachable network; each failed check sends the user to the matching settings screen.
			if (!lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER) && !lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				EnableAlert(Settings.ACTION_LOCATION_SOURCE_SETTINGS, R.string.NetworkMessage, "Location");
			} else if (!(((MyApplication) getApplicationContext()).checkNetworkRechability())) {
				EnableAlert(Settings.ACTION_WIRELESS_SETTINGS, R.string.NoInternet, "Network");
			} else {
				setupGAEvent("AutoGas Screen", getResources().getString(R.string.ga_autogas_main_screen_location_btn_action), getResources().getString(R.string.ga_autogas_main_screen_location_btn_lable));
				// This flag stays set in MyApplication, so later station fetches on either tab
				// keep using the location-based URL choice and distance filtering.
				MyApplication.CurrentLocationbtn_pressed = true;
				new getCurrentLocationAsync().execute();
			}
			break;
		}

	}

	// / For Hard Back Key /////////////

	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back key leads to the slide-out menu screen; the key is used up here, so onBackPressed
		// does not open the menu a second time.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
			SlideoutActivity.prepare(GasStation_MainActivity.this, R.id.inner_content, width);
			startActivity(new Intent(GasStation_MainActivity.this ,MyFragment.class));
		    overridePendingTransition(0,0);
		    return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		
		int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
		SlideoutActivity.prepare(GasStation_MainActivity.this, R.id.inner_content, width);
		startActivity(new Intent(GasStation_MainActivity.this ,MyFragment.class));
	    overridePendingTransition(0,0);
		
	}

	// / List item click Listener
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// adapter.getItem reads listCategoryModel, so while a search is active the position maps
		// into the filtered list.
		Intent i = new Intent(this, GasStation_DetailScreenActivity.class);
		i.putExtra("StationDetail",(GasStation_Pojo_StationDetail) adapter.getItem(arg2));
		startActivity(i);

	}

	// / To find near by lat long
	public ArrayList<GasStation_Pojo_StationDetail> find_NrstLatLong(String radius,
	    ArrayList<GasStation_Pojo_StationDetail> stations) {
		// Builds new station objects rather than changing the inputs, copying each field and
		// storing the computed distance in km. Stations beyond the radius are skipped, and the
		// rest come back nearest first.
		ArrayList<GasStation_Pojo_StationDetail> sortedlist = new ArrayList<GasStation_Pojo_StationDetail>();
		// The radius is read as kilometres, and a non-numeric string makes parseDouble throw
		// NumberFormatException.
		double radiusKm = Double.parseDouble(radius);
		Location Current = new Location("Current");
		// The origin is the last position that getCurrentLocationAsync stored in Constants.
		Current.setLatitude(Constants.latitude);
		Current.setLongitude(Constants.longitude);
		for (GasStation_Pojo_StationDetail station : stations) {
			// Coordinates arrive as strings and are parsed to doubles before building the
			// destination Location.
			double lat = Double.parseDouble(station.getLatitude().toString());
			double longt = Double.parseDouble(station.getLongitude().toString());
			Location Destination = new Location("Destination");
			Destination.setLatitude(lat);
			Destination.setLongitude(longt);
			// distanceTo returns metres; dividing by 1000 gives km, e.g. 12500 m becomes 12.5 km
			// and is kept for radius "80". A station exactly at the radius is kept.
			if (radiusKm >= Current.distanceTo(Destination) / 1000) {
				GasStation_Pojo_StationDetail nearby = new GasStation_Pojo_StationDetail();
				nearby.setStation_id(station.getStation_id());
				nearby.setType(station.getType());
				nearby.setStation_name(station.getStation_name());
				nearby.setAddress(station.getAddress());
				nearby.setCompany_name(station.getCompany_name());
				nearby.setDistance(Double.valueOf(Current.distanceTo(Destination) / 1000));
				nearby.setCity(station.getCity());
				nearby.setContact_no(station.getContact_no());
				nearby.setLatitude(station.getLatitude());
				nearby.setLongitude(station.getLongitude());
				nearby.setLogo(station.getLogo());
				sortedlist.add(nearby);
			}
		}
		return sortStationList(sortedlist);
	}

	public ArrayList<GasStation_Pojo_StationDetail> sortStationList(
	    ArrayList<GasStation_Pojo_StationDetail> usList) {
		// Copies the entries into a new list so that the order of the argument is left alone.
		ArrayList<GasStation_Pojo_StationDetail> list = new ArrayList<GasStation_Pojo_StationDetail>();

		for (GasStation_Pojo_StationDetail station : usList) {
			list.add(station);
		}

		Collections.sort(list, new Comparator<GasStation_Pojo_StationDetail>() {

			// Orders by distance ascending, so stations at 7.5, 3.2 and 12.0 km come out as 3.2,
			// 7.5, 12.0. Equal distances return 0, and Collections.sort is stable, so such
			// stations keep their input order.
			public int compare(GasStation_Pojo_StationDetail arg0,
			    GasStation_Pojo_StationDetail arg1) {
				int k = 0;

				if (arg0.getDistance() > arg1.getDistance()) {
					k = +1;
				} else if (arg0.getDistance() < arg1.getDistance()) {
					k = -1;
				} else {
					k = 0;
				}
				return k;
			}
		});

		return list;
	}

	/********************* Inner Classes ********************/

	// ///Get station types

	class WS_GetGasStaionType extends
	    AsyncTask<Void, Void, GasStation_Pojo_StationType> {

		protected void onPreExecute() {

			mDialog.setVisibility(View.VISIBLE);
			super.onPreExecute();
		};

		@Override
		protected GasStation_Pojo_StationType doInBackground(Void... arg0) {

			GasStation_Pojo_StationType mObject = new GasStation_Pojo_StationType();
			MyGsonParser mGsonParser = new MyGsonParser();

			// MyGsonParser fills the given object from the type URL with a 60000 ms timeout.
			mObject = (GasStation_Pojo_StationType) mGsonParser.getData(Constants.Stationtype_URL, mObject, 60000, GasStation_MainActivity.this);

			return mObject;
		}

		@Override
		protected void onPostExecute(GasStation_Pojo_StationType result) {

			// The flags change only when resultflag is "1" and at least one type is offered;
			// otherwise Constants.isCNG and isLPG keep their earlier values.
			if (result.getResultflag().equals("1")) {
				if (result.isCNG() && result.isLPG()) {
					Constants.isCNG = true;
					Constants.isLPG = true;

				} else if (result.isCNG() && !result.isLPG()) {
					Constants.isCNG = true;
					Constants.isLPG = false;

				} else if (!result.isCNG() && result.isLPG()) {
					Constants.isCNG = false;
					Constants.isLPG = true;
				}
			}

			// When only LPG is offered, the CNG button is hidden and the LPG button becomes a
			// single disabled tab, so the user cannot switch away.
			if (!Constants.isCNG && Constants.isLPG) {
				MyApplication.TYPE = "LPG";

				btnCNG.setVisibility(View.GONE);
				btnLPG.setBackgroundResource(R.drawable.lpg_single);
				btnLPG.setEnabled(false);

			} else if (Constants.isCNG && Constants.isLPG && MyApplication.TYPE.equals("")) {
				MyApplication.TYPE = "CNG";
			}
			typebuttonlaout.setVisibility(View.VISIBLE);
			if (!(((MyApplication) getApplicationContext()).checkNetworkRechability())) {
				EnableAlert(Settings.ACTION_WIRELESS_SETTINGS, R.string.NoInternet, "Network");
			} else {
				// The station fetch starts only after the type flags are settled, so it sees the
				// final TYPE.
				new WS_getStation().execute();
			}
			super.onPostExecute(result);
		}
	}

	// /Get all station list


	class WS_getStation extends AsyncTask<Void, Void, Object> {

		/**
		 * doInBackground files results under this captured type, but onPostExecute reads
		 * MyApplication.TYPE again and shows whichever tab is active when the task finishes.
		 */
		private final String type = MyApplication.TYPE;

		protected void onPreExecute() {
			super.onPreExecute();
			mDialog.setVisibility(View.VISIBLE);

			// Three cases: the button was pressed inside Amritsar gives the nearby URL with radius
			// 40; no location use gives the city/state URL; otherwise the city URL is used only if
			// a locality outside Amritsar was found. When the locality is empty, nothing is
			// fetched.
			if (Constants.CurrentLocality.equals("Amritsar") && MyApplication.CurrentLocationbtn_pressed) {

				// The nearby URL sends the coordinates, the type, a 40 km radius and a logo size
				// of 75x75.
				Url = Constants.gasStationUrl + Constants.getAgNearbyStation  + Constants.lat + "=" + Constants.latitude + "&" + Constants.lng + "=" + Constants.longitude + "&" + Constants.station_type + "=" + MyApplication.TYPE
				    + "&" + Constants.radius + "=" + 40 + "&" + Constants.size + "=75x75";

			} else if (!MyApplication.CurrentLocationbtn_pressed && !MyApplication.CurrentLocation) {

				Url = Constants.gasStationUrl + Constants.getAgStation + Constants.State + "=" + State + "&" + Constants.station_type + "=" + MyApplication.TYPE + "&" + Constants.City + "=" + City + "&" + Constants.company + "=" + Company_id
				    + "&" + Constants.size + "=75x75";
			} else {
				if (Constants.CurrentLocality.equals("")) {
					showAlert("Alert", "Location not available");
					mDialog.setVisibility(View.GONE);
					// Cancelling inside onPreExecute stops doInBackground from running, and
					// AsyncTask then calls onCancelled rather than onPostExecute, which is why the
					// progress bar is hidden on the line above.
					cancel(true);
				} else if (!Constants.CurrentLocality.equals("Amritsar") && MyApplication.CurrentLocationbtn_pressed) {
					
						Url = Constants.gasStationUrl + Constants.getAgStation + Constants.State + "=" + State + "&" + Constants.station_type +  "=" + MyApplication.TYPE + "&" + Constants.City + "=" + City + "&" + Constants.company + "=" + Company_id
							    + "&" + Constants.size + "=75x75";
				}
			}
			Log.e("url", "" + Url);
		};

		@Override
		protected Object doInBackground(Void... arg0) {

			GasStation_Pojo_StationList mObject = new GasStation_Pojo_StationList();
			MyGsonParser mGsonParser = new MyGsonParser();

			// Same 60000 ms timeout as the type request; the parsed object carries the StationList
			// used below.
			mObject = (GasStation_Pojo_StationList) mGsonParser.getData(Url, mObject, 60000, GasStation_MainActivity.this);
			// Distance filtering with an 80 km radius runs only when a locality was found and the
			// location button was pressed; the result is stored in the cache of the type
			// the task was started for, even if another tab was tapped since.
			if (MyApplication.CurrentLocation && MyApplication.CurrentLocationbtn_pressed) {

				if (type.equals("CNG")) {

					MyApplication.DetailList_CNG = find_NrstLatLong("80", mObject.StationList);

				} else if (type.equals("LPG")) {
					MyApplication.DetailList_LPG = find_NrstLatLong("80", mObject.StationList);
				}

			} else {
				if (type.equals("CNG")) {
					MyApplication.DetailList_CNG = mObject.StationList;
				} else if (type.equals("LPG")) {
					MyApplication.DetailList_LPG = mObject.StationList;
				}
			}

			return mObject;
		}

		protected void onPostExecute(Object result) {

			if (MyApplication.TYPE.equals("CNG")) {
				// A null or empty cache only shows the no-records label, and the previous adapter
				// stays attached.
				if (MyApplication.DetailList_CNG == null || MyApplication.DetailList_CNG.size() <= 0) {

					txtNoRecordsFound.setVisibility(View.VISIBLE);
				} else {

					// Lists from the city URL are sorted by name in place, while location-filtered
					// lists keep the nearest-first order from find_NrstLatLong.
					if (!MyApplication.CurrentLocation || !MyApplication.CurrentLocationbtn_pressed) {
						Sort(MyApplication.DetailList_CNG);
					}

					// A new adapter also starts a new search snapshot, because its mOriginalValues
					// begins as null.
					adapter = new CompanyList_Adapter(GasStation_MainActivity.this, MyApplication.DetailList_CNG);
					adapter.notifyDataSetChanged();
					StationList.setAdapter(adapter);
					txtNoRecordsFound.setVisibility(View.GONE);
				}
			} else if (MyApplication.TYPE.equals("LPG")) {

				if (MyApplication.DetailList_LPG == null || MyApplication.DetailList_LPG.size() <= 0) {

					txtNoRecordsFound.setVisibility(View.VISIBLE);
				} else {

					if (!MyApplication.CurrentLocation || !MyApplication.CurrentLocationbtn_pressed) {
						Sort(MyApplication.DetailList_LPG);
					}

					adapter = new CompanyList_Adapter(GasStation_MainActivity.this, MyApplication.DetailList_LPG);
					adapter.notifyDataSetChanged();
					StationList.setAdapter(adapter);
					txtNoRecordsFound.setVisibility(View.GONE);
				}
			}
			mDialog.setVisibility(View.GONE);

		}
	}

	/********** Get current location async **************/
	
	class getCurrentLocationAsync extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The tracker is created on the UI thread before the background step reads from it.
			gps = new GPSTracker(GasStation_MainActivity.this, true);
			mDialog.setVisibility(View.VISIBLE);
			
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// check if GPS enabled
			if (gps.canGetLocation()) {
				Constants.latitude = gps.getLatitude();
				Constants.longitude = gps.getLongitude();

				if (((MyApplication) getApplicationContext()).checkNetworkRechability()) {
					Constants.CurrentLocality = getFromLocation(Constants.latitude, Constants.longitude, 1);
					if (!Constants.CurrentLocality.equals("")) {
						MyApplication.CurrentLocation = true;
					}
					Log.e("Location found", Constants.CurrentLocality);
				}
				
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
			mDialog.setVisibility(View.GONE);
			// Both coordinates at exactly 0.0 are treated as no fix and lead to the location
			// settings alert.
			if (gps.latitude == 0.0 && gps.longitude == 0.0) {
				EnableAlert(Settings.ACTION_LOCATION_SOURCE_SETTINGS, R.string.Locationnullmsg, "Network");
			}  else {
				// Only the Amritsar locality starts a fetch, and WS_getStation then picks the
				// nearby URL because the button flag is set.
				if ( Constants.CurrentLocality.equals("Amritsar") ){
					new WS_getStation().execute();
				} else {
					if ( Constants.CurrentLocality.equals("") ){
						showAlert("Alert", "Location not available");
					} 
					else {
						// Clearing CurrentLocation hides the distance column in rows inflated
						// later and makes the next fetch skip distance filtering.
						MyApplication.CurrentLocation = false;
						final AlertDialog alertDialog = new AlertDialog.Builder(GasStation_MainActivity.this).create();
						alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
						alertDialog.setTitle("Alert");
						alertDialog.setMessage("As you are not in Amritsar city this feature is not available");
						alertDialog.setCancelable(false);
						alertDialog.setButton("OK", new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {
								alertDialog.dismiss();
							}
						});
						alertDialog.show();
					}
				}
			}
		}
	}
	
	/************** End Get Current location class ***************/

	/************* Custom Adapter (CompanyList_Adapter) ******************/

	class CompanyList_Adapter extends BaseAdapter implements Filterable {
		/**
		 * Snapshot of the unfiltered list, taken from listCategoryModel on the first filter call
		 * and reused for every later query, so both narrowing and widening a search start from the
		 * full set.
		 */
		ArrayList<GasStation_Pojo_StationDetail> mOriginalValues;
		boolean cLocation;
		int focus;
		Activity c;
		private final ImageLoader imageDownloader = new ImageLoader(GasStation_MainActivity.this);
		private LayoutInflater inflater;

		public CompanyList_Adapter(Activity mContext, ArrayList<GasStation_Pojo_StationDetail> lst) {

			// The adapter keeps no list of its own: it writes the given list into the activity's
			// listCategoryModel, which getCount, getItem and getView read.
			inflater = LayoutInflater.from(mContext);
			listCategoryModel = lst;
			c = mContext;

		}

		@Override
		public int getItemViewType(int position) {

			return position % 4 == 0 ? -100 : -200;
		}

		public int getCount() {
			return listCategoryModel.size();
		}

		public Object getItem(int position) {
			return listCategoryModel.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}

		@SuppressLint("DefaultLocale")
		public View getView(int position, View convertView, ViewGroup parent) {

			// Holder object create And Set resource
			final ViewHolder holder;
			{
				if (convertView == null) {
					holder = new ViewHolder();

					convertView = inflater.inflate(R.layout.gas_station_listitem, null);

					holder.imgCompanyLogo = (ImageView) convertView.findViewById(R.id.lstImage);
					holder.txtStationName = (TextView) convertView.findViewById(R.id.txtlstitem);
					holder.txtAddress = (TextView) convertView.findViewById(R.id.txtlstaddressitem);
					holder.txtdistance = (TextView) convertView.findViewById(R.id.txtlstDistance);

					// Distance visibility is decided only when a row is inflated, so recycled rows
					// keep the state they were created with.
					if (MyApplication.CurrentLocation) {
						holder.txtdistance.setVisibility(View.VISIBLE);
						holder.txtdistance.setCompoundDrawablesWithIntrinsicBounds(R.drawable.intxtmapicon, 0, 0, 0);
					} else {
						holder.txtdistance.setVisibility(View.GONE);
					}

					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
			}

			// A logo that is empty after trimming falls back to the default icon set as the
			// background; otherwise the trimmed URL is handed to ImageLoader together with the
			// default icon id.
			if (listCategoryModel.get(position).getLogo().trim().length() > 0) {
				imageDownloader.DisplayImage(listCategoryModel.get(position).getLogo().trim(),
						holder.imgCompanyLogo, R.drawable.app_icon_defualt_amritsar);
			} else {
				holder.imgCompanyLogo.setBackgroundResource(R.drawable.app_icon_defualt_amritsar);
			}
			holder.txtStationName.setText(listCategoryModel.get(position).station_name.toString());
			holder.txtAddress.setText(listCategoryModel.get(position).address.toString());
			// Formats to two decimals in the default locale, so 3.456 shows as " 3.46" followed by
			// an italic km; the text is set even when the distance view is hidden.
			String s = String.format(" %.2f", listCategoryModel.get(position).getDistance());
			holder.txtdistance.setText(Html.fromHtml(s + " <i>km </i>"));
			return convertView;
		}

		public Filter getFilter() {

			Filter filter = new Filter() {
				@SuppressWarnings("unchecked")
				protected void publishResults(CharSequence constraint, FilterResults results) {

					// Replaces the shown list with the filter result, so getCount, getItem and the
					// map button all follow the filtered set. A result that arrives after a tab
					// switch belongs to the old tab's adapter and is dropped.
					if (adapter != CompanyList_Adapter.this)
						return;
					listCategoryModel = (ArrayList<GasStation_Pojo_StationDetail>) results.values;
					notifyDataSetChanged();
					if (results.count <= 0) {
						txtNoRecordsFound.setVisibility(View.VISIBLE);
						txtNoRecordsFound.setText(getString(R.string.NoRecords));
					} else {
						txtNoRecordsFound.setVisibility(View.GONE);
					}

				}

				// performFiltering runs on the Filter's worker thread, and publishResults runs
				// afterwards on the UI thread.
				protected FilterResults performFiltering(CharSequence constraint) {
					FilterResults results = new FilterResults();
					ArrayList<GasStation_Pojo_StationDetail> FilteredArrList = new ArrayList<GasStation_Pojo_StationDetail>();

					if (mOriginalValues == null) {
						mOriginalValues = new ArrayList<GasStation_Pojo_StationDetail>(listCategoryModel);
					}

					// An empty query returns the snapshot list itself rather than a copy.
					if (constraint == null || constraint.length() == 0) {

						results.count = mOriginalValues.size();
						results.values = mOriginalValues;
					} else {
						// Matching is a lowercase substring test on address, station name or
						// company name, so the query "mall" matches an address of "Mall Road".
						constraint = constraint.toString().toLowerCase(Locale .getDefault());
						for (int i = 0; i < mOriginalValues.size(); i++) {
							GasStation_Pojo_StationDetail data = mOriginalValues.get(i);

							if (data.address.toLowerCase(Locale.getDefault()).contains(constraint.toString())

							|| data.station_name.toLowerCase(Locale.getDefault()).contains(constraint.toString())

							|| data.company_name.toLowerCase(Locale.getDefault()).contains(constraint.toString())) {

								FilteredArrList.add(data);
							}

						}

						results.count = FilteredArrList.size();
						Log.i("FilterSize", String.valueOf(results.count));
						results.values = FilteredArrList;
					}

					return results;
				}
			};

			return filter;
		}

		class ViewHolder {
			TextView txtAddress, txtStationName;
			TextView txtdistance;
			ImageView imgCompanyLogo;
			LinearLayout adView;
		}

	}

	public void Sort(ArrayList<GasStation_Pojo_StationDetail> DetailList) {
		
		// Sorts the cache list in place by station name using String.compareTo, which is
		// case-sensitive, so "Zeta" comes before "alpha".
		Collections.sort(DetailList, new Comparator<GasStation_Pojo_StationDetail>() {
			public int compare(GasStation_Pojo_StationDetail v1, GasStation_Pojo_StationDetail v2) {

				return v1.getStation_name().compareTo(v2.getStation_name());
			}
		});

	}

	/********************* Google Analytics triggers ******************/
	public void setGoogleAnalyticsEntity(String ScreenName) {
		// Sends a raw hit map in which "&t" set to "appview" marks a screen view and "&cd" carries
		// the screen name.
		HashMap<String, String> hitParameters = new HashMap<String, String>();
		hitParameters.put("&t", "appview");
		hitParameters.put("&cd", ScreenName);
		MyApplication.getGaTracker().send(hitParameters);
	}

	public void setupGAEvent(String categoryId, String actionId, String labelId) {
		// Sends an event hit with the given category, action and label to the shared tracker.
		MyApplication.getGaTracker().send(new HitBuilders.EventBuilder().setCategory(categoryId).setAction(actionId).setLabel(labelId).build());
	}

	/************* Admob Handler ************/
	
	class MyTimerTask extends TimerTask {

		/**
		 * Fallback banners shown in turn while no ad is loaded.
		 */
		final int[] baner = { R.drawable.admob_1, R.drawable.admob_2, R.drawable.admob_3 };

		public void run() {
			// The banner is read before adposition advances, so at 2 the third banner is shown and
			// the index then wraps to 0.
			final int banner_id = baner[adposition];
			if (adView != null) {
				// run executes on the Timer thread, so the view change is posted to the UI thread;
				// banner_id is final so that the Runnable can capture it.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						adView.setBackgroundResource(banner_id);

					}
				});
			}
			adposition++;
			if (adposition > baner.length - 1) {
				adposition = 0;
			}
		}
	};
	
	/*********** Stop timer in onDestroy ********/
	
	protected void onDestroy() {
		super.onDestroy();

		// Cancelling the timer stops banner swaps once the activity is gone.
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
			myTask = null;
		}
		if (adView != null)
			adView.destroy();
		// Resetting TYPE makes the next onCreate default to CNG, unless the type task then
		// switches to LPG.
		MyApplication.TYPE ="";
		
	};
	
	protected void onPause() {
		if (adView != null)
			adView.pause();
		super.onPause();
	};

}

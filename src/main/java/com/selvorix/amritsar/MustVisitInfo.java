/*
 * Shows a list of places to visit, filling it from a server response when the network is reachable
 * and from the local MustVisit table otherwise. A successful fetch replaces every row of that
 * table, then both paths end in setUI, which always draws the list from the table. The same fetch
 * builds an in-memory place list, which the AR button passes to the next screen, and starts a
 * background download of large images not yet on disk. An ad banner is loaded at start. While it
 * has failed, a timer swaps fallback banner images every ten seconds, and clicks on the banner
 * open a link chosen by the current rotation index.
 */
package com.selvorix.amritsar;

import adapters.MustVisitInfoAdapter;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.Fields;
import com.google.android.gms.analytics.HitBuilders;
import com.korovyansk.android.slideout.SlideoutActivity;

import constantcodes.Constants;

import customactivity.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import parsers.MyGsonParser;

import pojo.POJO_MustVisitInfo;
import pojo.POJO_MustVisitInfoData;

public class MustVisitInfo extends BaseActivity {
	/**
	 * Set once in onCreate to this activity.
	 */
	private Context context;
	private POJO_MustVisitInfo pojo_mustvisitinfo;
	private SQLiteDatabase database;

	private ListView must_visit_list;
	private Button btnBack;
	private ImageButton img_ar;

	/**
	 * Parallel lists filled together in setUI, so index i of each refers to the same table row and
	 * to list position i.
	 */
	private ArrayList<String> mustvisitdetail;
	private ArrayList<String> mustvisitimage;

	private ProgressBar mDialog;

	private SlideoutActivity slideActivity;
	/**
	 * Assigned only in doInBackground after a valid response; it stays null until then, and that
	 * value is what the AR intent carries.
	 */
	private ArrayList<POJO_MustVisitInfoData> mustvisitdatadetail;
	private LocationManager locationManager;
	private AdView adView;
	/**
	 * Non-null exactly while the fallback rotation runs; the null checks keep it to one timer at a
	 * time.
	 */
	private Timer mTimer;
	private MyTimerTask myTask;
	private TextView txt_mustvisitinfo_norecords;
	/**
	 * Written by the ad callbacks and read by the banner click handler to decide whether a click
	 * opens a fallback link.
	 */
	private boolean isAdLoaded = false;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title must be requested before setContentView adds content, and its layout
		// can only be set after.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_mustvisit_info);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_layout);

		// Declaration of the context
		context = MustVisitInfo.this;

		// Location manager for the provider checks
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		// Initialization of the UI on Screen
		initComponents();

		// Addition of the UI Listener to the UI
		addListener();

		// Check for the network Connectivity
		if (((MyApplication) getApplicationContext()).checkNetworkRechability()) {
			// onPostExecute of this task calls setUI, so the online path also ends by reading the
			// local table.
			new setData().execute();
		} else {
			// No Service or Not Network Condition is Occurred.
			// For NOn Network Condition
			setUI();
		}
		((MyApplication) getApplicationContext()).addActivity(this);
		// Google Analytics
		setGoogleAnalyticsEntity(getResources().getString(
				R.string.ga_mustvisit_load));
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
		// Written each time the screen comes to the front, not only on creation.
		constantcodes.Constants.CurrentClass = "Must";
		// Re-attaching is harmless because each setter replaces the listener already held.
		addListener();
	}

	@Override
	public void initComponents() {
		
		// Kept for backsetCondition, which prepares the slide-out with it before leaving.
		slideActivity = new SlideoutActivity();
		
		// ListView for Must Visit list Display
		must_visit_list = (ListView) findViewById(R.id.must_visit_list);

		txt_title_bar = (TextView) findViewById(R.id.txt_title_bar);

		txt_mustvisitinfo_norecords = (TextView) findViewById(R.id.txt_mustvisitinfo_norecords);

		img_ar = (ImageButton) findViewById(R.id.img_terms_of_use);
		img_ar.setBackgroundResource(R.drawable.ar_btn);
		img_ar.setVisibility(View.VISIBLE);

		btnBack = (Button) findViewById(R.id.sample_button);
		btnBack.setVisibility(View.VISIBLE);

		txt_title_bar.setText("Must Visit");

		adView = (AdView) findViewById(R.id.MyAdView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
			super.onAdFailedToLoad(errorCode);
				isAdLoaded = false;
				Log.e("Error", "" + errorCode);
				// Only the first failure starts a timer; a zero delay shows the first fallback
				// banner at once, then one every 10000 ms.
				if (mTimer == null) {
					myTask = new MyTimerTask();
					mTimer = new Timer();
					mTimer.scheduleAtFixedRate(myTask, 0, 10000);
				}
			}

			@Override
			public void onAdLoaded() {
				isAdLoaded = true;
				Log.e("loaded", "loaded");
				// Cancelling and clearing the fields lets a later failure start a fresh rotation.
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
				// Acts only while no real ad is loaded. adposition holds the index of the next
				// banner, because run increments it after posting, so after the first tick banner
				// 0 is shown and adposition is 1.
				if (!isAdLoaded) {
					Log.e("onclick_addview", "onclick_addview");
					if (adposition == 1) {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri
								.parse("http://www.appmaker.example/selvorix"));
						startActivity(intent);
					} else if (adposition == 2) {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri
								.parse("http://www.appmaker.example/mynino"));
						startActivity(intent);
					} else if (adposition == 0 || adposition == 3) {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri
								.parse("http://www.appmaker.example/"));
						startActivity(intent);
					}
				}
			}
		});
	}

	@Override
	public void addListener() {
		must_visit_list.setOnItemClickListener(itemclicklistener);
		btnBack.setOnClickListener(clicklistener);
		img_ar.setOnClickListener(clicklistener);
	}

	/**
	 * Shared between the timer thread, which advances it, and the click handler on the UI thread,
	 * which reads it.
	 */
	int adposition = 0;

	class MyTimerTask extends TimerTask {
		final int[] baner = { R.drawable.admob_1,
				R.drawable.admob_2, R.drawable.admob_3 };

		@Override
		public void run() {
			// Read before the increment below, so this tick shows the banner at the old index.
			final int banner_id = baner[adposition];
			if (adView != null)
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						adView.setBackgroundResource(banner_id);
					}
				});
			adposition++;
			// Wraps after the last banner, so the indexes go 0, 1, 2, 0 and so on.
			if (adposition > baner.length - 1) {
				adposition = 0;
			}
		}
	}

	/******************************************************************************
	 * Method: setUI() Description: Used to fill the list from the local
	 * database
	 */
	public void setUI() {
		Cursor cursor = null;
		// Database Operations
		database = SQLiteDatabase.openDatabase(MyApplication.database_path,
				null, SQLiteDatabase.OPEN_READWRITE);
		// Only the name and the thumbnail URL are needed for the list; the other stored columns
		// are read by other screens.
		String strSQL = "SELECT place_name, image_url  FROM MustVisit";
		mustvisitdetail = new ArrayList<String>();
		mustvisitimage = new ArrayList<String>();
		try {
			cursor = database.rawQuery(strSQL, null);
			// An empty table hides the list and shows the no-records text instead.
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				// The loop runs getCount times and steps with moveToNext, so it never reads past
				// the last row.
				for (int i = 0; i < cursor.getCount(); i++) {
					mustvisitdetail.add(cursor.getString(cursor
							.getColumnIndex("place_name")));
					mustvisitimage.add(cursor.getString(cursor
							.getColumnIndex("image_url")));
					cursor.moveToNext();
				}
				MustVisitInfoAdapter adapter = new MustVisitInfoAdapter(
						MustVisitInfo.this, mustvisitdetail, mustvisitimage,
						"NonNetwork");
				must_visit_list.setAdapter(adapter);
			} else {
				must_visit_list.setVisibility(View.GONE);
				txt_mustvisitinfo_norecords.setVisibility(View.VISIBLE);
			}

		} catch (Exception e) {
			e.printStackTrace();
			must_visit_list.setVisibility(View.GONE);
			txt_mustvisitinfo_norecords.setVisibility(View.VISIBLE);
		}
		if (cursor != null)
			cursor.close();
		database.close();

	}

	/******************************************************************************
	 * Class: setData Description: Used to fetch the data from the server and
	 * store it in the local database
	 */
	public class setData extends AsyncTask<Void, Void, POJO_MustVisitInfo> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shown here on the UI thread and hidden in onPostExecute before the list is drawn.
			mDialog = (ProgressBar) findViewById(R.id.progressBar1);
			mDialog.setVisibility(View.VISIBLE);
		}

		@Override
		protected POJO_MustVisitInfo doInBackground(Void... params) {

			pojo_mustvisitinfo = GetData();

			// The table is rewritten only for a non-null response whose flag is neither "Null" nor
			// "0", ignoring case, and whose list is non-empty. Otherwise the old rows stay, and
			// setUI shows the last cached list.
			if ((pojo_mustvisitinfo != null)
					&& (!pojo_mustvisitinfo.getResultflag().equalsIgnoreCase(
							"Null"))
					&& (!pojo_mustvisitinfo.getResultflag().toString()
							.equalsIgnoreCase("0"))
					&& (pojo_mustvisitinfo.getMustvisitdata() != null)
					&& (pojo_mustvisitinfo.getMustvisitdata().size() > 0)) {

				database = SQLiteDatabase.openDatabase(
						MyApplication.database_path, null,
						SQLiteDatabase.OPEN_READWRITE);
				mustvisitdatadetail = new ArrayList<POJO_MustVisitInfoData>();
				// All old rows are removed first, so the table mirrors exactly the latest
				// response.
				database.delete("MustVisit", null, null);

				// One ContentValues is reused. All six keys are put on every pass, so no value
				// carries over from the previous place.
				ContentValues cv = new ContentValues();

				for (int i = 0; i < pojo_mustvisitinfo.getMustvisitdata()
						.size(); i++) {
					cv.put("place_name", pojo_mustvisitinfo.getMustvisitdata()
							.get(i).getPlace_name());
					cv.put("place_desc", pojo_mustvisitinfo.getMustvisitdata()
							.get(i).getPlace_desc());
					cv.put("image_url", pojo_mustvisitinfo.getMustvisitdata()
							.get(i).getImageurl());
					cv.put("large_imageurl", pojo_mustvisitinfo.getMustvisitdata()
							.get(i).getLarge_imageurl());
					cv.put("latitude", pojo_mustvisitinfo.getMustvisitdata()
							.get(i).getLatitude());
					cv.put("longitude", pojo_mustvisitinfo.getMustvisitdata()
							.get(i).getLongitude());
					database.insert("MustVisit", null, cv);

					// A separate copy, in the same sorted order, goes into the list handed to the
					// AR screen.
					POJO_MustVisitInfoData temp_data = new POJO_MustVisitInfoData();

					temp_data.setPlace_name(pojo_mustvisitinfo
							.getMustvisitdata().get(i).getPlace_name());
					temp_data.setPlace_desc(pojo_mustvisitinfo
							.getMustvisitdata().get(i).getPlace_desc());
					temp_data.setImageurl(pojo_mustvisitinfo.getMustvisitdata()
							.get(i).getImageurl());
					temp_data.setLarge_imageurl(pojo_mustvisitinfo
							.getMustvisitdata().get(i).getLarge_imageurl());
					temp_data.setLatitude(pojo_mustvisitinfo
							.getMustvisitdata().get(i).getLatitude());
					temp_data.setLongitude(pojo_mustvisitinfo
							.getMustvisitdata().get(i).getLongitude());
					mustvisitdatadetail.add(temp_data);

				}
				database.close();
			}

			// Returned even when nothing was stored, so onPostExecute can still decide on image
			// caching.
			return pojo_mustvisitinfo;
		}

		@Override
		protected void onPostExecute(POJO_MustVisitInfo result) {
			super.onPostExecute(result);
			Log.e("Start", "PostExcutr of Main thead");
			mDialog.setVisibility(View.GONE);
			// Redraws from the table, showing fresh rows or the cached ones left in place.
			setUI();
			if (result != null && result.getMustvisitdata() != null) {
				// Large images are cached only after a fetch that returned a place list.
				new saveImages().execute(result);
			}

		};
	}

	/******************************************************************************
	 * Method: GetData() Description: Used to fetch data from the Server Over a
	 * Network Connection.
	 */
	public POJO_MustVisitInfo GetData() {
		POJO_MustVisitInfo pojo_mustvisitinfo = new POJO_MustVisitInfo();
		MyGsonParser mGsonParser = new MyGsonParser();
		try {
			// Parses the server JSON into the given object type.
			pojo_mustvisitinfo = (POJO_MustVisitInfo) mGsonParser.getData(
					Constants.MustVisitURL, pojo_mustvisitinfo, 60000,
					MustVisitInfo.this);
			// Sorted by place name with String.compareTo, which is case-sensitive, so "Zoo" sorts
			// before "apple". This order becomes the table insert order and the AR list order.
			Collections.sort(pojo_mustvisitinfo.getMustvisitdata(),
		               new Comparator<POJO_MustVisitInfoData>() {
		                 @Override
		                 public int compare(
		                		 POJO_MustVisitInfoData v1, POJO_MustVisitInfoData  v2) {
		                   return  v1.getPlace_name().compareTo(v2.getPlace_name());
		                 }
		               });
		} catch (Exception e) {
			// Any parse or sort failure sets the flag that doInBackground treats as no data; a
			// response that could not be read at all comes back null.
			if (pojo_mustvisitinfo != null)
				pojo_mustvisitinfo.setResultflag("Null");
		}
		return pojo_mustvisitinfo;
	}

	/******************************************************************************
	 * Method: clicklistener Description: Used to define the click events for
	 * the UI elements.
	 */
	View.OnClickListener clicklistener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.sample_button:
				backsetCondition();
				break;

			case R.id.img_terms_of_use:

				// The network is checked first, then location; either the GPS or the network
				// provider is enough.
				if (((MyApplication) getApplicationContext())
						.checkNetworkRechability()) {

					if (locationManager
							.isProviderEnabled(LocationManager.GPS_PROVIDER)
							|| locationManager
									.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
						
						//Google Analytics
						setupGAEvent(
								"Mustvisit Screen",
								getResources().getString(
										R.string.ga_ar_btn_action_action),
								getResources().getString(
										R.string.ga_ar_btn_lable));
						
						
						Intent intent = new Intent(MustVisitInfo.this,
								ARActivity.class);
						intent.putExtra("List", mustvisitdatadetail);
						// REORDER_TO_FRONT brings an existing ARActivity instance forward instead
						// of stacking a new one.
						intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION
								| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						startActivity(intent);

					} else {
						// Passes the settings screen to offer, the message and a label naming what
						// is off.
						EnableAlert(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
								R.string.NetworkMessage, "Location");
					}

				} else {
					EnableAlert(Settings.ACTION_WIRELESS_SETTINGS,
							R.string.NoInternet, "Network");
				}

				break;
			default:
				break;
			}

		}
	};
	
	
	/**
	 * Returns the text between the last '/' and the last '.', so "img/temple.jpg" gives "temple".
	 * A name with no '.' after the slash makes substring throw.
	 */
	public String nameSeparator(String name) {

		return name.substring(name.lastIndexOf("/") + 1, name.lastIndexOf("."));

	}
	public class saveImages extends
			AsyncTask<POJO_MustVisitInfo, Void, Void> {

		@Override
		protected Void doInBackground(POJO_MustVisitInfo... params) {

			
					// Each place is handled on its own, so one bad URL or failed download is
					// caught and the loop moves on.
					for (int i = 0; i < params[0]
							.getMustvisitdata().size(); i++) {
						try {

							// The cached file is named by the URL's base name without extension,
							// and the existence check skips places already downloaded.
							File fileofPlace = new File(
									Constants.appfolderDirectory,
									"/"
											+ nameSeparator( params[0]
													.getMustvisitdata().get(i)
													.getLarge_imageurl()));

							if (!fileofPlace.exists()) {
								getBitmapFromURL(params[0]
										.getMustvisitdata().get(i)
										.getLarge_imageurl(),nameSeparator( params[0]
												.getMustvisitdata().get(i)
												.getLarge_imageurl()));
							}

						} catch (Exception e) {
							e.printStackTrace();

						}
					}

			

			return null;
		}

		

	}
	
	

	/******************************************************************************
	 * Method: itemclicklistener Description: Used to open the details of the
	 * selected place
	 */

	AdapterView.OnItemClickListener itemclicklistener = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			// position indexes mustvisitdetail, which matches the adapter order because both come
			// from the same cursor pass.
			startActivity(new Intent(MustVisitInfo.this, MustVisitInfoData.class)
					.putExtra("categoryname",
							mustvisitdetail.get(position).toString()));

		}

	};

	/******************************************************************************
	 * Method: onKeyDown(int keyCode, KeyEvent event) Description: Capture the
	 * Back Button Action only
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// After the slide-out navigation starts, the key event still goes on to the default
			// handling.
			backsetCondition();
		}
		return super.onKeyDown(keyCode, event);
	}

	/******************************************************************************
	 * Method: backsetCondition() Description: Set the Back Transfer to the
	 * Fragment
	 */
	public void backsetCondition() {

		// Converts 40 dp to pixels for the current screen density, so a density of 2.0 gives 80
		// px.
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				40, getResources().getDisplayMetrics());
		// The slide-out must be prepared before MyFragment starts.
		slideActivity.prepare(MustVisitInfo.this, R.id.inner_content, px);
		startActivity(new Intent(MustVisitInfo.this, MyFragment.class));
		// Passing zero for both animations shows the next screen with no transition.
		overridePendingTransition(0, 0);
	}

	@Override
	protected void onPause() {
		if (adView != null)
			adView.pause();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the rotation so no banner updates are posted after the activity is gone.
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
			myTask = null;
		}
		if (adView != null)
			adView.destroy();
	}

	public void setGoogleAnalyticsEntity(String ScreenName) {

		HashMap<String, String> hitParameters = new HashMap<String, String>();
		// Sends a screen view hit built as a raw parameter map rather than with a builder.
		hitParameters.put(Fields.HIT_TYPE, "appview");
		hitParameters.put(Fields.SCREEN_NAME, ScreenName);
		MyApplication.getGaTracker().send(hitParameters);
	}

	public void setupGAEvent(String categoryId, String actionId, String labelId) {
		// Sends one event hit with the given category, action and label.
		MyApplication.getGaTracker()
				.send(new HitBuilders.EventBuilder().setCategory(categoryId)
						.setAction(actionId).setLabel(labelId).build());
	}
}

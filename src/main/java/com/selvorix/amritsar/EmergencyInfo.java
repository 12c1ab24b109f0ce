/*
 * Lists emergency contacts grouped by category in a swipeable ViewFlow with a circle page
 * indicator, and runs a banner ad. When the network is reachable, setData fetches the list through
 * GetData, insertToDatabase replaces the Emergency table with sorted rows, and setUI then builds
 * the adapter from the distinct categories stored there. Without a network, setUI uses whatever
 * rows are already stored. If the ad fails to load, a timer cycles three local banner images every
 * ten seconds until an ad loads. The pause, resume and destroy callbacks are passed on to the ad
 * view, and destroy also cancels the timer.
 */
package com.selvorix.amritsar;

import adapters.EmergencyViewAdapter;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.korovyansk.android.slideout.SlideoutActivity;

import constantcodes.Constants;

import customactivity.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.taptwo.android.widget.CircleFlowIndicator;
import org.taptwo.android.widget.ViewFlow;

import parsers.MyGsonParser;

import pojo.POJO_Emergency;
import pojo.POJO_Emergency.Emergency_List;
import pojo.POJO_Emergency.Emergency_List.Category_List;

public class EmergencyInfo extends BaseActivity {

	private SQLiteDatabase database;
	private Context context;
	private POJO_Emergency pojo_Emergency;
	private ViewFlow viewFlow;
	private CircleFlowIndicator circleflowindicator;
	private SlideoutActivity slideActivity;
	private Button btnBack;
	private ProgressBar mDialog;
	private TextView txt_title_bar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_emergencyinfo);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_layout);
		context = this;
		initComponents();
		addListener();
		// Either fetches and stores new data before showing it, or shows the stored rows at once.
		if (((MyApplication) getApplicationContext()).checkNetworkRechability())
			new setData().execute();
		else
			setUI();
		((MyApplication) getApplicationContext()).addActivity(this);
		// Sends a screen-view hit as soon as the screen is created.
		setGoogleAnalyticsEntity(getResources().getString(R.string.ga_emergency_screen_load));
	}

	@Override
	protected void onResume() {
		// Resumes the ad view, matching the adView.pause call in onPause.
		if (adView != null) {
			adView.resume();
		}
		Constants.CurrentClass = "Emergency";
		txt_title_bar.setText("Emergency");
		super.onResume();
	}

	@Override
	public void initComponents() {
		circleflowindicator = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
		circleflowindicator.setVisibility(View.VISIBLE);
		txt_title_bar = (TextView) findViewById(R.id.txt_title_bar);
		btnBack = (Button) findViewById(R.id.sample_button);
		btnBack.setVisibility(Button.VISIBLE);
		slideActivity = new SlideoutActivity();
		adView = (AdView) this.findViewById(R.id.MyAdView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				isAdLoaded = false;
				Log.e("Error", errorCode + "");

				// rotate the built-in fallback banners while no ad is available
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
				// Cancelling the timer and clearing it to null lets a later load failure start a
				// fresh timer.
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
				// Only fallback banners react to clicks; a loaded ad handles its own clicks.
				// adposition has already moved past the banner on screen, so while admob_1 is
				// shown its value is 1. Each of the values 0, 1 and 2 opens a link in a browser.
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
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backsetCondition();
			}
		});
	}

	// Back to Home on "back" button pressed
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			backsetCondition();
		}
		return super.onKeyDown(keyCode, event);
	}

	public void backsetCondition() {
		int menuSize = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 40, getResources()
						.getDisplayMetrics());
		SlideoutActivity.prepare(EmergencyInfo.this, R.id.inner_content,
				menuSize);
		Intent setIntent = new Intent(this, MyFragment.class);
		startActivity(setIntent);
		overridePendingTransition(0, 0);
	}

	public void setUI() {
		circleflowindicator.setVisibility(View.VISIBLE);
		setViewFlow();
	}

	/**
	 * Always returns a non-null object. If the fetch throws, the new empty object comes back with
	 * its result flag set to "Null", which is what setData checks.
	 */
	public POJO_Emergency GetData() {
		POJO_Emergency pojo_Emergency = new POJO_Emergency();
		MyGsonParser mGsonParser = new MyGsonParser();
		try {
			pojo_Emergency = (POJO_Emergency) mGsonParser.getData(
					Constants.EmergencyURL, pojo_Emergency, 60000, this);
		} catch (Exception e) {
			pojo_Emergency.setResultflag("Null");
		}
		return pojo_Emergency;

	}

	public void insertToDatabase(POJO_Emergency pojo_emergency) {
		database = SQLiteDatabase.openDatabase(MyApplication.database_path,
				null, SQLiteDatabase.OPEN_READWRITE);
		// Clears the table so that only the new download remains.
		database.delete("Emergency", null, null);
		List<Emergency_List> EmergencyCategory = pojo_emergency.emergency_list;
		// Categories and the contacts inside each category are sorted by name before insert, so
		// rows go in alphabetically. compareTo is case-sensitive, so "Police" sorts before
		// "ambulance".
		Collections.sort(EmergencyCategory, new Comparator<Emergency_List>() {
			@Override
			public int compare(Emergency_List v1, Emergency_List v2) {
				return v1.getCategory_name().compareTo(v2.getCategory_name());
			}
		});

		for (Emergency_List eList : EmergencyCategory) {
			String Category = eList.category_name;
			List<Emergency_List.Category_List> cList = eList.category_list;
			Collections
					.sort(cList,
							new Comparator<Emergency_List.Category_List>() {
								@Override
								public int compare(
										Category_List v1,
										Category_List v2) {
									return v1.getName().compareTo(v2.getName());
								}
							});
			for (Emergency_List.Category_List cl : cList) {
				// One row per contact, with its category name repeated on each row.
				ContentValues value = new ContentValues();
				value.put("emergency_category", Category);
				value.put("name", cl.name);
				value.put("contactno", cl.number);
				database.insert("Emergency", null, value);
			}
		}
		database.close();
	}

	public ArrayList<String> getFromDatabase() {
		ArrayList<String> pojo_Emergency = new ArrayList<String>();
		database = SQLiteDatabase.openDatabase(MyApplication.database_path,
				null, SQLiteDatabase.OPEN_READWRITE);
		// DISTINCT returns each category once, however many contacts it has.
		Cursor c = database.rawQuery(
				"SELECT DISTINCT(emergency_category) FROM Emergency", null);
		// On an empty table getCount is 0, so the loop reads nothing and an empty list is
		// returned.
		c.moveToFirst();
		for (int i = 0; i < c.getCount(); i++) {
			pojo_Emergency.add(c.getString(c.getColumnIndex("emergency_category")));
			c.moveToNext();
		}
		c.close();
		database.close();
		return pojo_Emergency;
	}

	public void setViewFlow() {
		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		
		// The adapter receives only the category names; the rows are read again here on every
		// setUI call.
		viewFlow.setAdapter(new EmergencyViewAdapter(this, getFromDatabase()));
		CircleFlowIndicator indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
		viewFlow.setFlowIndicator(indic);
	}

	public class setData extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The progress bar is looked up here, not in initComponents, so mDialog is set only on
			// the network path.
			mDialog = (ProgressBar) findViewById(R.id.progressBar1);
			mDialog.setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(Void... params) {
			pojo_Emergency = GetData();
			// Rows are replaced only when the fetch succeeded and returned at least one category.
			// Otherwise the previous rows stay and are still shown.
			if (pojo_Emergency != null
					&& !pojo_Emergency.getResultflag().equalsIgnoreCase("Null")) {
				if (pojo_Emergency.emergency_list != null
						&& pojo_Emergency.emergency_list.size() > 0) {
					insertToDatabase(pojo_Emergency);
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			mDialog.setVisibility(View.GONE);
			setUI();
		}
	}

	@Override
	protected void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels the timer so its task stops posting banner changes after the screen is gone.
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
			myTask = null;
		}
		if (adView != null) {
			adView.destroy();
		}

	}

	private AdView adView;
	private Timer mTimer;
	private MyTimerTask myTask;
	private boolean isAdLoaded = false;
	/**
	 * Index of the next fallback banner; MyTimerTask cycles it through 0, 1 and 2.
	 */
	int adposition = 0;

	class MyTimerTask extends TimerTask {
		final int[] baner = { R.drawable.admob_1, R.drawable.admob_2,
				R.drawable.admob_3 };

		@Override
		public void run() {
			// run executes on the Timer thread, so the background change is posted to the UI
			// thread, where views must be changed.
			final int banner_id = baner[adposition];
			if (adView != null)
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						adView.setBackgroundResource(banner_id);
					}
				});
			// Wraps around after the last index, from 2 back to 0.
			adposition++;
			if (adposition > baner.length - 1) {
				adposition = 0;
			}
		}
	}

	/**
	 * Sends a raw hit whose "&t" type is "appview" and whose "&cd" value is the given screen name.
	 */
	public void setGoogleAnalyticsEntity(String ScreenName) {
		
		HashMap<String, String> hitParameters = new HashMap<String, String>();
		hitParameters.put("&t", "appview"); 
		hitParameters.put("&cd", ScreenName);
		MyApplication.getGaTracker().send(hitParameters);
		
	}
	

}

/*
 * Shows the details of one must-visit place, chosen by the "categoryname" intent extra, as pages
 * in a swipeable flow under a banner ad. onCreate sets the custom title, binds views and starts
 * loading the ad, attaches the page-switch listener, then fetchData reads the place from the
 * read-only database into the adapter. If the ad fails, a timer cycles three local banner images
 * every ten seconds, and taps on the ad view open a page chosen by the banner index. A loaded ad
 * cancels that timer. The click handler, timer task and switch listener share the adposition,
 * isAdLoaded, mTimer and nameofPlace fields.
 */
package com.selvorix.amritsar;

import adapters.MustVisitInfoDataAdapter;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.maps.MapActivity;

import constantcodes.Constants;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import org.taptwo.android.widget.CircleFlowIndicator;
import org.taptwo.android.widget.ViewFlow;

import pojo.POJO_MustVisitInfoData;

public class MustVisitInfoData extends MapActivity {
	private ViewFlow viewFlow;
	private TextView txt_title_bar, txt_mustvisitinfodata_notfound;
	private SQLiteDatabase database;
	private MustVisitInfoDataAdapter adapter;
	/**
	 * Stays true until the zoom hint has been shown once while the cached image file exists.
	 */
	boolean once = true;
	private AdView adView;
	private File fileofPlace;
	private Timer mTimer;
	private MyTimerTask myTask;
	private boolean isAdLoaded=false;
	/**
	 * Image file name with its directory and extension removed, set by fetchData and looked up by
	 * the page-switch listener.
	 */
	private String nameofPlace = "";
	/**
	 * Index into the fallback banners, from 0 to 2. The timer thread advances it after each draw,
	 * and the click handler reads it.
	 */
	int adposition = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android needs the custom-title request before setContentView and setFeatureInt after it,
		// or the title layout is not applied.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_emergencyinfo);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_layout);
		initComponents();
		addListener();
		txt_title_bar.setText(getIntent().getStringExtra("categoryname"));
		// This comes last because it fills viewFlow and may show the not-found text, which
		// initComponents must bind first.
		fetchData();
	}

	public void fetchData() {
		POJO_MustVisitInfoData mustvisitdata = null;
		Cursor cursor = null;
		database = SQLiteDatabase.openDatabase(MyApplication.database_path, null, SQLiteDatabase.OPEN_READONLY);
		String strSQL = "SELECT place_desc, latitude, longitude, large_imageurl, place_name FROM MustVisit WHERE place_name=?";
		String[] whereArgs = { getIntent().getStringExtra("categoryname") };
		try {
			cursor = database.rawQuery(strSQL, whereArgs);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				nameofPlace = "";
				// Each pass overwrites mustvisitdata and nameofPlace, so when several rows share
				// the name, the last row is what gets shown.
				for (int i = 0; i < cursor.getCount(); i++) {
					mustvisitdata = new POJO_MustVisitInfoData();
					mustvisitdata.setPlace_desc(cursor.getString(cursor.getColumnIndex("place_desc")));
					mustvisitdata.setPlace_name(cursor.getString(cursor.getColumnIndex("place_name")));
					mustvisitdata.setLarge_imageurl(cursor.getString(cursor.getColumnIndex("large_imageurl")));
					mustvisitdata.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
					mustvisitdata.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
					// For example, "x/img/tower.jpg" has its last "/" at 5 and its last "." at 11,
					// which gives substring(6, 11) = "tower".
					nameofPlace = nameSeparator(cursor.getString(cursor.getColumnIndex("large_imageurl")));
					cursor.moveToNext();
				}
				// This is always non-null once the count is above zero, since the loop builds at
				// least one object.
				if (mustvisitdata != null) {
					MustVisitInfoDataAdapter adapter = new MustVisitInfoDataAdapter(this, mustvisitdata);
					viewFlow.setAdapter(adapter);
					CircleFlowIndicator indicator = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
					indicator.setVisibility(View.VISIBLE);
					viewFlow.setFlowIndicator(indicator);
				} else {
					txt_mustvisitinfodata_notfound.setVisibility(View.VISIBLE);
				}
			} else {
				txt_mustvisitinfodata_notfound.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
			txt_mustvisitinfodata_notfound.setVisibility(View.VISIBLE);
		}

		// Runs after the catch as well; if rawQuery threw, cursor is still null here.
		if (cursor != null)
			cursor.close();
		database.close();
	}

	/**
	 * With no "/", pointer becomes 0 and the name starts at the beginning. With no "." after it,
	 * substring throws StringIndexOutOfBoundsException, and a null name throws
	 * NullPointerException.
	 */
	public String nameSeparator(String name) {
		int pointer = name.lastIndexOf("/") + 1;
		int format = name.lastIndexOf(".");
		return name.substring(pointer, format);
	}

	public void initComponents() {
		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		txt_title_bar = (TextView) findViewById(R.id.txt_title_bar);
		txt_mustvisitinfodata_notfound = (TextView) findViewById(R.id.txt_mustvisitinfodata_notfound);
		adView = (AdView) findViewById(R.id.MyAdView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		adView.setAdListener(new AdListener() {

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				isAdLoaded=false;
				Log.e("Error",errorCode+"");
				// The null check keeps repeated failures from starting more than one rotation
				// timer.
				if(mTimer==null)
				{

					myTask=new MyTimerTask();
					mTimer=new Timer();
					// The zero delay draws the first fallback banner at once, then one every 10000
					// ms.
					mTimer.scheduleAtFixedRate(myTask, 0, 10000);
				}


			}

			@Override
			public void onAdLoaded() {
				isAdLoaded=true;
				Log.e("loaded","loaded");
				// Clears any fallback banner drawn behind the loaded ad, and stops the rotation that
				// would draw the next one; a later failure starts a new timer.
				adView.setBackgroundResource(android.R.color.transparent);
				if (mTimer != null) {
					mTimer.cancel();
					mTimer = null;
				}
			}

			@Override
			public void onAdOpened() {
				Log.e("opened","opened");
				super.onAdOpened();

			}


		});

		adView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// These taps only act while the fallback banners are up. The page opened depends
				// on adposition, which already points at the banner the timer draws next.
				if(!isAdLoaded)
				{
					Log.e("onclick_addview", "onclick_addview");
					if(adposition == 1)
					{
						Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.appmaker.example/selvorix"));
						startActivity(intent);
					}else if(adposition == 2)
					{
						Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.appmaker.example/mynino"));
						startActivity(intent);
					}else if(adposition == 0 || adposition == 3)
					{
						Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.appmaker.example/"));
						startActivity(intent);
					}
				}
			}
		});

	}

	// Rotates the local fallback banners while no ad has been loaded
	class MyTimerTask extends TimerTask {
		final int baner[]={R.drawable.admob_1,R.drawable.admob_2,R.drawable.admob_3};
		@Override
		public void run() {
			// This runs on the Timer thread, so the id is captured before adposition advances, and
			// the drawing is posted to the UI thread.
			final	int banner_id=baner[adposition];
			if(adView!=null){
				runOnUiThread(new Runnable() {
					public void run() {
						adView.setBackgroundResource(banner_id);
					}
				});
			}
			// This walks 0, 1, 2, then wraps back to 0.
			adposition++;
			if(adposition>baner.length-1)
			{
				adposition=0;
			}
		}
	};
	
	@Override
	protected void onResume() {
		super.onResume();
		if(adView!=null)
		adView.resume();
		Constants.CurrentClass = "Must";
		// This replaces the listener set in onCreate with one that behaves the same way.
		addListener();
	}

	public void addListener() {
		viewFlow.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener() {
			@Override
			public void onSwitched(View view, int position) {
				// If the cached file is missing, once stays true, so the check repeats on later
				// swipes to page 1.
				if (position == 1 && once) {
					fileofPlace = new File(Constants.appfolderDirectory, "/" + nameofPlace);
					if (fileofPlace.exists()) {
						Toast.makeText(MustVisitInfoData.this, "Tap to Zoom Image", Toast.LENGTH_SHORT).show();
						once = false;
					}
				}
				// The ad is hidden only on page 2 and shown again on any other page.
				if(position==2)
				{

					 adView.setVisibility(View.GONE);
				}
				else
				{
					adView.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
		finish();

	}
	@Override
	protected void onPause() {
		if(adView!=null)
		adView.pause();
		
		super.onPause();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling here stops the task from posting background changes to an ad view that is
		// about to be destroyed.
		if(mTimer!=null)
		{
			mTimer.cancel();
			mTimer = null;
			myTask = null;
		}
		if(adView!=null)
		  adView.destroy();
		
	}

}

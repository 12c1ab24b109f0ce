/*
 * Lists the restaurants of the category named by the "categoryname" extra, reading them from the
 * local Restaurant table that RestaurantInfo fills. onCreate runs the query synchronously on the
 * UI thread and copies each row into a POJO_RestaurantData for the list adapter, or shows the
 * not-found text when there are no rows. The ad banner follows the same pattern as RestaurantInfo:
 * a failed load starts a Timer that rotates fallback banners, and adposition chooses the link
 * opened by a tap on the banner.
 */
package com.selvorix.amritsar;

import adapters.RestaurantInfoDataAdapter;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import customactivity.BaseActivity;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import pojo.POJO_RestaurantData;

public class RestaurantInfoData extends BaseActivity{
	private ListView listview_restaurantInfoData;
	private TextView txt_restaurantinfodata_notfound;
	private ArrayList<POJO_RestaurantData> restaurantdataList;
	private SQLiteDatabase db;
	private AdView adView;
	private Timer mTimer;
	private MyTimerTask myTask;
	private boolean isAdLoaded = false ;
	int adposition = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_restaurantinfodata);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.custom_title_layout);
		// initComponents must run before the title is set below, because it looks up
		// txt_title_bar.
		initComponents();
		db = SQLiteDatabase.openDatabase(MyApplication.database_path, null, SQLiteDatabase.OPEN_READWRITE);
		restaurantdataList = new ArrayList<POJO_RestaurantData>();
		txt_title_bar.setText(getIntent().getStringExtra("categoryname"));
		String strSQL = "SELECT restaurant_name, thumbnail_url, contact_num, address FROM Restaurant WHERE category=?";
		// The category is bound as a query argument. If the extra is missing, String.valueOf gives
		// the text "null", which matches only a category stored under that name.
		Cursor cursor = db.rawQuery(strSQL, new String[]{String.valueOf(getIntent().getStringExtra("categoryname"))});
		cursor.moveToFirst();
		// moveToFirst plus getCount visits each row once. Zero rows skip the loop and leave the
		// list empty.
		for(int i=0; i < cursor.getCount();i++){
			POJO_RestaurantData restaurantdata = new POJO_RestaurantData();
			restaurantdata.setRestaurant_name(cursor.getString(cursor.getColumnIndex("restaurant_name")));
			restaurantdata.setThumbnail_url(cursor.getString(cursor.getColumnIndex("thumbnail_url")));
			restaurantdata.setContact_num(cursor.getString(cursor.getColumnIndex("contact_num")));
			restaurantdata.setAddress(cursor.getString(cursor.getColumnIndex("address")));
			restaurantdataList.add(restaurantdata);
			cursor.moveToNext();
		}
		db.close();
		cursor.close();
		// An empty category shows the not-found text instead of an empty list.
		if(!restaurantdataList.isEmpty()){
			listview_restaurantInfoData.setAdapter(new RestaurantInfoDataAdapter(RestaurantInfoData.this,restaurantdataList));
		}else{
			txt_restaurantinfodata_notfound.setVisibility(View.VISIBLE);
		}
	}	
	@Override
	public void initComponents() {
		txt_title_bar = (TextView)findViewById(R.id.txt_title_bar);
		txt_restaurantinfodata_notfound = (TextView)findViewById(R.id.txt_restaurantinfodata_notfound);
		listview_restaurantInfoData = (ListView)findViewById(R.id.listview_restaurantinfo);
		adView = (AdView) findViewById(R.id.MyAdView);
		AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                isAdLoaded = false;
                Log.e("Error", errorCode+"");
                // The null check stops repeated failures from starting a second timer. The
                // rotation starts immediately and repeats every 10000 ms.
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
                // Once an ad loads, the fallback rotation is no longer needed, and clearing mTimer
                // lets a later failure start it again.
                if (mTimer != null) {
                	mTimer.cancel();
                	mTimer =null;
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
                // Links open only while no ad has loaded. adposition is already one past the
                // banner on screen, so a value of 1 means admob_1 is showing.
                if (!isAdLoaded) {
                    Log.e("onclick_addview", "onclick_addview");
                    if (adposition == 1) {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.studio.example/selvorix"));
                        startActivity(i);
                    } else if (adposition == 2) {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.studio.example/otherapp"));
                        startActivity(i);
                    } else if (adposition == 0 || adposition == 3) {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.studio.example/"));
                        startActivity(i);
                    }
                }
            }
        });
	}
	@Override
	protected void onDestroy() {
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
	@Override
	public void addListener() {
		
	}
	
	@Override
	protected void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}
	@Override
	protected void onResume() {
		if (adView != null) {
			adView.resume();
		}
		super.onResume();
	}
	// Rotates fallback banner images while no ad is loaded.
	class MyTimerTask extends TimerTask {
    	final int[] baner = {R.drawable.admob_1,R.drawable.admob_2,R.drawable.admob_3};
        @Override
        public void run() {
        	// The index is read before it moves forward, and it wraps to 0 after the last of the
        	// three banners.
        	final int banner_id=baner[adposition];
            if(adView != null)
            {
            	runOnUiThread(new Runnable() {
    				@Override
    				public void run() {
    					adView.setBackgroundResource(banner_id);
    				}
    			});
            }
            adposition++;
            if(adposition>baner.length-1){
            	adposition=0;
            }
        }
    }
}

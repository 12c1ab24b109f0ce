/*
 * Shows the restaurant categories and keeps the local Restaurant table in step with the server.
 * When the network is reachable, the setData task calls GetData to download and sort the data,
 * replaces every row in the table, and then calls setUI. When offline, setUI runs straight away on
 * whatever rows are already stored. setUI reads the distinct categories into
 * restaurantcategoryname, and tapping one opens RestaurantInfoData with that name in the
 * "categoryname" extra. If the ad fails to load, a Timer rotates fallback banners through the
 * shared adposition index, which also picks the link that a tap on the banner opens.
 */
package com.selvorix.amritsar;

import adapters.RestaurantInfoAdapter;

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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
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

import parsers.MyGsonParser;

import pojo.POJO_Restaurant;
import pojo.POJO_RestaurantData;
import pojo.POJO_RestaurantDetail;

public class RestaurantInfo extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_restaurantinfodata);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.custom_title_layout);
		context = this;
		initComponents();
		addListener();
		// Online, setUI runs only after the refresh, from onPostExecute. Offline, it shows the
		// rows left by the last successful refresh.
		if(((MyApplication) getApplicationContext()).checkNetworkRechability())
		{
			new setData().execute();
		}else{
			setUI();
		}
		((MyApplication) getApplicationContext()).addActivity(RestaurantInfo.this);
		setGoogleAnalyticsEntity(getResources().getString(R.string.ga_reastaurants_screen_load));
	}
	private AdView adView;
	@Override
	protected void onResume() {

		if (adView != null) {
			adView.resume();
		}
		Constants.CurrentClass="NightLife";
		super.onResume();
	}
	private ListView listview_restaurantInfo;
	private TextView txt_restaurantinfodata_notfound;
	private SQLiteDatabase database;
	private POJO_Restaurant pojo_restaurant;
	/**
	 * Category names in the order the list shows them. The item click listener indexes this by
	 * list position, so it must be the same list the adapter was built from.
	 */
	private ArrayList<String> restaurantcategoryname;
	private ProgressBar mDialog;
	private SlideoutActivity slideActivity;
	private Context context;
	private Button btnBack;
	
	@Override
	public void initComponents() {
		txt_title_bar = (TextView)findViewById(R.id.txt_title_bar);
		txt_restaurantinfodata_notfound = (TextView)findViewById(R.id.txt_restaurantinfodata_notfound);
		listview_restaurantInfo = (ListView)findViewById(R.id.listview_restaurantinfo);
		btnBack = (Button)findViewById(R.id.sample_button);
		btnBack.setVisibility(View.VISIBLE);
		txt_title_bar.setText("Categories");
		adView = (AdView) findViewById(R.id.MyAdView);
		AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                isAdLoaded = false;
                Log.e("Error", errorCode+"");
                // The null check stops repeated failures from starting a second timer. The task
                // runs at once and then every 10000 ms on the timer's own thread.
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
                // A loaded ad replaces the fallback banners, so the rotation stops and the timer
                // is dropped, which lets a later failure start a new one.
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
                // Links open only while the fallback banners are showing. The target follows
                // adposition, which the timer task has already moved past the banner on screen.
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
	private boolean isAdLoaded = false ;
	/**
	 * Index of the next fallback banner, written by the timer task and read by the click handler.
	 */
	int adposition = 0;
	// Rotates fallback banner images while no ad is loaded.
	class MyTimerTask extends TimerTask {
    	final int[] baner = {R.drawable.admob_1,R.drawable.admob_2,R.drawable.admob_3};
        @Override
        public void run() {
        	// For example, the first run shows admob_1 and leaves adposition at 1. The third run
        	// shows admob_3 and wraps the index back to 0, so the task keeps it between 0 and 2.
        	final int banner_id=baner[adposition];
            if(adView != null)
            {
            	// This run executes on the Timer thread, so the background change is posted to the
            	// UI thread.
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
	private Timer mTimer;
	private MyTimerTask myTask;
	@Override
	public void addListener() {
		listview_restaurantInfo.setOnItemClickListener(itemclicklistener);
		btnBack.setOnClickListener(clicklistener);
	}
	public void setUI() {
		restaurantcategoryname = new ArrayList<String>();
		try{
			String strSQL = "SELECT DISTINCT category FROM Restaurant";
			// The database is opened on each call and closed once the cursor has been read.
			database = SQLiteDatabase.openDatabase(MyApplication.database_path, null, SQLiteDatabase.OPEN_READWRITE);
			Cursor cursor = database.rawQuery(strSQL, null);						
			cursor.moveToFirst();
			// moveToFirst plus getCount visits each row once. An empty table gives an empty list,
			// not the not-found text.
			for(int i=0; i < cursor.getCount();i++){
				restaurantcategoryname.add(cursor.getString(cursor.getColumnIndex("category")));
				cursor.moveToNext();
			}
			cursor.close();
			database.close();
			RestaurantInfoAdapter adapter = new RestaurantInfoAdapter(RestaurantInfo.this, restaurantcategoryname);
			listview_restaurantInfo.setAdapter(adapter);
		}catch(Exception e){
			txt_restaurantinfodata_notfound.setVisibility(View.VISIBLE);
		}
	}
	AdapterView.OnItemClickListener itemclicklistener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			if(restaurantcategoryname != null){
				startActivity(new Intent(RestaurantInfo.this,RestaurantInfoData.class).
						putExtra("categoryname",restaurantcategoryname.get(position).toString()));
			}else{
				startActivity(new Intent(RestaurantInfo.this,RestaurantInfoData.class).
						putExtra("categoryname",restaurantcategoryname.get(position).toString()));
			}
		}
	};
	View.OnClickListener clicklistener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			backsetCondition();
		}
	};
	/**
	 * Downloads the restaurant list and refreshes the local Restaurant table.
	 */
	 public class setData extends  AsyncTask<Void, Void, Void>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mDialog = (ProgressBar)findViewById(R.id.progressBar1);
			mDialog.setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(Void... params) {
			pojo_restaurant = GetData();
			// A failed fetch or an empty list returns before the database is opened, so the stored
			// rows stay and onPostExecute still shows the previous categories.
			if(pojo_restaurant!=null && !pojo_restaurant.getResultflag().equalsIgnoreCase("Null")){
				
				if(pojo_restaurant != null && pojo_restaurant.getRestaurantslist() != null 
						&& pojo_restaurant.getRestaurantslist().size() > 0){
					database = SQLiteDatabase.openDatabase(MyApplication.database_path, null, SQLiteDatabase.OPEN_READWRITE);
					// All old rows are removed before inserting, so the table holds only the
					// latest download.
					database.delete("Restaurant", null, null);
					// One ContentValues object is reused, and every key is put again for each
					// restaurant, so each insert carries only the current values. Two categories
					// with 3 and 2 restaurants give 5 rows. A category with no restaurants gives
					// no rows, so it never appears in setUI.
					ContentValues cv = new ContentValues();
					for(int i=0;i<pojo_restaurant.getRestaurantslist().size();i++){
						for(int j=0;j<pojo_restaurant.getRestaurantslist().get(i).getRestaurantdata().size();j++){
					cv.put("category", pojo_restaurant.getRestaurantslist().get(i).getCategory_name());
					cv.put("category_image",pojo_restaurant.getRestaurantslist().get(i).getCategory_image() );
					cv.put("address", pojo_restaurant.getRestaurantslist().get(i).getRestaurantdata().get(j).getAddress());
					cv.put("contact_num", pojo_restaurant.getRestaurantslist().get(i).getRestaurantdata().get(j).getContact_num());
					cv.put("restaurant_name",pojo_restaurant.getRestaurantslist().get(i).getRestaurantdata().get(j).getRestaurant_name());
					cv.put("thumbnail_url", pojo_restaurant.getRestaurantslist().get(i).getRestaurantdata().get(j).getThumbnail_url());
					database.insert("Restaurant", null, cv);
					}
			  	}
					database.close();
				}
				else{
					return null;
				}
			}
			else{
				return null;
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// setUI runs on the UI thread after doInBackground ends, whether or not the download
			// succeeded.
			mDialog.setVisibility(View.GONE);
			setUI();
		}
	}
	 @Override
		public boolean onKeyDown(int keyCode, KeyEvent event){
			// The back key also opens the slide-out menu, and the event still goes on to the
			// default handling.
			if (keyCode == KeyEvent.KEYCODE_BACK){
				backsetCondition();
			}
			return super.onKeyDown(keyCode, event);
		}
	/**
	 * Opens the slide-out menu screen.
	 */
	public void backsetCondition() {
		// 40 dp is converted to pixels for the current screen (for example 80 px at density 2.0)
		// and passed to SlideoutActivity.prepare before MyFragment starts with no transition
		// animation.
		int width = (int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP,  40, getResources().getDisplayMetrics());
		SlideoutActivity.prepare(RestaurantInfo.this, R.id.inner_content,width);
		Intent setIntent = new Intent(RestaurantInfo.this,MyFragment.class);
		startActivity(setIntent);
		overridePendingTransition(0, 0);
	}
	
	/**
	 * Fetches restaurants from the server, sorted by category and by restaurant name.
	 * @return the parsed data, with result flag "Null" on failure
	 */
	public POJO_Restaurant GetData() {
		POJO_Restaurant pojo_restaurant = new POJO_Restaurant();
		MyGsonParser mGsonParser = new MyGsonParser();
		try {
			pojo_restaurant = (POJO_Restaurant) mGsonParser.getData(Constants.RestaurantURL, pojo_restaurant, 60000,RestaurantInfo.this);
			// Categories are sorted by name first, then each category's restaurants by name, so
			// the inserts in doInBackground follow that order.
			Collections.sort(pojo_restaurant.getRestaurantslist(),new Comparator<POJO_RestaurantDetail>() {
				@Override
				public int compare(POJO_RestaurantDetail v1,POJO_RestaurantDetail v2) {
					return v1.getCategory_name().compareTo(v2.getCategory_name());
				}
			});
			for (POJO_RestaurantDetail eList : pojo_restaurant.getRestaurantslist()) {
				List<POJO_RestaurantData> cList = eList.getRestaurantdata();
				Collections.sort(cList,new Comparator<POJO_RestaurantData>() {
					@Override
					public int compare(POJO_RestaurantData v1,POJO_RestaurantData v2) {
					return v1.getRestaurant_name().compareTo(v2.getRestaurant_name());
					};
				});
			}
		} catch (Exception e) 
		{
			// Any exception during the fetch or the sort marks the result "Null", which
			// doInBackground treats as a failed download.
			pojo_restaurant.setResultflag("Null");
		}
		return pojo_restaurant;
	}
	 @Override
		protected void onPause() {
			if (adView != null) {
				adView.pause();
			}
			super.onPause();
		}
		public void setGoogleAnalyticsEntity(String ScreenName){
			HashMap<String, String> hitParameters = new HashMap<String, String>();
			// "&t" sets the Analytics hit type and "&cd" sets the screen name.
			hitParameters.put("&t", "appview");
			hitParameters.put("&cd", ScreenName);
			MyApplication.getGaTracker().send(hitParameters);
		}
		@Override
		public void onDestroy() {
			super.onDestroy();
			// Cancelling the timer stops the banner rotation from posting to a destroyed activity.
			if (mTimer != null) {
				mTimer.cancel();
				mTimer = null;
				myTask = null;
			}
			if (adView != null) {
				adView.destroy();
			}
		}	
}

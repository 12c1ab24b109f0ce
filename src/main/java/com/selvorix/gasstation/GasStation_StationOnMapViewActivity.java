/*
 * Shows a list of stations, passed as a serializable intent extra, as markers on a
 * com.google.android.maps MapView, each marker drawn with the station's own logo. loadImageTask
 * downloads and resizes the logos in the background into Station_image_bmp, in list order. Only
 * when it finishes does it call getMapOverlay on the UI thread, which pairs each station with the
 * drawable at the same index. The title bar shows the static MyApplication.TYPE. When an AdMob
 * load fails, a ten-second Timer shows local banners in turn, and their taps open web pages until
 * an ad loads.
 */
package com.selvorix.gasstation;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvorix.amritsar.HelloItemizedOverlay;
import com.selvorix.amritsar.MyApplication;
import com.selvorix.amritsar.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import constantcodes.Constants;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GasStation_StationOnMapViewActivity extends MapActivity implements OnClickListener
{

	/**
	 * The MapView's own overlay list, cleared and refilled on each getMapOverlay call.
	 */
	private List<Overlay> mapOverlays;
	private MapController mc;
	private GeoPoint position;
	private MapView map;
	private ArrayList<GasStation_Pojo_StationDetail>infolist;
	private ProgressBar mDialog;
	/**
	 * Scratch coordinates in microdegrees, overwritten for every station.
	 */
	private double lat = 0, longt = 0;
	private TextView txt_title_bar;
	private Timer mTimer;
	private MyTimerTask myTask;
	private boolean isAdLoaded = false;
	int adposition = 0;
	private AdView adView;
	/**
	 * Marker drawables filled on the background thread and read by station index in getMapOverlay.
	 */
	private ArrayList<Drawable> Station_image_bmp;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.gas_station_mapview);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_layout);	
		Station_image_bmp=new ArrayList<Drawable>();
		initComponent();
		addlistner();
		txt_title_bar.setText(MyApplication.TYPE);
		// Without the extra, infolist stays null, no download or markers happen, and the progress
		// bar stays visible.
		if (getIntent().hasExtra("List")
				|| getIntent().getSerializableExtra("List") != null) {
			
			infolist = (ArrayList<GasStation_Pojo_StationDetail>) getIntent()
					.getSerializableExtra("List");
    	
			// Markers need the logos, so the overlays are built from the task's onPostExecute
			// rather than here.
			new loadImageTask().execute();
		}		
	}
	


	// initialize ui components 
	public void initComponent()
	{
		txt_title_bar = (TextView) findViewById(R.id.txt_title_bar);
		map = (MapView) findViewById(R.id.mapview);		
		mDialog = (ProgressBar) findViewById(R.id.progressBar1);
		mDialog.setVisibility(View.VISIBLE);
		adView = (AdView) findViewById(R.id.MyAdView);

		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				isAdLoaded = false;
				Log.e("Error", errorCode + "");
				// The guard keeps repeated failures from starting a second timer; the first banner
				// shows immediately, then every 10000 ms.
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
		adView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Fallback links apply only while the local banners are showing; the URL follows
				// the already advanced adposition.
				if (!isAdLoaded) {
					Log.e("onclick_addview", "onclick_addview");
					if (adposition == 1) {
						Intent browserIntent = new Intent(
								Intent.ACTION_VIEW, Uri
										.parse("http://www.appmaker.example/selvorix"));
						startActivity(browserIntent);
					} else if (adposition == 2) {
						Intent browserIntent = new Intent(
								Intent.ACTION_VIEW, Uri
										.parse("http://www.appmaker.example/apps"));
						startActivity(browserIntent);
					} else if (adposition == 0 || adposition == 3) {
						Intent browserIntent = new Intent(
								Intent.ACTION_VIEW, Uri
										.parse("http://www.appmaker.example/"));
						startActivity(browserIntent);
					}
				}
			}
		});
	}
	
	
	

	public void addlistner()
	{

	}
	

	// to get map overlay
	public void getMapOverlay()
	{

		// Because mapOverlays is the MapView's own list, clearing it removes the previous markers
		// before new ones are added.
		if (mapOverlays != null && mapOverlays.size() > 0)
		{
			mapOverlays.clear();
		}
		mapOverlays = (List<Overlay>)map.getOverlays();
		mapOverlays.clear();
		for (int i = 0; i < infolist.size(); i++)
		{
			GasStation_Pojo_StationDetail station = infolist.get(i);
			try 
			{

				// GeoPoint takes integer microdegrees: 12.345678 becomes 12345678 after the cast
				// truncates it. A non-numeric or null coordinate throws, and that station is
				// logged and skipped.
				lat = Double.parseDouble(station.getLatitude()) * 1E6;

				longt = Double.parseDouble(station.getLongitude()) * 1E6;

				position = new GeoPoint((int) lat, (int) longt);

				OverlayItem overlayitem = new OverlayItem(position,
						station.getStation_name().toString(),
						station.getAddress().toString());
				// Each station gets its own overlay so it can carry its own logo; get(i) relies on
				// Station_image_bmp being built in infolist order.
				HelloItemizedOverlay itemizedoverlay=new HelloItemizedOverlay(Station_image_bmp.get(i),this);
				 itemizedoverlay.addOverlay(overlayitem);
				
							

				((List<Overlay>) mapOverlays).add(itemizedoverlay);

			} catch (Exception e) {
				Log.e("Exception", e.getMessage());
			}
		}

		// Fixed zoom level of 13, applied whether or not any marker was added.
		map.getController().setZoom(13);
		// Centers on the last parsed station. If no station parsed, position is still null and
		// the map keeps its centre.
		if (position != null)
			map.getController().setCenter(position);

		mc = map.getController();

		map.invalidate();

	}

	@Override
	protected boolean isRouteDisplayed() {

		return false;
	}

	// onclick handler
	public void onClick(View v) {

		// Without a network the id is forced to 0, so the settings alert appears whichever view
		// was tapped; with a network nothing happens.
		int id = v.getId();
		if (!((MyApplication) (getApplicationContext()))
				.checkNetworkRechability()) {
			id = 0;
		}
		switch (id) {

		case 0: 
			EnableAlert(Settings.ACTION_WIRELESS_SETTINGS, R.string.NoInternet);
			break;
		default:
			break; 
		}
	}

	// Show alert
	private void EnableAlert(final String action, int msg)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.alertDialogTitle);
		builder.setCancelable(false);
		builder.setMessage(msg);
		builder.setPositiveButton(getString(R.string.msg_btnsetting),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The action is a Settings screen intent; FLAG_ACTIVITY_NEW_TASK starts it
						// as a new task.
						Intent intent = new Intent(action);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}
				});

		builder.setNegativeButton(getString(R.string.msg_btncancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						dialog.dismiss();
					}
				});

		builder.create().show();

	}

	// back button key pressed
	@Override
	public void onBackPressed() {

		super.onBackPressed();

		finish();
	}

	public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
		// Scales to exactly newWidth by newHeight without keeping the aspect ratio: a 400x200
		// bitmap at (100, 100) becomes 100x100. Note the parameter order is height, then width.
		int width = bm.getWidth();
		int height = bm.getHeight();
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);

		// "RECREATE" THE NEW BITMAP
		Bitmap resizedBitmap = Bitmap.createScaledBitmap(bm, newWidth, newHeight, false);
		return resizedBitmap;
	}

	protected void onResume() {
		if (adView != null) {
			adView.resume();
		}
		super.onResume();
	}

	protected void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	public void onDestroy() {
		// Stopping the timer prevents later ticks from posting to the destroyed ad view.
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

	class MyTimerTask extends TimerTask {
		final int[] baner = new int[] { R.drawable.admob_1, R.drawable.admob_2,
				R.drawable.admob_3 };

		@Override
		public void run() {
			// Read before the increment so the posted runnable draws this tick's banner while
			// adposition moves on.
			final int banner_id = baner[adposition];
			if (adView != null) {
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
	}
	public class loadImageTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before the downloads start.
			mDialog.setVisibility(View.VISIBLE);
		}
		@Override
		protected Void doInBackground(Void... params) {
			// Runs off the UI thread; each station normally appends either its downloaded logo or
			// the default icon, keeping list order.
			for(GasStation_Pojo_StationDetail s : infolist){

				try {
	                URL url = new URL(s.getLogo());
	                // new URL never returns null, so the length check decides. An empty logo
	                // string already fails in the URL constructor and reaches the catch.
	                if(url!=null && s.getLogo().toString().length()>0){
	                	
	                
	                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
	                conn.setDoInput(true);
	                conn.connect();
	                InputStream is = conn.getInputStream();
	                Bitmap bmImg = BitmapFactory.decodeStream(is);
	                
	                DisplayMetrics displaymetrics = new DisplayMetrics();
	    			getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
	    			
	    			// Logo size in pixels depends on Constants.DeviceVersion: 4 gives 300, 3 gives
	    			// 200, 2 gives 125, 1 gives 100, and any other value 75.
	    			if (Constants.DeviceVersion == 4) {
	    				bmImg = getResizedBitmap(bmImg, 300, 300);
	    			}

	    			else if (Constants.DeviceVersion == 3) {
	    				bmImg = getResizedBitmap(bmImg, 200, 200);
	    			}

	    			else if (Constants.DeviceVersion == 2) {
	    				bmImg = getResizedBitmap(bmImg, 125, 125);
	    			}
	    			else if (Constants.DeviceVersion == 1) {
	    				bmImg = getResizedBitmap(bmImg, 100, 100);
	    			}
	    			else{
	    				bmImg = getResizedBitmap(bmImg, 75, 75);
	    			}
	                
	                // If decodeStream returned null, getResizedBitmap throws a
	                // NullPointerException, which the catch below handles like a failed download.
	                Drawable d = new BitmapDrawable(bmImg); 
	                Station_image_bmp.add(d);
	                // The stream is closed only after the bitmap has been fully decoded from it.
	                is.close();
	                conn.disconnect();
	                }
	                else{
	                	// The default icon fills this station's slot so the indexes stay aligned.
	                	Station_image_bmp.add(getResources().getDrawable(R.drawable.app_icon_defualt_amritsar));
	                }
	            } catch (Exception e) {
	                e.printStackTrace();
	                // A failed download or decode also falls back to the default icon for this
	                // station.
	                Station_image_bmp.add(getResources().getDrawable(R.drawable.app_icon_defualt_amritsar));
	            }
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Called on the UI thread once all logos are in, so hiding the bar and placing the
			// markers happen together.
			mDialog.setVisibility(View.GONE);
			getMapOverlay();
		}
	}
}

/*
 * Shows one gas station's details from the serializable "StationDetail" intent extra: logo, name,
 * address, city and up to three phone numbers split from a pipe-separated string. onCreate binds
 * views and starts the banner ad in init, registers click handlers in Listener, then fills the
 * views in getdetails. onClick sends phone taps to a call confirmation dialog, the map button to
 * the map activity, the route button to a background location lookup, and share to the share
 * activity. When the ad fails to load, a timer cycles local banner images every ten seconds
 * through adposition, which the ad click handler also reads; a successful load or onDestroy
 * cancels that timer.
 */
package com.selvorix.gasstation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvorix.amritsar.MyApplication;
import com.selvorix.amritsar.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;

import constantcodes.Constants;

import customactivity.BaseActivity;
import customactivity.GPSTracker;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import lazyloading.ImageLoader;

/**
 * The activity itself is the one click listener for the map, route, phone and share views, and
 * onClick dispatches on view id.
 */
public class GasStation_DetailScreenActivity extends BaseActivity implements
		View.OnClickListener {
	private AdView adView;
	/**
	 * Set by the ad listener callbacks; while false, a click on the ad view opens a page chosen by
	 * adposition.
	 */
	private boolean isAdLoaded = false;
	/**
	 * Station shown on this screen, read by getdetails, both map intents and the share intent.
	 */
	private GasStation_Pojo_StationDetail infos;
	private TextView txt_title_bar, txtCompanyName, txtAdress, txtCity,
			txtContactNo1, txtContactNo2, txtContactNo3;
	private ImageView imgLogo;
	private Button mapbtn, maproutebtn;
	private GPSTracker gps;
	LocationManager lm;
	/**
	 * Progress bar made visible in init and again while the location lookup runs; onPostExecute
	 * hides it.
	 */
	private ProgressBar mDialog;
	private ImageButton sharebtn;
	private ImageLoader imageLoader;
	// / for banner timer
	private Timer mTimer;
	private MyTimerTask myTask;
	/**
	 * Index into MyTimerTask's banner array; each tick shows the banner at this index and then
	 * advances it, wrapping after 2.
	 */
	int adposition = 0;
	int id;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires requestWindowFeature before setContentView, and setFeatureInt only
		// after the content is set, for the custom title layout to apply.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.gas_station_detailsview);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_layout);
		lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// init must run before getdetails and Listener, because both use the view fields it looks
		// up.
		init();
		Listener();
		txt_title_bar.setText(MyApplication.TYPE);
		imageLoader = new ImageLoader(this);
		infos = new GasStation_Pojo_StationDetail();
		// The caller must put a GasStation_Pojo_StationDetail under "StationDetail"; without it
		// infos is null and getdetails throws on its first getter.
		infos = (GasStation_Pojo_StationDetail) getIntent()
				.getSerializableExtra("StationDetail");
		setGoogleAnalyticsEntity(getResources().getString(
				R.string.ga_autogas_details_screen_load));
		getdetails();

	}

	/**
	 * Opens an HTTP connection, decodes the response stream into a Bitmap and returns it; returns
	 * null on IOException or undecodable data, and as network I/O it must not run on the main
	 * thread.
	 */
	public static Bitmap getBitmapFromURL(String src) {
		Bitmap bitmap = null;
		try {
			URL url = new URL(src);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream input = connection.getInputStream();
			bitmap = BitmapFactory.decodeStream(input);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Copies the station's fields into the views, using the default app icon until the logo loads.
	 */
	public void getdetails()

	{

		imageLoader.DisplayImage(infos.getLogo(), imgLogo,
				R.drawable.app_icon_defualt_amritsar);
		txtCompanyName.setText(infos.getStation_name());
		txtAdress.setText(infos.getAddress());
		txtCity.setText(infos.getCity());
		// A null or empty contact is replaced on infos by the Empty_Value text and the number
		// views keep their layout text; otherwise noFilter splits the numbers into the three
		// views.
		if ((infos.getContact_no() == null)
				|| (infos.getContact_no().toString().equals(""))) {
			infos.setContact_no(getString(R.string.Empty_Value));

		} else {
			noFilter(infos.getContact_no());
		}
	}

	public void init() {
		txt_title_bar = (TextView) findViewById(R.id.txt_title_bar);
		imgLogo = (ImageView) findViewById(R.id.imgCLogo);
		txtCompanyName = (TextView) findViewById(R.id.txtCompanyName);
		txtAdress = (TextView) findViewById(R.id.txtaddress);
		txtCity = (TextView) findViewById(R.id.txtcity);
		mapbtn = (Button) findViewById(R.id.mapbtn);
		maproutebtn = (Button) findViewById(R.id.maproutebtn);
		txtContactNo1 = (TextView) findViewById(R.id.txtno1);
		txtContactNo2 = (TextView) findViewById(R.id.txtno2);
		txtContactNo3 = (TextView) findViewById(R.id.txtno3);
		sharebtn = (ImageButton) findViewById(R.id.img_terms_of_use);

		// The title bar's image button is reused as the share button.
		sharebtn.setVisibility(View.VISIBLE);

		sharebtn.setBackgroundResource(R.drawable.sharebtn_gasstation);

		mDialog = (ProgressBar) findViewById(R.id.progressBar1);
		mDialog.setVisibility(View.VISIBLE);
		adView = (AdView) this.findViewById(R.id.MyAdView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				isAdLoaded = false;
				Log.e("Error", errorCode + "");
				if (mTimer == null) {
					myTask = new MyTimerTask();
					mTimer = new Timer();
					mTimer.scheduleAtFixedRate(myTask, 0, 1000 * 10);
				}
			}

			// A real ad replaced the fallback, so the timer is cancelled and cleared so a later
			// failure can start a new one.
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
				// Only while no real ad is loaded does a click open a page; adposition 1, 2, or 0
				// and 3 each choose a different one.
				if (!isAdLoaded) {
					Log.e("onclick_addview", "onclick_addview");
					if (adposition == 1) {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri
								.parse("http://www.vendor.example/selvorix"));
						startActivity(intent);
					} else if (adposition == 2) {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri
								.parse("http://www.vendor.example/mynino"));
						startActivity(intent);
					} else if (adposition == 0 || adposition == 3) {
						Intent intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse("http://www.vendor.example/"));

						startActivity(intent);
					}

				}

			}
		});

	}

	public void Listener() {
		mapbtn.setOnClickListener(this);
		maproutebtn.setOnClickListener(this);
		txtContactNo1.setOnClickListener(this);
		txtContactNo2.setOnClickListener(this);
		txtContactNo3.setOnClickListener(this);
		sharebtn.setOnClickListener(this);
	}

	/**
	 * Asks before dialling: Yes starts ACTION_CALL with a tel: URI, which places the call directly
	 * and needs the CALL_PHONE permission; No cancels. The dialog is not cancelable, so one of the
	 * buttons must be pressed.
	 */
	public void getCallPermission(final String CallNo) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(
				"Would you like to make a call? " + "\n" + CallNo)
				.setCancelable(false)
				.setPositiveButton(getString(R.string.msg_btnyes),
						new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog,
									final int id) {
								Intent intent = new Intent(
										Intent.ACTION_CALL, Uri
												.parse("tel:" + CallNo));
								GasStation_DetailScreenActivity.this
										.startActivity(intent);
							}
						})
				.setNegativeButton(getString(R.string.msg_btnno),
						new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog,
									final int id) {
								dialog.cancel();
							}
						});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Shows a dialog with the message resource msg; its settings button opens the system screen
	 * named by action in a new task, and cancel just dismisses.
	 */
	private void EnableAlert(final String action, final int msg) {
		AlertDialog.Builder b = new AlertDialog.Builder(this);
		b.setTitle(R.string.alertDialogTitle); // alertDialogTitle
		b.setMessage(msg);
		b.setPositiveButton(getString(R.string.msg_btnsetting),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(action);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}
				});
		b.setNegativeButton(getString(R.string.msg_btncancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		b.create().show();
	}

	/**
	 * Route lookup: onPreExecute shows progress and builds the tracker on the UI thread,
	 * doInBackground stores the fix and locality in the shared Constants fields, and onPostExecute
	 * picks the outcome from them.
	 */
	class getCurrentLocationAsync extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			mDialog.setVisibility(View.VISIBLE);
			gps = new GPSTracker(
					GasStation_DetailScreenActivity.this, false);
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// / get current location
			gps.getLocation();
			if (gps.canGetLocation()) {
				Constants.CurrentLocation = true;
				Constants.latitude = gps.getLatitude();
				Constants.longitude = gps.getLongitude();
				// get locality from location
				if ((((MyApplication) getApplicationContext())
						.checkNetworkRechability())) {
					// Locality is looked up only when the network is reachable; otherwise
					// Constants.CurrentLocality keeps whatever value it held before.
					Constants.CurrentLocality = getFromLocation(
							Constants.latitude, Constants.longitude, 1);
					if ((!Constants.CurrentLocality.equals(""))) {
						Constants.CurrentLocation = true;
					}
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			mDialog.setVisibility(View.GONE);
			// Reads the tracker's own coordinates; a 0.0, 0.0 fix counts as no location and leads
			// to the settings prompt.
			if (gps.latitude == 0.0 && gps.longitude == 0.0) {
				EnableAlert(android.provider.Settings.ACTION_WIRELESS_SETTINGS,
						R.string.Locationnullmsg);
			} else {
				// Exact, case-sensitive match on the locality decides whether the route map opens.
				if (Constants.CurrentLocality.equals("Amritsar")) {
					Intent iShowMap = new Intent(
							GasStation_DetailScreenActivity.this,
							GasStation_RouteOnMapViewActivity.class);
					iShowMap.putExtra(getString(R.string.MapType),
							getString(R.string.MapRoute));
					// Same station as the map button, but with the MapRoute type instead of Map.
					iShowMap.putExtra("Station", infos);
					startActivity(iShowMap);
				} else if (Constants.CurrentLocality.equals("")) {
					showAlert("Alert", "Location not available");
				} else {
					if (!Constants.CurrentLocality.equals("Amritsar")) {
						// / location in another city.
						ShowAlert("As you are not in Amritsar city this feature is not available");
					}

				}
			}
		}
	}

	// / click listeners.
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txtno1:
			// A number view showing the Empty_Value text (case ignored) is not offered for
			// calling.
			if (!(txtContactNo1.getText().toString()
					.equalsIgnoreCase(getString(R.string.Empty_Value)))) {
				getCallPermission(txtContactNo1.getText().toString());
			}

			break;

		case R.id.txtno2:
			if (!(txtContactNo2.getText().toString()
					.equalsIgnoreCase(getString(R.string.Empty_Value)))) {

				getCallPermission(txtContactNo2.getText().toString());
			}
			break;

		case R.id.txtno3:
			if (!(txtContactNo3.getText().toString()
					.equalsIgnoreCase(getString(R.string.Empty_Value)))) {

				getCallPermission(txtContactNo3.getText().toString());
			}

			break;
		
		case R.id.mapbtn:
			Intent iShowMap = new Intent(
					GasStation_DetailScreenActivity.this,
					GasStation_RouteOnMapViewActivity.class);
			iShowMap.putExtra(getString(R.string.MapType),
					getString(R.string.Map));
			iShowMap.putExtra("Station", infos);
			// The intent is built first but started only when the network is reachable.
			if (!((MyApplication) this.getApplicationContext())
					.checkNetworkRechability()) {
				EnableAlert(
						android.provider.Settings.ACTION_WIRELESS_SETTINGS,
						R.string.NoInternet);
			} else {
				setupGAEvent(
						"AutoGas Detail Screen",
						getResources()
								.getString(
										R.string.ga_auotogas_detail_screen_map_btn_action),
						getResources()
								.getString(
										R.string.ga_auotogas_detail_screen_map_btn_lable));

				startActivity(iShowMap);
			}
			break;

		case R.id.maproutebtn:
			if (!((MyApplication) this.getApplicationContext())
					.checkNetworkRechability()) {
				EnableAlert(
						android.provider.Settings.ACTION_WIRELESS_SETTINGS,
						R.string.NoInternet);
			} else if (!(lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
					|| lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER))) {
				EnableAlert(
						android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS,
						R.string.NetworkMessage);
			} else {
				setupGAEvent(
						"AutoGas Detail Screen",
						getResources()
								.getString(
										R.string.ga_auotogas_detail_screen_route_map_btn_action),
						getResources()
								.getString(
										R.string.ga_auotogas_detail_screen_route_map_btn_lable));

				new getCurrentLocationAsync().execute();
			}
			break;

		case R.id.img_terms_of_use:

			setupGAEvent(
					"AutoGas Detail Screen",
					getResources().getString(
							R.string.ga_auotogas_detail_screen_share_btn_action),
					getResources().getString(
							R.string.ga_auotogas_detail_screen_share_btn_lable));

			Intent shareIntent = new Intent(
					GasStation_DetailScreenActivity.this,
					GasStation_ShareActivity.class);
			shareIntent.putExtra(getString(R.string.Company), infos.getCompany_name());
			shareIntent.putExtra(getString(R.string.address), infos.getAddress());
			shareIntent.putExtra(getString(R.string.StationName),infos.getStation_name());
			shareIntent.putExtra(getString(R.string.City), infos.getCity());
			// Only null is substituted here; an empty contact was already replaced with
			// Empty_Value in getdetails.
			if ((infos.getContact_no() == null)) {
				shareIntent.putExtra(getString(R.string.Contact),
						getString(R.string.Empty_Value));
			} else {
				shareIntent.putExtra(getString(R.string.Contact),
						infos.getContact_no());
			}
			shareIntent.putExtra(getString(R.string.Type), infos.getType());
			startActivity(shareIntent);
			break;

		}

	}

	// ///// for contact no
	public void noFilter(String conNo) {

		// split takes a regex, so the pipe is escaped. Example: "123 | 456" gives two parts,
		// trimmed to "123" and "456", and the third view is hidden. Trailing empty parts are
		// dropped, so "123|" yields one part; any parts past the third are ignored.
		String[] contactNumbers = conNo.split("\\|");
		if (contactNumbers.length >= 3) {
			txtContactNo1.setText(contactNumbers[0].trim());
			txtContactNo2.setText(contactNumbers[1].trim());
			txtContactNo3.setText(contactNumbers[2].trim());
		} else if (contactNumbers.length == 2) {
			txtContactNo1.setText(contactNumbers[0].trim());
			txtContactNo2.setText(contactNumbers[1].trim());
			txtContactNo3.setVisibility(View.GONE);
		} else {
			txtContactNo1.setText(contactNumbers[0].trim());
			txtContactNo2.setVisibility(View.GONE);
			txtContactNo3.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		// Resumes the ad view before the superclass, mirroring onPause.
		if (adView != null) {
			adView.resume();
		}

		super.onResume();
	}

	/** Called when leaving the activity */
	@Override
	protected void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	// for banner ad
	class MyTimerTask extends TimerTask {
		/**
		 * Three local banners rotated while no real ad is loaded; their order is the order
		 * adposition steps through.
		 */
		final int baner[] = { R.drawable.admob_1, R.drawable.admob_2,

		R.drawable.admob_3 };

		@Override
		public void run() {
			// The banner id is captured now because adposition advances before the posted runnable
			// runs on the UI thread.
			final int banner_id = baner[adposition];
			if (adView != null) {
				runOnUiThread(new Runnable() {
					public void run() {

						adView.setBackgroundResource(banner_id);
					}
				});
			}

			// Wraps to 0 after the last index, giving the cycle 0, 1, 2.
			adposition++;
			if (adposition > baner.length - 1) {
				adposition = 0;
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();

	}

	/**
	 * Empty BaseActivity hook; setup is done in init.
	 */
	@Override
	public void initComponents() {

	}

	/**
	 * Empty BaseActivity hook; listeners are registered in Listener.
	 */
	@Override
	public void addListener() {

	}

	// / custom alert dailog
	private void ShowAlert(String msg) {

		// Info dialog with one OK button that only closes it; used for the not-in-city message.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setTitle(getString(R.string.msg_header));
		builder.setMessage(msg)
				.setCancelable(false)
				.setTitle(getString(R.string.msg_header))
				.setPositiveButton(getString(R.string.msg_btnok),
						new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog,
									final int id) {
								dialog.cancel();
							}
						});

		AlertDialog alert = builder.create();
		alert.show();

	}

	@Override
	public void onDestroy() {

		super.onDestroy();

		// Stops the banner timer so it no longer posts background changes for a destroyed
		// activity, then releases the ad view.
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
			myTask = null;
		}
		if (adView != null) {
			adView.destroy();
		}
	}

	// For Google Analytics
	/**
	 * Send a Google Analytics screen view with the given screen name.
	 * 
	 * @param ScreenName
	 */

	public void setGoogleAnalyticsEntity(String ScreenName) {
		// "&t" and "&cd" are the Analytics hit-type and screen-name parameters, sending an appview
		// hit for ScreenName.
		Map<String, String> hitParameters = new HashMap<String, String>();
		hitParameters.put("&t", "appview");
		hitParameters.put("&cd", ScreenName);

		MyApplication.getGaTracker().send(hitParameters);

	}

	/**
	 * Sends one Analytics event hit built from the given category, action and label.
	 */
	public void setupGAEvent(String categoryId, String actionId, String labelId) {
		MyApplication.getGaTracker().send(
				new HitBuilders.EventBuilder().setCategory(categoryId)
						.setAction(actionId).setLabel(labelId).build());

	}
}

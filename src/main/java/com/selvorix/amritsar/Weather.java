/*
 * Shows weather on this screen. On each resume it checks connectivity, then fetches an XML feed on
 * a background AsyncTask and parses it with a SAX handler. It then either fills the
 * current-conditions views and the forecast list or, when launched in mode 1, goes straight on to
 * MyFragment. A banner ad loads in initComponents; while it fails, a Timer cycles three local
 * drawables behind it every ten seconds, and taps open a web page picked by the shared adposition
 * counter. The activityMode field, read from the launch intent, steers both onResume and
 * onPostExecute, and every finished fetch resets it to 0.
 */
package com.selvorix.amritsar;

import adapters.WeatherAdapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.korovyansk.android.slideout.SlideoutActivity;

import constantcodes.Constants;

import customactivity.BaseActivity;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import parsers.WeatherHandler;

import pojo.POJO_Weather_Forecast_Conditions;
import pojo.POJO_Weather_Info;

public class Weather extends BaseActivity {

	private ImageView imgWeather;
	private TextView txtWeather_Curr_Temp, txtWeather_Curr_Condition,
			txtWeather_Curr_Humidity, txtWeather_Curr_Wind,
			txtWeather_Curr_Date;
	/**
	 * Starts as an empty instance from onCreate; doInBackground overwrites it on a worker thread
	 * and sets it to null if the first feed throws.
	 */
	private POJO_Weather_Info weather;
	/**
	 * Launch mode from the intent extra "Activity": 1 means fetch and then open MyFragment, 0
	 * means fetch and show the data here; any value other than 0 or 1 starts no fetch in onResume.
	 */
	private int activityMode;
	private Button btnBack;
	private MyAsncTask task;
	private SlideoutActivity sa;
	private ProgressBar mDialog;
	/**
	 * Non-null only while fallback banners rotate; onAdLoaded and onDestroy cancel the timer and
	 * clear this and myTask together.
	 */
	private MyTimerTask myTask;
	private Timer mTimer;
	private AdView adView;
	private ListView listView;
	/**
	 * Set by the ad listener; while false, taps on the ad view open a web page instead.
	 */
	private boolean isAdLoaded = false;
	/**
	 * Index into the three fallback banners, written on the Timer thread and read on the UI thread
	 * by the click handler, hence volatile; it cycles 0, 1, 2, 0.
	 */
	volatile int adposition = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A custom title must be requested before setContentView and filled in after it, as the
		// platform requires.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		setContentView(R.layout.activity_weather);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_layout);

		sa = new SlideoutActivity();
		weather = new POJO_Weather_Info();

		// initComponents must run first because addListener uses btnBack, which only
		// initComponents assigns.
		initComponents();
		addListener();

		activityMode = getIntent().getIntExtra("Activity", 0);

		txt_title_bar.setText("Weather");
		Constants.CurrentClass = "Weather";

		// This fixed list stays on screen until onPostExecute replaces the adapter with parsed
		// forecasts.
		WeatherAdapter adapter = new WeatherAdapter(this, getWeatherList());
		listView.setAdapter(adapter);
		((MyApplication) getApplicationContext()).addActivity(this);
	}

	@Override
	public void initComponents() {
		btnBack = (Button) findViewById(R.id.sample_button);
		btnBack.setVisibility(View.VISIBLE);

		listView = (ListView) findViewById(R.id.weather_list);
		txt_title_bar = (TextView) findViewById(R.id.txt_title_bar);

		txtWeather_Curr_Temp = (TextView) findViewById(R.id.txtWeather_Curr_Temp);
		txtWeather_Curr_Condition = (TextView) findViewById(R.id.txtWeather_Curr_Condition);
		txtWeather_Curr_Humidity = (TextView) findViewById(R.id.txtWeather_Curr_Humidity);
		txtWeather_Curr_Wind = (TextView) findViewById(R.id.txtWeather_Curr_Wind);
		txtWeather_Curr_Date = (TextView) findViewById(R.id.txtWeather_Curr_Date);

		imgWeather = (ImageView) findViewById(R.id.imgCurrWeather);
		mDialog = (ProgressBar) findViewById(R.id.progressBar1);
		// The spinner shows from the start and is hidden by onResume when offline in mode 1, or by
		// onPostExecute.
		mDialog.setVisibility(View.VISIBLE);

		adView = (AdView) findViewById(R.id.MyAdView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		// Set the adListener
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				isAdLoaded = false;
				Log.e("Error", String.valueOf(errorCode));

				// Rotate the local fallback banners until an ad loads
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

		adView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only when no ad has loaded does a tap open a page, picked by the adposition
				// value at the moment of the tap; values 0 and 3 share one page.
				if (!isAdLoaded) {
					Log.e("onclick_addview", "onclick_addview");
					if (adposition == 1) {
						Intent intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse("http://www.appmaker.example/selvorix"));
						startActivity(intent);
					} else if (adposition == 2) {
						Intent intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse("http://www.appmaker.example/mynino"));
						startActivity(intent);
					} else if (adposition == 0 || adposition == 3) {
						Intent intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse("http://www.appmaker.example/"));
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
			public void onClick(View arg0) {
				// Converts 40 dp to pixels for the slide-out height, truncating; at a density of
				// 2.0 this gives 80.
				int slideheight = (int) TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 40, getResources()
								.getDisplayMetrics());
				SlideoutActivity.prepare(Weather.this, R.id.inner_content,
						slideheight);
				Intent i = new Intent(Weather.this, MyFragment.class);
				startActivity(i);
				overridePendingTransition(0, 0);
			}
		});
	}

	/**
	 * Builds four identical forecast entries (Mon, Mostly Sunny, 102 and 73) for the adapter shown
	 * before any fetch finishes.
	 */
	private ArrayList<POJO_Weather_Forecast_Conditions> getWeatherList() {

		ArrayList<POJO_Weather_Forecast_Conditions> weather_forecast = new ArrayList<POJO_Weather_Forecast_Conditions>();

		for (int i = 0; i < 4; i++) {
			POJO_Weather_Forecast_Conditions w = new POJO_Weather_Forecast_Conditions();
			w.setDay_of_week("Mon");
			w.setFore_condition("Mostly Sunny");
			w.setImage("mostly_sunny");
			w.setMax("102");
			w.setMin("73");
			weather_forecast.add(w);
		}
		return weather_forecast;
	}

	@Override
	protected void onPause() {
		if (adView != null) {
			adView.pause();
		}
		// onResume fetches again, so a fetch still running here is not needed any more.
		if (task != null) {
			task.cancel(true);
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the timer stops MyTimerTask from posting background changes to an ad view
		// that is then destroyed.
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
	 * Returns only the first line of the response body, read through an 8192-char buffer in the
	 * platform default charset, or null when any step throws, so callers must handle null.
	 */
	public String getResponseFromUrl(String Url) {

		String result = null;

		try {
			HttpGet request = new HttpGet(Url);
			HttpClient httpclient = new DefaultHttpClient();
			HttpResponse response = httpclient.execute(request);
			InputStream input = response.getEntity().getContent();
			InputStreamReader is = new InputStreamReader(input);
			BufferedReader br = new BufferedReader(is, 8192);
			result = br.readLine();
			httpclient.getConnectionManager().shutdown();
		} catch (Exception e) {

			System.out.print(e.getCause());
			System.out.print(e.getMessage());
			System.out.print(e.getLocalizedMessage());
		}
		return result;
	}

	@Override
	public boolean onKeyDown(int keycode, KeyEvent event) {
		// Back leaves for MyFragment through the same slide-out preparation as the title-bar
		// button, before the key is passed on to the superclass.
		if (keycode == KeyEvent.KEYCODE_BACK) {

			int slideheight = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 40, getResources()
							.getDisplayMetrics());
			SlideoutActivity.prepare(Weather.this, R.id.inner_content,
					slideheight);
			Intent i = new Intent(Weather.this, MyFragment.class);
			startActivity(i);
			overridePendingTransition(0, 0);

		}
		return super.onKeyDown(keycode, event);
	}

	@Override
	protected void onResume() {

		super.onResume();
		if (adView != null) {
			adView.resume();
		}

		// Both modes start a fresh MyAsncTask on every resume when the network is reachable; they
		// differ only in what the offline case shows.
		if (activityMode == 1) {
			if (((MyApplication) getApplicationContext())
					.checkNetworkRechability()) {
				task = new MyAsncTask();
				task.execute();
			} else {

				// Mode 1 offline: shows the alert from showNetworkAlert and hides the spinner,
				// with no fetch.
				showNetworkAlert(R.string.alertDialogTitle, R.string.NoInternet, "");
				mDialog.setVisibility(View.GONE);
			}
		} else if (activityMode == 0) {
			try {
				if (((MyApplication) getApplicationContext())
						.checkNetworkRechability()) {
					task = new MyAsncTask();
					task.execute();
				} else {
					// Mode 0 offline: Settings opens wireless settings in a new task and Cancel
					// leaves for MyFragment, while the spinner stays visible behind the dialog.
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle(R.string.alertDialogTitle);
					builder.setMessage(R.string.weatheralert);
					builder.setIcon(android.R.drawable.ic_dialog_alert);

					builder.setPositiveButton("Settings",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									Intent intent = new Intent(
											Settings.ACTION_WIRELESS_SETTINGS);
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									startActivity(intent);
								}
							});

					builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							arg0.dismiss();

							int slideheight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
							SlideoutActivity.prepare(Weather.this, R.id.inner_content, slideheight);
							Intent i = new Intent(Weather.this, MyFragment.class);
							startActivity(i);
							overridePendingTransition(0, 0);
							
						}
					});

					AlertDialog alert = builder.create();
					alert.show();

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void showAlertFinish(String title, String message) {
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		// Not cancelable, so OK, which leaves for MyFragment, is the only way out.
		alertDialog.setCancelable(false);
		alertDialog.setIcon(android.R.drawable.ic_dialog_info);
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				alertDialog.dismiss();

				int slideheight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
				SlideoutActivity.prepare(Weather.this, R.id.inner_content, slideheight);
				Intent i = new Intent(Weather.this, MyFragment.class);
				startActivity(i);
				overridePendingTransition(0, 0);
			}
		});

		alertDialog.show();
	}

	/**
	 * One instance runs per onResume, since an AsyncTask can execute only once; onPause cancels it
	 * with interruption, after which onPostExecute is not called for it.
	 */
	public class MyAsncTask extends AsyncTask<Void, Void, POJO_Weather_Info> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mDialog.setVisibility(View.VISIBLE);
		}

		@Override
		protected POJO_Weather_Info doInBackground(Void... params) {

			try {

				SAXParserFactory factory = SAXParserFactory.newInstance();
				disableExternalEntities(factory);
				SAXParser saxParser = factory.newSAXParser();

				// If the first feed yields null, newXML.getBytes throws NullPointerException, the
				// catch below sets weather to null, and the fallback then runs.
				String newXML = getResponseFromUrl(Constants.URLWeather2);
				InputStream is = new ByteArrayInputStream(newXML.getBytes());
				InputSource inputSource = new InputSource(is);
				WeatherHandler exampleHandler = new WeatherHandler();
				saxParser.parse(inputSource, exampleHandler);
				weather = exampleHandler.getWeather();
			} catch (Exception e) {

				e.printStackTrace();
				weather = null;
			}
			// Fall back to the second feed when the first gives no current conditions
			if (weather == null || weather.getCurrent_conditions() == null) {
				SAXParserFactory factory = SAXParserFactory.newInstance();
				disableExternalEntities(factory);
				SAXParser saxParser;
				try {
					saxParser = factory.newSAXParser();
					String newXML = getResponseFromUrl(Constants.URLWeather1);
					// Without a body the fallback leaves weather as it was: null, or a parse
					// without current conditions.
					if (newXML != null) {
						InputStream is = new ByteArrayInputStream(newXML.getBytes());
						InputSource inputSource = new InputSource(is);
						WeatherHandler exampleHandler = new WeatherHandler();
						saxParser.parse(inputSource, exampleHandler);
						weather = exampleHandler.getWeather();
					}
				} catch (IOException e) {
					e.printStackTrace();
				} catch (ParserConfigurationException e) {
					e.printStackTrace();
				} catch (SAXException e) {
					e.printStackTrace();
				}

			}
			return weather;
		}

		/**
		 * Turns off external general and parameter entities so the parser does not resolve entity
		 * references to outside resources; if the factory rejects a feature, the exception is
		 * logged and parsing goes on with that feature at its default.
		 */
		private void disableExternalEntities(SAXParserFactory factory) {
			try {
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void onPostExecute(POJO_Weather_Info result) {
			super.onPostExecute(result);
			if (result != null) {
				// Mode 1 does not check for current conditions: any non-null result goes straight
				// to MyFragment.
				if (activityMode == 1) {
					int slideheight = (int) TypedValue.applyDimension(
							TypedValue.COMPLEX_UNIT_DIP, 40, getResources()
									.getDisplayMetrics());
					SlideoutActivity.prepare(Weather.this,
							R.id.inner_content, slideheight);
					mDialog.setVisibility(View.GONE);
					startActivity(new Intent(Weather.this, MyFragment.class));
					overridePendingTransition(0, 0);
					activityMode = 0;

				} else if (result != null
						&& result.getCurrent_conditions() != null) {

					// Temperature gets a degree-Celsius suffix, so a parsed 31 shows as 31°C.
					txtWeather_Curr_Temp.setText(result
							.getCurrent_conditions().getTemprature()
							+ "\u00B0C");
					txtWeather_Curr_Condition.setText("Condition: "
							+ result.getCurrent_conditions()
									.getCurrCondition());
					txtWeather_Curr_Humidity.setText(result
							.getCurrent_conditions().getHumidity());
					txtWeather_Curr_Wind.setText(result
							.getCurrent_conditions().getWind_condition());
					txtWeather_Curr_Date.setText(result
							.getCurrent_conditions().getDate());
					// The icon comes from the application's lookup by condition text, with true
					// passed as its second argument.
					imgWeather
							.setImageResource(((MyApplication) getApplicationContext())
									.getWeatherImageResorceID(
											result.getCurrent_conditions()
													.getCurrCondition(), true));
					System.out.print("Weather"
							+ result.getCurrent_conditions().getCurrCondition());
					// The parsed forecast list replaces the fixed list set in onCreate.
					WeatherAdapter adapter = new WeatherAdapter(Weather.this,
							result.getForecast_conditions());
					listView.setAdapter(adapter);
					mDialog.setVisibility(View.GONE);
					activityMode = 0;
				} else {
					activityMode = 0;
					mDialog.setVisibility(View.GONE);
					showAlertFinish("Information", "Weather service not available");
				}
			} else {
				activityMode = 0;
				mDialog.setVisibility(View.GONE);
				showAlertFinish("Information", "Weather service not available");
			}
		}
	}

	/**
	 * Runs on the Timer's own thread, so view changes are posted to the UI thread.
	 */
	class MyTimerTask extends TimerTask {
		@Override
		public void run() {
			final int[] baner = { R.drawable.admob_1, R.drawable.admob_2,
					R.drawable.admob_3 };

			// The drawable is chosen before the counter moves and captured as final, so the posted
			// runnable shows it even after adposition changes; at 2 it shows admob_3 and the
			// counter wraps to 0.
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

}

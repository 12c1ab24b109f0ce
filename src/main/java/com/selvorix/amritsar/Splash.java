/*
 * Shows the splash screen, records a screen-size class and the display dimensions, and normally
 * moves on to the Weather screen with the extra Activity set to 1. If a non-empty stored id
 * exists, or the network is down, it waits one second on a worker thread and then launches
 * Weather. Otherwise it registers with GCM. Either the broadcast receiver or an already-known id
 * leads to onRegistercompleted, an AsyncTask posts the token to the server, and
 * messageResultObtained stores the id and launches Weather one second later. It also clears the
 * shared rate-dialog flag that SlideLayout checks.
 */
package com.selvorix.amritsar;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.selvorix.gcm.GsonParser;
import com.selvorix.gcm.MessageResult;
import com.google.android.gcm.GCMRegistrar;
import com.korovyansk.android.slideout.SlideoutActivity;

import constantcodes.Constants;

public class Splash extends Activity {

	private String device_check;
	private SharedPreferences shPrefrence;
	private SharedPreferences.Editor shPrefEditor;

	private SharedPreferences myPrefs;
	private SharedPreferences.Editor prefsEditor;

	private String reg_id = "";
	private String message = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splashcreen);


		// NEED TO KNOW THE DEVICE VERSION
		Display display = ((WindowManager) getSystemService(WINDOW_SERVICE))
				.getDefaultDisplay();
		// The width in pixels picks a class from 0 to 4; for example, a 720-wide display gets 3
		// and a 540-wide one gets 1.
		if (display.getWidth() >= 1080) {
			Constants.DeviceVersion = 4;
		} else if(display.getWidth() >= 720) {
			Constants.DeviceVersion = 3;
		} else if (display.getWidth() >= 600) {
			Constants.DeviceVersion = 2;
		}else if (display.getWidth() >= 480) {
			Constants.DeviceVersion = 1;
		} else {
			Constants.DeviceVersion = 0;
		}

		SlideoutActivity.height = display.getHeight();
		SlideoutActivity.width = display.getWidth();

		// NEED TO STORE THE DEVICE VERSION
		myPrefs = getSharedPreferences("DeviceDetail", MODE_PRIVATE);
		prefsEditor = myPrefs.edit();
		prefsEditor.putInt("DeviceVersion", Constants.DeviceVersion);
		prefsEditor.commit();
		
		// The same class is also saved in a second preferences file, together with isFragment
		// reset to false.
		shPrefrence = getSharedPreferences(getString(R.string.pref_name), MODE_PRIVATE);
		shPrefEditor = shPrefrence.edit();
		shPrefEditor.putBoolean(getString(R.string.isFragment), false);
		shPrefEditor.putInt(getString(R.string.DeviceVersion),Constants.DeviceVersion);
		shPrefEditor.commit();

		// A non-empty stored id skips registration entirely.
		device_check = shPrefrence.getString("GCM_REG_ID", null);

		if (device_check != null && !device_check.equals("")) {

			Log.e("Token", device_check);

				new Thread(new Runnable() {
				    @Override
				    public void run() {
				      
				    try {
						// The pause keeps the splash visible for one second without blocking the
						// main thread.
						Thread.sleep(1000L);
					} catch (InterruptedException e) {
						
						e.printStackTrace();
					}
				    
				    Intent intent = new Intent(Splash.this, Weather.class);
					intent.putExtra("Activity", 1);
					startActivity(intent);
					
					finish();

				    
				    }
				}).start();

		} else {

			// With no stored id but a working connection, registration runs and the next screen is
			// opened from its completion path instead.
			if (((MyApplication) getApplicationContext())
					.checkNetworkRechability()) {
				
				register();

			} else {
				new Thread(new Runnable() {
				    @Override
				    public void run() {
				      
				    try {
						Thread.sleep(1000L);
					} catch (InterruptedException e) {
						
						e.printStackTrace();
					}
				    
				    startActivity(new Intent(Splash.this, Weather.class).putExtra("Activity", 1));
					
					finish();

				    
				    }
				}).start();

			}
		}
	}

		@Override
		public void onStart() {
			super.onStart();
			// Clearing this shared flag lets SlideLayout run its rate check once again after each
			// splash start.
			MyApplication.isRateDialogShown = false;

			RateThisApp.onStart(this);
		}
	
	
		/**
		 * Checks the network again because registration can finish much later. When offline, only
		 * a connection message is shown and no screen follows.
		 */
		private void onRegistercompleted() {
		if (((MyApplication) getApplicationContext()).checkNetworkRechability()) {
			registerToken();
		} else {
			((MyApplication) getApplicationContext())
					.showConnectionMessage(this);
		}
	}

	private void registerToken() {

		new registerTokenAsync().execute();
	}

	public class registerTokenAsync extends
			AsyncTask<Void, Void, MessageResult> {

		GsonParser gsonParser = new GsonParser();
		MessageResult messageresult = new MessageResult();

		@Override
		protected MessageResult doInBackground(Void... params) {
			String device_token = reg_id;
			// The form body carries the fixed city name, the device type and the registration id
			// captured in reg_id.
			String parameters = "city_name=Amritsar"
					+ "&device_type=android&device_token=" + device_token;

			messageresult = (MessageResult) gsonParser.PostRequest(
					Constants.RegisterDeviceURL, parameters,
					messageresult, 60000);
			return messageresult;
		}

		@Override
		protected void onPostExecute(MessageResult result) {
			super.onPostExecute(result);

			// Proceeds to the next screen whatever the returned result holds.
			messageResultObtained();
		}
	}

	public void messageResultObtained() {

		final Handler handler = new Handler();
		Thread t = new Thread(new Runnable() {
			public void run() {
				// The Handler was created on the calling thread, which is the main thread when
				// called from onPostExecute. The delayed runnable therefore runs there one second
				// later, even though it is posted from a new thread.
				handler.postDelayed(new Runnable() {
					public void run() {
						try {

							shPrefEditor.putString(getString(R.string.Devce_token), reg_id);
							shPrefEditor.commit();
							Intent intent = new Intent(Splash.this,
									Weather.class);
							intent.putExtra("Activity", 1);
							startActivity(intent);
							finish();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, 1000);
			}
		});
		t.start();
	}

	final private BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			Log.e("enter in on recive", "true");

			String newMessage = intent.getExtras().getString("message");

			Log.e("newMessage", newMessage);

			// Only the two registration messages continue the flow; any other message is shown as
			// a toast and the splash stays on screen.
			if (newMessage.trim().equals(getString(R.string.gcm_registered))
					|| newMessage.trim().equals(
							getString(R.string.server_registered))) {

				reg_id = GCMRegistrar.getRegistrationId(Splash.this);
				Log.i("push registration id",
						GCMRegistrar.getRegistrationId(Splash.this));

				onRegistercompleted();

			} else {
				Toast.makeText(Splash.this, newMessage, Toast.LENGTH_LONG)
						.show();

			}
		}
	};

	
	
	@Override
	protected void onDestroy() {
		// The receiver is registered only inside register(), so unregistering can throw when that
		// path never ran; the catch absorbs it.
		try {
		if (mHandleMessageReceiver != null) {
			unregisterReceiver(mHandleMessageReceiver);
			 GCMRegistrar.onDestroy(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
		
	}

	public void register() {

		checkNotNull("YOUR_GCM_SENDER_ID", "SENDER_ID");
		registerReceiver(mHandleMessageReceiver, new IntentFilter(
				GCMIntentService.DISPLAY_MESSAGE_ACTION));
		GCMRegistrar.checkDevice(this);
		GCMRegistrar.checkManifest(this);

		reg_id = GCMRegistrar.getRegistrationId(this);

		// An empty id means this device has no registration yet, so the id arrives later through
		// mHandleMessageReceiver.
		if (reg_id.equals("")) {
			// Automatically registers application on startup.
			GCMRegistrar
					.register(Splash.this, "YOUR_GCM_SENDER_ID");

			Log.e("registration id", GCMRegistrar.getRegistrationId(this));
		} else {

			onRegistercompleted(); // send device token to server

		}

	}

	/**
	 * Throws with the error_config message, formatted with the given name, when reference is null.
	 */
	private void checkNotNull(Object reference, String name) {
		if (reference == null) {
			throw new NullPointerException(getString(R.string.error_config,
					name));
		}
	}

}

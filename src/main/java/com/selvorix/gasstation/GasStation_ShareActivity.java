/*
 * Builds a plain-text description of one gas station from intent extras and lets the user share it
 * as a Facebook feed post or through an email app. onCreate builds msg once. The Facebook button
 * authorizes first and posts msg from the dialog's completion callback, while the other button
 * puts msg into a mailto intent. An AdMob banner is requested at start. If it fails, a Timer shows
 * three local banner images in turn every ten seconds, and taps on the view open a web page chosen
 * by the rotation index, until an ad loads or the activity is destroyed.
 */
package com.selvorix.gasstation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvorix.amritsar.MyApplication;
import com.selvorix.amritsar.R;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.Facebook.DialogListener;
import com.facebook.android.FacebookError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import customactivity.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("HandlerLeak")
public class GasStation_ShareActivity extends BaseActivity implements
		OnClickListener {
	private Button btFacebook, btTellAFriend;
	private Facebook mFacebook;
	private Context mContext;
	private ProgressBar mDialog;
	/**
	 * Share text built once in onCreate and reused by both the Facebook post and the email body.
	 */
	String msg;
	private Timer mTimer;
	private MyTimerTask myTask;
	private AdView adView;
	/**
	 * Set true only after AdMob reports a loaded ad; while it is false, banner taps open the
	 * fallback links.
	 */
	private boolean isAdLoaded = false;
	/**
	 * Index into MyTimerTask's banner array, cycling 0, 1, 2; written on the timer thread and read
	 * on the UI thread by the banner click handler.
	 */
	int adposition = 0;
	/**
	 * Each of these holds a labelled line such as "City: " plus the extra, not the raw value.
	 */
	String StationName;
	String Company;
	String address;
	String City;
	String Contact;
	String Type;

	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.gasstation_share);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_layout);
		mContext = this;
		initComponents();
		addListener();

		// txt_title_bar is inherited from BaseActivity and assigned in initComponents, so this
		// must come after that call.
		txt_title_bar.setText("Share");

		StationName = "Station Name: "
				+ getIntent().getStringExtra("StationName");
		Company = "Company: " + getIntent().getStringExtra("Company");
		address = "Address: " + getIntent().getStringExtra("address");
		City = "City: " + getIntent().getStringExtra("City");
		Contact = "Contact: " + getIntent().getStringExtra("Contact");
		Type = "Type: " + getIntent().getStringExtra("Type");
		// The Contact line is dropped when the station has no number, given as R.string.Empty_Value.
		// A missing extra is concatenated as "null", so it never matches and appears in the
		// message.
		if (Contact.equalsIgnoreCase("Contact: " + getString(R.string.Empty_Value))) {
			// Without a contact the message is a header line followed by Type, Station Name,
			// Company, Address and City, each followed by a blank line.
			msg = "Message sent from " + getResources().getString(R.string.app_name) + ":\n\n" + 
					Type + "\n\n" + StationName + "\n\n"
					+ Company + "\n\n" + address + "\n\n" + City
					+ "\n\n";
		} else {
			msg = "Message sent from  " + getResources().getString(R.string.app_name) + ":\n\n" + 
					Type + "\n\n" + StationName + "\n\n"
					+ Company + "\n\n" + address + "\n\n" + City + "\n\n"
					+ Contact + "\n\n";
		}

		mFacebook = new Facebook("YOUR_FACEBOOK_APP_ID"); // app id

	};

	@Override
	public void initComponents() {
		btFacebook = (Button) findViewById(R.id.btnFacebook);
		btTellAFriend = (Button) findViewById(R.id.btnTell_A_Friend);
		txt_title_bar = ((TextView) findViewById(R.id.txt_title_bar));
		mDialog = (ProgressBar) findViewById(R.id.progressBar1);

		// The bar starts visible and is hidden only when progressHandler receives a message.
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
				// The null check stops repeated failures from starting a second timer; with no
				// initial delay, the first local banner shows at once, then one every 10000 ms.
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
				// A real ad replaces the rotation, so the timer is stopped and dropped.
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
				// Taps redirect only while fallback banners show. The URL follows adposition,
				// which the timer has already advanced: after the first tick draws admob_1,
				// adposition is 1.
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

	@Override
	public void addListener() {
		btFacebook.setOnClickListener(this);
		btTellAFriend.setOnClickListener(this);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Hands activity results to the Facebook SDK so an authorization completed in another
		// activity can reach the DialogListener.
		mFacebook.authorizeCallback(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		if (v == btFacebook) {
			if (((MyApplication) this.getApplicationContext())
					.checkNetworkRechability()) {
				// When authorization completes, fbMessageSubmit posts msg; the error and cancel
				// callbacks are empty, so those outcomes show nothing to the user.
				mFacebook.authorize(this, new String[] { "publish_stream",
						"read_stream", "offline_access" }, -1,
						new DialogListener() {

							@Override
							public void onFacebookError(FacebookError e) {

							}

							@Override
							public void onError(DialogError e) {

							}

							@Override
							public void onComplete(Bundle values) {
								fbMessageSubmit();
							}

							@Override
							public void onCancel() {

							}
						});
			} else {
				// Without a network only the alert is shown and no authorization is attempted.
				showNetworkAlert(R.string.alertDialogTitle, R.string.NoInternet,
						"Non finish");
			}
		} else if (v == btTellAFriend) {

			// No recipient is set, so the mail app asks for one; Uri.encode keeps the newlines and
			// any & or ? in msg from breaking the query string.
			Intent send = new Intent(
					Intent.ACTION_SENDTO,
					Uri.parse("mailto:" + "?subject="
							+ Uri.encode(getResources().getString(R.string.app_name)) + "&body="
							+ Uri.encode(msg)));

			startActivity(send);
		}

	};

	private void fbMessageSubmit() {
		// With no valid session nothing is posted and no toast appears; any exception from the
		// request shows the failure toast instead.
		if (mFacebook != null && mFacebook.isSessionValid()) {

			try {
				Bundle parameters = new Bundle();
				parameters.putString("message", msg);
				mFacebook.request("/me/feed", parameters, "POST");
				showToast("Message Uploaded Successfully");
			} catch (Exception e) {
				showToast("Message Not Uploaded Successfully");
				e.printStackTrace();
			}
		}
	}

	// looks the progress bar up again if it isn't shown
	public void ShowProgressBar() {

		// Only re-fetches the view reference; visibility is not changed here.
		runOnUiThread(new Runnable() {
			public void run() {

				if (mDialog == null || !mDialog.isShown()) {

					mDialog = null;

					mDialog = (ProgressBar) findViewById(R.id.progressBar1);

				}

			}
		});

	}

	class MyTimerTask extends TimerTask {
		/**
		 * Local fallback images; run() executes on the Timer's background thread, so drawing is
		 * posted to the UI thread.
		 */
		final int[] baner = new int[] { R.drawable.admob_1, R.drawable.admob_2,
				R.drawable.admob_3 };

		@Override
		public void run() {
			// The index is read before the increment so the posted runnable draws this tick's
			// banner even though adposition moves on.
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
			// Wraps after the last index, giving 0, 1, 2, 0 over successive ticks.
			if (adposition > baner.length - 1) {
				adposition = 0;
			}

		}
	}

	@Override
	protected void onResume() {
		if (adView != null) {
			adView.resume();
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling here stops further ticks from posting to a destroyed view.
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
			myTask = null;
		}
		if (adView != null) {
			adView.destroy();
		}
		// Clears the shared static type, which the map screen uses as its title.
		MyApplication.TYPE = "";

	}

	public Handler progressHandler = new Handler() {
		// Any message hides the bar; isShown is false once the bar or a parent is hidden, so later
		// messages do nothing.
		public void handleMessage(Message msg) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					try {
						if (mDialog != null && mDialog.isShown()) {
							mDialog.setVisibility(View.GONE);

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

		}

	};

}

/*
 * Shows a "More" screen with a back button that opens the slide-out menu, a terms link, a feedback
 * email link and a banner ad area. onCreate sets a custom title bar, finds views and loads the ad
 * in initComponents, then wires clicks in addListener. If the ad fails to load, a Timer cycles
 * local banner drawables into the ad view every ten seconds, and the ad view's click handler uses
 * the shared adposition to pick a web page. A successful load stops the timer, and the lifecycle
 * callbacks pause, resume and destroy the ad view and timer.
 */
package com.selvorix.amritsar;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.korovyansk.android.slideout.SlideoutActivity;

import constantcodes.Constants;

import customactivity.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

public class More extends BaseActivity implements OnClickListener {
	Button btnBack;
	TextView txtTerms;
	TextView txtfeedBack;
	SlideoutActivity sa;
	private AdView adView;
	private MyTimerTask myTask;
	private Timer mTimer;
	/**
	 * Set by the ad listener callbacks; the ad view's click handler opens a page only while this
	 * is false.
	 */
	private boolean isAdLoaded = false;
	/**
	 * Index into the local banner array, kept in 0 to 2 by the timer task on its background thread
	 * and read by the click handler on the UI thread.
	 */
	int adposition=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws at runtime.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_more);
		// Called after setContentView so the custom title layout replaces the default title bar.
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_layout);
		sa=new SlideoutActivity();
		// Must run before addListener, which sets listeners on the views found here.
		initComponents();
		addListener();
		
		txt_title_bar.setText(Html.fromHtml("More"));
		
		Constants.CurrentClass = "More";
		MyApplication application = (MyApplication) getApplicationContext();
		application.addActivity(this);
	}

	@Override
	public void initComponents() {

		btnBack = (Button) findViewById(R.id.sample_button);
		btnBack.setVisibility(View.VISIBLE);

		txt_title_bar = (TextView) findViewById(R.id.txt_title_bar);
		txtTerms = (TextView) findViewById(R.id.txtTerms);
		txtfeedBack = (TextView) this.findViewById(R.id.txtFeedback);

		adView = (AdView) findViewById(R.id.MyAdView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		adView.setAdListener(new AdListener() {

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				isAdLoaded = false;
				// Fall back to rotating local banners while no ad is available
				if (mTimer == null) {
					myTask = new MyTimerTask();
					mTimer = new Timer();
					// Zero delay shows the first banner at once, then the next one every 10000 ms.
					mTimer.scheduleAtFixedRate(myTask, 0, 10000);
				}
				Log.e("Error", errorCode + "");
			}

			@Override
			public void onAdLoaded() {
				isAdLoaded = true;
				// Cancelling stops the rotation, and nulling the fields lets a later failure start
				// a fresh timer.
				if (mTimer != null) {
					mTimer.cancel();
					mTimer = null;
					myTask = null;
				}
				Log.e("loaded", "loaded");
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
				// Only the local fallback banners open a page; a real loaded ad handles its own
				// clicks.
				if (isAdLoaded == false) {
					Log.e("onclick_addview", "onclick_addview");
					if (adposition == 1) {
						Intent browserIntent = new Intent(
								Intent.ACTION_VIEW, 
								Uri.parse("http://www.appmaker.example/selvorix"));
						startActivity(browserIntent);
						
					} else if (adposition == 2) {
						Intent browserIntent = new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("http://www.appmaker.example/mynino"));
						startActivity(browserIntent);
					} else if (adposition == 0 || adposition == 3) {
						Intent browserIntent = new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("http://www.appmaker.example/"));
						startActivity(browserIntent);
						
					}
					
				}	
			}
		});

	}
	@Override
	public void addListener() {
		btnBack.setOnClickListener(this);
		txtfeedBack.setOnClickListener(this);
		txtTerms.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sample_button:
			{
				final int sizeInDp = 40;

				// Converts 40 dp to pixels for the current screen; at density 2.0 this gives 80
				// px.
				int dynamicSlideOffset = (int) TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, sizeInDp, getResources()
								.getDisplayMetrics());

				// Prepares the slide-out menu from this activity's content before MyFragment
				// starts, and the zero transition keeps the switch free of animation.
				SlideoutActivity.prepare(More.this, R.id.inner_content,
						dynamicSlideOffset);
				startActivity(new Intent(More.this, MyFragment.class));
				overridePendingTransition(0, 0);
				break;
			}
		case R.id.txtTerms:
			{
				startActivity(new Intent(More.this, TermsOfUse.class));
				break;
			}
		case R.id.txtFeedback: 
			{
				setupGAEvent("More Screen", getResources().getString(R.string.ga_feedback_btn_action),
						getResources().getString(R.string.ga_feedback_btn_lable));
				// Only the body is URI-encoded: blank lines for the user's text, then the device
				// maker, model and Android release.
				String uriText = "mailto:feedback@appmaker.example?subject=" + getResources().getString(R.string.app_name) + " feedback from Android"
						+ "&body=" + Uri.encode("\n\n\n\n\n\n\n\n\n\n\n" + "Model Number: " + Build.MANUFACTURER + " " + Build.MODEL
						+ "\n" + "Firmware Version: " + Build.VERSION.RELEASE);

				Uri uri = Uri.parse(uriText);

				Intent sendIntent = new Intent(Intent.ACTION_SENDTO, uri);
				startActivity(sendIntent);
				break;
			}
		} 
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the slide-out menu the same way the back button does, and the event is still
		// passed on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			final int sizeInDp = 40;

			int dynamicSlideOffset = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, sizeInDp, getResources()
							.getDisplayMetrics());

			SlideoutActivity.prepare(More.this, R.id.inner_content,
					dynamicSlideOffset);
			startActivity(new Intent(More.this, MyFragment.class));
			overridePendingTransition(0, 0);

		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		if (adView != null) {
			adView.resume();
		}
		super.onResume();
	}

	public void setupGAEvent(String category, String action, String label) {

		Tracker mTracker = MyApplication.getGaTracker();
		mTracker.send(new HitBuilders.EventBuilder().setCategory(category)
				.setAction(action).setLabel(label).build());
		
	}

	class MyTimerTask extends TimerTask {

		final int baner[] = { R.drawable.admob_1, R.drawable.admob_2,
				R.drawable.admob_3 };
		
		@Override
		public void run() {
			final int banner_id;
			// Timer tasks run off the UI thread, so the index is read here and the view change is
			// posted to the UI thread.
			banner_id = baner[adposition];
			if (adView != null) {
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						adView.setBackgroundResource(banner_id);
					}
				});
			}
			// Wraps the index through 0, 1, 2, 0 so it always stays within the three banners.
			adposition++;
			if (adposition > baner.length - 1) {
				adposition = 0;
			}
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
		// Cancelling the timer stops the task from posting background changes to the destroyed ad
		// view.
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

/*
 * Shows a share screen from which the user can post one fixed promotional message to Facebook or
 * Twitter, send a ready-made email, or go back to MyFragment through a SlideoutActivity
 * transition. One onClick handler serves every button: it logs an analytics event, checks network
 * reachability for the two social paths, then starts the matching flow. The Twitter path runs on a
 * background thread behind a progress dialog, and progressHandler closes that dialog when the
 * thread ends. While the banner ad fails to load, a timer rotates local fallback images, and a
 * click on the banner opens a link chosen by the current rotation index.
 */
package com.selvorix.amritsar;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selvorix.twitter.TweetListner;
import com.selvorix.twitter.TwitterShareActivity;
import com.selvorix.twitter.TwitterUtils;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.korovyansk.android.slideout.SlideoutActivity;

import constantcodes.Constants;

import customactivity.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("HandlerLeak")
public class Share extends BaseActivity implements OnClickListener {

	/**
	 * Only compared by identity in onClick to tell which button was pressed.
	 */
	private Button btFacebook, btTwitter, btTellAFriend;
	private Button btnBack;
	/**
	 * Kept so ShowProgressBar can build a dialog from inside a Runnable, where this would not be
	 * the activity.
	 */
	private Context mContext;
	private Facebook mFacebook;
	private ProgressDialog mDialog;
	private SlideoutActivity sa;
	private AdView adView;
	/**
	 * Null means no fallback banner rotation is running; onAdFailedToLoad creates it, onAdLoaded
	 * and onDestroy clear it together with myTask.
	 */
	private Timer mTimer;
	private MyTimerTask myTask;
	/**
	 * Set by the ad listener and read by the banner click handler, so a click opens a fallback
	 * link only while no real ad is showing.
	 */
	private boolean isAdLoaded = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView, and the custom title layout
		// can only be set after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.share);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_layout);
		mContext = this;
		sa = new SlideoutActivity();
		initComponents();
		addListener();
		Constants.CurrentClass = "Share";
		// Must follow initComponents, which looks up txt_title_bar.
		txt_title_bar.setText("Share");
		mFacebook = new Facebook("YOUR_FACEBOOK_APP_ID");
		((MyApplication) getApplicationContext()).addActivity(this);
	}

	/**
	 * Index of the next fallback banner the timer will show. The timer thread advances it and the
	 * UI click handler reads it, so its value is one step ahead of the image on screen.
	 */
	int adposition = 0;
	@Override
	public void initComponents() {
		btnBack = (Button) findViewById(R.id.sample_button);
		btFacebook = (Button) findViewById(R.id.btnFacebook);
		btTwitter = (Button) findViewById(R.id.btnTwitter);
		btTellAFriend = (Button) findViewById(R.id.btnTell_A_Friend);
		txt_title_bar = (TextView) findViewById(R.id.txt_title_bar);
		mDialog = new ProgressDialog(this);
		mDialog.setTitle("Loading");
		mDialog.setMessage("Please wait...");
		mDialog.setCancelable(false);
		btnBack.setVisibility(View.VISIBLE);
		
		
		adView = (AdView) findViewById(R.id.MyAdView);
		 AdRequest adRequest = new AdRequest.Builder().build();
		 adView.loadAd(adRequest);
		adView.setAdListener(new AdListener() {
		
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				isAdLoaded = false;
				Log.e("Error", new StringBuilder().append(errorCode).toString());
				// The null check keeps repeated load failures from stacking several timers.
				if (mTimer == null) {
					myTask = new MyTimerTask();
					mTimer = new Timer();
					// The first run is immediate, then one every 10000 ms, so the fallback image
					// changes every ten seconds.
					mTimer.scheduleAtFixedRate(myTask, 0, 10000);
				}
			}

			public void onAdLoaded() {
				isAdLoaded = true;
				Log.e("loaded", "loaded");
				// Stops the fallback rotation once a real ad arrives; the background image that
				// was last set stays in place.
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
		// Without a loaded ad, a click opens the link of the fallback banner shown
		adView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (isAdLoaded == false) {
					Log.e("onclick_addview", "onclick_addview");	
					if(adposition == 1)
					{
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.appmaker.example/selvorix"));
				        startActivity(intent);
					}
					else if(adposition == 2)
					{	
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.appmaker.example/mynino"));
				        startActivity(intent);
					}
					else if(adposition == 0 || adposition == 3)
					{	
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.appmaker.example/"));
				        startActivity(intent);
					}				
				}
			}
		});
	}

	@Override
	public void addListener() {
		btFacebook.setOnClickListener(this);
		btTwitter.setOnClickListener(this);
		btTellAFriend.setOnClickListener(this);
		btnBack.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {

		// Hands the result of the login activity started by authorize back to the Facebook object,
		// which then calls the DialogListener passed in onClick.
		mFacebook.authorizeCallback(requestCode, resultCode, intent);
	}

	@Override
	protected void onResume() {
		
		// Forwarding the lifecycle lets the AdView resume the work it paused in onPause.
		if (adView != null) {
			adView.resume();
		}
		super.onResume();
	}
	@Override
	public void onClick(View v) {

		if (v == btFacebook) {
			if (((MyApplication) getApplicationContext())
					.checkNetworkRechability()) {
				setupGAEvent("Share Screen",
						getResources().getString(R.string.ga_facebook_btn_action),
						getResources().getString(R.string.ga_facebook_btn_lable));		
				
				// Posting waits for login: fbMessageSubmit runs only from onComplete, and failed
				// or cancelled logins do nothing.
				mFacebook.authorize(this, new String[] { "publish_stream",
						"read_stream", "offline_access" }, -1,
						new Facebook.DialogListener() {

							@Override
							public void onComplete(Bundle values) {

								fbMessageSubmit();
							}

							@Override
							public void onFacebookError(FacebookError error) {

							}

							@Override
							public void onError(DialogError e) {

							}

							@Override
							public void onCancel() {
							}
						});
			} else {
				showNetworkAlert(R.string.alertDialogTitle, R.string.NoInternet,
						"Non finish");
			}
		} else if (v == btTwitter) {
			if (((MyApplication) getApplicationContext())
					.checkNetworkRechability()) {
				setupGAEvent("Share Screen",
						getResources().getString(R.string.ga_twitter_btn_action),
						getResources().getString(R.string.ga_twitter_btn_lable));	
				
				twitter();
			} else {
				showNetworkAlert(R.string.alertDialogTitle, R.string.NoInternet,
						"Non finish");
			}

		} else if (v == btTellAFriend) {
			
			setupGAEvent("Share Screen",
					getResources().getString(R.string.ga_email_btn_action),
					getResources().getString(R.string.ga_email_btn_lable));			
			
			
			// The mailto URI has no recipient, so the user picks one; Uri.encode escapes spaces,
			// newlines and punctuation so the subject and body survive as query values.
			Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"
					+ "?subject=" + Uri.encode(getResources().getString(R.string.app_name))
					+ "&body=" + Uri.encode("I am using this great application Amritsar and would like you to try it !!" + "\n\nDownload from: http://links.example/amritsarcity" + "\n\nMore information: http://links.example/12m5d")));
			startActivity(intent);
		} else if (v == btnBack) {
			// Converts 40 dp to pixels for the current screen, e.g. 80 px at a density of 2.0.
			int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
			SlideoutActivity.prepare(this, R.id.inner_content, width);
			startActivity(new Intent(this, MyFragment.class));
			overridePendingTransition(0, 0);
		}
	}

	/**
	 * The same text is used for the Facebook post and for both tweet paths.
	 */
	private String getTweetMsg() {
		return "Try Amritsar on your Android today ! \nhttp://links.example/amritsarcity";
	}

	private void fbMessageSubmit() {
		// Without a valid session nothing is posted and no toast appears.
		if (mFacebook != null && mFacebook.isSessionValid()) {
			try {
				Bundle parameters = new Bundle();
				parameters.putString("message", getTweetMsg());
				mFacebook.request("/me/feed", parameters, "POST");
				// Success is reported whenever request returns without throwing; the response body
				// is not inspected.
				showToast("Message Uploaded Successfully");
			} catch (Exception e) {
				showToast("Message Not Uploaded Successfully");
				e.printStackTrace();
			}
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Same transition as the back button in onClick; the key event is still passed to the
			// base class afterwards.
			int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
			SlideoutActivity.prepare(this, R.id.inner_content, width);
			startActivity(new Intent(this, MyFragment.class));
			overridePendingTransition(0, 0);
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void twitter() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// The dialog is shown on the UI thread before the network thread starts, so it
				// covers the whole tweet attempt.
				ShowProgressBar();
				Thread thread = new Thread() {
					public void run() {
						try {
							SharedPreferences prefs = getApplicationContext()
									.getSharedPreferences(
											TwitterUtils.PREFERENCE_NAME, Context.MODE_PRIVATE);
							if (TwitterUtils.isAuthenticated(prefs)) {
								try {
									TwitterUtils.sendTweet(prefs,
											getTweetMsg());
									runOnUiThread(new Runnable() {
										public void run() {
											showToast("Message Successfully Posted");
										}
									});

								} catch (Exception e) {
									if (e != null) {
										// A duplicate tweet gets its own toast; any other failure
										// is only printed.
										if (e.getMessage().toString()
												.contains("Status is a duplicate")) {
											runOnUiThread(new Runnable() {
												public void run() {
													showToast("You have already posted");
												}
											});
										}
										e.printStackTrace();
									}
								}
							} else {
								// With no stored Twitter credentials the tweet is deferred to the
								// login flow, which posts once its listener is called.
								twitterLogin();
							}
						} catch (Exception e) {
							e.printStackTrace();
							return;
						} finally {
							// Runs on every exit from the thread, including the early return in
							// the catch, so the progress dialog is always closed; arg1 is not read
							// by the handler.
							Message msg = new Message();
							msg.arg1 = 1;
							progressHandler.sendMessage(msg);
						}
					};
				};
				thread.start();
			}
		});
	}

	private void twitterLogin() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final TwitterShareActivity twitterShareActivity = new TwitterShareActivity();
				// The listener posts the tweet as soon as login reports back, on whatever thread
				// TwitterShareActivity calls it from.
				twitterShareActivity.setTweetListner(new TweetListner() {

					@Override
					public void isLoginSuccussfull(boolean isLoginSuccess) {
						try {
							SharedPreferences prefs = getApplicationContext()
									.getSharedPreferences(
											TwitterUtils.PREFERENCE_NAME, Context.MODE_PRIVATE);
							TwitterUtils.sendTweet(prefs, getTweetMsg());
							runOnUiThread(new Runnable() {
								public void run() {
									showToast("Message Successfully Posted");
								}
							});
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, true);
				Share.this.startActivity(new Intent(getApplicationContext(),
						twitterShareActivity.getClass()));

			}
		});
	}

	public void ShowProgressBar() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// A new dialog is created only if none is showing, so repeated taps do not stack
				// dialogs; it replaces the one built in initComponents.
				if (mDialog == null || !mDialog.isShowing()) {
					mDialog = null;
					mDialog = ProgressDialog
							.show(mContext, "", "Loading...");
				}
			}
		});
	}

	/**
	 * Created while the activity is constructed, so it is bound to the main looper; any message
	 * closes the progress dialog if it is showing.
	 */
	public Handler progressHandler = new Handler() {
		public void handleMessage(Message msg) {
			runOnUiThread(new Runnable() {
				public void run() {
					try {
						if (mDialog != null && mDialog.isShowing())
							mDialog.cancel();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	};
	
	@Override
	protected void onPause() {
		// Pauses ad refresh while the screen is hidden.
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}
	
	/**
	 * Sends one event hit to the application-wide tracker; the three arguments map to category,
	 * action and label.
	 */
	public void setupGAEvent(String categoryId, String actionId, String labelId){
		MyApplication.getGaTracker().send(new HitBuilders.EventBuilder()
				.setCategory(categoryId)
				.setAction(actionId)
				.setLabel(labelId)
				.build());		
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling the timer stops the task from posting background changes to an AdView that is
		// destroyed just below.
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
			myTask = null;
		}
		if (adView != null) {
			adView.destroy();
		}
	}
	
	// Cycles through the local fallback banners while no ad is loaded
	class MyTimerTask extends TimerTask {
		/**
		 * Order sets the rotation: adposition 0, 1 and 2 show these three images in turn.
		 */
		final int[] baner = new int[] { R.drawable.admob_1, R.drawable.admob_2, R.drawable.admob_3 };

		@Override
		public void run() {
			
				// Runs on the timer thread, so the view change is posted to the UI thread; the
				// index is read here before being advanced.
				final int banner_id = baner[adposition];
				if (adView != null)
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							adView.setBackgroundResource(banner_id);
						}
					});
				adposition++;

				// Wraps after the last image, so with three banners the index goes 0, 1, 2, 0.
				if (adposition > (baner.length - 1)) {
					adposition = 0;
				}
			

		}
	}
}

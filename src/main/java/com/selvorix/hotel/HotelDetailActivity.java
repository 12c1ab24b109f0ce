/*
 * Shows the detail screen for the hotel held in MyApplication. onCreate fills the header,
 * thumbnail and two rating bars from that HotelInfo, then HotelDetailAsync builds a signed
 * request, fetches the detail through HotelDetailParser off the UI thread, and either shows the
 * server's message or feeds a paged ViewFlow with its dot indicator. When the AdView fails to load
 * an ad, a Timer cycles local banner images every ten seconds until an ad loads or the activity is
 * destroyed. adposition, shared with the click handler, decides which link a tap on the banner
 * opens. The book button shows a notice, logs an analytics event and opens the room availability
 * screen.
 */
package com.selvorix.hotel;

import adapters.HotelDetailViewAdapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selvorix.amritsar.MyApplication;
import com.selvorix.amritsar.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.maps.MapActivity;

import java.util.Timer;
import java.util.TimerTask;

import org.taptwo.android.widget.CircleFlowIndicator;
import org.taptwo.android.widget.ViewFlow;

import constantcodes.Constants;

import parsers.HotelDetailParser;

import pojo.HotelInfo;
import pojo.POJO_HotelDetail;

public class HotelDetailActivity extends MapActivity implements ViewFlow.ViewSwitchListener ,View.OnClickListener{

	private HotelDetailViewAdapter adapter;
	private ViewFlow viewFlow;
	private CircleFlowIndicator indicator;

	private ImageView imgHotel;
	private TextView txt_title_bar;
	private RatingBar hotelRating, peopleRating;
	private String url;

	/**
	 * Made visible in onPreExecute and hidden again in onPostExecute on both outcomes.
	 */
	public ProgressBar mDialog;
	private TextView txt_HotelName;
	private float rating1, rating2;
	/**
	 * Filled by doInBackground and handed to the adapter in onPostExecute; it is the same object
	 * as the task's result.
	 */
	private POJO_HotelDetail hotel_Detail;
	private HotelDetailParser hotelDetailParser;
	private HotelInfo hotelinfo;
	private Context context;
	private Activity activity;
	private ImageButton btnBook;
	private AdView adView;
	/**
	 * True once the AdView reports a loaded ad; while false, taps on the view open a fallback link
	 * instead.
	 */
	private boolean isAdLoaded=false;
	/**
	 * mTimer and myTask are null whenever no banner rotation is running, and the null check before
	 * scheduling a new timer relies on that.
	 */
	private MyTimerTask myTask;
	/**
	 * Index of the next fallback banner to show, kept in 0 to 2; written on the timer thread and
	 * read by the click handler.
	 */
	int adposition=0;
	private  Timer mTimer ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Android requires requestWindowFeature before setContentView; the custom title layout is
		// applied after the content exists.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_hoteldetail);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.custom_title_layout);
		context = this;
		activity = this;

		// addListener uses the views that initComponents looks up, so this order must hold.
		initComponents();
		addListener();
		
		// hotelinfo must already be set in MyApplication; doInBackground later reads its hotel id
		// to build the request.
		hotelinfo=((MyApplication) getApplicationContext()).getHotelinfo();
		
		((MyApplication)getApplicationContext()).getImageURL(hotelinfo.getThumbNailUrl(), imgHotel, hotelinfo.getHotelId()+"HotelDetail");

		txt_HotelName.setText(Html.fromHtml(hotelinfo.getName()));
		// Both ratings are parsed from text, so a null or non-numeric value throws here and
		// onCreate stops.
		rating1 = Float.valueOf(hotelinfo.getHotelRating());
		rating2 = Float.valueOf(hotelinfo.getTripAdvisorRating());

		
		if (rating1 > 0) {
			// Math.round sets the star count: a rating of 3.5 shows four stars with three and a
			// half filled, and 2.4 shows two stars with 2.4 filled.
			int stars = (int) Math.round(rating1);
			hotelRating.setNumStars(stars);
			hotelRating.setRating(rating1);
			hotelRating.setIsIndicator(true);
		}
		else 
		{
			// A rating of zero or below hides the bar and shows the not-rated text in its place.
			hotelRating.setIsIndicator(false);
			hotelRating.setVisibility(View.GONE);
			((TextView) findViewById(R.id.txt_hotel_notrated_self)).setVisibility(View.VISIBLE);
		}

		// The second bar keeps the star count from its layout; only its value is set.
		if (rating2 > 0) {
			peopleRating.setIsIndicator(true);
			peopleRating.setRating(rating2);
		}
		else 
		{
			peopleRating.setIsIndicator(false);
			peopleRating.setVisibility(View.GONE);
			((TextView) findViewById(R.id.txt_hotel_notrated_trip)).setVisibility(View.VISIBLE);
		}

		// Started last, once hotelinfo and the views are in place.
		new HotelDetailAsync().execute();
	}

	public void initComponents() {
		txt_title_bar = (TextView) findViewById(R.id.txt_title_bar);
		txt_HotelName = (TextView) findViewById(R.id.txt_hotel_name);

		hotelRating = (RatingBar) findViewById(R.id.rating_hotel_self);
		peopleRating = (RatingBar) findViewById(R.id.rating_hotel_trip);
		imgHotel = (ImageView) findViewById(R.id.img_hotel_thumbnail);
		btnBook = (ImageButton) findViewById(R.id.img_terms_of_use);
		// The title bar button with id img_terms_of_use serves as the book button, and onClick
		// matches that same id.
		btnBook.setVisibility(View.VISIBLE);
		btnBook.setBackgroundResource(R.drawable.btn_customebook_click);

		viewFlow = (ViewFlow) findViewById(R.id.viewflow);

		txt_title_bar.setText("Hotel Detail");






		adView=(AdView)findViewById(R.id.MyAdView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);




		adView.setAdListener(new AdListener() {
			public void onAdFailedToLoad(int errorCode) 
			{           
				super.onAdFailedToLoad(errorCode);
				isAdLoaded=false;
				Log.e("Error",errorCode+"");

				// Rotate the fallback banners while no ad is available
				if(mTimer==null)
				{
					// Repeated load failures find the timer already running and reuse it, so a
					// second rotation is not started.
					myTask=new MyTimerTask();
					mTimer=new Timer();
					// The first banner shows at once, then a new one every 10000 ms.
					mTimer.scheduleAtFixedRate(myTask, 0, 10000);	

				}

			}

			public void onAdLoaded() {
				isAdLoaded=true;


				Log.e("loaded","loaded");
				// A real ad replaces the fallback banners, so the rotation stops; resetting the
				// fields to null lets a later failure start it again.
				if(mTimer!=null)
				{
					mTimer.cancel();
					mTimer=null;
					myTask=null;
				}

			}

			public void onAdOpened() {
				Log.e("opened","opened");
				super.onAdOpened();

			}             
		});     


		// Clicking a fallback banner opens its link in the browser
		adView.setOnClickListener(new View.OnClickListener() {             
			@Override             
			public void onClick(View v) {
				// A loaded ad handles its own clicks; only a fallback banner opens a link here.
				if(!isAdLoaded)
				{
					Log.e("onclick_addview","onclick_addview");
					// adposition is one ahead of the banner on screen: after the task shows
					// baner[0] it sets adposition to 1, so 1 maps to the first banner, 2 to the
					// second, and 0 to the third or to no banner yet; the task sets it back to 0
					// as soon as it reaches 3.
					if(adposition==1)
					{
						Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.appmaker.example/selvorix"));
						startActivity(browserIntent);
					}
					else if(adposition==2)
					{
						Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.appmaker.example/mynino"));
						startActivity(browserIntent);
					}
					else if(adposition==0 || adposition==3)
					{
						Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.appmaker.example/"));
						startActivity(browserIntent);
					}

				}
			}
		});


	}

	/**
	 * Both listeners are this activity, handled by onSwitched and onClick below.
	 */
	public void addListener() {
		viewFlow.setOnViewSwitchListener(this);
		btnBook.setOnClickListener(this);
	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Without this, the timer thread would keep posting banner changes to the destroyed
		// activity's view.
		if(mTimer!=null)
		{
			mTimer.cancel();
			mTimer=null;
			myTask=null;
		}
		if(adView!=null)
			adView.destroy();


	}

	/**
	 * MapActivity requires this method; no route is drawn on this screen.
	 */
	protected boolean isRouteDisplayed() {
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			activity.finish();
		}
		// This runs for every key, not only back, and turns off the transition animation before
		// the default handling.
		overridePendingTransition(0, 0);
		return super.onKeyDown(keyCode, event);
	}

	public class HotelDetailAsync extends AsyncTask<Void, Void, POJO_HotelDetail> {

		/**
		 * Runs on the UI thread before the fetch starts, so the progress bar shows while the
		 * request is in flight.
		 */
		protected void onPreExecute() {
			mDialog = (ProgressBar) findViewById(R.id.progressBar1);
			mDialog.setVisibility(View.VISIBLE);
		}

		protected POJO_HotelDetail doInBackground(Void... params) {

			// Runs on a worker thread; the signature and session id are read from MyApplication
			// for each request, and the hotel id ties the request to the hotel shown in the
			// header.
			String sig = ((MyApplication) getApplicationContext()).getMD5Signature();
			url = Constants.EAN_SERVER + "info?minorRev=29&cid="+getString(R.string.cid)+"&apiKey="+getString(R.string.ean_api_key)+"&sig="+sig+"&customerUserAgent=Android&customerSessionId="+MyApplication.getCustomerSessionId()+"&locale=en_US&currencyCode=INR&hotelId="+hotelinfo.getHotelId()+"&options=0&_type=json";
			Log.e("Hotel Detail URL", url);
			hotelDetailParser = new HotelDetailParser();
			hotel_Detail = hotelDetailParser.getHotelDetail(url);

			return hotel_Detail;

		}

		@Override
		protected void onPostExecute(POJO_HotelDetail result) {
			super.onPostExecute(result);

			// A non-blank error object marks a failed request, and its presentation message is
			// shown with b false, so Ok only closes the dialog; result is read without a null
			// check, so the parser must return an object even on failure.
			if (result.getEanWsError()!=null && result.getEanWsError().toString().trim().length()>0) {
				showAlert("Information", result.getPresentationMessage(),false);
				mDialog.setVisibility(View.GONE);
			} else {
				adapter = new HotelDetailViewAdapter(activity, hotel_Detail, hotelinfo.getName());
				viewFlow.setAdapter(adapter);

				// The dot indicator is found, shown and attached only once the pages exist.
				indicator = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
				indicator.setVisibility(View.VISIBLE);
				viewFlow.setFlowIndicator(indicator);
				mDialog.setVisibility(View.GONE);
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_terms_of_use:

			// When offline, the user gets the settings dialog instead, and no analytics event is
			// sent.
			if (((MyApplication) getApplicationContext()).checkNetworkRechability()) 
			{
				showAlert("Information", "The booking is with \"Expedia Affiliate Network\" ", true);

			} else
				showNetworkAlert(R.string.alertDialogTitle, R.string.NoInternet);

			break;
		default:
			break;
		}
	}

	/**
	 * b true marks the booking notice: it logs the analytics event, and its Ok button opens the
	 * room availability screen; b false gives a plain message whose Ok only closes it.
	 */
	public void showAlert(String Titile, String Message,final boolean b) {
		// Only the booking notice counts as a tap on book, not an error alert.
		if (b)
			setupGAEvent("Hotel Detail Screen",getResources().getString(R.string.ga_hotel_detail_screen_book_btn_action),getResources().getString(R.string.ga_hotel_detail_screen_book_btn_lable));
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		// Underscores in the title become spaces, so "Hotel_Info" shows as "Hotel Info".
		String result = Titile.replaceAll("_", " ");
		alertDialogBuilder.setTitle(result);

		// set dialog icon
		alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
		// set dialog message
		alertDialogBuilder
		.setMessage(Message)
		.setCancelable(false)
		.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			// setCancelable(false) makes Ok the only way to close the dialog, so this handler
			// decides what happens next.
			public void onClick(DialogInterface dialog, int id) {
				if(b)
				{
					startActivity(new Intent(context,HotelRoomAvailabilityCheckActivity.class));
					dialog.dismiss();
				}
				else
					dialog.dismiss();
			}
		});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();
	}

	public void showNetworkAlert(int title, int message) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle(title);
		builder.setMessage(message);

		builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				// FLAG_ACTIVITY_NEW_TASK opens the system wireless settings as a separate task.
				Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});

		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		// Create the alert dialog
		AlertDialog dialog = builder.create();
		dialog.show();

	}






	/**
	 * Installs the inner listener in place of this activity, and from then on the inner listener
	 * handles each page switch.
	 */
	@Override
	public void onSwitched(View view, final int position) {





		viewFlow.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener() {

			@Override
			public void onSwitched(View view, int position) {

				// Page 4 hides the banner, and every other page shows it again.
				if(position==4)
				{
					adView.setVisibility(View.GONE);
				}
				else
				{
					adView.setVisibility(View.VISIBLE);
				}



				// The disclaimer appears each time page 6 is reached, and only its Ok button
				// closes it.
				if(position==6)
				{
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
					String result = "Disclaimer";
					alertDialogBuilder.setTitle(result);

					// set dialog icon
					alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
					// set dialog message
					alertDialogBuilder
					.setMessage("Note: It is the responsibility of the hotel chain and/or the individual property to ensure the accuracy of the photos displayed. \u2018Example Apps Ltd\u2019 is not responsible for any inaccuracies in the photos")
					.setCancelable(false)
					.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

							dialog.dismiss();
						}
					});

					// create alert dialog
					AlertDialog alertDialog = alertDialogBuilder.create();

					// show it
					alertDialog.show();
				}
			}
		});



	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();
		activity.finish();
	}


	/**
	 * The AdView is resumed and paused along with the activity, and destroyed in onDestroy.
	 */
	@Override
	protected void onResume() {

		
		if(adView!=null)
		adView.resume();
		
		super.onResume();
	}

	@Override
	protected void onPause() {

		
		if(adView!=null)
		adView.pause();
		
		super.onPause();
	}
	
	
	// Shows the next fallback banner on each run, wrapping around at the end
	class MyTimerTask extends TimerTask
	{
		/**
		 * The three fallback banners, shown in this order.
		 */
		final int[] baner={R.drawable.admob_1,R.drawable.admob_2,R.drawable.admob_3};
		public void run() {
			// banner_id is captured before adposition advances, so the posted Runnable shows the
			// banner chosen on this run; the view changes through runOnUiThread because the task
			// runs on the Timer's own thread.
			final int banner_id=baner[adposition];
			if(adView!=null)
			{
				runOnUiThread(new Runnable() {

					public void run() {
						adView.setBackgroundResource(banner_id);

					}
				});	
			}

			// With three banners, adposition runs 0, 1, 2, then back to 0.
			adposition=adposition+1;

			if(adposition>baner.length-1)
			{
				adposition=0;
			}}}
	
	/**
	 * Sends one analytics event through the shared tracker; the book notice in showAlert calls it
	 * with the book button's action and label strings.
	 */
	public void setupGAEvent(String categoryId, String actionId,String labelId) {

	MyApplication.getGaTracker().send(
			new HitBuilders.EventBuilder().setCategory(categoryId)
					.setAction(actionId).setLabel(labelId)
					.build());
}
}

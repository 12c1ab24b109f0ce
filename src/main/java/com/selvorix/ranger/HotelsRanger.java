package com.selvorix.ranger;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvorix.amritsar.MyApplication;
import com.selvorix.amritsar.R;
import com.selvorix.hotel.HotelListingActivity;

import constantcodes.Constants;

import customactivity.BaseActivity;

/**
 * Seekbar implementation
 */
public class HotelsRanger extends BaseActivity implements View.OnClickListener,
		Animation.AnimationListener {

	ImageButton btnDone;
	FrameLayout firstSeekbarMain;
	CircularSeekBar1 circularSeekbar1;
	CircularSeekBar2 circularSeekbar2;
	CircularSeekBar3 circularSeekbar3;
	private LinearLayout ll1, ll2, ll3;
	private LinearLayout.LayoutParams layoutParams;
	private FrameLayout.LayoutParams innerLayout2, innerLayout3;
	private TextView range1strttxt, range1endtxt, midtxt, range2strttxt,
			range2endtxt, range3strttxt, range3endtxt;
	float angle1, angle2, angle3;
	// Upper ends of the three rings, taken from their progress
	int maxRate, maxDistance, maxStarRating;
	private ImageView refresh;
	Animation animRotate;
	boolean isProcessing = false;
	private static final String DB_NAME = "SearchHotelDB.sqlite";
	public SQLiteDatabase database;
	HotelDbHelper dbOpenHelper;
	Handler handler = new Handler();
	private final static String TABLE_NAME_Filter = "FilterHotelList";
	TextView txttitle1, txttitle2, txttitle3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotel_ranger_old);

		// if location not avaliable in hotel list than this part wi l be
		// executed
		if (getIntent().getStringExtra("Location").equals("Fail")) {
			// check internet connection
			if (((MyApplication) getApplicationContext())
					.checkNetworkRechability()) {
				// get location from map
				String cityname = getFromLocation(
						HotelListingActivity.latitude,
						HotelListingActivity.longitude, 1);
				// if city name amritsar the splitter screen shown.
				if (cityname.equals("Amritsar")) {
					locationAvailable();
				}
				// if location not available alert show that location not
				// available then close the activity
				else if (cityname.equals("")) {
					if (HotelListingActivity.pd != null
							&& HotelListingActivity.pd.isShowing()) {
						HotelListingActivity.pd.dismiss();
					}
					showAlertFinish("Alert", "Location not available");
				}
				// else close the activity
				else {
					if (HotelListingActivity.pd != null
							&& HotelListingActivity.pd.isShowing()) {
						HotelListingActivity.pd.dismiss();
					}
					showAlertFinish("Alert",
							"As you are not in Amritsar city this feature is not available");
				}
			} else {
				if (HotelListingActivity.pd != null
						&& HotelListingActivity.pd.isShowing()) {
					HotelListingActivity.pd.dismiss();
				}
				showNetworkAlert(R.string.alertDialogTitle, R.string.NoInternet,
						"Finish");
			}
		}
		// if location found then directly go call this method
		else if (getIntent().getStringExtra("Location").equals("Pass")) {
			locationAvailable();
		}
		// if no record found then close the activity
		else if (getIntent().getStringExtra("Location").equals("No Record")) {
			if (HotelListingActivity.pd != null
					&& HotelListingActivity.pd.isShowing()) {
				HotelListingActivity.pd.dismiss();
			}
			showAlertFinish("Alert", "No Records Found");
		}
	}

	@Override
	protected void onResume() {
		// Set before super.onResume() so the hotel screens can tell that the list was opened from
		// this screen.
		MyApplication.hotelFromClass = "Ranger";
		super.onResume();

	}

	/**
	 * Called once the location is known; opens the database and loads the
	 * splitter screen
	 */
	public void locationAvailable() {
		// creat db
		dbOpenHelper = new HotelDbHelper(this, DB_NAME);
		// open db
		database = dbOpenHelper.openDataBase();
		// initialize all the UI component like text view and start the
		// animation of the refresh button
		init();
		// get from the db the following value and store in the singleton object
		// and later we get these value when required
		getMinimumMaximumValueAndTotalCount(false, true, true, true);
		// create the circular seekbars
		setCircles();
		// this is thread is create to postpone the UI chnage so that user
		// wont't click on seekbar
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						// setting the min max range to the seek bar as param
						// chnage and update the UI yes
						setseekbar1();
						setseekbar2();
						setseekbar3();
						updateUI(true, true, true);
						// animation of refresh caht clear
						refresh.clearAnimation();
						animRotate.cancel();
						animRotate.reset();
						refresh.setVisibility(View.GONE);
						midtxt.setVisibility(View.VISIBLE);
						// disable the proggie dialog
						if (HotelListingActivity.pd != null
								&& HotelListingActivity.pd.isShowing()) {
							HotelListingActivity.pd.dismiss();
						}
						// activate done button
						btnDone.setVisibility(View.VISIBLE);
					}

				}, 10000);
			}
		});
		t.start();

	}

	/**
	 * this method is for initialization and start the refresh animation
	 */
	private void init() {
		// get all the components and initialze all over to the ui.
		firstSeekbarMain = (FrameLayout) findViewById(R.id.firstSeekbarMain);
		ll1 = (LinearLayout) findViewById(R.id.firstSeekbarInner1);
		ll2 = (LinearLayout) findViewById(R.id.firstSeekbarInner2);
		ll3 = (LinearLayout) findViewById(R.id.firstSeekbarInner3);
		txttitle1 = (TextView) findViewById(R.id.txttitle1);
		txttitle2 = (TextView) findViewById(R.id.txttitle2);
		txttitle3 = (TextView) findViewById(R.id.txttitle3);
		// trying to adjust the UI as par the device screen size
		// device size is categorise with the version number stored in
		// Constants.DeviceVersion
		if (Constants.DeviceVersion == 2) {
			layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, 675);
			firstSeekbarMain.setLayoutParams(layoutParams);
		} else if (Constants.DeviceVersion == 1) {
			layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, 500);
			firstSeekbarMain.setLayoutParams(layoutParams);

			innerLayout2 = new FrameLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
			innerLayout2.setMargins(60, 60, 60, 60);
			ll2.setLayoutParams(innerLayout2);

			innerLayout3 = new FrameLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
			innerLayout3.setMargins(135, 135, 135, 135);
			ll3.setLayoutParams(innerLayout3);
			txttitle1.setTextSize(13);
			txttitle2.setTextSize(13);
			txttitle3.setTextSize(13);
		}

		// Done button closes the screen
		btnDone = (ImageButton) findViewById(R.id.img_terms_of_use);
		btnDone.setBackgroundResource(R.drawable.btn_customedone_click);
		btnDone.setOnClickListener(this);

		txt_title_bar = (TextView) findViewById(R.id.txt_title_bar);

		// --------------------------------------------------------------//
		range1strttxt = (TextView) findViewById(R.id.range1strttxt);
		range2strttxt = (TextView) findViewById(R.id.range2strttxt);
		range3strttxt = (TextView) findViewById(R.id.range3strttxt);
		range1endtxt = (TextView) findViewById(R.id.range1endtxt);
		range2endtxt = (TextView) findViewById(R.id.range2endtxt);
		range3endtxt = (TextView) findViewById(R.id.range3endtxt);
		midtxt = (TextView) findViewById(R.id.midText);
		midtxt.setVisibility(View.INVISIBLE);
		refresh = (ImageView) findViewById(R.id.refresgImg);
		animRotate = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.rotate);
		animRotate.setAnimationListener(this);
		refresh.startAnimation(animRotate);
		ll1.setEnabled(false);
		ll2.setEnabled(false);
		ll3.setEnabled(false);

	}

	/**
	 * set the seek bar as par the design we have set and this custom seekbar is
	 * created as par the requirement.
	 */
	private void setCircles() {
		circularSeekbar1 = new CircularSeekBar1(this);
		ll1.addView(circularSeekbar1);
		circularSeekbar1.invalidate();
		circularSeekbar2 = new CircularSeekBar2(this);
		// The distance arc runs from 0 to 30 and the star arc from 0 to 5; the rate arc maximum is
		// set later in setseekbar1 once the table range is known.
		circularSeekbar2.setMaxProgress(30);
		ll2.addView(circularSeekbar2);
		circularSeekbar2.invalidate();
		circularSeekbar3 = new CircularSeekBar3(this);
		circularSeekbar3.setMaxProgress(5);
		ll3.addView(circularSeekbar3);
		circularSeekbar3.invalidate();
		addlistener();
	}

	/**
	 * touch listener call to each seekbar
	 */
	private void addlistener() {
		midtxt.setOnClickListener(this);
		circularSeekbar1
				.setSeekBarChangeListener(new CircularSeekBar1.OnSeekChangeListener() {

					@Override
					public void onProgressChange(CircularSeekBar1 view,
							int newProgress) {
						// These listeners only record the chosen maximum; filtering waits for the
						// touch release.
						maxRate = view.getProgress();
						Log.d("Rate Arc Seeked to", "" + view.getProgress());
					}

				});
		circularSeekbar2
				.setSeekBarChangeListener(new CircularSeekBar2.OnSeekChangeListener() {

					@Override
					public void onProgressChange(CircularSeekBar2 view,
							int newProgress) {
						maxDistance = view.getProgress();
						Log.d("Distance Arc Seeked to", "" + view.getProgress());
					}

				});
		circularSeekbar3
				.setSeekBarChangeListener(new CircularSeekBar3.OnSeekChangeListener() {

					@Override
					public void onProgressChange(CircularSeekBar3 view,
							int newProgress) {
						maxStarRating = view.getProgress();
						Log.d("Star Arc Seeked to", "" + view.getProgress());
					}

				}); 

		// Filtering starts only when the touch is released and no other
		// filter task is running
		circularSeekbar1.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					// ACTION_UP starts filtering once per release; returning false lets the
					// seekbar still handle the touch itself.
					if (!isProcessing) {
						new Loader_seekbar1().execute();

					}
					break;
				}
				return false;
			}
		});

		circularSeekbar2.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					if (!isProcessing) {
						new Loader_seekbar2().execute();

					}
					break;
				}
				return false;
			}
		});

		circularSeekbar3.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					if (!isProcessing) {
						new Loader_seekbar3().execute();

					}

					break;
				}
				return false;
			}
		});

	}

	/**
	 * Setting the minimum and maximum range to the seek bar and calculating the
	 * angle with one logic and setting the angle to the sekbar of moving ring
	 * and invalidate to clear the circle
	 */
	public void setseekbar1() {
		circularSeekbar1.setMaxProgress((int) MyApplication.maximumRate + 2000);

		// The rate arc spans from minimumRate to maximumRate + 2000, matching the max progress set
		// above; e.g. min 1000, max 5000 gives ratex 6000, so a selected span of 3000 draws an
		// angle of 180 degrees.
		int ratex = (int) (MyApplication.maximumRate + 2000 - MyApplication.minimumRate);
		// The int result of getMaxRate() - getMinRate() truncates any fractional part before the
		// angle is worked out.
		int ratey = MyApplication.hotellistdetail.getMaxRate()
				- MyApplication.hotellistdetail.getMinRate();
		MyApplication.flag = 1;
		// The angle is the selected span as a share of the whole arc span, scaled to 360 degrees;
		// ratex of zero makes the float division give Infinity or NaN rather than throw.
		angle1 = (float) (ratey * 360) / ratex;
		Log.e("angle 1 ", "" + angle1);

		circularSeekbar1.setAngle(angle1);
		circularSeekbar1.invalidate();

	}

	/**
	 * Setting the minimum and maximum range to the seek bar and calculating the
	 * angle with one logic and setting the angle to the sekbar of moving ring
	 * and invalidate to clear the circle
	 */
	@SuppressWarnings("static-access")
	public void setseekbar2() {
		// The distance arc span is widened by 5 beyond the table maximum; e.g. min 0, max 25 gives
		// distancex 30, so a selected span of 15 draws 180 degrees.
		int distancex = (int) (MyApplication.maximumDistance + 5 - MyApplication.minimumDistance);
		int distancey = MyApplication.hotellistdetail.getMaxDistance()
				- MyApplication.hotellistdetail.getMinDistance();
		MyApplication.flag = 1;
		angle2 = (float) (distancey * 360) / distancex;
		Log.e("angle 2 ", "" + angle2);
		circularSeekbar2.setAngle(angle2);
		circularSeekbar2.invalidate();

	}

	/**
	 * Setting the minimum and maximum range to the seek bar and calculating the
	 * angle with one logic and setting the angle to the sekbar of moving ring
	 * and invalidate to clear the circle
	 */
	@SuppressWarnings("static-access")
	public void setseekbar3() {
		// The star arc always ends at 5, matching setMaxProgress(5); e.g. lowest rating 1 gives
		// starx 4, so a selected span of 2 draws 180 degrees. A lowest rating of 5 makes starx
		// zero.
		int starx = (int) (5 - MyApplication.minimumStarrating);
		int stary = MyApplication.hotellistdetail.getMaxStarRating()
				- MyApplication.hotellistdetail.getMinStarRating();
		MyApplication.flag = 1;
		angle3 = (float) (stary * 360) / starx;
		Log.e("angle 3 ", "" + angle3);
		circularSeekbar3.setAngle(angle3);
		circularSeekbar3.invalidate();

	}

	/**
	 * update the UI as par the action the action are performed and this will
	 * set the value to the text view of the corresponding seekbar
	 * 
	 * @param rate
	 *            boolean type
	 * @param distance
	 *            boolean type
	 * @param starrating
	 *            boolean type
	 */
	@SuppressWarnings("static-access")
	private void updateUI(boolean rate, boolean distance, boolean starrating) {
		// The total shown is the row count from the last bounds query, and it is also stored for
		// the hotel list screen.
		midtxt.setText("" + MyApplication.hotellistdetail.getTotalCount());
		MyApplication.LoadHotelsCount = MyApplication.hotellistdetail
				.getTotalCount();
		// When a flag is false the end label shows the value the user picked on that arc rather
		// than the table maximum.
		if (rate == true) {
			range1strttxt.setText(""
					+ MyApplication.hotellistdetail.getMinRate());
			range1endtxt.setText(""
					+ MyApplication.hotellistdetail.getMaxRate());
		} else if (rate == false) {
			range1strttxt.setText(""
					+ MyApplication.hotellistdetail.getMinRate());
			range1endtxt.setText("" + maxRate);
		}
		if (distance == true) {
			range2strttxt.setText(""
					+ MyApplication.hotellistdetail.getMinDistance());
			range2endtxt.setText(""
					+ MyApplication.hotellistdetail.getMaxDistance());
		} else if (distance == false) {
			range2strttxt.setText(""
					+ MyApplication.hotellistdetail.getMinDistance());
			range2endtxt.setText("" + maxDistance);
		}
		if (starrating == true) {
			range3strttxt.setText(""
					+ MyApplication.hotellistdetail.getMinStarRating());
			range3endtxt.setText(""
					+ MyApplication.hotellistdetail.getMaxStarRating());
		} else if (starrating == false) {
			range3strttxt.setText(""
					+ MyApplication.hotellistdetail.getMinStarRating());
			range3endtxt.setText("" + maxStarRating);
		}

	}

	/**
	 * get the following details from the db and set them to
	 * MyApplication.hotellistdetail.
	 * 
	 * @param fromFilter
	 *            Boolean type
	 * @param isRate
	 *            Boolean type
	 * @param isDistance
	 *            Boolean type
	 * @param isStar
	 *            Boolean type
	 */
	@SuppressWarnings("static-access")
	public void getMinimumMaximumValueAndTotalCount(boolean fromFilter,
			boolean isRate, boolean isDistance, boolean isStar) {
		String strSQL = "";
		// With fromFilter true the bounds come from the filtered table written by filterHotelList; with
		// fromFilter false they come from the full SearchHotelList and also reset the global minimum and
		// maximum ranges that the arcs are scaled to.
		if (fromFilter) {
			strSQL = "SELECT Max(MaxRate) AS 'HighestRate', Min(MinRate) AS 'LowestRate', Max(MaxStarRating) AS 'HighestRating', Min(MinStarRating) AS 'LowestRating', Max(Distance) AS 'HighestDistance', Min(Distance) AS 'LowestDistance', COUNT(*) AS 'TotalCount' "
					+ " FROM " + TABLE_NAME_Filter;
		} else {
			strSQL = "SELECT Max(MaxRate) AS 'HighestRate', Min(MinRate) AS 'LowestRate', Max(MaxStarRating) AS 'HighestRating', Min(MinStarRating) AS 'LowestRating', Max(Distance) AS 'HighestDistance', Min(Distance) AS 'LowestDistance', COUNT(*) AS 'TotalCount' "
					+ " FROM " + "SearchHotelList";
		}
		Log.e("Query in minmaxvalue", strSQL);
		Cursor cursor;
		cursor = database.rawQuery(strSQL, null);
		Log.d("Count cursor minmaxvalueandtotalcountfromfilter", ""
				+ cursor.getCount());
		// The aggregate query always returns exactly one row, even on an empty table, where the
		// Min and Max columns are NULL and getFloat reads them as 0.
		cursor.moveToFirst();
		// A false flag keeps the user's chosen maximum for that seekbar instead of overwriting it
		// with the table maximum, so the arc just moved is not reset by its own filter.
		if (isRate) {
			detailRate(cursor, 1);
		} else {
			detailRate(cursor, 0);
		}
		if (isDistance) {
			detailDistance(cursor, 1);
		} else {
			detailDistance(cursor, 0);
		}
		if (isStar) {
			detailStar(cursor, 1);
		} else {
			detailStar(cursor, 0);
		}
		MyApplication.hotellistdetail.setTotalCount(cursor.getFloat(cursor
				.getColumnIndex("TotalCount")));
		// Only the initial load over the full list sets the global bounds; later filter passes
		// leave them alone so each arc's scale stays fixed.
		if (!fromFilter) {
			MyApplication.maximumRate = cursor.getFloat(cursor
					.getColumnIndex("HighestRate"));
			MyApplication.maximumDistance = cursor.getFloat(cursor
					.getColumnIndex("HighestDistance"));
			MyApplication.maximumStarrating = cursor.getFloat(cursor
					.getColumnIndex("HighestRating"));
			MyApplication.minimumRate = cursor.getFloat(cursor
					.getColumnIndex("LowestRate"));
			MyApplication.minimumDistance = cursor.getFloat(cursor
					.getColumnIndex("LowestDistance"));
			MyApplication.minimumStarrating = cursor.getFloat(cursor
					.getColumnIndex("LowestRating"));

		}
		cursor.close();

	}

	/**
	 * set the rate range of MyApplication.hotellistdetail
	 * 
	 * @param cursor
	 *            cursor type
	 * @param flag
	 *            integer type
	 */
	public void detailRate(Cursor cursor, int flag) {
		if (flag == 1) {
			MyApplication.hotellistdetail.setMaxRate(cursor.getFloat(cursor
					.getColumnIndex("HighestRate")));
		} else if (flag == 0) {
			MyApplication.hotellistdetail.setMaxRate(maxRate);
		}
		MyApplication.hotellistdetail.setMinRate(cursor.getFloat(cursor
				.getColumnIndex("LowestRate")));
	}

	/**
	 * set the distance range of MyApplication.hotellistdetail
	 * 
	 * @param cursor
	 *            cursor type
	 * @param flag
	 *            integer type
	 */
	public void detailDistance(Cursor cursor, int flag) {
		if (flag == 1) {
			MyApplication.hotellistdetail.setMaxDistance(cursor.getFloat(cursor
					.getColumnIndex("HighestDistance")));
		} else if (flag == 0) {
			MyApplication.hotellistdetail.setMaxDistance(maxDistance);
		}
		MyApplication.hotellistdetail.setMinDistance(cursor.getFloat(cursor
				.getColumnIndex("LowestDistance")));
	}

	/**
	 * set the star rating range of MyApplication.hotellistdetail
	 * 
	 * @param cursor
	 *            cursor type
	 * @param flag
	 *            integer type
	 */
	public void detailStar(Cursor cursor, int flag) {
		if (flag == 1) {
			MyApplication.hotellistdetail.setMaxStarRating(cursor.getFloat(cursor
					.getColumnIndex("HighestRating")));
		} else if (flag == 0) {
			MyApplication.hotellistdetail.setMaxStarRating(maxStarRating);
		}
		MyApplication.hotellistdetail.setMinStarRating(cursor.getFloat(cursor
				.getColumnIndex("LowestRating")));
	}

	/**
	 * fetches the hotels matching the given range from the db, stores them in
	 * MyApplication.hotellistfilter and rewrites the filter table with them
	 * 
	 * @param minValue
	 *            integer type
	 * @param maxValue
	 *            double type
	 * @param isPrice
	 *            boolean type
	 * @param isDistance
	 *            boolean Type
	 * @param isStarRating
	 *            boolean Type
	 */
	public void filterHotelList(int minValue, double maxValue,
			boolean isPrice, boolean isDistance, boolean isStarRating) {
		// get param and construct query string
		String strSQL = null;
		// clear the previous filter result
		if (MyApplication.hotellistfilter.size() > 0) {
			MyApplication.hotellistfilter.clear();
		}
		if (isPrice == true) {
			// Values are joined into the SQL text directly; minValue and maxValue come from the
			// seekbar and stored ranges, not from typed input.
			strSQL = "SELECT *FROM SearchHotelList WHERE MinRate >= "
					+ minValue + " AND MaxRate <= " + maxValue
					+ " ORDER BY Distance";
		} else if (isDistance == true) {
			strSQL = "SELECT *FROM SearchHotelList WHERE Distance >= "
					+ minValue + " AND Distance <= " + maxValue
					+ " ORDER BY Distance";
		} else if (isStarRating == true) {
			strSQL = "SELECT *FROM SearchHotelList WHERE MinStarRating >= "
					+ minValue + " AND MaxStarRating <= " + maxValue
					+ " ORDER BY Distance";
		}
		Log.e("Query in filter", strSQL);
		Cursor cursor;
		cursor = database.rawQuery(strSQL, null);
		Log.d("Count cursor filter", "" + cursor.getCount());
		cursor.moveToFirst();
		// The cursor is walked by count instead of by moveToNext's result, so it relies on
		// moveToFirst having been called and the count staying fixed.
		for (int i = 0; i < cursor.getCount(); i++) {
			HotelListFilter filterdetails = new HotelListFilter();
			if (cursor.getInt(cursor.getColumnIndex("HotelID")) != 0)
				filterdetails.setHotelID(cursor.getInt(cursor
						.getColumnIndex("HotelID")));
			else
				filterdetails.setHotelID(0);
			// An empty or missing text takes its not-available default.
			if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("HotelName"))))
				filterdetails.setHotelName(cursor.getString(cursor
						.getColumnIndex("HotelName")));
			else
				filterdetails.setHotelName("Hotel Name Not Available");
			if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("Hotel_image"))))
				filterdetails.setHotelImage(cursor.getString(cursor
						.getColumnIndex("Hotel_image")));
			else
				filterdetails.setHotelImage("Hotel Image Not Available");
			if (cursor.getFloat(cursor.getColumnIndex("MinRate")) != 0)
				filterdetails.setMinRate(cursor.getFloat(cursor
						.getColumnIndex("MinRate")));
			else
				filterdetails.setMinRate(0);
			if (cursor.getFloat(cursor.getColumnIndex("MaxRate")) != 0)
				filterdetails.setMaxRate(cursor.getFloat(cursor
						.getColumnIndex("MaxRate")));
			else
				filterdetails.setMaxRate(0);
			if (cursor.getFloat(cursor.getColumnIndex("MinStarRating")) != 0)
				filterdetails.setMinStarRating(cursor.getFloat(cursor
						.getColumnIndex("MinStarRating")));
			else
				filterdetails.setMinStarRating(0);
			if (cursor.getFloat(cursor.getColumnIndex("MaxStarRating")) != 0)
				filterdetails.setMaxStarRating(cursor.getFloat(cursor
						.getColumnIndex("MaxStarRating")));
			else
				filterdetails.setMaxStarRating(0);
			if (cursor.getFloat(cursor.getColumnIndex("Distance")) != 0)
				filterdetails.setDistance(cursor.getFloat(cursor
						.getColumnIndex("Distance")));
			else
				filterdetails.setDistance(0);
			if (cursor.getFloat(cursor.getColumnIndex("TripAdvisorRating")) != 0)
				filterdetails.setTripAdvisorRating(cursor.getFloat(cursor
						.getColumnIndex("TripAdvisorRating")));
			else
				filterdetails.setTripAdvisorRating(0);
			if (cursor.getDouble(cursor.getColumnIndex("Latitude")) != 0)
				filterdetails.setLatitude(cursor.getDouble(cursor
						.getColumnIndex("Latitude")));
			else
				filterdetails.setLatitude(0);
			if (cursor.getDouble(cursor.getColumnIndex("Longitude")) != 0)
				filterdetails.setLongitude(cursor.getDouble(cursor
						.getColumnIndex("Longitude")));
			else
				filterdetails.setLongitude(0);
			if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("Address1"))))
				filterdetails.setAddress1(cursor.getString(cursor
						.getColumnIndex("Address1")));
			else
				filterdetails.setAddress1("Address1 Not Available");
			if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("Address2"))))
				filterdetails.setAddress2(cursor.getString(cursor
						.getColumnIndex("Address2")));
			else
				filterdetails.setAddress2("Address2 Not Available");
			if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("City"))))
				filterdetails.setCity(cursor.getString(cursor
						.getColumnIndex("City")));
			else
				filterdetails.setCity("City Not Available");

			MyApplication.hotellistfilter.add(filterdetails);
			cursor.moveToNext();
		}
		cursor.close();
		long count = 0;
		// The filter table is emptied and rebuilt from the in-memory list, so it always mirrors
		// the latest single filter rather than combining filters.
		if (database.delete(TABLE_NAME_Filter, null, null) != -1) {
			for (int i = 0; i < MyApplication.hotellistfilter.size(); i++) {
				ContentValues cv = new ContentValues();
				cv.put("HotelID", MyApplication.hotellistfilter.get(i)
						.getHotelID());
				cv.put("HotelName", MyApplication.hotellistfilter.get(i)
						.getHotelName());
				cv.put("Hotel_image", MyApplication.hotellistfilter.get(i)
						.getHotelImage());
				cv.put("MinRate", MyApplication.hotellistfilter.get(i)
						.getMinRate());
				cv.put("MaxRate", MyApplication.hotellistfilter.get(i)
						.getMaxRate());
				cv.put("MinStarRating", MyApplication.hotellistfilter.get(i)
						.getMinStarRating());
				cv.put("MaxStarRating", MyApplication.hotellistfilter.get(i)
						.getMaxStarRating());
				cv.put("TripAdvisorRating", MyApplication.hotellistfilter
						.get(i).getTripAdvisorRating());
				cv.put("Distance", MyApplication.hotellistfilter.get(i)
						.getDistance());
				cv.put("Latitude", MyApplication.hotellistfilter.get(i)
						.getLatitude());
				cv.put("Longitude", MyApplication.hotellistfilter.get(i)
						.getLongitude());
				cv.put("Address1", MyApplication.hotellistfilter.get(i)
						.getAddress1());
				cv.put("Address2", MyApplication.hotellistfilter.get(i)
						.getAddress2());
				cv.put("City", MyApplication.hotellistfilter.get(i).getCity());
				// Only the row id of the last insert is kept in count; -1 there means that last
				// insert failed.
				count = database.insert(TABLE_NAME_Filter, null, cv);
			}
			Log.e("Count after adding the data in filter", count + "");
		} else {
			Toast.makeText(this, "Error in Deletion in Filter",
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * When user clicks the done button the activity is closed
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.img_terms_of_use) {
			finish();
		}
	}

	/**
	 * Async class1 for calling the inbackground task for calll the method and
	 * pass different param after the process done call the other method of the
	 * UI
	 */
	class Loader_seekbar1 extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			Log.e("Async 1", "Async 1");
			isProcessing = true;
			refresh.setVisibility(View.VISIBLE);
			refresh.startAnimation(animRotate);
			midtxt.setVisibility(View.INVISIBLE);
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			filterHotelList(MyApplication.hotellistdetail.getMinRate(),
					maxRate, true, false, false);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			isProcessing = false;
			// Bounds are reread from the filtered table with the rate maximum left as chosen, then
			// only the other two arcs are redrawn so the arc the user moved keeps its position.
			getMinimumMaximumValueAndTotalCount(true, false, true, true);
			setseekbar2();
			setseekbar3();
			updateUI(false, true, true);
			refresh.clearAnimation();
			animRotate.cancel();
			animRotate.reset();
			refresh.setVisibility(View.GONE);
			midtxt.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Async class2 for calling the inbackground task for calll the method and
	 * pass different param after the process done call the other method of the
	 * UI
	 */
	class Loader_seekbar2 extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			isProcessing = true;
			refresh.setVisibility(View.VISIBLE);
			refresh.startAnimation(animRotate);
			midtxt.setVisibility(View.INVISIBLE);
			Log.e("Async 2", "Async 2");
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(Void... params) {
			filterHotelList(MyApplication.hotellistdetail.getMinDistance(),
					maxDistance, false, true, false);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			isProcessing = false;
			// Same pattern as the rate loader: distance maximum stays as chosen, rate and star
			// arcs are rescaled to the filtered result.
			getMinimumMaximumValueAndTotalCount(true, true, false, true);
			setseekbar1();
			setseekbar3();
			updateUI(true, false, true);
			refresh.clearAnimation();
			animRotate.cancel();
			animRotate.reset();
			refresh.setVisibility(View.GONE);
			midtxt.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Async class3 for calling the inbackground task for calll the method and
	 * pass different param after the process done call the other method of the
	 * UI
	 */
	class Loader_seekbar3 extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			Log.e("Async 3", "Async 3");
			isProcessing = true;
			refresh.setVisibility(View.VISIBLE);
			refresh.startAnimation(animRotate);
			midtxt.setVisibility(View.INVISIBLE);
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			filterHotelList(MyApplication.hotellistdetail.getMinStarRating(),
					maxStarRating, false, false, true);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			isProcessing = false;
			// Same pattern: star maximum stays as chosen, rate and distance arcs are rescaled to
			// the filtered result.
			getMinimumMaximumValueAndTotalCount(true, true, true, false);
			setseekbar1();
			setseekbar2();
			updateUI(true, true, false);
			refresh.clearAnimation();
			animRotate.cancel();
			animRotate.reset();
			refresh.setVisibility(View.GONE);
			midtxt.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {

	}

	@Override
	public void initComponents() {

	}

	@Override
	public void addListener() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (database != null)
			database.close();
	}

}

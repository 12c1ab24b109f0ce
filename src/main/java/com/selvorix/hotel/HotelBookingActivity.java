/*
 * Collects a stay request (check-in and check-out dates, a room count, and per-room adult, child
 * and child-age choices), stores it on the application object and then opens the listing screen.
 * onCreate finds the views in initComponents and then attaches listeners in addListener, and
 * onClick dispatches every button. The date dialogs feed setCheckIn and setCheckOut, which keep
 * the numeric date fields and the displayed text in step. Add Rooms rebuilds one card of spinners
 * per room, and Book reads those spinners back into RoomObjects. While the banner ad fails to
 * load, a timer cycles local banner images, and the ad view's click handler maps the rotation
 * counter to a link.
 */
package com.selvorix.hotel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.selvorix.amritsar.MyApplication;
import com.selvorix.amritsar.MyFragment;
import com.selvorix.amritsar.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.korovyansk.android.slideout.SlideoutActivity;

import constantcodes.Constants;
import constantcodes.DateTimePicker;

import customactivity.BaseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import pojo.RoomObjects;

/**
 * Shares its view fields, spinner arrays and date fields between the click handlers, the dialog
 * callbacks and the per-room listeners, so they are all rebuilt or overwritten in place rather
 * than passed around.
 */
public class HotelBookingActivity extends BaseActivity implements OnClickListener {
	EditText edtnoofrooms, edtCheckIn, edtCheckOut;
	ImageButton btnCheckIn, btnCheckout, btnBook, btnAddRooms;
	Button btnBack;
	Spinner spnSelect;
	Calendar calender;
	Context context;
	int NoOfRooms;
	InputMethodManager immcheckin;
	/**
	 * These five arrays are indexed by room number, from 0 to NoOfRooms - 1, and are recreated
	 * each time Add Rooms is pressed.
	 */
	Spinner[] NoOfAdult;
	Spinner[] NoOfChild;
	Spinner[] Child1, Child2, Child3;
	TextView[] childage;
	Activity activity;
	SlideoutActivity sa;
	static public ProgressBar pd1;
	LinearLayout[] llmain;
	LinearLayout tblroom;
	TextView txt_title_bar;
	String ChildAge;
	/**
	 * Reset to false in onResume.
	 */
	boolean cIn = false, cOut = false;
	private AdView adView;

	/**
	 * Set by the ad listener; the ad view's click handler opens a fallback link only while this is
	 * false.
	 */
	private boolean isAdLoaded = false;
	private Timer mTimer;
	private MyTimerTask myTask;
	/**
	 * Index of the next fallback banner that MyTimerTask will show. It is read on the timer thread
	 * and in the click handler.
	 */
	int adposition = 0;

	int mYear;
	int mMonth;
	int mDay;
	/**
	 * Numeric check-in date as picked, with a Calendar-style month from 0 to 11. The checkout
	 * dialog derives its starting date from these fields.
	 */
	int mcheckinYear;
	int mcheckinMonth;
	int mcheckinDay;

	int mcheckoutYear;
	int mcheckoutMonth;
	int mcheckoutDay;
	/**
	 * Tells the dialogs whether the numeric date fields hold a picked value or still hold their
	 * default of zero.
	 */
	boolean isCheckinSet = false;
	boolean isCheckoutset = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content; the platform
		// rejects the request afterwards.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_hotelbooking);

		// The custom title layout can only be installed once the content view exists, so this has
		// to follow setContentView.
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_layout);

		context = HotelBookingActivity.this;
		activity = this;
		sa = new SlideoutActivity();

		((MyApplication) getApplicationContext()).addActivity(this);

		// initComponents must run first because addListener attaches listeners to the views it
		// finds; reversing the order would hit null fields.
		initComponents();
		addListener();
		Constants.CurrentClass = "Hotels";
		txt_title_bar.setText("Hotels");

		// Today's date is captured here but is not used by the picker dialogs, which start from
		// the check-in fields instead.
		calender = Calendar.getInstance();
		mYear = calender.get(Calendar.YEAR);
		mMonth = calender.get(Calendar.MONTH);
		mDay = calender.get(Calendar.DATE);

		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

	}

	@Override
	public void initComponents() {
		immcheckin = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		txt_title_bar = (TextView) findViewById(R.id.txt_title_bar);
		btnBack = (Button) findViewById(R.id.sample_button);
		btnBack.setVisibility(View.VISIBLE);
		edtnoofrooms = (EditText) findViewById(R.id.edtNOofroom);
		edtCheckIn = (EditText) findViewById(R.id.edtChkIn);
		edtCheckOut = (EditText) findViewById(R.id.edtCheckOut);
		btnCheckIn = (ImageButton) findViewById(R.id.btnCheckIn);
		btnCheckout = (ImageButton) findViewById(R.id.btnCheckOut);
		btnBook = (ImageButton) findViewById(R.id.img_terms_of_use);
		// Book stays hidden until Add Rooms has built the room cards. Otherwise the booking branch
		// would read spinner arrays that do not exist yet.
		btnBook.setVisibility(View.INVISIBLE);
		btnBook.setBackgroundResource(R.drawable.btn_customedone_click);
		btnAddRooms = (ImageButton) findViewById(R.id.btnAddRooms);
		tblroom = (LinearLayout) findViewById(R.id.tblRoomObjects);

		if (edtnoofrooms.isPressed()) {
			btnBook.setVisibility(View.INVISIBLE);
		}
		adView = (AdView) this.findViewById(R.id.MyAdView);

		// The ad request is issued straight away; the listener below is attached after loadAd, so
		// it only sees callbacks that arrive later.
		AdRequest adRequest = new AdRequest.Builder().build();

		adView.loadAd(adRequest);

		adView.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				isAdLoaded = false;
				Log.e("Error", "" + errorCode);

				// rotate the built-in fallback banners until an ad loads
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

				// A successful load stops the rotation, so the real ad is no longer painted over
				// by fallback backgrounds.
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
				// When a real ad is loaded, the click belongs to the ad itself and this handler
				// does nothing.
				if (isAdLoaded == false) {
					Log.e("onclick_addview", "onclick_addview");
					// adposition has already moved past the banner being shown. For example, after
					// the task paints banner index 0 the counter is 1, so a click opens the link
					// in the first branch.
					if (adposition == 1) {

						Intent i = new Intent(Intent.ACTION_VIEW,
								Uri.parse("http://www.vendor.example/selvorix"));

						startActivity(i);

					} else if (adposition == 2) {

						Intent i = new Intent(Intent.ACTION_VIEW,
								Uri.parse("http://www.vendor.example/mynino"));
						startActivity(i);

					} else if (adposition == 0 || adposition == 3) {
						Intent i = new Intent(Intent.ACTION_VIEW,
								Uri.parse("http://www.vendor.example/"));
						startActivity(i);
					}

				}
			}
		});

	}

	@Override
	public void addListener() {
		btnCheckIn.setOnClickListener(this);
		btnCheckout.setOnClickListener(this);
		btnBook.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		btnAddRooms.setOnClickListener(this);
		// Any edit to the room count hides Book. The user then has to press Add Rooms again, which
		// rebuilds the spinner arrays for the new count before they can be read.
		edtnoofrooms.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				btnBook.setVisibility(View.INVISIBLE);

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				btnBook.setVisibility(View.INVISIBLE);

			}

			@Override
			public void afterTextChanged(Editable s) {

				btnBook.setVisibility(View.INVISIBLE);
			}
		});

	}

	@SuppressWarnings("deprecation")
	@Override
	// Trap the Back-Button.
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Opens the slide-out menu screen the same way as the back button in the title bar, with
		// no transition animation. The event is then passed to super so the default back handling
		// still follows.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			int padding_in_dp = 40;
			// Converts the 40 dp menu offset to pixels for the current screen density. For
			// example, at a density of 2.0 the offset is 80 px.
			int padding_in_px = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, padding_in_dp, getResources()
							.getDisplayMetrics());
			SlideoutActivity.prepare(activity, R.id.inner_content,
					padding_in_px);

			startActivity(new Intent(context, MyFragment.class));

			overridePendingTransition(0, 0);

		}
		return super.onKeyDown(keyCode, event);
	}

	public void showDateTimeDialog() {
		// Builds a fresh dialog each time. The picker only starts on the previous check-in date
		// once one has been chosen; before that it keeps its own default.
		final Dialog mDateTimeDialog = new Dialog(this);
		final RelativeLayout mDateTimeDialogView = (RelativeLayout) this
				.getLayoutInflater()
				.inflate(R.layout.popup_datetimepicker, null);
		final DateTimePicker dateTimePicker = (DateTimePicker) mDateTimeDialogView
				.findViewById(R.id.datetimepicker);
		if (isCheckinSet) {
			dateTimePicker.reset(false, mcheckinYear, mcheckinMonth,
					mcheckinDay);
		}

		mDateTimeDialogView.findViewById(R.id.textview_datepicker_ok)
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// clearFocus is called before the picker is read, so a value still being
						// edited in a picker field is committed before get is called.
						dateTimePicker.clearFocus();
						mDateTimeDialog.dismiss();
						setCheckIn(dateTimePicker.get(Calendar.YEAR),
								dateTimePicker.get(Calendar.MONTH),
								dateTimePicker.get(Calendar.DAY_OF_MONTH) );
						// A new check-in date clears the shown checkout date, so the user must
						// pick a checkout again to match it.
						edtCheckOut.setText("");

					}
				});
		mDateTimeDialogView.findViewById(R.id.textview_datepicker_cancel)
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						mDateTimeDialog.cancel();
					}
				});
		mDateTimeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDateTimeDialog.setContentView(mDateTimeDialogView);
		mDateTimeDialog.show();
		// Touching outside the dialog does nothing, but the back key still cancels it, and cancel
		// leaves every date field unchanged.
		mDateTimeDialog.setCanceledOnTouchOutside(false);
		mDateTimeDialog.setCancelable(true);
	}

	public void showDateTimeDialogCheckout() {

		final Dialog mDateTimeDialog = new Dialog(this);
		final RelativeLayout mDateTimeDialogView = (RelativeLayout) this
				.getLayoutInflater()
				.inflate(R.layout.popup_datetimepicker, null);
		final DateTimePicker dateTimePicker = (DateTimePicker) mDateTimeDialogView
				.findViewById(R.id.datetimepicker);
		// Both branches pass the check-in day plus one as the second date triple. The first triple
		// is the earlier checkout if one was picked, and otherwise the day after check-in.
		if (isCheckoutset) {
			dateTimePicker.resetOut(false, mcheckoutYear, mcheckoutMonth,
					mcheckoutDay,mcheckinYear,mcheckinMonth,mcheckinDay + 1);
		} else {
			dateTimePicker.resetOut(false, mcheckinYear, mcheckinMonth,
					mcheckinDay + 1,mcheckinYear,mcheckinMonth,mcheckinDay + 1);
		}
		mDateTimeDialogView.findViewById(R.id.textview_datepicker_ok)
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Confirms the checkout through setCheckOut only; unlike the check-in
						// dialog, nothing else is cleared.
						dateTimePicker.clearFocus();
						mDateTimeDialog.dismiss();
						setCheckOut(dateTimePicker.get(Calendar.YEAR),
								dateTimePicker.get(Calendar.MONTH),
								dateTimePicker.get(Calendar.DAY_OF_MONTH) );
					}
				});
		mDateTimeDialogView.findViewById(R.id.textview_datepicker_cancel)
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						mDateTimeDialog.cancel();
					}
				});
		mDateTimeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDateTimeDialog.setContentView(mDateTimeDialogView);
		mDateTimeDialog.show();
		mDateTimeDialog.setCanceledOnTouchOutside(false);
		mDateTimeDialog.setCancelable(true);
	}

	public void setCheckIn(int year, int monthOfYear, int dayOfMonth) {
		// Keeps the numeric fields that the checkout dialog relies on in step with the text the
		// user sees.
		isCheckinSet = true;
		mcheckinYear = year;
		mcheckinMonth = monthOfYear;
		mcheckinDay = dayOfMonth;

		// Calendar months start at 0, so one is added for display. For example, monthOfYear 0 and
		// dayOfMonth 5 are shown as 1/5 followed by a slash and the year.
		String ChkInDate = (monthOfYear + 1) + "/" + dayOfMonth + "/" + year;
		edtCheckIn.setText(ChkInDate.trim());
	}

	public void setCheckOut(int year, int monthOfYear, int dayOfMonth) {
		isCheckoutset = true;
		mcheckoutYear = year;
		mcheckoutMonth = monthOfYear;
		mcheckoutDay = dayOfMonth;
		Log.e("mcheckoutDay", "" + mcheckoutDay);
		// Uses the same month/day/year text format as check-in; this text is what Book later
		// stores.
		String ChkOutDate = (monthOfYear + 1) + "/" + dayOfMonth + "/" + year;
		edtCheckOut.setText(ChkOutDate.trim());
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}

		// Records on the application object that the hotel flow was last entered from this screen.
		MyApplication.hotelFromClass = "Booking";
		cIn = false;
		cOut = false;

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnCheckIn:
			showDateTimeDialog();
			break;

		case R.id.btnCheckOut:
			// Hides the keyboard that the room-count field may have opened, before the dialog or
			// the toast appears.
			immcheckin.hideSoftInputFromWindow(edtnoofrooms.getWindowToken(), 0);
			// Checkout depends on the check-in fields, so it is refused until the check-in text is
			// filled.
			if (edtCheckIn.getText().toString().equals("")) {
				showToast("Please select Check In date first");
				break;
			} else {
				showDateTimeDialogCheckout();
			}

			break;

		case R.id.btnAddRooms:
			// Clears any cards from an earlier press before a new set is built, so cards never
			// pile up.
			tblroom.removeAllViews();
			if (!edtnoofrooms.getText().toString().equals("")) {
				btnBook.setVisibility(View.VISIBLE);
				immcheckin.hideSoftInputFromWindow(
						edtnoofrooms.getWindowToken(), 0);
			}
			if (edtnoofrooms.getText().toString().length() > 0) {
				// Integer.valueOf throws NumberFormatException if the text is not a decimal
				// integer. A value of 0 builds no cards and leaves Book with an empty room list.
				NoOfRooms = Integer
						.valueOf(edtnoofrooms.getText().toString());
				((MyApplication) getApplicationContext())
						.setNoofRooms(NoOfRooms);
				NoOfAdult = new Spinner[NoOfRooms];
				NoOfChild = new Spinner[NoOfRooms];
				Child1 = new Spinner[NoOfRooms];
				Child2 = new Spinner[NoOfRooms];
				Child3 = new Spinner[NoOfRooms];
				childage = new TextView[NoOfRooms];
				llmain = new LinearLayout[NoOfRooms];
				// Each card gets several inner containers: a title area, a spacer, the adults
				// block, the children block and the child-age block.
				final LinearLayout[] llinner = new LinearLayout[NoOfRooms * 6];
				final TextView[] txtroomno = new TextView[NoOfRooms];
				for (int i = 0; i < NoOfRooms; i++) {
					llmain[i] = new LinearLayout(this);
					llmain[i].setOrientation(LinearLayout.VERTICAL);
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					// These margins only take effect because layoutParams is the one passed to
					// addView, which replaces the plain params set just below.
					layoutParams.setMargins(10, 10, 10, 10);
					llmain[i].setLayoutParams(new LayoutParams(
							LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT));

					llmain[i].setBackgroundResource(R.drawable.roundedrect);
					llmain[i].setPadding(20, 20, 20, 20);
					tblroom.addView(llmain[i], layoutParams);

					txtroomno[i] = new TextView(this);
					LinearLayout.LayoutParams layoutParamstxt = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					txtroomno[i].setText("Room " + (i + 1));
					txtroomno[i].setTextColor(Color.BLACK);
					txtroomno[i].setPadding(0, 0, 0, 10);
					txtroomno[i].setTypeface(Typeface.DEFAULT, Typeface.BOLD);
					llmain[i].addView(txtroomno[i]);

					llinner[i] = new LinearLayout(this);
					llinner[i].setOrientation(LinearLayout.VERTICAL);
					llinner[i].setLayoutParams(new LayoutParams(
							LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT));
					llmain[i].addView(llinner[i], layoutParamstxt);

					llinner[i + 2] = new LinearLayout(this);
					llinner[i + 2].setOrientation(LinearLayout.VERTICAL);
					llinner[i + 2].setLayoutParams(new LayoutParams(
							LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT));
					llinner[i + 2].setPadding(0, 0, 0, 10);
					llmain[i].addView(llinner[i + 2]);

					llinner[i + 3] = new LinearLayout(this);
					llinner[i + 3].setPadding(0, 0, 0, 10);
					llinner[i + 3].setOrientation(LinearLayout.VERTICAL);
					llinner[i + 3].setLayoutParams(new LayoutParams(
							LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT));
					llmain[i].addView(llinner[i + 3]);

					TextView txtselectadults = new TextView(this);
					txtselectadults.setText("No of adults");
					txtselectadults.setTextColor(Color.BLACK);
					llinner[i + 3].addView(txtselectadults);

					NoOfAdult[i] = new Spinner(this);
					NoOfAdult[i].setLayoutParams(new LayoutParams(
							LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT));
					// The room index in the tag lets code find a spinner again without keeping a
					// separate lookup.
					NoOfAdult[i].setTag("NoOfAdult" + i);
					NoOfAdult[i].setPrompt("No of adults");

					ArrayAdapter<CharSequence> adapter = ArrayAdapter
							.createFromResource(this, R.array.NoofAdults,
									android.R.layout.simple_spinner_item);
					adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

					NoOfAdult[i].setAdapter(adapter);
					llinner[i + 3].addView(NoOfAdult[i]);

					llinner[i + 4] = new LinearLayout(this);
					llinner[i + 4].setOrientation(LinearLayout.VERTICAL);
					llinner[i + 4].setLayoutParams(new LayoutParams(
							LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT));
					llmain[i].addView(llinner[i + 4]);

					TextView txtselectchilds = new TextView(this);
					txtselectchilds.setText("No of childs");
					txtselectchilds.setPadding(0, 10, 0, 10);
					txtselectchilds.setTextColor(Color.BLACK);
					llinner[i + 4].addView(txtselectchilds);

					NoOfChild[i] = new Spinner(this);
					NoOfChild[i].setLayoutParams(new LayoutParams(
							LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT));
					NoOfChild[i].setTag("NoOfChild" + i);
					NoOfChild[i].setPrompt("No of Childs");
					NoOfChild[i].setClickable(true);
					// The view id repeats the room index, so spinners in different cards can share
					// the same id.
					NoOfChild[i].setId(i);

					adapter = ArrayAdapter.createFromResource(this,
							R.array.NoofChild,
							android.R.layout.simple_spinner_item);

					adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

					NoOfChild[i].setAdapter(adapter);

					llinner[i + 4].addView(NoOfChild[i]);

					llinner[i + 5] = new LinearLayout(this);
					llinner[i + 5].setOrientation(LinearLayout.VERTICAL);
					llinner[i + 5].setLayoutParams(new LayoutParams(
							LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT));
					llmain[i].addView(llinner[i + 5]);

					childage[i] = new TextView(this);
					childage[i].setPadding(0, 10, 0, 10);
					childage[i].setTag("Child Age" + i);
					// The age label and the three age spinners start hidden. The children
					// spinner's listener reveals as many of them as there are children.
					childage[i].setVisibility(View.INVISIBLE);
					childage[i].setText("Child Age    ");
					childage[i].setTextColor(Color.BLACK);
					llinner[i + 5].addView(childage[i]);

					Child1[i] = new Spinner(this);
					Child1[i].setTag("Child1" + i);

					Child1[i].setPrompt("Child Age");
					Child1[i].setId(i);
					// Child1 briefly shares the children-count adapter; the listener swaps in the
					// age adapter once a child count is chosen.
					Child1[i].setAdapter(adapter);

					llinner[i + 5].addView(Child1[i]);
					Child1[i].setVisibility(View.INVISIBLE);

					Child2[i] = new Spinner(this);
					Child2[i].setTag("Child2" + i);
					Child2[i].setPrompt("Child Age");
					Child2[i].setId(i);

					llinner[i + 5].addView(Child2[i]);
					Child2[i].setVisibility(View.INVISIBLE);

					Child3[i] = new Spinner(this);
					Child3[i].setTag("Child3" + i);
					Child3[i].setPrompt("Child Age");
					llinner[i + 5].addView(Child3[i]);

					Child3[i].setVisibility(View.INVISIBLE);

				}

				// One age adapter is shared by every age spinner in every room.
				final ArrayAdapter<CharSequence> adapter1 = ArrayAdapter
						.createFromResource(this, R.array.age,
								android.R.layout.simple_spinner_item);
				adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

				// show as many child age spinners as children selected for the room
				for (int j = 0; j < NoOfRooms; j++) {

					// Spinners report a selection once their adapter is set, so this fires for
					// each room on first layout with position 0 and hides its age row.
					NoOfChild[j]
							.setOnItemSelectedListener(new OnItemSelectedListener() {

								@Override
								public void onItemSelected(
										AdapterView<?> parent, View selectedView,
										int position, long id) {

									// room index is the number after the "NoOfChild" tag prefix
									int k = Integer.valueOf(parent.getTag()
											.toString()
											.substring("NoOfChild".length()));
									if (position == 0) {
										childage[k]
												.setVisibility(View.GONE);
										Child1[k].setVisibility(View.GONE);
										Child2[k].setVisibility(View.GONE);
										Child3[k].setVisibility(View.GONE);
									} else if (position == 1) {
										childage[k]
												.setVisibility(View.VISIBLE);

										Child1[k]
												.setVisibility(View.VISIBLE);
										// Setting an adapter resets that spinner's selection, so
										// each new child count also resets the ages already shown.
										Child1[k].setAdapter(adapter1);
										Child2[k].setVisibility(View.GONE);

										Child3[k].setVisibility(View.GONE);
									} else if (position == 2) {
										childage[k]
												.setVisibility(View.VISIBLE);

										Child1[k]
												.setVisibility(View.VISIBLE);
										Child1[k].setAdapter(adapter1);
										Child2[k]
												.setVisibility(View.VISIBLE);
										Child2[k].setAdapter(adapter1);
										Child3[k].setVisibility(View.GONE);
									} else if (position == 3) {
										childage[k]
												.setVisibility(View.VISIBLE);

										Child1[k]
												.setVisibility(View.VISIBLE);
										Child1[k].setAdapter(adapter1);
										Child2[k]
												.setVisibility(View.VISIBLE);
										Child2[k].setAdapter(adapter1);
										Child3[k]
												.setVisibility(View.VISIBLE);
										Child3[k].setAdapter(adapter1);
									}

								}

								@Override
								public void onNothingSelected(
										AdapterView<?> parent) {

								}
							});

				}

			}
			break;

		case R.id.sample_button:
			int padding_in_dp1 = 40;
			int padding_in_px1 = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, padding_in_dp1,
					getResources().getDisplayMetrics());

			// Same slide-out menu opening as in onKeyDown, reached here from the title-bar back
			// button.
			SlideoutActivity.prepare(activity, R.id.inner_content,
					padding_in_px1);

			startActivity(new Intent(context, MyFragment.class));

			overridePendingTransition(0, 0);

			break;
		case R.id.img_terms_of_use:

			// The dates are stored as the displayed month/day/year text, not as the numeric
			// fields.
			MyApplication.setCheckinDate(edtCheckIn.getText().toString());
			MyApplication.setCheckoutDate(edtCheckOut.getText().toString());

			// Each room's choices become one RoomObjects entry in room order, with smoking
			// preference fixed to NS.
			ArrayList<RoomObjects> rooms = new ArrayList<>();
			for (int k = 0; k < NoOfRooms; k++) {
				RoomObjects rm = new RoomObjects();
				rm.SmokingPrefrence = "NS";
				rm.numberOfAdults = (String) NoOfAdult[k].getSelectedItem();
				rm.numberOfChildren = (String) NoOfChild[k].getSelectedItem();
				// Child ages are joined with commas, one per child. For example, two children aged
				// 4 and 7 give 4,7, and any other child count stores 0.
				if (rm.numberOfChildren.equalsIgnoreCase("1"))
					rm.childAges = Child1[k].getSelectedItem().toString();
				else if (rm.numberOfChildren.equalsIgnoreCase("2"))
					rm.childAges = Child1[k].getSelectedItem()
							+ ","
							+ Child2[k].getSelectedItem();
				else if (rm.numberOfChildren.equalsIgnoreCase("3"))
					rm.childAges = Child1[k].getSelectedItem()
							+ ","
							+ Child2[k].getSelectedItem()
							+ ","
							+ Child3[k].getSelectedItem();
				else
					rm.childAges = "0";

				rooms.add(rm);
			}
			((MyApplication) getApplicationContext())
					.setRoomsobject(rooms);
			if (edtCheckIn.getText().toString().equalsIgnoreCase("")) {
				showToast("Select check in date");
				break;
			} else if (edtCheckOut.getText().toString()
					.equalsIgnoreCase("")) {
				showToast("Select check out date");
				break;
			} else if (((MyApplication) getApplicationContext())
					.checkNetworkRechability()) {
				setupGAEvent(
						"HotelBooking Screen",
						getResources()
								.getString(
										R.string.ga_hotel_booking_screen_done_btn_action),
						getResources()
								.getString(
										R.string.ga_hotel_booking_screen_done_btn_lable));
				// The progress bar is stored in a static field and is shown just before the
				// listing screen starts.
				pd1 = (ProgressBar) this.findViewById(R.id.progressBar1);
				pd1.setVisibility(View.VISIBLE);
				Intent i = new Intent(HotelBookingActivity.this,
						HotelListingActivity.class);
				startActivity(i);
			} else {
				showNetworkAlert(R.string.alertDialogTitle, R.string.NoInternet,
						"Non finish");
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed already finishes this screen by default; the extra finish targets
		// the same instance, because activity is this.
		super.onBackPressed();
		activity.finish();

	}

	@Override
	protected void onPause() {
		// The ad is paused before super.onPause, and resumed after super.onResume.
		if (adView != null) {
			adView.pause();
		}

		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the fallback rotation so the timer thread no longer posts background changes to a
		// destroyed view.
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
	 * Takes a month from 1 to 12, unlike Calendar's 0-based months, and returns 0 for any other
	 * value. For example, 1900 is not a leap year because it is divisible by 100 but not by 400,
	 * so February gives 28, while 2000 gives 29.
	 */
	public int getmonth(int year, int month) {

		int days = 0;
		boolean isLeapYear = ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) ? true
				: false;
		switch (month) {
		case 1:
			days = 31;
			break;
		case 2:
			if (isLeapYear)
				days = 29;
			else
				days = 28;
			break;
		case 3:
			days = 31;
			break;
		case 4:
			days = 30;
			break;
		case 5:
			days = 31;
			break;
		case 6:
			days = 30;
			break;
		case 7:
			days = 31;
			break;
		case 8:
			days = 31;
			break;
		case 9:
			days = 30;
			break;
		case 10:
			days = 31;
			break;
		case 11:
			days = 30;
			break;
		case 12:
			days = 31;
			break;
		default:
			break;
		}
		return days;
	}

	// GA event tracking
	public void setupGAEvent(String categoryId, String actionId, String labelId) {
		// Sends one analytics event through the application's shared tracker; the booking branch
		// calls it with a fixed category and string-resource action and label.
		MyApplication
				.getGaTracker()
				.send(new HitBuilders.EventBuilder().setCategory(categoryId)
						.setAction(actionId).setLabel(labelId).build());
	}

	/**
	 * Runs on the Timer's background thread, so the view change is posted to the UI thread while
	 * the counter is advanced here.
	 */
	class MyTimerTask extends TimerTask {

		final int[] baner = { R.drawable.admob_1, R.drawable.admob_2,
				R.drawable.admob_3 };

		@Override
		public void run() {

			// The banner id is read into a final local before posting. The posted Runnable then
			// paints this banner, even though adposition moves on before it runs.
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

			// Wraps the counter after the last banner. With three banners it runs 0, 1, 2 and then
			// back to 0.
			if (adposition > baner.length - 1) {

				adposition = 0;
			}
		}
	}

}

/*
 * Builds a guest form for each room at runtime and, when the done button is tapped, collects it
 * into RoomObjects for the availability screen. The room count comes from MyApplication and sizes
 * every view array in initComponents; index i in those arrays always means room i. addListener
 * must run after initComponents, because its click handler and child-count listeners read those
 * arrays. Each RadioGroup's listener keeps the smoking choice in the radiogroup string array, and
 * each child-count spinner shows or hides its room's age spinners. After a valid submit the room
 * list is stored back on MyApplication and HotelRoomAvailibilityActivity is started.
 */
package com.selvorix.hotel;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.selvorix.amritsar.MyApplication;
import com.selvorix.amritsar.R;
import com.google.android.gms.analytics.HitBuilders;

import customactivity.BaseActivity;

import java.util.ArrayList;

import pojo.HotelInfo;
import pojo.RoomObjects;

/**
 * Relies on BaseActivity for setHotelInfo, showAlert and showNetworkAlert, which are called here
 * but not defined in this class.
 */
public class HotelRoomAvailabilityCheckActivity extends BaseActivity {

	private HotelInfo hotelinfo;
	private ImageButton btnBook;
	/**
	 * One group per room; each group's view id is set to its room index so its change listener can
	 * write radiogroup[id].
	 */
	private RadioGroup SmokongPrefrence[];
	/**
	 * Child1 to Child3 are the per-room age spinners, shown one, two or three at a time according
	 * to the child count.
	 */
	private Spinner NoOfAdult[], NoOfChild[], Child1[], Child2[], Child3[];
	private TextView childage[];
	private EditText edtFirstname[], edtLastname[];
	private LinearLayout tblroom;
	/**
	 * Smoking code per room, "NS" or "S", kept in step with SmokongPrefrence by its change
	 * listener and read on submit.
	 */
	private String radiogroup[];
	private TextView txt_title_bar;
	/**
	 * Card container per room, each added to tblroom.
	 */
	private LinearLayout llmain[];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView; Android rejects window feature requests made after
		// content is set.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		setContentView(R.layout.activity_hotel_roomavailabilitycheck);

		// Installs the custom title layout, which only works once the feature was requested and
		// the content view is set.
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_layout);

		// The hotel chosen earlier is read from application-wide state and handed to the base
		// class.
		hotelinfo = ((MyApplication) getApplicationContext()).getHotelinfo();
		setHotelInfo(hotelinfo);
		// initComponents creates the arrays and views that addListener wires up, so the two calls
		// cannot be swapped.
		initComponents();
		addListener();
		// txt_title_bar is only looked up in initComponents, so this must follow it.
		txt_title_bar.setText("Room Availability");
	}

	@Override
	public void initComponents() {
	
			// The title bar's button is reused as the done button, made visible and given the done
			// drawable.
			btnBook = (ImageButton)findViewById(R.id.img_terms_of_use);
			btnBook.setVisibility(View.VISIBLE);
			btnBook.setBackgroundResource(R.drawable.btn_customedone_click);
			txt_title_bar = (TextView) findViewById(R.id.txt_title_bar);
			tblroom = (LinearLayout) findViewById(R.id.tblRoomObjects);	
			edtFirstname = new EditText[((MyApplication) getApplicationContext())
					.getNoofRooms()];
			edtLastname = new EditText[((MyApplication) getApplicationContext())
					.getNoofRooms()];
			NoOfAdult = new Spinner[((MyApplication) getApplicationContext())
					.getNoofRooms()];
			NoOfChild = new Spinner[((MyApplication) getApplicationContext())
					.getNoofRooms()];
			Child1 = new Spinner[((MyApplication) getApplicationContext())
					.getNoofRooms()];
			Child2 = new Spinner[((MyApplication) getApplicationContext())
					.getNoofRooms()];
			Child3 = new Spinner[((MyApplication) getApplicationContext())
					.getNoofRooms()];
			childage = new TextView[((MyApplication) getApplicationContext())
					.getNoofRooms()];
			SmokongPrefrence = new RadioGroup[((MyApplication) getApplicationContext())
					.getNoofRooms()];
			llmain = new LinearLayout[((MyApplication) getApplicationContext())
					.getNoofRooms()];
			// Sized at six per room, one for each section of a room card (first name, last name,
			// smoking, adults, children, ages).
			LinearLayout llinner[] = new LinearLayout[((MyApplication) getApplicationContext())
					.getNoofRooms() * 6];
			TextView txtroomno[] = new TextView[((MyApplication) getApplicationContext())
					.getNoofRooms()];

			radiogroup = new String[((MyApplication) getApplicationContext())
					.getNoofRooms()];

			for (int i = 0; i < ((MyApplication) getApplicationContext())
					.getNoofRooms(); i++) {
				// "NS" matches the first radio button, which is checked below before the listener
				// is attached, so that initial check never writes this value itself.
				radiogroup[i] = "NS";

				llmain[i] = new LinearLayout(this);
				llmain[i].setOrientation(LinearLayout.VERTICAL);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);

				// These margins go on the params passed to addView, which replace the params set
				// by setLayoutParams just below, so the 100px margins are the ones used.
				layoutParams.setMargins(100, 100, 100, 100);

				llmain[i].setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				llmain[i].setBackgroundResource(R.drawable.roundedrect);
				llmain[i].setPadding(30, 30, 30, 30);
				tblroom.addView(llmain[i], layoutParams);

				// Top Title
				txtroomno[i] = new TextView(this);
				// Labels are 1-based: index 0 shows "Room 1".
				txtroomno[i].setText("Room " + (i + 1));
				txtroomno[i].setTextColor(Color.BLACK);
				txtroomno[i].setPadding(0, 0, 0, 10);
				txtroomno[i].setTypeface(Typeface.DEFAULT, Typeface.BOLD);
				llmain[i].addView(txtroomno[i]);

				// First name
				// FIRST LINEAR LAYOUT
				llinner[i] = new LinearLayout(this);
				llinner[i].setOrientation(LinearLayout.VERTICAL);
				llinner[i].setPadding(0, 0, 0, 10);
				llinner[i].setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				llmain[i].addView(llinner[i]);

				TextView txtTmp1 = new TextView(this);
				txtTmp1.setTextColor(Color.BLACK);
				txtTmp1.setText("First Name:");
				llinner[i].addView(txtTmp1);

				edtFirstname[i] = new EditText(this);
				LinearLayout.LayoutParams layoutParamsEdtFName = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				edtFirstname[i].setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
				edtFirstname[i].setHint("First Name");
				edtFirstname[i].setSingleLine();
				llinner[i].addView(edtFirstname[i], layoutParamsEdtFName);

				// LAST NAME
				// SECOND LINEAR LAYOUT
				llinner[i + 1] = new LinearLayout(this);
				llinner[i + 1].setOrientation(LinearLayout.VERTICAL);
				llinner[i + 1].setPadding(0, 0, 0, 10);
				llinner[i + 1].setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				llmain[i].addView(llinner[i + 1]);

				TextView txtTmp2 = new TextView(this);
				txtTmp2.setText("Last Name:");
				txtTmp2.setTextColor(Color.BLACK);
				llinner[i + 1].addView(txtTmp2);

				edtLastname[i] = new EditText(this);
				LinearLayout.LayoutParams layoutParamsEdtLName = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParamsEdtLName.setMargins(0, 0, 0, 10);
				edtLastname[i].setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
				edtLastname[i].setHint("Last Name");
				edtLastname[i].setSingleLine();
				llinner[i + 1].addView(edtLastname[i], layoutParamsEdtLName);

				// Smoking Preference

				// THIRD LINEAR LAYOUT
				llinner[i + 2] = new LinearLayout(this);
				llinner[i + 2].setOrientation(LinearLayout.VERTICAL);
				llinner[i + 2].setPadding(0, 0, 0, 10);
				llinner[i + 2].setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				llmain[i].addView(llinner[i + 2]);

				TextView SmokingPref = new TextView(this);
				SmokingPref.setText("Smoking Preference");
				SmokingPref.setTextColor(Color.BLACK);
				SmokingPref.setGravity(Gravity.CENTER_VERTICAL);
				llinner[i + 2].addView(SmokingPref);

				// The group's id is the room index; its listener uses rg.getId() to pick the
				// radiogroup slot.
				SmokongPrefrence[i] = new RadioGroup(this);
				SmokongPrefrence[i].setOrientation(RadioGroup.VERTICAL);
				SmokongPrefrence[i].setId(i);
				// Two buttons per group: j = 0 is "No Smoking", j = 1 is "Smoking"; the label is
				// also stored as the tag.
				for (int j = 0; j < 2; j++) {
					String tmp[] = new String[2];
					tmp[0] = "No Smoking";
					tmp[1] = "Smoking";

					RadioButton myRadioButton = new RadioButton(this);
					myRadioButton.setTextColor(Color.BLACK);
					myRadioButton.setTag(tmp[j]);
					myRadioButton.setText(tmp[j]);
					// A null button drawable hides the radio indicator, so only the label text
					// shows.
					myRadioButton.setButtonDrawable(null);
					SmokongPrefrence[i].addView(myRadioButton);

					if (j == 0) {
						myRadioButton.setChecked(true);
					}
				}
				SmokongPrefrence[i].invalidate();
				SmokongPrefrence[i]
						.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
							public void onCheckedChanged(RadioGroup rg,
									int checkedId) {
								// Finds the child whose id equals checkedId and maps its label to
								// a code. For example, tapping "Smoking" in the third room's group
								// writes radiogroup[2] = "S". The match is on the label text, so
								// the labels set above must stay equal to these strings.
								for (int j = 0; j < rg.getChildCount(); j++) {
									RadioButton btn = (RadioButton) rg
											.getChildAt(j);

									if (btn.getId() == checkedId) {
										String text = btn.getText().toString();
										if (text.equalsIgnoreCase("No Smoking")) {
											text = "NS";
											radiogroup[rg.getId()] = text;
										} else if (text
												.equalsIgnoreCase("Smoking")) {
											text = "S";
											radiogroup[rg.getId()] = text;
										}

										break;
									}
								}
							}
						});
				llinner[i + 2].addView(SmokongPrefrence[i]);

				// No Of Adult

				// FOURTH LINEAR LAYOUT
				llinner[i + 3] = new LinearLayout(this);
				llinner[i + 3].setOrientation(LinearLayout.VERTICAL);
				LinearLayout.LayoutParams layoutParamsNoOfAdults = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParamsNoOfAdults.setMargins(0, 20, 0, 0);
				llinner[i + 1].setPadding(0, 0, 0, 10);

				llmain[i].addView(llinner[i + 3], layoutParamsNoOfAdults);

				TextView txtselectadults = new TextView(this);
				txtselectadults.setText("No of adults");
				txtselectadults.setTextColor(Color.BLACK);
				llinner[i + 3].addView(txtselectadults);

				NoOfAdult[i] = new Spinner(this);
				NoOfAdult[i].setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				// The tag is "NoOfAdult" plus the room index.
				NoOfAdult[i].setTag("NoOfAdult" + i);
				NoOfAdult[i].setPrompt("No of adults");

				ArrayAdapter<CharSequence> adapter = ArrayAdapter
						.createFromResource(this, R.array.NoofAdults,
								android.R.layout.simple_spinner_item);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				NoOfAdult[i].setAdapter(adapter);
				llinner[i + 3].addView(NoOfAdult[i]);

				// Number of childs
				// FIFTH LINEAR LAYOUT
				llinner[i + 4] = new LinearLayout(this);
				llinner[i + 4].setOrientation(LinearLayout.VERTICAL);
				LinearLayout.LayoutParams layoutParamsNoOfChild = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParamsNoOfChild.setMargins(0, 20, 0, 0);

				llmain[i].addView(llinner[i + 4], layoutParamsNoOfChild);

				TextView txtselectchilds = new TextView(this);
				txtselectchilds.setText("No of childs");
				txtselectchilds.setTextColor(Color.BLACK);
				txtselectchilds.setPadding(0, 10, 0, 10);
				llinner[i + 4].addView(txtselectchilds);

				NoOfChild[i] = new Spinner(this);
				NoOfChild[i].setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				// The tag "NoOfChild" plus the room index is what the child-count listener parses
				// to find the room.
				NoOfChild[i].setTag("NoOfChild" + i);
				NoOfChild[i].setPrompt("No of childs");
				NoOfChild[i].setClickable(true);
				NoOfChild[i].setId(i);

				adapter = ArrayAdapter
						.createFromResource(this, R.array.NoofChild,
								android.R.layout.simple_spinner_item);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				NoOfChild[i].setAdapter(adapter);
				llinner[i + 4].addView(NoOfChild[i]);

				// Child Age

				// SIXTH LINEAR LAYOUT
				llinner[i + 5] = new LinearLayout(this);
				llinner[i + 5].setOrientation(LinearLayout.VERTICAL);
				LinearLayout.LayoutParams layoutParamsChildAge = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParamsChildAge.setMargins(0, 20, 0, 0);

				llmain[i].addView(llinner[i + 5], layoutParamsChildAge);

				childage[i] = new TextView(this);
				childage[i].setPadding(0, 10, 0, 10);
				childage[i].setTag("Child Age" + i);
				// The age label and spinners start INVISIBLE; the child-count listener later
				// switches them to GONE or VISIBLE.
				childage[i].setVisibility(View.INVISIBLE);
				childage[i].setText("Child Age");
				childage[i].setTextColor(Color.BLACK);
				llinner[i + 5].addView(childage[i]);

				Child1[i] = new Spinner(this);
				Child1[i].setTag("Child1" + i);
				Child1[i].setPrompt("Child Age");

				// Child1 starts with an age adapter that has no dropdown layout; the child-count
				// listener replaces it with the shared adapter once children are selected.
				adapter = ArrayAdapter.createFromResource(this,
						R.array.age, android.R.layout.simple_spinner_item);
				Child1[i].setId(i);
				Child1[i].setAdapter(adapter);
				llinner[i + 5].addView(Child1[i]);
				Child1[i].setVisibility(View.INVISIBLE);

				Child2[i] = new Spinner(this);
				Child2[i].setTag("Child2" + i);
				Child2[i].setPrompt("Child Age");
				Child2[i].setId(i);

				adapter = ArrayAdapter.createFromResource(this,
						R.array.age, android.R.layout.simple_spinner_item);
				// Child2 and Child3 get an adapter only when the child-count listener shows them.
				llinner[i + 5].addView(Child2[i]);
				Child2[i].setVisibility(View.INVISIBLE);

				Child3[i] = new Spinner(this);
				Child3[i].setTag("Child3" + i);
				Child3[i].setPrompt("Child Age");

				adapter = ArrayAdapter.createFromResource(this,
						R.array.age, android.R.layout.simple_spinner_item);
				llinner[i + 5].addView(Child3[i]);
				Child3[i].setVisibility(View.INVISIBLE);
			}
	}

	@Override
	public void addListener() {
		// Validates the names, checks the network, builds one RoomObjects per room and opens the
		// availability screen.
		btnBook.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Availability clicked

				boolean isValid = true;
				// Validate if the customer name field is blank
				for (int i = 0; i < ((MyApplication) getApplicationContext())
						.getNoofRooms(); i++) {
					// Stops at the first room with an empty field, checking first name before last
					// name. For example, if room 1 is complete and room 2 has no last name, the
					// alert reads "Enter last name for Room 2" and nothing is submitted.
					if (edtFirstname[i].getText().toString() != null
							&& edtFirstname[i].getText().toString().length() == 0) {
						showAlert("Information",
								"Enter first name for Room " + (i + 1));
						isValid = false;
						break;
					} else if (edtLastname[i].getText().toString() != null
							&& edtLastname[i].getText().toString().length() == 0) {
						showAlert("Information",
								"Enter last name for Room " + (i + 1));
						isValid = false;
						break;
					}
				}

				if (isValid) {
					// Without network, no analytics event is sent and no rooms are built; only the
					// network alert is shown.
					if (((MyApplication) getApplicationContext())
							.checkNetworkRechability()) {
						// Ga Tracking
						setupGAEvent(
								"Hotel Room Availability Check Screen",
								getResources()
										.getString(
												R.string.ga_hotel_room_availability_screen_done_btn_action),
								getResources()
										.getString(
												R.string.ga_hotel_room_availability_screen_done_btn_lable));

						// Set the Rooms Objects.

						ArrayList<RoomObjects> rooms = new ArrayList<RoomObjects>();

						// Rooms are added in index order, so list position k matches room k's
						// views.
						for (int k = 0; k < ((MyApplication) getApplicationContext())
								.getNoofRooms(); k++) {
							RoomObjects rm = new RoomObjects();
							rm.adultFirstName = edtFirstname[k].getText()
									.toString();
							rm.adultLastName = edtLastname[k].getText()
									.toString();
							// The smoking code comes from radiogroup, not from the RadioGroup
							// itself, so it reflects the last change the listener recorded.
							Log.e("check", radiogroup[k]);
							rm.SmokingPrefrence = radiogroup[k];
							rm.numberOfAdults = (String) NoOfAdult[k]
									.getSelectedItem();
							rm.numberOfChildren = (String) NoOfChild[k]
									.getSelectedItem();

							// The selected child-count string, not its position, decides which age
							// spinners are read. For example, "2" with ages 5 and 8 gives "5,8";
							// any other value than "1", "2" or "3" gives "0".
							if (rm.numberOfChildren.equalsIgnoreCase("1")) {
								rm.childAges = Child1[k].getSelectedItem()
										.toString();

							} else if (rm.numberOfChildren
									.equalsIgnoreCase("2")) {
								rm.childAges = Child1[k]
										.getSelectedItem()
										+ ","
										+ Child2[k].getSelectedItem();

							} else if (rm.numberOfChildren
									.equalsIgnoreCase("3")) {
								rm.childAges = Child1[k]
										.getSelectedItem()
										+ ","
										+ Child2[k].getSelectedItem()
										+ ","
										+ Child3[k].getSelectedItem();
							} else {
								rm.childAges = "0";
							}

							// The finished list is stored on MyApplication before the next
							// activity is started.
							rooms.add(rm);

						}

						((MyApplication) getApplicationContext())
								.setRoomsobject(rooms);

						// CHECK THE ROOM AVAILABILITY
						startActivity(new Intent(
								HotelRoomAvailabilityCheckActivity.this, HotelRoomAvailibilityActivity.class));

					} else {
						showNetworkAlert(R.string.alertDialogTitle,
								R.string.NoInternet, "Non finish");
					}
				}
			}
		});

		// One adapter, with the dropdown layout, is shared by every age spinner in every room; it
		// is final so the anonymous listeners can use it.
		final ArrayAdapter<CharSequence> adapter = ArrayAdapter
				.createFromResource(this, R.array.age,
						android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		for (int j = 0; j < ((MyApplication) getApplicationContext())
				.getNoofRooms(); j++) {
			// Each room's child-count spinner gets its own listener, which finds its room from the
			// spinner's tag.
			NoOfChild[j]
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						@Override
						public void onItemSelected(AdapterView<?> arg0,
								View arg1, int arg2, long arg3) {

							// Room index is the last character of the spinner tag
							int k = Integer.valueOf(arg0
									.getTag()
									.toString()
									.substring(arg0.getTag().toString().length() - 1,
											arg0.getTag().toString().length())).intValue();

							// The case is chosen by position: 0 hides the label and all three age
							// spinners, while 1 to 3 show that many spinners and hide the rest.
							// Re-attaching the adapter on each change sets those spinners back to
							// their first age. Positions above 3 leave visibility as it was.
							if (arg2 == 0) {
								// No children
								childage[k].setVisibility(View.GONE);
								Child1[k].setVisibility(View.GONE);
								Child2[k].setVisibility(View.GONE);
								Child3[k].setVisibility(View.GONE);
							} else if (arg2 == 1) {
								// One child
								childage[k].setVisibility(View.VISIBLE);
								Child1[k].setVisibility(View.VISIBLE);
								Child1[k].setAdapter(adapter);
								Child2[k].setVisibility(View.GONE);
								Child3[k].setVisibility(View.GONE);

							} else if (arg2 == 2) {
								childage[k].setVisibility(View.VISIBLE);
								Child1[k].setVisibility(View.VISIBLE);
								Child1[k].setAdapter(adapter);
								Child2[k].setVisibility(View.VISIBLE);
								Child2[k].setAdapter(adapter);
								Child3[k].setVisibility(View.GONE);

							} else if (arg2 == 3) {
								childage[k].setVisibility(View.VISIBLE);
								Child1[k].setVisibility(View.VISIBLE);
								Child1[k].setAdapter(adapter);

								Child2[k].setVisibility(View.VISIBLE);
								Child2[k].setAdapter(adapter);

								Child3[k].setVisibility(View.VISIBLE);
								Child3[k].setAdapter(adapter);
							}

						}

						// Nothing selected is ignored, so the current visibility stays.
						@Override
						public void onNothingSelected(AdapterView<?> arg0) {
						}
					});
		}

	}
	
	
	/**
	 * Builds one analytics event hit from the category, action and label and sends it on the
	 * app-wide tracker; the click handler calls it once per valid submit that has network.
	 */
	public void setupGAEvent(String categoryId, String actionId, String labelId) {

		// Build and send an Event.
		MyApplication.getGaTracker().send(new HitBuilders.EventBuilder().setCategory(categoryId).setAction(actionId).setLabel(labelId).build());

	}

}

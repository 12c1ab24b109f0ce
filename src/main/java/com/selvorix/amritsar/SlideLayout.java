/*
 * Builds a fragment holding ten image buttons. Each button logs an analytics event, swaps its own
 * background to a hover image and starts the matching screen. The buttons are looked up in
 * onCreateView and wired to this fragment's single click handler in onActivityCreated, so the
 * fields must be set before addlistener runs. The highlight exists only in the button backgrounds:
 * setDefault resets all ten, then one is set to hover, either on click or in onResume from the
 * shared Constants.CurrentClass string. The weather, hotel and gas-station entries first check
 * network reachability and show a dialog leading to wireless settings when offline.
 */
package com.selvorix.amritsar;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.selvorix.gasstation.GasStation_MainActivity;
import com.selvorix.hotel.HotelBookingActivity;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gms.analytics.HitBuilders;

import constantcodes.Constants;

import java.util.ArrayList;

public class SlideLayout extends Fragment implements OnClickListener {

	/**
	 * One field per menu entry. All ten are null until initComponent runs from onCreateView, so
	 * every method that touches them relies on that having happened first.
	 */
	private ImageButton img_btn_gas_station, img_btn_weather, img_btn_metro,
			img_btn_must_visit, img_btn_hotel, img_btn_emergency,
			img_btn_night_life, img_btn_lingo_help, img_btn_feedback,
			img_btn_share;

	/**
	 * Runs after onCreateView has returned, so the button fields are already bound when the
	 * listeners are attached.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		addlistener();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated without a parent; the fragment framework adds the returned view
		// to the container itself.
		View v = inflater.inflate(R.layout.activity_slidelayout, null);
		initComponent(v);
		return v;
	}

	@Override
	public void onStart() {
		super.onStart();

		// Show rate dialog once per launch.
		if (!MyApplication.isRateDialogShown) {
			// This static flag is shared with Splash, which clears it in its own onStart. Setting
			// it before the call means later starts, such as returning from a menu screen, skip
			// the rate check until Splash starts again.
			MyApplication.isRateDialogShown = true;
			RateThisApp.showRateDialogIfNeeded(getActivity());
		}
		
		// An app-view hit is sent on every start, including each return to this fragment.
		MyApplication.getGaTracker().send(MapBuilder.createAppView().build());
	}

	/**
	 * All ten buttons share this fragment as their listener; onClick tells them apart by view id.
	 */
	private void addlistener() {
		img_btn_weather.setOnClickListener(this);
		img_btn_metro.setOnClickListener(this);
		img_btn_must_visit.setOnClickListener(this);
		img_btn_hotel.setOnClickListener(this);
		img_btn_night_life.setOnClickListener(this);
		img_btn_emergency.setOnClickListener(this);
		img_btn_lingo_help.setOnClickListener(this);
		img_btn_share.setOnClickListener(this);
		img_btn_feedback.setOnClickListener(this);
		img_btn_gas_station.setOnClickListener(this);
	}

	/**
	 * Each id must exist in activity_slidelayout and refer to an ImageButton; findViewById returns
	 * null for an id that is not in the inflated tree.
	 */
	private void initComponent(View v) {
		img_btn_weather = (ImageButton) v.findViewById(R.id.imgweatherbtn);
		img_btn_metro = (ImageButton) v.findViewById(R.id.btnMetro);
		img_btn_must_visit = (ImageButton) v.findViewById(R.id.btnMustVisit);
		img_btn_hotel = (ImageButton) v.findViewById(R.id.btnHotels);
		img_btn_night_life = (ImageButton) v.findViewById(R.id.btnNightLife);
		img_btn_emergency = (ImageButton) v.findViewById(R.id.btnEmergency);
		img_btn_lingo_help = (ImageButton) v.findViewById(R.id.btnHelp);
		img_btn_share = (ImageButton) v.findViewById(R.id.btnShare);
		img_btn_feedback = (ImageButton) v.findViewById(R.id.btnFeedback);
		img_btn_gas_station = (ImageButton) v.findViewById(R.id.btnGasStation);
	}

	/**
	 * Returns nine strings, "0" through "8", made by turning each index into text; for example,
	 * index 3 becomes "3".
	 */
	public ArrayList<String> getList() {

		ArrayList<String> lst = new ArrayList<String>();

		for (int i = 0; i < 9; i++) {
			lst.add(i + "");
		}
		return lst;
	}

	/**
	 * Every case follows the same order: log a "Menu Screen" event whose action and label come
	 * from string resources, highlight the tapped button, then launch its activity. An id outside
	 * the ten buttons falls to default and only leaves all buttons reset.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Resetting before the switch ensures that only the tapped button ends up with its hover
		// image, whatever was highlighted before.
		setDefault();
		switch (id) {
		case R.id.imgweatherbtn:

			// GA for Custom Event
			setupGAEvent(
					"Menu Screen",
					getResources().getString(R.string.ga_weather_btn_action),
					getResources().getString(R.string.ga_weather_btn_lable));
			// GA Custom Event Ends Here

			setDefault();
			img_btn_weather.setBackgroundResource(R.drawable.weather_hover);
			Intent intent = new Intent(getActivity(), Weather.class);
			getActivity().overridePendingTransition(R.anim.pull_in_from_right,
					0);
			// The application context is cast to MyApplication for its reachability check. When
			// offline, the button stays highlighted and the alert dialog replaces the launch.
			if (((MyApplication) getActivity().getApplicationContext())
					.checkNetworkRechability()) {
				startActivity(intent);

			} else {
				showNetworkAlert(R.string.alertDialogTitle, R.string.NoInternet);
			}
			break;

		case R.id.btnMetro:

			// GA for Custom Event
			setupGAEvent(
					"Menu Screen",
					getResources().getString(
							R.string.ga_citymap_btn_action),
					getResources()
							.getString(R.string.ga_citymap_btn_lable));
			// GA Custom Event Ends Here

			setDefault();
			img_btn_metro.setBackgroundResource(R.drawable.citymap_hover);
			Intent cityInfoIntent = new Intent(getActivity(), CityInfo.class);
			getActivity().overridePendingTransition(R.anim.pull_in_from_right,
					0);
			startActivity(cityInfoIntent);
			break;

		case R.id.btnMustVisit:

			// GA for Custom Event
			setupGAEvent(
					"Menu Screen",
					getResources().getString(
							R.string.ga_mustvisit_btn_action),
					getResources().getString(
							R.string.ga_mustvisit_btn_lable));
			// GA Custom Event Ends Here

			setDefault();
			img_btn_must_visit.setBackgroundResource(R.drawable.mustvisit_hover);
			Intent mustVisitIntent = new Intent(getActivity(), MustVisitInfo.class);
			getActivity().overridePendingTransition(R.anim.pull_in_from_right,
					0);
			startActivity(mustVisitIntent);
			break;

		case R.id.btnHotels:
			// GA for Custom Event
			setupGAEvent(
					"Menu Screen",
					getResources().getString(
							R.string.ga_hotel_btn_action),
					getResources().getString(R.string.ga_hotel_btn_lable));
			// GA Custom Event Ends Here

			setDefault();
			img_btn_hotel.setBackgroundResource(R.drawable.hotels_hover);
			Intent hotelsIntent = new Intent(getActivity(), HotelBookingActivity.class);
			getActivity().overridePendingTransition(R.anim.pull_in_from_right,
					0);
			if (((MyApplication) getActivity().getApplicationContext())
					.checkNetworkRechability()) {
				startActivity(hotelsIntent);
			} else {
				showNetworkAlert(R.string.alertDialogTitle, R.string.NoInternet);
			}
			break;

		case R.id.btnEmergency:
			setupGAEvent(
					"Menu Screen",
					getResources().getString(
							R.string.ga_emergency_btn_action),
					getResources().getString(
							R.string.ga_emergency_btn_lable));
			setDefault();
			img_btn_emergency.setBackgroundResource(R.drawable.emergency_hover);
			Intent emergencyIntent = new Intent(getActivity(), EmergencyInfo.class);
			getActivity().overridePendingTransition(R.anim.pull_in_from_right,
					0);
			startActivity(emergencyIntent);
			break;

		case R.id.btnNightLife:
			setupGAEvent(
					"Menu Screen",
					getResources().getString(
							R.string.ga_restaurant_btn_action),
					getResources().getString(
							R.string.ga_restaurant_btn_lable));

			setDefault();
			img_btn_night_life.setBackgroundResource(R.drawable.restaurants_hover);
			Intent restaurantsIntent = new Intent(getActivity(),
					RestaurantInfo.class);
			getActivity().overridePendingTransition(R.anim.pull_in_from_right,
					0);

			startActivity(restaurantsIntent);
			break;

		case R.id.btnGasStation:
			setupGAEvent(
					"Menu Screen",
					getResources().getString(
							R.string.ga_autogas_btn_action),
					getResources().getString(
							R.string.ga_autogas_btn_lable));

			// This case has no setDefault of its own; the reset at the top of onClick has already
			// cleared the other buttons.
			img_btn_gas_station
					.setBackgroundResource(R.drawable.gas_stations_hover);
			
			Intent gasStationIntent = new Intent(getActivity(),
					GasStation_MainActivity.class);
			getActivity().overridePendingTransition(R.anim.pull_in_from_right,
					0);

			if (((MyApplication) getActivity().getApplicationContext())
					.checkNetworkRechability()) {
				
				// Before the gas-station screen opens, the shared search state in MyApplication is
				// reset: type goes back to CNG, both queries are emptied, both detail lists are
				// dropped and both location flags are cleared. This only happens when online; an
				// offline tap leaves the earlier state as it was.
				MyApplication.TYPE = "CNG";
				MyApplication.AG_Search_Query_CNG = "";
				MyApplication.AG_Search_Query_LPG = "";
				MyApplication.DetailList_CNG = null;
				MyApplication.DetailList_LPG = null;
				MyApplication.CurrentLocation = false;
				MyApplication.CurrentLocationbtn_pressed = false;
				
				startActivity(gasStationIntent);
			} else {
				showNetworkAlert(R.string.alertDialogTitle, R.string.NoInternet);
			}
			break;

		case R.id.btnHelp:
			setupGAEvent(
					"Menu Screen",
					getResources().getString(
							R.string.ga_help_btn_action),
					getResources().getString(R.string.ga_help_btn_lable));

			setDefault();
			img_btn_lingo_help.setBackgroundResource(R.drawable.help_hover);
			Intent helpIntent = new Intent(getActivity(), Help.class);
			getActivity().overridePendingTransition(R.anim.pull_in_from_right,
					0);

			startActivity(helpIntent);
			break;

		case R.id.btnShare:
			setupGAEvent(
					"Menu Screen",
					getResources()
							.getString(R.string.ga_share_btn_action),
					getResources().getString(R.string.ga_share_btn_lable));
			setDefault();
			img_btn_share.setBackgroundResource(R.drawable.share_hover);
			Intent shareIntent = new Intent(getActivity(), Share.class);
			getActivity().overridePendingTransition(R.anim.pull_in_from_right,
					0);
			startActivity(shareIntent);
			break;

		case R.id.btnFeedback:
			setupGAEvent(
					"Menu Screen",
					getResources().getString(
							R.string.ga_more_btn_action),
					getResources().getString(R.string.ga_more_btn_lable));
			setDefault();
			img_btn_feedback.setBackgroundResource(R.drawable.more_hover);
			Intent moreIntent = new Intent(getActivity(), More.class);
			getActivity().overridePendingTransition(R.anim.pull_in_from_right,
					0);
			startActivity(moreIntent);
			break;
		default:
			break;
		}
	}

	/**
	 * Restores the highlight when the fragment becomes visible again, matching the shared static
	 * Constants.CurrentClass against ten fixed names. For example, "Must" highlights the
	 * must-visit button, and a value that matches none leaves every button at its default image.
	 */
	@Override
	public void onResume() {

		super.onResume();

		setDefault();
		if (Constants.CurrentClass.equals("Weather")) {
			img_btn_weather.setBackgroundResource(R.drawable.weather_hover);
		} else if (Constants.CurrentClass.equals("Metro")) {
			img_btn_metro.setBackgroundResource(R.drawable.citymap_hover);
		} else if (Constants.CurrentClass.equals("Must")) {
			img_btn_must_visit.setBackgroundResource(R.drawable.mustvisit_hover);
		} else if (Constants.CurrentClass.equals("Hotels")) {
			img_btn_hotel.setBackgroundResource(R.drawable.hotels_hover);
		} else if (Constants.CurrentClass.equals("Emergency")) {
			img_btn_emergency.setBackgroundResource(R.drawable.emergency_hover);
		} else if (Constants.CurrentClass.equals("NightLife")) {
			img_btn_night_life
					.setBackgroundResource(R.drawable.restaurants_hover);
		} else if (Constants.CurrentClass.equals("Help")) {
			img_btn_lingo_help.setBackgroundResource(R.drawable.help_hover);
		} else if (Constants.CurrentClass.equals("Share")) {
			img_btn_share.setBackgroundResource(R.drawable.share_hover);
		} else if (Constants.CurrentClass.equals("More")) {
			img_btn_feedback.setBackgroundResource(R.drawable.more_hover);
		} else if (Constants.CurrentClass.equals("GasStationActivity")) {
			img_btn_gas_station
					.setBackgroundResource(R.drawable.gas_stations_hover);
		}

	}
	
	/**
	 * Builds a two-button alert from the given string resource ids: Settings opens the system
	 * wireless settings screen and Cancel only dismisses the dialog.
	 */
	public void showNetworkAlert(int title, int message) {

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent networkIntent = new Intent(
						Settings.ACTION_WIRELESS_SETTINGS);
				networkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(networkIntent);
			}
		});
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		AlertDialog alert = builder.create();
		alert.show();
	}
	
	/**
	 * Returns all ten buttons to their normal images; callers then set at most one hover image.
	 */
	public void setDefault() {
		img_btn_weather.setBackgroundResource(R.drawable.weather);
		img_btn_metro.setBackgroundResource(R.drawable.citymap);
		img_btn_must_visit.setBackgroundResource(R.drawable.mustvisit);
		img_btn_hotel.setBackgroundResource(R.drawable.hotels);
		img_btn_gas_station.setBackgroundResource(R.drawable.gas_stations);
		img_btn_night_life.setBackgroundResource(R.drawable.restaurants);
		img_btn_emergency.setBackgroundResource(R.drawable.emergency);
		img_btn_lingo_help.setBackgroundResource(R.drawable.help);
		img_btn_share.setBackgroundResource(R.drawable.share);
		img_btn_feedback.setBackgroundResource(R.drawable.more);
	}
	
	/**
	 * Sends one event hit through the shared tracker. Every caller in this class passes "Menu
	 * Screen" as the category and resource strings for the action and label.
	 */
	public void setupGAEvent(String categoryId, String actionId, String labelId) {

		MyApplication.getGaTracker().send(new HitBuilders.EventBuilder().setCategory(categoryId)
				.setAction(actionId).setLabel(labelId).build());

	}
}

/*
 * Shows the price breakdown for one room response of the stored availability result and starts the
 * reservation screen from it. onCreate reads the Position and RoomGroup extras. initComponents
 * then takes the availability result from MyApplication and calls fillUI, which fills the nightly
 * and surcharge lists through getNightlyRate and getSurcharge and builds one row per room. Those
 * lists must be filled before the row loop, since gateDateString and gateRateString read
 * NightlyRate. onClick checks the requested room count against the first rate's allotment before
 * passing the rate key and position on.
 */
package com.selvorix.hotel;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.selvorix.amritsar.MyApplication;
import com.selvorix.amritsar.R;
import com.google.android.gms.analytics.HitBuilders;

import customactivity.BaseActivity;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.zip.Inflater;

import pojo.HotelInfo;
import pojo.POJO_HotelRoomAvailability;
import pojo.RoomObjects;

public class HotelRoomDetailActivity extends BaseActivity implements
		View.OnClickListener {
	TextView txtRoomType, txtGuest, txtCheckin, txtCheckOut, txtDate,txtCharge,
			txtTax, txtTotal, txt_title_bar, txt_HotelName,txtBedType,txt_cancelatoin_policy,txtTotalExcludeText;
	TextView txtsurchargetype;
	ImageButton btnBook;
	RatingBar hotelRating, peopleRating;
	ImageView imgHotel;
	/**
	 * Replaced in initComponents by the result stored in MyApplication; this instance is only used
	 * until then.
	 */
	POJO_HotelRoomAvailability pojo_hotelrromavailability = new POJO_HotelRoomAvailability();
	
	private HotelInfo hotelinfo;
	
	/* Individual Row Related */
	Inflater inflate;
	LinearLayout ll_roomdetail;
	/**
	 * position indexes getHotelRoomResponse() of the stored result and comes from the Position
	 * extra, with 0 as the default.
	 */
	int roomposition, position;
	
	private ArrayList<RoomObjects> Rooms  = new ArrayList<RoomObjects>();
	float rating, rating1, rating2;

	String imString;
	/**
	 * These fields are named like their element types; fillUI fills them and the row builders read
	 * them.
	 */
	private ArrayList<NightlyRate> NightlyRate = new ArrayList<NightlyRate>();
	private ArrayList<Surcharge> Surcharge = new ArrayList<Surcharge>();
	int adult, child;
	/**
	 * Taken from the first room of the first rate info and passed on to the reservation screen.
	 */
	String rateKey = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_hotel_roomdetailinfo);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_layout);

		hotelinfo = ((MyApplication) getApplicationContext()).getHotelinfo();

		position = getIntent().getIntExtra("Position", 0);
		
		// Unchecked cast of the serialized list; fillUI builds one detail row for each entry.
		Rooms = (ArrayList<RoomObjects>) getIntent().getSerializableExtra("RoomGroup");
		initComponents();
		addListener();
		setHotelInfo(hotelinfo);
	}

	@SuppressLint("SimpleDateFormat")
	private String ConvertToDate(String dateString, String format) {
		// Parses a MM/dd/yyyy string and reformats it with the caller's pattern, for example
		// "EEEE, MMMM dd" for weekday, month name and day in the default locale.
		SimpleDateFormat f = new SimpleDateFormat("MM/dd/yyyy");
		SimpleDateFormat dateFormat = new SimpleDateFormat(format);
		Date convertedDate = null;
		try {
			convertedDate = f.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return dateFormat.format(convertedDate);
	}

	@Override
	public void initComponents() {
		ll_roomdetail = (LinearLayout) findViewById(R.id.roomDetail);
		txt_title_bar = (TextView) findViewById(R.id.txt_title_bar);
		txt_HotelName = (TextView) findViewById(R.id.txt_hotel_name);
		txtTotalExcludeText=(TextView)findViewById(R.id.txtTotal_ExcludeTest);
		txt_cancelatoin_policy=(TextView)findViewById(R.id.txtCancelationpolicy);
		hotelRating = (RatingBar) findViewById(R.id.rating_hotel_self);
		peopleRating = (RatingBar) findViewById(R.id.rating_hotel_trip);
		imgHotel = (ImageView) findViewById(R.id.img_hotel_thumbnail);
		txtRoomType = (TextView) findViewById(R.id.txtroomtype);

		txtGuest = (TextView) findViewById(R.id.txtGuest);
		txtCheckin = (TextView) findViewById(R.id.txtCheckin);
		txtCheckOut = (TextView) findViewById(R.id.txtcheckout);

		txtDate = (TextView) findViewById(R.id.txtDate);

		txtsurchargetype = (TextView) findViewById(R.id.txtsurchargetype);
		txtTax = (TextView) findViewById(R.id.txtTaxes);
		txtTotal = (TextView) findViewById(R.id.txtTotal);
		btnBook = (ImageButton) findViewById(R.id.img_terms_of_use);
		btnBook.setVisibility(View.VISIBLE);
		btnBook.setBackgroundResource(R.drawable.btn_customecheckout_click);

		// Get the stored room availability data
		pojo_hotelrromavailability = MyApplication.getRoominfo();
		// Runs last because it needs both the views found above and the stored result just read.
		fillUI();
	}

	@SuppressWarnings("deprecation")
	public void fillUI() {

		
		txt_title_bar.setText("Room Detail");
	
		// Every value below reads the response at position, and within it the first rate info and
		// that rate info's first chargeable rate info.
		txt_cancelatoin_policy.setText(Html.fromHtml("<b>Cancellation Policy   :</b><br/><br/>"+pojo_hotelrromavailability.getHotelRoomResponse()
				.get(position).getRateInfos().get(0).getCancellationPolicy()));
		txtRoomType.setText(pojo_hotelrromavailability.getHotelRoomResponse()
				.get(position).getRoomTypeDescription());

		txtCheckin.setText(ConvertToDate(
				pojo_hotelrromavailability.getArrivalDate(), "EEEE, MMMM dd"));
		txtCheckOut.setText(ConvertToDate(
				pojo_hotelrromavailability.getDepartureDate(),
				"EEEE, MMMM dd"));

		// txtTotalExcludeText shows the nightly rate total, and txtTotal below shows the total.
		txtTotalExcludeText.setText(
				"Rs "+pojo_hotelrromavailability.getHotelRoomResponse().get(position).getRateInfos().get(0).getChargeablerateinfo().get(0).getNightlyRateTotal());
				
		
		txtTotal.setText(
				"Rs "+pojo_hotelrromavailability.getHotelRoomResponse().get(position).getRateInfos().get(0).getChargeablerateinfo().get(0).getTotal());
	
		rateKey = pojo_hotelrromavailability.getHotelRoomResponse()
				.get(position).getRateInfos().get(0).getRoom().get(0)
				.getRateKey();
		
		// Both lists must be filled before the room loop, which formats its rows from NightlyRate.
		getNightlyRate(pojo_hotelrromavailability.getHotelRoomResponse()
				.get(position).getRateInfos().get(0).getChargeablerateinfo()
				.get(0).getNightlyrateperroom());
		
		getSurcharge(pojo_hotelrromavailability.getHotelRoomResponse()
				.get(position).getRateInfos().get(0).getChargeablerateinfo()
				.get(0).getSurcharges());
		
		
		// Cleared so that a repeated fillUI call does not stack rows.
		ll_roomdetail.removeAllViews();
		
		// Every room row shows the same dates and rates, because they come from the single
		// response and not from the room.
		for (int i = 0; i < Rooms.size(); i++) 
		{
			View v = LayoutInflater.from(this).inflate(R.layout.activity_hotel_roomdetailinfo_row, null);
			
			TextView txtRoomView = (TextView) v.findViewById(R.id.room_no);
			TextView txtGuest = (TextView)v.findViewById(R.id.txtNoofGuest);
			TextView txtDate =  (TextView)v.findViewById(R.id.txtDate);
			TextView txtRates =  (TextView)v.findViewById(R.id.txtRates);
			
			txtRoomView.setText("Room "+ (1+i));
			txtGuest.setText(" Adults : "+Rooms.get(i).getNumberOfAdults()+" Childs : "+Rooms.get(i).getNumberOfChildren());
			
			String date = gateDateString(pojo_hotelrromavailability.getArrivalDate());
			String rates =  gateRateString();
			
			txtDate.setText(date);
			txtRates.setText(rates);
			
			ll_roomdetail.addView(v);
		}
		
		// this.txtGuest is the activity field; inside the loop, txtGuest was each row's own view.
		this.txtGuest.setText( ((MyApplication) getApplicationContext()).getNoofRooms()+ " Rooms");
	}

	@SuppressLint("SimpleDateFormat")
	private String gateDateString(String d1) {
		String dtStr = "";
		try {
			SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");

			Date dt1 = formatter.parse(d1);

			Calendar thatDay = Calendar.getInstance(Locale.getDefault());
			thatDay.setTime(dt1);
			// tmp is 0 on the first pass and 1 afterwards, so the first line is the arrival date
			// and each later line is one day later, with one line per nightly rate. For example,
			// three rates from arrival day d give d, d+1 and d+2. A parse failure returns whatever
			// was built so far.
			int tmp = 0;
			SimpleDateFormat f = new SimpleDateFormat("MMM dd, yyyy");
			for (int i = 0; i < NightlyRate.size(); i++) 
			{
				thatDay.add(Calendar.DAY_OF_YEAR, tmp);
				tmp = 1;
				Date newDate = thatDay.getTime();
				String Date = f.format(newDate);
				dtStr= dtStr + Date + "\n";
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dtStr;
	}

	private String gateRateString() {
		String Str = "";
		for (int i = 0; i < NightlyRate.size(); i++) {
			// One "Rs " line per nightly rate, in the same order as gateDateString's lines so the
			// two columns line up.
			Str = Str + "Rs " + NightlyRate.get(i).getRate() + "\n";
		}
		return Str;
	}

	@Override
	public void addListener() {
		btnBook.setOnClickListener(this);
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public void onClick(View arg0) {
		
		// Reads the allotment of the room response shown. The value must be numeric for
		// Integer.valueOf.
		int availble_room = Integer.valueOf(pojo_hotelrromavailability.getHotelRoomResponse()
				.get(position).getRateInfos().get(0).getCurrentAllotment());
		
		int requested_room =  ((MyApplication) getApplicationContext()).getNoofRooms();
		
		// The requested count must be at least 1 and no more than the allotment. For example, 2
		// rooms against an allotment of 1 shows the toast instead.
		if(requested_room <= availble_room && requested_room > 0)
		{
			setupGAEvent(
					"Hotel Room Detail Screen",
					getResources().getString(
							R.string.ga_hotel_checkout_btn_action),
					getResources().getString(
							R.string.ga_hotel_checkout_btn_lable));
			
			Intent i = new Intent(HotelRoomDetailActivity.this,HotelReservationActivity.class);
			MyApplication.setRoominfo(null);
			MyApplication.setRoominfo(pojo_hotelrromavailability);
			// The reservation screen receives the rate key and the same position into the stored
			// result.
			i.putExtra("RateKey", rateKey);
			i.putExtra("Position", position);
			startActivity(i);
		}else
		{
			Toast.makeText(this, "Enter Valid No of Rooms for Reservation request", Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	public String roundTwoDecimals(String lowrate) {
		// Parses the string, formats it to two decimals, then parses it back, so trailing zeros
		// are lost: "12.5" becomes "12.50" and then returns as "12.5", while "12" returns as
		// "12.0".
		double d = Double.valueOf(lowrate);
		DecimalFormat formatter = new DecimalFormat("0.00");
		System.out.println(formatter.format(d));
		return String.valueOf(Double.valueOf(formatter.format(d)));
	}

	
	private void getNightlyRate(
			ArrayList<POJO_HotelRoomAvailability.NightlyRatesPerRoom> arrayList) {
		// The count comes from the first entry's size string, not from the list length, and only
		// that first entry is read, so the count must not exceed getNightlyrate()'s size. Clearing
		// the list first keeps repeated calls from appending.
		int size = Integer.valueOf(arrayList.get(0).getNightlyratesperroomSize());
		NightlyRate.clear();
		for(int i=0;i<size;i++)
		{
			NightlyRate nr = new NightlyRate();
			nr.setBaseRate(arrayList.get(0).getNightlyrate().get(i).getBaseRate());
			nr.setRate(arrayList.get(0).getNightlyrate().get(i).getRate());
			NightlyRate.add(nr);
		}
		
	}
	
	private void getSurcharge( ArrayList<POJO_HotelRoomAvailability.Surcharges> arrayList)
	{
		// A null list leaves the surcharge views unchanged. Otherwise type lines and "Rs" amount
		// lines are built in step, so two surcharges give two of each.
		if(arrayList != null){
			int size = Integer.valueOf(arrayList.get(0).getSurchargesSize());
		Surcharge.clear();
		
		String surType = "";
		String surAmount ="";
		
		for(int i=0;i<size;i++)
		{
			Surcharge nr = new Surcharge();
			nr.setType(arrayList.get(0).getSurcharge().get(i).getType());
			nr.setAmount(arrayList.get(0).getSurcharge().get(i).getAmount());
			Surcharge.add(nr);
			
			surType = surType + arrayList.get(0).getSurcharge().get(i).getType() + "\n";
			surAmount = surAmount + "Rs" + arrayList.get(0).getSurcharge().get(i).getAmount() + "\n";
		}
		
		
		txtsurchargetype.setText(surType);
		txtTax.setText(surAmount);
		}
	}
	
	
	/**
	 * Holds one night's base rate, rate and promo as strings, all starting empty.
	 */
	public class NightlyRate {
		String baseRate = "";
		String rate = "";
		String promo = "";
		
		public String getBaseRate() {
			return baseRate;
		}

		public void setBaseRate(String baseRate) {
			this.baseRate = baseRate;
		}

		public String getRate() {
			return rate;
		}

		public void setRate(String rate) {
			this.rate = rate;
		}

		public String getPromo() {
			return promo;
		}

		public void setPromo(String promo) {
			this.promo = promo;
		}
	}
	
	/**
	 * Holds one surcharge's type and amount; both stay null until set.
	 */
	public class Surcharge {
		String type;
		String amount;
		
		public String getType() {
			return type;
		}
		public void setType(String type) {
			this.type = type;
		}
		public String getAmount() {
			return amount;
		}
		public void setAmount(String amount) {
			this.amount = amount;
		}
	}
	
	//To Set Events
	public void setupGAEvent(String categoryId, String actionId, String labelId) {
		// Sends one analytics event through the application's shared tracker.
		MyApplication.getGaTracker().send(new HitBuilders.EventBuilder()
				.setCategory(categoryId).setAction(actionId)
				.setLabel(labelId).build());
	}


}

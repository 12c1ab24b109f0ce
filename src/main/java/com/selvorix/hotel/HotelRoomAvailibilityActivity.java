/*
 * Shows the rates a hotel still has rooms for, and opens the detail screen for a tapped rate.
 * onCreate builds the views, reads the room group and hotel from the application object, then
 * starts dataAsync. Its background step builds a request URL carrying one XML element per room and
 * hands it to the parser. onPostExecute keeps only responses whose first rate has a nonzero
 * allotment, binds them through RoomAvailAdapter and shows or hides a disclaimer. The parsed
 * result and the adapter are both kept in fields because onItemClick uses them to map a row back
 * into the full response list.
 */
package com.selvorix.hotel;

import adapters.RoomAvailAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvorix.amritsar.MyApplication;
import com.selvorix.amritsar.R;

import constantcodes.Constants;

import customactivity.BaseActivity;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import parsers.HotelRoomAvailabilityParser;

import pojo.HotelInfo;
import pojo.POJO_HotelRoomAvailability;
import pojo.RoomObjects;

public class HotelRoomAvailibilityActivity extends BaseActivity implements
		android.widget.AdapterView.OnItemClickListener {

	private TextView txtInfo, txt_onlineonly_disclaimer;
	private ListView lstRoomAvailibilityList;

	/**
	 * Set in dataAsync's background step and read by onItemClick, so it stays null until the
	 * request has run.
	 */
	private POJO_HotelRoomAvailability pojo_hotelroomAvailability;
	private HotelRoomAvailabilityParser parser_hotelroomAvailability;

	/**
	 * Holds only the rates with rooms left, in response order, so row positions index this
	 * filtered list and not the full response.
	 */
	private RoomAvailAdapter adapter;
	private ProgressBar mDialog;
	private Context context;
	/**
	 * Per-room guest counts; doInBackground reads one entry per requested room, and the detail
	 * screen receives the whole list as an extra.
	 */
	private ArrayList<RoomObjects> RoomGroup;
	private HotelInfo hotelinfo;
	private TextView txt_title_bar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_hotel_roomavailability);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_layout);

		context = HotelRoomAvailibilityActivity.this;
		initComponents();
		addListener();

		RoomGroup = new ArrayList<RoomObjects>();
		// Must be read before dataAsync starts, since doInBackground indexes this list.
		RoomGroup = ((MyApplication) getApplicationContext()).getRoomsobject();

		// Also needed before execute, as the request URL uses this hotel's id.
		hotelinfo = ((MyApplication) getApplicationContext()).getHotelinfo();
		setHotelInfo(hotelinfo);

		/** Calling data async **/
		new dataAsync().execute();
	}

	@Override
	public void initComponents() {
		// Setting Title
		txt_title_bar = (TextView) findViewById(R.id.txt_title_bar);
		txt_title_bar.setText("Room Availability");

		// Set the Rote Disclume FAQS Like
		txtInfo = (TextView) findViewById(R.id.txtinfo);
		// Html.fromHtml turns the anchor built by roomRateDisclaimer into a link span, and
		// LinkMovementMethod lets that link respond to taps.
		txtInfo.setText(Html.fromHtml(roomRateDisclaimer()));
		txtInfo.setMovementMethod(LinkMovementMethod.getInstance());

		// List View Refrence
		lstRoomAvailibilityList = (ListView) findViewById(R.id.lstRoomAvileList);

		// For Online Disclume
		txt_onlineonly_disclaimer = (TextView) findViewById(R.id.txt_onlineonly_disclaimer);

	}

	/** Set FAQs As Link Methode **/
	public String roomRateDisclaimer() {
		String disclaimer = "The Room rate listed below are for double occupacy per room unless "
				+ "otherwise stated and exclude tax recovery charges and service fees. See FAQs for more details.";
		// Each occurrence of the word FAQs is replaced by an anchor wrapping the same word.
		// appendReplacement copies the text before each match and appendTail adds the text after
		// the last one, so the sentence is otherwise unchanged. With the single FAQs here, the
		// loop runs once.
		Pattern pattern = Pattern.compile("FAQs");
		Matcher matcher = pattern.matcher(disclaimer);
		StringBuffer stringBuffer = new StringBuffer();
		boolean result = matcher.find();
		while (result) {
			matcher.appendReplacement(stringBuffer,
					"<a href=\"http://travelnow.com/templates/1/faq/\">FAQs</a>");
			result = matcher.find();
		}
		matcher.appendTail(stringBuffer);
		return stringBuffer.toString();
	}

	@Override
	public void addListener() {
		lstRoomAvailibilityList.setOnItemClickListener(this);
	}

	/** Item to room Detail page activity **/
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// arg2 is the row position in the list of rates with rooms left. The detail screen reads
		// its "Position" extra in the full room list, so the row's rate is looked up there.
		int position = pojo_hotelroomAvailability.getHotelRoomResponse().indexOf(adapter.getItem(arg2));
		startActivity(new Intent(HotelRoomAvailibilityActivity.this,
				HotelRoomDetailActivity.class).putExtra("Position", position)
				.putExtra("RoomGroup", RoomGroup));
	}

	/** ASYNC For getting Room Availability **/
	public class dataAsync extends
			AsyncTask<String, Void, POJO_HotelRoomAvailability> {
		@Override
		protected void onPreExecute() {
			mDialog = (ProgressBar) findViewById(R.id.progressBar1);
			mDialog.setVisibility(View.VISIBLE);
		}

		@Override
		protected POJO_HotelRoomAvailability doInBackground(String... params) {
			String sig = ((MyApplication) getApplicationContext())
					.getMD5Signature();
			// Plain parameters go in the query string and the availability request goes as an XML
			// value; the RoomGroup element is opened here and closed after the room loop.
			String url = Constants.EAN_SERVER + "avail?minorRev=29&cid="
					+ getString(R.string.cid)
					+ "&apiKey="
					+ getString(R.string.ean_api_key)
					+ "&sig="
					+ sig
					+ "&customerUserAgent=Android&locale=en_US&currencyCode=INR"
					+ "&xml=<HotelRoomAvailabilityRequest>"
					+ "<hotelId>"
					+ hotelinfo.getHotelId()
					+ "</hotelId>"
					+ "<arrivalDate>"
					+ MyApplication.getCheckinDate()
					+ "</arrivalDate>"
					+ "<departureDate>"
					+ MyApplication.getCheckoutDate() + "</departureDate>"
					+ "<RoomGroup>";

			String XMLString = "";
			// Builds one Room element per requested room from the first entries of RoomGroup, so
			// the room count must not exceed RoomGroup's size or get throws
			// IndexOutOfBoundsException. For two rooms the string holds two Room elements, in list
			// order.
			for (int i = 0; i < ((MyApplication) getApplicationContext())
					.getNoofRooms(); i++) {
				XMLString = XMLString
						+ "<Room>"
						+ "<numberOfAdults>"
						+ RoomGroup.get(i).numberOfAdults
						+ "</numberOfAdults>"
						+ "<numberOfChildren>"
						+ RoomGroup.get(i).numberOfChildren
						+ "</numberOfChildren>"
						+ "<childAges>"
						+ RoomGroup.get(i).childAges
						+ "</childAges>"
						+

						"</Room>";
			}

			// The XML is closed and _type=json is added. The parser both fetches and decodes the
			// reply, and its result is also stored in the field that onItemClick reads.
			url = url
					+ XMLString.trim()
					+ ""
					+ "</RoomGroup>"
					+ "<includeDetails>true</includeDetails>"
					+ "<includeRoomImages>true</includeRoomImages>"
					+ "</HotelRoomAvailabilityRequest>"
					+ "&_type=json";
			parser_hotelroomAvailability = new HotelRoomAvailabilityParser();
			pojo_hotelroomAvailability = parser_hotelroomAvailability
					.getHotelRoomAvailability(url);
			return pojo_hotelroomAvailability;
		}

		@Override
		protected void onPostExecute(POJO_HotelRoomAvailability result) {
			super.onPostExecute(result);
			// Stays empty when result is null, so the size check below only passes for a real
			// response with rooms left.
			ArrayList<POJO_HotelRoomAvailability.HotelRoomResponse> locationofAllotment = new ArrayList<POJO_HotelRoomAvailability.HotelRoomResponse>();

			mDialog.setVisibility(View.GONE);

			if (result == null) {
				showAlertFinish(
						"SOLD OUT",
						"The hotel you selected is no longer available. Please choose another!");
			} else {

				// Only the first rate info of each response is checked, and a response whose
				// currentAllotment is "0" is dropped. For example, allotments 3, 0 and 1 give a
				// two-row list.
				for (int i = 0; i < result.getHotelRoomResponse().size(); i++) {
					if (!result.getHotelRoomResponse().get(i).getRateInfos()
							.get(0).getCurrentAllotment().equalsIgnoreCase("0"))
						locationofAllotment.add(result.getHotelRoomResponse()
								.get(i));
				}
			}

			// A null result has had its sold-out alert above.
			if (locationofAllotment.size() > 0) {
				adapter = new RoomAvailAdapter(HotelRoomAvailibilityActivity.this,
						locationofAllotment);
				adapter.notifyDataSetChanged();

				lstRoomAvailibilityList.setAdapter(adapter);
				boolean isHotelCollect = false;
				// The first response whose supplier type matches one of the four codes sets the
				// flag and stops the loop, and responses with other codes are skipped. If none
				// matches, the flag stays false and the disclaimer is hidden.
				for (int i = 0; i < locationofAllotment.size(); i++) {

					if (locationofAllotment.get(i).getSupplierType()
							.equalsIgnoreCase("S")) {
						isHotelCollect = true;
						break;
					} else if (locationofAllotment.get(i).getSupplierType()
							.equalsIgnoreCase("W")) {
						isHotelCollect = true;
						break;
					} else if (locationofAllotment.get(i).getSupplierType()
							.equalsIgnoreCase("V")) {
						isHotelCollect = false;
						break;
					} else if (locationofAllotment.get(i).getSupplierType()
							.equalsIgnoreCase("E")) {
						isHotelCollect = false;
						break;
					}
				}

				if (isHotelCollect)
					txt_onlineonly_disclaimer.setVisibility(View.VISIBLE);
				else
					txt_onlineonly_disclaimer.setVisibility(View.GONE);

			} else if (result != null) {
				// A real response in which every rate has a zero allotment gets the same sold-out
				// alert as a null result.
				showAlertFinish(
						"SOLD OUT",
						"The hotel you selected is no longer available. Please choose another!");
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
}

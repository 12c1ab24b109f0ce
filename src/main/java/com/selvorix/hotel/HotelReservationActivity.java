/*
 * Collects guest contact, address and card details for a hotel room picked on an earlier screen,
 * checks them, and posts a reservation to the booking server. onCreate reads the chosen room index
 * from the intent, loads countries from an XML asset and takes the room group and availability
 * data from MyApplication. initComponents then starts PaymentTypeTask, whose onPostExecute fills
 * both spinners. The done button runs the field checks in onClick, and a confirm dialog starts
 * ReservationTask, which runs testBooking off the UI thread. testBooking builds the request with
 * getXMLSRTing and leaves strStatus and isSuccess for the result dialog, which returns to
 * HotelBookingActivity after a success.
 */
package com.selvorix.hotel;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.selvorix.amritsar.MyApplication;
import com.selvorix.amritsar.R;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import constantcodes.Constants;

import customactivity.BaseActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import parsers.Country;
import parsers.XmlHandler;

import pojo.POJO_HotelRoomAvailability;
import pojo.RoomObjects;

public class HotelReservationActivity extends BaseActivity implements View.OnClickListener
{

	/**
	 * Written by testBooking on the worker thread and read in ReservationTask.onPostExecute. It
	 * becomes true only when the response has confirmationNumbers, and it decides whether the
	 * result dialog closes this screen.
	 */
	boolean					isSuccess		= false;
	/**
	 * Index into getHotelRoomResponse() of the room being booked, taken from the "Position" extra
	 * with default 0. Every rate, charge and code lookup here pairs it with rate info 0 and
	 * chargeable rate 0.
	 */
	private int				position;
	Spinner					spnCard, spnCountry;
	private ArrayAdapter<String> countryadapter;
	/**
	 * Set only by the country spinner listener, and stays null until an entry other than index 0
	 * is chosen.
	 */
	String					CountryCode;
	/**
	 * Room group from MyApplication; getXMLSRTing writes one Room element per entry.
	 */
	ArrayList<RoomObjects>	Rooms;
	CheckBox				chkAccept;
	ImageButton				btnBook;
	private ArrayAdapter<String>	cardadapter;
	EditText				edtCardNo, edtSecurityCode, edtEmail, edtHomePhone, edtWorkPhone, edtAdd1, edtAdd2, edtCCholderFname, edtCCholderLname, edtCityName,
			edtPostalCode;

	/**
	 * Code taken from CreditCardCode at the same index as the card name chosen in spnCard.
	 */
	String					creditcardCode;
	TextView				edtExp;
	TextView				btnCharge;

	/**
	 * This initial object is replaced in onCreate by MyApplication.getRoominfo().
	 */
	POJO_HotelRoomAvailability	pojo_hotelrromavailability	= new POJO_HotelRoomAvailability();

	ArrayList<Country>		cList			= new ArrayList<Country>();
	/**
	 * Names are added in cList order, so a spinner position is also the matching cList index.
	 */
	ArrayList<String>		CnameList		= new ArrayList<String>();
	/**
	 * Parallel to CreditCardCode: both hold 17 entries, and index i here names the card whose code
	 * is CreditCardCode[i]. For example "MasterCard" at index 4 pairs with "CA". Index 0 is the
	 * placeholder that onClick rejects.
	 */
	String					Creditcardtype[]	= { "Select CreditCard", "Visa", "American Express", "BC Card", "MasterCard", "Carte Blanche",
			"China Union Pay", "Discover", "Diners Club", "Carta Si", "Carte Bleue", "Dankort", "Delta", "Electron", "Japan Credit Bureau", "Maestro",
			"Switch" };

	/**
	 * Text for the result dialog: the server's presentationMessage, the confirmation summary, or
	 * an exception message.
	 */
	private String strStatus;

	String					CreditCardCode[]	= { "Select CreditCard", "VI", "AX", "BC", "CA", "CB", "CU", "DS", "DC", "T", "R", "N", "L", "E", "JC",
			"TO", "S" };

	/**
	 * Reset to today each time customDatePicker runs, then overwritten by the date the user sets.
	 */
	private int				mYear;

	private int				mMonth;

	private int				mDay;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView, or Android throws. The custom
		// title layout can only be set after the content view.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		setContentView(R.layout.activity_hotel_reservation);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_layout);
		// Read before anything else, because initComponents and the cancellation text below both
		// index the room list with it.
		position = getIntent().getIntExtra("Position", 0);

		// Runs synchronously, so CnameList is complete before PaymentTypeTask, started from
		// initComponents, hands it to the country adapter.
		getCountry();
		Rooms = ((MyApplication) getApplicationContext()).getRoomsobject();
		// Must be loaded before initComponents, which reads the charge total from it.
		pojo_hotelrromavailability = MyApplication.getRoominfo();

		initComponents();
		addListener();

		TextView txt_cancelatoin_policy = (TextView) findViewById(R.id.txtCancelationpolicy);

		// Html.fromHtml renders the bold heading and line breaks. The policy text comes from the
		// first rate info of the selected room.
		txt_cancelatoin_policy.setText(Html.fromHtml("<b>Cancellation Policy:</b><br/><br/>"
				+ pojo_hotelrromavailability.getHotelRoomResponse().get(position).getRateInfos().get(0).getCancellationPolicy()));

		((TextView) findViewById(R.id.txtpolicieslink)).setText(Html.fromHtml("For Terms and Condition <u>click here</u>"));
		((TextView) findViewById(R.id.txtpolicieslink)).setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// ACTION_VIEW with a web URI opens the terms page in whatever browser handles it.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri
						.parse("http://www.travelnow.com/templates/YOUR_CID/terms-of-use?lang=en&currency=USD&secureUrlFromDataBridge=https://www.travelnow.com&requestVersion=V2&source=g3"));
				startActivity(intent);
			}
		});

	}

	@Override
	public void initComponents()
	{

		spnCard = (Spinner) findViewById(R.id.spnCardType);

		spnCountry = (Spinner) findViewById(R.id.spnCounty);
		// Started before the other views are looked up. The network call runs in the background,
		// and the spinners have no adapters until its onPostExecute runs.
		new PaymentTypeTask().execute();

		edtCCholderFname = (EditText) findViewById(R.id.edtCCHolderfnm);
		edtCCholderLname = (EditText) findViewById(R.id.edtCCHolderlname);

		edtEmail = (EditText) findViewById(R.id.edtEmail);
		edtHomePhone = (EditText) findViewById(R.id.edtHomePhone);
		edtWorkPhone = (EditText) findViewById(R.id.edtWorkPhone);
		edtAdd1 = (EditText) findViewById(R.id.edtAdd1);
		edtAdd2 = (EditText) findViewById(R.id.edtAdd2);
		edtCityName = (EditText) findViewById(R.id.edtCityName);
		edtPostalCode = (EditText) findViewById(R.id.edtPostalCode);

		edtCardNo = (EditText) findViewById(R.id.edtcardNo);
		edtExp = (TextView) findViewById(R.id.edtExp);
		edtSecurityCode = (EditText) findViewById(R.id.edtSecCode);
		btnBook = (ImageButton) findViewById(R.id.img_terms_of_use);
		btnBook.setVisibility(View.VISIBLE);
		btnBook.setBackgroundResource(R.drawable.btn_customedone_click);
		// txt_title_bar is not declared in this class, so it is a field inherited from
		// BaseActivity.
		txt_title_bar = (TextView) findViewById(R.id.txt_title_bar);
		txt_title_bar.setText("Reservation");
		btnCharge = (TextView) findViewById(R.id.btnChaarge);

		// The total string is shown as the server sent it, e.g. "245.60" gives "Your card will be
		// charged 245.60".
		String charge = pojo_hotelrromavailability.getHotelRoomResponse().get(position).getRateInfos().get(0).getChargeablerateinfo().get(0).getTotal();
		btnCharge.setText("Your card will be charged " + charge);
		chkAccept = (CheckBox) findViewById(R.id.chkAccepted);

	}

	/**
	 * Parses the CountryCode.xml asset with SAX through XmlHandler. If opening or parsing throws,
	 * the stack trace is printed and cList keeps its earlier value, initially empty, so the
	 * country spinner has no entries.
	 */
	void getCountry()
	{
		XmlHandler myXMLHandler = new XmlHandler();
		AssetManager assets = getAssets();
		InputStream inputStream;
		try
		{
			inputStream = assets.open("CountryCode.xml");
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			xr.setContentHandler(myXMLHandler);
			InputSource is = new InputSource(inputStream);
			xr.parse(is);
			cList = myXMLHandler.getClist();

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// Keeps the names in cList order so spinner positions line up with cList.
		for (Country c : cList)
		{
			CnameList.add(c.getCountryName());
		}
	}

	@Override
	public void addListener()
	{
		btnBook.setOnClickListener(this);

		edtExp.setOnClickListener(this);
		spnCard.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{

				// Reads the spinner's own selected position, which equals the callback's position.
				// When index 0 is selected, the placeholder text is stored, and onClick rejects
				// that case before any booking.
				creditcardCode = CreditCardCode[spnCard.getSelectedItemPosition()];
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{

			}
		});
		spnCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				// This position parameter hides the activity field of the same name. Index 0 is
				// treated as the placeholder, which onClick also rejects, so CountryCode keeps its
				// last value.
				if (position != 0)
				{
					CountryCode = cList.get(position).getCountryCode();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{

			}
		});

	}

	@Override
	public void onClick(View v)
	{
		// Each failing check shows a dialog with fnish false, so the screen stays open. Empty
		// fields are checked first, then email and phone format, then the checkbox, then the card
		// holder names. Only when all pass does the confirm dialog appear.
		switch (v.getId())
		{

		// Book Now
			case R.id.img_terms_of_use:

			// This check only catches a completely empty field; text made only of spaces passes
			// here.
			if (edtEmail.getText().toString().equalsIgnoreCase(""))
			{
				showAlert("Please enter Email Id", false);
			}
			// The spinners have nothing selected until PaymentTypeTask has given them their lists.
			else if (spnCountry.getSelectedItem() == null || spnCountry.getSelectedItem().toString().trim().equalsIgnoreCase("Select Country Code"))
			{
				showAlert("Please select Country Code", false);
			}
			else if (edtHomePhone.getText().toString().equalsIgnoreCase(""))
			{
				showAlert("Please enter Home Contact No.", false);
			}
			else if (edtWorkPhone.getText().toString().equalsIgnoreCase(""))
			{
				showAlert("Please enter Work Contact No.", false);
			}
			else if (edtAdd1.getText().toString().equalsIgnoreCase(""))
			{
				showAlert("Please enter Address 1", false);
			}
			else if (edtAdd2.getText().toString().equalsIgnoreCase(""))
			{
				showAlert("Please enter Address 2", false);
			}
			else if (edtCityName.getText().toString().equalsIgnoreCase(""))
			{
				showAlert("Please enter City Name", false);
			}
			else if (edtPostalCode.getText().toString().equalsIgnoreCase(""))
			{
				showAlert("Please enter Postal Code", false);
			}
			else if (spnCard.getSelectedItem() == null || spnCard.getSelectedItem().toString().trim().equalsIgnoreCase(Creditcardtype[0]))
			{
				showAlert("Please Select Credit Card.", false);
			}
			else if (edtCardNo.getText().toString().equalsIgnoreCase(""))
			{
				showAlert("Please enter Credit Card Number", false);
			}
			else if (edtExp.getText().toString().equalsIgnoreCase(""))
			{
				showAlert("Please enter Expiration Date", false);
			}
			else if (edtSecurityCode.getText().toString().equalsIgnoreCase(""))
			{
				showAlert("Please enter Security Code", false);
			}
			else if (!emailValidator(edtEmail.getText().toString().trim()))
			{
				showAlert("Please enter valid Email Id", false);
			}
			else if (edtHomePhone.getText().toString().trim().length() < 8)
			{
				showAlert("Please enter valid phone no.", false);
			}
			else if (edtWorkPhone.getText().toString().trim().length() < 8)
			{
				showAlert("Please enter valid phone no.", false);
			}
			else if (!chkAccept.isChecked())
			{
				showAlert("Please accept Rules and Restriction", false);
			}
			else if (edtCCholderFname.getText().toString().equalsIgnoreCase(""))
			{
				showAlert("Please enter First Name", false);
			}
			else if (edtCCholderLname.getText().toString().equalsIgnoreCase(""))
			{
				showAlert("Please enter Last Name", false);
			}
			else
			{
				// Every check passed, so ask the user to confirm the charge before ReservationTask
				// runs.
				showAlert();
			}
			break;

			case R.id.edtExp:
			// The platform keeps a managed dialog per id after onCreateDialog first builds it.
			// Later clicks reuse that picker rather than building a new one.
			showDialog(1);
			break;

			default:
			// Any other view routed to this listener opens the web page. In this class only
			// btnBook and edtExp are registered here.
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.tripadvisor.com/"));
			startActivity(browserIntent);
			break;
		}

	}

	public boolean emailValidator(String email)
	{
		// The platform EMAIL_ADDRESS pattern must match the whole string, not just part of it.
		return (Patterns.EMAIL_ADDRESS.matcher(email).matches());
	}

	/**
	 * Builds the reservation request XML by string concatenation. User-entered text goes through
	 * xmlText, while server-provided values are inserted unchanged. The result is sent as the
	 * "xml" form field by testBooking.
	 */
	public String getXMLSRTing()
	{
		String SOAPRequestXML = "";

		// edtExp is only filled by onDateSet as month/year, so "7/2027" splits into month "7" and
		// year "2027".
		String[] expiry = edtExp.getText().toString().split("/");
		expiry[0] = expiry[0].trim();
		expiry[1] = expiry[1].trim();
		// A non-numeric total makes Float.valueOf throw, and testBooking's catch turns that into
		// the status message.
		float roomRate = Float.valueOf(pojo_hotelrromavailability.getHotelRoomResponse().get(position).getRateInfos().get(0).getChargeablerateinfo().get(0)
				.getTotal());
		// Locale.US keeps a dot as the decimal separator whatever the device locale, and %1.2f
		// pads to two decimals, e.g. 245.6 becomes "245.60".
		SOAPRequestXML = "<HotelRoomReservationRequest>" + "<hotelId>" + pojo_hotelrromavailability.getHotelId() + "</hotelId>" + "<arrivalDate>"
				+ pojo_hotelrromavailability.getArrivalDate() + "</arrivalDate>" + "<departureDate>" + pojo_hotelrromavailability.getDepartureDate()
				+ "</departureDate>" + "<supplierType>" + pojo_hotelrromavailability.getHotelRoomResponse().get(position).getSupplierType() + "</supplierType>"
				+ "<rateKey>" + getIntent().getStringExtra("RateKey") + "</rateKey>" + "<rateCode>" + pojo_hotelrromavailability.getHotelRoomResponse().
				get(position).getRateCode() + "</rateCode>" + "<roomTypeCode>" + pojo_hotelrromavailability.getHotelRoomResponse().get(position)
				.getRoomTypeCode() + "</roomTypeCode>" + "<chargeableRate>" + String.format(Locale.US, "%1.2f", roomRate) + "</chargeableRate>" + "<RoomGroup>";

		// One Room element per room in the group; guest names are escaped, while counts, ages and
		// smoking preference are inserted as they are.
		for (int i = 0; i < Rooms.size(); i++)
		{
			SOAPRequestXML += "<Room>" + "<numberOfAdults>" + Rooms.get(i).getNumberOfAdults() + "</numberOfAdults>" + "<numberOfChildren>" + Rooms
					.get(i).getNumberOfChildren() + "</numberOfChildren>" + "<childAges>" + Rooms.get(i).getChildAges() + "</childAges>" + "<firstName>"
					+ xmlText(Rooms.get(i).getAdultFirstName()) + "</firstName>" + "<lastName>" + xmlText(Rooms.get(i).getAdultLastName()) + "</lastName>"
					+ "<smokingPreference>" + Rooms.get(i).getSmokingPrefrence() + "</smokingPreference>" + "</Room>";
		}

		// Only logs the URL-encoded first address line; the request itself uses the escaped text
		// below.
		Log.e("Message for url", URLEncoder.encode(edtAdd1.getText().toString()));
		// creditcardCode comes from the fixed CreditCardCode array, so it is not escaped. The
		// expiry parts come from the split above.
		SOAPRequestXML += "</RoomGroup>" + "<ReservationInfo>" + "<email>" + xmlText(edtEmail.getText().toString()) + "</email>" + "<firstName>"
				+ xmlText(edtCCholderFname.getText().toString()) + "</firstName>" + "<lastName>" + xmlText(edtCCholderLname.getText().toString()) + "</lastName>" + "<homePhone>"
				+ xmlText(edtHomePhone.getText().toString()) + "</homePhone>" + "<workPhone>" + xmlText(edtWorkPhone.getText().toString()) + "</workPhone>"
				+ "<creditCardType>" + creditcardCode + "</creditCardType>" + "<creditCardNumber>" + xmlText(edtCardNo.getText().toString())
				+ "</creditCardNumber>" + "<creditCardExpirationMonth>" + xmlText(expiry[0]) + "</creditCardExpirationMonth>"
				+ "<creditCardExpirationYear>" + xmlText(expiry[1]) + "</creditCardExpirationYear>" + "<creditCardIdentifier>"
				+ xmlText(edtSecurityCode.getText().toString()) + "</creditCardIdentifier>" + "</ReservationInfo>" + "<AddressInfo>" + "<address1>"
				+ xmlText(edtAdd1.getText().toString()) + "</address1>" + "<city>" + xmlText(edtCityName.getText().toString()) + "</city>"
				+ "<stateProvinceCode>" + CountryCode + "</stateProvinceCode>" + "<countryCode>" + CountryCode + "</countryCode>" + "<postalCode>"
				+ xmlText(edtPostalCode.getText().toString()) + "</postalCode>" + "</AddressInfo>" + "</HotelRoomReservationRequest>";

		return SOAPRequestXML;
	}

	/**
	 * String.valueOf turns null into the text "null". htmlEncode then escapes <, >, &, and quotes,
	 * so "A&B" becomes "A&amp;B" and user text cannot open or close elements.
	 */
	private static String xmlText(Object value)
	{
		return TextUtils.htmlEncode(String.valueOf(value));
	}

	/**
	 * Runs on ReservationTask's worker thread. It posts form-encoded parameters, including the
	 * request XML, to the secure server URL plus "res?". Any exception ends up as strStatus.
	 */
	private void testBooking()
	{
		// Cleared first so the result of an earlier attempt cannot carry into this one.
		isSuccess = false;
		try
		{
			HttpPost httppost = new HttpPost(Constants.SSL_EAN_SERVER + "res?");

			HttpClient httpclient = new DefaultHttpClient();

			// The signature comes from MyApplication and is sent with the session id taken from
			// the availability data.
			String sig = ((MyApplication) getApplicationContext()).getMD5Signature();
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(9);
			nameValuePairs.add(new BasicNameValuePair("minorRev", "29"));
			nameValuePairs.add(new BasicNameValuePair("cid", "YOUR_CID"));
			nameValuePairs.add(new BasicNameValuePair("apiKey", getString(R.string.ean_api_key)));
			nameValuePairs.add(new BasicNameValuePair("customerUserAgent", "Android"));
			nameValuePairs.add(new BasicNameValuePair("customerSessionId", pojo_hotelrromavailability.getCustomerSessionId()));
			nameValuePairs.add(new BasicNameValuePair("sig", sig));
			nameValuePairs.add(new BasicNameValuePair("locale", "en_US"));
			nameValuePairs.add(new BasicNameValuePair("currencyCode", "INR"));

			nameValuePairs.add(new BasicNameValuePair("xml", getXMLSRTing()));

			// UrlEncodedFormEntity percent-encodes every value, including the XML, so its angle
			// brackets and ampersands survive the form body.
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			// Execute HTTP Post Request
			BasicHttpResponse httpResponse = (BasicHttpResponse) httpclient.execute(httppost);

			HttpEntity entity = httpResponse.getEntity();
			String responseText = EntityUtils.toString(entity);
			// The body has already been read into a string, so shutting down the connection
			// manager here loses nothing.
			httpclient.getConnectionManager().shutdown();
			Log.e("url", httppost.getURI().toString());
			Log.e("response", responseText);
			Log.e("response status", httpResponse.getStatusLine().toString());
			JSONObject json = null;
			// If the body is not JSON, or the HotelRoomReservationResponse object is missing,
			// org.json throws JSONException, and its message becomes strStatus.
			json = new JSONObject(responseText);

			// org.json's getString throws when the key is absent rather than returning null, so a
			// missing customerSessionId also goes to the catch block.
			if (json.getJSONObject("HotelRoomReservationResponse").getString("customerSessionId") != null)
			{
				if (json.getJSONObject("HotelRoomReservationResponse").has("EanWsError"))
				{
					strStatus = json.getJSONObject("HotelRoomReservationResponse").getJSONObject("EanWsError").getString("presentationMessage");
					isSuccess = false;
				}
				else if (json.getJSONObject("HotelRoomReservationResponse").has("confirmationNumbers"))
				{
					strStatus = "Room Booked Successfully\nItinerary No.:" + json.getJSONObject("HotelRoomReservationResponse").getString("itineraryId")
							+ "\nConfirmation No.:" + json.getJSONObject("HotelRoomReservationResponse").getString("confirmationNumbers")
							+ "\nDetail sent on your e-mail";
					isSuccess = true;
				}
			}
		}
		catch (Exception e)
		{
			// getMessage may return null, in which case the dialog shows an empty message.
			strStatus = e.getMessage();
		}
	}

	/**
	 * Shows an info dialog that can only be closed with Ok. It is used both for validation
	 * messages and for the booking result. The analytics event is sent on every call, including
	 * each validation failure.
	 */
	public void showAlert(String strstatus, final boolean fnish)
	{
		setupGAEvent(
				"Hotel Reservation Screen",
				getResources().getString(R.string.ga_hotel_reservation_screen_done_btn_action),
				getResources().getString(R.string.ga_hotel_reservation_screen_done_btn_lable));

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		// set title
		alertDialogBuilder.setTitle("Information");
		alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
		// set dialog message
		alertDialogBuilder.setMessage(strstatus).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int id)
			{
				if (fnish)
				{
					dialog.dismiss();
					finish();
					// FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing
					// HotelBookingActivity in the task instead of stacking a new copy on top.
					startActivity(new Intent(HotelReservationActivity.this, HotelBookingActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

				}
			}
		});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	/**
	 * Confirmation step: Ok starts ReservationTask, and Cancel only closes the dialog, so no
	 * request is sent.
	 */
	public void showAlert()
	{
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		// set title
		alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
		alertDialogBuilder.setTitle("Information");

		// Printed with Float's default formatting, so "245.60" shows as 245.6 here, unlike the
		// two-decimal value in the XML.
		float roomRate = Float.valueOf(pojo_hotelrromavailability.getHotelRoomResponse().get(position).getRateInfos().get(0).getChargeablerateinfo().get(0)
				.getTotal());
		// set dialog message
		alertDialogBuilder.setMessage(getString(R.string.credit_pay_text) + " " + roomRate + " " + getString(R.string.credit_pay_text_end)).setCancelable(
				false).setPositiveButton("Ok", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int id)
			{
				dialog.dismiss();
				new ReservationTask().execute();

			}
		}).setNegativeButton("Cancel", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int id)
			{

				dialog.dismiss();
			}
		});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();
	}

	// Date picker with the day column hidden, for the card expiry month/year
	private DatePickerDialog customDatePicker()
	{
		// Hides the day column by reflection on private fields. It looks for "mDatePicker" on the
		// dialog, then for "mDayPicker" or "mDaySpinner" on the picker. If no such field exists or
		// any step throws, the full picker is returned unchanged.
		Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		// The picker opens on today's date; its result goes to mCeckinDateSetListener.
		DatePickerDialog dpd = new DatePickerDialog(this, mCeckinDateSetListener, mYear, mMonth, mDay);
		try
		{
			// getDeclaredFields covers only fields declared by the exact runtime class, not
			// inherited ones.
			java.lang.reflect.Field[] datePickerDialogFields = dpd.getClass().getDeclaredFields();
			for (java.lang.reflect.Field datePickerDialogField : datePickerDialogFields)
			{
				if (datePickerDialogField.getName().equals("mDatePicker"))
				{
					datePickerDialogField.setAccessible(true);
					DatePicker datePicker = (DatePicker) datePickerDialogField.get(dpd);
					java.lang.reflect.Field[] datePickerFields = datePickerDialogField.getType().getDeclaredFields();
					for (java.lang.reflect.Field datePickerField : datePickerFields)
					{
						if ("mDayPicker".equals(datePickerField.getName()) || "mDaySpinner".equals(datePickerField.getName()))
						{
							datePickerField.setAccessible(true);
							Object dayPicker = new Object();
							dayPicker = datePickerField.get(datePicker);
							((View) dayPicker).setVisibility(View.GONE);
						}
					}
				}
			}
		}
		catch (Exception ex)
		{
		}
		return dpd;
	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
		// The id is ignored; every managed dialog this activity creates is the expiry picker.
		DatePickerDialog datePickerDialog = customDatePicker();
		return datePickerDialog;
	}

	private DatePickerDialog.OnDateSetListener	mCeckinDateSetListener	= new DatePickerDialog.OnDateSetListener()
															{
		@Override
		public void onDateSet(DatePicker view, int year,
				int monthOfYear, int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;

			// monthOfYear is zero-based, so March 2027 gives "3/2027". The day is discarded.
			String ChkInDate = (mMonth + 1) + "/" + mYear;
			
			edtExp.setText(ChkInDate.trim());
		}
	};

	/**
	 * Requests payment info for the selected hotel, supplier and rate type, then fills both
	 * spinners. The response is not used to build the lists, so the spinners are filled even if
	 * the request failed.
	 */
	class PaymentTypeTask extends AsyncTask<Void, Void, String>
	{
		ProgressBar	pd;

		@Override
		protected void onPreExecute()
		{

			super.onPreExecute();
			pd = (ProgressBar) findViewById(R.id.progressBar1);
			pd.setVisibility(View.VISIBLE);
		}

		@Override
		protected String doInBackground(Void... arg0)
		{

			String sig = ((MyApplication) getApplicationContext()).getMD5Signature();
			// The XML goes into the GET query string as plain text; getJsonResponse returns an
			// empty string on failure.
			String url = Constants.EAN_SERVER + "paymentInfo?" + "minorRev=29" + "&cid=" + getString(R.string.cid) + "&apiKey=" + getString(R.string.ean_api_key)
					+ "&sig=" + sig + "&customerUserAgent=Android" + "&locale=en_US" + "&currencyCode=INR" + "&xml=<HotelPaymentRequest>" + "<hotelId>"
					+ pojo_hotelrromavailability.getHotelId() + "</hotelId>" + "<supplierType>"
					+ pojo_hotelrromavailability.getHotelRoomResponse().get(position).getSupplierType() + "</supplierType>" + "<rateType>"
					+ pojo_hotelrromavailability.getHotelRoomResponse().get(position).getRateInfos().get(0).getRateType() + "</rateType>"

					+ "</HotelPaymentRequest>";

			String response = getJsonResponse(url);

			return response;
		}

		@Override
		protected void onPostExecute(String result)
		{
			if (pd != null && pd.isShown())
			{
				pd.setVisibility(View.GONE);
			}

			if (result != null)
			{
				// Evaluates the trimmed length but does not keep it, so the result has no effect
				// on what follows.
				result.toString().trim().length();
			}

			cardadapter = new ArrayAdapter<String>(HotelReservationActivity.this, android.R.layout.simple_spinner_item, Creditcardtype);

			cardadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spnCard.setAdapter(cardadapter);
			// Selecting index 0 shows the placeholder entries that onClick treats as no choice.
			spnCard.setSelection(0);

			countryadapter = new ArrayAdapter<String>(HotelReservationActivity.this, android.R.layout.simple_spinner_item, CnameList);
			countryadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spnCountry.setAdapter(countryadapter);
			spnCountry.setSelection(0);

		}
	}

	/**
	 * Runs testBooking off the UI thread, then shows strStatus in the result dialog back on the UI
	 * thread. It shares progressBar1 with PaymentTypeTask.
	 */
	class ReservationTask extends AsyncTask<Void, Void, Void>
	{
		ProgressBar	pd;

		@Override
		protected void onPreExecute()
		{

			super.onPreExecute();
			pd = (ProgressBar) findViewById(R.id.progressBar1);
			pd.setVisibility(View.VISIBLE);

		}

		@Override
		protected Void doInBackground(Void... arg0)
		{

			testBooking();
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			if (pd != null && pd.isShown())
			{
				pd.setVisibility(View.GONE);
			}
			// A true isSuccess makes the dialog's Ok button finish this screen and open
			// HotelBookingActivity.
			showAlert(strStatus, isSuccess);

		}
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();

		finish();
	}

	/**
	 * Performs a GET and returns the body only for HTTP 200. For any other status or any exception
	 * it returns an empty string. One 301, 302 or 303 redirect is followed by hand, with the first
	 * response's Set-Cookie value sent as Cookie.
	 */
	public String getJsonResponse(String url)
	{

		HttpURLConnection urlConnection = null;
		String result = "";
		try
		{

			URL obj;
			try
			{
				obj = new URL(url);

				urlConnection = (HttpURLConnection) obj.openConnection();

				boolean redirect1 = false;

				// normally, 3xx is redirect
				int status = urlConnection.getResponseCode();
				// Only these three redirect codes trigger the second request; any other non-200
				// status falls through to the 200 check below and yields "".
				if (status != HttpURLConnection.HTTP_OK)
				{
					if (status == HttpURLConnection.HTTP_MOVED_TEMP || status == HttpURLConnection.HTTP_MOVED_PERM || status == HttpURLConnection.HTTP_SEE_OTHER)

						redirect1 = true;
				}

				System.out.println("Response Code ... " + status);

				if (redirect1)
				{

					// get redirect url from "location" header field
					String newUrl = urlConnection.getHeaderField("Location");

					// get the cookie if needed
					String cookies = urlConnection.getHeaderField("Set-Cookie");

					// open the new connnection again
					urlConnection = (HttpURLConnection) new URL(newUrl).openConnection();
					urlConnection.setRequestProperty("Cookie", cookies);
					urlConnection.addRequestProperty("Accept-Language", "en-US,en;q=0.8");
					urlConnection.addRequestProperty("User-Agent", "Mozilla");
					urlConnection.addRequestProperty("Referer", "google.com");

					System.out.println("Redirect to URL : " + newUrl);

				}

				Log.e("Response Code : ", "" + urlConnection.getResponseCode());
				if (urlConnection.getResponseCode() == 200)
				{
					InputStream is = urlConnection.getInputStream();
					// The body is decoded as ISO-8859-1, and each line gets a "\n" added back. The
					// 8 is the reader's buffer size in characters.
					BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
					StringBuilder sb = new StringBuilder();
					String line = null;
					while ((line = reader.readLine()) != null)
					{
						sb.append(line + "\n");
					}
					is.close();

					result = sb.toString();
					Log.e("Response", result);

				}

			}

			catch (Exception e)
			{
				e.printStackTrace();
			}

		}
		finally
		{
			// Disconnects whichever connection was opened last, the redirected one if a redirect
			// was followed.
			if (urlConnection != null)
			{
				urlConnection.disconnect();
			}
		}
		return result;

	}

	/**
	 * Sends one analytics event hit with the given category, action and label, using the tracker
	 * held by MyApplication.
	 */
	public void setupGAEvent(String categoryId, String actionId, String labelId)
	{
		Tracker mTracker = MyApplication.getGaTracker();

		mTracker.send(new HitBuilders.EventBuilder().setCategory(categoryId).setAction(actionId).setLabel(labelId).build());
	}
}

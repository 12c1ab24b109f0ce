/*
 * Follows a hotel from the search results into its detail pages, photos, room availability, room
 * detail and reservation form. These run against the booking backend that the driver's server
 * exposes as ean. Its allotments are reset before every test, so rooms booked or sold out in one
 * test cannot change another. The helpers chain: openHotel searches and taps the named hotel,
 * openRooms continues through the booking notice and the guest names to the room list, and
 * fillReservation picks a rate and fills the reservation form. Tests then check dialogs, toasts,
 * external intents and the booking requests the backend recorded.
 */
package com.selvorix.amritsar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.maps.MapView;
import com.selvorix.hotel.HotelBookingActivity;
import com.selvorix.hotel.HotelDetailActivity;
import com.selvorix.hotel.HotelReservationActivity;
import com.selvorix.hotel.HotelRoomAvailabilityCheckActivity;
import com.selvorix.hotel.HotelRoomAvailibilityActivity;
import com.selvorix.hotel.HotelRoomDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.taptwo.android.widget.ViewFlow;

/**
 * A hotel's detail, its photos, room availability, room detail and booking, from the list.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelBookingTest {

	private final AppDriver driver = new AppDriver();

	@Before
	public void freshAllotments() throws Exception {
		// The reset is needed because bookAll and confirmed bookings change state on the static
		// server that all tests share.
		AppDriver.server.ean.reset();
	}

	/**
	 * Searches with the given room count, then scans the rows for an exact match on txt_hotel and
	 * taps the first one found. If no row matches, it fails with an AssertionError that carries
	 * the name.
	 */
	private HotelDetailActivity openHotel(int rooms, String name) {
		HotelSearchTest.search(driver, rooms);
		ListView list = (ListView) driver.top().findViewById(R.id.hotel_list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.txt_hotel)).getText().toString().equals(name)) {
				return (HotelDetailActivity) driver.clickRow(R.id.hotel_list, i);
			}
		}
		throw new AssertionError(name);
	}

	/**
	 * Depth first, in child order, collects every EditText under root. Because the order follows
	 * the layout, the guest fields come back room by room.
	 */
	private static List<EditText> edits(View root) {
		List<EditText> edits = new ArrayList<EditText>();
		if (root instanceof EditText) {
			edits.add((EditText) root);
		} else if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				edits.addAll(edits(((ViewGroup) root).getChildAt(i)));
			}
		}
		return edits;
	}

	/** Book, confirm, and fill the guests' names: the list of rooms of the hotel. */
	private HotelRoomAvailibilityActivity openRooms(int rooms, String hotel) {
		openHotel(rooms, hotel);
		driver.click(R.id.img_terms_of_use);
		HotelRoomAvailabilityCheckActivity form = (HotelRoomAvailabilityCheckActivity) driver.answer(AlertDialog.BUTTON_POSITIVE);
		List<EditText> names = edits(form.findViewById(R.id.tblRoomObjects));
		// Even indexes get a first name and odd ones a surname, one pair per room, given the
		// room-by-room order of edits.
		for (int i = 0; i < names.size(); i++) {
			names.get(i).setText(i % 2 == 0 ? "Harpreet" : "Kaur Sandhu");
		}
		// The same button id acts as each screen's forward action; this tap submits the names and
		// opens the room list.
		return (HotelRoomAvailibilityActivity) driver.click(R.id.img_terms_of_use);
	}

	/**
	 * Reads one child's text from every freshly built row of the room list, untrimmed.
	 */
	private ArrayList<String> rows(int id) {
		ListView list = (ListView) driver.top().findViewById(R.id.lstRoomAvileList);
		ArrayList<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
		}
		return texts;
	}

	@Test
	public void theDetailShowsSevenPagesFromTheInfoCall() {
		HotelDetailActivity detail = openHotel(1, "Hotel Sarovar Residency");
		assertEquals("Hotel Sarovar Residency", driver.text(R.id.txt_hotel_name));
		ViewFlow flow = (ViewFlow) detail.findViewById(R.id.viewflow);
		// Seven pages are expected. Page 0 holds the info text, page 4 the map centred at
		// latitudeE6 31633000 (31.633 degrees), page 5 the room types and page 6 the photos.
		assertEquals(7, flow.getViewsCount());
		assertTrue(((TextView) flow.getSelectedView().findViewById(R.id.txtHotelinfo)).getText().toString().contains("rooftop restaurant"));
		flow.setSelection(4);
		MapView map = (MapView) flow.getSelectedView().findViewById(R.id.mapView);
		assertEquals(31633000, map.getMapCenter().getLatitudeE6());
		flow.setSelection(5);
		assertTrue(((TextView) flow.getSelectedView().findViewById(R.id.txtRoomType)).getText().toString().contains("Deluxe Room"));
		flow.setSelection(6);
		// Arriving on the photos shows their notice
		assertTrue(driver.dialog().isShowing());
		GridView photos = (GridView) flow.getSelectedView().findViewById(R.id.gridView);
		assertTrue(photos.getAdapter().getCount() >= 1);
		// A hotel opened next has a map of its own
		driver.back();
		HotelDetailActivity next = (HotelDetailActivity) driver.clickRow(R.id.hotel_list, 0);
		flow = (ViewFlow) next.findViewById(R.id.viewflow);
		flow.setSelection(4);
		// The next hotel's map page must belong to the new activity and not reuse the earlier one.
		assertSame(next, flow.getSelectedView().getContext());
	}

	@Test
	public void aHotelWithoutRatingsSaysNotRated() {
		openHotel(1, "Green Avenue Guest House");
		assertEquals(View.VISIBLE, driver.top().findViewById(R.id.txt_hotel_notrated_self).getVisibility());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aPhotoOpensFullScreen() {
		HotelDetailActivity detail = openHotel(1, "Heritage Haveli");
		ViewFlow flow = (ViewFlow) detail.findViewById(R.id.viewflow);
		flow.setSelection(6);
		GridView photos = (GridView) flow.getSelectedView().findViewById(R.id.gridView);
		photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);
		// settle returns the top activity, which the photo click should have made ImageFull.
		ImageFull full = (ImageFull) driver.settle();
		// The served picture (240 x 160), not the placeholder
		Bitmap photo = ((BitmapDrawable) ((ImageView) full.findViewById(R.id.imgBackground)).getDrawable()).getBitmap();
		assertEquals("240 x 160", photo.getWidth() + " x " + photo.getHeight());
	}

	@Test
	public void aLonePhotoIsListedAndOpens() {
		HotelDetailActivity detail = openHotel(1, "Airport Lodge");
		ViewFlow flow = (ViewFlow) detail.findViewById(R.id.viewflow);
		flow.setSelection(6);
		GridView photos = (GridView) flow.getSelectedView().findViewById(R.id.gridView);
		assertEquals(1, photos.getAdapter().getCount());
		photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);
		// The single photo's URL reaches the full-screen activity as the ImageUrl extra.
		assertTrue(driver.settle().getIntent().getStringExtra("ImageUrl").endsWith("/airport.png"));
	}

	@Test
	public void theGuestsNamesAreRequired() {
		openHotel(2, "Hotel Sarovar Residency");
		driver.click(R.id.img_terms_of_use);
		// The booking notice comes first; answering it positively opens the guest form.
		assertEquals("The booking is with \"Expedia Affiliate Network\" ", shadowOf(driver.dialog()).getMessage().toString());
		HotelRoomAvailabilityCheckActivity form = (HotelRoomAvailabilityCheckActivity) driver.answer(AlertDialog.BUTTON_POSITIVE);
		List<EditText> names = edits(form.findViewById(R.id.tblRoomObjects));
		names.get(0).setText("Harpreet");
		names.get(1).setText("Sandhu");
		driver.click(R.id.img_terms_of_use);
		// With two rooms, edits returns room 1's first name, room 1's surname, room 2's first name
		// and so on. Filling only the first two leaves room 2's first name empty, so that is the
		// field reported.
		assertEquals("Enter first name for Room 2", shadowOf(driver.dialog()).getMessage().toString());
	}

	@Test
	public void theRoomListShowsTheRatesWithRoomsLeftAndTheRightOneIsBooked() {
		// The Heritage Suite is sold out and listed first by the hotel; it is not shown
		openRooms(1, "Heritage Haveli");
		// Only rates with rooms left are listed, and each row's text gives the count, 3 and then
		// 1.
		assertEquals("[Deluxe Room, Standard Room]", rows(R.id.txtRoomType).toString());
		assertEquals("[3 Rooms left, 1 Rooms left]", rows(R.id.txtDesc).toString());
		assertEquals(View.VISIBLE, driver.top().findViewById(R.id.txt_onlineonly_disclaimer).getVisibility());
		// A refundable rate's cancellation link opens the cancellation page
		ListView list = (ListView) driver.top().findViewById(R.id.lstRoomAvileList);
		list.getAdapter().getView(0, null, list).findViewById(R.id.btnCancelation).performClick();
		driver.settle();
		// The row is built fresh and its cancellation button clicked; the newest external intent
		// must point to the cancellation page.
		assertTrue(driver.external.get(driver.external.size() - 1).getDataString().contains("viewOrCancelReservation"));
		HotelRoomDetailActivity room = (HotelRoomDetailActivity) driver.clickRow(R.id.lstRoomAvileList, 1);
		assertEquals("Standard Room", driver.text(R.id.txtroomtype));
		assertTrue(room != null);
	}

	@Test
	public void aRowShowsOnlyItsOwnRatesPromotion() {
		openRooms(1, "Hotel Sarovar Residency");
		ArrayList<String> names = rows(R.id.txtRoomType);
		ListView list = (ListView) driver.top().findViewById(R.id.lstRoomAvileList);
		View row = list.getAdapter().getView(names.indexOf("Deluxe Room"), null, list);
		assertEquals("Stay longer and save 10%", ((TextView) row.findViewById(R.id.txtDes)).getText().toString());
		// The Deluxe row is passed back as the recycled view, so a rate without a promotion must
		// clear the text left from it.
		row = list.getAdapter().getView(names.indexOf("Standard Room"), row, list);
		assertEquals("", ((TextView) row.findViewById(R.id.txtDes)).getText().toString());
	}

	@Test
	public void aHotelWithNoRoomLeftIsSoldOut() {
		openRooms(1, "Airport Lodge");
		assertEquals("SOLD OUT", shadowOf(driver.dialog()).getTitle().toString());
		assertTrue(driver.answer(AlertDialog.BUTTON_POSITIVE) instanceof HotelRoomAvailabilityCheckActivity);
	}

	@Test
	public void moreRoomsThanTheRateHasAreRefused() {
		openRooms(2, "Heritage Haveli");
		// Two rooms are asked for, but the test expects the Standard rate to have one left, so the
		// submit stays on the room detail with a toast.
		driver.clickRow(R.id.lstRoomAvileList, 1);
		assertEquals("Standard Room", driver.text(R.id.txtroomtype));
		assertTrue(driver.click(R.id.img_terms_of_use) instanceof HotelRoomDetailActivity);
		assertEquals("Enter Valid No of Rooms for Reservation request", driver.toast());
	}

	private HotelReservationActivity fillReservation(String rateName, String hotel) {
		openRooms(1, hotel);
		// The row is chosen by rate name, because the listed order depends on which rates still
		// have rooms.
		int row = rows(R.id.txtRoomType).indexOf(rateName);
		driver.clickRow(R.id.lstRoomAvileList, row);
		HotelReservationActivity booking = (HotelReservationActivity) driver.click(R.id.img_terms_of_use);
		((Spinner) booking.findViewById(R.id.spnCardType)).setSelection(1);
		((Spinner) booking.findViewById(R.id.spnCounty)).setSelection(6);
		// Each field id sits in a one-element array, and only index 0 is read; values pairs with
		// fields by index.
		int[][] fields = { { R.id.edtEmail }, { R.id.edtCCHolderfnm }, { R.id.edtCCHolderlname }, { R.id.edtHomePhone }, { R.id.edtWorkPhone },
				{ R.id.edtAdd1 }, { R.id.edtAdd2 }, { R.id.edtCityName }, { R.id.edtPostalCode }, { R.id.edtcardNo }, { R.id.edtSecCode } };
		String[] values = { "harpreet@example.com", "Harpreet", "Sandhu", "01832500900", "01832500901", "12 Mall Road", "Block C",
				"Amritsar", "143001", "4111111111111111", "123" };
		for (int i = 0; i < fields.length; i++) {
			((EditText) booking.findViewById(fields[i][0])).setText(values[i]);
		}
		((TextView) booking.findViewById(R.id.edtExp)).setText("3/2028");
		((android.widget.CheckBox) booking.findViewById(R.id.chkAccepted)).setChecked(true);
		// Settles once after all fields, the spinners and the accepted box are set, before the
		// caller submits.
		driver.settle();
		return booking;
	}

	@Test
	public void aBookingIsConfirmedAndReturnsToTheSearchForm() {
		fillReservation("Deluxe Room", "Hotel Sarovar Residency");
		driver.click(R.id.img_terms_of_use);
		assertTrue(shadowOf(driver.dialog()).getMessage().toString().startsWith(driver.top().getString(R.string.credit_pay_text)));
		// A phone set to a language that writes decimals with a comma
		java.util.Locale.setDefault(java.util.Locale.GERMANY);
		driver.answer(AlertDialog.BUTTON_POSITIVE);
		String status = shadowOf(driver.dialog()).getMessage().toString();
		assertTrue(status, status.startsWith("Room Booked Successfully\nItinerary No.:"));
		// Bookings are keyed so that the largest key is the newest, whose XML request body is then
		// searched.
		String request = AppDriver.server.ean.bookings.get(java.util.Collections.max(AppDriver.server.ean.bookings.keySet()));
		assertTrue(request, request.contains("<address1>12 Mall Road</address1>"));
		assertTrue(request, request.contains("<rateCode>R201D</rateCode>"));
		assertTrue(request, request.matches("(?s).*<chargeableRate>\\d+\\.\\d\\d</chargeableRate>.*"));
		// Answering the success dialog goes back to the hotel search form.
		assertTrue(driver.answer(AlertDialog.BUTTON_POSITIVE) instanceof HotelBookingActivity);
	}

	@Test
	public void aMissingFieldIsRefused() {
		HotelReservationActivity booking = fillReservation("Deluxe Room", "Hotel Sarovar Residency");
		((EditText) booking.findViewById(R.id.edtPostalCode)).setText("");
		driver.click(R.id.img_terms_of_use);
		assertEquals("Please enter Postal Code", shadowOf(driver.dialog()).getMessage().toString());
		driver.click(R.id.txtpolicieslink);
		// Clearing the postal code names that field as missing; the policies link then opens the
		// terms-of-use page outside the app.
		assertTrue(driver.external.get(driver.external.size() - 1).getDataString().contains("terms-of-use"));
	}

	@Test
	public void aSoldOutRateIsNotBookedAndTheFormStays() throws Exception {
		fillReservation("Standard Room", "Heritage Haveli");
		// Other guests take the rate's last room meanwhile
		AppDriver.server.ean.bookAll("R203S");
		// Submitting raises the payment confirmation; answering it sends the booking, which the
		// backend now turns down.
		driver.click(R.id.img_terms_of_use);
		driver.answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Sorry, this room is sold out.", shadowOf(driver.dialog()).getMessage().toString());
		// Answering the sold-out message leaves the filled reservation form on top.
		assertTrue(driver.answer(AlertDialog.BUTTON_POSITIVE) instanceof HotelReservationActivity);
	}
}

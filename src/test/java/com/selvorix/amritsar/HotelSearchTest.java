/*
 * Drives the hotel flow through AppDriver, which taps views and reports the activity, toast or
 * dialog each step leaves on top. The static helpers build on each other: pickDate sets one date,
 * fillSearch launches the app and completes the form with it, and search then presses done.
 * HotelFilterTest also reuses search. Each test then reads results back through the list adapter,
 * the local SQLite table and the values the application object keeps. Form, list, search box, sort
 * buttons, filter and map are all checked against the same six hotels.
 */
package com.selvorix.amritsar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.Cursor;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.maps.MapView;
import com.selvorix.hotel.HotelBookingActivity;
import com.selvorix.hotel.HotelDetailActivity;
import com.selvorix.hotel.HotelListingActivity;
import com.selvorix.ranger.HotelsRanger;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Hotels: the search form, the list, its search, sort, filter and map, from the menu.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelSearchTest {

	/**
	 * JUnit builds a new instance for every test method, so each test gets its own driver.
	 */
	private final AppDriver driver = new AppDriver();

	/** Picks a date in the popup that the button opens; months count from 0. */
	static void pickDate(AppDriver driver, int button, int year, int month, int day) {
		// The date button opens the popup, and the newest dialog is taken to be it, so no other
		// dialog may open between this click and the lookup.
		driver.click(button);
		Dialog popup = ShadowDialog.getLatestDialog();
		((DatePicker) popup.findViewById(R.id.datepicker)).updateDate(year, month, day);
		// OK writes the picked date back into the form; settle runs before the caller reads that
		// field.
		popup.findViewById(R.id.textview_datepicker_ok).performClick();
		driver.settle();
	}

	/** The search form filled for a stay of two nights from 18 December 2026, in the given rooms. */
	static HotelBookingActivity fillSearch(AppDriver driver, int rooms) {
		// Starts from a fresh launch so callers need not open the menu first; the two dates give a
		// stay of two nights.
		driver.launch();
		HotelBookingActivity form = (HotelBookingActivity) driver.click(R.id.btnHotels);
		pickDate(driver, R.id.btnCheckIn, 2026, 11, 18);
		pickDate(driver, R.id.btnCheckOut, 2026, 11, 20);
		((EditText) form.findViewById(R.id.edtNOofroom)).setText(String.valueOf(rooms));
		// Adding rooms builds the room rows, and the done button stays hidden until this has run.
		driver.click(R.id.btnAddRooms);
		return form;
	}

	/**
	 * The cast fails the test if done opens anything other than the listing.
	 */
	static HotelListingActivity search(AppDriver driver, int rooms) {
		fillSearch(driver, rooms);
		return (HotelListingActivity) driver.click(R.id.img_terms_of_use);
	}

	/**
	 * Each row is built through the adapter instead of read from the ListView's children, so rows
	 * that are not laid out on screen still count.
	 */
	private ArrayList<String> names() {
		ListView list = (ListView) driver.top().findViewById(R.id.hotel_list);
		ArrayList<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.txt_hotel)).getText().toString());
		}
		return names;
	}

	@Test
	public void theFormTakesTheDatesAndRoomsAndOpensTheList() {
		driver.launch();
		HotelBookingActivity form = (HotelBookingActivity) driver.click(R.id.btnHotels);
		driver.click(R.id.btnCheckOut);
		// Check-out is refused with a toast until a check-in has been picked.
		assertEquals("Please select Check In date first", driver.toast());
		pickDate(driver, R.id.btnCheckIn, 2026, 11, 18);
		assertEquals("12/18/2026", driver.text(R.id.edtChkIn));
		// A check-out before the check-in is not offered: the picker starts on the day after
		pickDate(driver, R.id.btnCheckOut, 2026, 11, 10);
		assertEquals("12/19/2026", driver.text(R.id.edtCheckOut));
		// Done stays invisible until rooms are added.
		assertEquals(View.INVISIBLE, form.findViewById(R.id.img_terms_of_use).getVisibility());
		((EditText) form.findViewById(R.id.edtNOofroom)).setText("2");
		driver.click(R.id.btnAddRooms);
		// Typing 2 and adding gives two room rows in the room table.
		assertEquals(2, ((LinearLayout) form.findViewById(R.id.tblRoomObjects)).getChildCount());
		assertEquals(View.VISIBLE, form.findViewById(R.id.img_terms_of_use).getVisibility());
		assertTrue(driver.click(R.id.img_terms_of_use) instanceof HotelListingActivity);
		// The dates are read from static getters on the application, while the room count and room
		// objects come from the instance.
		assertEquals("12/18/2026", MyApplication.getCheckinDate());
		assertEquals("12/19/2026", MyApplication.getCheckoutDate());
		assertEquals(2, ((MyApplication) form.getApplication()).getNoofRooms());
		assertEquals(2, ((MyApplication) form.getApplication()).getRoomsobject().size());
	}

	@Test
	public void doneRefusesMissingDatesAndOffline() {
		driver.launch();
		HotelBookingActivity form = (HotelBookingActivity) driver.click(R.id.btnHotels);
		((EditText) form.findViewById(R.id.edtNOofroom)).setText("1");
		driver.click(R.id.btnAddRooms);
		driver.click(R.id.img_terms_of_use);
		assertEquals("Select check in date", driver.toast());
		pickDate(driver, R.id.btnCheckIn, 2026, 11, 18);
		driver.click(R.id.img_terms_of_use);
		assertEquals("Select check out date", driver.toast());
		pickDate(driver, R.id.btnCheckOut, 2026, 11, 20);
		// With both dates set, going offline keeps done on the form and shows the no-internet
		// dialog instead of opening the list.
		driver.online(false);
		assertTrue(driver.click(R.id.img_terms_of_use) instanceof HotelBookingActivity);
		assertEquals(form.getString(R.string.NoInternet), shadowOf(driver.dialog()).getMessage().toString());
	}

	@Test
	public void inAmritsarTheHotelsAroundTheFixAreListedAndStored() {
		HotelListingActivity list = search(driver, 1);
		// With the default fix the six nearby hotels come back in this order.
		assertEquals("[Hotel Sarovar Residency, Ranjit Palace Inn, Heritage Haveli, Green Avenue Guest House, Airport Lodge, Wagah Road Motel]",
				names().toString());
		ListView view = (ListView) list.findViewById(R.id.hotel_list);
		View first = view.getAdapter().getView(0, null, view);
		// The rate cell puts high and low on two lines, printed as doubles, hence the trailing .0.
		assertEquals("High:Rs5200.0\nLow:Rs3500.0", ((TextView) first.findViewById(R.id.txt_rate)).getText().toString());
		assertEquals(4f, ((android.widget.RatingBar) first.findViewById(R.id.ratingBar1)).getRating(), 0.01f);
		// The listing also writes each hotel to a local table, and its row count matches the six
		// rows listed.
		android.database.sqlite.SQLiteDatabase db = list.openOrCreateDatabase("SearchHotelDB.sqlite", 0, null);
		Cursor cursor = db.rawQuery("SELECT HotelName FROM SearchHotelList", null);
		assertEquals(6, cursor.getCount());
		cursor.close();
	}

	@Test
	public void elsewhereTheCityIsSearched() {
		// A fix outside Amritsar with a city name still yields six rows, and none of them is the
		// hotel named after that city.
		driver.at(31.3260, 75.5762, "Jalandhar");
		search(driver, 1);
		assertEquals(6, names().size());
		assertTrue(!names().contains("Jalandhar Grand"));
	}

	@Test
	public void anEanErrorShowsItsMessageAndCloses() {
		fillSearch(driver, 1);
		pickDate(driver, R.id.btnCheckIn, 2026, 11, 25);
		// The check-in moved after the check-out, which the form does not clear
		((EditText) driver.top().findViewById(R.id.edtCheckOut)).setText("12/20/2026");
		driver.click(R.id.img_terms_of_use);
		// The server's error text is shown in a dialog, and its positive button leaves the form on
		// top.
		assertEquals("Please enter a valid arrival date and a departure date after it.", shadowOf(driver.dialog()).getMessage().toString());
		assertTrue(driver.answer(android.app.AlertDialog.BUTTON_POSITIVE) instanceof HotelBookingActivity);
	}

	@Test
	public void withNoHotelAroundNoneIsAvailable() {
		// A fix with no hotel nearby ends in the no-hotels dialog rather than a list.
		driver.at(32.2, 75.6, "Amritsar");
		search(driver, 1);
		assertEquals("No Hotels Available...", shadowOf(driver.dialog()).getMessage().toString());
	}

	@Test
	public void searchByNameOrPriceRange() {
		HotelListingActivity list = search(driver, 1);
		((EditText) list.findViewById(R.id.hotelSearchtext)).setText("haveli");
		// Text without a dash is matched against names; the lowercase query still finds Heritage
		// Haveli.
		driver.click(R.id.btnSearchtext);
		assertEquals("[Heritage Haveli]", names().toString());
		((EditText) list.findViewById(R.id.hotelSearchtext)).setText("1000-2000");
		driver.click(R.id.btnSearchtext);
		// A low-high pair filters by rate, and three hotels fall between 1000 and 2000.
		assertEquals("[Green Avenue Guest House, Airport Lodge, Wagah Road Motel]", names().toString());
		((EditText) list.findViewById(R.id.hotelSearchtext)).setText("");
		driver.click(R.id.btnSearchtext);
		// An empty query restores all six rows.
		assertEquals(6, names().size());
		((EditText) list.findViewById(R.id.hotelSearchtext)).setText("taj");
		driver.click(R.id.btnSearchtext);
		assertEquals(0, names().size());
		// A range with one end is looked for as a name
		((EditText) list.findViewById(R.id.hotelSearchtext)).setText("1000-");
		driver.click(R.id.btnSearchtext);
		assertEquals(0, names().size());
		// The no-records text appears whenever the query leaves no rows.
		assertEquals(View.VISIBLE, list.findViewById(R.id.txtNoRecordsFound).getVisibility());
	}

	@Test
	public void sortByPriceAndRatingFlipsOnEachTap() {
		search(driver, 1);
		driver.click(R.id.btnRates);
		ArrayList<String> first = names();
		// Each tap on rates reverses the order, so the second order read backwards equals the
		// first.
		driver.click(R.id.btnRates);
		ArrayList<String> second = names();
		java.util.Collections.reverse(second);
		assertEquals(first, second);
		// Either candidate is accepted at the head because the test does not fix which direction
		// the first tap sorts.
		assertTrue(first.get(0).equals("Heritage Haveli") || first.get(0).equals("Green Avenue Guest House"));
		driver.click(R.id.btnRatings);
		ArrayList<String> byRating = names();
		// The rating sort is only checked to put Heritage Haveli at one end, which holds whichever
		// way it sorts.
		assertTrue(byRating.get(0).equals("Heritage Haveli") || byRating.get(byRating.size() - 1).equals("Heritage Haveli"));
	}

	@Test
	public void theMapShowsAPinPerListedHotel() {
		search(driver, 1);
		MapViewActivity map = (MapViewActivity) driver.click(R.id.btnShowOnMap);
		// The map's first overlay holds one pin per listed hotel.
		HelloItemizedOverlay pins = (HelloItemizedOverlay) ((MapView) map.findViewById(R.id.map)).getOverlays().get(0);
		assertEquals(6, pins.size());
		driver.back();
		((EditText) driver.top().findViewById(R.id.hotelSearchtext)).setText("taj");
		driver.click(R.id.btnSearchtext);
		// Once a search leaves no rows, the map button stays on the list and shows a dialog
		// instead.
		assertTrue(driver.click(R.id.btnShowOnMap) instanceof HotelListingActivity);
		assertEquals("No Records to View on map", shadowOf(driver.dialog()).getMessage().toString());
	}

	@Test
	public void theFilterOpensInAmritsarOnly() {
		search(driver, 1);
		// From an Amritsar fix the filter screen opens; from another city the same button stays on
		// the list with a dialog.
		assertTrue(driver.click(R.id.btnSearch) instanceof HotelsRanger);
		driver.back();
		driver.at(31.3260, 75.5762, "Jalandhar");
		HotelListingActivity list = search(driver, 1);
		assertTrue(driver.click(R.id.btnSearch) instanceof HotelListingActivity);
		assertEquals("As you are not in Amritsar city this feature is not available", shadowOf(driver.dialog()).getMessage().toString());
	}

	@Test
	public void aRowOpensTheHotelAndTheTitleButtonOpensTheMenu() {
		search(driver, 1);
		// Row 2 is Heritage Haveli in the default order above.
		assertTrue(driver.clickRow(R.id.hotel_list, 2) instanceof HotelDetailActivity);
		assertEquals("Heritage Haveli", driver.text(R.id.txt_hotel_name));
		driver.back();
		// The first back leaves the detail and the second leaves the list, returning to the form.
		assertTrue(driver.back() instanceof HotelBookingActivity);
		MyFragment menu = (MyFragment) driver.click(R.id.sample_button);
		// StartTest.background reads the drawable on the menu button, which marks hotels as the
		// current section.
		assertEquals(R.drawable.hotels_hover, StartTest.background(menu.findViewById(R.id.btnHotels)));
	}
}

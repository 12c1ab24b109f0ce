/*
 * Checks the restaurant and emergency sections. Categories are fetched and listed in sorted order,
 * and a category lists its restaurants with tappable phone numbers. Emergency contacts show on one
 * page per category. Stored rows are used when offline or when the fetch fails. No call is really
 * placed; each tap's intent is read back as the newest entry in the driver's list of outside
 * intents.
 */
package com.selvorix.amritsar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.taptwo.android.widget.ViewFlow;

/**
 * Restaurants and emergency contacts, from the menu.
 */
@RunWith(RobolectricTestRunner.class)
public class RestaurantEmergencyTest {

	private final AppDriver driver = new AppDriver();

	/**
	 * Builds each row through the adapter and reads the given text view, so rows that are off
	 * screen are included.
	 */
	private static ArrayList<String> texts(ListView list, int id) {
		ArrayList<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
		}
		return texts;
	}

	/**
	 * Fails with an index error if no outside intent has been sent yet.
	 */
	private Intent lastExternal() {
		return driver.external.get(driver.external.size() - 1);
	}

	@Test
	public void restaurantCategoriesAreFetchedSortedAndListed() {
		driver.launch();
		RestaurantInfo categories = (RestaurantInfo) driver.click(R.id.btnNightLife);
		assertEquals("Categories", driver.text(R.id.txt_title_bar));
		assertEquals("[Cafes, Dhabas, Sweets]", texts((ListView) categories.findViewById(R.id.listview_restaurantinfo), R.id.categoryItem).toString());
	}

	@Test
	public void offlineOrWhenTheFetchFailsTheStoredCategoriesAreListed() {
		driver.launch();
		driver.click(R.id.btnNightLife);
		driver.back();
		// With the restaurants feed marked down, the three categories stored by the first visit
		// still list; the finally clears the shared server state.
		AppDriver.server.backend.down.add("restaurants");
		try {
			RestaurantInfo categories = (RestaurantInfo) driver.click(R.id.btnNightLife);
			assertEquals(3, ((ListView) categories.findViewById(R.id.listview_restaurantinfo)).getAdapter().getCount());
		} finally {
			AppDriver.server.backend.down.clear();
		}
		driver.back();
		// Offline, the stored categories are listed the same way.
		driver.online(false);
		RestaurantInfo categories = (RestaurantInfo) driver.click(R.id.btnNightLife);
		assertEquals(3, ((ListView) categories.findViewById(R.id.listview_restaurantinfo)).getAdapter().getCount());
	}

	@Test
	public void aCategoryListsItsRestaurantsAndTheirNumbersCall() {
		driver.launch();
		driver.click(R.id.btnNightLife);
		// Row 1 is Dhabas in the sorted order.
		RestaurantInfoData dhabas = (RestaurantInfoData) driver.clickRow(R.id.listview_restaurantinfo, 1);
		assertEquals("Dhabas", driver.text(R.id.txt_title_bar));
		ListView list = (ListView) dhabas.findViewById(R.id.listview_restaurantinfo);
		assertEquals("[Bharawan Da Dhaba, Brothers Dhaba, Kesar Da Dhaba]", texts(list, R.id.txt_restaurantinfodata_title).toString());
		View brothers = list.getAdapter().getView(1, null, list);
		TextView phone = (TextView) brothers.findViewById(R.id.txt_restaurantinfodata_contact);
		assertEquals("0183-2500104", phone.getText().toString());
		// The number is underlined to show it can be tapped.
		assertTrue((phone.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
		assertEquals("Dharam Singh Market", ((TextView) brothers.findViewById(R.id.txt_restaurnatinfodata_address)).getText().toString());
		// A single number dials at once with ACTION_CALL and a tel: URI holding the number exactly
		// as shown.
		phone.performClick();
		driver.settle();
		assertEquals(Intent.ACTION_CALL, lastExternal().getAction());
		assertEquals("tel:0183-2500104", lastExternal().getDataString());

		TextView two = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.txt_restaurantinfodata_contact);
		// A cell with two comma-separated numbers opens a chooser with one item per number, and
		// picking item 0 dials the first.
		assertEquals("0183-2500102, 0183-2500103", two.getText().toString());
		two.performClick();
		AlertDialog choice = driver.dialog();
		assertEquals("Select a number", shadowOf(choice).getTitle().toString());
		assertEquals(2, choice.getListView().getAdapter().getCount());
		shadowOf(choice).clickOnItem(0);
		driver.settle();
		assertEquals("tel:0183-2500102", lastExternal().getDataString());
	}

	@Test
	public void emergencyShowsAPagePerCategoryAndCallsAContact() {
		driver.launch();
		EmergencyInfo emergency = (EmergencyInfo) driver.click(R.id.btnEmergency);
		assertEquals("Emergency", driver.text(R.id.txt_title_bar));
		ViewFlow flow = (ViewFlow) emergency.findViewById(R.id.viewflow);
		// Four categories give four pages, with Fire first.
		assertEquals(4, flow.getViewsCount());
		assertEquals("Fire", ((TextView) flow.getSelectedView().findViewById(R.id.txtEmergencyTitle)).getText().toString());
		flow.setSelection(1);
		View medical = flow.getSelectedView();
		assertEquals("Medical", ((TextView) medical.findViewById(R.id.txtEmergencyTitle)).getText().toString());
		ListView contacts = (ListView) medical.findViewById(R.id.lst_emergency_transport);
		assertEquals("[Ambulance, Civil Hospital, Guru Nanak Dev Hospital]", texts(contacts, R.id.txt_emergency).toString());
		assertEquals("108", texts(contacts, R.id.contactno).get(0));

		// Contacts follow the same rule as restaurant numbers: one number dials straight away, and
		// two open a chooser.
		contacts.performItemClick(null, 0, 0);
		driver.settle();
		assertEquals("tel:108", lastExternal().getDataString());
		contacts.performItemClick(null, 1, 1);
		AlertDialog choice = driver.dialog();
		assertEquals(2, choice.getListView().getAdapter().getCount());
		// Picking item 1 dials the contact's second number.
		shadowOf(choice).clickOnItem(1);
		driver.settle();
		assertEquals("tel:01832500202", lastExternal().getDataString());
		assertEquals("98791-23456", texts(contacts, R.id.contactno).get(2));
		// A number with a dash is dialled as displayed.
		contacts.performItemClick(null, 2, 2);
		driver.settle();
		assertEquals("tel:98791-23456", lastExternal().getDataString());
	}

	@Test
	public void offlineTheStoredEmergencyContactsAreShown() {
		driver.launch();
		driver.click(R.id.btnEmergency);
		driver.back();
		// After one online visit, going offline still gives all four pages from the stored
		// contacts.
		driver.online(false);
		EmergencyInfo emergency = (EmergencyInfo) driver.click(R.id.btnEmergency);
		assertEquals(4, ((ViewFlow) emergency.findViewById(R.id.viewflow)).getViewsCount());
	}

	@Test
	public void backOpensTheMenuWhichMarksTheSection() {
		driver.launch();
		driver.click(R.id.btnNightLife);
		MyFragment menu = (MyFragment) driver.back();
		// Back from each section leads to the menu with that section's button marked.
		assertEquals(R.drawable.restaurants_hover, StartTest.background(menu.findViewById(R.id.btnNightLife)));
		driver.click(R.id.btnEmergency);
		menu = (MyFragment) driver.back();
		assertEquals(R.drawable.emergency_hover, StartTest.background(menu.findViewById(R.id.btnEmergency)));
	}
}

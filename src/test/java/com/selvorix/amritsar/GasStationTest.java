/*
 * Drives the AutoGas screens opened from the menu. It covers the CNG and LPG station lists, text
 * search, nearby sorting by distance, the map of the listed stations, and a station's detail with
 * its call, map, route and share actions, plus the way back to the menu. The helpers open the main
 * screen, read one text view from each row the list adapter builds, and take the last intent the
 * driver recorded as leaving the app. driver.at sets the fix and locality that the location checks
 * read. Each dialog is asserted and then answered before the next tap, so every check reads the
 * dialog just raised.
 */
package com.selvorix.amritsar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.selvorix.gasstation.GasStation_DetailScreenActivity;
import com.selvorix.gasstation.GasStation_MainActivity;
import com.selvorix.gasstation.GasStation_RouteOnMapViewActivity;
import com.selvorix.gasstation.GasStation_ShareActivity;
import com.selvorix.gasstation.GasStation_StationOnMapViewActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * AutoGas: CNG and LPG stations, search, nearby, maps, detail, call, route and share, from the
 * menu.
 */
@RunWith(RobolectricTestRunner.class)
public class GasStationTest {

	private final AppDriver driver = new AppDriver();

	private GasStation_MainActivity open() {
		driver.launch();
		return (GasStation_MainActivity) driver.click(R.id.btnGasStation);
	}

	/**
	 * Builds every row fresh from the adapter, passing no recycled view, and trims the text of the
	 * given child, so the result follows the adapter's current filtered contents in row order. For
	 * example, on the CNG tab shown(R.id.txtlstitem) gives three names.
	 */
	private ArrayList<String> shown(int id) {
		ListView list = (ListView) driver.top().findViewById(R.id.lstStation);
		ArrayList<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString().trim());
		}
		return texts;
	}

	/**
	 * The driver's external list holds the intents sent out of the app in order; this returns the
	 * newest and throws if none were sent.
	 */
	private Intent lastExternal() {
		return driver.external.get(driver.external.size() - 1);
	}

	@Test
	public void theCngStationsOfAmritsarAreListedByName() {
		GasStation_MainActivity gas = open();
		assertEquals("AutoGas", driver.text(R.id.txt_title_bar));
		assertEquals(View.VISIBLE, gas.findViewById(R.id.typebuttonlaout).getVisibility());
		// The three CNG names come back alphabetical; only the first row's address is checked.
		assertEquals("[Airport Road CNG, GT Road CNG, Ranjit Avenue CNG]", shown(R.id.txtlstitem).toString());
		assertEquals("Airport Road, Rajasansi", shown(R.id.txtlstaddressitem).get(0));
	}

	@Test
	public void theLpgTabShowsItsStationsFetchedTheFirstTime() {
		open();
		// The first LPG tap fetches its two stations; going back to CNG still shows its three.
		driver.click(R.id.btnLPG);
		assertEquals("[Batala Road Auto LPG, Majitha Road Auto LPG]", shown(R.id.txtlstitem).toString());
		driver.click(R.id.btnCNG);
		assertEquals(3, shown(R.id.txtlstitem).size());
	}

	@Test
	public void searchKeepsTheStationsWhoseAddressNameOrCompanyHoldTheText() {
		GasStation_MainActivity gas = open();
		((EditText) gas.findViewById(R.id.searchED)).setText("gujarat");
		// Search results are not read until settle has run, so every setText is followed by it
		// before the rows are read.
		driver.settle();
		assertEquals("[Airport Road CNG, Ranjit Avenue CNG]", shown(R.id.txtlstitem).toString());
		((EditText) gas.findViewById(R.id.searchED)).setText("putlighar");
		driver.settle();
		assertEquals("[GT Road CNG]", shown(R.id.txtlstitem).toString());
		((EditText) gas.findViewById(R.id.searchED)).setText("chandigarh");
		driver.settle();
		// A search with no match empties the list and shows the NoRecords text. Clearing the field
		// below brings all three stations back.
		assertEquals(0, shown(R.id.txtlstitem).size());
		assertEquals(View.VISIBLE, gas.findViewById(R.id.txtNoRecordsFound).getVisibility());
		assertEquals(gas.getString(R.string.NoRecords), driver.text(R.id.txtNoRecordsFound));
		((EditText) gas.findViewById(R.id.searchED)).setText("");
		driver.settle();
		assertEquals(3, shown(R.id.txtlstitem).size());
	}

	@Test
	public void aSearchOnOneTabLeavesTheOtherTabsStations() {
		GasStation_MainActivity gas = open();
		driver.click(R.id.btnLPG);
		((EditText) gas.findViewById(R.id.searchED)).setText("batala");
		driver.settle();
		// The LPG filter must not carry over: the CNG tab lists all three again, and a new search
		// then filters CNG alone.
		assertEquals("[Batala Road Auto LPG]", shown(R.id.txtlstitem).toString());
		driver.click(R.id.btnCNG);
		assertEquals("[Airport Road CNG, GT Road CNG, Ranjit Avenue CNG]", shown(R.id.txtlstitem).toString());
		((EditText) gas.findViewById(R.id.searchED)).setText("airport");
		driver.settle();
		assertEquals("[Airport Road CNG]", shown(R.id.txtlstitem).toString());
	}

	@Test
	public void nearbyListsTheCloseStationsNearestFirstWithTheirDistance() {
		open();
		driver.click(R.id.btnCurrentLocation);
		// Nearby reorders the stations nearest first from the driver's fix. The distance text must
		// be digits, a point, two decimals and " km", as in "2.35 km". The message argument is the
		// text itself, so a failure shows what was displayed.
		assertEquals("[Ranjit Avenue CNG, GT Road CNG, Airport Road CNG]", shown(R.id.txtlstitem).toString());
		assertTrue(shown(R.id.txtlstDistance).get(0), shown(R.id.txtlstDistance).get(0).matches("\\d+\\.\\d\\d km"));
	}

	@Test
	public void nearbyOutsideAmritsarOrWithoutAFixIsRefused() {
		open();
		// A fix whose locality is Jalandhar is refused with the not-in-city message. Next, a (0,
		// 0) fix with no locality raises the Locationnullmsg text instead.
		driver.at(31.3260, 75.5762, "Jalandhar");
		driver.click(R.id.btnCurrentLocation);
		assertEquals("As you are not in Amritsar city this feature is not available", shadowOf(driver.dialog()).getMessage().toString());
		driver.answer(AlertDialog.BUTTON_POSITIVE);
		driver.at(0, 0, null);
		driver.click(R.id.btnCurrentLocation);
		assertEquals(driver.top().getString(R.string.Locationnullmsg), shadowOf(driver.dialog()).getMessage().toString());
		// A fix without a locality: nearby is refused, and so is the LPG tab's first fetch by it
		driver.answer(AlertDialog.BUTTON_POSITIVE);
		driver.at(31.6340, 74.8723, null);
		driver.click(R.id.btnCurrentLocation);
		assertEquals("Location not available", shadowOf(driver.dialog()).getMessage().toString());
		driver.answer(AlertDialog.BUTTON_POSITIVE);
		driver.click(R.id.btnLPG);
		assertEquals("Location not available", shadowOf(driver.dialog()).getMessage().toString());
		driver.answer(AlertDialog.BUTTON_POSITIVE);
		driver.click(R.id.btnCNG);
		driver.click(R.id.btnLPG);
		// After the refused first fetch, going to CNG and back to LPG shows an empty LPG list.
		assertEquals(0, shown(R.id.txtlstitem).size());
	}

	@Test
	public void theListedStationsShowOnTheMapAndATapNamesOne() {
		open();
		GasStation_StationOnMapViewActivity map = (GasStation_StationOnMapViewActivity) driver.click(R.id.btnShowOnMap);
		MapView view = (MapView) map.findViewById(R.id.mapview);
		// Three overlays are expected for three listed stations, and the first is taken as the
		// marker for Airport Road CNG.
		assertEquals(3, view.getOverlays().size());
		HelloItemizedOverlay marker = (HelloItemizedOverlay) view.getOverlays().get(0);
		// The projection turns the marker's geo point into screen pixels, so the tap below lands
		// on it whatever the map's zoom and centre.
		Point pixel = view.getProjection().toPixels(marker.getItem(0).getPoint(), null);
		long t = SystemClock.uptimeMillis();
		// A tap on the marker, just above the point where it stands
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, pixel.x, pixel.y - 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, pixel.x, pixel.y - 10, 0));
		driver.settle();
		assertEquals("Airport Road CNG", shadowOf(driver.dialog()).getTitle().toString());
		assertEquals("Airport Road, Rajasansi", shadowOf(driver.dialog()).getMessage().toString());
	}

	@Test
	public void anEmptyListHasNothingToShowOnTheMap() {
		GasStation_MainActivity gas = open();
		((EditText) gas.findViewById(R.id.searchED)).setText("chandigarh");
		driver.settle();
		// With no rows left, the map button leaves the main screen on top and raises a toast
		// instead.
		assertTrue(driver.click(R.id.btnShowOnMap) instanceof GasStation_MainActivity);
		assertEquals(gas.getString(R.string.no_records_found), driver.toast());
	}

	private GasStation_DetailScreenActivity openAirportRoad() {
		open();
		// Row 0 is Airport Road CNG, since the list comes alphabetical.
		return (GasStation_DetailScreenActivity) driver.clickRow(R.id.lstStation, 0);
	}

	@Test
	public void aStationShowsItsDetailAndANumberCalls() {
		GasStation_DetailScreenActivity detail = openAirportRoad();
		assertEquals("Airport Road CNG", driver.text(R.id.txtCompanyName));
		assertEquals("Airport Road, Rajasansi", driver.text(R.id.txtaddress));
		assertEquals("Amritsar", driver.text(R.id.txtcity));
		assertEquals("0183-2500305", driver.text(R.id.txtno2));
		assertEquals("0183-2500306", driver.text(R.id.txtno3));
		// The dialog quotes the first number after a newline. The positive answer sends
		// ACTION_CALL with "tel:" plus the number as written, dashes kept, and the detail screen
		// stays on top.
		driver.click(R.id.txtno1);
		assertEquals("Would you like to make a call? \n0183-2500304", shadowOf(driver.dialog()).getMessage().toString());
		driver.answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(Intent.ACTION_CALL, lastExternal().getAction());
		assertEquals("tel:0183-2500304", lastExternal().getDataString());
		assertTrue(driver.top() == detail);
	}

	@Test
	public void theMapButtonPinsTheStationAndTheRouteButtonDrawsTheWay() {
		openAirportRoad();
		GasStation_RouteOnMapViewActivity map = (GasStation_RouteOnMapViewActivity) driver.click(R.id.mapbtn);
		assertEquals("CNG", driver.text(R.id.txt_title_bar));
		MapView view = (MapView) map.findViewById(R.id.mapview);
		assertEquals(1, view.getOverlays().size());
		// The map is centred at latitudeE6 31700000, that is 31.7 degrees in microdegrees, and one
		// overlay pins the station.
		assertEquals(31700000, view.getMapCenter().getLatitudeE6());
		driver.back();
		map = (GasStation_RouteOnMapViewActivity) driver.click(R.id.maproutebtn);
		// Only path overlays are counted. More than five segments means a drawn route, not just
		// markers, and the count is the failure message.
		int segments = 0;
		for (Overlay overlay : ((MapView) map.findViewById(R.id.mapview)).getOverlays()) {
			segments += overlay instanceof GMapDirectionPathOverlay ? 1 : 0;
		}
		assertTrue(String.valueOf(segments), segments > 5);
	}

	@Test
	public void theRouteNeedsAmritsar() {
		openAirportRoad();
		driver.at(31.3260, 75.5762, "Jalandhar");
		// From Jalandhar the route button leaves the detail screen on top and shows the refusal.
		assertTrue(driver.click(R.id.maproutebtn) instanceof GasStation_DetailScreenActivity);
		assertEquals("As you are not in Amritsar city this feature is not available", shadowOf(driver.dialog()).getMessage().toString());
	}

	@Test
	public void shareSendsTheStationsTextToFacebookOrAMail() {
		openAirportRoad();
		GasStation_ShareActivity share = (GasStation_ShareActivity) driver.click(R.id.img_terms_of_use);
		driver.click(R.id.btnFacebook);
		assertEquals("Message Uploaded Successfully", driver.toast());
		driver.click(R.id.btnTell_A_Friend);
		String mail = lastExternal().getDataString();
		// The mail body starts after the "&body=" marker; +6 skips its six characters, and
		// Uri.decode undoes the percent escapes. The contact line joins the three numbers with
		// "|".
		String body = Uri.decode(mail.substring(mail.indexOf("&body=") + 6));
		assertTrue(body, body.contains("Station Name: Airport Road CNG"));
		assertTrue(body, body.contains("Contact: 0183-2500304|0183-2500305|0183-2500306"));
		assertTrue(share == driver.top());
	}

	@Test
	public void theTitleButtonAndBackOpenTheMenuWhichMarksAutoGas() {
		open();
		// The title bar button opens the menu with AutoGas marked; after AutoGas is tapped again,
		// back returns to the menu.
		MyFragment menu = (MyFragment) driver.click(R.id.sample_button);
		assertEquals(R.drawable.gas_stations_hover, StartTest.background(menu.findViewById(R.id.btnGasStation)));
		driver.click(R.id.btnGasStation);
		assertTrue(driver.back() instanceof MyFragment);
	}
}

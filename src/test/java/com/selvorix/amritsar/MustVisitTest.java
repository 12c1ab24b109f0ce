/*
 * Exercises the must-visit section through AppDriver. It covers the list fetched and sorted from
 * the server, the rows and images it stores, each place's three pages of history, image and map,
 * the route screen and the AR view. Several tests first visit the list online, then go offline or
 * mark the server's mustvisit feed as down or empty, and expect the rows stored by that first
 * visit to still be listed. The server sits in a static field shared by every test, so those tests
 * clear its sets in a finally block.
 */
package com.selvorix.amritsar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.selvorix.imagezoom.ImageViewTouch;

import constantcodes.Constants;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.taptwo.android.widget.ViewFlow;

import pojo.POJO_MustVisitInfoData;

/**
 * Must visit: the list, a place's pages, its map and route, and the AR view, from the menu.
 */
@RunWith(RobolectricTestRunner.class)
public class MustVisitTest {

	private final AppDriver driver = new AppDriver();

	/**
	 * Every test starts with a fresh launch followed by the menu's must-visit button.
	 */
	private MustVisitInfo openList() {
		driver.launch();
		return (MustVisitInfo) driver.click(R.id.btnMustVisit);
	}

	private static ArrayList<String> names(ListView list) {
		ArrayList<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.txt_hotel)).getText().toString());
		}
		return names;
	}

	/**
	 * Finds the row by name instead of position, so a test does not depend on the sort order.
	 */
	private MustVisitInfoData openPlace(String name) {
		MustVisitInfo list = openList();
		int row = names((ListView) list.findViewById(R.id.must_visit_list)).indexOf(name);
		return (MustVisitInfoData) driver.clickRow(R.id.must_visit_list, row);
	}

	@Test
	public void theListIsFetchedSortedStoredAndItsImagesSaved() {
		MustVisitInfo list = openList();
		// The five places come back in alphabetical order.
		assertEquals("[Durgiana Temple, Gobindgarh Fort, Golden Temple, Jallianwala Bagh, Wagah Border]",
				names((ListView) list.findViewById(R.id.must_visit_list)).toString());
		// The stored table holds one row per listed place.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(MyApplication.database_path, null, SQLiteDatabase.OPEN_READONLY);
		Cursor cursor = db.rawQuery("SELECT place_name FROM MustVisit", null);
		assertEquals(5, cursor.getCount());
		cursor.close();
		db.close();
		// Images for three of the places are saved as files in the app folder.
		for (String image : new String[] { "golden_temple", "wagah", "gobindgarh" }) {
			assertTrue(image, new File(Constants.appfolderDirectory, image).isFile());
		}
	}

	@Test
	public void offlineTheStoredRowsAreListedAndWithNoneTheNoRecordsText() {
		// Offline with nothing stored yet, the list is empty and the no-records text shows.
		driver.online(false).launch();
		driver.click(R.id.sample_button);
		MustVisitInfo list = (MustVisitInfo) driver.click(R.id.btnMustVisit);
		assertEquals(View.VISIBLE, list.findViewById(R.id.txt_mustvisitinfo_norecords).getVisibility());
		driver.back();
		// One online visit stores the rows, so the next offline visit lists all five.
		driver.online(true);
		driver.click(R.id.btnMustVisit);
		driver.back();
		driver.online(false);
		list = (MustVisitInfo) driver.click(R.id.btnMustVisit);
		assertEquals(5, ((ListView) list.findViewById(R.id.must_visit_list)).getAdapter().getCount());
	}

	@Test
	public void aFailedFetchKeepsTheStoredRows() {
		openList();
		driver.back();
		// Putting the feed's name in down makes its fetch fail, and putting it in empty makes the
		// fetch return no rows. In both cases the five stored rows stay listed.
		AppDriver.server.backend.down.add("mustvisit");
		try {
			MustVisitInfo list = (MustVisitInfo) driver.click(R.id.btnMustVisit);
			assertEquals(5, ((ListView) list.findViewById(R.id.must_visit_list)).getAdapter().getCount());
			driver.back();
			AppDriver.server.backend.down.clear();
			AppDriver.server.backend.empty.add("mustvisit");
			list = (MustVisitInfo) driver.click(R.id.btnMustVisit);
			assertEquals(5, ((ListView) list.findViewById(R.id.must_visit_list)).getAdapter().getCount());
		} finally {
			// Both sets are cleared even when an assertion fails, since every later test shares
			// this server.
			AppDriver.server.backend.down.clear();
			AppDriver.server.backend.empty.clear();
		}
	}

	@Test
	public void aPlaceShowsItsHistoryImageAndMap() {
		MustVisitInfoData place = openPlace("Golden Temple");
		assertEquals("Golden Temple", driver.text(R.id.txt_title_bar));
		ViewFlow flow = (ViewFlow) place.findViewById(R.id.viewflow);
		// Three pages: history, image and map.
		assertEquals(3, flow.getViewsCount());
		WebView history = (WebView) flow.getSelectedView().findViewById(R.id.web_History);
		// The history is loaded into the WebView as HTML data with a base URL.
		assertTrue(shadowOf(history).getLastLoadDataWithBaseURL().data.contains("holiest gurdwara"));

		flow.setSelection(1);
		// Moving to the image page shows a hint toast.
		assertEquals("Tap to Zoom Image", driver.toast());
		View image = flow.getSelectedView().findViewById(R.id.imgBackground);
		long t = SystemClock.uptimeMillis();
		// A down and an up at the same point 50 ms apart count as a tap, which opens a dialog
		// holding a zoomable image view.
		image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		image.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
		Dialog zoom = ShadowDialog.getLatestDialog();
		assertTrue(zoom.isShowing());
		assertTrue(zoom.findViewById(R.id.imgBackground) instanceof ImageViewTouch);
		zoom.dismiss();

		flow.setSelection(2);
		// The ad view is hidden on the map page.
		assertEquals(View.GONE, place.findViewById(R.id.MyAdView).getVisibility());
		MapView map = (MapView) flow.getSelectedView().findViewById(R.id.mapView);
		assertEquals(15, map.getZoomLevel());
		// The centre is given in micro-degrees, that is degrees times one million.
		assertEquals(31620000, map.getMapCenter().getLatitudeE6());
		assertEquals(74876500, map.getMapCenter().getLongitudeE6());
		assertTrue(map.getOverlays().get(0) instanceof GMapPinOverlay);
		GeoPoint before = map.getMapCenter();
		// The left button raises the centre's longitude and the up button lowers its latitude,
		// each compared with the starting centre.
		flow.getSelectedView().findViewById(R.id.btLeft).performClick();
		assertTrue(map.getMapCenter().getLongitudeE6() > before.getLongitudeE6());
		flow.getSelectedView().findViewById(R.id.btUp).performClick();
		assertTrue(map.getMapCenter().getLatitudeE6() < before.getLatitudeE6());
		// Zoom goes 15 to 16 on zoom in, then back through 15 to 14 on the two zoom outs.
		flow.getSelectedView().findViewById(R.id.btZoomIn).performClick();
		assertEquals(16, map.getZoomLevel());
		flow.getSelectedView().findViewById(R.id.btZoomOut).performClick();
		flow.getSelectedView().findViewById(R.id.btZoomOut).performClick();
		assertEquals(14, map.getZoomLevel());
	}

	@Test
	public void aPlaceWithoutHistoryShowsTheDescriptionText() {
		MustVisitInfoData place = openPlace("Gobindgarh Fort");
		View page = ((ViewFlow) place.findViewById(R.id.viewflow)).getSelectedView();
		// Without history text the web view is gone and the plain description takes its place.
		assertEquals(View.GONE, page.findViewById(R.id.web_History).getVisibility());
		assertEquals(View.VISIBLE, page.findViewById(R.id.txtdescription).getVisibility());
	}

	@Test
	public void drivingDirectionsDrawTheRouteFromTheFix() {
		MustVisitInfoData place = openPlace("Wagah Border");
		ViewFlow flow = (ViewFlow) place.findViewById(R.id.viewflow);
		flow.setSelection(2);
		flow.getSelectedView().findViewById(R.id.btDrivingDirection).performClick();
		// settle returns the activity now on top, which is the full-screen map.
		MapFull full = (MapFull) driver.settle();
		assertEquals("Wagah Border", driver.text(R.id.txt_title_bar));
		int segments = 0;
		// Only path overlays are counted, one per step of the route; any other overlay adds
		// nothing.
		for (Overlay overlay : ((MapView) full.findViewById(R.id.mapFull)).getOverlays()) {
			segments += overlay instanceof GMapDirectionPathOverlay ? 1 : 0;
		}
		// The stand-in's route goes about 1.6 km south, then 28 km west, a step a kilometre
		assertTrue(String.valueOf(segments), segments > 25);
	}

	@Test
	public void drivingDirectionsNeedTheNetworkAndALocationProvider() {
		MustVisitInfoData place = openPlace("Wagah Border");
		ViewFlow flow = (ViewFlow) place.findViewById(R.id.viewflow);
		flow.setSelection(2);
		// Offline, the button shows the no-internet dialog. Back online but with no location
		// provider, it shows the network message, and the place screen stays on top in both cases.
		driver.online(false);
		flow.getSelectedView().findViewById(R.id.btDrivingDirection).performClick();
		driver.settle();
		assertEquals(place.getString(R.string.NoInternet), shadowOf(driver.dialog()).getMessage().toString());
		driver.online(true).noLocation();
		flow.getSelectedView().findViewById(R.id.btDrivingDirection).performClick();
		driver.settle();
		assertEquals(place.getString(R.string.NetworkMessage), shadowOf(driver.dialog()).getMessage().toString());
		assertTrue(driver.top() instanceof MustVisitInfoData);
	}

	@Test
	public void theArViewPlacesEachNameByItsBearing() {
		openList();
		ARActivity ar = (ARActivity) driver.click(R.id.img_terms_of_use);
		@SuppressWarnings("unchecked")
		ArrayList<POJO_MustVisitInfoData> places = (ArrayList<POJO_MustVisitInfoData>) ar.getIntent().getSerializableExtra("List");
		assertEquals(5, places.size());
		// Facing north, a place due north is drawn in the middle, one 15 degrees east half way right
		assertEquals(160f, ARActivity.screenX(0, 0, 320), 0.01f);
		assertEquals(240f, ARActivity.screenX(15, 0, 320), 0.01f);
		// At 90 degrees from the heading the place is out of view, and screenX returns -1.
		assertEquals(-1f, ARActivity.screenX(90, 0, 320), 0.01f);
		// A bearing of -170 is the same direction as a heading of 190 once taken modulo 360, so
		// the place is centred.
		assertEquals(160f, ARActivity.screenX(-170, 190, 320), 0.01f);
	}

	@Test
	public void theArViewNeedsALocationProvider() {
		openList();
		// Without a provider the AR button stays on the list and shows the network message. Its
		// positive button sends the location-settings intent, read back as the driver's last
		// outside intent.
		driver.noLocation();
		assertTrue(driver.click(R.id.img_terms_of_use) instanceof MustVisitInfo);
		assertEquals(driver.top().getString(R.string.NetworkMessage), shadowOf(driver.dialog()).getMessage().toString());
		driver.answer(android.app.AlertDialog.BUTTON_POSITIVE);
		Intent settings = driver.external.get(driver.external.size() - 1);
		assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
	}

	@Test
	public void backFromTheListOpensTheMenuWhichMarksMustVisit() {
		openList();
		// Back from the list leads to the menu with must-visit marked.
		MyFragment menu = (MyFragment) driver.back();
		assertEquals(R.drawable.mustvisit_hover, StartTest.background(menu.findViewById(R.id.btnMustVisit)));
	}
}

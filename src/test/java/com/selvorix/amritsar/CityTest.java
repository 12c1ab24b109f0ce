/*
 * Drives the app under Robolectric from the menu's City button into the city description and city
 * image screens. It checks what each screen shows online, offline, and when the backend's city
 * service is marked down. openCity launches the app and taps the button. shownHtml reads what the
 * description web view was last given, and storedRows counts the rows in the app's CityInfo table.
 * Tests that add "cityinfo" to the server's down set clear it in a finally block, because that
 * server sits in a static field on AppDriver and outlives the test.
 */
package com.selvorix.amritsar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.selvorix.imagezoom.ImageViewTouch;

import constantcodes.Constants;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * City information and the city image, from the menu's City button.
 */
@RunWith(RobolectricTestRunner.class)
public class CityTest {

	private final AppDriver driver = new AppDriver();

	/**
	 * The cast holds only if the tap leaves the city description activity on top; otherwise the
	 * test fails with a ClassCastException.
	 */
	private CityInfo openCity() {
		driver.launch();
		return (CityInfo) driver.click(R.id.btnMetro);
	}

	/**
	 * The web view's shadow records the last loadDataWithBaseURL call, so assertions see the HTML
	 * handed to the view, not rendered output.
	 */
	private static String shownHtml(CityInfo city) {
		return shadowOf((WebView) city.findViewById(R.id.web_Description)).getLastLoadDataWithBaseURL().data;
	}

	/**
	 * Opens the database file read-only at the app's path and counts every CityInfo row, closing
	 * the cursor and the database before returning.
	 */
	private static int storedRows() {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(MyApplication.database_path, null, SQLiteDatabase.OPEN_READONLY);
		Cursor cursor = db.rawQuery("SELECT * FROM CityInfo", null);
		int rows = cursor.getCount();
		cursor.close();
		db.close();
		return rows;
	}

	@Test
	public void onlineTheCityIsFetchedStoredAndShown() {
		CityInfo city = openCity();
		assertTrue(shownHtml(city).contains("spiritual centre of the Sikhs"));
		assertEquals("Amritsar City", driver.text(R.id.txt_title_bar));
		// Exactly one row after a single online visit, so the fetch stores the city as one record.
		assertEquals(1, storedRows());
	}

	@Test
	public void offlineOrWhenTheFetchFailsTheStoredRowsAreShown() {
		// The first visit, online, fills the table; the next two visits must then show it, once
		// with the network off and once with the service down.
		openCity();
		driver.back();
		driver.online(false);
		CityInfo city = (CityInfo) driver.click(R.id.btnMetro);
		assertTrue(shownHtml(city).contains("spiritual centre of the Sikhs"));
		driver.back();
		driver.online(true);
		AppDriver.server.backend.down.add("cityinfo");
		try {
			city = (CityInfo) driver.click(R.id.btnMetro);
			assertTrue(shownHtml(city).contains("spiritual centre of the Sikhs"));
			// Still one row after the failed fetch, so a failure neither clears nor duplicates the
			// stored record.
			assertEquals(1, storedRows());
		} finally {
			AppDriver.server.backend.down.clear();
		}
	}

	@Test
	public void withNoRowsTheDescriptionIsNotAvailable() {
		// Launching offline means no fetch ever ran and the table is empty; the title bar button
		// opens the menu before City is tapped.
		driver.online(false).launch();
		driver.click(R.id.sample_button);
		driver.click(R.id.btnMetro);
		assertEquals(View.VISIBLE, driver.top().findViewById(R.id.txtdescription).getVisibility());
		assertEquals("Description not available", driver.text(R.id.txtdescription));
	}

	@Test
	public void theCityImageIsSavedOnTheFirstVisitAndReadFromTheFileAfter() {
		openCity();
		// Deleting the saved file makes this visit fetch and save the image again, whatever an
		// earlier visit left.
		new File(Constants.appfolderDirectory, "amritsar_city").delete();
		CityImage image = (CityImage) driver.click(R.id.btRoute);
		assertEquals("City Image", driver.text(R.id.txt_title_bar));
		assertEquals(View.VISIBLE, image.findViewById(R.id.imgBackground).getVisibility());
		assertTrue(new File(Constants.appfolderDirectory, "amritsar_city").isFile());
		driver.back();
		// Offline, the second visit can only show the image from the file saved by the first.
		driver.online(false);
		image = (CityImage) driver.click(R.id.btRoute);
		assertEquals(View.VISIBLE, image.findViewById(R.id.imgBackground).getVisibility());
		assertEquals(View.GONE, image.findViewById(R.id.imgBackground_not_available).getVisibility());
	}

	@Test
	public void withoutAnImageTheDefaultIconShows() {
		AppDriver.server.backend.down.add("cityinfo");
		try {
			openCity();
			CityImage image = (CityImage) driver.click(R.id.btRoute);
			assertEquals(View.GONE, image.findViewById(R.id.imgBackground).getVisibility());
			assertEquals(R.drawable.app_icon_defualt_amritsar, shadowOf(((android.widget.ImageView) image
					.findViewById(R.id.imgBackground_not_available)).getDrawable()).getCreatedFromResId());
		} finally {
			AppDriver.server.backend.down.clear();
		}
	}

	@Test
	public void aDoubleTapZoomsTheCityImage() {
		openCity();
		CityImage image = (CityImage) driver.click(R.id.btRoute);
		ImageViewTouch zoom = (ImageViewTouch) image.findViewById(R.id.imgBackground);
		assertEquals(1f, zoom.getScale(), 0.01f);
		// Two down/up pairs at the same point, each held 50 ms, with downs 100 ms apart (t, then
		// t+100), make the double tap.
		long t = SystemClock.uptimeMillis();
		for (int tap = 0; tap < 2; tap++) {
			zoom.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
			zoom.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
			t += 100;
		}
		driver.settle();
		// The scale is read only after settle; the test expects a double tap to take it from 1 to
		// 3.
		assertEquals(3f, zoom.getScale(), 0.01f);
	}

	@Test
	public void backOpensTheMenuWhichMarksCity() {
		openCity();
		MyFragment menu = (MyFragment) driver.back();
		// Back from the city screen yields the menu, whose City button carries the hover
		// background.
		assertEquals(R.drawable.citymap_hover, StartTest.background(menu.findViewById(R.id.btnMetro)));
	}
}

package com.selvorix.amritsar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.selvorix.hotel.HotelListingActivity;
import com.selvorix.ranger.HotelsRanger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The hotels' filter rings (price, distance, stars), from the hotel list.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelFilterTest {

	private final AppDriver driver = new AppDriver();

	/** Drags a ring's marker to the point (as fractions of the ring's view) and lets go. */
	private void drag(int ringFrame, float fx, float fy) {
		// The ring is the first child of the frame whose id is passed, so x and y are pixels
		// inside the ring's own view.
		View ring = ((ViewGroup) driver.top().findViewById(ringFrame)).getChildAt(0);
		float x = ring.getWidth() * fx, y = ring.getHeight() * fy;
		long t = SystemClock.uptimeMillis();
		// All three events share the down time t and the same point: a press, a move onto that
		// point and a release there. settle() lets the screen update before the caller reads the
		// range texts.
		ring.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		ring.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y, 0));
		ring.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y, 0));
		driver.settle();
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void thePriceRingFiltersTheStoredHotelsAndTheListShowsThem() {
		HotelSearchTest.search(driver, 1);
		HotelsRanger ranger = (HotelsRanger) driver.click(R.id.btnSearch);
		// The rings span the stored hotels: rates, distances and stars, and their count
		assertEquals("1200", driver.text(R.id.range1strttxt));
		assertEquals("12500", driver.text(R.id.range1endtxt));
		assertEquals("26", driver.text(R.id.range2endtxt));
		assertEquals("5", driver.text(R.id.range3endtxt));
		assertEquals("6", driver.text(R.id.midText));
		// Releasing the price ring at 290 degrees, short of the dearest hotel's rate, leaves the
		// others; a 720-pixel wide screen gives the ring its radius
		View ring = ((ViewGroup) driver.top().findViewById(R.id.firstSeekbarInner1)).getChildAt(0);
		// The marker's track is half the smaller side less 50 pixels. A point at angle a,
		// clockwise from the top, lies at (cx + r sin a, cy - r cos a), so 290 degrees is 70
		// degrees short of a full turn.
		float radius = Math.min(ring.getWidth(), ring.getHeight()) / 2f - 50;
		double at = Math.toRadians(290);
		// Dividing by the width and the height turns the pixel point back into the fractions
		// drag() takes.
		drag(R.id.firstSeekbarInner1, (float) (ring.getWidth() / 2f + radius * Math.sin(at)) / ring.getWidth(),
				(float) (ring.getHeight() / 2f - radius * Math.cos(at)) / ring.getHeight());
		// Only a bound is asserted, not the exact end value the release produced.
		int max = Integer.parseInt(driver.text(R.id.range1endtxt));
		assertTrue(String.valueOf(max), max < 12500);
		assertEquals("5", driver.text(R.id.midText));
		HotelListingActivity list = (HotelListingActivity) driver.click(R.id.img_terms_of_use);
		ListView hotels = (ListView) list.findViewById(R.id.hotel_list);
		assertEquals(5, hotels.getAdapter().getCount());
		// The adapter and the shared filtered list must agree, and every kept hotel's top rate
		// must lie within the new end.
		assertEquals(5, MyApplication.hotellistfilter.size());
		for (int i = 0; i < 5; i++) {
			assertTrue(MyApplication.hotellistfilter.get(i).getMaxRate() <= max);
		}
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void aFilterCanLeaveNoHotel() {
		HotelSearchTest.search(driver, 1);
		driver.click(R.id.btnSearch);
		// A 720-pixel wide screen gives the ring its radius
		View ring = ((ViewGroup) driver.top().findViewById(R.id.firstSeekbarInner2)).getChildAt(0);
		// The distance ring released just past its start, at the top of the ring: no hotel is
		// that close
		float radius = Math.min(ring.getWidth(), ring.getHeight()) / 2f - 35;
		// Two pixels right of the centre at the top of the track is just clockwise of the ring's
		// start.
		drag(R.id.firstSeekbarInner2, (ring.getWidth() / 2f + 2) / ring.getWidth(), (ring.getHeight() / 2f - radius) / ring.getHeight());
		assertEquals("0", driver.text(R.id.midText));
		HotelListingActivity list = (HotelListingActivity) driver.click(R.id.img_terms_of_use);
		assertEquals(0, ((ListView) list.findViewById(R.id.hotel_list)).getAdapter().getCount());
		assertEquals(View.VISIBLE, list.findViewById(R.id.txtNoRecordsFound).getVisibility());
	}

	@Test
	public void theFilterNeedsAmritsarAndALocality() {
		// A fix inside Amritsar but with no locality, so the filter refuses and the list stays on
		// top.
		driver.at(31.6340, 74.8723, null);
		HotelSearchTest.search(driver, 1);
		assertTrue(driver.click(R.id.btnSearch) instanceof HotelListingActivity);
		assertEquals("Location not available", org.robolectric.Shadows.shadowOf(driver.dialog()).getMessage().toString());
	}
}

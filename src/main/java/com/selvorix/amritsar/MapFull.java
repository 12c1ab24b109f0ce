package com.selvorix.amritsar;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import customactivity.GPSTracker;

import java.util.List;

/**
 * A full-screen map of one place (extras "Name", "lat", "long" and an optional "Address") with the
 * driving route to it from the device's fix.
 */
public class MapFull extends MapActivity {

	private MapView mapView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.map_full);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_layout);

		String name = getIntent().getStringExtra("Name");
		((TextView) findViewById(R.id.txt_title_bar)).setText(name);
		// A missing extra gives 0, so the point falls at latitude 0, longitude 0.
		GeoPoint destination = toGeoPoint(getIntent().getDoubleExtra("lat", 0),
				getIntent().getDoubleExtra("long", 0));

		mapView = (MapView) findViewById(R.id.mapFull);
		showPlace(this, mapView, destination, name, getIntent().getStringExtra("Address"));

		GPSTracker gps = new GPSTracker(this, true);
		// The route is requested only when a fix is available; otherwise only the pin is shown.
		if (gps.canGetLocation()) {
			new RouteAsync(this, mapView, toGeoPoint(gps.getLatitude(), gps.getLongitude()),
					destination).execute();
		}
	}

	public static GeoPoint toGeoPoint(double latitude, double longitude) {
		// GeoPoint holds microdegrees as ints: 31.62 becomes 31620000. The cast truncates toward
		// zero.
		return new GeoPoint((int) (latitude * 1e6), (int) (longitude * 1e6));
	}

	/**
	 * Centres the map on the place and pins it; tapping the pin shows its name and address.
	 */
	public static void showPlace(Activity activity, MapView mapView, GeoPoint place, String name,
			String address) {
		HelloItemizedOverlay pin = new HelloItemizedOverlay(activity.getResources().getDrawable(
				R.drawable.pin), activity);
		// A null address becomes an empty snippet, so the tap dialog never shows "null".
		pin.addOverlay(new OverlayItem(place, name, address == null ? "" : address));
		mapView.getOverlays().add(pin);
		mapView.getController().setZoom(15);
		mapView.getController().animateTo(place);
	}

	/**
	 * Fetches the route between two points from the directions service and draws it on the map,
	 * one segment from each step's start to the next.
	 */
	public static class RouteAsync extends AsyncTask<Void, Void, String[]> {

		private final Activity activity;
		private final MapView mapView;
		private final GeoPoint from, to;

		public RouteAsync(Activity activity, MapView mapView, GeoPoint from, GeoPoint to) {
			this.activity = activity;
			this.mapView = mapView;
			this.from = from;
			this.to = to;
		}

		@Override
		protected String[] doInBackground(Void... params) {
			// Microdegrees go back to decimal degrees as text: 31620000 becomes "31.62".
			return ((MyApplication) activity.getApplicationContext()).getDirectionData(
					String.valueOf(from.getLatitudeE6() / 1e6),
					String.valueOf(from.getLongitudeE6() / 1e6),
					String.valueOf(to.getLatitudeE6() / 1e6),
					String.valueOf(to.getLongitudeE6() / 1e6));
		}

		@Override
		protected void onPostExecute(String[] pairs) {
			// At least two points are needed for one segment. A null result draws nothing.
			if (pairs == null || pairs.length < 2) {
				return;
			}
			List<Overlay> overlays = mapView.getOverlays();
			GeoPoint previous = null;
			// Each entry is "lat,lng". n points give n - 1 segments, inserted in order at the
			// front of the overlay list. An entry without a comma or with non-numeric parts
			// throws.
			for (int i = 0; i < pairs.length; i++) {
				String[] latLng = pairs[i].split(",");
				GeoPoint point = toGeoPoint(Double.parseDouble(latLng[0]),
						Double.parseDouble(latLng[1]));
				if (previous != null) {
					// The segments go under the destination pin; the first one pins the start.
					overlays.add(i - 1, new GMapDirectionPathOverlay(previous, point, activity,
							i == 1));
				}
				previous = point;
			}
			// Redraws so the added segments appear.
			mapView.invalidate();
		}
	}

	@Override
	protected boolean isRouteDisplayed() {
		return true;
	}
}

/*
 * Reads the station from the intent, parses its text coordinates into a GeoPoint and reuses
 * MapFull.showPlace to pin the station and centre the map on it. Route mode is recognised by
 * comparing the MapType extra, whose key is itself a string resource, with the MapRoute resource
 * text. MapFull.RouteAsync then fetches the path and draws it in the background.
 */
package com.selvorix.gasstation;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;
import com.selvorix.amritsar.MapFull;
import com.selvorix.amritsar.MyApplication;
import com.selvorix.amritsar.R;

import constantcodes.Constants;

/**
 * One station on the map (extra "Station"). In route mode (extra MapType is MapRoute) the
 * driving route from the device's fix, in Constants.latitude/longitude, is drawn to it.
 */
public class GasStation_RouteOnMapViewActivity extends MapActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.gas_station_mapview);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_layout);
		((TextView) findViewById(R.id.txt_title_bar)).setText(MyApplication.TYPE);

		GasStation_Pojo_StationDetail station = (GasStation_Pojo_StationDetail) getIntent()
				.getSerializableExtra("Station");
		GeoPoint place = MapFull.toGeoPoint(Double.parseDouble(station.getLatitude()),
				Double.parseDouble(station.getLongitude()));
		MapView mapView = (MapView) findViewById(R.id.mapview);
		MapFull.showPlace(this, mapView, place, station.getStation_name(), station.getAddress());

		// The resource string is the receiver of equals, so a missing MapType extra simply gives
		// false.
		if (getString(R.string.MapRoute).equals(getIntent().getStringExtra(getString(R.string.MapType)))) {
			GeoPoint from = MapFull.toGeoPoint(Constants.latitude, Constants.longitude);
			new MapFull.RouteAsync(this, mapView, from, place).execute();
		}
	}

	@Override
	protected boolean isRouteDisplayed() {
		return true;
	}
}

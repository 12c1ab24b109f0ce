/*
 * Builds one HelloItemizedOverlay from an application-wide hotel list chosen by
 * MyApplication.rangerClass, adds it to the map at zoom 12 and centres the map on the first pin.
 * Ranger hotels give their coordinates as numbers, while search results give strings that are
 * parsed here. Hotel names go through Html.fromHtml so markup and entities become plain text.
 */
package com.selvorix.amritsar;

import android.os.Bundle;
import android.text.Html;
import android.view.Window;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

import com.selvorix.ranger.HotelListFilter;

import pojo.POJO_HotelList;

/**
 * The listed hotels on a map, a pin each: those of the search when MyApplication.rangerClass is
 * "Hotels", the filtered ones when it is "Ranger". Tapping a pin shows the hotel's name.
 */
public class MapViewActivity extends MapActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.mapview);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_layout);
		((TextView) findViewById(R.id.txt_title_bar)).setText("Hotels");

		MapView mapView = (MapView) findViewById(R.id.map);
		HelloItemizedOverlay pins = new HelloItemizedOverlay(getResources().getDrawable(
				R.drawable.pin), this);
		// Any value other than "Ranger" takes the sorted search list.
		if (MyApplication.rangerClass.equals("Ranger")) {
			for (HotelListFilter hotel : MyApplication.hotellistfilter) {
				pins.addOverlay(new OverlayItem(MapFull.toGeoPoint(hotel.getLatitude(),
						hotel.getLongitude()), Html.fromHtml(hotel.getHotelName()).toString(),
						hotel.getAddress1()));
			}
		} else {
			for (POJO_HotelList hotel : MyApplication.sorted_List) {
				pins.addOverlay(new OverlayItem(MapFull.toGeoPoint(Double.parseDouble(hotel
						.getLatitude()), Double.parseDouble(hotel.getLongitude())), Html.fromHtml(
						hotel.getName()).toString(), hotel.getAddress1()));
			}
		}
		mapView.getOverlays().add(pins);
		mapView.getController().setZoom(12);
		// With no hotels the map keeps its default centre, because getItem(0) needs at least one
		// item.
		if (pins.size() > 0) {
			GeoPoint first = pins.getItem(0).getPoint();
			mapView.getController().setCenter(first);
		}
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}
}

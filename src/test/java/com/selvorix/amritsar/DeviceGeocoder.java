package com.selvorix.amritsar;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's geocoder: every fix resolves to the locality that the test or the start sets
 * (none when null).
 */
@Implements(Geocoder.class)
public class DeviceGeocoder {

	/**
	 * Static, so it holds for every geocoder instance. Null yields an empty address list: a fix
	 * with no locality.
	 */
	static String locality;

	@Implementation
	protected static boolean isPresent() {
		// Always present, so the app takes the geocoding path and never its no-geocoder branch.
		return true;
	}

	@Implementation
	protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
		List<Address> addresses = new ArrayList<Address>();
		if (locality != null) {
			Address address = new Address(Locale.getDefault());
			address.setLocality(locality);
			address.setLatitude(latitude);
			address.setLongitude(longitude);
			addresses.add(address);
		}
		return addresses;
	}
}

package customactivity;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Reads the device's last known fix from the GPS and network providers. It asks for no location
 * updates, so it may be used from a background thread.
 */
public class GPSTracker {

	private final LocationManager locationManager;
	// Which provider is asked first; the other one is the fallback.
	private final boolean gpsFirst;
	private boolean canGetLocation;

	public double latitude;
	public double longitude;

	public GPSTracker(Context context, boolean gpsFirst) {
		this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		this.gpsFirst = gpsFirst;
		getLocation();
	}

	public Location getLocation() {
		String first = gpsFirst ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
		String second = gpsFirst ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
		// canGetLocation reports whether a provider is on, not whether a fix was found, so the
		// returned location can still be null.
		boolean firstEnabled = locationManager.isProviderEnabled(first);
		boolean secondEnabled = locationManager.isProviderEnabled(second);
		canGetLocation = firstEnabled || secondEnabled;
		Location location = null;
		try {
			if (firstEnabled) {
				location = locationManager.getLastKnownLocation(first);
			}
			// The second provider is asked only when the first one is off or has no fix.
			if (location == null && secondEnabled) {
				location = locationManager.getLastKnownLocation(second);
			}
		} catch (SecurityException e) {
			canGetLocation = false;
		}
		// With no fix, latitude and longitude keep their earlier values, which are 0 on a new
		// tracker.
		if (location != null) {
			latitude = location.getLatitude();
			longitude = location.getLongitude();
		}
		return location;
	}

	public boolean canGetLocation() {
		return canGetLocation;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}

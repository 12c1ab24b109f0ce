/*
 * A plain serializable record whose fields hold a station's values as text, so coordinates must be
 * parsed before use. Being Serializable lets a whole station travel as an intent extra; the route
 * map screen reads it under "Station" and parses its latitude and longitude into a map point.
 */
package com.selvorix.gasstation;

import java.io.Serializable;

/**
 * A CNG or LPG station of the backend's station list (Gson target); distance is the km from the
 * device, set for the nearby list.
 */
public class GasStation_Pojo_StationDetail implements Serializable {

	public String station_id;
	public String type;
	public String station_name;
	public String company_name;
	public String address;
	public String city;
	public String contact_no;
	/**
	 * Coordinates are decimal-degree text; Double.parseDouble turns them into numbers before
	 * MapFull.toGeoPoint scales them by 1e6.
	 */
	public String latitude;
	public String longitude;
	public String logo;
	/**
	 * A primitive, so it reads 0 until setDistance is called.
	 */
	public double distance;

	public String getStation_id() {
		return station_id;
	}

	public void setStation_id(String station_id) {
		this.station_id = station_id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getStation_name() {
		return station_name;
	}

	public void setStation_name(String station_name) {
		this.station_name = station_name;
	}

	public String getCompany_name() {
		return company_name;
	}

	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getContact_no() {
		return contact_no;
	}

	public void setContact_no(String contact_no) {
		this.contact_no = contact_no;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public double getDistance() {
		return distance;
	}

	/**
	 * Takes a boxed Double and unboxes it into the primitive field, so passing null throws
	 * NullPointerException.
	 */
	public void setDistance(Double distance) {
		this.distance = distance;
	}

}

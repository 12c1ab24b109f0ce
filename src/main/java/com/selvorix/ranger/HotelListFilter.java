/*
 * Plain mutable bean for one hotel row: one field per column of the tables made by HotelDbHelper,
 * in the same order, with getters and setters that only read and write them and check nothing.
 */
package com.selvorix.ranger;

/**
 * A hotel of the SearchHotelList table that passed the rings of HotelsRanger.
 */
public class HotelListFilter {

	/**
	 * Mirrors the HotelID INTEGER column; a value outside the 32-bit int range would not fit here.
	 */
	private int hotelID;
	private String hotelName;
	private String hotelImage;
	/**
	 * REAL columns hold doubles, but as floats these rates and ratings keep about seven
	 * significant digits. Nothing requires minRate to be at most maxRate, nor the two star ratings
	 * to be in order.
	 */
	private float minRate;
	private float maxRate;
	private float minStarRating;
	private float maxStarRating;
	private float tripAdvisorRating;
	private float distance;
	/**
	 * Coordinates stay double; as a float, a latitude near 31.6 would be rounded in steps of about
	 * 2e-6 degrees, roughly 0.2 m.
	 */
	private double latitude;
	private double longitude;
	/**
	 * Address and city strings are null until set, and the getters return them unchanged.
	 */
	private String address1;
	private String address2;
	private String city;

	public int getHotelID() {
		return hotelID;
	}

	public void setHotelID(int hotelID) {
		this.hotelID = hotelID;
	}

	public String getHotelName() {
		return hotelName;
	}

	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}

	public String getHotelImage() {
		return hotelImage;
	}

	public void setHotelImage(String hotelImage) {
		this.hotelImage = hotelImage;
	}

	public float getMinRate() {
		return minRate;
	}

	public void setMinRate(float minRate) {
		this.minRate = minRate;
	}

	public float getMaxRate() {
		return maxRate;
	}

	public void setMaxRate(float maxRate) {
		this.maxRate = maxRate;
	}

	public float getMinStarRating() {
		return minStarRating;
	}

	public void setMinStarRating(float minStarRating) {
		this.minStarRating = minStarRating;
	}

	public float getMaxStarRating() {
		return maxStarRating;
	}

	public void setMaxStarRating(float maxStarRating) {
		this.maxStarRating = maxStarRating;
	}

	public float getTripAdvisorRating() {
		return tripAdvisorRating;
	}

	public void setTripAdvisorRating(float tripAdvisorRating) {
		this.tripAdvisorRating = tripAdvisorRating;
	}

	public float getDistance() {
		return distance;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getAddress1() {
		return address1;
	}

	public void setAddress1(String address1) {
		this.address1 = address1;
	}

	public String getAddress2() {
		return address2;
	}

	public void setAddress2(String address2) {
		this.address2 = address2;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

}

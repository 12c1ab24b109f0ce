/*
 * Holds one entry of a hotel list as seventeen string fields, each with a plain getter and setter.
 * Nothing is computed, checked or converted. No constructor sets anything, so every field is null
 * until its setter runs. Callers fill the object and read it back field by field, so any numeric
 * use of a rating, rate or coordinate needs parsing first.
 */
package pojo;

/**
 * One hotel of an EAN hotel-list answer, or the marker entry for an error or an empty list.
 */
public class POJO_HotelList {

	/**
	 * These four fields sit beside the hotel data in the same object, and nothing here ties their
	 * values to whether the hotel fields are set.
	 */
	private String hotellist;
	private String checkSize;
	private String eanWsError;
	private String presentationMessage;
	private String hotelId;
	private String name;
	private String address1;
	private String address2;
	private String city;
	private String hotelRating;
	private String tripAdvisorRating;
	/**
	 * Rates are text, so compare them only after parsing: as strings "99" sorts after "100",
	 * though 99 is the smaller number.
	 */
	private String highRate;
	private String lowRate;
	/**
	 * Double.parseDouble turns these into numbers; it throws NullPointerException on an unset
	 * field and NumberFormatException on text that is not a number.
	 */
	private String latitude;
	private String longitude;
	private String proximityDistance;
	private String thumbNailUrl;

	public String getHotellist() {
		return hotellist;
	}

	public void setHotellist(String hotellist) {
		this.hotellist = hotellist;
	}

	public String getCheckSize() {
		return checkSize;
	}

	public void setCheckSize(String checkSize) {
		this.checkSize = checkSize;
	}

	public String getEanWsError() {
		return eanWsError;
	}

	public void setEanWsError(String eanWsError) {
		this.eanWsError = eanWsError;
	}

	public String getPresentationMessage() {
		return presentationMessage;
	}

	public void setPresentationMessage(String presentationMessage) {
		this.presentationMessage = presentationMessage;
	}

	public String getHotelId() {
		return hotelId;
	}

	public void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public String getHotelRating() {
		return hotelRating;
	}

	public void setHotelRating(String hotelRating) {
		this.hotelRating = hotelRating;
	}

	public String getTripAdvisorRating() {
		return tripAdvisorRating;
	}

	public void setTripAdvisorRating(String tripAdvisorRating) {
		this.tripAdvisorRating = tripAdvisorRating;
	}

	public String getHighRate() {
		return highRate;
	}

	public void setHighRate(String highRate) {
		this.highRate = highRate;
	}

	public String getLowRate() {
		return lowRate;
	}

	public void setLowRate(String lowRate) {
		this.lowRate = lowRate;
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

	public String getProximityDistance() {
		return proximityDistance;
	}

	public void setProximityDistance(String proximityDistance) {
		this.proximityDistance = proximityDistance;
	}

	public String getThumbNailUrl() {
		return thumbNailUrl;
	}

	public void setThumbNailUrl(String thumbNailUrl) {
		this.thumbNailUrl = thumbNailUrl;
	}

}

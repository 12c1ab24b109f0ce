/*
 * Holds the chosen hotel as five strings, which BaseActivity.setHotelInfo reads to fill the
 * header.
 */
package pojo;

/**
 * The hotel chosen in the list, shown in the header of the detail and booking screens.
 */
public class HotelInfo {

	/**
	 * The id is passed with the suffix HotelDetail to MyApplication.getImageURL.
	 */
	private String hotelId;
	private String name;
	/**
	 * The ratings are strings; setHotelInfo parses them with Float.valueOf, so a null or
	 * non-numeric value throws there, and a value not above 0 shows the not-rated text.
	 */
	private String hotelRating;
	private String tripAdvisorRating;
	private String thumbNailUrl;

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

	public String getThumbNailUrl() {
		return thumbNailUrl;
	}

	public void setThumbNailUrl(String thumbNailUrl) {
		this.thumbNailUrl = thumbNailUrl;
	}

}

/*
 * String-only holder for a hotel's details, including ratings, descriptions, times, address,
 * coordinates, image URLs and policy text. Most getters replace a null field with a fixed
 * fallback, and several setters turn the escaped &lt; and &gt; back into angle brackets before
 * storing. Every value, numbers included, is kept as text.
 */
package pojo;

public class POJO_HotelDetail {
	/**
	 * Every field starts non-null, text as an empty string and both ratings as "0.0", so the null
	 * fallbacks in the getters apply only after a setter has stored null.
	 */
	private String image = "";
	private String hotelRating = "0.0";
	
	private String peopleRating = "0.0";
	private String propertyDescription = "";
	private String checkInInstructions = "";
	private String numberOfFloors = "";
	private String numberOfRooms = "";	
	private String checkInTime = "";
	private String checkOutTime = "";
	private String locationDescription = "";
	private String areaInformation = "";
	private String roomAmenities = "";
	private String address1= "";
	private String address2= "";
	private String latitude= "";
	private String longitude= "";
	private String imageurl= "";
	private String thumbnailUrl= "";
	private String imageurllist= "";
	private String thumbnailUrllist= "";
	private String HotelPolicy= "";
	private String city = "";
	private String room_type = "";
	private String room_amenity = "";
	private String EanWsError = "";
	private String presentationMessage = "";
	
	
	
	

	
	
	public String getPresentationMessage() {
		return presentationMessage;
	}
	public void setPresentationMessage(String presentationMessage) {
		this.presentationMessage = presentationMessage;
	}
	public String getEanWsError() {
		return EanWsError;
	}
	public void setEanWsError(String eanWsError) {
		EanWsError = eanWsError;
	}
	public String getRoom_type() {
		return room_type;
	}
	public void setRoom_type(String room_type) {
		this.room_type = room_type;
	}
	public String getRoom_amenity() {
		return room_amenity;
	}
	public void setRoom_amenity(String room_amenity) {
		this.room_amenity = room_amenity;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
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
	public String getCheckInInstructions() {
		return checkInInstructions;
	}
	public void setCheckInInstructions(String checkInInstructions) {
		this.checkInInstructions = checkInInstructions;
	}
	
	public String getHotelPolicy() {
		return HotelPolicy;
	}
	public void setHotelPolicy(String hotelPolicy) {
		// The HTML-unescaping setters turn only the two entities &lt; and &gt; into angle
		// brackets, leaving others as they are. Passing null to them throws, because replace is
		// called on the argument.
		HotelPolicy = hotelPolicy.replace("&lt;","<").replace("&gt;",">");
	}
	public String getImageurl() {		
		// Falls back to a single comma only for null. The default empty string is returned as it
		// is.
		return imageurl!=null?imageurl:",";
	}
	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}
	public String getThumbnailUrl() {
		return thumbnailUrl!=null?thumbnailUrl:",";
	}
	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}
	

	
	public String getImageUrllist() {		
		// The two list getters fall back to a single space instead of a comma.
		return imageurllist!=null?imageurllist:" ";
	}
	public void setImageUrllist(String thumbnailUrl) {
		// The argument is stored in imageurllist, which getImageUrllist reads back.
		this.imageurllist = thumbnailUrl;
	}
	public String getThumbnailUrllist() {
		return thumbnailUrllist!=null?thumbnailUrllist:" ";
	}
	public void setThumbnailUrllist(String thumbnailUrl) {
		this.thumbnailUrllist = thumbnailUrl;
	}
	public String getLatitude() {		
		// A null coordinate yields the text "0.0f", which Double.parseDouble reads as 0. The
		// default empty string is returned as it is and does not parse as a number.
		return latitude!=null?latitude:"0.0f";
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getLongitude() {
		return longitude!=null?longitude:"0.0f";
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}	
	
	public String getLocationDescription() {
		// Descriptive and count fields fall back to "N.A." when null.
		return locationDescription!=null?locationDescription:"N.A.";
	}
	public void setLocationDescription(String locationDescription) {
		// For example, "&lt;p&gt;Near the station&lt;/p&gt;" is stored as "<p>Near the
		// station</p>".
		this.locationDescription = locationDescription.replace("&lt;","<").replace("&gt;",">");
	}
	public String getAreaInformation() {
		return areaInformation!=null?areaInformation:"N.A.";
	}
	public void setAreaInformation(String areaInformation) {
		this.areaInformation = areaInformation.replace("&lt;","<").replace("&gt;",">");
	}
	public String getRoomAmenities() {
		return roomAmenities!=null?roomAmenities:"N.A.";
	}
	public void setRoomAmenities(String roomAmenities) {
		this.roomAmenities = roomAmenities;
	}
	public String getPeopleRating() {
		// The fallback "0.0" is the same as the field's starting value.
		return peopleRating!=null?peopleRating:"0.0";
	}
	public void setPeopleRating(String peopleRating) {
		this.peopleRating = peopleRating;
	}
	public String getPropertyDescription() {
		return propertyDescription!=null?propertyDescription:"N.A.";
	}
	public void setPropertyDescription(String propertyDescription) {
		this.propertyDescription = propertyDescription.replace("&lt;","<").replace("&gt;",">");
	}
	public String getNumberOfFloors() {
		return numberOfFloors!=null?numberOfFloors:"N.A.";
	}
	public void setNumberOfFloors(String numberOfFloors) {
		this.numberOfFloors = numberOfFloors;
	}
	public String getNumberOfRooms() {
		return numberOfRooms!=null?numberOfRooms:"N.A.";
	}
	public void setNumberOfRooms(String numberOfRooms) {
		this.numberOfRooms = numberOfRooms;
	}
	
	public String getCheckInTime() {
		return checkInTime!=null?checkInTime:"N.A.";
	}
	public void setCheckInTime(String checkInTime) {
		this.checkInTime = checkInTime;
	}
	
	public String getCheckOutTime() {
		return checkOutTime!=null?checkOutTime:"N.A.";
	}
	public void setCheckOutTime(String checkOutTime) {
		this.checkOutTime = checkOutTime;
	}
	
	public String getImage() {
		// Unlike most getters here, image and hotelRating have no null fallback and return
		// whatever was last set.
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	
	public String getHotelRating() {
		return hotelRating;
	}
	public void setHotelRating(String rating) {
		this.hotelRating = rating;
	}
	
}

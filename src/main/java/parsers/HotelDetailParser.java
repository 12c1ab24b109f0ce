/*
 * Fetches a hotel-information JSON response for a URL and turns it into one POJO_HotelDetail,
 * while refilling the shared MyApplication.hotelAmenities list with one entry per room type.
 * getHotelDetail drives the flow: it reads the HotelSummary and HotelDetails blocks into
 * pojo_hoteldetail, then calls getHotelanemity and getHotelImages with the same
 * HotelInformationResponse object. Those two write into shared state, the amenity list and
 * pojo_hoteldetail respectively. Failures are caught and printed, so the caller still gets the
 * object back, possibly only partly filled.
 */
package parsers;

import com.selvorix.amritsar.MyApplication;

import org.json.JSONArray;
import org.json.JSONObject;

import pojo.POJO_HotelDetail;

public class HotelDetailParser {
	/**
	 * pojo_hoteldetail is the result of the current getHotelDetail call and is also written by
	 * getHotelImages; pojo_hoteldetailAmenity is replaced with a new instance for each room type
	 * before it is added to the shared list.
	 */
	private POJO_HotelDetail pojo_hoteldetail, pojo_hoteldetailAmenity;
	private JSONObject jsonObjectUrlResponse = null,
			jsonObjectHotelSummary = null, jsonObjectHotelInfoResponse = null,
			jsonObjectHotelDetail = null;

	private JSONArray jsonArrayHotelImage = null;

	private Object roomamenities;
	/**
	 * These per-room accumulators are fields; every room branch sets or resets them before
	 * appending, so no text carries over from one room to the next.
	 */
	private String roomAmenity = "";
	private String roomType = "";

	/**
	 * Creates a fresh result on every call. The keys read with getString and no has() guard
	 * (hotelRating, latitude, longitude, numberOfRooms, numberOfFloors) are required: if one is
	 * missing, control jumps to the catch, the fields already set stay, and amenities and images
	 * are not parsed.
	 */
	public POJO_HotelDetail getHotelDetail(String url) {
		pojo_hoteldetail = new POJO_HotelDetail();
		try {
			jsonObjectUrlResponse = new JSONObject(MyApplication.getJsonResponse(url));
			jsonObjectHotelInfoResponse = jsonObjectUrlResponse.getJSONObject("HotelInformationResponse");
			// An error response has EanWsError in place of the hotel blocks; then only the error
			// fields are set, and presentationMessage is read from inside the error object.
			if (jsonObjectHotelInfoResponse.has("EanWsError")) {
				pojo_hoteldetail.setEanWsError(jsonObjectHotelInfoResponse.getString("EanWsError"));
				pojo_hoteldetail.setPresentationMessage(jsonObjectHotelInfoResponse
						.getJSONObject("EanWsError")
						.getString("presentationMessage"));
				// No room types either, so none of an earlier hotel's are left in the shared list.
				MyApplication.hotelAmenities.clear();
			} else {
				// parse HotelSummary

				jsonObjectHotelSummary = jsonObjectHotelInfoResponse
						.getJSONObject("HotelSummary");
				pojo_hoteldetail.setAddress1((jsonObjectHotelSummary
						.has("address1")) ? jsonObjectHotelSummary.getString("address1")
						: null);
				pojo_hoteldetail.setAddress2((jsonObjectHotelSummary
						.has("address2")) ? jsonObjectHotelSummary.getString("address2")
						: null);
				pojo_hoteldetail
						.setCity((jsonObjectHotelSummary.has("city")) ? jsonObjectHotelSummary
								.getString("city") : null);
				pojo_hoteldetail.setHotelRating(jsonObjectHotelSummary
						.getString("hotelRating"));
				// A missing rating becomes the string "0.0f", which Float.parseFloat reads as
				// zero, rather than null.
				pojo_hoteldetail
						.setPeopleRating((jsonObjectHotelSummary
								.has("tripAdvisorRating")) ? jsonObjectHotelSummary
								.getString("tripAdvisorRating") : "0.0f");

				// Optional text fields from here on fall back to "Description not available", so
				// none of them is left null, unlike the address and city above.
				pojo_hoteldetail
						.setLocationDescription((jsonObjectHotelSummary
								.has("locationDescription")) ? jsonObjectHotelSummary
								.getString("locationDescription") : "Description not available");
				pojo_hoteldetail.setLatitude(jsonObjectHotelSummary
						.getString("latitude"));
				pojo_hoteldetail.setLongitude(jsonObjectHotelSummary
						.getString("longitude"));
				// parse HotelDetails
				jsonObjectHotelDetail = jsonObjectHotelInfoResponse
						.getJSONObject("HotelDetails");
				pojo_hoteldetail.setNumberOfRooms(jsonObjectHotelDetail
						.getString("numberOfRooms"));
				pojo_hoteldetail.setNumberOfFloors(jsonObjectHotelDetail
						.getString("numberOfFloors"));
				pojo_hoteldetail
						.setCheckInTime((jsonObjectHotelDetail
								.has("checkInTime")) ? jsonObjectHotelDetail
								.getString("checkInTime") : "Description not available");
				pojo_hoteldetail
						.setCheckOutTime((jsonObjectHotelDetail
								.has("checkOutTime")) ? jsonObjectHotelDetail
								.getString("checkOutTime") : "Description not available");
				pojo_hoteldetail.setPropertyDescription((jsonObjectHotelDetail
						.has("propertyDescription")) ? jsonObjectHotelDetail
						.getString("propertyDescription") : "Description not available");
				pojo_hoteldetail
						.setHotelPolicy((jsonObjectHotelDetail
								.has("hotelPolicy")) ? jsonObjectHotelDetail
								.getString("hotelPolicy") : "Description not available");
				pojo_hoteldetail
						.setCheckInInstructions((jsonObjectHotelDetail
								.has("checkInInstructions")) ? jsonObjectHotelDetail
								.getString("checkInInstructions") : "Description not available");
				pojo_hoteldetail
						.setAreaInformation((jsonObjectHotelDetail
								.has("areaInformation")) ? jsonObjectHotelDetail
								.getString("areaInformation") : "Description not available");
				// parse hotel amenity
				getHotelanemity(jsonObjectHotelInfoResponse);
				// parse hotel images
				getHotelImages(jsonObjectHotelInfoResponse);
			}
		} catch (Exception e) {
			// The exception is only printed, so the partly filled object is still returned below.
			e.printStackTrace();
		}

		return pojo_hoteldetail;
	}

	public void getHotelanemity(
			JSONObject jsonObjectHotelInfoResponse) {
		JSONArray roomAmenityArray;
		// Clearing first limits the list to this hotel; if parsing fails partway, the rooms added
		// before the failure remain.
		MyApplication.hotelAmenities.clear();
		try { // parse Room Amenity
			if(jsonObjectHotelInfoResponse
					.getJSONObject("RoomTypes").getInt("@size")==0)
			{
				pojo_hoteldetailAmenity = new POJO_HotelDetail();
				roomType="Room types and amenities not available";
				roomAmenity = "";
				pojo_hoteldetailAmenity.setRoom_amenity(roomAmenity);
				pojo_hoteldetailAmenity.setRoom_type(roomType);
				MyApplication.hotelAmenities.add(pojo_hoteldetailAmenity);
			}else
			{
			if (jsonObjectHotelInfoResponse
					.getJSONObject("RoomTypes").getInt("@size") == 1) {
				roomAmenity = "";
				roomType = "";
				pojo_hoteldetailAmenity = new POJO_HotelDetail();
				JSONObject jsonObjectRoomType = jsonObjectHotelInfoResponse
						.getJSONObject("RoomTypes").getJSONObject("RoomType");
				roomType=roomType+"<b>"+jsonObjectRoomType.getString("description")+":</b><br>";
				
				if (jsonObjectRoomType.has("roomAmenities")) {

					// The same @size convention applies inside roomAmenities: any count other than
					// "1" means RoomAmenity is an array.
					if (!jsonObjectRoomType.getJSONObject("roomAmenities")
							.getString("@size").equals("1")) {
						roomAmenityArray = jsonObjectRoomType
								.getJSONObject("roomAmenities").getJSONArray(
										"RoomAmenity");
						for (int j = 0; j < roomAmenityArray.length(); j++) {
							roomAmenity = roomAmenity
									+ roomAmenityArray.getJSONObject(j).getString(
											"amenity").trim() + ", ";
						}
						// Each amenity is appended with a trailing ", ", so the last two
						// characters are cut: Wi-Fi and TV give "Wi-Fi, TV, " and then "Wi-Fi,
						// TV".
						if (roomAmenity
								.charAt(roomAmenity.length() - 2) == ',') {
							roomAmenity = roomAmenity.substring(0, roomAmenity.length() - 2);
						}
					} else {
						roomAmenity = jsonObjectRoomType.getJSONObject(
								"roomAmenities").getJSONObject("RoomAmenity")
								.getString("amenity");
					}
				} else {
					roomAmenity = "--";
				}
				pojo_hoteldetailAmenity.setRoom_amenity(roomAmenity);
				pojo_hoteldetailAmenity.setRoom_type(roomType);
				MyApplication.hotelAmenities.add(pojo_hoteldetailAmenity);
				
			} else {
				JSONArray jsonarrayRoomType = jsonObjectHotelInfoResponse
						.getJSONObject("RoomTypes").getJSONArray("RoomType");
				for (int i = 0; i < jsonarrayRoomType.length(); i++) {
					// getting each room like deluxe room,standrad room etc.
					roomAmenity = "";
					roomType = "";
					JSONObject jsonObjectRoomType = jsonarrayRoomType
							.getJSONObject(i);
					pojo_hoteldetailAmenity = new POJO_HotelDetail();
					roomType = roomType+"<b>"+jsonObjectRoomType.getString("description")+":</b><br>";
					// getting amenities corresponding to each room
					if (jsonObjectRoomType.has("roomAmenities")) {
						roomamenities = jsonObjectRoomType.getJSONObject(
								"roomAmenities").get("RoomAmenity");

						// Here the runtime type decides the shape instead of @size: a JSONObject
						// is one amenity, and anything else is read as an array and joined as in
						// the single-room case.
						if (roomamenities instanceof JSONObject) {
							roomAmenity = roomAmenity
									+ jsonObjectRoomType.getJSONObject(
											"roomAmenities").getJSONObject(
											"RoomAmenity").getString("amenity");
						} else if (jsonObjectRoomType.has("roomAmenities")) {
							roomAmenityArray = jsonObjectRoomType.getJSONObject(
									"roomAmenities").getJSONArray("RoomAmenity");
							for (int j = 0; j < roomAmenityArray.length(); j++) {
								roomAmenity = roomAmenity
										+ roomAmenityArray.getJSONObject(j).getString(
												"amenity").trim() + ", ";
							}
							if (roomAmenity
									.charAt(roomAmenity.length() - 2) == ',') {
								roomAmenity = roomAmenity.substring(0, roomAmenity.length() - 2);
							}
						} else {
							if (roomAmenity.length() <= 0)
								roomAmenity = "--";
						}
					} else {
						roomAmenity = roomAmenity + "--";
					}
					
					pojo_hoteldetailAmenity.setRoom_amenity(roomAmenity);
					pojo_hoteldetailAmenity.setRoom_type(roomType);
					MyApplication.hotelAmenities.add(pojo_hoteldetailAmenity);
				}
			}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void getHotelImages(
			JSONObject jsonObjectHotelInfoResponse) {
		String imageurllist = "";
		String thumblist = "";

		try {
			if (jsonObjectHotelInfoResponse.getJSONObject("HotelImages")
					.getInt("@size") != 0) {
				// A lone image comes as a single object instead of an array.
				jsonArrayHotelImage = jsonObjectHotelInfoResponse
						.getJSONObject("HotelImages")
						.optJSONArray("HotelImage");
				// Wrapping the lone object in a one-element array lets the code below handle one
				// image and many images the same way.
				if (jsonArrayHotelImage == null)
					jsonArrayHotelImage = new JSONArray().put(jsonObjectHotelInfoResponse
							.getJSONObject("HotelImages").getJSONObject("HotelImage"));
				pojo_hoteldetail
						.setImageurl(jsonArrayHotelImage.getJSONObject(0)
								.getString("url"));
				pojo_hoteldetail.setThumbnailUrl(jsonArrayHotelImage
						.getJSONObject(0).getString("thumbnailUrl"));
				for (int i = 0; i < jsonArrayHotelImage.length(); i++) {
					imageurllist = imageurllist
							+ ","
							+ jsonArrayHotelImage.getJSONObject(i).getString(
									"url");
					thumblist = thumblist
							+ ","
							+ jsonArrayHotelImage.getJSONObject(i).getString(
									"thumbnailUrl");

				}
				pojo_hoteldetail.setImageUrllist(imageurllist);
				pojo_hoteldetail.setThumbnailUrllist(thumblist);
			} else {
				pojo_hoteldetail.setImageUrllist(imageurllist);
				pojo_hoteldetail.setThumbnailUrllist(thumblist);
			}
		} catch (Exception exp) {
			// A failure, such as an image without a url, keeps whatever image fields were set
			// before it, and the two lists are not assigned.
			exp.printStackTrace();
		}
	}

}

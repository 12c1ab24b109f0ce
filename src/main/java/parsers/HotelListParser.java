/*
 * Parses a hotel-list JSON response into a list of POJO_HotelList entries, which is both returned
 * and stored in MyApplication.hotellistinfo; the customer session id, or null, is also stored on
 * MyApplication. Besides real hotels, the list can hold a single marker entry: one with the error
 * fields set, one flagged "Absent", or one with checkSize "NoRecords". The "@size" of HotelList
 * decides whether HotelSummary is read as one object or as an array, and each hotel field is
 * copied as a string or set to null when missing. The result list is a field that parse never
 * clears, so repeated calls on one instance append to the same list.
 */
package parsers;

import com.selvorix.amritsar.MyApplication;

import java.util.ArrayList;

import org.json.JSONObject;

import pojo.POJO_HotelList;

public class HotelListParser {

	/**
	 * The entry being filled; the error, Absent, NoRecords and single-hotel cases all use the
	 * object created at the start of parse.
	 */
	private POJO_HotelList hotellist;
	/**
	 * Created once per parser instance and passed out by reference, both as the return value and
	 * to MyApplication.hotellistinfo, so later calls add to a list that callers already hold.
	 */
	private ArrayList<POJO_HotelList> hotellistarray = new ArrayList<POJO_HotelList>();

	/**
	 * jsonResult must be the full response text with a top-level HotelListResponse object;
	 * otherwise the exception is caught, the list comes back unchanged, and it is still stored on
	 * MyApplication.
	 */
	public ArrayList<POJO_HotelList> parse(String jsonResult) {

		hotellist = new POJO_HotelList();

		try {
				JSONObject HotelListResponseJObject = new JSONObject(jsonResult).getJSONObject("HotelListResponse");
				// An error response yields exactly one entry, carrying only the error fields.
				if (HotelListResponseJObject.has("EanWsError")) {
					hotellist.setEanWsError(HotelListResponseJObject
							.getString("EanWsError"));
					hotellist.setPresentationMessage(HotelListResponseJObject
							.getJSONObject("EanWsError").getString(
									"presentationMessage"));
					hotellistarray.add(hotellist);
				
				} else {
					// A null EanWsError marks a non-error response for the single-entry cases
					// below, which reuse this same object.
					hotellist.setEanWsError(null);
					hotellist.setPresentationMessage(null);
					// CustomerSessionId
					if (HotelListResponseJObject.has("customerSessionId"))
						MyApplication
								.setCustomerSessionId(HotelListResponseJObject
										.getString("customerSessionId"));
					else
						MyApplication.setCustomerSessionId(null);
					// HotelList
					if (HotelListResponseJObject.has("HotelList")) {
						// "Present" is set only on this first object, so it reaches the list only
						// in the NoRecords and single-hotel cases; the entries created in the
						// multi-hotel loop do not get it.
						hotellist.setHotellist("Present");
						// @size is read as a string and compared with "0" and "1"; any other
						// value, such as "25", takes the array branch.
						if (HotelListResponseJObject.getJSONObject("HotelList")
								.getString("@size").equalsIgnoreCase("0")) {
							hotellist.setCheckSize("NoRecords");
							// This NoRecords marker also carries "Present", which separates an
							// empty HotelList from a missing one.
							hotellistarray.add(hotellist);
						} else if (HotelListResponseJObject.getJSONObject(
								"HotelList").getString("@size")
								.equalsIgnoreCase("1")) {
							// With one hotel, HotelSummary is a single object. Each field is
							// copied when present and set to null otherwise, so a hotel that lacks
							// lowRate still gets an entry with lowRate null.
							if (HotelListResponseJObject.getJSONObject(
									"HotelList").has("HotelSummary")) {
								if (HotelListResponseJObject
										.getJSONObject("HotelList")
										.getJSONObject("HotelSummary")
										.has("hotelId")) {
									hotellist
											.setHotelId(HotelListResponseJObject
													.getJSONObject("HotelList")
													.getJSONObject(
															"HotelSummary")
													.getString("hotelId"));
								} else {
									hotellist.setHotelId(null);
								}
								if (HotelListResponseJObject
										.getJSONObject("HotelList")
										.getJSONObject("HotelSummary")
										.has("name")) {
									hotellist.setName(HotelListResponseJObject
											.getJSONObject("HotelList")
											.getJSONObject("HotelSummary")
											.getString("name"));
								} else {
									hotellist.setName(null);
								}
								if (HotelListResponseJObject
										.getJSONObject("HotelList")
										.getJSONObject("HotelSummary")
										.has("address1")) {
									hotellist
											.setAddress1(HotelListResponseJObject
													.getJSONObject("HotelList")
													.getJSONObject(
															"HotelSummary")
													.getString("address1"));
								} else {
									hotellist.setAddress1(null);
								}
								if (HotelListResponseJObject
										.getJSONObject("HotelList")
										.getJSONObject("HotelSummary")
										.has("address2")) {
									hotellist
											.setAddress2(HotelListResponseJObject
													.getJSONObject("HotelList")
													.getJSONObject(
															"HotelSummary")
													.getString("address2"));
								} else {
									hotellist.setAddress2(null);
								}
								if (HotelListResponseJObject
										.getJSONObject("HotelList")
										.getJSONObject("HotelSummary")
										.has("city")) {
									hotellist.setCity(HotelListResponseJObject
											.getJSONObject("HotelList")
											.getJSONObject("HotelSummary")
											.getString("city"));
								} else {
									hotellist.setCity(null);
								}
								if (HotelListResponseJObject
										.getJSONObject("HotelList")
										.getJSONObject("HotelSummary")
										.has("hotelRating")) {
									hotellist
											.setHotelRating(HotelListResponseJObject
													.getJSONObject("HotelList")
													.getJSONObject(
															"HotelSummary")
													.getString("hotelRating"));
								} else {
									hotellist.setHotelRating(null);
								}
								if (HotelListResponseJObject
										.getJSONObject("HotelList")
										.getJSONObject("HotelSummary")
										.has("tripAdvisorRating")) {
									hotellist
											.setTripAdvisorRating(HotelListResponseJObject
													.getJSONObject("HotelList")
													.getJSONObject(
															"HotelSummary")
													.getString(
															"tripAdvisorRating"));
								} else {
									hotellist.setTripAdvisorRating(null);
								}
								if (HotelListResponseJObject
										.getJSONObject("HotelList")
										.getJSONObject("HotelSummary")
										.has("highRate")) {
									hotellist
											.setHighRate(HotelListResponseJObject
													.getJSONObject("HotelList")
													.getJSONObject(
															"HotelSummary")
													.getString("highRate"));
								} else {
									hotellist.setHighRate(null);
								}
								if (HotelListResponseJObject
										.getJSONObject("HotelList")
										.getJSONObject("HotelSummary")
										.has("lowRate")) {
									hotellist
											.setLowRate(HotelListResponseJObject
													.getJSONObject("HotelList")
													.getJSONObject(
															"HotelSummary")
													.getString("lowRate"));
								} else {
									hotellist.setLowRate(null);
								}
								if (HotelListResponseJObject
										.getJSONObject("HotelList")
										.getJSONObject("HotelSummary")
										.has("latitude")) {
									hotellist
											.setLatitude(HotelListResponseJObject
													.getJSONObject("HotelList")
													.getJSONObject(
															"HotelSummary")
													.getString("latitude"));
								} else {
									hotellist.setLatitude(null);
								}
								if (HotelListResponseJObject
										.getJSONObject("HotelList")
										.getJSONObject("HotelSummary")
										.has("longitude")) {
									hotellist
											.setLongitude(HotelListResponseJObject
													.getJSONObject("HotelList")
													.getJSONObject(
															"HotelSummary")
													.getString("longitude"));
								} else {
									hotellist.setLongitude(null);
								}
								if (HotelListResponseJObject
										.getJSONObject("HotelList")
										.getJSONObject("HotelSummary")
										.has("proximityDistance")) {
									hotellist
											.setProximityDistance(HotelListResponseJObject
													.getJSONObject("HotelList")
													.getJSONObject(
															"HotelSummary")
													.getString(
															"proximityDistance"));
								} else {
									hotellist.setProximityDistance(null);
								}
								if (HotelListResponseJObject
										.getJSONObject("HotelList")
										.getJSONObject("HotelSummary")
										.has("thumbNailUrl")) {
									hotellist
											.setThumbNailUrl(HotelListResponseJObject
													.getJSONObject("HotelList")
													.getJSONObject(
															"HotelSummary")
													.getString("thumbNailUrl"));
								} else {
									hotellist.setThumbNailUrl(null);
								}

							} else {
								// A count of 1 without HotelSummary turns the entry into a
								// NoRecords marker; it is still added below.
								hotellist.setCheckSize("NoRecords");
							}

							// Exactly one entry is added in this branch, either a hotel or a
							// marker.
							hotellistarray.add(hotellist);

						} else {

							// In this multi-hotel case a missing HotelSummary adds the NoRecords
							// entry, as the single-hotel case does.
							if (!HotelListResponseJObject
									.getJSONObject("HotelList").has(
											"HotelSummary")) {
								hotellist.setCheckSize("NoRecords");
								hotellistarray.add(hotellist);

							} else {
								// Walks the HotelSummary array in order, so the list keeps the
								// response's hotel order with one entry per element.
								for (int i = 0; i < (HotelListResponseJObject
										.getJSONObject("HotelList")
										.getJSONArray("HotelSummary").length()); i++) {
									// A new object per hotel keeps the entries independent; these
									// get only the hotel fields below, not the Present flag or the
									// error fields, which stay as a new POJO_HotelList has them.
									hotellist = new POJO_HotelList();
									if (HotelListResponseJObject
											.getJSONObject("HotelList")
											.getJSONArray("HotelSummary")
											.getJSONObject(i)
											.has("hotelId")) {
										hotellist
												.setHotelId(HotelListResponseJObject
														.getJSONObject("HotelList")
														.getJSONArray(
																"HotelSummary")
														.getJSONObject(i)
														.getString("hotelId"));
									} else {
										hotellist.setHotelId(null);
									}
									if (HotelListResponseJObject
											.getJSONObject("HotelList")
											.getJSONArray("HotelSummary")
											.getJSONObject(i).has("name")) {
										hotellist
												.setName(HotelListResponseJObject
														.getJSONObject("HotelList")
														.getJSONArray(
																"HotelSummary")
														.getJSONObject(i)
														.getString("name"));
									} else {
										hotellist.setName(null);
									}
									if (HotelListResponseJObject
											.getJSONObject("HotelList")
											.getJSONArray("HotelSummary")
											.getJSONObject(i)
											.has("address1")) {
										hotellist
												.setAddress1(HotelListResponseJObject
														.getJSONObject("HotelList")
														.getJSONArray(
																"HotelSummary")
														.getJSONObject(i)
														.getString("address1"));
									} else {
										hotellist.setAddress1(null);
									}
									if (HotelListResponseJObject
											.getJSONObject("HotelList")
											.getJSONArray("HotelSummary")
											.getJSONObject(i)
											.has("address2")) {
										hotellist
												.setAddress2(HotelListResponseJObject
														.getJSONObject("HotelList")
														.getJSONArray(
																"HotelSummary")
														.getJSONObject(i)
														.getString("address2"));
									} else {
										hotellist.setAddress2(null);
									}
									if (HotelListResponseJObject
											.getJSONObject("HotelList")
											.getJSONArray("HotelSummary")
											.getJSONObject(i).has("city")) {
										hotellist.setCity(HotelListResponseJObject
												.getJSONObject("HotelList")
												.getJSONArray("HotelSummary")
												.getJSONObject(i)
												.getString("city"));
									} else {
										hotellist.setCity(null);
									}
									if (HotelListResponseJObject
											.getJSONObject("HotelList")
											.getJSONArray("HotelSummary")
											.getJSONObject(i)
											.has("hotelRating")) {
										hotellist
												.setHotelRating(HotelListResponseJObject
														.getJSONObject("HotelList")
														.getJSONArray(
																"HotelSummary")
														.getJSONObject(i)
														.getString("hotelRating"));
									} else {
										hotellist.setHotelRating(null);
									}
									if (HotelListResponseJObject
											.getJSONObject("HotelList")
											.getJSONArray("HotelSummary")
											.getJSONObject(i)
											.has("tripAdvisorRating")) {
										hotellist
												.setTripAdvisorRating(HotelListResponseJObject
														.getJSONObject("HotelList")
														.getJSONArray(
																"HotelSummary")
														.getJSONObject(i)
														.getString(
																"tripAdvisorRating"));
									} else {
										hotellist
												.setTripAdvisorRating(null);
									}
									if (HotelListResponseJObject
											.getJSONObject("HotelList")
											.getJSONArray("HotelSummary")
											.getJSONObject(i)
											.has("highRate")) {
										hotellist
												.setHighRate(HotelListResponseJObject
														.getJSONObject("HotelList")
														.getJSONArray(
																"HotelSummary")
														.getJSONObject(i)
														.getString("highRate"));
									} else {
										hotellist.setHighRate(null);
									}
									if (HotelListResponseJObject
											.getJSONObject("HotelList")
											.getJSONArray("HotelSummary")
											.getJSONObject(i)
											.has("lowRate")) {
										hotellist
												.setLowRate(HotelListResponseJObject
														.getJSONObject("HotelList")
														.getJSONArray(
																"HotelSummary")
														.getJSONObject(i)
														.getString("lowRate"));
									} else {
										hotellist.setLowRate(null);
									}
									if (HotelListResponseJObject
											.getJSONObject("HotelList")
											.getJSONArray("HotelSummary")
											.getJSONObject(i)
											.has("latitude")) {
										hotellist
												.setLatitude(HotelListResponseJObject
														.getJSONObject("HotelList")
														.getJSONArray(
																"HotelSummary")
														.getJSONObject(i)
														.getString("latitude"));
									} else {
										hotellist.setLatitude(null);
									}
									if (HotelListResponseJObject
											.getJSONObject("HotelList")
											.getJSONArray("HotelSummary")
											.getJSONObject(i)
											.has("longitude")) {
										hotellist
												.setLongitude(HotelListResponseJObject
														.getJSONObject("HotelList")
														.getJSONArray(
																"HotelSummary")
														.getJSONObject(i)
														.getString("longitude"));
									} else {
										hotellist.setLongitude(null);
									}
									if (HotelListResponseJObject
											.getJSONObject("HotelList")
											.getJSONArray("HotelSummary")
											.getJSONObject(i)
											.has("proximityDistance")) {
										hotellist
												.setProximityDistance(HotelListResponseJObject
														.getJSONObject("HotelList")
														.getJSONArray(
																"HotelSummary")
														.getJSONObject(i)
														.getString("proximityDistance"));
									} else {
										hotellist.setProximityDistance(null);
									}
									if (HotelListResponseJObject
											.getJSONObject("HotelList")
											.getJSONArray("HotelSummary")
											.getJSONObject(i)
											.has("thumbNailUrl")) {
										hotellist
												.setThumbNailUrl(HotelListResponseJObject
														.getJSONObject("HotelList")
														.getJSONArray(
																"HotelSummary")
														.getJSONObject(i)
														.getString("thumbNailUrl"));
									} else {
										hotellist.setThumbNailUrl(null);
									}

									// If a later hotel fails to parse, the exception ends the loop
									// and the hotels added before it stay in the list.
									hotellistarray.add(hotellist);

								}
							}

						}

					} else {
						// A response without HotelList gives one entry flagged "Absent".
						hotellist.setHotellist("Absent");							
							hotellistarray.add(hotellist);
					}

				}

			} catch (Exception e) {
				// The error is only printed; execution continues and publishes whatever entries
				// were added before the failure.
				e.printStackTrace();
			}
			// MyApplication receives the same list object that is returned, so a change made
			// through either reference is seen through both.
			MyApplication.hotellistinfo=hotellistarray;
		return hotellistarray;

	}
}

/*
 * Models a room-availability answer as a tree of inner classes. The top object holds request data
 * and a list of room types. Each room type holds a list of rates, and each rate holds lists of
 * rooms and charges. Each charge holds lists of nightly-rate groups and surcharge groups, which in
 * turn hold single nightly rates and surcharges. Every value is a string and every list is null
 * until set, so readers must check both before use. The nested classes are inner, not static, so
 * each instance needs an enclosing object, as in availability.new RateInfo().
 */
package pojo;

import java.util.ArrayList;

/**
 * An EAN room-availability answer, as HotelRoomAvailabilityParser reads it.
 */
public class POJO_HotelRoomAvailability {

	/**
	 * A size kept as text next to the list it counts. Nothing in this class keeps it equal to
	 * hotelRoomResponse.size(), so a list of 2 may sit beside a size of "3".
	 */
	private String hotelroomavailablesize;
	private String hotelId;
	private String customerSessionId;
	private String arrivalDate;
	private String departureDate;
	private String numberOfRoomsRequested;
	/**
	 * Null until setHotelRoomResponse is called; the getter returns this same list, so adding to
	 * it changes this object.
	 */
	private ArrayList<HotelRoomResponse> hotelRoomResponse;

	public String getHotelroomavailablesize() {
		return hotelroomavailablesize;
	}

	public void setHotelroomavailablesize(String hotelroomavailablesize) {
		this.hotelroomavailablesize = hotelroomavailablesize;
	}

	public String getHotelId() {
		return hotelId;
	}

	public void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}

	public String getCustomerSessionId() {
		return customerSessionId;
	}

	public void setCustomerSessionId(String customerSessionId) {
		this.customerSessionId = customerSessionId;
	}

	public String getArrivalDate() {
		return arrivalDate;
	}

	public void setArrivalDate(String arrivalDate) {
		this.arrivalDate = arrivalDate;
	}

	public String getDepartureDate() {
		return departureDate;
	}

	public void setDepartureDate(String departureDate) {
		this.departureDate = departureDate;
	}

	public String getNumberOfRoomsRequested() {
		return numberOfRoomsRequested;
	}

	public void setNumberOfRoomsRequested(String numberOfRoomsRequested) {
		this.numberOfRoomsRequested = numberOfRoomsRequested;
	}

	public ArrayList<HotelRoomResponse> getHotelRoomResponse() {
		return hotelRoomResponse;
	}

	public void setHotelRoomResponse(ArrayList<HotelRoomResponse> hotelRoomResponse) {
		this.hotelRoomResponse = hotelRoomResponse;
	}

	/**
	 * A room type of the hotel with its rates.
	 */
	public class HotelRoomResponse {

		private String rateCode;
		private String roomTypeCode;
		private String rateDescription;
		private String roomTypeDescription;
		private String supplierType;
		/**
		 * Null until set. Building each RateInfo needs the outer answer object, not this one,
		 * because RateInfo is an inner class of POJO_HotelRoomAvailability.
		 */
		private ArrayList<RateInfo> rateInfos;

		public String getRateCode() {
			return rateCode;
		}

		public void setRateCode(String rateCode) {
			this.rateCode = rateCode;
		}

		public String getRoomTypeCode() {
			return roomTypeCode;
		}

		public void setRoomTypeCode(String roomTypeCode) {
			this.roomTypeCode = roomTypeCode;
		}

		public String getRateDescription() {
			return rateDescription;
		}

		public void setRateDescription(String rateDescription) {
			this.rateDescription = rateDescription;
		}

		public String getRoomTypeDescription() {
			return roomTypeDescription;
		}

		public void setRoomTypeDescription(String roomTypeDescription) {
			this.roomTypeDescription = roomTypeDescription;
		}

		public String getSupplierType() {
			return supplierType;
		}

		public void setSupplierType(String supplierType) {
			this.supplierType = supplierType;
		}

		/**
		 * Returns the live list or null, so a caller looping over it must check for null first.
		 */
		public ArrayList<RateInfo> getRateInfos() {
			return rateInfos;
		}

		public void setRateInfos(ArrayList<RateInfo> rateInfos) {
			this.rateInfos = rateInfos;
		}

	}

	/**
	 * A rate of a room type: its allotment, policy, rooms and charges.
	 */
	public class RateInfo {

		private String promo;
		private String rateType;
		/**
		 * Stored as text, and any yes-or-no reading of this or of promo is left to the caller.
		 * Nothing checks that promoDescription is set when promo is.
		 */
		private String nonrefundable;
		private String promoDescription;
		/**
		 * Text, not a number: Integer.parseInt is needed before any arithmetic, and it throws
		 * NumberFormatException on text such as "" or a decimal.
		 */
		private String currentAllotment;
		private String cancellationPolicy;
		/**
		 * Both lists are null until set and are returned as the same objects, not copies.
		 */
		private ArrayList<Room> room;
		private ArrayList<ChargeableRateInfo> chargeablerateinfo;

		public String getPromo() {
			return promo;
		}

		public void setPromo(String promo) {
			this.promo = promo;
		}

		public String getRateType() {
			return rateType;
		}

		public void setRateType(String rateType) {
			this.rateType = rateType;
		}

		public String getNonrefundable() {
			return nonrefundable;
		}

		public void setNonrefundable(String nonrefundable) {
			this.nonrefundable = nonrefundable;
		}

		public String getPromoDescription() {
			return promoDescription;
		}

		public void setPromoDescription(String promoDescription) {
			this.promoDescription = promoDescription;
		}

		public String getCurrentAllotment() {
			return currentAllotment;
		}

		public void setCurrentAllotment(String currentAllotment) {
			this.currentAllotment = currentAllotment;
		}

		public String getCancellationPolicy() {
			return cancellationPolicy;
		}

		public void setCancellationPolicy(String cancellationPolicy) {
			this.cancellationPolicy = cancellationPolicy;
		}

		public ArrayList<Room> getRoom() {
			return room;
		}

		public void setRoom(ArrayList<Room> room) {
			this.room = room;
		}

		public ArrayList<ChargeableRateInfo> getChargeablerateinfo() {
			return chargeablerateinfo;
		}

		public void setChargeablerateinfo(ArrayList<ChargeableRateInfo> chargeablerateinfo) {
			this.chargeablerateinfo = chargeablerateinfo;
		}

	}

	/**
	 * One room asked for, with the rate key to book it.
	 */
	public class Room {

		private String numberOfAdults;
		private String numberOfChildren;
		/**
		 * Stored exactly as set; no check is made on its form.
		 */
		private String rateKey;

		public String getNumberOfAdults() {
			return numberOfAdults;
		}

		public void setNumberOfAdults(String numberOfAdults) {
			this.numberOfAdults = numberOfAdults;
		}

		public String getNumberOfChildren() {
			return numberOfChildren;
		}

		public void setNumberOfChildren(String numberOfChildren) {
			this.numberOfChildren = numberOfChildren;
		}

		public String getRateKey() {
			return rateKey;
		}

		public void setRateKey(String rateKey) {
			this.rateKey = rateKey;
		}

	}

	/**
	 * The charge of a rate: totals, nightly rates and surcharges.
	 */
	public class ChargeableRateInfo {

		private String averageBaseRate;
		private String maxNightlyRate;
		/**
		 * Totals are text; to add amounts without binary rounding, parse them as BigDecimal: new
		 * BigDecimal("80.50").add(new BigDecimal("19.50")) gives 100.00.
		 */
		private String total;
		private String nightlyRateTotal;
		/**
		 * Each element is a group of nightly rates, not a single night; the nights themselves are
		 * in NightlyRatesPerRoom.getNightlyrate().
		 */
		private ArrayList<NightlyRatesPerRoom> nightlyrateperroom;
		private ArrayList<Surcharges> surcharges;

		public String getAverageBaseRate() {
			return averageBaseRate;
		}

		public void setAverageBaseRate(String averageBaseRate) {
			this.averageBaseRate = averageBaseRate;
		}

		public String getMaxNightlyRate() {
			return maxNightlyRate;
		}

		public void setMaxNightlyRate(String maxNightlyRate) {
			this.maxNightlyRate = maxNightlyRate;
		}

		public String getTotal() {
			return total;
		}

		public void setTotal(String total) {
			this.total = total;
		}

		public String getNightlyRateTotal() {
			return nightlyRateTotal;
		}

		public void setNightlyRateTotal(String nightlyRateTotal) {
			this.nightlyRateTotal = nightlyRateTotal;
		}

		public ArrayList<NightlyRatesPerRoom> getNightlyrateperroom() {
			return nightlyrateperroom;
		}

		public void setNightlyrateperroom(ArrayList<NightlyRatesPerRoom> nightlyrateperroom) {
			this.nightlyrateperroom = nightlyrateperroom;
		}

		public ArrayList<Surcharges> getSurcharges() {
			return surcharges;
		}

		public void setSurcharges(ArrayList<Surcharges> surcharges) {
			this.surcharges = surcharges;
		}

	}

	/**
	 * The nightly rates of a room.
	 */
	public class NightlyRatesPerRoom {

		/**
		 * As with the outer size field, this text is not tied to nightlyrate.size().
		 */
		private String nightlyratesperroomSize;
		private ArrayList<NightlyRate> nightlyrate;

		public String getNightlyratesperroomSize() {
			return nightlyratesperroomSize;
		}

		public void setNightlyratesperroomSize(String nightlyratesperroomSize) {
			this.nightlyratesperroomSize = nightlyratesperroomSize;
		}

		public ArrayList<NightlyRate> getNightlyrate() {
			return nightlyrate;
		}

		public void setNightlyrate(ArrayList<NightlyRate> nightlyrate) {
			this.nightlyrate = nightlyrate;
		}

	}

	/**
	 * The rate of one night.
	 */
	public class NightlyRate {

		private String baseRate;
		/**
		 * Both rates are strings, so summing rate over a group's list needs parsing first: "50.00"
		 * and "60.00" give 110.00.
		 */
		private String rate;

		public String getBaseRate() {
			return baseRate;
		}

		public void setBaseRate(String baseRate) {
			this.baseRate = baseRate;
		}

		public String getRate() {
			return rate;
		}

		public void setRate(String rate) {
			this.rate = rate;
		}

	}

	/**
	 * The surcharges of a rate.
	 */
	public class Surcharges {

		/**
		 * Not kept equal to surcharge.size(); a reader that trusts it over the list may read past
		 * the end or stop short.
		 */
		private String surchargesSize;
		private ArrayList<Surcharge> surcharge;

		public String getSurchargesSize() {
			return surchargesSize;
		}

		public void setSurchargesSize(String surchargesSize) {
			this.surchargesSize = surchargesSize;
		}

		public ArrayList<Surcharge> getSurcharge() {
			return surcharge;
		}

		public void setSurcharge(ArrayList<Surcharge> surcharge) {
			this.surcharge = surcharge;
		}

	}

	/**
	 * One surcharge: its amount and type.
	 */
	public class Surcharge {

		/**
		 * amount is text and type is stored as given, with no check against a fixed set of values.
		 */
		private String amount;
		private String type;

		public String getAmount() {
			return amount;
		}

		public void setAmount(String amount) {
			this.amount = amount;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

	}

}

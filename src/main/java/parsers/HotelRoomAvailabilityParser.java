/*
 * Turns the JSON text that MyApplication.getJsonResponse returns for a URL into a
 * POJO_HotelRoomAvailability tree. It reads the top-level response fields, then a list of
 * HotelRoomResponse entries, each with one RateInfo that holds rooms and one ChargeableRateInfo
 * with nightly rates and surcharges. Response entries, rooms, nightly rates and surcharges may
 * each arrive as a single object or as an array. The code picks the shape from a size string
 * ("@size", or numberOfRoomsRequested for rooms) and reads exactly that many elements. Partly
 * built objects and JSON cursors live in instance fields, and each list is created afresh where
 * its section starts. Any exception discards the whole tree.
 */
package parsers;

import com.selvorix.amritsar.MyApplication;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import pojo.POJO_HotelRoomAvailability;

/**
 * Each call to getHotelRoomAvailability rebuilds its result from scratch. The working fields below
 * keep the values from the last call until the next call overwrites them.
 */
public class HotelRoomAvailabilityParser {

    /**
     * Cursors into the parsed JSON tree, one per nesting level. Each is reassigned whenever
     * parsing enters a new section, so after a call they point at the last nodes visited.
     */
    private JSONObject jobj_main = null;
    private JSONObject jobj_hotelRoomAvailabilityResponse = null;
    private JSONObject jobj_hotelRoomResponse = null;
    private JSONObject jobj_RateInfo = null;
    private JSONObject jobj_Room = null;
    private JSONObject jobj_ChargeableRateInfo = null;
    private JSONObject jobj_NightlyRatesPerRoom = null;
    private JSONObject jobj_NightlyRate = null;
    private JSONObject jobj_Surcharges = null;
    private JSONObject jobj_Surcharge = null;

    /**
     * Array forms of the repeating sections, used only when the matching size string is something
     * other than "1".
     */
    private JSONArray jarr_hotelRoomResponse = null;
    private JSONArray jarr_Room = null;
    private JSONArray jarr_NightlyRate = null;
    private JSONArray jarr_Surcharge = null;

    /**
     * Lists handed to the POJO setters. A new list is created at the start of each section, so a
     * list given to one parent object is not reused for the next.
     */
    private ArrayList<POJO_HotelRoomAvailability.RateInfo> arrRateInfos;
    private ArrayList<POJO_HotelRoomAvailability.HotelRoomResponse> arrhotelRoomResponse;
    private ArrayList<POJO_HotelRoomAvailability.Room> arrRoom;
    private ArrayList<POJO_HotelRoomAvailability.ChargeableRateInfo> arrChargeableRateInfo;
    private ArrayList<POJO_HotelRoomAvailability.NightlyRatesPerRoom> arrNightlyRateperroom;
    private ArrayList<POJO_HotelRoomAvailability.NightlyRate> arrNightlyrate;
    private ArrayList<POJO_HotelRoomAvailability.Surcharges> arrSurcharges;
    private ArrayList<POJO_HotelRoomAvailability.Surcharge> arrSurcharge;

    /**
     * The root result and the element being filled at each level. The inner-class instances are
     * created through pojo_hotelRoomAvailability.new, so each belongs to the root object of the
     * current call.
     */
    private POJO_HotelRoomAvailability pojo_hotelRoomAvailability = null;
    private POJO_HotelRoomAvailability.HotelRoomResponse hotelRoomResponse;
    private POJO_HotelRoomAvailability.RateInfo rateInfo;
    private POJO_HotelRoomAvailability.Room roomInfo;
    private POJO_HotelRoomAvailability.ChargeableRateInfo chargeableRoomInfo;
    private POJO_HotelRoomAvailability.NightlyRatesPerRoom nighltyRatesPerRoom;
    private POJO_HotelRoomAvailability.NightlyRate nightlyRate;
    private POJO_HotelRoomAvailability.Surcharges surcharges;
    private POJO_HotelRoomAvailability.Surcharge surcharge;

    /**
     * Returns the filled POJO, or null if parsing stops on an exception. The same value is always
     * handed to MyApplication.setRoominfo.
     */
    public POJO_HotelRoomAvailability getHotelRoomAvailability(String url){

        // Everything from reading the text to the last setter runs inside one try. A failure at
        // any depth, such as a missing required key, a wrong JSON type, an index past an array's
        // end or a non-numeric size, lands in the catch below.
        try {
            // The text from MyApplication.getJsonResponse must be a JSON object; the JSONObject
            // constructor throws on anything else, which ends the parse.
            jobj_main = new JSONObject(MyApplication.getJsonResponse(url));
            // The wrapper key is required. getJSONObject throws if it is missing, so such a
            // response produces null rather than an empty POJO.
            jobj_hotelRoomAvailabilityResponse = jobj_main.getJSONObject("HotelRoomAvailabilityResponse");

            pojo_hotelRoomAvailability = new POJO_HotelRoomAvailability();
            // Top-level fields use the has-then-getString pattern found throughout the method: an
            // absent key becomes null in the POJO instead of raising an exception.
            pojo_hotelRoomAvailability.setHotelroomavailablesize(jobj_hotelRoomAvailabilityResponse.has("@size") ? jobj_hotelRoomAvailabilityResponse.getString("@size") : null);
            pojo_hotelRoomAvailability.setHotelId(jobj_hotelRoomAvailabilityResponse.has("hotelId") ? jobj_hotelRoomAvailabilityResponse.getString("hotelId") : null);
            pojo_hotelRoomAvailability.setCustomerSessionId(jobj_hotelRoomAvailabilityResponse.has("customerSessionId") ? jobj_hotelRoomAvailabilityResponse.getString("customerSessionId") : null);
            pojo_hotelRoomAvailability.setArrivalDate(jobj_hotelRoomAvailabilityResponse.has("arrivalDate") ? jobj_hotelRoomAvailabilityResponse.getString("arrivalDate") : null);
            pojo_hotelRoomAvailability.setDepartureDate(jobj_hotelRoomAvailabilityResponse.has("departureDate") ? jobj_hotelRoomAvailabilityResponse.getString("departureDate") : null);
            pojo_hotelRoomAvailability.setNumberOfRoomsRequested(jobj_hotelRoomAvailabilityResponse.has("numberOfRoomsRequested") ? jobj_hotelRoomAvailabilityResponse.getString("numberOfRoomsRequested") : null);

            // Unlike the optional read above, getString here throws when "@size" is absent, so a
            // response with no size fails as a whole. When the key is present, its value chooses
            // between the single-object branch and the array branch.
            if(jobj_hotelRoomAvailabilityResponse.getString("@size")!= null){
                arrhotelRoomResponse = new ArrayList<POJO_HotelRoomAvailability.HotelRoomResponse>();

                // A size of "1" means the response holds a single object instead of an array
                if(jobj_hotelRoomAvailabilityResponse.getString("@size").equalsIgnoreCase("1")){

                    hotelRoomResponse = pojo_hotelRoomAvailability.new HotelRoomResponse();
                    // getJSONObject throws if HotelRoomResponse is missing or arrived as an array
                    // even though "@size" said "1".
                    jobj_hotelRoomResponse = jobj_hotelRoomAvailabilityResponse.getJSONObject("HotelRoomResponse");

                    hotelRoomResponse.setRateCode(jobj_hotelRoomResponse.has("rateCode") ? jobj_hotelRoomResponse.getString("rateCode") : null);
                    hotelRoomResponse.setRoomTypeCode(jobj_hotelRoomResponse.has("roomTypeCode") ? jobj_hotelRoomResponse.getString("roomTypeCode") : null);
                    hotelRoomResponse.setRateDescription(jobj_hotelRoomResponse.has("rateDescription") ? jobj_hotelRoomResponse.getString("rateDescription") : null);
                    hotelRoomResponse.setRoomTypeDescription(jobj_hotelRoomResponse.has("roomTypeDescription") ? jobj_hotelRoomResponse.getString("roomTypeDescription") : null);
                    hotelRoomResponse.setSupplierType(jobj_hotelRoomResponse.has("supplierType") ? jobj_hotelRoomResponse.getString("supplierType") : null);

                    // RateInfos and its RateInfo child are both optional. Without them the
                    // response entry is still added, with no rate infos set.
                    if(jobj_hotelRoomResponse.has("RateInfos")){
                        if(jobj_hotelRoomResponse.getJSONObject("RateInfos").has("RateInfo")){
                            arrRateInfos = new ArrayList<POJO_HotelRoomAvailability.RateInfo>();
                            // RateInfo is read as one object, so this rate info list gets exactly
                            // one element.
                            rateInfo = pojo_hotelRoomAvailability.new RateInfo();
                            jobj_RateInfo = jobj_hotelRoomResponse.getJSONObject("RateInfos").getJSONObject("RateInfo");
                            rateInfo.setPromo(jobj_RateInfo.has("@promo") ? jobj_RateInfo.getString("@promo") : null);
                            rateInfo.setRateType(jobj_RateInfo.has("rateType") ? jobj_RateInfo.getString("rateType") : null);
                            rateInfo.setNonrefundable(jobj_RateInfo.has("nonRefundable") ? jobj_RateInfo.getString("nonRefundable") : null);
                            rateInfo.setPromoDescription(jobj_RateInfo.has("promoDescription") ? jobj_RateInfo.getString("promoDescription") : null);
                            rateInfo.setCurrentAllotment(jobj_RateInfo.has("currentAllotment") ? jobj_RateInfo.getString("currentAllotment") : null);
                            rateInfo.setCancellationPolicy(jobj_RateInfo.has("cancellationPolicy") ? jobj_RateInfo.getString("cancellationPolicy") : null);

                            // Rooms are attached only when both RoomGroup and its Room child
                            // exist. Otherwise setRoom is not called, and this RateInfo keeps
                            // whatever its room list defaults to.
                            if (jobj_RateInfo.has("RoomGroup")){
                                if(jobj_RateInfo.getJSONObject("RoomGroup").has("Room")){
                                    arrRoom = new ArrayList<POJO_HotelRoomAvailability.Room>();
                                    // The room count comes from the top-level
                                    // numberOfRoomsRequested, not from RoomGroup itself, and
                                    // getString throws if that key is missing. A value of "" or
                                    // "0" skips room parsing and leaves the new arrRoom
                                    // unattached.
                                    if(jobj_hotelRoomAvailabilityResponse.getString("numberOfRoomsRequested")!= null && !jobj_hotelRoomAvailabilityResponse.getString("numberOfRoomsRequested").equals("") && !jobj_hotelRoomAvailabilityResponse.getString("numberOfRoomsRequested").equals("0")){
                                        // With one room requested, Room is read as a single
                                        // object; any other count means Room is read as an array.
                                        if(jobj_hotelRoomAvailabilityResponse.getString("numberOfRoomsRequested").equalsIgnoreCase("1")){
                                            jobj_Room = jobj_RateInfo.getJSONObject("RoomGroup").getJSONObject("Room");
                                            roomInfo = pojo_hotelRoomAvailability.new Room();
                                            roomInfo.setNumberOfAdults(jobj_Room.has("numberOfAdults") ? jobj_Room.getString("numberOfAdults") : null);
                                            roomInfo.setNumberOfChildren(jobj_Room.has("numberOfChildren") ? jobj_Room.getString("numberOfChildren") : null);
                                            roomInfo.setRateKey(jobj_Room.has("rateKey") ? jobj_Room.getString("rateKey") : null);
                                            arrRoom.add(roomInfo);
                                            rateInfo.setRoom(arrRoom);
                                        }else{
                                            // Reading Room as an array throws if the JSON gave a
                                            // single object here, and that aborts the whole parse.
                                            jarr_Room = jobj_RateInfo.getJSONObject("RoomGroup").getJSONArray("Room");
                                            // Loops over the requested count rather than the array
                                            // length. With numberOfRoomsRequested "2" it reads
                                            // Room[0] and Room[1], ignores any further elements,
                                            // and throws if the array holds fewer than two.
                                            for (int j = 0; j< Integer.parseInt(jobj_hotelRoomAvailabilityResponse.getString("numberOfRoomsRequested")); j++) {
                                                roomInfo = pojo_hotelRoomAvailability.new Room();
                                                roomInfo.setNumberOfAdults(jarr_Room.getJSONObject(j).has("numberOfAdults") ? jarr_Room.getJSONObject(j).getString("numberOfAdults") : null);
                                                roomInfo.setNumberOfChildren(jarr_Room.getJSONObject(j).has("numberOfChildren") ? jarr_Room.getJSONObject(j).getString("numberOfChildren") : null);
                                                roomInfo.setRateKey(jarr_Room.getJSONObject(j).has("rateKey") ? jarr_Room.getJSONObject(j).getString("rateKey") : null);
                                                arrRoom.add(roomInfo);
                                            }
                                            rateInfo.setRoom(arrRoom);
                                        }
                                    }
                                }
                            }

                            // Pricing is optional per RateInfo; when it is absent,
                            // setChargeablerateinfo is not called.
                            if(jobj_RateInfo.has("ChargeableRateInfo")){
                                jobj_ChargeableRateInfo = jobj_RateInfo.getJSONObject("ChargeableRateInfo");
                                arrChargeableRateInfo = new ArrayList<POJO_HotelRoomAvailability.ChargeableRateInfo>();
                                // A section this rate lacks stays unset, not an earlier rate's.
                                arrNightlyRateperroom = null;
                                arrSurcharges = null;
                                chargeableRoomInfo = pojo_hotelRoomAvailability.new ChargeableRateInfo();

                                // Price values are copied as strings exactly as they appear in the
                                // JSON, with no numeric parsing, so their format is whatever the
                                // response carried.
                                chargeableRoomInfo.setAverageBaseRate(jobj_ChargeableRateInfo.has("@averageBaseRate") ? jobj_ChargeableRateInfo.getString("@averageBaseRate") : null);
                                chargeableRoomInfo.setMaxNightlyRate(jobj_ChargeableRateInfo.has("@maxNightlyRate") ? jobj_ChargeableRateInfo.getString("@maxNightlyRate") : null);
                                chargeableRoomInfo.setTotal(jobj_ChargeableRateInfo.has("@total") ? jobj_ChargeableRateInfo.getString("@total") : null);
                                chargeableRoomInfo.setNightlyRateTotal(jobj_ChargeableRateInfo.has("@nightlyRateTotal") ? jobj_ChargeableRateInfo.getString("@nightlyRateTotal") : null);

                                // The NightlyRatesPerRoom wrapper is recorded even when it has no
                                // usable size. That gives a one-element list whose nightly rate
                                // list may be unset.
                                if(jobj_ChargeableRateInfo.has("NightlyRatesPerRoom")){
                                    jobj_NightlyRatesPerRoom = jobj_ChargeableRateInfo.getJSONObject("NightlyRatesPerRoom");
                                    arrNightlyRateperroom = new ArrayList<POJO_HotelRoomAvailability.NightlyRatesPerRoom>();
                                    nighltyRatesPerRoom = pojo_hotelRoomAvailability.new NightlyRatesPerRoom();

                                    // The size string is stored as given, before it is checked, so
                                    // a caller can see "0" or "" even though no nightly rates are
                                    // read for those values.
                                    nighltyRatesPerRoom.setNightlyratesperroomSize(jobj_NightlyRatesPerRoom.has("@size") ? jobj_NightlyRatesPerRoom.getString("@size") : null);
                                    // Guards the parsing of individual nights: a missing, empty or
                                    // "0" size leaves the nightly rate list unset. Any value other
                                    // than "1" must parse as an integer in the loop below, or the
                                    // whole call fails.
                                    if(jobj_NightlyRatesPerRoom.has("@size") && jobj_NightlyRatesPerRoom.getString("@size")!= null && !jobj_NightlyRatesPerRoom.getString("@size").equals("") && !jobj_NightlyRatesPerRoom.getString("@size").equals("0")){
                                        arrNightlyrate = new ArrayList<POJO_HotelRoomAvailability.NightlyRate>();
                                        // Size "1" means NightlyRate is a single object. With
                                        // "@size" "2" the array branch runs instead and reads two
                                        // entries.
                                        if(jobj_NightlyRatesPerRoom.getString("@size").equals("1")){
                                            jobj_NightlyRate = jobj_NightlyRatesPerRoom.getJSONObject("NightlyRate");
                                            nightlyRate = pojo_hotelRoomAvailability.new NightlyRate();

                                            nightlyRate.setBaseRate(jobj_NightlyRate.has("@baseRate") ? jobj_NightlyRate.getString("@baseRate") : null);
                                            nightlyRate.setRate(jobj_NightlyRate.has("@rate") ? jobj_NightlyRate.getString("@rate") : null);

                                            arrNightlyrate.add(nightlyRate);
                                        }else{
                                            // getJSONArray throws if NightlyRate came as an object
                                            // despite a size other than "1".
                                            jarr_NightlyRate = jobj_NightlyRatesPerRoom.getJSONArray("NightlyRate");

                                            // Reads exactly "@size" entries by index, so a size
                                            // larger than the array throws and a smaller one drops
                                            // the tail.
                                            for (int k = 0; k< Integer.parseInt(jobj_NightlyRatesPerRoom.getString("@size")); k++) {
                                                nightlyRate = pojo_hotelRoomAvailability.new NightlyRate();

                                                nightlyRate.setBaseRate(jarr_NightlyRate.getJSONObject(k).has("@baseRate") ? jarr_NightlyRate.getJSONObject(k).getString("@baseRate") : null);
                                                nightlyRate.setRate(jarr_NightlyRate.getJSONObject(k).has("@rate") ? jarr_NightlyRate.getJSONObject(k).getString("@rate") : null);
                                                arrNightlyrate.add(nightlyRate);
                                            }
                                        }
                                        // Attached only inside the size guard, so a wrapper whose
                                        // size is "0" keeps no nightly rate list.
                                        nighltyRatesPerRoom.setNightlyrate(arrNightlyrate);
                                    }
                                    // Added whether or not any nightly entries were read, so
                                    // arrNightlyRateperroom holds exactly one wrapper whenever
                                    // NightlyRatesPerRoom is present.
                                    arrNightlyRateperroom.add(nighltyRatesPerRoom);
                                }

                                // Surcharges have the same shape as nightly rates: an optional
                                // wrapper whose size string chooses between one Surcharge object
                                // and an array.
                                if(jobj_ChargeableRateInfo.has("Surcharges")){
                                    jobj_Surcharges = jobj_ChargeableRateInfo.getJSONObject("Surcharges");
                                    surcharges = pojo_hotelRoomAvailability.new Surcharges();
                                    arrSurcharges = new ArrayList<POJO_HotelRoomAvailability.Surcharges>();

                                    // Stored before validation, the same way as the nightly rate
                                    // size.
                                    surcharges.setSurchargesSize(jobj_Surcharges.has("@size") ? jobj_Surcharges.getString("@size") : null);
                                    // Same guard as for nightly rates. A missing, empty or "0"
                                    // size leaves the surcharge list unset on the wrapper, which
                                    // is still added below.
                                    if(jobj_Surcharges.has("@size") && jobj_Surcharges.getString("@size")!= null && !jobj_Surcharges.getString("@size").equals("") && !jobj_Surcharges.getString("@size").equals("0")){
                                        arrSurcharge=new ArrayList<POJO_HotelRoomAvailability.Surcharge>();
                                        if(jobj_Surcharges.getString("@size").equals("1")){
                                            jobj_Surcharge = jobj_Surcharges.getJSONObject("Surcharge");
                                            surcharge = pojo_hotelRoomAvailability.new Surcharge();

                                            surcharge.setAmount(jobj_Surcharge.has("@amount") ? jobj_Surcharge.getString("@amount") : null);
                                            surcharge.setType(jobj_Surcharge.has("@type") ? jobj_Surcharge.getString("@type") : null);

                                            arrSurcharge.add(surcharge);
                                        }else{
                                            jarr_Surcharge = jobj_Surcharges.getJSONArray("Surcharge");

                                            // Bounded by the size string, not by the array's
                                            // length. An index beyond the array throws and voids
                                            // the whole result.
                                            for (int l=0; l<Integer.parseInt(jobj_Surcharges.getString("@size")); l++) {
                                                surcharge = pojo_hotelRoomAvailability.new Surcharge();

                                                surcharge.setAmount(jarr_Surcharge.getJSONObject(l).has("@amount") ? jarr_Surcharge.getJSONObject(l).getString("@amount") : null);
                                                surcharge.setType(jarr_Surcharge.getJSONObject(l).has("@type") ? jarr_Surcharge.getJSONObject(l).getString("@type") : null);

                                                arrSurcharge.add(surcharge);
                                            }
                                        }
                                        surcharges.setSurcharge(arrSurcharge);
                                    }
                                    // One Surcharges wrapper per ChargeableRateInfo, so this list
                                    // has a single element.
                                    arrSurcharges.add(surcharges);

                                }

                                // A ChargeableRateInfo with no NightlyRatesPerRoom or no Surcharges
                                // gets null for that list.
                                chargeableRoomInfo.setNightlyrateperroom(arrNightlyRateperroom);
                                chargeableRoomInfo.setSurcharges(arrSurcharges);
                                // A RateInfo carries one ChargeableRateInfo, wrapped in a
                                // one-element list for the setter.
                                arrChargeableRateInfo.add(chargeableRoomInfo);
                                rateInfo.setChargeablerateinfo(arrChargeableRateInfo);
                            }
                            // The RateInfo is added even when it has neither rooms nor pricing.
                            arrRateInfos.add(rateInfo);
                            hotelRoomResponse.setRateInfos(arrRateInfos);
                        }
                    }
                    // The single HotelRoomResponse is added whether or not it had rate infos.
                    arrhotelRoomResponse.add(hotelRoomResponse);
                    pojo_hotelRoomAvailability.setHotelRoomResponse(arrhotelRoomResponse);
                }else{
                    // Array path, taken for every size string other than "1". A non-numeric size
                    // makes parseInt throw in the loop header.
                    arrhotelRoomResponse = new ArrayList<POJO_HotelRoomAvailability.HotelRoomResponse>();
                    // HotelRoomResponse must be an array here; getJSONArray throws if it is
                    // missing or is a single object.
                    jarr_hotelRoomResponse = jobj_hotelRoomAvailabilityResponse.getJSONArray("HotelRoomResponse");
                    // Iterates "@size" times, so "@size" "3" reads elements 0, 1 and 2. If the
                    // array is shorter, getJSONObject throws and the result becomes null.
                    for (int i = 0; i< Integer.parseInt(jobj_hotelRoomAvailabilityResponse.getString("@size")); i++) {
                        hotelRoomResponse = pojo_hotelRoomAvailability.new HotelRoomResponse();

                        // Mirrors the single-entry branch field for field. A change to one branch
                        // has to be repeated in the other so that both shapes parse alike.
                        hotelRoomResponse.setRateCode(jarr_hotelRoomResponse.getJSONObject(i).has("rateCode") ? jarr_hotelRoomResponse.getJSONObject(i).getString("rateCode") : null);
                        hotelRoomResponse.setRoomTypeCode(jarr_hotelRoomResponse.getJSONObject(i).has("roomTypeCode") ? jarr_hotelRoomResponse.getJSONObject(i).getString("roomTypeCode") : null);
                        hotelRoomResponse.setRateDescription(jarr_hotelRoomResponse.getJSONObject(i).has("rateDescription") ? jarr_hotelRoomResponse.getJSONObject(i).getString("rateDescription") : null);
                        hotelRoomResponse.setRoomTypeDescription(jarr_hotelRoomResponse.getJSONObject(i).has("roomTypeDescription") ? jarr_hotelRoomResponse.getJSONObject(i).getString("roomTypeDescription") : null);
                        hotelRoomResponse.setSupplierType(jarr_hotelRoomResponse.getJSONObject(i).has("supplierType") ? jarr_hotelRoomResponse.getJSONObject(i).getString("supplierType") : null);

                        if(jarr_hotelRoomResponse.getJSONObject(i).has("RateInfos")){
                            if(jarr_hotelRoomResponse.getJSONObject(i).getJSONObject("RateInfos").has("RateInfo")){
                                // A new rate info list for each element, so entries never share a
                                // list with the previous iteration.
                                arrRateInfos = new ArrayList<POJO_HotelRoomAvailability.RateInfo>();
                                rateInfo = pojo_hotelRoomAvailability.new RateInfo();
                                // Again a single RateInfo object per response entry.
                                jobj_RateInfo = jarr_hotelRoomResponse.getJSONObject(i).getJSONObject("RateInfos").getJSONObject("RateInfo");
                                rateInfo.setPromo(jobj_RateInfo.has("@promo") ? jobj_RateInfo.getString("@promo") : null);
                                rateInfo.setRateType(jobj_RateInfo.has("rateType") ? jobj_RateInfo.getString("rateType") : null);
                                rateInfo.setNonrefundable(jobj_RateInfo.has("nonRefundable") ? jobj_RateInfo.getString("nonRefundable") : null);
                                rateInfo.setPromoDescription(jobj_RateInfo.has("promoDescription") ? jobj_RateInfo.getString("promoDescription") : null);
                                rateInfo.setCurrentAllotment(jobj_RateInfo.has("currentAllotment") ? jobj_RateInfo.getString("currentAllotment") : null);
                                rateInfo.setCancellationPolicy(jobj_RateInfo.has("cancellationPolicy") ? jobj_RateInfo.getString("cancellationPolicy") : null);

                                if (jobj_RateInfo.has("RoomGroup")){
                                    if(jobj_RateInfo.getJSONObject("RoomGroup").has("Room")){
                                        arrRoom = new ArrayList<POJO_HotelRoomAvailability.Room>();
                                        // The room count is read from the top-level response for
                                        // every entry, so all entries expect the same number of
                                        // Room items.
                                        if(jobj_hotelRoomAvailabilityResponse.getString("numberOfRoomsRequested")!= null && !jobj_hotelRoomAvailabilityResponse.getString("numberOfRoomsRequested").equals("") && !jobj_hotelRoomAvailabilityResponse.getString("numberOfRoomsRequested").equals("0")){
                                            if(jobj_hotelRoomAvailabilityResponse.getString("numberOfRoomsRequested").equalsIgnoreCase("1")){
                                                jobj_Room = jobj_RateInfo.getJSONObject("RoomGroup").getJSONObject("Room");
                                                roomInfo = pojo_hotelRoomAvailability.new Room();
                                                roomInfo.setNumberOfAdults(jobj_Room.has("numberOfAdults") ? jobj_Room.getString("numberOfAdults") : null);
                                                roomInfo.setNumberOfChildren(jobj_Room.has("numberOfChildren") ? jobj_Room.getString("numberOfChildren") : null);
                                                roomInfo.setRateKey(jobj_Room.has("rateKey") ? jobj_Room.getString("rateKey") : null);
                                                arrRoom.add(roomInfo);
                                                rateInfo.setRoom(arrRoom);
                                            }else{
                                                jarr_Room = jobj_RateInfo.getJSONObject("RoomGroup").getJSONArray("Room");
                                                // Same count-driven loop as in the single-entry
                                                // branch. Each entry's Room array must hold at least
                                                // numberOfRoomsRequested elements.
                                                for (int j = 0; j< Integer.parseInt(jobj_hotelRoomAvailabilityResponse.getString("numberOfRoomsRequested")); j++) {
                                                    roomInfo = pojo_hotelRoomAvailability.new Room();
                                                    roomInfo.setNumberOfAdults(jarr_Room.getJSONObject(j).has("numberOfAdults") ? jarr_Room.getJSONObject(j).getString("numberOfAdults") : null);
                                                    roomInfo.setNumberOfChildren(jarr_Room.getJSONObject(j).has("numberOfChildren") ? jarr_Room.getJSONObject(j).getString("numberOfChildren") : null);
                                                    roomInfo.setRateKey(jarr_Room.getJSONObject(j).has("rateKey") ? jarr_Room.getJSONObject(j).getString("rateKey") : null);
                                                    arrRoom.add(roomInfo);
                                                }
                                                rateInfo.setRoom(arrRoom);
                                            }
                                        }
                                    }
                                }

                                // A rate lacking one of the optional sections below gets null for
                                // it, not the previous iteration's list.
                                if(jobj_RateInfo.has("ChargeableRateInfo")){
                                    jobj_ChargeableRateInfo = jobj_RateInfo.getJSONObject("ChargeableRateInfo");
                                    arrChargeableRateInfo = new ArrayList<POJO_HotelRoomAvailability.ChargeableRateInfo>();
                                    arrNightlyRateperroom = null;
                                    arrSurcharges = null;
                                    chargeableRoomInfo = pojo_hotelRoomAvailability.new ChargeableRateInfo();

                                    chargeableRoomInfo.setAverageBaseRate(jobj_ChargeableRateInfo.has("@averageBaseRate") ? jobj_ChargeableRateInfo.getString("@averageBaseRate") : null);
                                    chargeableRoomInfo.setMaxNightlyRate(jobj_ChargeableRateInfo.has("@maxNightlyRate") ? jobj_ChargeableRateInfo.getString("@maxNightlyRate") : null);
                                    chargeableRoomInfo.setTotal(jobj_ChargeableRateInfo.has("@total") ? jobj_ChargeableRateInfo.getString("@total") : null);
                                    chargeableRoomInfo.setNightlyRateTotal(jobj_ChargeableRateInfo.has("@nightlyRateTotal") ? jobj_ChargeableRateInfo.getString("@nightlyRateTotal") : null);

                                    if(jobj_ChargeableRateInfo.has("NightlyRatesPerRoom")){
                                        jobj_NightlyRatesPerRoom = jobj_ChargeableRateInfo.getJSONObject("NightlyRatesPerRoom");
                                        arrNightlyRateperroom = new ArrayList<POJO_HotelRoomAvailability.NightlyRatesPerRoom>();
                                        nighltyRatesPerRoom = pojo_hotelRoomAvailability.new NightlyRatesPerRoom();

                                        nighltyRatesPerRoom.setNightlyratesperroomSize(jobj_NightlyRatesPerRoom.has("@size") ? jobj_NightlyRatesPerRoom.getString("@size") : null);
                                        // Same size guard as in the single-entry branch: "1"
                                        // selects the object form, and any other non-empty,
                                        // non-zero value selects the array form.
                                        if(jobj_NightlyRatesPerRoom.has("@size") && jobj_NightlyRatesPerRoom.getString("@size")!= null && !jobj_NightlyRatesPerRoom.getString("@size").equals("") && !jobj_NightlyRatesPerRoom.getString("@size").equals("0")){
                                            arrNightlyrate = new ArrayList<POJO_HotelRoomAvailability.NightlyRate>();
                                            if(jobj_NightlyRatesPerRoom.getString("@size").equals("1")){
                                                jobj_NightlyRate = jobj_NightlyRatesPerRoom.getJSONObject("NightlyRate");
                                                nightlyRate = pojo_hotelRoomAvailability.new NightlyRate();

                                                nightlyRate.setBaseRate(jobj_NightlyRate.has("@baseRate") ? jobj_NightlyRate.getString("@baseRate") : null);
                                                nightlyRate.setRate(jobj_NightlyRate.has("@rate") ? jobj_NightlyRate.getString("@rate") : null);

                                                arrNightlyrate.add(nightlyRate);
                                            }else{
                                                jarr_NightlyRate = jobj_NightlyRatesPerRoom.getJSONArray("NightlyRate");

                                                // The loop bound is the parsed size string; "@size"
                                                // "4" reads NightlyRate[0] through NightlyRate[3].
                                                for (int k=0; k<Integer.parseInt(jobj_NightlyRatesPerRoom.getString("@size")); k++) {
                                                    nightlyRate = pojo_hotelRoomAvailability.new NightlyRate();

                                                    nightlyRate.setBaseRate(jarr_NightlyRate.getJSONObject(k).has("@baseRate") ? jarr_NightlyRate.getJSONObject(k).getString("@baseRate") : null);
                                                    nightlyRate.setRate(jarr_NightlyRate.getJSONObject(k).has("@rate") ? jarr_NightlyRate.getJSONObject(k).getString("@rate") : null);
                                                    arrNightlyrate.add(nightlyRate);
                                                }
                                            }
                                            nighltyRatesPerRoom.setNightlyrate(arrNightlyrate);
                                        }
                                        arrNightlyRateperroom.add(nighltyRatesPerRoom);
                                    }

                                    if(jobj_ChargeableRateInfo.has("Surcharges")){
                                        jobj_Surcharges = jobj_ChargeableRateInfo.getJSONObject("Surcharges");
                                        surcharges = pojo_hotelRoomAvailability.new Surcharges();
                                        arrSurcharges = new ArrayList<POJO_HotelRoomAvailability.Surcharges>();

                                        surcharges.setSurchargesSize(jobj_Surcharges.has("@size") ? jobj_Surcharges.getString("@size") : null);
                                        // A missing, empty or "0" size skips the individual
                                        // surcharges, but the wrapper is still listed.
                                        if(jobj_Surcharges.has("@size") && jobj_Surcharges.getString("@size")!= null && !jobj_Surcharges.getString("@size").equals("") && !jobj_Surcharges.getString("@size").equals("0")){
                                            arrSurcharge=new ArrayList<POJO_HotelRoomAvailability.Surcharge>();
                                            if(jobj_Surcharges.getString("@size").equals("1")){
                                                jobj_Surcharge = jobj_Surcharges.getJSONObject("Surcharge");
                                                surcharge = pojo_hotelRoomAvailability.new Surcharge();

                                                surcharge.setAmount(jobj_Surcharge.has("@amount") ? jobj_Surcharge.getString("@amount") : null);
                                                surcharge.setType(jobj_Surcharge.has("@type") ? jobj_Surcharge.getString("@type") : null);

                                                arrSurcharge.add(surcharge);
                                            }else{
                                                jarr_Surcharge = jobj_Surcharges.getJSONArray("Surcharge");

                                                // Reads exactly as many surcharges as the size
                                                // string states.
                                                for (int l=0; l<Integer.parseInt(jobj_Surcharges.getString("@size")); l++) {
                                                    surcharge = pojo_hotelRoomAvailability.new Surcharge();

                                                    surcharge.setAmount(jarr_Surcharge.getJSONObject(l).has("@amount") ? jarr_Surcharge.getJSONObject(l).getString("@amount") : null);
                                                    surcharge.setType(jarr_Surcharge.getJSONObject(l).has("@type") ? jarr_Surcharge.getJSONObject(l).getString("@type") : null);

                                                    arrSurcharge.add(surcharge);
                                                }
                                            }
                                            surcharges.setSurcharge(arrSurcharge);
                                        }
                                        arrSurcharges.add(surcharges);

                                    }

                                    chargeableRoomInfo.setNightlyrateperroom(arrNightlyRateperroom);
                                    chargeableRoomInfo.setSurcharges(arrSurcharges);
                                    arrChargeableRateInfo.add(chargeableRoomInfo);
                                    rateInfo.setChargeablerateinfo(arrChargeableRateInfo);
                                }
                                // Added even when the RateInfo had no rooms or pricing.
                                arrRateInfos.add(rateInfo);
                                hotelRoomResponse.setRateInfos(arrRateInfos);
                            }
                        }
                        // Entries are added in array order, so list index i matches
                        // HotelRoomResponse[i].
                        arrhotelRoomResponse.add(hotelRoomResponse);
                    }
                    // Set once after the loop. If any element throws, this line is never reached
                    // and the catch discards the root object.
                    pojo_hotelRoomAvailability.setHotelRoomResponse(arrhotelRoomResponse);
                }
            }
        } catch (Exception e) {
            // Catches every Exception, including NumberFormatException from the size-driven loops,
            // and only prints its stack trace before the result is cleared.
            e.printStackTrace();
            // A response that could not be read whole is no answer, not a partial one.
            pojo_hotelRoomAvailability = null;
        }
        // This runs on both success and failure, so the stored room info is null after a failure.
        MyApplication.setRoominfo(pojo_hotelRoomAvailability);
        return pojo_hotelRoomAvailability;
    }

}

/*
 * Gson model for a station list response: a result flag, the list of station details and a size,
 * each read from the JSON key named in its annotation.
 */
package com.selvorix.gasstation;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GasStation_Pojo_StationList {

	@SerializedName("resultflag")
	public String resultflag;

	@SerializedName("StationList")
	public ArrayList<GasStation_Pojo_StationDetail> StationList = new ArrayList<GasStation_Pojo_StationDetail>();

	@SerializedName("size")
	public String size;

}

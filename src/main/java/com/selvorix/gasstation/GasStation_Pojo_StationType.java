/*
 * Gson model for a station-type response: resultflag and size come from same-named JSON keys,
 * while the CNG and LPG flags have no annotation and so map by field name, with plain getters and
 * setters.
 */
package com.selvorix.gasstation;

import com.google.gson.annotations.SerializedName;

public class GasStation_Pojo_StationType {

	@SerializedName("resultflag")
	public String resultflag;

	public String getResultflag() {
		return resultflag;
	}

	public void setResultflag(String resultflag) {
		this.resultflag = resultflag;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	@SerializedName("size")
	public String size;

	public boolean CNG;
	public boolean LPG;

	public boolean isCNG() {
		return CNG;
	}

	public void setCNG(boolean cNG) {
		CNG = cNG;
	}

	public boolean isLPG() {
		return LPG;
	}

	public void setLPG(boolean lPG) {
		LPG = lPG;
	}

}

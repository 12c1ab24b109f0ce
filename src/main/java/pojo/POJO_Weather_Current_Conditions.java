/*
 * Holds the current weather as five strings with getters and setters. The setter for currCondition
 * is named setCurr_Condition, so callers and any name-based mapping must use that name.
 */
package pojo;

/**
 * Current conditions of the weather feed.
 */
public class POJO_Weather_Current_Conditions {

	/**
	 * Spelled temprature here and in its getter and setter; uses must keep that spelling.
	 */
	private String temprature;
	private String currCondition;
	private String humidity;
	private String wind_condition;
	private String date;

	public String getTemprature() {
		return temprature;
	}

	public void setTemprature(String temprature) {
		this.temprature = temprature;
	}

	public String getCurrCondition() {
		return currCondition;
	}

	public void setCurr_Condition(String currCondition) {
		this.currCondition = currCondition;
	}

	public String getHumidity() {
		return humidity;
	}

	public void setHumidity(String humidity) {
		this.humidity = humidity;
	}

	public String getWind_condition() {
		return wind_condition;
	}

	public void setWind_condition(String wind_condition) {
		this.wind_condition = wind_condition;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

}

/*
 * Holds one forecast day as five strings with plain getters and setters; nothing is parsed or
 * checked.
 */
package pojo;

/**
 * One day of the weather forecast.
 */
public class POJO_Weather_Forecast_Conditions {

	private String day_of_week;
	private String fore_condition;
	/**
	 * min and max are text, so compare them after parsing: as strings "9" sorts after "10".
	 */
	private String min;
	private String max;
	private String image;

	public String getDay_of_week() {
		return day_of_week;
	}

	public void setDay_of_week(String day_of_week) {
		this.day_of_week = day_of_week;
	}

	public String getFore_condition() {
		return fore_condition;
	}

	public void setFore_condition(String fore_condition) {
		this.fore_condition = fore_condition;
	}

	public String getMin() {
		return min;
	}

	public void setMin(String min) {
		this.min = min;
	}

	public String getMax() {
		return max;
	}

	public void setMax(String max) {
		this.max = max;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

}

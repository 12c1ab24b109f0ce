/*
 * Serializable container for one weather result: the current conditions, a list of forecasts, and
 * a forecast date string.
 */
package pojo;

import java.io.Serializable;
import java.util.ArrayList;

public class POJO_Weather_Info implements Serializable {
	private static final long serialVersionUID = 1L;
	POJO_Weather_Current_Conditions current_conditions;
    /**
     * This field is public, so code can set it directly without calling the setter.
     */
    public String forecast_Date;
    ArrayList<POJO_Weather_Forecast_Conditions> forecast_conditions;

    /**
     * All three fields are set to null, so callers must check each one before use until a setter
     * fills it.
     */
    public POJO_Weather_Info() {
        setForecast_Date(null);
        setCurrent_conditions(null);
        setForecast_conditions(null);
    }

    /**
     * @return the current_conditions
     */
    public POJO_Weather_Current_Conditions getCurrent_conditions() {
        return current_conditions;
    }

    /**
     * @param current_conditions the current_conditions to set
     */
    public void setCurrent_conditions(
            POJO_Weather_Current_Conditions current_conditions) {
        this.current_conditions = current_conditions;
    }

    /**
     * @return the forecast_conditions
     */
    public ArrayList<POJO_Weather_Forecast_Conditions> getForecast_conditions() {
        return forecast_conditions;
    }

    /**
     * @param forecast_conditions the forecast_conditions to set
     */
    public void setForecast_conditions(
            ArrayList<POJO_Weather_Forecast_Conditions> forecast_conditions) {
        // The list reference is stored as given, and WeatherHandler passes in its own shared list
        // here.
        this.forecast_conditions = forecast_conditions;
    }

    public String getForecast_Date() {
        return forecast_Date;
    }

    public void setForecast_Date(String forecast_Date) {
        this.forecast_Date = forecast_Date;
    }
}

/*
 * Builds a weather object from SAX events. The attributes of "current" and "forecast" elements
 * fill condition objects, and each forecast is added to a list when it closes. When "weather"
 * closes, the current conditions and that list are attached to the weather object, which
 * getWeather returns. Character data is gathered into a buffer that each start tag resets.
 */
package parsers;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import pojo.POJO_Weather_Current_Conditions;
import pojo.POJO_Weather_Forecast_Conditions;
import pojo.POJO_Weather_Info;

public class WeatherHandler extends DefaultHandler{

	    private POJO_Weather_Info weather;
	    /**
	     * The weather object receives this same list instance through setForecast_conditions, not
	     * a copy, so anything added to the list later also shows up in it.
	     */
	    ArrayList<POJO_Weather_Forecast_Conditions> forecasts = new ArrayList<POJO_Weather_Forecast_Conditions>();
	    private POJO_Weather_Current_Conditions current_Conditions;
	    private POJO_Weather_Forecast_Conditions forecast_Conditions;

	    private StringBuilder content = new StringBuilder();

	    /**
	     * Returns null until a weather start tag has been seen.
	     */
	    public POJO_Weather_Info getWeather() {
	        return weather;
	    }

	    public void startElement(String uri, String localName,
	            String qName, Attributes atts) throws SAXException {

	        content = new StringBuilder();

	        // A fresh weather object is made on each "weather" start tag, and filled when it closes.
	        if (localName.equalsIgnoreCase("weather"))
	            weather = new POJO_Weather_Info();

	        if (localName.equalsIgnoreCase("current")) {
	            current_Conditions = new POJO_Weather_Current_Conditions();
			
	            current_Conditions.setTemprature(atts.getValue("temperature"));
	            current_Conditions.setCurr_Condition(atts.getValue("skytext"));
	            // For humidity="82" this stores "Humidity: 82%". If the attribute is absent,
	            // getValue gives null and the text becomes "Humidity: null%".
	            current_Conditions.setHumidity("Humidity: " + atts.getValue("humidity") + "%");
	            // The "W at " prefix is fixed and does not depend on the attribute value; for
	            // example, winddisplay "10 km/h" gives "Wind: W at 10 km/h".
	            current_Conditions.setWind_condition("Wind: W at " + atts.getValue("winddisplay"));
	            current_Conditions.setDate("Date: " + atts.getValue("date"));

	        } else if (localName.equalsIgnoreCase("forecast")) {
	        	forecast_Conditions = new POJO_Weather_Forecast_Conditions();
	        	forecast_Conditions.setDay_of_week(atts.getValue("day"));
	        	forecast_Conditions.setFore_condition(atts.getValue("skytextday"));
	        	forecast_Conditions.setMin(atts.getValue("low"));
	        	forecast_Conditions.setMax(atts.getValue("high"));	           
	        }
	        
	        
	    }

	    public void endElement(String uri, String localName, String qName)
	            throws SAXException {
	        // Here current and forecast are compared case-sensitively, unlike in startElement, so
	        // only the lowercase closing tags reach these branches.
	        if (localName.equals("current")) {

	        } else if (localName.equals("forecast")) {
	        	
	            // Each forecast is appended as it closes; forecasts is never cleared, so reusing the
	            // handler for a second document keeps the earlier entries.
	            forecasts.add(forecast_Conditions);
	        } else if (localName.equalsIgnoreCase("weather")) {
	        	
	        	// If no current element came before this point, current_Conditions is null or
	        	// still holds one left over from earlier parsing.
	        	weather.setCurrent_conditions(current_Conditions);
	        	weather.setForecast_conditions(forecasts);
	        	
	        } 
	    }

	    public void characters(char[] ch, int start, int length)
	            throws SAXException {
	        content.append(ch, start, length);
	    }

		@Override
		public void endDocument() throws SAXException {
			
		}
	  


}

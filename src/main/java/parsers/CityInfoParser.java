/*
 * Turns the city JSON into a POJO_CityInfo with Gson: the top-level fields are copied across, and
 * each map entry becomes a MapCityInfo appended to getArrMap.
 */
package parsers;

import com.google.gson.Gson;

import java.util.ArrayList;

import pojo.Map;
import pojo.POJO_CityInfo;

/**
 * Reads the backend's city answer: {"resultflag":"1","city_name":..,"city_information":"<html>",
 * "map":[{"Title":..,"Map_url":..}]}. Whatever fails, including an empty answer, gives a result
 * whose flag is "Null".
 */
public class CityInfoParser {

	/**
	 * The field names match the JSON keys exactly, since Gson binds fields by name.
	 */
	private static class CityResponse {
		String resultflag;
		String city_name;
		String city_information;
		ArrayList<Map> map;
	}

	public POJO_CityInfo parse(String json) {
		POJO_CityInfo cityInfo = new POJO_CityInfo();
		try {
			CityResponse response = new Gson().fromJson(json, CityResponse.class);
			cityInfo.setResultflag(response.resultflag);
			cityInfo.setCity_name(response.city_name);
			cityInfo.setCity_information(response.city_information);
			// A missing map key leaves response.map null and throws here, so the flag becomes Null
			// even though the fields above were already set.
			for (Map entry : response.map) {
				POJO_CityInfo.MapCityInfo mapCityInfo = cityInfo.new MapCityInfo();
				mapCityInfo.setTitle(entry.getTitle());
				mapCityInfo.setMap_url(entry.getMap_url());
				cityInfo.getArrMap().add(mapCityInfo);
			}
		} catch (Exception e) {
			cityInfo.setResultflag("Null");
		}
		return cityInfo;
	}
}

/*
 * Plain holder for one city's name, its information text, a result flag string, and a list of map
 * entries, each made of a URL and a title.
 */
package pojo;

import java.util.ArrayList;

public class POJO_CityInfo {

	
	String city_name;
    String city_information;
    String resultflag;
    ArrayList<MapCityInfo> arrMap;
   
    
   
    public POJO_CityInfo()
	{
    // The list starts empty, so getArrMap returns null only after setArrMap(null).
    arrMap=new ArrayList<POJO_CityInfo.MapCityInfo>();
	}

	 public String getResultflag() {
			return resultflag;
		}
		public void setResultflag(String resultflag) {
			this.resultflag = resultflag;
		}

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getCity_information() {
        return city_information;
    }

    public void setCity_information(String city_information) {
        this.city_information = city_information;
    }
    
    public ArrayList<MapCityInfo> getArrMap() {
		return arrMap;
	}

	public void setArrMap(ArrayList<MapCityInfo> arrMap) {
		this.arrMap = arrMap;
	}
     
    /**
     * This is an inner, non-static class, so each instance needs an enclosing POJO_CityInfo and is
     * created as outer.new MapCityInfo().
     */
    public class MapCityInfo
	{
		String Map_url;
		String Title;
		
		
		
		public String getTitle() {
			return Title;
		}
		public void setTitle(String title) {
			Title = title;
		}
		public String getMap_url() {
			return Map_url;
		}
		public void setMap_url(String map_url) {
			Map_url = map_url;
		}
		
	}
    
    
}

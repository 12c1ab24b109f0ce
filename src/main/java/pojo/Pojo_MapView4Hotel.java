/*
 * Holds a Google Maps MapView and its MapController together, so both can be passed as one object.
 * Each starts null until set.
 */
package pojo;

import com.google.android.maps.MapController;
import com.google.android.maps.MapView;

public class Pojo_MapView4Hotel{

	MapController myMC=null;
	MapView myMapView=null;
	
	public MapView getMyMapView() {
		return myMapView;
	}

	public void setMyMapView(MapView myMapView) {
		this.myMapView = myMapView;
	}

	public MapController getMyMC() {
		return myMC;
	}

	public void setMyMC(MapController myMC) {
		this.myMC = myMC;
	}
}

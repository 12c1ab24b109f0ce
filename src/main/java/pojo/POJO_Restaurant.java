/*
 * Parcelable wrapper that holds a list of POJO_RestaurantDetail entries and a result flag string,
 * which starts empty, so both can pass between Android components.
 */
package pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class POJO_Restaurant implements Parcelable {
	
	ArrayList<POJO_RestaurantDetail> restaurantslist;
	String resultflag;
	
    public POJO_Restaurant()
    {
    // The list exists from the start, so the Parcel constructor can fill it in place with
    // readTypedList.
    restaurantslist=new ArrayList<POJO_RestaurantDetail>();	
    resultflag="";
    }
	
	public ArrayList<POJO_RestaurantDetail> getRestaurantslist() {
		return restaurantslist;
	}

	public void setRestaurantslist(
			ArrayList<POJO_RestaurantDetail> restaurantslist) {
		this.restaurantslist = restaurantslist;
	}

	public String getResultflag() {
		return resultflag;
	}

	public void setResultflag(String resultflag) {
		this.resultflag = resultflag;
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The list comes first and the flag second. The Parcel constructor must read them in the
		// same order.
		dest.writeTypedList(restaurantslist);
		dest.writeString(resultflag);
	}

	public POJO_Restaurant(Parcel source) {
		this();
		source.readTypedList(restaurantslist, POJO_RestaurantDetail.CREATOR);
		resultflag=source.readString();
		
	}

	/**
	 * Android finds this creator by name when unparceling, and it delegates to the Parcel
	 * constructor.
	 */
	public static final Parcelable.Creator<POJO_Restaurant> CREATOR = new Parcelable.Creator<POJO_Restaurant>() {
		public POJO_Restaurant createFromParcel(Parcel in) {
			return new POJO_Restaurant(in);
		}
	
		public POJO_Restaurant[] newArray(int size) {
			return new POJO_Restaurant[size];
		}
	};


}

/*
 * Carries a category name, its image and its restaurants through a Parcel; the restaurant list is
 * written with writeTypedList and rebuilt with POJO_RestaurantData.CREATOR.
 */
package pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Parcelable restaurant category: its name, image and restaurants.
 */
public class POJO_RestaurantDetail implements Parcelable {

	String category_name;
	String category_image;
	ArrayList<POJO_RestaurantData> restaurantdata;

	public POJO_RestaurantDetail() {
		// Both constructors create this list, so getRestaurantdata does not return null for an
		// object made by either.
		restaurantdata = new ArrayList<POJO_RestaurantData>();
	}

	public String getCategory_name() {
		return category_name;
	}

	public String getCategory_image() {
		return category_image;
	}

	public ArrayList<POJO_RestaurantData> getRestaurantdata() {
		// Returns the live list, so restaurants added to it are what writeToParcel writes.
		return restaurantdata;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Read back in the same order by the Parcel constructor.
		dest.writeString(category_name);
		dest.writeString(category_image);
		dest.writeTypedList(restaurantdata);
	}

	public POJO_RestaurantDetail(Parcel source) {
		// readTypedList fills an existing list, so this() must create it before the read.
		this();
		category_name = source.readString();
		category_image = source.readString();
		source.readTypedList(restaurantdata, POJO_RestaurantData.CREATOR);
	}

	public static final Parcelable.Creator<POJO_RestaurantDetail> CREATOR = new Parcelable.Creator<POJO_RestaurantDetail>() {
		public POJO_RestaurantDetail createFromParcel(Parcel in) {
			return new POJO_RestaurantDetail(in);
		}

		public POJO_RestaurantDetail[] newArray(int size) {
			return new POJO_RestaurantDetail[size];
		}
	};
}

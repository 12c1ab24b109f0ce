/*
 * Carries one restaurant's four strings between Android components. writeToParcel flattens them in
 * a fixed order, and CREATOR rebuilds an object through the Parcel constructor, which reads them
 * in that same order.
 */
package pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable restaurant: its name, thumbnail, contact numbers and address.
 */
public class POJO_RestaurantData implements Parcelable {

	String restaurant_name;
	String thumbnail_url;
	String contact_num;
	String address;

	/**
	 * Leaves every field null; the setters fill it.
	 */
	public POJO_RestaurantData() {
	}

	public String getRestaurant_name() {
		return restaurant_name;
	}

	public void setRestaurant_name(String restaurant_name) {
		this.restaurant_name = restaurant_name;
	}

	public String getThumbnail_url() {
		return thumbnail_url;
	}

	public void setThumbnail_url(String thumbnail_url) {
		this.thumbnail_url = thumbnail_url;
	}

	public String getContact_num() {
		return contact_num;
	}

	public void setContact_num(String contact_num) {
		this.contact_num = contact_num;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	@Override
	public int describeContents() {
		// Zero: the object holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Read back in the same order by the Parcel constructor.
		dest.writeString(restaurant_name);
		dest.writeString(thumbnail_url);
		dest.writeString(contact_num);
		dest.writeString(address);
	}

	public POJO_RestaurantData(Parcel source) {
		// Parcel strings carry no names, so swapping two reads would put, for example, the
		// thumbnail URL into restaurant_name.
		restaurant_name = source.readString();
		thumbnail_url = source.readString();
		contact_num = source.readString();
		address = source.readString();
	}

	/**
	 * Android looks up this public static field by the name CREATOR when it unparcels the class.
	 */
	public static final Parcelable.Creator<POJO_RestaurantData> CREATOR = new Parcelable.Creator<POJO_RestaurantData>() {
		public POJO_RestaurantData createFromParcel(Parcel in) {
			return new POJO_RestaurantData(in);
		}

		public POJO_RestaurantData[] newArray(int size) {
			return new POJO_RestaurantData[size];
		}
	};
}

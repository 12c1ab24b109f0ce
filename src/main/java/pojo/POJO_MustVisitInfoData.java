/*
 * Parcelable record for one place: its name, description, image and icon URLs or bases, and its
 * latitude and longitude as strings. writeToParcel and the Parcel constructor must match field for
 * field.
 */
package pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class POJO_MustVisitInfoData implements Parcelable {
	
	String place_name;
    String place_desc;
    String image_base;
    String imageurl;
    String large_imageurl;
    String iconbase;
    String latitude;
    String longitude;

    /**
     * Six fields start empty, while image_base and iconbase stay null until set.
     */
    public POJO_MustVisitInfoData()
    {
    	place_name="";
    	place_desc="";
    	imageurl="";
    	large_imageurl="";
    	latitude="";
    	longitude="";
    }
    
    public String getImage_base() {
		return image_base;
	}

	public void setImage_base(String image_base) {
		this.image_base = image_base;
	}

	public String getIconbase() {
		return iconbase;
	}

	public void setIconbase(String iconbase) {
		this.iconbase = iconbase;
	}

	public String getPlace_name() {
        return place_name;
    }

    public void setPlace_name(String place_name) {
        this.place_name = place_name;
    }

    public String getPlace_desc() {
        return place_desc;
    }

    public void setPlace_desc(String place_desc) {
        this.place_desc = place_desc;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getLarge_imageurl() {
        return large_imageurl;
    }

    public void setLarge_imageurl(String large_imageurl) {
        this.large_imageurl = large_imageurl;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The eight strings are written in a fixed order that the Parcel constructor reads back
		// one to one. A new field must go at the same position in both, or every later value
		// shifts into the wrong field.
		dest.writeString(place_name);
		dest.writeString(place_desc);
		dest.writeString(imageurl);
		dest.writeString(large_imageurl);
		dest.writeString(latitude);
		dest.writeString(longitude);
		dest.writeString(image_base);
		dest.writeString(iconbase);
	}

	public POJO_MustVisitInfoData(Parcel source) {
		// this() sets the empty defaults first, and each read then overwrites them. A null written
		// by writeString comes back as null, not as the default.
		this();
		place_name=source.readString();
		place_desc=source.readString();
		imageurl=source.readString();
		large_imageurl=source.readString();
		latitude=source.readString();
		longitude=source.readString();
		image_base=source.readString();
		iconbase=source.readString();
	}

	/**
	 * POJO_MustVisitInfo passes this creator to readTypedList to rebuild each entry of its list.
	 */
	public static final Parcelable.Creator<POJO_MustVisitInfoData> CREATOR = new Parcelable.Creator<POJO_MustVisitInfoData>() {
		public POJO_MustVisitInfoData createFromParcel(Parcel in) {
			return new POJO_MustVisitInfoData(in);
		}
	
		public POJO_MustVisitInfoData[] newArray(int size) {
			return new POJO_MustVisitInfoData[size];
		}
	};

	
}

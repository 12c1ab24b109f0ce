/*
 * Parcelable wrapper that holds a list of POJO_MustVisitInfoData entries and a result flag string,
 * so both can pass between Android components.
 */
package pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class POJO_MustVisitInfo implements Parcelable {
	
	ArrayList<POJO_MustVisitInfoData> mustvisitdata;
	String resultflag;
    
	public POJO_MustVisitInfo()
	{
	// The list is created here because the Parcel constructor calls this() and then fills this
	// same list.
	mustvisitdata=new ArrayList<POJO_MustVisitInfoData>();
	resultflag="";
	}
	
	public ArrayList<POJO_MustVisitInfoData> getMustvisitdata() {
		return mustvisitdata;
	}

	public void setMustvisitdata(ArrayList<POJO_MustVisitInfoData> mustvisitdata) {
		this.mustvisitdata = mustvisitdata;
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
		// The list is written before the flag, and the Parcel constructor reads them in that
		// order; changing one order without the other breaks unparceling.
		dest.writeTypedList(mustvisitdata);
		dest.writeString(resultflag);
	}

	public POJO_MustVisitInfo(Parcel source) {
		this();
		source.readTypedList(mustvisitdata, POJO_MustVisitInfoData.CREATOR);
		resultflag=source.readString();
		
	}

	/**
	 * Android finds this field by name to rebuild instances, and createFromParcel hands the work
	 * to the Parcel constructor.
	 */
	public static final Parcelable.Creator<POJO_MustVisitInfo> CREATOR = new Parcelable.Creator<POJO_MustVisitInfo>() {
		public POJO_MustVisitInfo createFromParcel(Parcel in) {
			return new POJO_MustVisitInfo(in);
		}
	
		public POJO_MustVisitInfo[] newArray(int size) {
			return new POJO_MustVisitInfo[size];
		}
	};
}

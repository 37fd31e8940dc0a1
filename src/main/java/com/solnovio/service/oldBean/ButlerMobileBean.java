/*
 * Parcelable wrapper for one mobile string. Its only constructor reads from a Parcel and is
 * protected, so instances come through CREATOR or from code in the package or subclasses.
 * writeToParcel writes that single string back into the same slot the constructor reads.
 */
package com.solnovio.service.oldBean;

import android.os.Parcel;
import android.os.Parcelable;

public class ButlerMobileBean implements Parcelable {
	public String mobile;
	protected ButlerMobileBean(Parcel in){
		mobile = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mobile);
	}
	
	public static final Creator<ButlerMobileBean> CREATOR=new Creator<ButlerMobileBean>() {

		@Override
		public ButlerMobileBean createFromParcel(Parcel source) {
			return new ButlerMobileBean(source);
		}

		@Override
		public ButlerMobileBean[] newArray(int size) {
			return new ButlerMobileBean[size];
		}
		
	};

}

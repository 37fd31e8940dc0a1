/*
 * Holds one uploaded review image: its id, small and full image URLs, and attachment id. It is
 * both Parcelable and Serializable, and the parcel form writes and reads the four strings in the
 * same order.
 */
package com.solnovio.order.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class EvaluateAttachBean implements Parcelable, Serializable {

	public String imageId;

	public String smallImageUrl;

	public String imageUrl;

	public String attachmentId;
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.imageId);
		dest.writeString(this.smallImageUrl);
		dest.writeString(this.imageUrl);
		dest.writeString(this.attachmentId);
	}

	/**
	 * Lets callers create an empty attachment and fill its public fields directly; the Parcel
	 * constructor is only for CREATOR.
	 */
	public EvaluateAttachBean() {
	}

	protected EvaluateAttachBean(Parcel in) {
		this.imageId = in.readString();
		this.smallImageUrl = in.readString();
		this.imageUrl = in.readString();
		this.attachmentId = in.readString();
	}

	public static final Creator<EvaluateAttachBean> CREATOR = new Creator<EvaluateAttachBean>() {
		@Override
		public EvaluateAttachBean createFromParcel(Parcel source) {
			return new EvaluateAttachBean(source);
		}

		@Override
		public EvaluateAttachBean[] newArray(int size) {
			return new EvaluateAttachBean[size];
		}
	};

}

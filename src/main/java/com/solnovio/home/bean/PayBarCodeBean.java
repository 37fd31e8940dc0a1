/*
 * Holds a payment bar code result with a status string, maps statuses to display messages, and is
 * Parcelable so it can be passed between components.
 */
package com.solnovio.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorvilin.base.utils.StringUtils;

public class PayBarCodeBean implements Parcelable {

    public String barCode;
    public String barCodeShow;
    public String barCodeUrl;
    public String status;

    /**
     * The only constructor, and it reads from a Parcel, so it must read the fields in the same
     * order that writeToParcel writes them.
     */
    protected PayBarCodeBean(Parcel in) {
        barCode = in.readString();
        barCodeShow = in.readString();
        barCodeUrl = in.readString();
        status = in.readString();
    }

    public static final Creator<PayBarCodeBean> CREATOR = new Creator<PayBarCodeBean>() {
        @Override
        public PayBarCodeBean createFromParcel(Parcel in) {
            return new PayBarCodeBean(in);
        }

        @Override
        public PayBarCodeBean[] newArray(int size) {
            return new PayBarCodeBean[size];
        }
    };

    /**
     * Returns the invalid-user text for "9002", the program-error text for "9999", and the generic
     * failure text for any other value, "0000" included. Callers should therefore check isSuccess
     * before showing this.
     */
    public String getErrorStr() {
        if (StringUtils.isEquals("9002", status)) {
            return "无效用户";
        } else if (StringUtils.isEquals("9999", status)) {
            return "程序异常";
        }
        return "获取失败";
    }
    public boolean isSuccess() {
        // The literal comes first, so a null status gives false instead of throwing.
        return "0000".equals(status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(barCode);
        dest.writeString(barCodeShow);
        dest.writeString(barCodeUrl);
        dest.writeString(status);
    }

}

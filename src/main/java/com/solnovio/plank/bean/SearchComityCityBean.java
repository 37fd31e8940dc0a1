/*
 * Models a community search entry that Gson fills from JSON, LitePal can persist, Android can pass
 * between components as a Parcelable, and lists can sort by first letter. compareTo pushes entries
 * whose fLeter is "*" to the end and orders the rest by full pinyin. The copy constructor and the
 * parcel pair carry the same fields. writeToParcel and the Parcel constructor must keep one field
 * order, because the parcel holds values without names.
 */
package com.solnovio.plank.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.litepal.crud.LitePalSupport;

public class SearchComityCityBean extends LitePalSupport implements Parcelable, Comparable<SearchComityCityBean> {
    /**
     * area_id : 4525356
     * cityName : 银川市
     * comId : 85
     * flag : 1
     * isNeedAuthentication : 0
     * orgId : 85
     * pinyinfirst : WKC
     * pinyinfull : WANKECHENG
     * status : 1
     * streetId : 10
     */

    public String address;
    public String area_id;
    public String cityName;
    public String comId;
    public String flag;
    /**
     * Gson fills sortId from a JSON key named sortId, orgId or id, and writes it back as sortId.
     * In the sample above, orgId 85 would land here.
     */
    @SerializedName(value = "sortId", alternate = {"orgId", "id"})
    public int sortId;
    public String orgName;
    public String pinyinfirst;
    public String pinyinfull;
    public String status;
    public String streetId;
    //  是否需要认证：0, 不需要认证,1 需要认证
    public String isNeedAuthentication;
    //小区名称，用于搜索
    public String searchName;
    //用于首字母排序
    public String fLeter;
    //是否显示首字母
    public boolean isShowLeter;

    public String textName;

    public int getSortId() {
        return sortId;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    public SearchComityCityBean() {
    }

    /**
     * Field-by-field copy in which string fields share references with other, which is harmless
     * because Strings are immutable. A new field has to be added here as well as to both parcel
     * methods.
     */
    public SearchComityCityBean(SearchComityCityBean other) {
        this.address = other.address;
        this.area_id = other.area_id;
        this.cityName = other.cityName;
        this.comId = other.comId;
        this.flag = other.flag;
        this.sortId = other.sortId;
        this.orgName = other.orgName;
        this.pinyinfirst = other.pinyinfirst;
        this.pinyinfull = other.pinyinfull;
        this.status = other.status;
        this.streetId = other.streetId;
        this.isNeedAuthentication = other.isNeedAuthentication;
        this.searchName = other.searchName;
        this.fLeter = other.fLeter;
        this.isShowLeter = other.isShowLeter;
        this.textName = other.textName;
    }


    @Override
    public int compareTo(SearchComityCityBean o) {
        // Both beans need a non-null fLeter, since o.fLeter is read on every path, and this bean
        // needs a non-null pinyinfull. Example: fLeter "*" against "W" returns 1, putting the "*"
        // entry after. Two "*" entries, or two non-"*" ones, fall through to a case-insensitive
        // pinyinfull comparison, so WANKECHENG sorts before XIAOQU.
        if (fLeter.equals("*") && !o.fLeter.equals("*")) {
            return 1;
        } else if (!fLeter.equals("*") && o.fLeter.equals("*")) {
            return -1;
        }
        return pinyinfull.compareToIgnoreCase(o.pinyinfull);
    }

    protected SearchComityCityBean(Parcel in) {
        address = in.readString();
        area_id = in.readString();
        cityName = in.readString();
        comId = in.readString();
        flag = in.readString();
        sortId = in.readInt();
        orgName = in.readString();
        pinyinfirst = in.readString();
        pinyinfull = in.readString();
        status = in.readString();
        streetId = in.readString();
        isNeedAuthentication = in.readString();
        searchName = in.readString();
        fLeter = in.readString();
        // isShowLeter travels as a single byte, 1 for true and 0 for false, mirroring
        // writeToParcel, and is read between fLeter and textName just as it was written.
        isShowLeter = in.readByte() != 0;
        textName = in.readString();

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeString(area_id);
        dest.writeString(cityName);
        dest.writeString(comId);
        dest.writeString(flag);
        dest.writeInt(sortId);
        dest.writeString(orgName);
        dest.writeString(pinyinfirst);
        dest.writeString(pinyinfull);
        dest.writeString(status);
        dest.writeString(streetId);
        dest.writeString(isNeedAuthentication);
        dest.writeString(searchName);
        dest.writeString(fLeter);
        dest.writeByte((byte) (isShowLeter ? 1 : 0));
        dest.writeString(textName);
    }

    public static final Creator<SearchComityCityBean> CREATOR = new Creator<SearchComityCityBean>() {
        @Override
        public SearchComityCityBean createFromParcel(Parcel in) {
            return new SearchComityCityBean(in);
        }

        @Override
        public SearchComityCityBean[] newArray(int size) {
            return new SearchComityCityBean[size];
        }
    };
}

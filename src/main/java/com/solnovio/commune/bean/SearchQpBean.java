/*
 * Carries search query-processing results, an app name and a list of query corrections, across
 * Android Parcel boundaries. Each class reads its fields in its constructor in the same order that
 * writeToParcel writes them. The nested list is rebuilt through QueryCorrectionInfoBean.CREATOR,
 * so both classes must keep matching field orders.
 */
package com.solnovio.commune.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SearchQpBean implements Parcelable {
    /**
     * Protected, so instances are created from a parcel only through CREATOR below.
     */
    protected SearchQpBean(Parcel in) {
        app_name = in.readString();
        // The nested CREATOR rebuilds each element, mirroring the writeTypedList call in
        // writeToParcel.
        query_correction_info = in.createTypedArrayList(QueryCorrectionInfoBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(app_name);
        // Order matters: the string goes first and the typed list second, matching the
        // constructor's read order.
        dest.writeTypedList(query_correction_info);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SearchQpBean> CREATOR = new Creator<SearchQpBean>() {
        @Override
        public SearchQpBean createFromParcel(Parcel in) {
            return new SearchQpBean(in);
        }

        @Override
        public SearchQpBean[] newArray(int size) {
            return new SearchQpBean[size];
        }
    };

    public String app_name;
    public List<QueryCorrectionInfoBean> query_correction_info;

    public static class QueryCorrectionInfoBean implements Parcelable {

        public String corrected_query;
        public int correction_level;
        public String index;
        public String original_query;
        public String processor_name;

        /**
         * Fields are read in the order corrected_query, correction_level, index, original_query,
         * processor_name; if this differs from writeToParcel, values shift into the wrong fields.
         */
        protected QueryCorrectionInfoBean(Parcel in) {
            corrected_query = in.readString();
            correction_level = in.readInt();
            index = in.readString();
            original_query = in.readString();
            processor_name = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(corrected_query);
            dest.writeInt(correction_level);
            dest.writeString(index);
            dest.writeString(original_query);
            dest.writeString(processor_name);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<QueryCorrectionInfoBean> CREATOR = new Creator<QueryCorrectionInfoBean>() {
            @Override
            public QueryCorrectionInfoBean createFromParcel(Parcel in) {
                return new QueryCorrectionInfoBean(in);
            }

            @Override
            public QueryCorrectionInfoBean[] newArray(int size) {
                return new QueryCorrectionInfoBean[size];
            }
        };
    }
}

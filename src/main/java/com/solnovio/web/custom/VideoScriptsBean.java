/*
 * Response model for the third-party video login, mapped from JSON by Gson. It holds script and
 * info lists plus a fail URL and a success flag. Getters put an empty string or a new empty list
 * in place of null fields. It is Parcelable so it can travel in a Bundle, but only the two lists
 * go through a Parcel.
 */
package com.solnovio.web.custom;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorvilin.base.utils.Optional;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VideoScriptsBean implements Parcelable {

    /**
     * The JSON keys scripts and infos are bound explicitly, and both lists hold Script items.
     */
    @SerializedName("scripts")
    private ArrayList<Script> mScripts;
    @SerializedName("infos")
    private ArrayList<Script> mInfos;

    /**
     * These two fields have no SerializedName, so Gson matches them by field name. writeToParcel
     * leaves them out.
     */
    private String failUrl;
    private boolean isSuccess;

    public String getFailUrl() {
        return Optional.of(failUrl).orElse("");
    }

    public ArrayList<Script> getInfos() {
        // The fallback list is built anew on every call and is never stored in the field, so
        // adding to it does not change the bean.
        return Optional.of(mInfos).orElse(new ArrayList<>());
    }

    public ArrayList<Script> getScripts() {
        return Optional.of(mScripts).orElse(new ArrayList<>());
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    /**
     * Empty constructor, used for instances built outside a Parcel, such as by Gson.
     */
    public VideoScriptsBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is scripts then infos, and the Parcel constructor must read in that same
        // order.
        dest.writeTypedList(this.mScripts);
        dest.writeTypedList(this.mInfos);
    }

    protected VideoScriptsBean(Parcel in) {
        // A bean rebuilt from a Parcel has isSuccess false and failUrl null, whatever the original
        // held.
        this.mScripts = in.createTypedArrayList(Script.CREATOR);
        this.mInfos = in.createTypedArrayList(Script.CREATOR);
    }

    /**
     * Creator that Bundle.getParcelable needs to rebuild this type.
     */
    public static final Parcelable.Creator<VideoScriptsBean> CREATOR = new Parcelable.Creator<VideoScriptsBean>() {
        @Override
        public VideoScriptsBean createFromParcel(Parcel source) {
            return new VideoScriptsBean(source);
        }

        @Override
        public VideoScriptsBean[] newArray(int size) {
            return new VideoScriptsBean[size];
        }
    };

    /**
     * One script entry. sort and title are parceled but have no getters here; only content is
     * read, through getContent.
     */
    public static class Script implements Parcelable {

        private String sort;
        private String title;

        private String content;

        public String getContent() {
            return Optional.of(content).orElse("");
        }

        public Script() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order sort, title, content must match the reads in Script(Parcel).
            dest.writeString(this.sort);
            dest.writeString(this.title);
            dest.writeString(this.content);
        }

        protected Script(Parcel in) {
            this.sort = in.readString();
            this.title = in.readString();
            this.content = in.readString();
        }

        public static final Parcelable.Creator<Script> CREATOR = new Parcelable.Creator<Script>() {
            @Override
            public Script createFromParcel(Parcel source) {
                return new Script(source);
            }

            @Override
            public Script[] newArray(int size) {
                return new Script[size];
            }
        };
    }
}

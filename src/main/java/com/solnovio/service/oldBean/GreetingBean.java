/*
 * Parcelable holder for a single params string. The nested Param type carries an honorific and a
 * greeting and is parcelled on its own; GreetingBean's parcel methods never write or read a Param.
 * Both types use the same pattern: writeToParcel writes fields in order, the Parcel constructor
 * reads them back in that order, and CREATOR calls that constructor.
 */
package com.solnovio.service.oldBean;

import android.os.Parcel;
import android.os.Parcelable;

@Deprecated
public class GreetingBean implements Parcelable {
    public String params;



    /**
     * A Param can be built from both strings, with no arguments (both fields null), or from a
     * Parcel; honorific is written before greetings and must be read in the same order.
     */
    public static class Param implements Parcelable{
        public String honorific;
        public String greetings;

        public Param(String honorific,String greetings){
            this.honorific=honorific;
            this.greetings=greetings;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.honorific);
            dest.writeString(this.greetings);
        }

        public Param() {
        }

        protected Param(Parcel in) {
            this.honorific = in.readString();
            this.greetings = in.readString();
        }

        public static final Parcelable.Creator<Param> CREATOR = new Parcelable.Creator<Param>() {
            @Override
            public Param createFromParcel(Parcel source) {
                return new Param(source);
            }

            @Override
            public Param[] newArray(int size) {
                return new Param[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only params goes into the parcel, so any added field must be written here and read at
        // the same position in the Parcel constructor.
        dest.writeString(this.params);
    }

    public GreetingBean() {
    }

    protected GreetingBean(Parcel in) {
        this.params = in.readString();
    }

    public static final Parcelable.Creator<GreetingBean> CREATOR = new Parcelable.Creator<GreetingBean>() {
        @Override
        public GreetingBean createFromParcel(Parcel source) {
            return new GreetingBean(source);
        }

        @Override
        public GreetingBean[] newArray(int size) {
            return new GreetingBean[size];
        }
    };
}

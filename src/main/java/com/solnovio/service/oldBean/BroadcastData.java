/*
 * Parcelable status message for work reported under NewUploadService's broadcast action: an id, a
 * status, response text and code, exception text, a progress percent and an optional Serializable
 * payload. The setters return this so a message is built in one chain, and getIntent then wraps it
 * in a broadcast Intent. writeToParcel and the private Parcel constructor must keep the same field
 * order, because Android rebuilds instances through CREATOR by reading the values back in
 * sequence.
 */
package com.solnovio.service.oldBean;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.solnovio.service.oldservice.NewUploadService;

import java.io.Serializable;

public class BroadcastData implements Parcelable {
    private String id;
    private String responseInfo;
    private Status status;
    private String exception;
    private float progressPercent;
    private int responseCode;
    private Serializable bean;

    public Serializable getBean() {
        return bean;
    }

    public String getException() {
        return exception;
    }

    public String getId() {
        return id;
    }

    /**
     * The action comes from NewUploadService.getActionBroadcast() and the object rides along under
     * the broadcastData extra, so receivers must read that same key.
     */
    public Intent getIntent() {
        return new Intent(NewUploadService.getActionBroadcast()).putExtra("broadcastData", this);
    }

    public float getProgressPercent() {
        return progressPercent;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseInfo() {
        return responseInfo;
    }

    public Status getStatus() {
        return status;
    }

    /**
     * The payload is later written with writeSerializable, so it and everything it references must
     * be serializable for parceling to succeed.
     */
    public BroadcastData setBean(Serializable bean) {
        this.bean = bean;
        return this;
    }

    public BroadcastData setException(String exception) {
        this.exception = exception;
        return this;
    }

    public BroadcastData setId(String id) {
        this.id = id;
        return this;
    }

    public BroadcastData setProgressPercent(float progressPercent) {
        this.progressPercent = progressPercent;
        return this;
    }

    public BroadcastData setResponseCode(int responseCode) {
        this.responseCode = responseCode;
        return this;
    }

    public BroadcastData setResponseInfo(String responseInfo) {
        this.responseInfo = responseInfo;
        return this;
    }

    public BroadcastData setStatus(Status status) {
        this.status = status;
        return this;
    }

    //--------- Status and Implements --------------

    public enum Status {START, IN_PROGRESS, ERROR, COMPLETED, CANCELLED}

    public BroadcastData() {
    }

    @Override
    public int describeContents() {
        // No file descriptors or other special objects are written, so zero is returned.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.responseInfo);
        // Status goes over as its ordinal: START 0, IN_PROGRESS 1, ERROR 2, COMPLETED 3, CANCELLED
        // 4. Reordering or inserting enum constants changes what an already written number means.
        dest.writeInt(this.status.ordinal());
        dest.writeString(this.exception);
        dest.writeFloat(this.progressPercent);
        dest.writeInt(this.responseCode);
        dest.writeSerializable(this.bean);
    }

    private BroadcastData(Parcel in) {
        this.id = in.readString();
        this.responseInfo = in.readString();
        int tmpStatus = in.readInt();
        // values()[3] yields COMPLETED; a number outside 0 to 4 throws
        // ArrayIndexOutOfBoundsException.
        this.status = Status.values()[tmpStatus];
        this.exception = in.readString();
        this.progressPercent = in.readFloat();
        this.responseCode = in.readInt();
        this.bean = in.readSerializable();
    }

    /**
     * Required by Parcelable: createFromParcel delegates to the private constructor and newArray
     * sizes typed arrays.
     */
    public static final Creator<BroadcastData> CREATOR = new Creator<BroadcastData>() {
        @Override
        public BroadcastData createFromParcel(Parcel source) {
            return new BroadcastData(source);
        }

        @Override
        public BroadcastData[] newArray(int size) {
            return new BroadcastData[size];
        }
    };
}

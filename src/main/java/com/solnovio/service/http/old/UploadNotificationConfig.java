/*
 * Parcelable holder of an upload notification's settings, filled through setters and passed
 * between components as a Parcel. writeToParcel and the Parcel constructor must handle the eight
 * fields in the same order, since a Parcel carries no field names. CREATOR is what Android uses to
 * rebuild an instance.
 */
package com.solnovio.service.http.old;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the upload service's notification shows: title, messages on completion and on error, icon,
 * the intent a tap starts, whether it clears itself, and its id among the running uploads.
 */
public class UploadNotificationConfig implements Parcelable {
    private String title;
    private String completedMessage;
    private String errorMessage;
    private int icon;
    private boolean autoClearOnSuccess;
    private boolean clearOnAction;
    private Intent clickIntent;
    private int notificationIncrementalId;

    public UploadNotificationConfig() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. Adding, removing or reordering a field on
     * one side without the other shifts every later value.
     */
    protected UploadNotificationConfig(Parcel in) {
        title = in.readString();
        completedMessage = in.readString();
        errorMessage = in.readString();
        icon = in.readInt();
        // Booleans travel as single bytes, written as 1 or 0, and any non-zero byte reads back as
        // true.
        autoClearOnSuccess = in.readByte() != 0;
        clearOnAction = in.readByte() != 0;
        // The Intent's class loader lets readParcelable rebuild the Intent; a null clickIntent
        // written on the other side reads back as null.
        clickIntent = in.readParcelable(Intent.class.getClassLoader());
        notificationIncrementalId = in.readInt();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCompletedMessage(String completedMessage) {
        this.completedMessage = completedMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setAutoClearOnSuccess(boolean autoClearOnSuccess) {
        this.autoClearOnSuccess = autoClearOnSuccess;
    }

    public void setClearOnAction(boolean clearOnAction) {
        this.clearOnAction = clearOnAction;
    }

    public void setClickIntent(Intent clickIntent) {
        this.clickIntent = clickIntent;
    }

    public void setNotificationIncrementalId(int notificationIncrementalId) {
        this.notificationIncrementalId = notificationIncrementalId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(completedMessage);
        dest.writeString(errorMessage);
        dest.writeInt(icon);
        dest.writeByte((byte) (autoClearOnSuccess ? 1 : 0));
        dest.writeByte((byte) (clearOnAction ? 1 : 0));
        dest.writeParcelable(clickIntent, flags);
        dest.writeInt(notificationIncrementalId);
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    public static final Creator<UploadNotificationConfig> CREATOR = new Creator<UploadNotificationConfig>() {
        @Override
        public UploadNotificationConfig createFromParcel(Parcel in) {
            return new UploadNotificationConfig(in);
        }

        @Override
        public UploadNotificationConfig[] newArray(int size) {
            // Required by Parcelable for arrays; the slots start as null.
            return new UploadNotificationConfig[size];
        }
    };
}

package com.galdavo.smallvideorecord2.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Settings of one recording: video size, frame rates, bitrate and the shortest and longest time
 * (ms).
 */
public class MediaRecorderConfig implements Parcelable {

    private final boolean fullScreen;
    private final int smallVideoWidth;
    private final int smallVideoHeight;
    private final int recordTimeMax;
    private final int recordTimeMin;
    private final int maxFrameRate;
    private final int minFrameRate;
    private final int videoBitrate;
    private final int captureThumbnailsTime;
    private final boolean goHome;

    private MediaRecorderConfig(Buidler buidler) {
        fullScreen = buidler.fullScreen;
        smallVideoWidth = buidler.smallVideoWidth;
        smallVideoHeight = buidler.smallVideoHeight;
        recordTimeMax = buidler.recordTimeMax;
        recordTimeMin = buidler.recordTimeMin;
        maxFrameRate = buidler.maxFrameRate;
        minFrameRate = buidler.minFrameRate;
        videoBitrate = buidler.videoBitrate;
        captureThumbnailsTime = buidler.captureThumbnailsTime;
        goHome = buidler.goHome;
    }

    protected MediaRecorderConfig(Parcel in) {
        fullScreen = in.readByte() != 0;
        smallVideoWidth = in.readInt();
        smallVideoHeight = in.readInt();
        recordTimeMax = in.readInt();
        recordTimeMin = in.readInt();
        maxFrameRate = in.readInt();
        minFrameRate = in.readInt();
        videoBitrate = in.readInt();
        captureThumbnailsTime = in.readInt();
        goHome = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (fullScreen ? 1 : 0));
        dest.writeInt(smallVideoWidth);
        dest.writeInt(smallVideoHeight);
        dest.writeInt(recordTimeMax);
        dest.writeInt(recordTimeMin);
        dest.writeInt(maxFrameRate);
        dest.writeInt(minFrameRate);
        dest.writeInt(videoBitrate);
        dest.writeInt(captureThumbnailsTime);
        dest.writeByte((byte) (goHome ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MediaRecorderConfig> CREATOR = new Creator<MediaRecorderConfig>() {
        @Override
        public MediaRecorderConfig createFromParcel(Parcel in) {
            return new MediaRecorderConfig(in);
        }

        @Override
        public MediaRecorderConfig[] newArray(int size) {
            return new MediaRecorderConfig[size];
        }
    };

    public boolean getFullScreen() {
        return fullScreen;
    }

    public int getSmallVideoWidth() {
        return smallVideoWidth;
    }

    public int getSmallVideoHeight() {
        return smallVideoHeight;
    }

    public int getRecordTimeMax() {
        return recordTimeMax;
    }

    public int getRecordTimeMin() {
        return recordTimeMin;
    }

    public int getMaxFrameRate() {
        return maxFrameRate;
    }

    public int getMinFrameRate() {
        return minFrameRate;
    }

    public int getVideoBitrate() {
        return videoBitrate;
    }

    public int getCaptureThumbnailsTime() {
        return captureThumbnailsTime;
    }

    public boolean isGoHome() {
        return goHome;
    }

    public static class Buidler {
        private boolean fullScreen;
        private int smallVideoWidth;
        private int smallVideoHeight = 480;
        private int recordTimeMax = 10 * 1000;
        private int recordTimeMin = 1500;
        private int maxFrameRate = 20;
        private int minFrameRate = 8;
        private int videoBitrate = 580000;
        private int captureThumbnailsTime = 1;
        private boolean goHome;

        public Buidler fullScreen(boolean fullScreen) {
            this.fullScreen = fullScreen;
            return this;
        }

        public Buidler smallVideoWidth(int width) {
            smallVideoWidth = width;
            return this;
        }

        public Buidler smallVideoHeight(int height) {
            smallVideoHeight = height;
            return this;
        }

        public Buidler recordTimeMax(int ms) {
            recordTimeMax = ms;
            return this;
        }

        public Buidler recordTimeMin(int ms) {
            recordTimeMin = ms;
            return this;
        }

        public Buidler maxFrameRate(int rate) {
            maxFrameRate = rate;
            return this;
        }

        public Buidler minFrameRate(int rate) {
            minFrameRate = rate;
            return this;
        }

        public Buidler videoBitrate(int bitrate) {
            videoBitrate = bitrate;
            return this;
        }

        /**
         * Second of the video the thumbnail is taken at.
         */
        public Buidler captureThumbnailsTime(int second) {
            captureThumbnailsTime = second;
            return this;
        }

        /**
         * Whether the recorder closes itself once it hands the video on.
         */
        public Buidler goHome(boolean goHome) {
            this.goHome = goHome;
            return this;
        }

        public MediaRecorderConfig build() {
            return new MediaRecorderConfig(this);
        }
    }
}

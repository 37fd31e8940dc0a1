// Stand-in for the dmcbig media picker library: one picker request (activity, mode, count) handed to PickerActivity.
package com.dmcbig.mediapicker;

import android.app.Activity;
import android.content.Intent;

import com.dmcbig.mediapicker.entity.Media;

import java.util.ArrayList;

public class PickerManager {
    private static PickerManager sInstance;
    private Activity mActivity;
    private int mSelectMode = PickerConfig.PICKER_IMAGE_VIDEO;
    private int mMaxCount = PickerConfig.DEFAULT_SELECTED_MAX_COUNT;
    private PickerCallback mCallback;

    public static PickerManager getInstance() {
        if (sInstance == null) {
            sInstance = new PickerManager();
        }
        return sInstance;
    }

    public PickerManager with(Activity activity) {
        mActivity = activity;
        return this;
    }

    /** Only videos are offered. */
    public PickerManager video() {
        mSelectMode = PickerConfig.PICKER_VIDEO;
        return this;
    }

    public PickerManager maxCount(int count) {
        mMaxCount = count;
        return this;
    }

    public void start(PickerCallback callback) {
        mCallback = callback;
        Intent intent = new Intent(mActivity, PickerActivity.class);
        intent.putExtra(PickerConfig.SELECT_MODE, mSelectMode);
        intent.putExtra(PickerConfig.MAX_SELECT_COUNT, mMaxCount);
        mActivity.startActivity(intent);
        mSelectMode = PickerConfig.PICKER_IMAGE_VIDEO;
        mMaxCount = PickerConfig.DEFAULT_SELECTED_MAX_COUNT;
    }

    void deliver(ArrayList<Media> result) {
        PickerCallback callback = mCallback;
        mCallback = null;
        mActivity = null;
        if (callback != null) {
            callback.callback(result);
        }
    }
}

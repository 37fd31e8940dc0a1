package com.solnovio.service.oldservice;

import android.content.Context;
import android.os.AsyncTask;

import com.solnovio.common.worn.selectPortrait.PhotoUtils;
import com.solnovio.service.oldutils.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CropImgAsyctask extends AsyncTask<Object, String, Boolean> {

    private List<String> urls = new ArrayList<>();
    private boolean mNeedCompress = true;
    private Listener mListener = null;
    private Context context;


    public interface Listener {
        void SST_OnBegin();

        void SST_OnDataReady(String url);

        void SST_OnFinished(boolean havedata);
    }

    public CropImgAsyctask(Listener Listener, Context context, boolean needCompress) {
        this.mListener = Listener;
        this.context = context;
        this.mNeedCompress = needCompress;
    }

    @Override
    protected void onPreExecute() {
        if (mListener != null)
            mListener.SST_OnBegin();
    }

    @Override
    protected Boolean doInBackground(Object... objects) {
        try {
            // The first execute argument must be a List<String>; anything else throws, is caught
            // and yields false.
            urls = (List<String>) objects[0];
            for (int i = 0; i < urls.size(); i++) {
                String url = urls.get(i);
                if(url.contains("file://")){
                    url = url.replace("file://","");
                }
                int khu = PhotoUtils.readPictureDegree(url);
                String type = ImageUtils.getImageType(new File(url));
                // An image rotated 90, 180 or 270 degrees is rescaled even when needCompress is
                // false; for example, a 90 degree photo with needCompress false still goes through
                // imageZoomForBestSize.
                if (mNeedCompress || khu == 90 || khu == 180 || khu == 270) {
                    // gif 不压缩
                    if (type == null || !type.contains("gif")) {
                        url = PhotoUtils.imageZoomForBestSize(context, url);
                    }
                }
                publishProgress(url);
            }

            return true;
        } catch (Exception e) {

        }

        return false;
    }

    @Override
    protected void onProgressUpdate(String... values) {
        if (mListener != null)
            mListener.SST_OnDataReady(values[0]);
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        if (mListener != null) {
            if (aBoolean) {
                mListener.SST_OnFinished(true);
            } else {
                mListener.SST_OnFinished(false);
            }
        }
    }
}

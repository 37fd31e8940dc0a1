/*
 * Runs a background pass over a list of image paths and streams each resulting path back to a
 * listener. Non-GIF images are rescaled through PhotoUtils.imageZoomForBestSize when compression
 * is on or PhotoUtils.readPictureDegree returns 90, 180 or 270. The listener gets a begin call
 * before the work, then one data-ready call per image in list order, then a finished call with the
 * overall result. The first execute argument must be a List<String>, and any exception stops the
 * loop and reports false.
 */
package com.solnovio.commune.receiver;

import android.content.Context;
import android.os.AsyncTask;

import com.solnovio.common.worn.selectPortrait.PhotoUtils;
import com.solnovio.commune.utils.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CropImgAsyctask extends AsyncTask<Object, String, Boolean> {

    /**
     * When false, only images that report a rotation are rescaled; the constructor always sets it.
     */
    private boolean mNeedCompress = true; // 是否需要压缩
    /**
     * Replaced by the execute argument in doInBackground.
     */
    private List<String> urls = new ArrayList<>();
    private Listener mListener = null;
    private Context context=null;

    public CropImgAsyctask(Listener listener,Context mcontext,boolean isNeedCompress) {

        mListener = listener;
        context=mcontext;
        mNeedCompress=isNeedCompress;
    }

    @Override
    protected void onPreExecute() {

        if (mListener != null) {
            mListener.SST_OnBegin();
        }
    }

    @Override
    protected Boolean doInBackground(Object... params) {

        try {
            // Unchecked cast: a wrong argument type throws ClassCastException, which the catch
            // below turns into a false result.
            urls = (List<String>) params[0];
            for (int i = 0; i < urls.size(); i++) {
                String imgurl = urls.get(i);
                if (imgurl.contains("file://")) {
                    imgurl = imgurl.replace("file://", "");
                }
                int degree = PhotoUtils.readPictureDegree(imgurl);
                File file  = new File(imgurl);
                String type = ImageUtils.getImageType(file);
                // 需要压缩或图片有旋转角度时处理，gif 除外
                if((mNeedCompress||degree==90||degree==180||degree==270)&&(type==null||!type.contains("gif"))){
                    // The rescaled path replaces the original and is what the listener receives;
                    // skipped images are published with their stripped path.
                    imgurl=    PhotoUtils.imageZoomForBestSize(  context,imgurl );
                }
                // Delivers this path to onProgressUpdate on the UI thread, one image at a time.
                publishProgress(imgurl);
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    @Override
    protected void onPostExecute(Boolean success) {

        if (mListener != null) {

            if (success) {
                mListener.SST_OnFinished(true);
            } else {
                mListener.SST_OnFinished(false);
            }
        }
    }

    @Override
    protected void onProgressUpdate(String... values) {

        if (mListener != null) {
            // Each update carries exactly one path, so only index 0 is read.
            mListener.SST_OnDataReady(values[0]);
        }
    }

    /**
     * Callbacks arrive on the UI thread as begin, then one data-ready per image, then finished.
     */
    public static interface Listener {

        public void SST_OnBegin();

        public void SST_OnDataReady(final String imgurl);

        public void SST_OnFinished(boolean success);
    }
}

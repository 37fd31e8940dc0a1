/*
 * Background task that puts the comity data into the app's private files for ComityService. It
 * receives a URL and a source type as text. The asset source copies the bundled zip into a private
 * file of the same name, and the download source streams the URL into the native comity file and
 * reports progress as a fraction. Each stage is passed to the MyUpdateCallback with type UPDATE,
 * and a result of 1 becomes SST_OnFinished(true) while anything else becomes false.
 */
package com.solnovio.usercenter.service;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.solnovio.usercenter.interfaces.MyUpdateCallback;
import com.solnovio.usercenter.util.UserCenterConstUtil;

import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class FetchComityTask extends AsyncTask<String, Float, Integer> {

    private Context context;
    private MyUpdateCallback mListener = null;
    private URL mUrl;
    /**
     * Running byte count used for progress; it starts at 0 for each task instance.
     */
    int downloadSize = 0;
    private int sourceType;

    public FetchComityTask(MyUpdateCallback mListener, Context context) {
        this.mListener = mListener;
        this.context = context;
    }

    /**
     * Returns 1 after copying the whole asset and 0 on any IOException. The finally block closes
     * both streams again, and closeQuietly absorbs any error from closing them twice.
     */
    private int assetsWay() {
        InputStream gis = null;
        FileOutputStream fos = null;
        try {
            gis = context.getAssets().open(UserCenterConstUtil.getComityZipName());
            fos = context.openFileOutput(UserCenterConstUtil.getComityZipName(), Context.MODE_PRIVATE);

            byte[] buffer = new byte[1024];
            int length = 0;
            while ((length = gis.read(buffer)) != -1) {
                fos.write(buffer, 0, length);
            }
            // 关闭文件流
            gis.close();
            if (fos != null) {
                fos.close();
            }
            return 1;
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        } finally {
            closeQuietly(gis);
            closeQuietly(fos);
        }
    }

    /**
     * Returns 0 for an empty URL, an IO failure or a zero Content-Length. Otherwise it overwrites
     * the native comity file with the response body and returns 1.
     */
    private int downLoadWay(String surl) {
        if (TextUtils.isEmpty(surl)) {
            return 0;
        }
        InputStream in = null;
        FileOutputStream fos = null;
        try {
            mUrl = new URL(surl);
            //Start downloading comityzip
            int totalSize;
            URLConnection urlConn = mUrl.openConnection();
            // Asking for identity encoding turns off transparent gzip, so Content-Length counts
            // the bytes that are actually read.
            urlConn.setRequestProperty("Accept-Encoding", "identity");
            urlConn.connect();
            in = urlConn.getInputStream();
            totalSize = urlConn.getContentLength();
            byte[] buf = new byte[1024];
            int size = 0;
            // An unknown length of -1 still downloads; only 0 is rejected.
            if (totalSize == 0 || in == null) {
                return 0;
            }
            //Get the output stream points to the file
            fos = context.openFileOutput("yijia_native_comity", Context.MODE_PRIVATE);
            while ((size = in.read(buf)) != -1) {
                fos.write(buf, 0, size);

                downloadSize += size;
                // Progress is published only when the length is known; for example, 512 of 2048
                // bytes gives 0.25.
                if (totalSize > 0) {
                    publishProgress((float) downloadSize * 1.0f / totalSize);
                }
            }

            // 关闭文件流
            in.close();
            if (fos != null) {
                fos.close();
            }
            return 1;
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        } finally {
            closeQuietly(in);
            closeQuietly(fos);
        }
    }

    /**
     * Close errors are swallowed so that cleanup in finally never replaces the method's return
     * value.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Source types other than the two ComityService constants return 0, which is reported as a
     * failure.
     */
    private int download(String url, int sourceType) {
        if (sourceType == ComityService.ASSETSWAY) {
            Log.e("ppp", assetsWay() + "");
            return assetsWay();
        } else if (sourceType == ComityService.DOWNLOADWAY) {
            return downLoadWay(url);
        } else {
            return 0;
        }
    }

    @Override
    protected void onPreExecute() {
        //在执行后台任务前调用UI线程
        if (mListener != null) {
            mListener.SST_OnBegin(UserCenterConstUtil.DealType.UPDATE);
        }
    }

    @Override
    protected Integer doInBackground(String... params) {
        //耗时任务后台并发执行
        return download(params[0], Integer.parseInt(params[1]));
    }

    @Override
    protected void onPostExecute(Integer result) {
        //后台任务完成后调用UI线程
        if (mListener != null) {
            // The Integer result is unboxed, and only 1 counts as success.
            if (result == 1) {
                mListener.SST_OnFinished(true, UserCenterConstUtil.DealType.UPDATE);
            } else {
                mListener.SST_OnFinished(false, UserCenterConstUtil.DealType.UPDATE);
            }
        }
    }

    @Override
    protected void onProgressUpdate(Float... values) {
        if (mListener != null) {
            // Only the first value of each publishProgress call is passed on.
            mListener.SST_OnDataReady(values[0].floatValue(), UserCenterConstUtil.DealType.UPDATE);
        }
    }
}

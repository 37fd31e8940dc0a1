/*
 * Downloads a URL into a given File on top of AbstractHttpTask's run flow. doInBackground executes
 * the OkHttp call and streams the body into mFile, posting progress to HttpTaskManager's handler.
 * It turns a failed write or a missing file into an unknown error. getHttpCacheManager supplies a
 * NoneHttpCacheManager instead of the global manager, and the cache key and URL are null.
 * Callbacks go to the OnDownloadListener, with success carrying the File instead of text. start()
 * queues the task in HttpTaskManager only when a file was given.
 */
package com.dorvilin.base.net.request;

import androidx.lifecycle.Lifecycle;

import com.dorvilin.base.net.HttpConfig;
import com.dorvilin.base.net.HttpResponse;
import com.dorvilin.base.net.HttpTaskManager;
import com.dorvilin.base.net.IHttpTask;
import com.dorvilin.base.net.Utils;
import com.dorvilin.base.net.cache.IHttpCacheManager;
import com.dorvilin.base.net.cache.NoneHttpCacheManager;
import com.dorvilin.base.net.listener.OnDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * http下载请求
 */
public class OkDownload extends AbstractHttpTask {

    protected Call mCall;
    /**
     * In seconds. 10 keeps the shared client; other values build a derived client.
     */
    protected long timeOut = 10;
    protected OnDownloadListener mOnDownloadListener;
    protected File mFile;

    protected OkDownload(Lifecycle lifecycle, String url, File file) {
        super(lifecycle, url);
        mFile = file;
    }

    /**
     * With no Lifecycle, start, success, error and progress are always posted.
     */
    protected OkDownload(String url, File file) {
        super(null, url);
        mFile = file;
    }

    public static OkDownload create(Lifecycle lifecycle, String url, File file) {
        return new OkDownload(lifecycle, url, file);
    }

    public static OkDownload create(String url, File file) {
        return new OkDownload(url, file);
    }

    public Request.Builder createRequestBuilder() {
        return new Request.Builder()
                .url(getUrl())
                .tag(getUrl());
    }

    @Override
    public String getCacheKey() {
        // The cache key and URL are null. Cache access goes through the manager from
        // getHttpCacheManager, not the global one.
        return null;
    }

    @Override
    public String getCacheUrl() {
        return null;
    }

    @Override
    protected void doCancelTask() {
        super.doCancelTask();
        // The in-flight Call is cancelled only if one exists and is not already cancelled.
        // Exceptions from cancel are printed and do not stop the listener notice below.
        if (mCall != null && !mCall.isCanceled()) {
            try {
                mCall.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mOnDownloadListener != null) {
            // onCancel is called directly on the cancelling thread, not through the handler.
            mOnDownloadListener.onCancel();
        }
    }

    @Override
    protected HttpResponse doInBackground() {
        HttpResponse result;
        Request.Builder builder = createRequestBuilder();
        if (builder != null) {
            Request mRequest = builder.build();
            try {
                if (timeOut == 10) {
                    mCall = HttpConfig.get().client().newCall(mRequest);
                } else {
                    // For example, timeOut 60 gives this call 60-second read, write and connect
                    // timeouts.
                    mCall = HttpConfig.get().client().newBuilder()
                            .readTimeout(timeOut, TimeUnit.SECONDS)
                            .writeTimeout(timeOut, TimeUnit.SECONDS)
                            .connectTimeout(timeOut, TimeUnit.SECONDS)
                            .build()
                            .newCall(mRequest);
                }
                result = HttpResponse.download(mCall.execute());
                // Only a successful response is written to disk. Otherwise the failed result
                // passes through unchanged.
                if (result.isSuccess()) {
                    String file = saveFile(result.getResponse());
                    // A successful HTTP reply still becomes an error if saveFile returned null (it
                    // catches its own exceptions) or if the file is absent afterwards.
                    if (file == null || mFile == null || !mFile.exists()) {
                        result = HttpResponse.unkown(new RuntimeException("download error!"));
                    }
                }
            } catch (Exception e) {
                Utils.eLog(e);
                // A SocketTimeoutException, or an InterruptedIOException with message "timeout" in
                // any case, is a timeout. Anything else is unknown.
                if (e instanceof SocketTimeoutException ||
                        (e instanceof InterruptedIOException
                                && e.getMessage() != null
                                && "timeout".equals(e.getMessage().toLowerCase()))) {
                    result = HttpResponse.timeOut(e);
                } else {
                    result = HttpResponse.unkown(e);
                }
            }
        } else {
            // Without a builder, the base null response is returned.
            result = super.doInBackground();
        }

        return result;
    }

    @Override
    public IHttpCacheManager getHttpCacheManager() {
        // Returns a new manager on each call, instead of the per-task field or the global one from
        // HttpConfig.
        return NoneHttpCacheManager.create();
    }

    @Override
    public void onErrorTask(int errorCode, Exception e) {
        if (mOnDownloadListener != null) {
            mOnDownloadListener.onError(errorCode, e.getMessage());
        }
    }

    protected void onProgressTask(long progress, long total, float percent) {
        if (mOnDownloadListener != null) {
            mOnDownloadListener.onProgress(progress, total, percent);
        }
    }

    @Override
    public void onStartTask() {
        if (mOnDownloadListener != null) {
            mOnDownloadListener.onStart();
        }
    }

    @Override
    public void onSuccessTask(HttpResponse response) {
        if (mOnDownloadListener != null) {
            mOnDownloadListener.onSuccess(response, mFile);
        }
    }

    private void progressTask(final long progress, final long total) {
        if (mOnDownloadListener != null) {
            // Percent runs from 0 to 100. For example, 1536 of 3072 bytes gives 50.0. A total of 0
            // gives 0 instead of dividing by zero.
            final float percent = total == 0 ? 0 : progress * 100.0F / total;
            if (mLifeCycle != null) {
                // Unlike start, success and error, progress is posted only while the Lifecycle is
                // RESUMED, so updates are lost while the screen is paused.
                if (mLifeCycle.getCurrentState() == Lifecycle.State.RESUMED) {
                    HttpTaskManager.get().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            onProgressTask(progress, total, percent);
                        }
                    });
                }
            } else {
                HttpTaskManager.get().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        onProgressTask(progress, total, percent);
                    }
                });
            }
        }
    }

    protected String saveFile(Response response) {
        InputStream is = null;
        // A 3 KB read buffer. Each chunk read triggers one progress post.
        byte[] buf = new byte[3 * 1024];
        int len;
        FileOutputStream fos = null;
        long progress = 0;
        try {
            is = response.body().byteStream();
            long total = response.body().contentLength();
            Utils.mkdirs(mFile.getParentFile());
            // Any old file is deleted before writing, so the output holds only this body.
            Utils.delete(mFile);
            fos = new FileOutputStream(mFile);
            while ((len = is.read(buf)) != -1) {
                progress += len;
                fos.write(buf, 0, len);
                progressTask(progress, total);
            }
            fos.flush();
            // A final post after flush. It guarantees at least one progress update even for an
            // empty body, which never enters the loop.
            progressTask(progress, total);
            return mFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Utils.closeIO(is, fos);
        }
        // Null tells doInBackground that the write failed.
        return null;
    }

    public OkDownload setOnDownloadListener(OnDownloadListener listener) {
        mOnDownloadListener = listener;
        return this;
    }

    @Override
    public IHttpTask start() {
        // Without a target file the task is never queued, so no callback fires.
        if (mFile != null) {
            HttpTaskManager.get().addTask(this);
        }
        return this;
    }
}

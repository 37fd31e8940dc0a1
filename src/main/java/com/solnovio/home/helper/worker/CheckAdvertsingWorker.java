/*
 * Fetches the current ad from the server, sized for this screen, and keeps its picture on disk so
 * it can be shown without a download. doWork posts the request and asks existLocalAdInfo whether
 * the picture cached under the MD5 of its URL can be reused. If it cannot, the whole cache folder
 * is cleared, the picture is downloaded, re-encoded as JPEG and saved. The ad is then recorded as
 * JSON under WELCOME_AD_INFO, the same config entry that existLocalAdInfo reads back.
 */
package com.solnovio.home.helper.worker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.dorvilin.base.utils.FileUtils;
import com.dorvilin.base.utils.GsonUtils;
import com.dorvilin.base.utils.MD5;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.UIUtils;
import com.solnovio.home.http.ApiCup;
import com.solnovio.plank.bean.AdInfor;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.plank.http.request.SimpleRequest;
import com.solnovio.plank.http.response.BaseResponse;
import com.solnovio.plank.sharedprefer.SpHelper;
import com.solnovio.plank.utils.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Create Iten: 获取广告信息，并把广告图片缓存到本地
 */
public class CheckAdvertsingWorker extends Worker {

    public CheckAdvertsingWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
            // For a 1080 by 1920 screen, advertSize becomes "Android-1080,1920".
            BaseRequest request = SimpleRequest.get()
                    .put("advertSize", String.format("Android-%1$s,%2$s", UIUtils.screenWidth(), UIUtils.screenHeight()))
                    .put("osType", "Android");
            BaseResponse response = BaseResponse.syncPost(ApiCup.Url.AD_SHOW_PAGER, request.getHttpRequestParams());
            if (response == null || !response.isSuccess()) {
                return Result.failure();
            }
            AdInfor infor = response.convertData(AdInfor.class);
            if (infor == null) {
                return Result.failure();
            }
            if (!existLocalAdInfo(infor)) {
                // Clearing the folder before the download means that older pictures do not pile up
                // beside the new one.
                FileUtils.delete(new File(tempDir));
                // With no picture URL nothing is downloaded, and the stored WELCOME_AD_INFO entry
                // is left as it was.
                if (StringUtils.isNotEmpty(infor.advertpicUrl)) {
                    File file = new File(tempDir, MD5.getMD5(infor.advertpicUrl));
                    OkHttpClient httpClient = new OkHttpClient();
                    Request okRequest = new Request.Builder().url(infor.advertpicUrl).build();
                    Response rps = null;
                    Bitmap bitmap = null;
                    FileOutputStream fos = null;
                    try {
                        rps = httpClient.newCall(okRequest).execute();
                        InputStream is = rps.body().byteStream();
                        bitmap = BitmapFactory.decodeStream(is);
                        FileUtils.mkdirs(file.getParentFile());
                        fos = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.flush();
                        // The ad is written to storage only after the picture file has been
                        // flushed, so the stored local path names a file that has already been
                        // written.
                        infor.setOrgId(BaseRequest.orgId());
                        infor.setLocalPath(file.getAbsolutePath());
                        SpHelper.getSoonConfig().write("WELCOME_AD_INFO", GsonUtils.toJson(infor));
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        FileUtils.closeIO(fos);
                        if (rps != null) {
                            rps.close();
                        }
                    }
                }
            }
        return Result.success();
    }

    /**
     * Returns true when the stored ad has the same picture URL and its file exists. In that case
     * it also rewrites the stored JSON with the new ad's fields plus the org id and local path, so
     * doWork can skip the download.
     */
    private boolean existLocalAdInfo(AdInfor infor) {
        if (infor == null) {
            return false;
        }
        if (!SpHelper.getSoonConfig().hasKey("WELCOME_AD_INFO")) {
            return false;
        }
        AdInfor tempAdInfo = SpHelper.getSoonConfig().readObject("WELCOME_AD_INFO", AdInfor.class);
        File file = new File(tempDir, MD5.getMD5(infor.advertpicUrl));
        if (tempAdInfo != null && StringUtils.isEquals(infor.advertpicUrl, tempAdInfo.advertpicUrl) && file.isFile() && file.exists()) {
            infor.setOrgId(BaseRequest.orgId());
            infor.setLocalPath(file.getAbsolutePath());
            SpHelper.getSoonConfig().write("WELCOME_AD_INFO", GsonUtils.toJson(infor));
            return true;
        }
        return false;
    }

    private static final String tempDir = Constant.App + "advertpic" + File.separator;
}

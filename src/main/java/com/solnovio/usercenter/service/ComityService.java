/*
 * Refreshes the comity search data stored in a LitePal table, in the background. A static starter
 * puts the source type, download URL and version id into an Intent and starts the service.
 * onStartCommand then runs FetchComityTask, which either copies the bundled zip out of assets or
 * downloads a JSON update file. SST_OnFinished then either unzips the asset copy through
 * UnzipComityTask or applies the data on a worker thread. Finishing paths call stopService, which
 * notifies the optional static callback, and failures and completed database updates post
 * EVENT_COMITYSERVICE.
 */
package com.solnovio.usercenter.service;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.Nullable;

import com.dorvilin.BaseApp;
import com.dorvilin.base.frame.event.EventCenter;
import com.dorvilin.base.frame.event.EventUtils;
import com.dorvilin.base.utils.FileUtils;
import com.frame.log.Dyy;
import com.google.gson.reflect.TypeToken;
import com.solnovio.plank.bean.SearchComityCityBean;
import com.solnovio.plank.sharedprefer.SpHelper;
import com.solnovio.usercenter.bean.city.BaseDataBean;
import com.solnovio.usercenter.bean.city.UpdateComityCityBean;
import com.solnovio.usercenter.interfaces.AssetComityCallback;
import com.solnovio.usercenter.interfaces.ComityCallback;
import com.solnovio.usercenter.interfaces.MyUpdateCallback;
import com.solnovio.usercenter.interfaces.NetComityCallback;
import com.solnovio.usercenter.util.UserCenterConstUtil;
import com.solnovio.usercenter.util.UserCenterGsonUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.List;

import org.litepal.LitePal;

public class ComityService extends Service implements MyUpdateCallback {

    public static final int ASSETSWAY = 0;
    public static final int DOWNLOADWAY = 1;
    private static final String NEWCOMITYSIGN = "NEWCOMITYSIGN";
    private static final String LOADFINISHCALLBACK = "LOADFINISHCALLBACK";
    private static final String DOWNLOADURL = "DOWNLOADURL";
    /**
     * Shared static value: each start replaces it, and stopService is called with it, so the
     * Intent from the last start is the one stopped.
     */
    private static Intent intent;
    private FetchComityTask downLoadTask;
    private UnzipComityTask unzipTask;
    private String newCmityUrl;
    private int sourceType;
    /**
     * -1 means there is no version to record, and app_lq_version_id is then left alone after a
     * download.
     */
    private int versionId = -1;
    /**
     * Start time in milliseconds, used only for the elapsed-seconds log lines.
     */
    long start;
    /**
     * Static, so one callback is shared by every start: jumpComityService clears it and the
     * callback variant replaces it.
     */
    private static ComityCallback loadCB;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Starts the service without a completion callback and clears any callback left by an earlier
     * start.
     */
    public static void jumpComityService(int type, String url, int verisonId) {
        try {
            loadCB = null;
            intent = new Intent();
            intent.setClass(BaseApp.getApp(), ComityService.class);
            intent.putExtra(DOWNLOADURL, url);
            intent.putExtra(NEWCOMITYSIGN, type);
            intent.putExtra("versionId", verisonId);
            BaseApp.getApp().startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same start as jumpComityService, but it keeps loadFinishCallback, which stopService calls
     * when the source type matches the callback's subtype.
     */
    public static void jumpComityServiceCallBack(int type, String url, int verisonId, ComityCallback loadFinishCallback) {
        try {
            loadCB = loadFinishCallback;
            intent = new Intent();
            intent.setClass(BaseApp.getApp(), ComityService.class);
            intent.putExtra(DOWNLOADURL, url);
            intent.putExtra(NEWCOMITYSIGN, type);
            intent.putExtra("versionId", verisonId);
            BaseApp.getApp().startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels any running unzip before starting a new one, with this service as both callback and
     * context. On API 11 and later the task runs on the shared thread pool instead of the serial
     * AsyncTask executor, so it does not queue behind other tasks.
     */
    private void unzipLQFile(String zipFileName, String desFileName) {
        if (unzipTask != null) {
            unzipTask.cancel(true);
        }
        unzipTask = new UnzipComityTask(this, this);
        if (Build.VERSION.SDK_INT >= 11) {
            unzipTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{zipFileName, desFileName});
        } else {
            unzipTask.execute(new String[]{zipFileName, desFileName});
        }

    }

    /**
     * Removes the extracted data file, and only the asset path calls it, after its rows are saved.
     */
    private void deleteNativeFile() {
        String path = BaseApp.getApp().getFilesDir().getAbsolutePath() + "/yijia_native_comity";
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 使用原生数据缓存数据库
     */
    private void updateNativeDataBase() {
        Log.v("使用时间", "下载-" + (System.currentTimeMillis() - start) / 1000 + "");
        final String path = BaseApp.getApp().getFilesDir().getAbsolutePath() + "/yijia_native_comity";
        File file = new File(path);
        // A missing file returns here without stopping the service or posting the event. Otherwise
        // the whole file is read on the calling thread, and parsing and database writes happen on
        // a new thread.
        if (!file.exists()) {
            return;
        }
        final String json = FileUtils.readFile(path);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Dyy.log.e("小区有新数据++" + sourceType);
                    Type jsonList = new TypeToken<BaseDataBean<UpdateComityCityBean>>() {
                    }.getType();
                    // The asset source replaces the whole table: every row is deleted, the file's
                    // insert list is saved, and then the file is removed.
                    if (sourceType == ASSETSWAY) {
                        LitePal.deleteAll(SearchComityCityBean.class);
                        BaseDataBean<UpdateComityCityBean> bean = UserCenterGsonUtil.fromJson(json, jsonList);
                        List<SearchComityCityBean> list = bean.data.insert;
                        //添加新数据
                        LitePal.saveAll(list);
                        ComityService.this.deleteNativeFile();
                    } else if (sourceType == DOWNLOADWAY) {
                        BaseDataBean<UpdateComityCityBean> bean = UserCenterGsonUtil.fromJson(json, jsonList);
                        UpdateComityCityBean updateComityCityNetBean = bean.data;
                        Dyy.log.e("小区新数据是啥" + (updateComityCityNetBean.del == null ? 0 : updateComityCityNetBean.del.size()) + ",," + (updateComityCityNetBean.update == null ? 0 : updateComityCityNetBean.update.size()) + ",," + (updateComityCityNetBean.insert == null ? 0 : updateComityCityNetBean.insert.size()));
                        // The download source applies a change set keyed by sortId. Rows in del
                        // are removed, and rows in update and insert are each deleted by sortId
                        // and then saved again, so one sortId listed once ends up as one row.
                        if (updateComityCityNetBean.del != null && updateComityCityNetBean.del.size() != 0) {
                            for (int i = 0; i < updateComityCityNetBean.del.size(); i++) {
                                LitePal.deleteAll(SearchComityCityBean.class, "sortId = ?", updateComityCityNetBean.del.get(i).sortId + "");
                            }
                        }
                        try {
                            if (updateComityCityNetBean.update != null && updateComityCityNetBean.update.size() != 0) {
                                for (int i = 0; i < updateComityCityNetBean.update.size(); i++) {
                                    LitePal.deleteAll(SearchComityCityBean.class, "sortId = ?", updateComityCityNetBean.update.get(i).sortId + "");
                                    new SearchComityCityBean(updateComityCityNetBean.update.get(i)).save();
                                }
                            }
                            if (updateComityCityNetBean.insert != null && updateComityCityNetBean.insert.size() != 0) {
                                for (int i = 0; i < updateComityCityNetBean.insert.size(); i++) {
                                    LitePal.deleteAll(SearchComityCityBean.class, "sortId = ?", updateComityCityNetBean.insert.get(i).sortId + "");
                                    new SearchComityCityBean(updateComityCityNetBean.insert.get(i)).save();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Rethrown so the outer handler skips the version write and takes the
                            // failure path.
                            throw e;
                        }
                    }
                    Log.v("存储结束时间", "" + SystemClock.currentThreadTimeMillis());
                    // The version is stored only after a download was applied without an
                    // exception.
                    if (sourceType == DOWNLOADWAY && versionId != -1) {
                        SpHelper.getConfig().write("app_lq_version_id", versionId);
                    }

                    Log.v("使用时间", "最终-" + (System.currentTimeMillis() - start) / 1000 + "");
                    // Success and failure both stop the service and post EVENT_COMITYSERVICE; they
                    // differ only in the version write above.
                    if (intent != null) {
                        stopService(intent);
                    }
                    EventUtils.post(new EventCenter<String>("EVENT_COMITYSERVICE"));
                } catch (Exception e) {
                    if (intent != null) {
                        stopService(intent);
                    }
                    EventUtils.post(new EventCenter<String>("EVENT_COMITYSERVICE"));
                }
            }
        }).start();
    }


    private void fetchAssets() {
        if (downLoadTask != null) {
            downLoadTask.cancel(true);
        }
        // Keeps one fetch at a time: a running fetch is cancelled, and the new task gets the URL
        // and the source type as a string that doInBackground parses back into a number.
        downLoadTask = new FetchComityTask(ComityService.this, ComityService.this);
        if (Build.VERSION.SDK_INT >= 11) {
            downLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{newCmityUrl, String.valueOf(sourceType)});
        } else {
            downLoadTask.execute(new String[]{newCmityUrl, String.valueOf(sourceType)});
        }
    }

    /**
     * Begin, progress and HTML callbacks do nothing; only SST_OnFinished moves the flow on.
     */
    @Override
    public void SST_OnBegin(UserCenterConstUtil.DealType type) {

    }


    @Override
    public void SST_OnDataReady(float process, UserCenterConstUtil.DealType type) {

    }


    @Override
    public void SST_On_GetHtml(String html, UserCenterConstUtil.DealType type) {

    }


    @Override
    public void SST_OnFinished(boolean success, UserCenterConstUtil.DealType type) {
        // UPDATE marks the fetch step: a successful asset copy is unzipped next, while a
        // successful download is applied directly. Any other type goes straight to the database
        // update on success. A failure of either kind posts the event and stops the service.
        if (type.equals(UserCenterConstUtil.DealType.UPDATE)) {
            if (success) {
                if (sourceType == ASSETSWAY) {
                    unzipLQFile(UserCenterConstUtil.getComityZipName(), "yijia_native_comity");
                } else {
                    updateNativeDataBase();
                }
            } else {
                EventUtils.post(new EventCenter<String>("EVENT_COMITYSERVICE"));
                if (intent != null) {
                    stopService(intent);
                }
            }
        } else {
            if (success) {
                updateNativeDataBase();
            } else {
                EventUtils.post(new EventCenter<String>("EVENT_COMITYSERVICE"));
                if (intent != null) {
                    stopService(intent);
                }
            }
        }
    }

    /**
     * Every stop made by this class passes through here and first notifies loadCB, whether loading
     * succeeded or not. An AssetComityCallback is notified only for the asset source, and a
     * NetComityCallback only for the download source, which also sets ISCACHESUCCESS.
     */
    @Override
    public boolean stopService(Intent name) {
        if (loadCB != null) {
            if (sourceType == ASSETSWAY) {
                if (loadCB instanceof AssetComityCallback) {
                    ((AssetComityCallback) loadCB).assetFinish();
                }
            } else if (sourceType == DOWNLOADWAY) {
                if (loadCB instanceof NetComityCallback) {
                    UserCenterConstUtil.ISCACHESUCCESS = true;
                    ((NetComityCallback) loadCB).netFinish();
                }
            }
        }

        return super.stopService(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With a null Intent nothing is read or started.
        if (intent != null) {
            versionId = intent.getIntExtra("versionId", -1);//原生文件的版本
            newCmityUrl = intent.getStringExtra(DOWNLOADURL);
            // A missing type defaults to 0, which is the asset source.
            sourceType = intent.getIntExtra(NEWCOMITYSIGN, 0);
            if (sourceType == ASSETSWAY) {
                // Asset data is reloaded only when the bundled zip's size differs from the stored
                // size. Otherwise the cache is marked as loaded and the service stops straight
                // away, without posting the event.
                if (isDifferentNativeFile()) {
                    start = System.currentTimeMillis();
                    fetchAssets();
                } else {
                    //原生文件未变化，数据已缓存在本地，直接设置缓存成功
                    UserCenterConstUtil.ISCACHESUCCESS = true;
                    stopService(intent);
                }
            } else if (sourceType == DOWNLOADWAY) {
                start = System.currentTimeMillis();
                fetchAssets();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Cancelling keeps the pending tasks from reporting back to SST_OnFinished; the database
        // thread is not tracked and keeps running.
        super.onDestroy();
        if (unzipTask != null) {
            unzipTask.cancel(true);
            unzipTask = null;
        }
        if (downLoadTask != null) {
            downLoadTask.cancel(true);
            downLoadTask = null;
        }
    }

    /**
     * Compares the bundled zip's available() byte count with the size saved in preferences. On the
     * first run the stored value is 0, so the current size is written but 0 is still compared. For
     * example, 5000 against 0 gives true and a first load, and a later run comparing 5000 with
     * 5000 gives false. An IOException returns false, which treats the data as unchanged.
     */
    private boolean isDifferentNativeFile() {
        try {
            //原生文件当前的大小
            InputStream in = BaseApp.getApp().getAssets().open(UserCenterConstUtil.getComityZipName());
            int fileSize;
            try {
                fileSize = in.available();
            } finally {
                in.close();
            }
            //用以存储原生文件的大小
            int sp_fileSize = SpHelper.getSoonConfig().readInt(UserCenterConstUtil.getComityZipSizeKey(), 0);
            if (sp_fileSize == 0) {
                SpHelper.getSoonConfig().write(UserCenterConstUtil.getComityZipSizeKey(), fileSize);
            }
            return (!(fileSize == sp_fileSize));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}

/*
 * Background service that runs repair and post (dongtai) uploads and reports their status by
 * broadcast. onStartCommand routes on the intent action. A new upload is recorded in a static task
 * map keyed by repair id or post uuid, and CropImgAsyctask prepares its images. MyCropImgAsyctask
 * then submits the request through UserDataHelper, with this service as the NetWorkCallback. The
 * callbacks find the task again from the url they receive, remove or keep it, and broadcast
 * COMPLETED, IN_PROGRESS, CANCELLED or ERROR. A retry action resends a post still held in the map,
 * using its already prepared photo paths.
 */
package com.solnovio.service.oldservice;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.dorvilin.BaseApp;
import com.dorvilin.base.frame.event.EventCenter;
import com.dorvilin.base.utils.ToastUtils;
import com.solnovio.service.constant.Constant;
import com.solnovio.service.http.old.NetRequestHelper;
import com.solnovio.service.http.old.NetWorkCallback;
import com.solnovio.service.http.old.UploadNotificationConfig;
import com.solnovio.service.http.old.UserDataHelper;
import com.solnovio.service.oldBean.BaseDataBean;
import com.solnovio.service.oldBean.BroadcastData;
import com.solnovio.service.oldBean.DongTaiDetailsBean;
import com.solnovio.service.oldBean.RepairBean;
import com.solnovio.service.oldBean.YiJiaSendBean;
import com.solnovio.service.oldutils.JsonUtil;
import com.solnovio.service.oldutils.ServiceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 新的上传服务,
 * 报修上传
 */

public class NewUploadService extends Service implements NetWorkCallback {


    //报修通知id

    private int notificationIncrementalId = 1234;

    private NotificationManager notificationManager;
    private NotificationCompat.Builder notification;


    /**
     * Action strings are built as NAMESPACE plus these suffixes, so senders must use the static
     * getters rather than the bare suffixes.
     */
    private static final String ACTION_REPAIRS_UPLOAD_SUFFIX = ".uploadservice.action.repairs";

    //报修广播Action
    private static final String BROADCAST_ACTION_SUFFIX = ".uploadservice.broadcast.status";

    /**
     * Notification configs keyed by repair id or post uuid. An entry is stored only the first time
     * a key is seen, so its notification id stays fixed for later uploads with that key.
     */
    private static final Map<String, UploadNotificationConfig> mUploadNotificationConfigMap = new ConcurrentHashMap<>();
    /**
     * Posts being uploaded, keyed by uuid. An entry stays after a network failure so a retry can
     * find it, and it is removed on success, server rejection, cancellation or abandonment.
     */
    public static final Map<String, YiJiaSendBean> mSendDongTaiUploadTaskMap = new ConcurrentHashMap<>();
    private static final String ACTION_SEND_DONGTAI = ".send.action.dongtai";
    private static final String ACTION_SEND_DONGTAI_RETRY = ".send.action.dongtai_retry";
    public static final String PARAM_BROADCAST_DATA = "broadcastData";

    /**
     * Repair uploads keyed by the bean id; while a key is present, repairUpload ignores new
     * requests with that id.
     */
    public static final Map<String, RepairBean.Bean> mRepairUploadTaskMap = new ConcurrentHashMap<>();
    //数据
    public static final String PARAM_PARAMETERS = "jianParameters";

    /**
     * The notification config parameter id
     */
    public static final String NOTIFICATION_CONFIG = "uploadNotificationConfig";
    public static final String RETRY_SEND_DONGTAI_UUID = "retrySendDongtaiKey";
    public static String NAMESPACE = "com.jian";

    /**
     * Lets callers drop a post that will not be retried, so a later upload with the same uuid is
     * accepted again.
     */
    public static void deleteDongtaiUpload(String uuid){
        mSendDongTaiUploadTaskMap.remove(uuid);
    }

    private void dongTaiUploadRetry(Intent intent) {
        String uuid = intent.getStringExtra(RETRY_SEND_DONGTAI_UUID);
        if(!TextUtils.isEmpty(uuid)){
            YiJiaSendBean sendBean = mSendDongTaiUploadTaskMap.get(uuid);
            if(sendBean!=null){
                // Resends with isReySend true and the paths that the first attempt saved in
                // retryPhoto, so the images are not prepared again. An empty or unknown uuid sends
                // nothing.
                sendDongTaiRequest(true,sendBean,sendBean.retryPhoto);
            }
        }
    }

    /**
     * Get the broadcast action, to listen when the upload is complete.
     *
     * @return the upload status action
     */
    public static final String getActionBroadcast() {
        return NAMESPACE + BROADCAST_ACTION_SUFFIX;
    }

    public static String getRepairsActionUpload() {
        return NAMESPACE + ACTION_REPAIRS_UPLOAD_SUFFIX;
    }


    public static String getSendDongTaiActionUpload() {
        return NAMESPACE + ACTION_SEND_DONGTAI;
    }

    public static final String getSendDongTaiActionUploadRetry() {
        return NAMESPACE + ACTION_SEND_DONGTAI_RETRY;
    }

    private UserDataHelper userDataHelper;

    private void repairRequest(RepairBean.Bean Bean, List<String> photoUrls) {

        // Each request gets a new NetRequestHelper with this service as callback, so its network
        // events arrive in the onStart, onSuccess, onLoading, onFailure and onCancelled methods
        // below.
        userDataHelper.Submit_repairInfo(new NetRequestHelper(BaseApp.getApp(), this),
                Bean.repairType, Bean.des, Bean.visitDate, Bean.visitTime,
                Bean.houseId, Bean.userName, Bean.userMobile,
                photoUrls, Bean.orgId, Bean.id);
    }

    private void sendDongTaiRequest(boolean isReySend, YiJiaSendBean sendBean,List<String> photoUrls){
        userDataHelper.sendDongTaiAndShare(isReySend,this,
                new NetRequestHelper(BaseApp.getApp(), this),sendBean,photoUrls);
    }

    private void repairUpload(Intent intent) {
        RepairBean.Bean Bean = (RepairBean.Bean) intent.getSerializableExtra(PARAM_PARAMETERS);
        UploadNotificationConfig uploadNotificationConfig = intent.getParcelableExtra(NOTIFICATION_CONFIG);
        //避免重复上传
        RepairBean.Bean cacheData = mRepairUploadTaskMap.get(Bean.id);
        // A repair id already in the map is ignored, whether that upload is still running or was
        // marked failed.
        if (cacheData != null) return;

        //缓存通知信息
        if (mUploadNotificationConfigMap.get(Bean.id) == null) {
            // Each new key takes the next id from the counter, which starts at 1234; for example,
            // the first two new uploads get 1234 and 1235.
            uploadNotificationConfig.setNotificationIncrementalId(notificationIncrementalId++);
            mUploadNotificationConfigMap.put(Bean.id, uploadNotificationConfig);
        }

        // The task is recorded before image work starts, so a second request arriving while images
        // are being prepared is dropped.
        mRepairUploadTaskMap.put(Bean.id, Bean);


        CropImgAsyctask asyctask = new CropImgAsyctask(new MyCropImgAsyctask(Bean), BaseApp.getApp(), true);
        // On API 11 and later the task runs on the thread pool, so several uploads can prepare
        // images at once instead of queueing on the serial executor.
        if (Build.VERSION.SDK_INT >= 11) {
            asyctask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Bean.photoOriginalUrls);
        } else {
            asyctask.execute(Bean.photoOriginalUrls);
        }
    }

    private void sendDongTaiUpload(Intent intent) {
        YiJiaSendBean Bean = (YiJiaSendBean) intent.getSerializableExtra(PARAM_PARAMETERS);
        UploadNotificationConfig uploadNotificationConfig = intent.getParcelableExtra(NOTIFICATION_CONFIG);
        //避免重复上传
        YiJiaSendBean cacheData = mSendDongTaiUploadTaskMap.get(Bean.uuid);
        if (cacheData != null) return;

        //缓存通知信息
        if (mUploadNotificationConfigMap.get(Bean.uuid) == null) {
            uploadNotificationConfig.setNotificationIncrementalId(notificationIncrementalId++);
            mUploadNotificationConfigMap.put(Bean.uuid, uploadNotificationConfig);
        }

        mSendDongTaiUploadTaskMap.put(Bean.uuid, Bean);


        // needArtwork true turns compression off, though CropImgAsyctask still rescales rotated
        // images.
        CropImgAsyctask asyctask = new CropImgAsyctask(new MyCropImgAsyctask(Bean), BaseApp.getApp(), Bean.needArtwork?false:true);
        if (Build.VERSION.SDK_INT >= 11) {
            asyctask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Bean.uploadPhoto);
        } else {
            asyctask.execute(Bean.uploadPhoto);
        }
    }

    /**
     * Collects the prepared paths for one upload and, once CropImgAsyctask finishes, either
     * submits the request or abandons it. bean is a RepairBean.Bean or a YiJiaSendBean.
     */
    class MyCropImgAsyctask implements CropImgAsyctask.Listener {

        private List<String> CompressUrls = new ArrayList<>();

        private Object bean;

        public MyCropImgAsyctask(Object bean) {
            this.bean = bean;
        }

        @Override
        public void SST_OnBegin() {

            // Clears paths left from an earlier run, so only this run's results are sent.
            if (CompressUrls.size() > 0) CompressUrls.clear();
        }

        @Override
        public void SST_OnDataReady(String url) {
            if (url != null && !url.equals(""))
                CompressUrls.add(url);
        }

        @Override
        public void SST_OnFinished(boolean havedata) {
            if (havedata && bean != null) {
                if (bean instanceof RepairBean.Bean) {
                    RepairBean.Bean Bean = (RepairBean.Bean) bean;
                    // A repair with orgId 0 is never submitted; it is abandoned with an ERROR
                    // broadcast.
                    if (Bean.orgId != 0) {
                        List<String> path = addPhotoUrls(CompressUrls);
                        repairRequest(Bean,path);
                    } else {
                        abandonUpload();
                    }
                }else if(bean instanceof YiJiaSendBean){
                    YiJiaSendBean sendBean = (YiJiaSendBean) bean;
                    List<String> path = addPhotoUrls(CompressUrls);
                    // Saved on the bean so a retry can resend these paths without preparing the
                    // images again.
                    sendBean.retryPhoto = path;
                    sendDongTaiRequest(false,sendBean,path);
                }
            } else {
                // When image preparation threw, a non-null bean's task is removed from its map and
                // reported as an ERROR.
                abandonUpload();
            }

        }

        private void abandonUpload() {
            if (bean instanceof RepairBean.Bean) {
                String id = ((RepairBean.Bean) bean).id;
                mRepairUploadTaskMap.remove(id);
                sendBroadcast(BroadcastData.Status.ERROR, id, null, 0, null);
            } else if (bean instanceof YiJiaSendBean) {
                String uuid = ((YiJiaSendBean) bean).uuid;
                mSendDongTaiUploadTaskMap.remove(uuid);
                // The id uses the same SEND_DONGTAI_URL + uuid form as the network callbacks.
                // "is_need_delete" is the marker onSuccess also sends on a server rejection, as
                // opposed to "is_need_retry" on a network failure.
                sendBroadcast(BroadcastData.Status.ERROR, Constant.InformationUrl.SEND_DONGTAI_URL + uuid, null, 0, "is_need_delete");
            }
        }

        //去file
        @NonNull
        private List<String> addPhotoUrls(List<String> data) {
            List<String> temp = new ArrayList<String>();
            if (data != null && data.size() > 0) {
                for (int i = 0; i < data.size(); i++) {
                    String mm = data.get(i);
                    // Removes any remaining "file:" scheme; for example, "file:/x/a.jpg" becomes
                    // "/x/a.jpg", and other paths pass through unchanged.
                    if (mm.contains("file:"))
                        mm = mm.replace("file:", "");
                    temp.add(mm);
                }
            }
            return temp;
        }
    }

    private void sendBroadcast(BroadcastData.Status status, String uploadId,
                               String serverResponse,float progress, String exception) {

        BroadcastData data = new BroadcastData();
        data.setStatus(status);
        data.setId(uploadId);
        data.setProgressPercent(progress);
        data.setException(exception);
        data.setResponseInfo(serverResponse);

        // BroadcastData builds the intent. Callers pass progress 1 for completion and 0 for errors
        // and cancellation.
        sendBroadcast(data.getIntent());
    }

    @Override
    public void onStart(String url) {

    }

    @Override
    public void onSuccess(String jsonStr, String url) {

        // Repair tasks are keyed by id, and this lookup treats the callback url as that id.
        if (mRepairUploadTaskMap.get(url)!=null){
            mRepairUploadTaskMap.remove(url);
            ToastUtils.get().shortToast("已经成功为您提交报修，请您耐心等待！");
            sendBroadcast(BroadcastData.Status.COMPLETED, url, jsonStr, 1, null);
        }else if (url.contains(Constant.InformationUrl.SEND_DONGTAI_URL)){
            // A post url carries the uuid after the SEND_DONGTAI_URL prefix, optionally followed
            // by "#" and more text. For example, SEND_DONGTAI_URL + "abc#1" gives temp[0] = "abc".
            String[] temp = url.replace(Constant.InformationUrl.SEND_DONGTAI_URL, "").split("#");
            YiJiaSendBean sendBean;
            if (mSendDongTaiUploadTaskMap.get(temp[0])!=null){
                sendBean = mSendDongTaiUploadTaskMap.get(temp[0]);
                BaseDataBean baseDataBean = JsonUtil.parseDataObject(jsonStr,DongTaiDetailsBean.class);
                // Code 100 with data counts as success. Any other response removes the post, shows
                // the server message and broadcasts ERROR.
                if(baseDataBean.code==100 && baseDataBean.data!=null) {
                    // A comment reply also broadcasts the updated previous comment under
                    // DONGTAI_COMMENT_URL + previousId.
                    if(sendBean !=null && sendBean.isComment.equals("1") && ((DongTaiDetailsBean) baseDataBean.data).previousComment !=null){
                        ServiceUtils.sendUpdataBroadcast(this, BroadcastData.Status.COMPLETED,
                                Constant.InformationUrl.DONGTAI_COMMENT_URL+sendBean.previousId,jsonStr,((DongTaiDetailsBean) baseDataBean.data).previousComment,1,null);
                    }
                    mSendDongTaiUploadTaskMap.remove(temp[0]);
                    sendBroadcast(BroadcastData.Status.COMPLETED, url, jsonStr, 1, null);
                    ToastUtils.get().shortToast("已成功发布!");
                    EventBus.getDefault().post(new EventCenter<>("1008611", null));
                }else{
                    //otherwise:结束本次请求,并清除uuid
                    mSendDongTaiUploadTaskMap.remove(temp[0]);
                    ToastUtils.get().shortToast(baseDataBean.msg);
                    sendBroadcast(BroadcastData.Status.ERROR, url, null, 0, "is_need_delete");
                }
            }

        }
    }

    @Override
    public void onCancelled(String url) {
        //无论上传进行、终止、完成都发出status

        sendBroadcast(BroadcastData.Status.CANCELLED, url, null, 0, null);
        // Removing by url covers repair tasks; post tasks are found below by the uuid parsed from
        // the url.
        mRepairUploadTaskMap.remove(url);
        if (url.contains(Constant.InformationUrl.SEND_DONGTAI_URL)) {
            String[] temp = url.replace(Constant.InformationUrl.SEND_DONGTAI_URL, "").split("#");
            if (mSendDongTaiUploadTaskMap.get(temp[0]) != null) {
                mSendDongTaiUploadTaskMap.remove(temp[0]);
            }
        }

    }

    @Override
    public void onLoading(float progress, String url) {
        // Progress is forwarded without touching the task maps.
        sendBroadcast(BroadcastData.Status.IN_PROGRESS, url, null, progress, null);
    }

    @Override
    public void onFailure(String error, String mUrl) {
        if (mRepairUploadTaskMap.get(mUrl)!=null){
            // A failed repair stays in the map marked isUploadFail, so repairUpload will not
            // re-submit the same id while that entry remains.
            mRepairUploadTaskMap.get(mUrl).isUploadFail = true;
            ToastUtils.get().shortToast("提交报修失败!");
            sendBroadcast(BroadcastData.Status.ERROR, mUrl, null, 0, error);
        }else if (mUrl.contains(Constant.InformationUrl.SEND_DONGTAI_URL)) {
            // A post keeps its map entry on failure so the retry action can resend it, and its
            // ERROR broadcast carries "is_need_retry".
            String[] temp = mUrl.replace(Constant.InformationUrl.SEND_DONGTAI_URL, "").split("#");
            YiJiaSendBean sendBean;
            if (mSendDongTaiUploadTaskMap.get(temp[0])!=null) {
                sendBean = mSendDongTaiUploadTaskMap.get(temp[0]);
                ToastUtils.get().shortToast("帖子发布失败!");
            }
            //断网等情况,uuid不删除
            sendBroadcast(BroadcastData.Status.ERROR, mUrl, null, 0, "is_need_retry");
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Helpers are created here, before any onStartCommand, so the upload methods can rely on
        // userDataHelper.
        userDataHelper = new UserDataHelper(BaseApp.getApp());
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notification = new NotificationCompat.Builder(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //intent可能为空
        if (intent == null)
            return super.onStartCommand(null, flags, startId);
        // An action that matches none of the getters is ignored, and the service still returns the
        // default start mode.
        String mAction = intent.getAction();

        if (mAction.equals(getRepairsActionUpload())) {
            repairUpload(intent);
        } else if (mAction.equals(getSendDongTaiActionUpload())) {
            sendDongTaiUpload(intent);
        } else if (mAction.equals(getSendDongTaiActionUploadRetry())) {
            dongTaiUploadRetry(intent);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // This service is used only by starting it; binding is not supported.
        return null;
    }


}

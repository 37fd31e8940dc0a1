/*
 * Collects an action, upload parameters and notification settings through chained calls, then
 * hands them to NewUploadService in an Intent. The setters only fill the UploadNotificationConfig
 * made in the constructor and the action and params fields; nothing starts until startUpload.
 * startUpload acts only on a RepairBean.Bean or a YiJiaSendBean. It stamps that bean with a fresh
 * random UUID, starts the service and returns the id. Any other params value starts nothing and
 * yields null.
 */
package com.solnovio.service.http.old;

import android.content.Context;
import android.content.Intent;

import com.solnovio.service.oldBean.RepairBean;
import com.solnovio.service.oldBean.YiJiaSendBean;
import com.solnovio.service.oldservice.NewUploadService;

import java.io.Serializable;
import java.util.UUID;

public class UploadRequest {
    private final Context context;
    private UploadNotificationConfig uploadNotificationConfig;
    private String action;
    private Object params;

    public UploadRequest(Context context) {
        this.context = context;
        uploadNotificationConfig = new UploadNotificationConfig();
    }

    /**
     * Puts the parameters under the key jianParameters and the config under
     * uploadNotificationConfig; the action is whatever addAction last set, or null if it was never
     * called.
     */
    private Intent initIntent(Serializable params, UploadNotificationConfig notificationConfig) {
        Intent intent = new Intent(context, NewUploadService.class);
        intent.putExtra("jianParameters", params);
        intent.putExtra("uploadNotificationConfig", notificationConfig);
        intent.setAction(action);
        return intent;
    }

    /**
     * 设置启动服务的Intent的Action
     *
     * @param action
     */
    public final UploadRequest addAction(String action) {
        this.action = action;
        return this;
    }

    /**
     * 完成的Message
     *
     * @param content
     */
    public final UploadRequest addNotificationCompletedContent(String content) {
        uploadNotificationConfig.setCompletedMessage(content);
        return this;
    }

    /**
     * 错误的Message
     *
     * @param content
     */
    public final UploadRequest addNotificationErrorContent(String content) {
        uploadNotificationConfig.setErrorMessage(content);
        return this;
    }

    /**
     * 主题Title
     *
     * @param title
     */
    public final UploadRequest addNotificationTitle(String title) {
        uploadNotificationConfig.setTitle(title);
        return this;
    }

    /**
     * 上传的参数
     *
     * @param params
     */
    public final UploadRequest addParams(Object params) {
        // Stored as Object, but startUpload only acts on RepairBean.Bean and YiJiaSendBean values.
        this.params = params;
        return this;
    }

    /**
     * 上传完成之后是否自动关闭
     *
     * @param autoClearOnSuccess
     */
    public final UploadRequest setAutoClearOnSuccess(boolean autoClearOnSuccess) {
        uploadNotificationConfig.setAutoClearOnSuccess(autoClearOnSuccess);
        return this;
    }

    /**
     * 是否点击后直接取消
     *
     * @param clearOnAction
     */
    public final UploadRequest setClearOnAction(boolean clearOnAction) {
        uploadNotificationConfig.setClearOnAction(clearOnAction);
        return this;
    }

    /**
     * 点击跳转的Intent
     *
     * @param clickIntent
     */
    public final UploadRequest setClickIntent(Intent clickIntent) {
        uploadNotificationConfig.setClickIntent(clickIntent);
        return this;
    }

    /**
     * 设置notification的图标
     *
     * @param notificationIconResId
     */
    public final UploadRequest setIcon(int notificationIconResId) {
        uploadNotificationConfig.setIcon(notificationIconResId);
        return this;
    }

    /**
     * 开始上传
     */
    public String startUpload() {
        String id = null;
        if (params instanceof RepairBean.Bean) {
            RepairBean.Bean bean = (RepairBean.Bean) params;
            // Each call draws a new UUID, overwriting any id a previous call stored in the same
            // bean.
            id = UUID.randomUUID().toString();
            bean.id = id;
            // The id is written into the bean before the Intent is built, so the bean handed to
            // the service carries it.
            Intent intent = initIntent(bean, uploadNotificationConfig);
            context.startService(intent);
        } else if (params instanceof YiJiaSendBean) {
            YiJiaSendBean bean = (YiJiaSendBean) params;
            id = UUID.randomUUID().toString();
            bean.uuid = id;
            Intent intent = initIntent(bean, uploadNotificationConfig);
            context.startService(intent);
        }
        // Null when params was null or of another type, in which case no service was started.
        return id;
    }
}

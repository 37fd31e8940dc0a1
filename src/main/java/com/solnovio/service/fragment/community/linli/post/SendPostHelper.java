/*
 * Listens for upload-service broadcasts for a post list and turns each upload result into calls on
 * hooks that a subclass supplies. The constructor registers the receiver against the activity,
 * which is held weakly, and onDestroy unregisters it, so the two calls bracket the helper's life.
 * When a send-post upload finishes, the post is looked up by uuid through findPost and reported
 * through uploadSuccess, with its list position or with -1 if it is not in the list. A failure
 * either marks the post for retry or removes it. Praise, comment, comment-delete and post-delete
 * uploads go to hooks that do nothing unless overridden.
 */
package com.solnovio.service.fragment.community.linli.post;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Pair;

import com.dorvilin.base.utils.ToolUtils;
import com.solnovio.service.constant.Constant;
import com.solnovio.service.oldBean.BaseDataBean;
import com.solnovio.service.oldBean.DongTaiDetailsBean;
import com.solnovio.service.oldservice.UploadServiceBroadcastReceiver;
import com.solnovio.service.oldutils.JsonUtil;

import java.io.Serializable;
import java.lang.ref.WeakReference;

public abstract class SendPostHelper {
    /**
     * Held weakly so the helper does not keep a finished activity alive; register and onDestroy
     * both skip their work once the reference is cleared.
     */
    private WeakReference<Activity> mActivity;
    /**
     * Each callback picks its branch by which URL constant the uploadID contains, and the first
     * matching else-if wins.
     */
    private UploadServiceBroadcastReceiver uploadReceiver = new UploadServiceBroadcastReceiver() {

        /**
         * @param uploadID {@link Constant.InformationUrl}
         * @param serverResponse 服务端返回json
         * @param payload 其他需要通过回调获取到的数据
         */
        @Override
        public void onCompleted(String uploadID, String serverResponse, Serializable payload) {

            // A send-post ID is the URL followed by '#'-separated parts; stripping the URL and
            // splitting leaves the post uuid first, e.g. URL+"abc#1" gives ["abc","1"].
            if (uploadID.contains(Constant.InformationUrl.SEND_DONGTAI_URL)) {//发送动态
                String[] pas = uploadID.replace(Constant.InformationUrl.SEND_DONGTAI_URL, "").split("#");
                // A non-empty server response takes priority over the payload: the bean parsed
                // from it is the one reported, and its own uuid is used for the lookup.
                if (!TextUtils.isEmpty(serverResponse)) {
                    BaseDataBean<DongTaiDetailsBean> obj = JsonUtil.parseDataObject(serverResponse, DongTaiDetailsBean.class);
                    // Success means code 100 with data present; anything else goes through onError
                    // with "is_need_retry", so the local post is marked failed rather than
                    // removed.
                    if (obj.code == 100 && obj.data != null) {
                        DongTaiDetailsBean bean = obj.data;
                        // true pairs the found list position with the server bean; false pairs -1
                        // with it, so the subclass gets no position to update.
                        Pair<Integer, DongTaiDetailsBean> pair = findPost(bean.uuid);
                        if (pair != null) {
                            uploadSuccess(true, Pair.create(pair.first, bean));
                        } else {
                            uploadSuccess(false, Pair.create(-1, bean));
                        }
                    } else {
                        onError(uploadID, "is_need_retry");
                    }
                } else if (payload != null && payload instanceof DongTaiDetailsBean) {
                    Pair<Integer, DongTaiDetailsBean> pair = findPost(pas[0]);
                    if (pair != null) {
                        uploadSuccess(true, Pair.create(pair.first, (DongTaiDetailsBean) payload));
                    } else {
                        uploadSuccess(false, Pair.create(-1, (DongTaiDetailsBean) payload));
                    }
                }
            } else if (uploadID.contains(Constant.InformationUrl.DONGTAI_PRAISE_URL)) {
                syncDetailParise(uploadID);
            } else if (uploadID.contains(Constant.InformationUrl.DONGTAI_COMMENT_URL)) {
                syncDetailComment(uploadID, payload);
            } else if (uploadID.contains(Constant.InformationUrl.DONGTAI_DELETE_COMMENT_URL)) {
                syncDetailDeleteComment(uploadID);
            } else if (uploadID.contains(Constant.InformationUrl.DONGTAI_DELETE_URL)) {
                syncDetailDeletePost(uploadID);
            }
        }

        @Override
        public void onError(String uploadID, String serverResponse) {
            // The superclass handling runs first, before the post state is touched.
            super.onError(uploadID, serverResponse);
            if (uploadID.contains(Constant.InformationUrl.SEND_DONGTAI_URL)) {
                String[] pas = uploadID.replace(Constant.InformationUrl.SEND_DONGTAI_URL, "").split("#");
                if (pas != null && pas.length > 0) {
                    // "is_need_retry" keeps the post in the list, sets uploadState to 2 and
                    // refreshes; "is_need_delete" removes it by position; any other response
                    // leaves the list as it is.
                    if ("is_need_retry".equals(serverResponse)) {
                        Pair<Integer, DongTaiDetailsBean> pair = findPost(pas[0]);
                        if (pair != null && pair.second != null) {
                            pair.second.uploadState = 2;
                            notifyDataSetChanged();

                        }
                    } else if ("is_need_delete".equals(serverResponse)) {
                        Pair<Integer, DongTaiDetailsBean> pair = findPost(pas[0]);
                        if (pair != null && pair.second != null) {
                            removePost(pair.first);
                        }
                    }
                }
            }

        }

    };

    /**
     * 添加发布：记得处理 {@link DongTaiDetailsBean#uploadState}
     */
    public abstract void uploadSuccess(boolean isSuccess, Pair<Integer, DongTaiDetailsBean> pair);

    /**
     * Called after a post's uploadState is changed in place, so the list redraws it.
     */
    public abstract void notifyDataSetChanged();

    /**
     * Returns the list position paired with the post whose uuid matches, or null if there is none;
     * both callbacks treat null as not found.
     */
    public abstract Pair<Integer, DongTaiDetailsBean> findPost(String dynamic_uuid);

    /**
     * Receives the position that findPost returned for the post.
     */
    public abstract void removePost(int position);

    /**
     * 发布评论后做的一些 列表 UI 变化或跳转逻辑
     * @param uploadID {@link Constant.InformationUrl}
     * @param payloadValue {@link UploadServiceBroadcastReceiver#onCompleted(String, String, Serializable)}
     */
    protected void syncDetailComment(String uploadID, Serializable payloadValue) {

    }

    /**
     * 删除评论后做的一些 列表刷新 UI 变化或跳转逻辑
     * @param uploadID {@link Constant.InformationUrl}
     */
    protected void syncDetailDeleteComment(String uploadID) {

    }

    /**
     * 发布点赞后做的一些 列表刷新 UI 变化或跳转逻辑
     * @param uploadID {@link Constant.InformationUrl}
     */
    protected void syncDetailParise(String uploadID) {

    }

    /**
     * 删除动态后做的一些 列表刷新 UI 变化或跳转逻辑
     * @param uploadID {@link Constant.InformationUrl}
     */
    protected void syncDetailDeletePost(String uploadID) {

    }



    /**
     * Registration happens right away, so each helper needs a matching onDestroy call.
     */
    public SendPostHelper(Activity activity) {
        mActivity = new WeakReference<>(activity);
        register();
    }

    /**
     * 注册
     */
    private void register() {
        // Registration is skipped unless ToolUtils.isNotFinish accepts the activity.
        if (mActivity != null && ToolUtils.isNotFinish(mActivity.get()) && uploadReceiver != null) {
            uploadReceiver.register(mActivity.get());
        }
    }

    /**
     * 解绑
     */
    public void onDestroy() {
        // Unregisters only while the activity is still reachable through the weak reference.
        if (mActivity != null && mActivity.get() != null && uploadReceiver != null) {
            uploadReceiver.unregister(mActivity.get());
        }
    }
}

package com.solnovio.plank.model;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dorvilin.base.frame.DialogIos;
import com.dorvilin.base.net.request.OkPost;
import com.dorvilin.ui.dialog.BaseNiceDialog;
import com.solnovio.plank.bean.ActivitySignInfo;
import com.solnovio.plank.bean.KefuToken;
import com.solnovio.plank.bean.OrgNoticeBean;
import com.solnovio.plank.http.KefuModelLoadListener;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.SimpleModelLoadListener;
import com.solnovio.plank.http.SimpleStringLoadListener;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.plank.http.request.KefuQeruest;
import com.solnovio.plank.http.url.BaseUrl;
import com.solnovio.plank.sharedprefer.SpHelper;
import com.solnovio.plank.sharedprefer.SpKey;
import com.solnovio.plank.utils.Constant;

import java.util.Map;

/**
 * State shared by the main page's tabs (scoped to the activity): the open-screen ad check, the
 * steward tab index, the news list heights, the activity sign-in info, and the requests for the
 * org notice and the customer-service token.
 */
public class MainViewModel extends ViewModel {
    public static final String GET_ORG_NOTICE = BaseUrl.TEST_URL + "app/auth/notice/getOrgNotice.json";
    public static final String CANCLE_ORG_NOTICE = BaseUrl.TEST_URL + "app/auth/notice/cancleOrgNotice.json";
    public static final String KEFU_TOKEN = Constant.KEFU_BASE_URL + "auth/oauth/token";

    /**
     * Index of the page the steward tab shows.
     */
    public int GuanJiaIndex = 0;

    /**
     * Set to the time of a request to check the open-screen ad.
     */
    public final MutableLiveData<Long> checkOpenAd = new MutableLiveData<>();

    /**
     * Height of each news list page, by page position.
     */
    public final MutableLiveData<Map<Integer, Integer>> newsHeight = new MutableLiveData<>();

    private final MutableLiveData<ActivitySignInfo> activitySignInfo = new MutableLiveData<>();

    public MutableLiveData<ActivitySignInfo> getActivitySignInfo() {
        return activitySignInfo;
    }

    /**
     * May be called off the main thread.
     */
    public void setActivitySignInfo(ActivitySignInfo info) {
        activitySignInfo.postValue(info);
    }

    /**
     * The notice of the org for one page (NoticeView.NOTICE_HOME ...).
     */
    public void getOrgNotice(int recordId, OnLoadListener<OrgNoticeBean> listener) {
        new OkPost(GET_ORG_NOTICE)
                .putParams("recordId", recordId)
                .setOnLoadListener(SimpleModelLoadListener.create(OrgNoticeBean.class, listener))
                .start();
    }

    /**
     * Tells the server the user closed the notice, so it is not shown again.
     */
    public void cancleOrgNotice(OrgNoticeBean bean) {
        new OkPost(CANCLE_ORG_NOTICE)
                .putParams("noticeId", bean.getNoticeId())
                .setOnLoadListener(SimpleStringLoadListener.create(new OnLoadListener<String>() {
                    @Override
                    public void onSuccess(String s) {
                    }

                    @Override
                    public boolean showToastError() {
                        return false;
                    }
                }))
                .start();
    }

    /**
     * The token of the customer-service system for the logged-in user.
     */
    public void getKefuToken(OnLoadListener<KefuToken> listener) {
        new OkPost(KEFU_TOKEN)
                .setReqeust(new KefuQeruest())
                .putParams("grant_type", "client_credentials")
                .putParams("userId", BaseRequest.userId())
                .setOnLoadListener(KefuModelLoadListener.create(KefuToken.class, listener))
                .start();
    }

    /**
     * Once, when notifications are off, asks the user to turn them on in the system settings.
     */
    public void checkNotificationPermission(Fragment fragment) {
        if (fragment.getContext() == null
                || NotificationManagerCompat.from(fragment.getContext()).areNotificationsEnabled()
                || SpHelper.getSoonConfig().readBoolean(SpKey.WELCOME_HAVE_SHOW_NOTIFICATION_PERMISSION, false)) {
            return;
        }
        SpHelper.getSoonConfig().write(SpKey.WELCOME_HAVE_SHOW_NOTIFICATION_PERMISSION, true);
        DialogIos.create(fragment.getChildFragmentManager())
                .left("取消", new DialogIos.OnClickListener() {
                    @Override
                    public void onClick(BaseNiceDialog dialog, int position) {
                    }
                })
                .right("去开启", new DialogIos.OnClickListener() {
                    @Override
                    public void onClick(BaseNiceDialog dialog, int position) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", fragment.requireContext().getPackageName(), null));
                        fragment.startActivity(intent);
                    }
                })
                .message("打开通知，及时了解小区动态和订单消息")
                .show();
    }
}

/*
 * Help and feedback screen with a titled back bar and three tappable rows. The call row asks for
 * CALL_PHONE and opens the dialer with the service number in either outcome. The FAQ and feedback
 * rows navigate through the user info service's login gate. onInitStart must run before those two
 * rows are tapped, because it fetches that service.
 */
package com.solnovio.usercenter.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.router.RouterUserCenter;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.solnovio.plank.bean.UserBean;
import com.solnovio.plank.common.ActivityCommon;
import com.solnovio.plank.router.service.IUserInfoService;
import com.solnovio.plank.sharedprefer.SpHelper;
import com.solnovio.usercenter.R;
import com.solnovio.usercenter.R2;

import java.util.List;

/**
 * Reached through the router at this path.
 */
@Route(extras = 1, path = "/usercenter/mine/feedandfeedback")
public class HelpAndFeedbackActivity2 extends ActivityCommon {

    private IUserInfoService mIUserInfoService;
    @BindView(R2.id.tv_call)
    RelativeLayout mTvCall;
    private UserBean mUserBean;

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected int getRootViewResID() {
        return R.layout.usercenter_help_and_feedback_activity;
    }

    @Override
    public void onInitStart() {

        // The two login-gated click handlers read this service.
        mIUserInfoService = RouterLogin.getUserInfoService();
    }

    @Override
    public String bindTitleBarText() {
        return "\u5e2e\u52a9\u4e0e\u53cd\u9988";
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }

    @OnClick(R2.id.tv_call)
    void onGoToCall() {
        XXPermissions
                permissionRequest = XXPermissions.with(this);
        // Only CALL_PHONE is requested.
        permissionRequest.permission(Manifest.permission.CALL_PHONE);
        permissionRequest.request(new OnPermission() {
            @Override
            public void hasPermission(List<String> list, boolean all) {
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call.
                if (all) {
                    // If only some of the requested permissions are granted, all is false and
                    // nothing happens.
                    String serverPhone = getServerPhone();
                    Intent intent =
                            new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+ serverPhone));
                    startActivity(intent);
                }
            }

            @Override
            public void noPermission(List<String> list, boolean never) {
                // The dialer needs no permission, so a refusal opens it as well.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getServerPhone())));
            }
        });
    }


    @OnClick(R2.id.tv_faq)
    void onGoToFaq() {
        // Navigation is wrapped in doActionWithLogin, which decides when the runnable runs.
        mIUserInfoService.doActionWithLogin(new Runnable() {
            @Override
            public void run() {
                RouterUserCenter.minePathQutestion().navigation();
            }
        });
    }

    @OnClick(R2.id.tv_feedback)
    void onGoToFeedBack() {
        // Uses the same login gate as the FAQ row.
        mIUserInfoService.doActionWithLogin(new Runnable() {
            @Override
            public void run() {
                RouterUserCenter.mineFeedback().navigation();
            }
        });
    }

    private String getServerPhone() {
        // The number saved under SERVER_PHONENUM wins. An empty or missing value falls back to the
        // usercenter_default_tel string.
        String savedPhone = SpHelper.getSoonConfig()
                .readString("SERVER_PHONENUM");
        String str = TextUtils.isEmpty(savedPhone)?getResources().getString(R.string.usercenter_default_tel):savedPhone;
        // Spaces are stripped for the tel: URI, so a stored "12 34 56" becomes "123456".
        return str.replace(" ", "");
    }


}

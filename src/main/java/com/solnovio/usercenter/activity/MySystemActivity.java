/*
 * Settings screen. On start it shows the version name with a red dot, the size of the app cache
 * folder and the saved state of a switch, and it shows or hides a debug URL row and the logout
 * entry. Click handlers are attached by the generated binding class. They open feedback, push
 * settings (through the login service), about and the update check, and they clear the cache or
 * log out after a confirm dialog. Each time the screen stops with a signed-in, org-authorised
 * user, it posts savedatamode 0 to the server and ignores the reply.
 */
package com.solnovio.usercenter.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.frame.DialogIos;
import com.dorvilin.router.RouterCommon;
import com.dorvilin.router.RouterHome;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.router.RouterUserCenter;
import com.dorvilin.ui.dialog.BaseNiceDialog;
import com.dorvilin.ui.factory.ViewTools;
import com.frame.widget.redtip.RedTipTextView;
import com.frame.widget.switchbutton.SwitchButton;
import com.solnovio.common.redpoint.RedPointManager;
import com.solnovio.common.worn.selectPortrait.FileUtils;
import com.solnovio.plank.common.ActivityCommon;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.url.TestUrlHelper;
import com.solnovio.plank.router.service.IHomeService;
import com.solnovio.plank.router.service.IUserInfoService;
import com.solnovio.plank.sharedprefer.SpHelper;
import com.solnovio.plank.utils.Constant;
import com.solnovio.usercenter.R;
import com.solnovio.usercenter.R2;
import com.solnovio.usercenter.bean.PushBean;
import com.solnovio.usercenter.helper.UserCenterApiCup;
import com.solnovio.usercenter.request.UserCenterRequest;
import com.solnovio.usercenter.util.UserCenterUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 系统设置页面
 */
@Route(path = "/usercenter/mine/settings")
public class MySystemActivity extends ActivityCommon {

    @Override
    public String bindTitleBarText() {
        return "系统设置";
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }

    @BindView(R2.id.tv_clear_cache)
    TextView mTvClearCache;
    @BindView(R2.id.exit)
    TextView mTvExit;
    @BindView(R2.id.switch_yy)
    SwitchButton mBtSwitch;
    @BindView(R2.id.ll_test_url_mode)
    LinearLayout mLlTestUrlMode;
    @BindView(R2.id.tv_desc)
    TextView mTvVersionDesc;
    @BindView(R2.id.ll_debug_open_door)
    LinearLayout llDebugOpenDoor;
    @BindView(R2.id.tv_title)
    RedTipTextView mRtVersionPoint;

    /**
     * Points at Constant.AppCache; set in initView and only used there to compute the displayed
     * size.
     */
    private File mCacheFile;
    /**
     * Assigned in onInitStart before initView runs, because initView, several click handlers and
     * onStop all call it.
     */
    private IUserInfoService mIUserInfoService;

    @Override
    protected int getRootViewResID() {
        return R.layout.usercenter_mine_system_seting;
    }

    public void initView() {
        mTvVersionDesc.setText(TestUrlHelper.getVersionName());
        // The red dot shows only when a saved red-point record exists for key "CheckNewVersion" in
        // group 4.
        if (RedPointManager.build("CheckNewVersion").setValue("1").setGroupId(4).create().queryInfoByKey() == null) {
            mRtVersionPoint.setVisibility(View.GONE);
        } else {
            mRtVersionPoint.setVisibility(View.VISIBLE);
        }
        ViewTools.setText(mRtVersionPoint, "检测新版本");
        // INVISIBLE rather than GONE keeps the logout row's space in the layout when signed out.
        if (!mIUserInfoService.isLogin()) {
            ViewTools.INVISIBLE(mTvExit);
        }
        mCacheFile = new File(Constant.AppCache);
        mTvClearCache.setText(UserCenterUtil.getFormatSize(getCacheFileSize(mCacheFile)));
        // Restores the switch from "yy_open_flag", defaulting to off. The listener is attached
        // below, after this call, so restoring the state does not trigger a write.
        mBtSwitch.setChecked(SpHelper.getSoonConfig().readBoolean("yy_open_flag", false));
        if (TestUrlHelper.showSwitchEntrance()) {
            ViewTools.VISIBLE(mLlTestUrlMode);
        } else {
            ViewTools.GONE(mLlTestUrlMode);
        }
        // Every change, including one made through controlSwitch, writes the new state back to
        // "yy_open_flag".
        mBtSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //保存开关状态
                SpHelper.getSoonConfig().write("yy_open_flag", isChecked);
            }
        });
    }

    @Override
    public void onInitStart() {
        // Must come before initView, which calls isLogin on this service.
        mIUserInfoService = RouterLogin.getUserInfoService();
        initView();
    }

    /**
     * 打开调试页面
     */
    @OnClick(R2.id.ll_test_url_mode)
    void openTestUrl() {
        RouterCommon.switchUrl().navigation();
    }

    /**
     * 查询出文件的总大小
     *
     * @param directory 缓存文件
     * @return 文件总大小
     */
    private long getCacheFileSize(File directory) {
        // Sums file lengths recursively. For example, a folder holding a 100-byte file and a
        // subfolder with a 50-byte file gives 150. listFiles returns null when the path is missing
        // or is not a folder; the loop then throws, and the catch returns 0. A failure inside a
        // subfolder zeroes only that subfolder's share, and the outer loop keeps adding.
        try {
            long size = 0;
            for (File file : directory.listFiles()) {
                if (file.isDirectory()) {
                    size += getCacheFileSize(file);
                } else {
                    size += file.length();
                }
            }
            return size;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 清除缓存
     */
    @OnClick(R2.id.del_huancun)
    void clearMemory() {
        // After deleting, the size label is cleared instead of recomputed, so it shows empty text
        // rather than a zero size.
        FileUtils.delAllFile(Constant.AppCache);
        mTvClearCache.setText("");
        shortToast("清空缓存成功");
    }

    @OnClick(R2.id.rl_yy)
    void controlSwitch() {
        // Tapping the row flips the switch, and the switch listener then saves the new value.
        mBtSwitch.setChecked(!mBtSwitch.isChecked());
    }

    /**
     * 退出登陆
     */
    @OnClick(R2.id.exit)
    void exitLogin() {
        DialogIos.create(getSupportFragmentManager())
                .message("确认退出吗？")
                .left("取消", new DialogIos.OnClickListener() {
                    @Override
                    public void onClick(BaseNiceDialog dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .right("确定", new DialogIos.OnClickListener() {
                    @Override
                    public void onClick(BaseNiceDialog dialog, int which) {
                        // Logs out and closes the settings screen only after the user confirms.
                        mIUserInfoService.loginOut();
                        finish();
                    }
                }).isCancel(false).show();
    }

    /**
     * 问题反馈和意见反馈
     */
    @OnClick(R2.id.rl_helper)
    void gotoHelper(){
        RouterUserCenter.mineFeedAndFeedback().navigation();
    }

    /**
     * 推送设置
     */
    @OnClick(R2.id.rl_tui_song)
    public void gotoTuiSongSwitch() {
        mIUserInfoService.doActionWithLogin(new Runnable() {
            @Override
            public void run() {
                RouterUserCenter.minePushSetting().navigation();
            }
        });
    }

    /**
     * 关于我们
     */
    @OnClick(R2.id.rl_about_us)
    public void gotoAboutUs() {
        RouterUserCenter.mineAbout().navigation();
    }

    /**
     * 检查版本更新
     */
    @OnClick(R2.id.ll_checkversion)
    public void checkVersion() {
        IHomeService homeService = RouterHome.getHomeService();
        // When no home service is registered, the tap does nothing.
        if (homeService != null) {
            homeService.checkUpdate(this, false);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs on every stop, including when another screen covers this one. Nothing is sent when
        // the service is unset, the user is signed out or the user is not org-authorised.
        if (mIUserInfoService != null && mIUserInfoService.isLogin() && mIUserInfoService.isOrgAuth()) {
            UserCenterRequest request = new UserCenterRequest();
            Map<String, Object> eventMap = new HashMap<>();
            // Always sends 0, whatever the switch shows.
            eventMap.put("savedatamode", 0);
            request.addParams(eventMap);
            requsetSaveButtonState(request);
        }
    }

    private void requsetSaveButtonState(UserCenterRequest request) {
        // The reply is ignored; only the request itself matters here.
        UserCenterApiCup.get().requsetSaveButtonState(this, request, new OnLoadListener<PushBean>() {
            @Override
            public void onSuccess(PushBean item) {
            }
        });
    }
}

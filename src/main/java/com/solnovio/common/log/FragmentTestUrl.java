/*
 * Debug settings screen for build-related options. onFirstUserVisible fills in the title, the
 * version and the labels of three option buttons from stored values, and logs device build
 * details. Each option opens a bottom menu whose items write a value through TestUrlHelper or
 * SpHelper and then redraw the matching label. Changes to the analytics mode restart the app, and
 * switching the API environment runs loginOut to clear local user data before a restart. Two more
 * buttons route to the crash-log and log screens.
 */
package com.solnovio.common.log;

import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.frame.dialog.DialogBottomSelect;
import com.dorvilin.base.frame.dialog.DialogBottomSelect.MenuItem;
import com.dorvilin.base.frame.dialog.DialogBottomSelect.OnMenuItemClickCallBack;
import com.dorvilin.base.utils.AndroidInfoUtils;
import com.dorvilin.base.utils.FileUtils;
import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.router.RouterCommon;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.ui.dialog.DialogAlert;
import com.dorvilin.ui.factory.ViewTools;
import com.frame.analysis.Analy;
import com.frame.log.FLog;
import com.solnovio.common.R;
import com.solnovio.plank.common.FragmentCommon;
import com.solnovio.plank.http.url.TestUrlHelper;
import com.solnovio.plank.router.service.IUserInfoService;
import com.solnovio.plank.sharedprefer.SpHelper;
import com.solnovio.plank.utils.SoonUtils;

import org.litepal.LitePal;

/**
 * 切换URL
 *
 */
@Route(path = "/soon/url")
public class FragmentTestUrl extends FragmentCommon {

    /**
     * setShareType maps these stored codes back to button labels.
     */
    private static final int MINIPROGRAM_TYPE_PREVIEW = 2;//体验版
    private static final int MINIPROGRAM_TYPE_TEST = 1;//开发版
    private static final int MINIPTOGRAM_TYPE_RELEASE = 0;//正式版
    @BindView(R.id.tv_current_version)
    TextView tvCurrentVersion;

    @BindView(R.id.btn_share_wechat_type)
    Button btnShareWeChatType;

    @BindView(R.id.btn_analy_type)
    Button btnAnalyType;

    @BindView(R.id.btn_open_im_log)
    Button btnOpenImLog;

    /**
     * 获取布局Layout的ResID
     *
     * @return 布局Layout的ResID
     */
    @Override
    protected int getRootViewResID() {
        return R.layout.soon_fragment_test_url_mode;
    }

    @Override
    protected void onFirstUserVisible() {
        // The title is set from the active API URL's testName.
        setTitleBarText(TestUrlHelper.getApiUrl().testName());
        ViewTools.setText(tvCurrentVersion, String.format("当前版本号：%s", AndroidInfoUtils.versionName()));
        setShareType();
        setAnalyType();
        setImLog();

        // Logs board, model, manufacturer, bootloader and brand through FLog each time the screen
        // first becomes visible.
        FLog.log()
                .append("board:").append(Build.BOARD).br()
                .append("model:").append(Build.MODEL).br()
                .append("manufacturer:").append(Build.MANUFACTURER).br()
                .append("bootloader:").append(Build.BOOTLOADER).br()
                .append("brand:").append(Build.BRAND)
                .v();
    }

    @OnClick(R.id.btn_share_wechat_type)
    public void shareWeChatType() {
        // The menu labels match the ones used in setShareType, so after a pick the button shows
        // the chosen item's label.
        MenuItem ret = MenuItem.create(1, "小程序测试版")
                .setOnClickListener(new OnMenuItemClickCallBack() {
                    @Override
                    public void onMenuItemClick(MenuItem item) {
                        TestUrlHelper.setCurrentShareWechatMiniType(MINIPROGRAM_TYPE_TEST);
                        setShareType();
                    }
                });
        MenuItem beta = MenuItem.create(2, "小程序预览版")
                .setOnClickListener(new OnMenuItemClickCallBack() {
                    @Override
                    public void onMenuItemClick(MenuItem item) {
                        TestUrlHelper.setCurrentShareWechatMiniType(MINIPROGRAM_TYPE_PREVIEW);
                        setShareType();
                    }
                });
        MenuItem online = MenuItem.create(3, "小程序正式版")
                .setOnClickListener(new OnMenuItemClickCallBack() {
                    @Override
                    public void onMenuItemClick(MenuItem item) {
                        TestUrlHelper.setCurrentShareWechatMiniType(MINIPTOGRAM_TYPE_RELEASE);
                        setShareType();
                    }
                });

        DialogBottomSelect.create(getChildFragmentManager())
                .insert(ret)
                .insert(beta)
                .insert(online)
                .show();
    }

    /**
     * Maps the stored type back to a label; any value other than 0, 1 or 2 leaves the button text
     * unchanged.
     */
    private void setShareType() {
        int currentShareWechatMiniType = TestUrlHelper.getCurrentShareWechatMiniType();
        if (currentShareWechatMiniType == MINIPROGRAM_TYPE_TEST) {
            ViewTools.setText(btnShareWeChatType, "小程序测试版");
        } else if (currentShareWechatMiniType == MINIPROGRAM_TYPE_PREVIEW) {
            ViewTools.setText(btnShareWeChatType, "小程序预览版");
        } else {
            if (currentShareWechatMiniType == MINIPTOGRAM_TYPE_RELEASE) {
                ViewTools.setText(btnShareWeChatType, "小程序正式版");
            }
        }
    }

    @OnClick(R.id.btn_analy_type)
    public void analyType() {
        MenuItem ret = MenuItem.create(1, "关闭Debug模式")
                .setOnClickListener(new OnMenuItemClickCallBack() {
                    @Override
                    public void onMenuItemClick(MenuItem item) {
                        // Modes 0, 1 and 2 mean off, on without storing, and on with storing; the
                        // label is updated before the app restarts.
                        TestUrlHelper.setAnalyDebugMode(0);
                        setAnalyType();
                        SoonUtils.restartApp();
                    }
                });
        MenuItem beta = MenuItem.create(2, "Debug模式打开，不入库")
                .setOnClickListener(new OnMenuItemClickCallBack() {
                    @Override
                    public void onMenuItemClick(MenuItem item) {
                        TestUrlHelper.setAnalyDebugMode(1);
                        setAnalyType();
                        SoonUtils.restartApp();
                    }
                });
        MenuItem online = MenuItem.create(3, "Debug模式打开，入库")
                .setOnClickListener(new OnMenuItemClickCallBack() {
                    @Override
                    public void onMenuItemClick(MenuItem item) {
                        TestUrlHelper.setAnalyDebugMode(2);
                        setAnalyType();
                        SoonUtils.restartApp();
                    }
                });

        DialogBottomSelect.create(getChildFragmentManager())
                .insert(ret)
                .insert(beta)
                .insert(online)
                .show();
    }

    /**
     * Any mode other than 0, 1 or 2 leaves the label as it is.
     */
    private void setAnalyType() {
        int analyModel = TestUrlHelper.getAnalyDebugMode();
        if (analyModel == 0) {
            ViewTools.setText(btnAnalyType, "关闭Debug模式");
        } else if (analyModel == 1) {
            ViewTools.setText(btnAnalyType, "Debug模式打开，不入库");
        } else if (analyModel == 2) {
            ViewTools.setText(btnAnalyType, "Debug模式打开，入库");
        }
    }

    /**
     * Called on first show and after every toggle. Each call replaces the click listener rather
     * than adding one, and the label names the action the next tap will take.
     */
    private void setImLog() {
        boolean imTestLog = SpHelper.getSoonConfig().readBoolean("TENCENT_TIM_LOG_DEBUG", false);
        if (imTestLog) {
            ViewTools.setText(btnOpenImLog, "关闭直播聊天日志");
        } else {
            ViewTools.setText(btnOpenImLog, "打开直播聊天日志");
        }

        btnOpenImLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the old value, writes its negation, then redraws. Example: an old value of
                // false stores true, the label becomes the close action, and the toast says the
                // log was opened.
                boolean imTestLog = SpHelper.getSoonConfig().readBoolean("TENCENT_TIM_LOG_DEBUG", false);
                SpHelper.getSoonConfig().write("TENCENT_TIM_LOG_DEBUG", !imTestLog);
                setImLog();
                if (imTestLog) {
                    ToastUtils.get().shortToast("直播聊天日志已经关闭");
                } else {
                    ToastUtils.get().shortToast("直播聊天日志已经打开");
                }
            }
        });
    }

    @OnClick(R.id.btn_switch_url)
    public void switchUrl() {
        // Menu ids 3 and 4 only tell the items apart; the mode string passed to switchUrlMode
        // selects the environment, and both paths end in loginOut.
        MenuItem production = MenuItem.create(3, "生产环境")
                .setOnClickListener(item -> {
                    TestUrlHelper.switchUrlMode("ysc");
                    loginOut();
                });

        MenuItem onlineTest = MenuItem.create(4, "好生活+生产环境")
                .setOnClickListener(item -> {
                    TestUrlHelper.switchUrlMode("online");
                    loginOut();
                });
        DialogBottomSelect.create(getChildFragmentManager())
                .insert(production)
                .insert(onlineTest)
                .show();
    }


    /**
     * Logs out through the user service if the router provides one. It then deletes the LitePal
     * database, all shared preferences, the analytics cache, the URL switch cache and the external
     * cache directory, and finally shows a success alert.
     */
    private void loginOut() {
        IUserInfoService userInfoService = RouterLogin.getUserInfoService();
        if (userInfoService != null) {
            userInfoService.loginOut();
        }

        //刪除数据库
        LitePal.deleteDatabase("zhongfang_db");

        //刪除SharedPreferences
        SpHelper.removeAllFiles();

        //删除Analy缓存
        Analy.clearCache();

        //删除网络切换缓存
        TestUrlHelper.clean();

        FileUtils.deleteAllFile(getContext().getExternalCacheDir());
        // Confirming this alert restarts the app.
        DialogAlert.create(activity())
                .setMessage("切换成功！")
                .setTitle("提示")
                .setConfirmText("确定")
                .setConfirmListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SoonUtils.restartApp();
                    }
                })
                .setCancel(false)
                .show();
    }

    @OnClick(R.id.btn_to_crash)
    public void toCrash() {
        RouterCommon.crash().navigation();
    }

    @OnClick(R.id.btn_to_log)
    public void toLog() {
        RouterCommon.log().navigation();
    }

    @Override
    public String bindTitleBarText() {
        return "切换环境";
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }


}

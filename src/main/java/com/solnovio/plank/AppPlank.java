/*
 * Registers as an app lifecycle component through @AppLifeCycle. In onCreate it sets up app-wide
 * services in a fixed order: log printers, image placeholders, the LitePal database, RxHttp,
 * shared HTTP settings, share settings, analytics and widgets. The share and analytics settings
 * are anonymous config objects whose methods read current values (debug flag, location,
 * organisation, city) each time they are called, not values captured at startup. onTerminate
 * clears the application-scoped view model store, and onLowMemory does nothing.
 */
package com.solnovio.plank;

import android.app.Application;

import com.dorvilin.app.lifecycle.annotation.AppLifeCycle;
import com.dorvilin.app.lifecycle.api.IAppLike;
import com.dorvilin.base.net.HttpConfig;
import com.dorvilin.base.utils.AndroidInfoUtils;
import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.router.RouterService;
import com.dorvilin.ui.utils.GlideLoader;
import com.frame.analysis.Analy;
import com.frame.analysis.interfaces.AnalysisConfig;
import com.frame.log.Alfred;
import com.frame.log.Dyy;
import com.frame.log.FLog;
import com.frame.log.SoonLog;
import com.frame.mob.share.MobShare;
import com.frame.mob.share.interfaces.IShareConfig;
import com.frame.mob.share.platform.ShareLinli;
import com.frame.widget.WidgetInit;
import com.solnovio.plank.bean.SoonCityBean;
import com.solnovio.plank.http.ApiServerInterceptor;
import com.solnovio.plank.http.FileMonitor;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.plank.http.request.SimpleRequest;
import com.solnovio.plank.http.rxhttp.RxHttpConfig;
import com.solnovio.plank.http.url.TestUrlHelper;
import com.solnovio.plank.logger.DBPrinter;
import com.solnovio.plank.router.service.ITransferService;
import com.solnovio.plank.utils.SoonUtils;
import com.solnovio.plank.viewmodel.ApplicationViewModelProviders;

import java.util.HashMap;
import java.util.Map;

import org.litepal.LitePal;

/**
 * 模块的入口
 */

@AppLifeCycle
public class AppPlank implements IAppLike {

    //设置数据采集
    private void setAnalysis() {
        // Each method of this config reads the current state when called, rather than a value
        // fixed at registration.
        Analy.get().setConfig(new AnalysisConfig() {
            @Override
            public String channel() {
                return SoonUtils.getChannel();
            }

            @Override
            public String clientId() {
                return BaseRequest.clientId();
            }

            @Override
            public Map<String, Object> commonParams() {
                // A new map is built on each call. Location, organisation and city are re-read
                // every time, while app_code and app_name are constants.
                Map<String, Object> map = new HashMap<>();
                map.put("lng", BaseRequest.longitude());
                map.put("lat", BaseRequest.latitude());
                map.put("org_id", BaseRequest.orgId());
                map.put("city_name", SoonCityBean.getCityInfo().getCityName());
                map.put("app_code", "jyp_android");
                map.put("app_name", "好生活+安卓");
                return map;
            }

            @Override
            public boolean isAppOnline() {
                // Inverts the TestUrlHelper debug switch, so debug URL settings report the app as
                // not online.
                return !TestUrlHelper.isDebug();
            }

            @Override
            public int debugMode() {
                return TestUrlHelper.getAnalyDebugMode();
            }

        });
    }

    //初始化日志的控制
    private void settingLogger() {
        // Each of the four log facades gets its own DBPrinter instance. This runs first in
        // onCreate, before any other setup step.
        FLog.init(new DBPrinter());
        Dyy.init(new DBPrinter());
        SoonLog.init(new DBPrinter());
        Alfred.init(new DBPrinter());
    }

    private void settingMob() {
        IShareConfig config = new IShareConfig() {
            @Override
            public String defaultShareTitle(String channel) {
                return AndroidInfoUtils.appName();
            }

            @Override
            public String defaultShareText(String channel) {
                return "好生活+引领美好人居生活";
            }

            @Override
            public String defaultSharePicUrl(String channel) {
                // Returns null for every channel, leaving defaultSharePicRes as the only default
                // picture this config supplies.
                return null;
            }

            @Override
            public int defaultSharePicRes(String channel) {
                return R.drawable.plank_mini_program_service;
            }

            @Override
            public String defaultWxUserName() {
                return "gh_placeholder";
            }

            @Override
            public void notInstallWeChat() {
                ToastUtils.get().shortToast("您未安装微信客户端！");
            }

            @Override
            public int defaultWxMiniType() {
                return TestUrlHelper.getCurrentShareWechatMiniType();
            }

            @Override
            public void toShareLinli(ShareLinli shareLinli) {
                // The router may return no service; in that case the Linli share request is
                // dropped without any message.
                ITransferService service = RouterService.getTransferService();
                if (service != null) {
                    service.shareLinli(shareLinli.getContent(), shareLinli.getTitle(), shareLinli.getImageUrl(), shareLinli.getTargetUrl(), shareLinli.getId(), shareLinli.getSource(), shareLinli.getPostId());
                }
            }
        };
        MobShare.setShareConfig(config);
    }

    @Override
    public void onCreate(Application application) {
        settingLogger();
        GlideLoader.setGlobleHolder(R.color.place_holder_color, R.color.place_holder_color);
        // LitePal must be initialised before any LitePal-backed model, such as ActivitySignInfo,
        // queries or saves.
        LitePal.initialize(application);
        // 初始化RxHttp
        RxHttpConfig.INSTANCE.initHttp();
        // 公共的请求http 请求
        HttpConfig.get().addCommonHeader("charset", "UTF-8")
                // 设置默认的简单请求
                .setDefaultRequestFactroy(() -> SimpleRequest.get())
                .setCommonTimeOut(15L);
        // Requests go to the API server of the "api.server" setting when it is set.
        HttpConfig.get().setOnCreateOkHttpBuilderListener(ApiServerInterceptor::install);

        // The file monitor is attached only when the URL settings are in debug mode.
        if (TestUrlHelper.isDebug()) {
            HttpConfig.get().addMonitor(new FileMonitor());
        }

        settingMob();
        setAnalysis();
        WidgetInit.init(application);
    }

    @Override
    public void onTerminate() {
        // Clears the application-scoped view model store when the app terminates.
        ApplicationViewModelProviders.INSTANCE.clear();
    }

    @Override
    public int getPriority() {
        // Fixed priority value reported to the lifecycle framework.
        return 9;
    }

    @Override
    public void onLowMemory() {

    }


}

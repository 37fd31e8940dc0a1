/*
 * Decides whether the web view may load a URL, returning true to stop the load. URLs are checked
 * in order: empty, HTTP, native API, tel, then the configured protocol list, and the first match
 * decides. Anything unmatched is stopped too. The tel and protocol branches also act on the URL:
 * one requests the call permission and dials, the other launches an external app through an
 * ACTION_VIEW intent. The activity is held through a WeakReference so that this object does not
 * keep it alive.
 */
package com.solnovio.web.client;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dorvilin.BaseApp;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.base.utils.ToolUtils;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.solnovio.plank.bean.AppConfigBean;
import com.solnovio.web.SoonWebView;
import com.solnovio.web.interfaces.ISoonWebIntercept;
import com.solnovio.web.protocol.HttpProtocol;
import com.solnovio.web.protocol.NativeApiProtocol;

import java.lang.ref.WeakReference;
import java.util.List;

public class SoonWebInterceptImpl implements ISoonWebIntercept {

    private WeakReference<ActivityFrame> context;

    public SoonWebInterceptImpl(WeakReference<ActivityFrame> context) {
        this.context = context;
    }

    private boolean isHttp(String url) {
        return HttpProtocol.isHttp(url);
    }

    private boolean isNativeApi(String url) {
        return NativeApiProtocol.isNativeApi(url);
    }

    /**
     * 根据配置中的协议列表判断url是否为支持的协议，是则调起对应的客户端
     */
    private boolean isSystemProtocl(String url) {
        // The protocol list comes from the cached app config. With no cache or an empty list, no
        // protocol matches and nothing is launched.
        AppConfigBean config = (AppConfigBean) new AppConfigBean().getCache();
        boolean isExist = false;
        if (null != config) {
            String[] arrSupportProtocols = config.getSupportProtocols();
            if (null != arrSupportProtocols && arrSupportProtocols.length != 0) {
                for (String protocol : arrSupportProtocols) {
                    if (url.toLowerCase().startsWith(protocol.toLowerCase())) {
                        isExist = true;
                        break;
                    }
                }
            }
        }

        if (isExist) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // NEW_TASK is required because the activity is started from the application
                // context rather than from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                BaseApp.getApp().startActivity(intent);
            } catch (Exception e) {
                // A failure to start the activity, such as no app handling the scheme, is reported
                // with a toast, and the URL still counts as handled.
                ToastUtils.get().shortToast("未找到客户端！");
            }
        }
        return isExist;
    }


    private boolean isTel(final String url) {
        if (url.toLowerCase().startsWith("tel")) {
            XXPermissions helper = XXPermissions.with(context.get());
            helper.permission("android.permission.CALL_PHONE");
            helper.request(new OnPermission() {

                @Override
                public void hasPermission(List<String> granted, boolean all) {
                    if (all) {
                        // The URL is lowercased first, so the "tel:" prefix is stripped in any
                        // case: "TEL:123" becomes "123". An empty number is not dialed.
                        String tel = url.toLowerCase().replace("tel:", "").toString();
                        if(StringUtils.isNotEmpty(tel)){
                            ToolUtils.callPhone(BaseApp.getApp(),tel);
                        }

                    }
                }

                @Override
                public void noPermission(List<String> denied, boolean quick) {
                    // When the library reports quick, the user is sent to the app's permission
                    // settings; otherwise a failure toast is shown.
                    if (quick) {
                        XXPermissions.gotoPermissionSettings((Context) context.get());
                    } else {
                        ToastUtils.get().shortToast("获取权限失败");

                    }
                }
            });
            // This returns true as soon as the request starts. The call itself happens later,
            // after the user answers.
            return true;
        }
        return false;
    }


    @Override
    public boolean interceptUrl(final SoonWebView webView, final String url) {

        if (TextUtils.isEmpty(url)) {
            return true;
        }
        if (isHttp(url)) {
            // An HTTP URL loads unless it is on the blacklist.
            return isBlackUrl(url);
        }

        if (isNativeApi(url)) {
            // Returning false lets native API URLs load.
            return false;
        }

        if (isTel(url)) {
            return true;
        }

        if (isSystemProtocl(url)) {
            return true;
        }

        return true;
    }

    public boolean isBlackUrl(String url) {
        String[] blackUrls = new String[]{"https://mp.weixin.qq.com/mp/profile_ext"};
        boolean isBlack = false;
        // Only URLs containing "?" are checked, and only the part before the first "?" is
        // compared, ignoring case. So the listed address followed by "?x=1" is blocked, while the
        // same address with no query is not.
        if (StringUtils.isNotEmpty(url) && url.contains("?")) {
            String[] urls = url.split("\\?");
            if (null != urls && urls.length > 0) {
                for (String uri : blackUrls) {
                    if (StringUtils.isEqualsIgnoreCase(uri, urls[0])) {
                        isBlack = true;
                        break;
                    }

                }
                return isBlack;
            }
        }
        return isBlack;
    }


}

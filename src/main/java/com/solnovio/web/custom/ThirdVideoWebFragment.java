/*
 * Starts a third-party video login and then runs server-supplied scripts in the page. openVideo
 * posts platformType to the login endpoint. On success it puts the parsed VideoScriptsBean into a
 * Bundle and opens url on this fragment's route; otherwise it opens the bean's failUrl. The new
 * fragment reads the bean back in getBundleData, and after every page finish it evaluates each
 * non-empty script. The scripts run only if getBundleData has stored the bean before a page
 * finishes.
 */
package com.solnovio.web.custom;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.net.request.OkPost;
import com.dorvilin.base.utils.StringUtils;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.SimpleModelLoadListener;
import com.solnovio.plank.http.url.BaseUrl;
import com.solnovio.web.SoonWebBuilder;
import com.solnovio.web.ui.SoonWebFragment;
import com.tencent.smtt.sdk.WebView;

/**
 * 第三方登录视频页面
 */
@Route(path = "/web/fragmentwebthirdvideo")
public class ThirdVideoWebFragment extends SoonWebFragment {

    private static final String VIDEO_THIRD_PARTY_LOGIN = BaseUrl.TEST_URL + "app/auth/thirdparty/login.json";
    /**
     * Bundle key shared by the writer in openVideo and the reader in getBundleData; both must use
     * the same constant.
     */
    private static final String VIDEO_THIRD_SCIPTS = "VIDEO_THIRD_SCIPTS";

    private VideoScriptsBean mVideoScriptsBean;

    public static void openVideo(String url, String platformType) {
        new OkPost(VIDEO_THIRD_PARTY_LOGIN)
                .setReqeust(new ThirdVideoAuthRequest(platformType))
                .setOnLoadListener(SimpleModelLoadListener.create(VideoScriptsBean.class, new OnLoadListener<VideoScriptsBean>() {
                    @Override
                    public void onSuccess(VideoScriptsBean bean) {
                        // The bean is dereferenced with no null check.
                        if (bean.isSuccess()) {
                            Bundle bundle = new Bundle();
                            // writeToParcel writes only the scripts and infos lists. If the bundle
                            // is parceled, the fragment's copy keeps the scripts but not isSuccess
                            // or failUrl.
                            bundle.putParcelable(VIDEO_THIRD_SCIPTS, bean);
                            SoonWebBuilder.url(url)
                                    .setWebPath("/web/fragmentwebthirdvideo")
                                    .setBundle(bundle)
                                    .jump();

                        } else {
                            // getFailUrl substitutes an empty string when failUrl is null, so a
                            // reply with no failUrl still goes through with "".
                            SoonWebBuilder.url(bean.getFailUrl())
                                    .jump();
                        }
                    }

                    @Override
                    public boolean showToastError() {
                        return true;
                    }
                }))
                .start();
    }

    @Override
    protected void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        mVideoScriptsBean = bundle.getParcelable(VIDEO_THIRD_SCIPTS);
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        super.onPageFinished(webView, s);

        // getScripts gives an empty list instead of null, so a bean without scripts just skips the
        // loop.
        if (mVideoScriptsBean != null && !mVideoScriptsBean.getScripts().isEmpty()) {
            for (VideoScriptsBean.Script script : mVideoScriptsBean.getScripts()) {
                // Empty script contents are skipped. Because the callback passed below is null,
                // script results are discarded.
                if (StringUtils.isNotEmpty(script.getContent())) {
                    // Runs on every onPageFinished, so each navigation inside this web view
                    // evaluates all the scripts again.
                    webView.evaluateJavascript(script.getContent(), null);
                }
            }
        }
    }
}

/*
 * A web fragment for a share page. Once its view is created, it posts customid and quanid to the
 * shareCoin endpoint. When the response carries a ShareBean, the fragment keeps it in mShareBean
 * and hands a SoonWebBuilder the autowired url, the bean's share fields and a share-icon choice,
 * then calls jump. mShareBean is the only state between the network callback and onPageFinished.
 * Page loads that finish before a bean arrives do nothing extra, and later loads fill and show the
 * share service.
 */
package com.solnovio.web.custom;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.router.RouterHome;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.SimpleModelLoadListener;
import com.solnovio.plank.http.SoonLifecyclePost;
import com.solnovio.plank.http.request.SimpleRequest;
import com.solnovio.plank.http.url.BaseUrl;
import com.solnovio.plank.router.service.IShareService;
import com.solnovio.web.SoonWebBuilder;
import com.solnovio.web.protocol.ProtocolToShare;
import com.solnovio.web.ui.SoonWebFragment;
import com.tencent.smtt.sdk.WebView;

import java.io.Serializable;

@Route(path = "/web/mine/purse/share")
public class PurseShareWebviewFragment extends SoonWebFragment {

    /**
     * The four public fields are marked for ARouter injection by name from the route parameters,
     * so renaming a field changes the parameter it reads.
     */
    @Autowired
    public String customid;
    @Autowired
    public String quanid;
    @Autowired
    public String url;
    @Autowired
    public boolean isShowShare;

    /**
     * Stays null until a successful response with a non-null bean; onPageFinished tests it before
     * touching any share field.
     */
    private ShareBean mShareBean;

    /**
     * Static so other callers can reuse it. The post is tied to the given lifecycle, shows
     * progress, and parses the reply into ShareBean through SimpleModelLoadListener.
     */
    public static void requestPurseShareContent(Lifecycle lifecycle, SimpleRequest request, OnLoadListener<ShareBean> listener) {
        SoonLifecyclePost.create(lifecycle, BaseUrl.TEST_URL + "app/auth/zzcard/shareCoin.json")
                .showProgress()
                .setReqeust(request)
                .setOnLoadListener(SimpleModelLoadListener.create(ShareBean.class, listener))
                .start();
    }

    private void requestShareContent() {
        SimpleRequest request = new SimpleRequest();
        request.put("customid", customid);
        request.put("quanid", quanid);
        // Only onSuccess is overridden here.
        requestPurseShareContent(getLifecycle(), request, new OnLoadListener<ShareBean>() {
            @Override
            public void onSuccess(ShareBean bean) {
                // A null bean leaves mShareBean as it was, and nothing is built or opened.
                if (bean != null) {
                    mShareBean = bean;
                    SoonWebBuilder builder = SoonWebBuilder.url(url)
                            .shareContent(mShareBean.shareContent)
                            .sharePicture(mShareBean.sharePicture)
                            .shareTitle(mShareBean.shareTitle)
                            .shareUrl(mShareBean.shareUrl)
                            .refId(mShareBean.shareId);

                    // A route that gives no isShowShare leaves the Java default false, so the
                    // share icon is hidden.
                    if (isShowShare) {
                        builder.showShare();

                    } else {
                        builder.hiddenShare();
                    }

                    builder.jump();
                }
            }
        });
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        super.onPageFinished(webView, s);
        if (mShareBean != null) {
            new ProtocolToShare();

            IShareService shareService = RouterHome.getShareService();
            // With no share service, the page finishes loading without showing any share UI.
            if (shareService != null) {
                // Each empty bean value falls back to a fragment value. For example, a bean with
                // shareUrl "" shares getCurrentUrl() of the controller, and an empty sharePicture
                // uses the inherited sharePicture field.
                shareService.setShareText(mShareBean.shareContent)
                        .setShareTitle(mShareBean.shareTitle)
                        .setShareUrl(StringUtils.isNotEmpty(mShareBean.shareUrl) ? mShareBean.shareUrl : mSoonWebController.getCurrentUrl())
                        .setSharePic(StringUtils.isNotEmpty(mShareBean.sharePicture) ? mShareBean.sharePicture : sharePicture)
                        .setLinliSource(mShareBean.shareId, shareSource)
                        .show(getActivity());
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs each time the view is created, so a recreated view sends the request again and may
        // call jump again.
        requestShareContent();
    }

    /**
     * Response model. Its shareId is passed on both as the builder's refId and as the first
     * argument of setLinliSource.
     */
    public static class ShareBean implements Serializable {
        public String shareContent;
        public String sharePicture;
        public String shareTitle;
        public String shareUrl;
        public int shareId;
    }
}

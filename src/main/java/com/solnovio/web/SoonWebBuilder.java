/*
 * Collects the settings for opening a web page (a URL or inline HTML, query parameters, title-bar
 * and share options, text zoom and an extra Bundle), then opens it by router navigation, as a
 * SoonWebContentFragment, or through ActivityTransparentH5. Query parameters accumulate in a
 * UrlBuilder created on the first append. Title and share options accumulate in a
 * ProtocolToShare.Title. jump, jumpWithResult and getWebFragment turn both into the plain url and
 * titleProtocol strings before the builder is packed. The builder is Parcelable and travels inside
 * its own Bundle under the Config key, so only the fields written in writeToParcel reach the
 * receiving side.
 */
package com.solnovio.web;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.renmetor.utils.UrlBuilder;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.frame.easyrouter.EasyRouter;
import com.dorvilin.base.frame.easyrouter.OnActivityResultListener;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.router.RouterWeb;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.web.protocol.ProtocolToShare;
import com.solnovio.web.ui.ActivityTransparentH5;
import com.solnovio.web.ui.SoonWebContentFragment;

/**
 * 浏览器跳转构造工具。
 */
public class SoonWebBuilder implements Parcelable {

    /**
     * Bundle key under which getSoonWebBundle stores this builder itself.
     */
    public static final String Config = "Config";
    public static final String MINI_TYPE = "text/html; charset=UTF-8";
    private Bundle mBundle;
    /**
     * 网页Fragment的路由路径，为空时使用 "/web/fragmentweb"
     */
    private String soonWebPath;
    /**
     * 用户是否使用网页端传上来的标题，默认为true
     */
    private boolean useReceivedTitle = true;

    /**
     * 直接传输网址数据
     */
    private String url = "";
    /**
     * 直接传String文本数据，只限于小型网页
     */
    private String webContent = "";
    /**
     * Created lazily by append from url; while it is null, url is used unchanged. It is not
     * written to the Parcel, so parameters must be folded into url before parceling, which jump,
     * jumpWithResult and getWebFragment do.
     */
    private UrlBuilder mYiJiaUri;
    /**
     * String form of mProtocolTitle, filled in just before navigation; this string, not
     * mProtocolTitle, is what gets parceled.
     */
    private String titleProtocol = "";
    /**
     * Accumulates title-bar and share options from the fluent setters. This initializer also runs
     * in the Parcel constructor, so a rebuilt builder gets a fresh instance here.
     */
    private ProtocolToShare.Title mProtocolTitle = ProtocolToShare.Title.get();
    private int goodsId;
    /**
     * Passed to the router as KEY_EXTRA only when greater than 0; it is not parceled.
     */
    private int extras;
    /**
     * 网页内容字体大小，默认WebSettings 的默认值
     */
    private int textZoom = 100;
    /**
     * Rebuilds builders from a Parcel through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<SoonWebBuilder> CREATOR = new Parcelable.Creator<SoonWebBuilder>() {
        @Override
        public SoonWebBuilder createFromParcel(Parcel source) {
            return new SoonWebBuilder(source);
        }

        @Override
        public SoonWebBuilder[] newArray(int size) {
            return new SoonWebBuilder[size];
        }
    };

    /**
     * Private, so instances start from content or url, which set one of the two sources and leave
     * the other as the empty string.
     */
    private SoonWebBuilder() {
    }

    public static SoonWebBuilder content(String webContent) {
        final SoonWebBuilder builder = new SoonWebBuilder();
        builder.webContent = webContent;
        return builder;
    }

    public static SoonWebBuilder url(String url) {
        final SoonWebBuilder builder = new SoonWebBuilder();
        builder.url = url;
        return builder;
    }

    /**
     * 加入令牌信息
     */
    public SoonWebBuilder accessToken() {
        // The same token is appended under three key spellings. Because this goes through append,
        // it has no effect when url is empty (builders made by content) or when the token is null.
        String token = BaseRequest.token();
        append("accesstoken", token);
        append("access_token", token);
        append("accessToken", token);
        return this;
    }

    /**
     * 为网址添加键值对参数
     */
    public SoonWebBuilder append(String key, Object value) {
        // Parameters are added only for a non-empty url with a non-empty key and a non-null value;
        // otherwise the call does nothing but still returns this for chaining.
        if (StringUtils.isNotEmpty(url) && StringUtils.isNotEmpty(key) && value != null) {
            if (mYiJiaUri == null) {
                mYiJiaUri = UrlBuilder.create(url);
            }

            // Accepts String and boxed Integer, Double, Float, Long and Boolean, each added as its
            // String.valueOf text; for example append("page", 2) adds page=2. Any other type is
            // dropped without error.
            if (value instanceof String) {
                mYiJiaUri.addParam(key, (String) value);
            } else if (value instanceof Integer) {
                mYiJiaUri.addParam(key, String.valueOf(value));
            } else if (value instanceof Double) {
                mYiJiaUri.addParam(key, String.valueOf(value));
            } else if (value instanceof Float) {
                mYiJiaUri.addParam(key, String.valueOf(value));
            } else if (value instanceof Long) {
                mYiJiaUri.addParam(key, String.valueOf(value));
            } else if (value instanceof Boolean) {
                mYiJiaUri.addParam(key, String.valueOf(value));
            }
        }

        return this;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public Bundle getSoonWebBundle() {
        // A new Bundle on each call: the entries of mBundle are copied first and this builder is
        // put last, so a Config key already in mBundle is replaced.
        Bundle bundle = new Bundle();
        if (mBundle != null) {
            bundle.putAll(mBundle);
        }
        bundle.putParcelable(Config, this);
        return bundle;
    }

    public String getSoonWebPath() {
        // A null or empty path falls back to the default web fragment route.
        return TextUtils.isEmpty(soonWebPath) ? "/web/fragmentweb" : soonWebPath;
    }

    public int getTextZoom() {
        return textZoom;
    }

    public String getTitleProtocol() {
        return titleProtocol;
    }

    public String getUrl() {
        return url;
    }

    public String getWebContent() {
        return webContent;
    }

    public Fragment getWebFragment(ActivityFrame frame) {
        // Folds appended parameters into url before packing. The UrlBuilder is kept, so later
        // appends still add to it and the next build includes every parameter.
        if (null != mYiJiaUri) {
            url = mYiJiaUri.build();
        }

        titleProtocol = mProtocolTitle.build();
        // Creates the fragment through the activity's FragmentFactory, so any custom factory set
        // there is used, then hands it this builder's Bundle as arguments.
        Fragment fragment = frame.getSupportFragmentManager().getFragmentFactory().instantiate(frame.getClassLoader(), SoonWebContentFragment.class.getName());
        fragment.setArguments(getSoonWebBundle());
        return fragment;
    }

    /**
     * 网页分享不显示
     */
    public SoonWebBuilder hiddenShare() {
        mProtocolTitle.hiddenShare();
        return this;
    }

    /**
     * 打开网页不显示关闭按钮
     */
    public SoonWebBuilder hideClose() {
        mProtocolTitle.hideClose();
        return this;
    }

    /**
     * 隐藏标题栏
     */
    public SoonWebBuilder hideTitleBar() {
        mProtocolTitle.hideTitleBar();
        return this;
    }

    public boolean isUseReceivedTitle() {
        return useReceivedTitle;
    }

    /**
     * 跳转
     */
    public void jump() {
        if (null != mYiJiaUri) {
            url = mYiJiaUri.build();
        }

        titleProtocol = mProtocolTitle.build();
        // KEY_FRAGMENT carries the route path of the page fragment, and the Bundle from
        // getSoonWebBundle is merged into the router extras.
        final EasyRouter router = RouterWeb.web()
                .withString("KEY_FRAGMENT", getSoonWebPath())
                .withAll(getSoonWebBundle());
        if (extras > 0) {
            router.withInt("KEY_EXTRA", extras);
        }
        router.navigation();
    }

    /**
     * 跳转，有监听回调
     */
    public void jumpWithResult(Activity activity, OnActivityResultListener listener) {
        // Same preparation as jump; only the final navigation differs, passing the activity and
        // listener so the result comes back through OnActivityResultListener.
        if (null != mYiJiaUri) {
            url = mYiJiaUri.build();
        }

        titleProtocol = mProtocolTitle.build();
        final EasyRouter router = RouterWeb.web()
                .withString("KEY_FRAGMENT", getSoonWebPath())
                .withAll(getSoonWebBundle());
        if (extras > 0) {
            router.withInt("KEY_EXTRA", extras);
        }
        router.navigation(activity, listener);
    }

    public SoonWebBuilder refId(int refId) {
        mProtocolTitle.refId(refId);
        return this;
    }

    /**
     * 设置跳转附带的Bundle数据
     */
    public SoonWebBuilder setBundle(Bundle bundle) {
        // Stored as a reference and parceled with the builder; its entries are copied into each
        // Bundle made by getSoonWebBundle.
        mBundle = bundle;
        return this;
    }

    /**
     * 大于0时作为 KEY_EXTRA 传给路由
     */
    public SoonWebBuilder setExtras(int extras) {
        this.extras = extras;
        return this;
    }

    /**
     * commodityId
     */
    public SoonWebBuilder setGoodsId(int goodsId) {
        this.goodsId = goodsId;
        return this;
    }

    /**
     * 设置网页字体大小
     */
    public SoonWebBuilder setTextZoom(int textZoom) {
        this.textZoom = textZoom;
        return this;
    }

    /**
     * 用户是否使用网页传来的标题
     */
    public SoonWebBuilder setUseReceivedTitle(boolean use) {
        useReceivedTitle = use;
        return this;
    }

    /**
     * 自定义网页Fragment的路径，为空时使用 "/web/fragmentweb" 路径。
     */
    public SoonWebBuilder setWebPath(String path) {
        this.soonWebPath = path;
        return this;
    }

    /**
     * 设置分享的内容描述
     */
    public SoonWebBuilder shareContent(String content) {
        mProtocolTitle.shareContent(content);
        return this;
    }

    /**
     * 设置分享的图片链接
     */
    public SoonWebBuilder sharePicture(String url) {
        mProtocolTitle.sharePicture(url);
        return this;
    }

    /**
     * 设置分享的标题
     */
    public SoonWebBuilder shareTitle(String title) {
        mProtocolTitle.shareTitle(title);
        return this;
    }

    /**
     * 设置分享出去的url链接
     */
    public SoonWebBuilder shareUrl(String url) {
        mProtocolTitle.shareUrl(url);
        return this;
    }

    /**
     * 显示关闭按钮
     */
    public SoonWebBuilder showClose() {
        mProtocolTitle.showClose();
        return this;
    }

    /**
     * 使用半透明的弹窗方式打开网页
     */
    public void showDialog() {
        // Hands this builder as it stands to ActivityTransparentH5, which shows the page as a
        // translucent dialog.
        ActivityTransparentH5.addWebBuilder(this);
    }

    /**
     * 显示分享图标
     */
    public SoonWebBuilder showShare() {
        mProtocolTitle.showShare();
        return this;
    }

    /**
     * 要显示标题栏
     */
    public SoonWebBuilder showTitleBar() {
        mProtocolTitle.showTitleBar();
        return this;
    }

    /**
     * 设置来源标识
     */
    public SoonWebBuilder source(int source) {
        mProtocolTitle.source(source);
        return this;
    }

    /**
     * 设置网页跳转上方的标题文字
     */
    public SoonWebBuilder title(String title) {
        // Null or empty titles are ignored, so a title set earlier stays in place.
        if (StringUtils.isNotEmpty(title)) {
            mProtocolTitle.title(title);
        }
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the Parcel constructor. mYiJiaUri,
        // mProtocolTitle and extras are not written, so a parceled copy keeps only the url and
        // titleProtocol strings that were already built.
        dest.writeBundle(this.mBundle);
        dest.writeString(this.soonWebPath);
        dest.writeByte(this.useReceivedTitle ? (byte) 1 : (byte) 0);
        dest.writeString(this.url);
        dest.writeString(this.webContent);
        dest.writeString(this.titleProtocol);
        dest.writeInt(this.goodsId);
        dest.writeInt(this.textZoom);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. extras stays 0, and
     * mProtocolTitle gets a fresh instance from its field initializer.
     */
    protected SoonWebBuilder(Parcel in) {
        this.mBundle = in.readBundle();
        this.soonWebPath = in.readString();
        this.useReceivedTitle = in.readByte() != 0;
        this.url = in.readString();
        this.webContent = in.readString();
        this.titleProtocol = in.readString();
        this.goodsId = in.readInt();
        this.textZoom = in.readInt();
    }
}

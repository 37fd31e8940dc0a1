// Stand-in for the share/sign-in SDK (cn.sharesdk): a share/sign-in platform with no client app behind it.
// share() checks the params the way the platform needs them and reports on the main thread; the outcome of a valid
// share can be set for the run with the system property sharesdk.result (success, default | cancel | error).
// showUser() signs in the account set for the run with sharesdk.<platform name>.openid / .unionid / .nickname /
// .headimgurl; without an openid it reports an error.
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;

public abstract class Platform {

    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_WXMINIPROGRAM = 12;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final PlatformDb mDb = new PlatformDb();
    private PlatformActionListener mListener;

    public abstract String getName();

    public PlatformDb getDb() {
        return mDb;
    }

    public boolean isAuthValid() {
        return !TextUtils.isEmpty(mDb.getToken());
    }

    /**
     * removeCookie is ignored in this stub, which only clears the stored account; the SDK also
     * drops the platform's cookies when it is true.
     */
    public void removeAccount(boolean removeCookie) {
        mDb.clear();
    }

    /**
     * The body is empty here, so the flag has no effect; the SDK uses it to turn client single
     * sign-on off.
     */
    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    /**
     * account is ignored and no platform is asked: the user comes from system properties, unlike
     * the SDK, which fetches the user from the platform.
     */
    public void showUser(String account) {
        String prefix = "sharesdk." + getName() + ".";
        final String openid = System.getProperty(prefix + "openid");
        if (TextUtils.isEmpty(openid)) {
            report(ACTION_USER_INFOR, null, new Throwable("no account signed in on " + getName()));
            return;
        }
        String unionid = System.getProperty(prefix + "unionid", openid);
        HashMap<String, Object> res = new HashMap<>();
        res.put("openid", openid);
        res.put("unionid", unionid);
        res.put("nickname", System.getProperty(prefix + "nickname", ""));
        res.put("headimgurl", System.getProperty(prefix + "headimgurl", ""));
        // The unionid fills the token slot, so afterwards isAuthValid is true; the SDK stores the
        // platform's access token there instead.
        mDb.save(openid, unionid);
        report(ACTION_USER_INFOR, res, null);
    }

    public void share(ShareParams params) {
        String invalid = checkParams(params);
        if (invalid != null) {
            report(ACTION_SHARE, null, new Throwable(invalid));
            return;
        }
        String result = System.getProperty("sharesdk.result", "success");
        if ("cancel".equals(result)) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onCancel(Platform.this, ACTION_SHARE);
                    }
                }
            });
        } else if ("error".equals(result)) {
            report(ACTION_SHARE, null, new Throwable("share failed on " + getName()));
        } else {
            report(ACTION_SHARE, new HashMap<String, Object>(), null);
        }
    }

    private String checkParams(ShareParams sp) {
        if (sp == null) {
            return "no share params";
        }
        switch (sp.getShareType()) {
            case SHARE_TEXT:
                return TextUtils.isEmpty(sp.getText()) ? "text share without text" : null;
            case SHARE_IMAGE:
                return TextUtils.isEmpty(sp.getImageUrl()) && sp.getImageData() == null ? "image share without image" : null;
            case SHARE_WEBPAGE:
                return TextUtils.isEmpty(sp.getUrl()) ? "web page share without url" : null;
            case SHARE_WXMINIPROGRAM:
                return TextUtils.isEmpty(sp.getWxUserName()) || TextUtils.isEmpty(sp.getWxPath()) ? "mini program without user name or path" : null;
            default:
                return "unknown share type " + sp.getShareType();
        }
    }

    private void report(final int action, final HashMap<String, Object> res, final Throwable error) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener == null) {
                    return;
                }
                if (error != null) {
                    mListener.onError(Platform.this, action, error);
                } else {
                    mListener.onComplete(Platform.this, action, res);
                }
            }
        });
    }

    public static class ShareParams {
        private String text;
        private String title;
        private String url;
        private String imageUrl;
        private Bitmap imageData;
        private int shareType;
        private int wxMiniProgramType;
        private String wxPath;
        private String wxUserName;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public Bitmap getImageData() {
            return imageData;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }

        public int getShareType() {
            return shareType;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public int getWxMiniProgramType() {
            return wxMiniProgramType;
        }

        public void setWxMiniProgramType(int wxMiniProgramType) {
            this.wxMiniProgramType = wxMiniProgramType;
        }

        public String getWxPath() {
            return wxPath;
        }

        public void setWxPath(String wxPath) {
            this.wxPath = wxPath;
        }

        public String getWxUserName() {
            return wxUserName;
        }

        public void setWxUserName(String wxUserName) {
            this.wxUserName = wxUserName;
        }
    }
}

/*
 * Bridges step counts into a web page. startH5StepGame keeps the WebView softly, together with the
 * name of a page function, registers this object with StepEventDelegate and starts a data sync
 * whose result is reported to the page. While a page is attached, each onStepChange call runs that
 * function with the step count. overH5StepGame unregisters, runs a final sync through the shared
 * StepDataNetFeedSync, clears the page references and drops the singleton, so the next getInstace
 * builds a new object.
 */
package com.solnovio.service.oldView.oldhtml5;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dorvilin.base.utils.ToastUtils;
import com.solnovio.service.http.old.NetWorkCallback;
import com.solnovio.service.oldBean.BaseDataBean;
import com.solnovio.service.oldservice.step.StepDataNetFeedSync;
import com.solnovio.service.oldservice.step.StepEventDelegate;
import com.solnovio.service.oldutils.JsonUtil;
import com.tencent.smtt.sdk.WebView;

import java.lang.ref.SoftReference;

public class H5StepGameImpl implements IStepChange {
    private final String TAG = "jianxi_H5StepGameImpl";
    /**
     * Created lazily by getInstace and set back to null by overH5StepGame.
     */
    private static H5StepGameImpl mH5StepGameImpl;
    /**
     * Soft reference so this singleton does not keep the page view alive; every use checks for
     * null.
     */
    private SoftReference<WebView> webViewSoftReference;
    private final Context mContext;
    private final StepEventDelegate mStepEventDelegate;
    private StepDataNetFeedSync mStepDataNetFeedSync;
    private String mMethodName;


    /**
     * Double-checked creation; the Context from the first call is kept for the singleton's life,
     * and later arguments are ignored.
     */
    public static H5StepGameImpl getInstace(Context context) {
        if (mH5StepGameImpl == null) {
            synchronized (H5StepGameImpl.class) {
                if (mH5StepGameImpl == null) {
                    mH5StepGameImpl = new H5StepGameImpl(context);
                }
            }
        }
        return mH5StepGameImpl;
    }

    private H5StepGameImpl(Context context) {
        this.mContext = context;
        mStepEventDelegate = new StepEventDelegate(context);
        mStepDataNetFeedSync = new StepDataNetFeedSync(this.mContext);
    }

    /**
     * 当步数变化时候的回调接口
     */
    @Override
    public void onStepChange(int steps, long time) {
        // Reading the field once into a local keeps the check and the use consistent if
        // overH5StepGame clears it in between.
        SoftReference<WebView> ref = webViewSoftReference;
        WebView attachedView = ref != null ? ref.get() : null;
        if (attachedView != null
                && !TextUtils.isEmpty(mMethodName)) {
            Log.i(TAG, "传入 js 步数:" + steps);
            // Example: method name "onSteps" and 1200 steps run "javascript:onSteps(1200)" in the
            // page.
            attachedView.loadUrl("javascript:" + mMethodName + "(" + steps + ")");
        }
    }


    public void overH5StepGame() {
        mStepEventDelegate.unRegistStepChangeListener(this);
        mStepDataNetFeedSync.startCheckAndFeed(mStepEventDelegate, false);
        webViewSoftReference = null;
        mMethodName = null;
        mH5StepGameImpl = null;
    }

    public void startH5StepGame(final WebView webView, final String methodName) {
        webViewSoftReference = new SoftReference<WebView>(webView);
        mMethodName = methodName;
        mStepEventDelegate.registStepChangeListener(this);
        // A separate sync object carries this callback, so the page notification applies only to
        // this sync; sync2KFData and overH5StepGame use the field's instance.
        StepDataNetFeedSync stepDataNetFeedSync = new StepDataNetFeedSync(mContext);
        stepDataNetFeedSync.setSyncCallback(new NetWorkCallback() {
            @Override
            public void onStart(String tag) {

            }

            @Override
            public void onLoading(float progress, String tag) {

            }

            @Override
            public void onFailure(String error, String tag) {
                ToastUtils.get().shortToast("数据同步失败，请重新尝试");
            }

            @Override
            public void onSuccess(String s, String tag) {
                // A null body shows nothing at all.
                if (s != null) {
                    BaseDataBean<Object> objectBaseDataBean = JsonUtil.parseDataObject(s, Object.class);
                    // A parsed code of 100 counts as success and calls WalkNumberSyncFinished on
                    // the page's nativeapi object; any other result shows the server message if
                    // there is one, else a generic failure toast.
                    if (objectBaseDataBean != null && objectBaseDataBean.code == 100) {
                        SoftReference<WebView> ref = webViewSoftReference;
                        WebView attachedView = ref != null ? ref.get() : null;
                        if (attachedView != null) {
                            attachedView.loadUrl("javascript:nativeapi.WalkNumberSyncFinished()");
                        }
                    } else {
                        if (objectBaseDataBean != null && !TextUtils.isEmpty(objectBaseDataBean.msg)) {
                            ToastUtils.get().shortToast(objectBaseDataBean.msg);
                        } else {
                            ToastUtils.get().shortToast("数据同步失败，请重新尝试");
                        }
                    }
                }
            }

            @Override
            public void onCancelled(String tag) {

            }
        });
        stepDataNetFeedSync.startCheckAndFeed(mStepEventDelegate, false);
    }

    /**
     * Runs a sync through the shared instance without unregistering or touching the page.
     */
    public void sync2KFData() {
        mStepDataNetFeedSync.startCheckAndFeed(mStepEventDelegate, false);
    }
}

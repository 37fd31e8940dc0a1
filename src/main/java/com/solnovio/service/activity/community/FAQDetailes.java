/*
 * Screen that shows one FAQ entry in a web view, with a share button. onCreate reads the FAQ id
 * from the intent, inflates the layout, attaches the click listeners and requests the detail
 * through UserDataHelper, with this activity as the NetWorkCallback. A successful response (code
 * 100) stores the FAQDetailBean and loads a URL built from the API server URL and the id. Sharing
 * uses that bean, so a share tap before the response arrives does nothing. The web view's resume,
 * pause and destroy calls follow the activity lifecycle.
 */
package com.solnovio.service.activity.community;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.BaseApp;
import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.router.RouterHome;
import com.gyf.immersionbar.ImmersionBar;
import com.solnovio.plank.http.url.TestUrlHelper;
import com.solnovio.plank.router.service.IShareService;
import com.solnovio.service.R;
import com.solnovio.service.constant.ShareConstant;
import com.solnovio.service.http.old.NetRequestHelper;
import com.solnovio.service.http.old.NetWorkCallback;
import com.solnovio.service.http.old.UserDataHelper;
import com.solnovio.service.oldBean.BaseDataBean;
import com.solnovio.service.oldBean.FAQDetailBean;
import com.solnovio.service.oldView.oldhtml5.HTML5SoonWebView;
import com.solnovio.service.oldbase.BaseHomeActivity;
import com.solnovio.service.oldutils.JsonUtil;
import com.solnovio.service.oldutils.ServiceUtils;

/**
 * 描述：问答详情
 */
@Route(path = "/service/activity_faq_detailes")
public class FAQDetailes extends BaseHomeActivity implements NetWorkCallback, View.OnClickListener {
    public static final String FAQ_ID_KEY = "faq_id_key";
    private View iv_back;
    private HTML5SoonWebView wv;
    private ImageView iv_share;
    private TextView tv_title_text;
    private int mFAQId;
    private FAQDetailBean mFAQDetailBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The order matters: getData sets mFAQId before requstData uses it, and initView finds the
        // views before initEvent attaches listeners to them.
        getData();
        initView();
        initEvent();
        requstData();
    }

    private void getData() {
        // A missing extra gives -1, and that id is still sent in the request.
        mFAQId = getIntent().getIntExtra(FAQ_ID_KEY, -1);
    }

    private void requstData() {
        NetRequestHelper netRequestHelper = new NetRequestHelper(this, this);
        UserDataHelper userDataHelper = new UserDataHelper(this);
        // isShowProgressDialog(true) is called on the helper and its return value is passed as the
        // request helper, so a progress dialog is requested for this call.
        userDataHelper.getFAQDetail(netRequestHelper.isShowProgressDialog(true), mFAQId);
    }

    private void initEvent() {
        iv_back.setOnClickListener(this);
        iv_share.setOnClickListener(this);
    }

    private void initView() {
        setContentView(R.layout.service_faq_details);
        View vState = findViewById(R.id.view_empty);
        // The status-bar spacer is only set up when the base activity supplies an ImmersionBar.
        if (getImmersinBar() != null) {
            ImmersionBar immersionBar = getImmersinBar();
            immersionBar.statusBarView(vState);
            immersionBar.init();
        }
        iv_back = findViewById(R.id.iv_back);
        iv_share = findViewById(R.id.iv_share);
        tv_title_text = findViewById(R.id.tv_title_text);
        wv = findViewById(R.id.wv);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.iv_share) {
            // The bean is null until a successful response arrives, so a share tap before then is
            // ignored.
            if (mFAQDetailBean == null) {
                return;
            }
            IShareService shareService = RouterHome.getShareService();
            if (shareService == null) {
                return;
            }
            shareService.setSharePic(mFAQDetailBean.sharePicture)
                    .setShareText(mFAQDetailBean.shareDesc)
                    .setShareTitle(mFAQDetailBean.shareTitle)
                    .setShareUrl(mFAQDetailBean.shareUrl)
                    .setLinliSource(mFAQId, ShareConstant.ShareSource.FAQ.getSource())
                    .show(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        wv.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        wv.onPause();
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before super.onDestroy runs.
        wv.destroy();
        super.onDestroy();
    }

    @Override
    public void onSuccess(String result, String tag) {
        BaseDataBean obj = JsonUtil.parseDataObject(result, FAQDetailBean.class);
        // Only code 100 counts as success. Any other parsed response shows the server's msg, and a
        // failed parse (null) shows a generic toast.
        if (obj != null && obj.code == 100) {
            mFAQDetailBean = (FAQDetailBean) obj.data;
            inflateData();
        } else if (obj != null) {
            ToastUtils.get().shortToast(obj.msg);
        } else {
            ToastUtils.get().shortToast("出了点小问题-_-。sorry！");
        }
    }

    private void inflateData() {
        if (mFAQDetailBean != null) {
            tv_title_text.setText("常见问题解答");
            // The server-supplied shareUrl is replaced. %s formats the int id, so id 7 gives the
            // query faqId=7. The same URL is then both loaded here and used for sharing.
            mFAQDetailBean.shareUrl = String.format("%sapp/faq/detail.htm?faqId=%s", TestUrlHelper.getApiUrl().getApiServerUrl(), mFAQId);
            wv.loadUrl(mFAQDetailBean.shareUrl);
        }
    }

    @Override
    public void onStart(String tag) {

    }

    @Override
    public void onLoading(float progress, String tag) {

    }

    @Override
    public void onCancelled(String tag) {

    }

    @Override
    public void onFailure(String error, String tag) {
        // Every network failure shows the same generic error, whatever the error text or tag.
        ServiceUtils.errorNetMes();
    }

    /**
     * Starting from the application context rather than an activity is why FLAG_ACTIVITY_NEW_TASK
     * is needed, because Android requires a new task for such starts.
     */
    public static void goFAQDetail(int faqId) {
        BaseApp.getApp().startActivity(
                new Intent(BaseApp.getApp(), FAQDetailes.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(FAQ_ID_KEY, faqId)
        );
    }
}

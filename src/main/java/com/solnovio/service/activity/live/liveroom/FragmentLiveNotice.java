/*
 * Shows a preview page for a scheduled live identified by mLiveId. On first display it shows a
 * loading indicator and starts two independent requests. One only stores share data. The other
 * fills in the title, scheduled time, cover, avatar, nickname and an embedded web-content
 * fragment. The indicator is dismissed only in the second request's onFinish, without waiting for
 * the share request. Both the title-bar button and the bottom share row lead to onShare.
 */
package com.solnovio.service.activity.live.liveroom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.base.utils.ToolUtils;
import com.dorvilin.router.RouterHome;
import com.dorvilin.router.RouterWeb;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.utils.GlideLoader;
import com.solnovio.plank.bean.LiveShareBean;
import com.solnovio.plank.common.FragmentCommon;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.router.service.IWebService;
import com.solnovio.service.R;
import com.solnovio.service.R2;
import com.solnovio.service.activity.live.publisher.LiveApiCup;
import com.solnovio.service.oldBean.LiveInitBean;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * @Description : 直播预告
 */
@Route(path = "/service/live/viewer/notice")
public class FragmentLiveNotice extends FragmentCommon {

    /**
     * Filled in by FragmentLiveNotice$$ARouter$$Autowired from the "liveId" argument. Both
     * requests are keyed on it.
     */
    @Autowired(name = "liveId")
    String mLiveId;

    @BindView(R2.id.iv_live_viewer_notice_pic)
    ImageView mIvLiveViewerNoticePic;
    @BindView(R2.id.iv_live_viewer_notice_avatar)
    CircleImageView mCivAvatar;
    @BindView(R2.id.tv_live_viewer_notice_nickname)
    TextView mTvViewerNoticeNickName;
    @BindView(R2.id.tv_live_notice_title)
    TextView mTvLiveNoticeTitle;
    @BindView(R2.id.tv_live_notice_time)
    TextView mTvLiveNoticeTime;

    /**
     * Stays null until getLiveShareData succeeds.
     */
    private LiveShareBean mLiveShareBean;

    @Override
    protected int getRootViewResID() {
        return R.layout.service_fragment_live_viewer_notice;
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        // Places the share icon at the right end of the title-bar text view.
        mTvRight.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(
                R.drawable.service_live_notice_top_share), null);
        ViewTools.VISIBLE(mTvRight);
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShare();
            }
        });
        // The indicator is shown before both requests start. Only requestLiveNotice's onFinish
        // dismisses it.
        showLoading();
        getLiveShareData();
        requestLiveNotice();
    }

    @OnClick(R2.id.ll_bottom_share)
    void onShare() {
        // When no share service is available the tap does nothing. When one is available, a toast
        // reports that sharing is not possible right now.
        if (RouterHome.getShareService() == null) {
            return;
        }
        ToastUtils.get().shortToast("sorry...暂时不能分享，请稍后再试！");
    }

    private void getLiveShareData() {

        // Errors are not shown to the user. If the request fails, mLiveShareBean keeps its
        // previous value.
        LiveApiCup.get().requestLiveShareData(getLifecycle(), mLiveId, new OnLoadListener<LiveShareBean>() {
            @Override
            public boolean showToastError() {
                return false;
            }

            @Override
            public void onSuccess(LiveShareBean data) {
                mLiveShareBean = data;
            }
        });
    }


    private void requestLiveNotice() {
        LiveApiCup.get().requestLiveInfo(getLifecycle(), mLiveId, -1, new OnLoadListener<LiveInitBean>() {
            @Override
            public void onSuccess(LiveInitBean data) {
                // Views are updated only when the response is non-null and ToolUtils.isNotFinish
                // accepts the activity.
                if (data != null && ToolUtils.isNotFinish(activity())) {
                    ViewTools.setText(mTvLiveNoticeTitle, data.title);
                    // The service_live_notice_time string is used as a format pattern, with
                    // heraldTime as its single argument.
                    ViewTools.setText(mTvLiveNoticeTime, String.format(getResources().
                            getString(R.string.service_live_notice_time), data.heraldTime));
                    GlideLoader.into(mIvLiveViewerNoticePic, data.getConverPic());
                    // index_image_moren is used as both the placeholder and the error image for
                    // the avatar.
                    GlideLoader.into(mCivAvatar, data.headpic, R.drawable.index_image_moren, R.drawable
                            .index_image_moren);

                    // Web content is optional. If the service or its fragment is null, the content
                    // container stays empty while the other fields are still filled.
                    IWebService mWebService= RouterWeb.getWebService();
                    if (mWebService != null){
                        Fragment mWebFragment= mWebService.content(data.getContent()).hideTitleBar().setTextZoom(300).
                                getWebFragment(activity());
                        if (mWebFragment != null){
                            // Uses replace rather than add, so a later response swaps the fragment
                            // in wb_live_viewer_notice_content instead of stacking a second one.
                            FragmentTransaction mtransaction=getChildFragmentManager().beginTransaction();
                            mtransaction.replace(R.id.wb_live_viewer_notice_content, mWebFragment);
                            mtransaction.commit();

                        }
                    }

                    ViewTools.setText(mTvViewerNoticeNickName, data.nickname);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // This matches the showLoading call in onFirstUserVisible.
                dismissLoading();
            }
        });
    }

    @Override
    public String bindTitleBarText() {
        return "直播预告";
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

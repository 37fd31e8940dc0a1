/*
 * A notice banner showing one line of text with a close button; it starts hidden and appears only
 * when there is content. A page calls its observe method with its own page code, and each time the
 * login state turns true, refreshNotice fetches that page's notice through MainViewModel.
 * setOrgNotice prefers the fetched notice, falls back to the local notice given to setOtherNotice,
 * and otherwise hides the banner. Clicking the text routes by content type and logs an event.
 * Closing hides the banner and cancels a fetched notice.
 */
package com.solnovio.plank.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.Dimens;
import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.router.RouterCommune;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.router.RouterPrivilege;
import com.dorvilin.router.RouterService;
import com.dorvilin.router.RouterUserCenter;
import com.dorvilin.router.RouterWeb;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.span.SpanSetting;
import com.dorvilin.ui.span.SpanTextUtils;
import com.frame.analysis.Analy;
import com.solnovio.plank.R;
import com.solnovio.plank.bean.OrgNoticeBean;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.model.MainViewModel;
import com.solnovio.plank.router.service.ITransferService;
import com.solnovio.plank.router.service.IWebService;

public class NoticeView extends RelativeLayout {
    /**
     * Obtained lazily in observe. Until an observe method runs it is null, so refreshNotice
     * fetches nothing and closing sends no cancel.
     */
    private MainViewModel mMainViewModel;
    /**
     * Page codes passed as recordId to MainViewModel.getOrgNotice; each page's observe and refresh
     * pair uses its own code.
     */
    public static final int NOTICE_HOME = 2;
    public static final int NOTICE_COMMUNE = 3;
    public static final int NOTICE_DISCOVER = 4;
    public static final int NOTICE_STEWARD = 5;
    public static final int NOTICE_MINE = 6;
    private ImageView mImageView;
    private MarqueeText mTextView;
    /**
     * Notice fetched from the server; set to null on logout or on a fetch error.
     */
    private OrgNoticeBean mOrgNoticeBean;
    /**
     * Local notice built by setOtherNotice; it is shown only while the fetched notice has no
     * content.
     */
    private OrgNoticeBean mOtherNoticeBean;
    /**
     * Wrapper around the caller's listener, reattached whenever the local notice is the one
     * displayed.
     */
    private View.OnClickListener mOtherNoticeClick;

    public NoticeView(Context context) {
        this(context, null);
    }

    public NoticeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoticeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.parseColor("#FFF5E2D4"));
        // The image must be added first, because addTextView places the text START_OF the image's
        // id.
        addCloseImg();
        addTextView();
        // Hidden until setOrgNotice finds content to show.
        ViewTools.GONE(this);
    }

    private void addCloseImg() {
        if (mImageView == null) {
            mImageView = new ImageView(getContext());
            // A fixed id is needed because the text view's START_OF rule refers to it.
            mImageView.setId(R.id.plank_notice_img);
            RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(Dimens.setMm(18).toIntPx(), Dimens.setMm(18).toIntPx());
            imgParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            imgParams.addRule(RelativeLayout.CENTER_VERTICAL);
            imgParams.rightMargin = Dimens.setMm(20).toIntPx();
            mImageView.setLayoutParams(imgParams);
            mImageView.setBackgroundResource(R.drawable.plank_marquee_cloes);
            addView(mImageView);
        }
        // Closing hides the whole banner. The cancel goes only to a fetched notice, so closing a
        // local notice never calls cancleOrgNotice.
        mImageView.setOnClickListener(v -> {
            setVisibility(GONE);
            if (mOrgNoticeBean != null && mMainViewModel != null) {
                mMainViewModel.cancleOrgNotice(mOrgNoticeBean);
            }
        });
    }

    private void addTextView() {
        if (mTextView == null) {
            mTextView = new MarqueeText(getContext());
            RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            imgParams.addRule(CENTER_VERTICAL);
            // The text fills the space to the left of the close button.
            imgParams.addRule(RelativeLayout.START_OF, mImageView.getId());
            mTextView.setLayoutParams(imgParams);
            mTextView.setPadding(UIUtils.dip2px(18), 0, UIUtils.dip2px(5), 0);
            mTextView.setSingleLine();
            mTextView.setTextColor(Color.parseColor("#FFF87E22"));
            mTextView.setBackgroundColor(Color.parseColor("#FFF5E2D4"));
            mTextView.setTextSize(12);
            addView(mTextView);
        }
    }

    /**
     * The observer is tied to activityFrame's lifecycle. A false emission leaves the current
     * notice unchanged; only true triggers a fetch. With no user info service, nothing is
     * observed.
     */
    private void observe(int recordId, ActivityFrame activityFrame) {
        if (mMainViewModel == null) {
            mMainViewModel = ViewModelProviders.of(activityFrame).get(MainViewModel.class);
        }
        if (RouterLogin.getUserInfoService() != null) {
            RouterLogin.getUserInfoService().getLoginState().observe(activityFrame, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean aBoolean) {
                    if (aBoolean) {
                        refreshNotice(recordId);
                    }
                }
            });
        }
    }

    /**
     * 刷新通知栏
     */
    private void refreshNotice(int recordId) {
        // When logged out, the fetched notice is dropped, so setOrgNotice falls back to the local
        // notice or hides the banner.
        if (RouterLogin.getUserInfoService() == null || !RouterLogin.getUserInfoService().isLogin()) {
            mOrgNoticeBean = null;
            setOrgNotice();
            return;
        }
        // Without a view model nothing is fetched, and the banner keeps its current state.
        if (mMainViewModel != null) {
            mMainViewModel.getOrgNotice(recordId, new OnLoadListener<OrgNoticeBean>() {
                @Override
                public void onSuccess(OrgNoticeBean bean) {
                    mOrgNoticeBean = bean;
                    setOrgNotice();
                }

                @Override
                public void onError(int code, String desc) {
                    super.onError(code, desc);
                    // An error clears the fetched notice rather than keeping the previous one on
                    // screen.
                    mOrgNoticeBean = null;
                    setOrgNotice();
                }

                @Override
                public boolean showToastError() {
                    return false;
                }
            });
        }
    }

    /**
     * 通知栏
     */
    private void setOrgNotice() {
        // Fallback when there is no text view; the constructor always creates one, so this branch
        // is normally not reached.
        if (mTextView == null) {
            ViewTools.GONE(this);
            return;
        }
        // Priority order: a fetched notice with content wins, then the local notice. For example,
        // a fetched notice with empty content and no local notice hides the banner.
        if (mOrgNoticeBean != null && StringUtils.isNotEmpty(mOrgNoticeBean.getNoticeContent())) {
            ViewTools.VISIBLE(this);
            setOrgNoticeText(mOrgNoticeBean.getNoticeContent());
            // Each notice sets its click here; the other notice's click comes from setOtherNotice.
            mTextView.setOnClickListener(v -> setOrgNoticeClick());
        } else if (mOtherNoticeBean != null && StringUtils.isNotEmpty(mOtherNoticeBean.getNoticeContent())) {
            ViewTools.VISIBLE(NoticeView.this);
            setOrgNoticeText(mOtherNoticeBean.getNoticeContent());
            // Reuses the wrapper from setOtherNotice, because the branch above replaces the text's
            // listener with one of its own.
            mTextView.setOnClickListener(mOtherNoticeClick);
        } else {
            ViewTools.GONE(this);
        }
    }

    /**
     * 通知栏点击事件
     */
    private void setOrgNoticeClick() {
        // With no content type nothing happens, and no analytics event is logged.
        if (mOrgNoticeBean == null || StringUtils.isEmpty(mOrgNoticeBean.getNoticeContType())) {
            return;
        }
        // Read before the switch so it can be used in the event logged after it.
        String orgNoticeContent = mOrgNoticeBean.getNoticeContent();
        switch (mOrgNoticeBean.getNoticeContType()) {
            case "0":  //0:待跳转,根据href跳转
                // msgType "2" opens the notice url and "3" opens the mineOwerCertification route.
                // Any other msgType does nothing but still logs the event.
                if (StringUtils.isEqualsIgnoreCase(mOrgNoticeBean.getMsgType(), "2")) {
                    IWebService iWebService = RouterWeb.getWebService();
                    if (iWebService == null) {
                        // Returning here, instead of breaking, also skips the analytics event; the
                        // same holds for the returns in case "2".
                        return;
                    }
                    iWebService.url(mOrgNoticeBean.getUrl()).jump();
                } else if (StringUtils.isEqualsIgnoreCase(mOrgNoticeBean.getMsgType(), "3")) {
                    RouterUserCenter.mineOwerCertification().navigation();
                }
                break;
            case "1":  //1:推送（新闻、文章、帖子）
                if (StringUtils.isNotEmpty(mOrgNoticeBean.getTargetId())) {
                    ITransferService mTransferService = RouterService.getTransferService();
                    if (mTransferService != null) {
                        // The call is made only when targetId is non-empty, but it passes the
                        // notice id, converted by NumberUtils.toInt.
                        mTransferService.jumpWebViewHaveShare(NumberUtils.toInt(mOrgNoticeBean.getNoticeId()), 1);
                    }
                }
                break;
            case "2":  //2:网页
                IWebService iWebService = RouterWeb.getWebService();
                if (iWebService == null) {
                    return;
                }
                // For this type, targetId holds the address handed to url().
                if (StringUtils.isEmpty(mOrgNoticeBean.getTargetId())) {
                    return;
                }
                iWebService.url(mOrgNoticeBean.getTargetId()).jump();
                break;
            case "3":  //3:话题
                if (StringUtils.isNotEmpty(mOrgNoticeBean.getTargetId())) {
                    RouterService.jumpTopicEventHome(mOrgNoticeBean.getTargetId()).navigation();
                }
                break;
            case "4":  //4:商品
                // targetId must parse as a decimal int; empty or non-numeric text opens nothing.
                try {
                    // Example: targetId "123" opens goods 123 with the notice url. With "abc" the
                    // exception is swallowed and the event below is still logged.
                    RouterCommune.getCommuneInfoService().jumpGoodsDetails(mOrgNoticeBean.getUrl(), Integer.parseInt(mOrgNoticeBean.getTargetId()));
                } catch (NumberFormatException ignored) {
                    // no goods page for this id
                }
                break;
            case "5":  //5:套餐
                // The combo route receives targetId as it is.
                RouterPrivilege.getPrivilegeBuilder().combo(mOrgNoticeBean.getTargetId()).jumpCombo();
                break;
            default:
                break;
        }
        // Logged for every type that reaches the end, including unknown types through default and
        // msgType values other than "2" or "3".
        Analy.get().createEvent("housekeeper_socialmsg_click", orgNoticeContent)
                .put("housekeeper_socialmsgname", orgNoticeContent)
                .put("housekeeper_socialmsgID", mOrgNoticeBean.getNoticeId())
                .over();
    }

    /**
     * 设置通知内容
     */
    private void setOrgNoticeText(String text) {
        //长度
        float textLen = mTextView.getPaint().measureText(text);
        //屏幕宽度
        float textMeasureLen = UIUtils.screenWidth() - Dimens.setMm(37).toIntPx();
        //判断是否需要跑马灯
        if (textLen > textMeasureLen) {
            // Example: if the available width works out to 980px, text measuring 1000px scrolls as
            // a marquee and text measuring 900px does not.
            mTextView.requestFocus();
            mTextView.requestFocusFromTouch();
            mTextView.setFocusableInTouchMode(true);
            mTextView.setFocusable(true);
            // MarqueeText already reports itself as focused and selected; the requests here give
            // it real focus as well.
            mTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            //无限循环
            mTextView.setMarqueeRepeatLimit(-1);
        } else {
            // Text that fits uses START ellipsizing instead of the marquee.
            mTextView.setEllipsize(TextUtils.TruncateAt.START);
        }
        // Two spans are set: one built with the plank_laba picture, then the text itself in the
        // banner's text colour.
        SpanSetting pin = new SpanSetting().setPic(R.drawable.plank_laba).setCharSequence(text);
        SpanSetting txt = new SpanSetting().setCharSequence(text).setColor(Color.parseColor("#FFF87E22"));
        SpanTextUtils.setText(mTextView, pin, txt);
    }

    /**
     * Home页面使用
     */
    public void homeObserve(ActivityFrame activityFrame) {
        // Each call adds another login-state observer for this page code.
        observe(NOTICE_HOME, activityFrame);
    }

    /**
     * Refresh fetches at once when logged in, but only after an observe call has set the view
     * model. Before that, only the logged-out path changes the banner.
     */
    public void homeRefresh() {
        refreshNotice(NOTICE_HOME);
    }

    /**
     * Commune页面使用
     */
    public void communeObserve(ActivityFrame activityFrame) {
        observe(NOTICE_COMMUNE, activityFrame);
    }

    public void communeRefresh() {
        refreshNotice(NOTICE_COMMUNE);
    }

    /**
     * Discover页面使用
     */
    public void discoverObserve(ActivityFrame activityFrame) {
        observe(NOTICE_DISCOVER, activityFrame);
    }

    public void discoverRefresh() {
        refreshNotice(NOTICE_DISCOVER);
    }

    /**
     * Steward页面使用
     */
    public void stewardObserve(ActivityFrame activityFrame) {
        observe(NOTICE_STEWARD, activityFrame);
    }

    public void stewardRefresh() {
        refreshNotice(NOTICE_STEWARD);
    }

    /**
     * Mine页面使用
     */
    public void mineObserve(ActivityFrame activityFrame) {
        observe(NOTICE_MINE, activityFrame);
    }

    public void mineRefresh() {
        refreshNotice(NOTICE_MINE);
    }

    /**
     * 设置直接显示通知内容，不刷新
     */
    public void setOtherNotice(String noticeContent, View.OnClickListener clickListener) {
        // An empty string removes the local notice instead of showing empty text.
        if (StringUtils.isNotEmpty(noticeContent)) {
            mOtherNoticeBean = new OrgNoticeBean();
            mOtherNoticeBean.setNoticeContent(noticeContent);
            // The wrapper tolerates a null listener; the text stays clickable but the click does
            // nothing.
            mOtherNoticeClick = v -> {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            };
            // If a fetched notice has content, setOrgNotice replaces this listener straight away.
            mTextView.setOnClickListener(mOtherNoticeClick);
        } else {
            mOtherNoticeBean = null;
        }
        // Redraws at once from the current state, without fetching.
        setOrgNotice();
    }
}

/*
 * Turns post-row actions into dialogs, network requests and page jumps. The ActivityFrame is held
 * weakly, and checkActivity() gates most actions; several also proceed only when loginSign()
 * returns false and the network is up. Delete and report go through a two-button confirm dialog
 * before their POST. A successful delete ends in removeItemFromList, which forwards the position
 * to the delPostListener given at construction. A successful praise marks the bean and rebinds its
 * adapter row. showMorePop picks menu entries from isTop and canDelete. showShareLink routes to
 * four enter* hooks that do nothing here and are meant to be overridden.
 */
package com.solnovio.service.fragment.community.linli.post;

import android.text.TextUtils;
import android.view.View;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.frame.dialog.DialogBottomSelect;
import com.dorvilin.base.utils.NetUtils;
import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.base.utils.ToolUtils;
import com.dorvilin.router.RouterHome;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.frame.mob.share.ShareInfo;
import com.frame.mob.share.interfaces.IShareListener;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.SimpleModelLoadListener;
import com.solnovio.plank.http.SimpleStringLoadListener;
import com.solnovio.plank.http.SoonLifecyclePost;
import com.solnovio.plank.router.service.IShareService;
import com.solnovio.plank.video.SimpleVideoPlayer;
import com.solnovio.service.R;
import com.solnovio.service.activity.community.SendDongTaiActivity;
import com.solnovio.service.constant.Constant;
import com.solnovio.service.oldBean.DongTaiDetailsBean;
import com.solnovio.service.oldBean.DongTaiReplyBean;
import com.solnovio.service.oldBean.DongTaiVatarInfoBean;
import com.solnovio.service.oldBean.ReprintInfoBean;
import com.solnovio.service.oldBean.YiJiaSendBean;
import com.solnovio.common.worn.DoubleBtnDialogFragment;
import com.solnovio.service.oldutils.ServiceUtils;
import com.solnovio.service.router.InnerServiceRouter;

import java.lang.ref.WeakReference;

public class PostHelper implements PostCallBack
{
    /**
     * Shows a cancel/confirm dialog; only the confirm button sends the delete request with the
     * post id, and on success the position captured when the menu was opened goes to
     * removeItemFromList. The cancel callback does nothing.
     */
    private void doDeleteItem(final int position, final DongTaiDetailsBean dongTaiDetailsBean)
    {
        if (mActivity == null || !ToolUtils.isNotFinish(mActivity.get()))
            return;
        String title = "确认删除吗？";
        String leftBtn = "取消";
        String rightBtn = "确定";
        DoubleBtnDialogFragment.newInstance(mActivity.get()).setContent(title)
                .setLeftBtn(leftBtn).setRightBtn(rightBtn)
                .setmListener(new DoubleBtnDialogFragment.OnCommonDialogListener()
                {
                    @Override
                    public void pressLeftCallBack(View view)
                    {

                    }

                    @Override
                    public void pressRightCallBack(View view)
                    {
                        // The request is bound to the Activity through SoonLifecyclePost and shows
                        // a progress indicator while it runs.
                        SoonLifecyclePost.create(mActivity.get(), Constant.InformationUrl.DONGTAI_DELETE_URL).showProgress()
                                .putParams("postId", dongTaiDetailsBean.postId)
                                .setOnLoadListener(SimpleStringLoadListener.create(
                                        new OnLoadListener<String>()
                                        {
                                            @Override
                                            public void onSuccess(String result)
                                            {
                                                removeItemFromList(position);
                                            }
                                        }).showMsgContent()).start();
                    }
                })
                .show();
    }
    /**
     * Report flow: after confirmation it posts the post id and its author id, then toasts the
     * server's reply string. It does not check the Activity itself; its only caller, showMorePop,
     * has already passed checkActivity when the menu was built.
     */
    private void doJuBaoPost(DongTaiDetailsBean article) {
        String title = "确认举报吗？";
        String leftBtn = "取消";
        String rightBtn = "确定";
        DoubleBtnDialogFragment.newInstance(mActivity.get()).setContent(title)
                .setLeftBtn(leftBtn).setRightBtn(rightBtn)
                .setmListener(new DoubleBtnDialogFragment.OnCommonDialogListener() {
                    @Override
                    public void pressLeftCallBack(View view) {

                    }

                    @Override
                    public void pressRightCallBack(View view) {
                        SoonLifecyclePost.create(mActivity.get(), Constant.InformationUrl.DONGTAI_REPORT_COMMENT_URL).showProgress()
                                .putParams("postId",article.postId)
                                .putParams("postUserId",article.userId)
                                .setOnLoadListener(SimpleStringLoadListener.create(new OnLoadListener<String>() {
                                    @Override
                                    public void onSuccess(String result) {
                                        ToastUtils.get().shortToast(result);
                                    }
                                }).showMsgContent()).start();
                    }
                })
                .show();
    }

    /**
     * True only when a reference was given, the Activity has not been collected, and ToolUtils
     * reports it as not finishing.
     */
    public boolean checkActivity()
    {
        return mActivity != null && mActivity.get() != null && ToolUtils.isNotFinish(mActivity.get());
    }

    public void doNotice(DongTaiDetailsBean dongTaiDetailsBean)
    {
        if (!checkActivity())
            return;
        // The else binds to the network check, so a failed login check returns silently. Otherwise
        // the details page opens with the IS_COMMENT tag and a reply bean carrying only postId and
        // forumId.
        if (!RouterLogin.getUserSignService().loginSign())
            if (NetUtils.isNetConnected())
            {
                DongTaiReplyBean bean = new DongTaiReplyBean();
                bean.postId = dongTaiDetailsBean.postId;
                bean.forumId = dongTaiDetailsBean.forumId;
                InnerServiceRouter.jumpDongTaiDetails(bean.postId, bean, "IS_COMMENT");
            } else
                ToastUtils.get().shortToast(R.string.service_net_error);
    }

    public void doParise(final MultiTypeAdapter adapter, final int position, final DongTaiDetailsBean dongTaiDetailsBean)
    {
        if (!checkActivity())
            return;
        // Praise needs both loginSign() and nickHeadSign() to return false.
        if (!RouterLogin.getUserSignService().loginSign() && !RouterLogin.getUserSignService().nickHeadSign())
            if (NetUtils.isNetConnected())
            {
                // Skips posts with id 0, posts already praised (ispraise not 0) and posts whose
                // forumId is -1.
                if (dongTaiDetailsBean.postId == 0 || dongTaiDetailsBean == null || dongTaiDetailsBean.ispraise != 0 || dongTaiDetailsBean.forumId == -1)
                    return;
                SoonLifecyclePost.create(mActivity.get(), Constant.InformationUrl.DONGTAI_PRAISE_URL).showProgress()
                        .putParams("postId", dongTaiDetailsBean.postId)
                        .putParams("forumId", dongTaiDetailsBean.forumId)
                        .setOnLoadListener(SimpleModelLoadListener.create(DongTaiVatarInfoBean.class,
                                new OnLoadListener<DongTaiVatarInfoBean>()
                                {
                                    @Override
                                    public void onSuccess(DongTaiVatarInfoBean model)
                                    {
                                        ToastUtils.get().shortToast(model.msg);
                                        // The server message is always toasted, but the bean is
                                        // marked praised and its row rebound only when isHasPraise
                                        // is 1 and an adapter was passed.
                                        if (model.isHasPraise == 1 && adapter != null)
                                        {
                                            dongTaiDetailsBean.setPraise();
                                            adapter.changed(position, dongTaiDetailsBean);
                                        }
                                    }
                                }))
                        .start();
            } else
                ToastUtils.get().shortToast(R.string.service_net_error);
    }

    private boolean isShareDialogShow = false;

    /**
     * Needs no login, only a live Activity, the network and a non-zero post id. Any share silently
     * does nothing when RouterHome has no share service. Every branch limits sharing to the
     * WeChat-friend channel.
     */
    public void doShare(DongTaiDetailsBean dongTaiDetailsBean)
    {
        if(!checkActivity())
            return;
        if (NetUtils.isNetConnected())
        {
            // A post with no extra, or whose extra.refId is 0, shares its own picture, text, title
            // and url and returns here.
            if (dongTaiDetailsBean.postId != 0)
            {
                ReprintInfoBean extra = dongTaiDetailsBean.extra;
                if (extra == null || extra.refId == 0)
                {
                    IShareService shareService = RouterHome.getShareService();
                    if(shareService == null)
                        return;
                    shareService.setSharePic(dongTaiDetailsBean.sharePicture)
                            .setShareText(dongTaiDetailsBean.shareContent)
                            .setShareTitle(dongTaiDetailsBean.shareTitle)
                            .setShareUrl(dongTaiDetailsBean.shareUrl)
                            .setChannelWeChatFriend()
                            .setShareListener(shareListener)
                            .show(mActivity.get());
                    return;
                }
            }
            // Reached for a non-zero post id only when extra exists with a non-zero refId.
            // Example: refId 12 with empty content shares the extra's fields; with non-empty
            // content it shares the post's own fields.
            if (dongTaiDetailsBean.postId != 0)
                if (TextUtils.isEmpty(dongTaiDetailsBean.content))
                {
                    IShareService shareService = RouterHome.getShareService();
                    if(shareService == null)
                        return;
                    shareService.setSharePic(dongTaiDetailsBean.extra.sharePicture)
                            .setShareText(dongTaiDetailsBean.extra.shareContent)
                            .setShareTitle(dongTaiDetailsBean.extra.shareTitle)
                            .setShareUrl(dongTaiDetailsBean.extra.shareUrl)
                            .setChannelWeChatFriend()
                            .setShareListener(shareListener)
                            .show(mActivity.get());
                } else
                {
                    IShareService shareService = RouterHome.getShareService();
                    if(shareService == null)
                        return;
                    shareService.setSharePic(dongTaiDetailsBean.sharePicture)
                            .setShareText(dongTaiDetailsBean.shareContent)
                            .setShareTitle(dongTaiDetailsBean.shareTitle)
                            .setShareUrl(dongTaiDetailsBean.shareUrl)
                            .setChannelWeChatFriend()
                            .setShareListener(shareListener)
                            .show(mActivity.get());
                }
        } else
            ToastUtils.get().shortToast(R.string.service_net_error);
    }

    //用于重写
    public void enterTopic(DongTaiDetailsBean dongTaiDetailsBean)
    {
    }

    //用于重写
    public void enterNews(DongTaiDetailsBean dongTaiDetailsBean)
    {
    }

    //用于重写
    public void enterGame(DongTaiDetailsBean dongTaiDetailsBean)
    {
    }

    //用于重写
    public void enterGoods(DongTaiDetailsBean dongTaiDetailsBean)
    {
    }



    /**
     * When true, the more menu offers only share; set through setTop.
     */
    private boolean isTop;



    /**
     * Passed to every share dialog; of its callbacks only onCancel does anything, resetting
     * isShareDialogShow.
     */
    private IShareListener shareListener = new IShareListener()
    {
        @Override
        public void onStart()
        {

        }

        @Override
        public void onComplete(ShareInfo shareInfo)
        {

        }

        @Override
        public void onSuccess(ShareInfo shareInfo)
        {

        }

        @Override
        public void onError(ShareInfo shareInfo, Throwable throwable)
        {

        }

        @Override
        public void onCancel(ShareInfo shareInfo)
        {
            isShareDialogShow = false;
        }
    };

    @Override
    public void forwald(DongTaiDetailsBean dongTaiDetailsBean)
    {
        if(!checkActivity())
            return;
        // previousId is always the post being forwarded, whether or not it is itself a forward.
        YiJiaSendBean bean = new YiJiaSendBean();
        bean.previousId = dongTaiDetailsBean.postId;
        // For a post that is already a forward, the source stays the root post rather than the
        // intermediate one.
        if (dongTaiDetailsBean.srcPost != null)
            bean.srcPostBean = dongTaiDetailsBean.srcPost;
        else
            bean.srcPostBean = dongTaiDetailsBean;
        // Prefills the text only when flag is 2. Example: author "amy" with content "hi" gives
        // "//amy:hi"; any other flag leaves the content null.
        bean.content = dongTaiDetailsBean.flag == 2 ? String.format("//%s:%s", dongTaiDetailsBean.userName, dongTaiDetailsBean.content) : null;
        // An empty or null isShow leaves forcePrivate at its default; otherwise it is true only
        // for "1".
        if (!TextUtils.isEmpty(dongTaiDetailsBean.isShow))
            bean.forcePrivate = dongTaiDetailsBean.isShow.equals("1");
        SendDongTaiActivity.goSendDongTaiActivity4Forward(mActivity.get(), bean);
    }

    public static final int REPLY_USER_PAGE_TYPE = 1;//回复某用户,进入被回复用户的主页
    public static final int USER_PAGE_TYPE = 0;//回复某人主页
    public boolean isTop()
    {
        return isTop;
    }

    /**
     * The server has already confirmed the delete, so this only toasts success and hands the
     * position to delPostListener, which removes the row. With no listener, only the toast
     * appears.
     */
    @Override
    public void removeItemFromList(int position)
    {
        ToastUtils.get().shortToast("删除成功");
        if(delPostListener != null)
            delPostListener.onSuccess(position);
    }

    /**
     * Weak so the helper never keeps the Activity alive; checkActivity() reads it before most
     * actions.
     */
    private WeakReference<ActivityFrame> mActivity;
    /**
     * Starts at -1 until setCurrentUserId is called. toUserPage skips the jump only when the
     * post's userId equals this value.
     */
    private int mCurrentUserId = -1;

    /**
     * Receives the list position of a deleted post; may be null.
     */
    private OnLoadListener<Integer> delPostListener;

    public PostHelper(ActivityFrame activity, OnLoadListener<Integer> delPostListener)
    {
        mActivity = new WeakReference<>(activity);
        this.delPostListener = delPostListener;
    }

    /**
     * Share is always offered. Top posts get nothing else; otherwise the menu adds delete when
     * canDelete is true, and report when it is not. The adapter argument is not used.
     */
    @Override
    public void showMorePop(MultiTypeAdapter adapter, final int position, final DongTaiDetailsBean dongTaiDetailsBean)
    {
        if(!checkActivity())
            return;
        DialogBottomSelect.MenuItem delete = DialogBottomSelect.MenuItem.create(1, "删除")
                .setOnClickListener(menuItem -> {
                    // Login and network are checked again when the entry is tapped, not when the
                    // menu is built.
                    if (!RouterLogin.getUserSignService().loginSign())
                        if (NetUtils.isNetConnected())
                        {
                            doDeleteItem(position, dongTaiDetailsBean);
                        } else
                            ToastUtils.get().shortToast(R.string.service_net_error);
                });
        DialogBottomSelect.MenuItem share = DialogBottomSelect.MenuItem.create(2, "分享")
                .setOnClickListener(menuItem -> {
                    doShare(dongTaiDetailsBean);
                });
        DialogBottomSelect.MenuItem ju = DialogBottomSelect.MenuItem.create(2, "举报")
                .setOnClickListener(menuItem ->{
                    if (!RouterLogin.getUserSignService().loginSign())
                        if (NetUtils.isNetConnected()) {
                            doJuBaoPost(dongTaiDetailsBean);
                        } else
                            ToastUtils.get().shortToast(R.string.service_net_error);
                });
        // Any exception while building or showing the dialog is printed, and no menu appears.
        try {
            if (isTop()) {
                DialogBottomSelect.create(mActivity.get().getSupportFragmentManager())
                        .insert(share).show();
            } else if (dongTaiDetailsBean.canDelete) {
                DialogBottomSelect.create(mActivity.get().getSupportFragmentManager())
                        .insert(share).insert(delete).show();
            } else
                DialogBottomSelect.create(mActivity.get().getSupportFragmentManager())
                        .insert(share).insert(ju).show();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void showShareLink(DongTaiDetailsBean dongTaiDetailsBean) {
        if(!checkActivity() || RouterLogin.getUserSignService().loginSign())
            return;
        // The value from ServiceUtils.doGoShareWath picks the hook: 19 goes to enterTopic, 3 to
        // enterNews, 9 and 18 to enterGame, and 7 to enterGoods. Any other value does nothing.
        int concludeId = ServiceUtils.doGoShareWath(dongTaiDetailsBean);
        switch (concludeId) {
            //只处理下面的四种情况
            case 19:
                enterTopic(dongTaiDetailsBean);
                break;
            case 3:
                enterNews(dongTaiDetailsBean);
                break;
            case 9:
            case 18:
                enterGame(dongTaiDetailsBean);
                break;
            case 7:
                enterGoods(dongTaiDetailsBean);
                break;
            default:
                break;
        }
    }

    public void setCurrentUserId(int currentUserId)
    {
        mCurrentUserId = currentUserId;
    }

    public void setTop(boolean top)
    {
        isTop = top;
    }

    public void toAllReply(int postId)
    {
        if(!checkActivity())
            return;
        // Same double login check as praise, but with no network check or error toast.
        if (!RouterLogin.getUserSignService().loginSign() && !RouterLogin.getUserSignService().nickHeadSign())
        {
            InnerServiceRouter.jumpDongTaiDetails(postId, null, null);//不传输数据,在详情页自己请求数据
        }
    }

    public void toLooperVideoPlayer(DongTaiDetailsBean dongTaiDetailsBean)
    {
        if(!checkActivity())
            return;
        // Needs videoExtra to be set on the bean; there is no login or network check.
        SimpleVideoPlayer.create(dongTaiDetailsBean.videoExtra.videoUrl).openVideo();
    }

    public void toReplyUser(DongTaiReplyBean bean)
    {
        if(!checkActivity())
            return;
        if (!RouterLogin.getUserSignService().loginSign())
            if (NetUtils.isNetConnected())
            {
                // Replying to one's own reply opens the details page with no tag. Replying to
                // someone else passes the IS_REOLY tag with the reply bean.
                int userId = RouterLogin.getUserInfoService().getUser().userId;
                if (bean.userId == userId)
                    InnerServiceRouter.jumpDongTaiDetails(bean.postId, bean, null);
                else
                    InnerServiceRouter.jumpDongTaiDetails(bean.postId, bean, "IS_REOLY");
            } else
                ToastUtils.get().shortToast(R.string.service_net_error);
    }

    public void toUserMainPage(int type, DongTaiReplyBean bean)
    {
        if(!checkActivity())
            return;
        // Type 0 opens the reply author's page and type 1 the replied-to user's page; any other
        // type does nothing.
        if (type == USER_PAGE_TYPE)
            InnerServiceRouter.jumpDongTai(bean.userId);
        if (type == REPLY_USER_PAGE_TYPE)
            InnerServiceRouter.jumpDongTai(bean.replyToUserId);
    }

    public void toUserPage(DongTaiDetailsBean dongTaiDetailsBean)
    {
        if(!checkActivity())
            return;
        // Opens the author's page unless it matches mCurrentUserId.
        if (mCurrentUserId != dongTaiDetailsBean.userId)
            InnerServiceRouter.jumpDongTai(dongTaiDetailsBean.userId);
    }
}

/*
 * Handles the taps on a post detail screen. A comment tap deletes it, replies to it, opens the
 * author's page or likes it. The post's more menu shares, deletes or reports the post, a long
 * press shows a copy popup, and a like plays a pulse animation. The helper works on the host
 * activity, the adapter and the adapter's own item list. Comment delete and like results change
 * those shared items, then refresh the whole adapter or notify one row. Requests run through
 * SoonLifecyclePost bound to the activity lifecycle or through AsyncDataCenter, and successes go
 * out via ServiceUtils.sendUpdataBroadcast with a key of a URL constant plus ids.
 */
package com.solnovio.service.activity.community.provider;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.ClipboardManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorvilin.base.utils.NetUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.router.RouterHome;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.ui.adapter.multi.Items;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.frame.lookpic.ViewHelper;
import com.solnovio.plank.common.ActivityCommon;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.SimpleModelLoadListener;
import com.solnovio.plank.http.SimpleStringLoadListener;
import com.solnovio.plank.http.SoonLifecyclePost;
import com.solnovio.plank.http.request.SimpleRequest;
import com.solnovio.plank.router.service.IShareService;
import com.solnovio.service.R;
import com.solnovio.service.activity.community.DongTaiDetailsInputActivity;
import com.solnovio.service.constant.Constant;
import com.solnovio.service.constant.ShareConstant;
import com.solnovio.service.dialog.FootMenuDialog;
import com.solnovio.service.dialog.IdiotDialog;
import com.solnovio.service.dialog.MuneItem;
import com.solnovio.service.http.AsyncDataCenter;
import com.solnovio.service.oldBean.BroadcastData;
import com.solnovio.service.oldBean.DongTaiDetailsBean;
import com.solnovio.service.oldBean.DongTaiReplyBean;
import com.solnovio.service.oldBean.ForumPraiseCommentBean;
import com.solnovio.service.oldBean.ReportBean;
import com.solnovio.service.oldBean.ReprintInfoBean;
import com.solnovio.service.oldutils.ListUtils;
import com.solnovio.service.oldutils.ServiceUtils;
import com.solnovio.service.router.InnerServiceRouter;

/**
 * Implements PostDetailCallBack, so item views forward their clicks here; apart from the reused
 * popup it keeps no state of its own beyond the references passed in.
 */
public class PostDetailClickHelper implements PostDetailCallBack {

    /**
     * Host activity, used for request lifecycles, toasts and dialogs, and finished after the post
     * itself is deleted.
     */
    private ActivityCommon mAct;
    /**
     * Adapter showing listData; refreshed as a whole after a comment is removed, and notified per
     * row after a like result.
     */
    private MultiTypeAdapter mAdapter;
    /**
     * Built on the first copy popup and reused afterwards, with a freshly inflated content view
     * set on each call.
     */
    private PopupWindow popupWindow;
    /**
     * The same list the adapter displays; comment deletion casts index 0 to DongTaiDetailsBean and
     * removes rows from it directly.
     */
    private Items listData;

    /**
     * Only stores the references; no view or network work starts until a callback fires.
     */
    public PostDetailClickHelper(ActivityCommon mAct, MultiTypeAdapter mAdapter, Items listData) {
        this.mAct = mAct;
        this.mAdapter = mAdapter;
        this.listData = listData;
    }

    /**
     * Dispatches on the clicked view id: message, root or delete views go to delete-or-reply,
     * nickname or avatar open the author's page, and the praise area likes. Any other id does
     * nothing.
     */
    @Override
    public void conmentsItemClick(View view, final DongTaiReplyBean dongTaiReplyBean, int position) {
        //删除或回复评论，回复其他评论
        if (view.getId() == R.id.tv_messge || view.getId() == R.id.rl_item_root || view.getId() == R.id.tv_deletesss) {
            // canDelete picks between a one-item delete menu and opening the reply input screen.
            if (((DongTaiReplyBean) dongTaiReplyBean).canDelete) {
                FootMenuDialog.create(mAct)
                        .addItem(new MuneItem.Builder().setText("删除").setOnclick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // An empty replyToUserName marks a top-level comment, otherwise a
                                // reply; the type only ends up in the broadcast key below.
                                final String type = TextUtils.isEmpty(dongTaiReplyBean.replyToUserName) ? "IS_COMMENT" : "IS_REOLY";
                                // Key is URL + postId + "#" + commentId + "#" + type, e.g. postId
                                // 12, commentId 34 on a top-level comment gives
                                // URL12#34#IS_COMMENT; it becomes the broadcast key after a
                                // successful delete.
                                final StringBuilder stringBuilder = new StringBuilder()
                                        .append(Constant.InformationUrl.DONGTAI_DELETE_COMMENT_URL)
                                        .append(dongTaiReplyBean.postId)
                                        .append("#")
                                        .append(dongTaiReplyBean.commentId)
                                        .append("#")
                                        .append(type);
                                // The request itself carries only commentId; showProgress shows
                                // progress while it runs and the lifecycle binding ties it to the
                                // activity.
                                SoonLifecyclePost.create(mAct.getLifecycle(), Constant.InformationUrl.DONGTAI_DELETE_COMMENT_URL)
                                        .showProgress()
                                        .putParams("commentId", dongTaiReplyBean.commentId)
                                        .setOnLoadListener(SimpleStringLoadListener.create(new OnLoadListener<String>() {
                                            @Override
                                            public void onSuccess(String result) {
                                                mAct.shortToast("删除成功！");
                                                // Linear search of listData by commentId, stopping
                                                // at the first match; temp stays -1 when no row
                                                // matches, and then the list is left as is but the
                                                // broadcast below is still sent.
                                                int temp = -1;
                                                for (int j = 0; j < listData.size(); j++) {
                                                    if (listData.get(j) instanceof DongTaiReplyBean) {
                                                        if (((DongTaiReplyBean) listData.get(j)).commentId == dongTaiReplyBean.commentId) {
                                                            temp = j;
                                                            break;
                                                        }
                                                    }
                                                }
                                                // Row temp is treated as comments[temp - 1] of the
                                                // header bean at index 0, e.g. row 3 removes
                                                // comments[2]; the header's list is only trimmed
                                                // when it is not empty, and the row itself is always
                                                // removed.
                                                if (temp != -1 && temp < listData.size()) {
                                                    if (!ListUtils.isEmpty(((DongTaiDetailsBean)listData.get(0)).comments)) {
                                                        ((DongTaiDetailsBean)listData.get(0)).comments.remove(temp - 1);
                                                    }
                                                    listData.remove(temp);
                                                    // refresh rebinds the whole list rather than
                                                    // notifying a single removed position.
                                                    mAdapter.refresh(listData);
                                                }
                                                // Sent with COMPLETED status, the key built above
                                                // and progress 1f, after the list has been updated.
                                                ServiceUtils.sendUpdataBroadcast(mAct.getApplicationContext(), BroadcastData.Status.COMPLETED, stringBuilder.toString(), getResult(), null, 1f, null);
                                            }

                                            @Override
                                            public boolean showToastError() {
                                                return false;
                                            }
                                        })).start();

                            }
                        }).create()).addCancel().show();
            } else {
                // Non-deletable comments open the reply input; REOLY_REQUESTCODE is the request code
                // the host activity receives on return.
                DongTaiDetailsInputActivity.startReplyInputActivity(mAct, (DongTaiReplyBean) dongTaiReplyBean, "IS_REOLY", DongTaiDetailsInputActivity.REOLY_REQUESTCODE);
            }
        }
        //跳转到用户个人界面
        else if (view.getId() == R.id.tv_nickname || view.getId() == R.id.iv_icon) {
            // Opens the profile of the comment's author, not the post owner.
            InnerServiceRouter.jumpDongTai(((DongTaiReplyBean) dongTaiReplyBean).userId);
        } else if (view.getId() == R.id.ll_praise_num) {
            //第一层判断登录;
            if (!RouterLogin.getUserSignService().loginSign()) {
                // The tapped view is cast to RelativeLayout and searched for its praise text and
                // icon children, which are updated directly for instant feedback.
                RelativeLayout rlCon = (RelativeLayout) view;
                final TextView tvePraise = rlCon.findViewById(R.id.tv_praise_num);
                final ImageView iePraise = rlCon.findViewById(R.id.iv_praise_num);
                //第二层判断网络
                if (NetUtils.isNetConnected()) {
                    // Liking needs a nonzero postId, ispraise 0 and a forumId other than -1, so
                    // tapping an already liked comment does nothing.
                    if (((DongTaiReplyBean) dongTaiReplyBean).postId != 0 && dongTaiReplyBean != null && ((DongTaiReplyBean) dongTaiReplyBean).ispraise == 0 && ((DongTaiReplyBean) dongTaiReplyBean).forumId != -1) {
                        //未点赞时
                        iePraise.setImageResource(R.drawable.home_zan_click_confirm);
                        tvePraise.setTextColor(ContextCompat.getColor(mAct, R.color.c_F39910));
                        ((DongTaiReplyBean) dongTaiReplyBean).ispraise = 1;
                        tvePraise.setText(String.valueOf(((DongTaiReplyBean) dongTaiReplyBean).praiseNum + 1));
                        startAnim(iePraise);
                        // Sends forumId, commentId and postId together to the comment praise
                        // endpoint.
                        SoonLifecyclePost.create(mAct.getLifecycle(), Constant.InformationUrl.FORUM_PRAISE_COMMENT_URL)
                                .showProgress()
                                .putParams("forumId", ((DongTaiReplyBean) dongTaiReplyBean).forumId)
                                .putParams("commentId", ((DongTaiReplyBean) dongTaiReplyBean).commentId)
                                .putParams("postId", ((DongTaiReplyBean) dongTaiReplyBean).postId)
                                .setOnLoadListener(SimpleModelLoadListener.create(ForumPraiseCommentBean.class, new OnLoadListener<ForumPraiseCommentBean>() {
                                    @Override
                                    public void onError(int errorCode, String msg) {
                                        super.onError(errorCode, msg);
                                        // Only ispraise is reset; notifyItemChanged rebinds the
                                        // row from the bean, which undoes the optimistic icon and
                                        // count because praiseNum was never raised.
                                        dongTaiReplyBean.ispraise = 0;
                                        for (int i = 0; i < mAdapter.getData().size(); i++) {
                                            if (mAdapter.getData().get(i) instanceof DongTaiReplyBean) {
                                                if (((DongTaiReplyBean) mAdapter.getData().get(i)).commentId == dongTaiReplyBean.commentId) {
                                                    mAdapter.notifyItemChanged(i);
                                                    break;
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public void onSuccess(ForumPraiseCommentBean result) {
                                        // Shows the server's message before updating the bean.
                                        mAct.shortToast(result.msg);
                                        if (dongTaiReplyBean == null) {
                                            return;
                                        }
                                        else {
                                            //成功点赞时赞增加，状态改变
                                            dongTaiReplyBean.praiseNum = dongTaiReplyBean.praiseNum + 1;
                                            dongTaiReplyBean.ispraise = 1;
                                        }
                                        // Rows are matched by commentId in the adapter's data;
                                        // only the first match is rebound.
                                        for (int i = 0; i < mAdapter.getData().size(); i++) {
                                            if (mAdapter.getData().get(i) instanceof DongTaiReplyBean) {
                                                if (((DongTaiReplyBean) mAdapter.getData().get(i)).commentId == dongTaiReplyBean.commentId) {
                                                    mAdapter.notifyItemChanged(i);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                })).start();
                    }
                }
            }
        }
    }

    @Override
    public void goPostDetail(int pmstId) {
        // Opens the post detail for the given id with both extra arguments null.
        InnerServiceRouter.jumpDongTaiDetails(pmstId, null, null);
    }

    @Override
    public void goPersonalPage(int postUserId) {
        // Opens the given user's page through the same route used for comment authors.
        InnerServiceRouter.jumpDongTai(postUserId);
    }

    @Override
    public void showMorePop(final DongTaiDetailsBean detailsBean) {
        // A null bean shows no menu at all.
        if (detailsBean == null) {
            return;
        }
        // Delete is only visible when canDelete is set; report only acts when loginSign() returns
        // false; share is always offered.
        FootMenuDialog.create(mAct)
                .addItem(new MuneItem.Builder().setText("分享").topHalfRadius().setOnclick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doShare(detailsBean);
                    }
                }).create())
                .addItem(new MuneItem.Builder().setText("删除").setCornerrRadius(0).setVisiable(detailsBean.canDelete).setOnclick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        postDeleteShow(detailsBean);
                    }
                }).create())
                .addItem(new MuneItem.Builder().setText("举报").setCornerrRadius(0).setOnclick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!RouterLogin.getUserSignService().loginSign()) {
                            postReportShow(detailsBean);
                        }
                    }
                }).create()).addCancel().show();
    }

    @Override
    public void doGoShareWath(DongTaiDetailsBean bean) {
        // Delegates entirely to ServiceUtils.doGoShareWath with the same bean.
        ServiceUtils.doGoShareWath(bean);
    }

    /***
     * 获取复制文本框
     */
    @Override
    public void showCopyPop(String con, View v) {
        // Null or empty text shows nothing and leaves any earlier popup untouched.
        if (!TextUtils.isEmpty(con)) {
            // Inflated on every call, so each popup gets its own listener bound to this call's
            // text.
            final View view = LayoutInflater.from(mAct).inflate(R.layout.service_copy_pop, null, false);
            FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.fl_copy_pop);
            final String content = con;
            final View textView = v;
            ImageView iv = (ImageView) view.findViewById(R.id.iv_pop);
            //点击复制文本
            frameLayout.setOnClickListener(new View.OnClickListener() {
                @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                @Override
                public void onClick(View v) {
                    // Copies the trimmed text, then dismisses the popup and confirms with a toast.
                    ClipboardManager cmb = (ClipboardManager) mAct.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
                    cmb.setText(content.trim());
                    popupWindow.dismiss();
                    mAct.shortToast("复制成功!");
                }
            });
            // Created once with wrap_content size; later calls only swap in the new content view.
            if (popupWindow == null) {
                popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setOutsideTouchable(true);
            } else {
                popupWindow.setContentView(view);
            }
            // The popup is not measured before it is shown, so the iv_pop drawable's intrinsic
            // size is used as the popup size when positioning it.
            int height = iv.getDrawable().getIntrinsicHeight(),
                    width = iv.getDrawable().getIntrinsicWidth();
            // X centres the popup on the anchor: anchor at x 100, width 200, drawable width 60
            // gives 100 + 100 - 30 = 170. Y puts it one drawable height above the anchor, e.g. 300
            // - 80 = 220, but never higher than 45dp converted to pixels.
            int[] ints = new int[2];
            textView.getLocationInWindow(ints);
            Log.e("log", "ints[0]+" + ints[0]);
            Log.e("log", "ints[1]+" + ints[1]);
            Log.e("log", "width+" + width);
            Log.e("log", "height+" + height);
            //弹出窗口
            popupWindow.showAtLocation(textView, Gravity.TOP | Gravity.LEFT,
                    ints[0] + textView.getMeasuredWidth() / 2 - width / 2,
                    ints[1] - height < UIUtils.dip2px(45.0) ? UIUtils.dip2px(45.0) : ints[1] - height);
        }
    }

    /**
     * Without a share service nothing is shown, and nothing is shown offline either.
     */
    private void doShare(DongTaiDetailsBean bean) {
        IShareService shareService = RouterHome.getShareService();
        if (shareService == null) return;
        if (NetUtils.isNetConnected()) {
            // An original post, with no extra or an extra whose refId is 0, shares its own fields;
            // bean.source is used as an index into ShareSource.values(), so source 0 picks the
            // first constant.
            if (bean.postId != 0 && bean != null && (bean.extra == null || bean.extra.refId == 0)) {
                shareService
                        .setSharePic(bean.sharePicture)
                        .setShareText(bean.shareContent)
                        .setShareTitle(bean.shareTitle)
                        .setShareUrl(bean.shareUrl)
                        .setChannelWeChatFriend()
                        .setLinliSource(bean.postId, ShareConstant.ShareSource.values()[bean.source].getSource())
                        .showShareDialog(mAct);
                // The return stops the repost branch below; its conditions exclude this case
                // anyway.
                return;
            }
        }
        if (NetUtils.isNetConnected()) {
            // A repost with empty content of its own shares the referenced post's fields under
            // refId and extra.source; a repost with its own content shares the repost itself.
            if (bean.postId != 0 && bean != null && bean.extra != null && bean.extra.refId != 0) {
                if (TextUtils.isEmpty(bean.content)) {
                    shareService.setSharePic(bean.extra.sharePicture)
                            .setShareText(bean.extra.shareContent)
                            .setShareTitle(bean.extra.shareTitle)
                            .setShareUrl(bean.extra.shareUrl)
                            .setChannelWeChatFriend()
                            .setLinliSource(bean.extra.refId, ShareConstant.ShareSource.values()[bean.extra.source].getSource())
                            .showShareDialog(mAct);
                } else {
                    shareService.setSharePic(bean.sharePicture)
                            .setShareText(bean.shareContent)
                            .setShareTitle(bean.shareTitle)
                            .setShareUrl(bean.shareUrl)
                            .setChannelWeChatFriend()
                            .setLinliSource(bean.postId, ShareConstant.ShareSource.values()[bean.source].getSource())
                            .showShareDialog(mAct);
                }
            }
        }
    }

    /**
     * 删除动态
     */
    private void postDeleteShow(final DongTaiDetailsBean detailsBean) {
        // Confirmation dialog: the right button sends the delete request with postId and the left
        // button does nothing.
        IdiotDialog.create(mAct)
                .setContent("确认删除吗？")
                .setLeftBtn("取消").setRightBtn("确定").setmListener(new IdiotDialog.OnCommonDialogListener() {
            @Override
            public void pressRightCallBack(View v) {
                SimpleRequest request = new SimpleRequest();
                request.put("postId", detailsBean.postId);
                AsyncDataCenter.dongTaiDelete(mAct, request, new OnLoadListener<String>() {
                    @Override
                    public void onError(int errorCode, String msg) {
                        super.onError(errorCode, msg);
                        // Failure shows the server's message as a toast.
                        mAct.shortToast(msg);
                    }

                    @Override
                    public void onSuccess(String result) {
                        mAct.shortToast("删除成功！");
                        // Broadcasts DONGTAI_DELETE_URL + postId with the raw result, then
                        // finishes the activity, since the post being shown no longer exists.
                        ServiceUtils.sendUpdataBroadcast(mAct, BroadcastData.Status.COMPLETED, Constant.InformationUrl.DONGTAI_DELETE_URL + detailsBean.postId, result, null, 1f, null);
                        mAct.finish();
                    }
                });
            }

            @Override
            public void pressLeftCallBack(View v) {

            }
        }).show();

    }

    /**
     * 举报动态
     */
    private void postReportShow(final DongTaiDetailsBean detailsBean) {
        // Confirmation dialog: the right button reports the post, and the left button does
        // nothing.
        IdiotDialog.create(mAct)
                .setContent("确认举报吗？")
                .setLeftBtn("取消").setRightBtn("确定").setmListener(new IdiotDialog.OnCommonDialogListener() {
            @Override
            public void pressRightCallBack(View v) {
                SimpleRequest request = new SimpleRequest();
                // Both the post id and its author's userId are sent.
                request.put("postId", detailsBean.postId);
                request.put("postUserId", detailsBean.userId);
                AsyncDataCenter.dongTaiReport(mAct, request, new OnLoadListener<ReportBean>() {
                    @Override
                    public void onSuccess(ReportBean result) {
                        mAct.shortToast("举报成功！");
                        // Success only toasts and broadcasts REPORT URL + postId; unlike delete,
                        // the screen stays open.
                        ServiceUtils.sendUpdataBroadcast(mAct, BroadcastData.Status.COMPLETED, Constant.InformationUrl.DONGTAI_REPORT_COMMENT_URL + detailsBean.postId, getResult(), null, 1f, null);
                    }
                });
            }

            @Override
            public void pressLeftCallBack(View v) {

            }
        }).show();
    }

    /**
     * 开启点赞动画
     */
    public void startAnim(final ImageView imageView) {
        // Size is captured before animating so a cancel can restore it.
        final int height = imageView.getHeight();
        final int width = imageView.getWidth();
        // Animates a value from 0 to height over 700 ms.
        final ValueAnimator animator = ValueAnimator.ofInt(0, height);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                // First half: size = height + 2 × value, so with height 40 it grows to about 80 at
                // the midpoint; width follows height too, keeping the icon square, while alpha
                // falls from 1 to 0.5.
                if (fraction >= 0f && fraction <= 0.5) {
                    imageView.getLayoutParams().height = height + (int) animation.getAnimatedValue() * 2;
                    imageView.getLayoutParams().width = height + (int) animation.getAnimatedValue() * 2;
                    ViewHelper.setAlpha(imageView, 1.0f - fraction);
                } else {
                    // In the second half the size is 3*height - 2*value, so it falls from 2*height
                    // and ends at exactly height (120 - 80 = 40).
                    imageView.getLayoutParams().height = height * 3 - (int) animation.getAnimatedValue() * 2;
                    imageView.getLayoutParams().width = height * 3 - (int) animation.getAnimatedValue() * 2;
                    // Alpha rises from 0.5 back to 1 as fraction goes to its end.
                    ViewHelper.setAlpha(imageView, fraction);
                }
                // Layout param changes only take effect after requestLayout.
                imageView.requestLayout();
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // On cancel the captured height, width and full alpha are restored; a normal end
                // already lands at height by height.
                imageView.getLayoutParams().height = height;
                imageView.getLayoutParams().width = width;
                imageView.requestLayout();
                ViewHelper.setAlpha(imageView, 1.0f);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // The running animator is kept as a tag under the view's own id, so it stays reachable
        // from the view.
        imageView.setTag(imageView.getId(), animator);
        animator.setDuration(700);
        animator.start();
    }

}

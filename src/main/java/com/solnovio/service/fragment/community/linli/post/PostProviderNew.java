/*
 * Binds community feed posts into a vertical child list, one card per DongTaiDetailsBean, in the
 * service_item_post_list_new layout. A post is shown either as a single banner image (focus posts
 * or characteristics-activity shares) or as a full card. A full card is filled in a fixed order:
 * forward block, header and counters, a share or news body, then replies. The forward step must
 * run first because it copies the source post's media and extra onto the bean, and the later steps
 * read those copied fields. User actions go to the PostCallBack passed at construction, and most
 * actions are refused while the post is uploading or failed.
 */
package com.solnovio.service.fragment.community.linli.post;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvilin.BaseApp;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.Optional;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.ToolUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.span.SpanTextUtils;
import com.dorvilin.ui.utils.GlideLoader;
import com.frame.lookpic.LookPic;
import com.frame.lookpic.PicUrlData;
import com.galdavo.jianxiexpression.topic.Topic;
import com.galdavo.jianxiexpression.emojicon.EmojiTextConverter;
import com.galdavo.jianxiexpression.emojicon.EmojiLinkMovement;
import com.galdavo.jianxiexpression.emojicon.EmojiTagParser;
import com.galdavo.jianxiexpression.widget.ExpressionTextView;
import com.galdavo.smallvideorecord2.ScreenUtils;
import com.solnovio.service.R;
import com.solnovio.service.adapter.DongTaiDetailsHeaderPicAdapter;
import com.solnovio.service.constant.ShareConstant;
import com.solnovio.service.fragment.community.linli.BoxProvider;
import com.solnovio.service.oldBean.DongTaiDetailsBean;
import com.solnovio.service.oldBean.DongTaiMessagePicBean;
import com.solnovio.service.oldBean.DongTaiReplyBean;
import com.solnovio.service.oldBean.DongTaiVatarInfoBean;
import com.solnovio.service.oldView.CustomExpandableTextView;
import com.solnovio.service.oldView.CustomGridView;
import com.solnovio.service.oldView.NoMoveTextView;
import com.solnovio.service.oldView.OntouchDiscolorImageView;
import com.solnovio.service.oldView.SelectableRoundedImageView;
import com.solnovio.service.oldView.UserHeadImageView;
import com.solnovio.service.oldView.UserLevelView;
import com.solnovio.service.oldView.videolist.widget.FlowVideoView;
import com.solnovio.service.oldutils.PriceUltis;
import com.solnovio.service.oldutils.ServiceUtils;
import com.solnovio.service.router.InnerServiceConstant;
import com.solnovio.service.router.InnerServiceRouter;

import java.util.ArrayList;
import java.util.List;

public class PostProviderNew extends BoxProvider<PostProviderItem, DongTaiDetailsBean> {

    /**
     * Activity passed at construction, used as the Context for new views, resources, screen size,
     * broadcasts, toasts and copying text.
     */
    private ActivityFrame mActivity;
    private NoUnderlineSpan underlineSpan = new NoUnderlineSpan();

    /**
     * Action of the broadcast sent when a failed upload is deleted from the list; it carries FLAG
     * 2 and the post's UUID.
     */
    public static final String USER_INFO_CHANGE_ACTION = "com.userinfo.change.action";//发送动态进度广播标识
    /**
     * Drawable used as both placeholder and error image for the image loads in this class, and
     * loaded alone when a share card has no picture.
     */
    private int picHolder = R.drawable.yijia_default_bg;
    /**
     * When true, each card bound afterwards shows the img_top_tips icon; the flag is read on every
     * bind, so changing it takes effect on the next rebind.
     */
    private boolean isTop;
    /**
     * Collapse state handed to the expandable content view, keyed by the row's totalPosition, only
     * when a post has no content.
     */
    private SparseBooleanArray collapsedStatus = new SparseBooleanArray();
    /**
     * Receives the user actions raised by the click listeners below; it is the same object given
     * to the base provider.
     */
    private PostCallBack mPostCallBack;
    /**
     * Gradient colours running from half-transparent black (alpha 0x80) to fully transparent, top
     * to bottom.
     */
    private int[] notLoginCardColor = new int[]{Color.parseColor("#80000000"), Color.parseColor("#00000000")};
    /**
     * Background of the live-stream header strip laid over the cover image, darkening its top edge
     * so the status text stays readable.
     */
    private GradientDrawable headerDrawable  = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, notLoginCardColor);

    /**
     * Keeps both arguments in local fields as well, so the inner provider and the private helpers
     * can use them.
     */
    public PostProviderNew(ActivityFrame activity, PostCallBack postCallBack) {
        super(activity, postCallBack);
        mPostCallBack = postCallBack;
        mActivity = activity;
    }

    private int liveStatus = 0;

    @Override
    protected void init(@NonNull MultiItemViewHolder holder, RecyclerView parentView, @NonNull PostProviderItem item, int totalPosition) {
        // After the base setup, clears the outer container's background so the child cards draw on
        // a transparent row.
        super.init(holder, parentView, item, totalPosition);
        holder.getView(R.id.ll_item).setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public int setOrientationMode() {
        // The child list for this provider stacks its cards vertically.
        return LinearLayoutManager.VERTICAL;
    }

    @Override
    public void initChildAdapter(ActivityFrame activity, MultiTypeAdapter<DongTaiDetailsBean> adapter) {
        // Only one bean type is registered, so every child row is bound by PostChildProvider.
        adapter.register(DongTaiDetailsBean.class, new PostChildProvider());
    }

    /**
     * Binds one post to one child row, choosing between the banner layout and the normal card.
     */
    class PostChildProvider extends ItemViewProvider<DongTaiDetailsBean> {

        @Override
        protected int getItemLayoutId() {
            return R.layout.service_item_post_list_new;
        }

        @Override
        protected void convert(@NonNull MultiItemViewHolder holder, @NonNull DongTaiDetailsBean value, int totalPosition) {
            LinearLayout ll_normal = holder.getView(R.id.ll_normal);
            ImageView iv_special = holder.getView(R.id.iv_special);
            RelativeLayout ll_special = holder.getView(R.id.ll_special);

            // value.source is used as an index into the ShareSource values, so it is read as an
            // ordinal and not as a source code; either condition selects the banner layout.
            if ("1".equals(value.isfocus)
                    || ShareConstant.ShareSource.values()[value.source] == ShareConstant.ShareSource.CHARACTERISTICS_ACTIVITY) {
                ll_normal.setVisibility(View.GONE);
                ll_special.setVisibility(View.VISIBLE);

                // Characteristics-activity banners are sized by the picture's height-to-width
                // ratio; the 1.0f keeps the division from being integer, so a 750 wide by 375 high
                // picture gives 0.5 instead of 0, and the picWidth check avoids dividing by zero.
                if (ShareConstant.ShareSource.values()[value.source] == ShareConstant.ShareSource.CHARACTERISTICS_ACTIVITY && value.extra != null && value.extra.picWidth > 0) {
                    ServiceUtils.setHeight(mActivity, iv_special, value.extra.picHeight*1.0f / value.extra.picWidth, 0);
                    GlideLoader.into(iv_special,
                            value.extra.activeUrl, picHolder, picHolder);
                } else if ("1".equals(value.isfocus)) {
                    // Focus banners get a fixed 160dp height and the full screen width, with
                    // height passed before width as in the other resetViewSize calls here.
                    ServiceUtils.resetViewSize(iv_special,
                            UIUtils.dip2px(160), ScreenUtils.getScreenSize(mActivity).x);
                    GlideLoader.into(iv_special,
                            value.focusPic, picHolder, picHolder);
                }
                // A banner tap opens the share link whatever the upload state is.
                iv_special.setOnClickListener(v -> {
                    if (mPostCallBack != null)
                        mPostCallBack.showShareLink(value);
                });
            } else {
                ll_normal.setVisibility(View.VISIBLE);
                ll_special.setVisibility(View.GONE);

                /* 公共部分 */
                inflaterHeaderInfo(holder, value, totalPosition);
            }
        }
    }


    /**
     * Runs the card steps in order; checkAndDoForward has to come first because for a forwarded
     * post it replaces extra, attachment and videoExtra, and the branch below then decides on the
     * source post's extra.
     */
    private void inflaterHeaderInfo(@NonNull MultiItemViewHolder holder, DongTaiDetailsBean value, int totalPosition) {
        /* 转发模块 */
        checkAndDoForward(holder, value);
        /* 设置头部的共同的元素 */
        setupHeaderPublicInfo(holder, value, totalPosition);
        /* 设置内容 */
        if (value.extra == null || value.extra.source == ShareConstant.ShareSource.undetermined_18.getSource()) {
            whenInfo4News(holder, totalPosition, value);
        } else if (value.extra.refId != 0 || !TextUtils.isEmpty(value.extra.shareUrl)
                || ShareConstant.ShareSource.values()[value.extra.source] == ShareConstant.ShareSource.URL_PARSE) {
            /** 是分享类型的动态 */
            whenInfo4Share(holder, value);
        } else {
            whenInfo4News(holder, totalPosition, value);
        }
        /* 底部的回复数据 */
        setupReply(holder, value);
    }

    /**
     * Fills the forward block when flag is 2: a deleted-source notice, the source author's name
     * and text, or nothing when the source has no user name. Other posts hide the block and make
     * it non-clickable.
     */
    private void checkAndDoForward(@NonNull MultiItemViewHolder holder, DongTaiDetailsBean value) {
        LinearLayout ll_extra = holder.getView(R.id.ll_extra);
        LinearLayout ll_share_content = holder.getView(R.id.ll_share_content);
        TextView tv_src_delete = holder.getView(R.id.tv_src_delete);
        NoMoveTextView tv_forward = holder.getView(R.id.tv_forward);

        if (value.flag == 2) {// 是转发动态
            ll_extra.setBackgroundResource(R.drawable.service_send_dongtai_reply_share_bg_shape);
            ll_share_content.setBackgroundResource(R.drawable.service_send_dongtai_reply_share_bg_shape);
            // A missing source post is treated the same as a deleted one: the notice is shown and
            // the block stops taking taps.
            if (value != null && (null == value.srcPost || value.srcPost.isSrcDelete)) {// 源动态已经删除
                tv_src_delete.setVisibility(View.VISIBLE);
                tv_forward.setVisibility(View.GONE);
                ll_extra.setClickable(false);
            } else {
                if (value != null && value.srcPost != null
                        && !TextUtils.isEmpty(value.srcPost.userName)) {// 源动态没有删除
                    if (value.srcPost.isSrcDelete) {
                        tv_forward.setText("");
                        tv_forward.setVisibility(View.GONE);
                        tv_src_delete.setVisibility(View.GONE);
                        return;
                    }
                    // Copies the source post's media onto the forwarding bean, so the video,
                    // picture and share steps later in this bind show the source post's content;
                    // the bean stays changed for later binds.
                    value.videoExtra = value.srcPost.videoExtra;
                    value.extra = value.srcPost.extra;
                    value.attachment = value.srcPost.attachment;
                    // Moves everything from the first "[t" to the end in front of the text before
                    // it. For example, "hi [t1]x" has start 3 and becomes "[t1]xhi ". Once moved,
                    // the tag sits at index 0, so a later bind leaves the text unchanged.
                    if(value.srcPost.forwardContent.contains("[t")){
                        int start = value.srcPost.forwardContent.indexOf("[t");
                        String topic = value.srcPost.forwardContent.substring(start);
                        String content = value.srcPost.forwardContent.substring(0,start);
                        value.srcPost.forwardContent = topic + content;
                    }
                    // Joins the author name and the forwarded text with a colon, then runs emoji
                    // conversion and tag parsing before the HTML is turned into spans.
                    String emoji = EmojiTagParser.parseEmojiTags(
                            EmojiTextConverter.convert(String.format("%s:%s", value.srcPost.userName, value.srcPost.forwardContent)));
                    SpannableString text = new SpannableString(Html.fromHtml(emoji));
                    // The span range 0 to name length plus one covers the name and its colon; for
                    // the name "Li" it is 0 to 3, covering "Li:". The length check keeps the range
                    // inside the text.
                    if(text.length()>value.srcPost.userName.length()+1) {
                        text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(holder.itemView.getContext(), R.color.black)), 0, value.srcPost.userName.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        text.setSpan(new ClickableSpan() {
                            // The empty override stops the clickable span from applying link
                            // colour and underline, so the black foreground span decides how the
                            // name looks.
                            @Override
                            public void updateDrawState(TextPaint ds) {
                            }

                            @Override
                            public void onClick(View widget) {
                                // Tapping the name opens the source author's post page by user id.
                                InnerServiceRouter.jumpDongTai(value.srcPost.userId);
                            }
                        }, 0, value.srcPost.userName.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    // A link-aware movement method is needed for the clickable name span to
                    // receive taps.
                    tv_forward.setMovementMethod(EmojiLinkMovement.getInstance());
                    // toString drops the spans on text, so endText is rebuilt by topicContent from
                    // plain characters; it is the version used for truncation.
                    SpannableString endText = ServiceUtils.topicContent(text.toString());
                    // One-shot listener: it removes itself first, so its own setText and
                    // requestLayout do not run it again.
                    tv_forward.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            tv_forward.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            // Beyond six lines, the text is cut at the end of line six (index 5)
                            // minus three characters, and "..." is appended. For example, if line
                            // six ends at 240, characters 0 to 237 are kept.
                            if (tv_forward.getLineCount() > 6) {
                                int lineEndIndex = tv_forward.getLayout().getLineEnd(5);
                                if (endText.length() > (lineEndIndex - 3)){
                                    // subSequence of a SpannableString returns a SpannableString,
                                    // which makes the cast hold.
                                    SpannableString content = (SpannableString) endText.subSequence(0, lineEndIndex - 3);
                                    tv_forward.setSpannableString(content);
                                    tv_forward.setText(content);
                                    tv_forward.append("...");
                                    tv_forward.requestLayout();
                                }
                            }
                        }
                    });
                    // The text is set after the listener is registered, so the listener measures
                    // the new text on the next layout pass.
                    tv_src_delete.setVisibility(View.GONE);
                    tv_forward.setVisibility(View.VISIBLE);
                    tv_forward.setSpannableString(endText);
                    tv_forward.setText(text);
                    ll_extra.setClickable(true);
                    // Both the forward text and its surrounding block open all replies of the
                    // source post, not of the forwarding post.
                    tv_forward.setOnClickListener(v -> {
                        if (mPostCallBack != null)
                            mPostCallBack.toAllReply(value.srcPost.postId);
                    });
                    ll_extra.setOnClickListener(v -> {
                        if (mPostCallBack != null)
                            mPostCallBack.toAllReply(value.srcPost.postId);
                    });
                } else {// 源动态没有删除，而且数据为空
                    tv_forward.setText("");
                    tv_forward.setVisibility(View.GONE);
                    tv_src_delete.setVisibility(View.GONE);
                }
            }
        } else {
            // Plain posts hide the forward views; the share-content background is the same as on
            // forwarded posts.
            ll_extra.setClickable(false);
            ll_extra.setBackgroundResource(R.color.transparent);
            ll_share_content.setBackgroundResource(R.drawable.service_send_dongtai_reply_share_bg_shape);
            tv_forward.setVisibility(View.GONE);
            tv_src_delete.setVisibility(View.GONE);
        }
    }

    /**
     * Maps attachments, in order, to picture-viewer entries, with an empty list giving an empty
     * result. When needMiddle is true, the middle image also serves as the thumbnail; the full
     * image always comes from imageUrl.
     */
    private ArrayList<PicUrlData> inflatLookBigPicData(List<DongTaiMessagePicBean> pics, boolean needMiddle) {
        ArrayList<PicUrlData> list = new ArrayList<>();
        for (int index = 0; index < pics.size(); index++) {
            PicUrlData item = new PicUrlData();
            item.imageType = pics.get(index).imageType;
            if (needMiddle) {
                item.smallImageUrl = pics.get(index).middleImageUrl;
            } else {
                item.smallImageUrl = pics.get(index).smallImageUrl;
            }
            item.middleImageUrl = pics.get(index).middleImageUrl;
            item.bigImageUrl = pics.get(index).imageUrl;
            list.add(item);
        }
        return list;
    }


    /**
     * Read by setupHeaderPublicInfo on each bind to show or hide the top tip icon.
     */
    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    /**
     * Shows at most the first three comments and adds a "more" line that opens all replies. For
     * example, five comments give three rows plus the more line. The container is cleared first
     * because views are appended on each bind of a reused holder.
     */
    private void setupReply(@NonNull MultiItemViewHolder holder, DongTaiDetailsBean value) {
        LinearLayout ll_reply = holder.getView(R.id.ll_reply);
        if (value.comments != null && value.comments.size() > 0) {
            ll_reply.setVisibility(View.VISIBLE);
            ll_reply.removeAllViews();
            for (int i = 0, len = value.comments.size() > 3 ? 3 : value.comments.size(); i < len; ++i) {
                setReplyContent(ll_reply, value.comments.get(i));
            }
            if (value.comments.size() > 3) {
                TextView textView = new TextView(mActivity);
                textView.setTextColor(ContextCompat.getColor(ll_reply.getContext(), R.color.c_F39910));
                // The dimension is already in pixels, so the size is set with the pixel unit to
                // avoid scaling it a second time.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources()
                        .getDimensionPixelSize(R.dimen.dp_15));
                textView.setPadding(0, 0, 0, UIUtils.dip2px(5));
                textView.setText(mActivity.getResources().getString(R.string.service_info_flow_more_label));
                textView.setOnClickListener(v -> {
                    if (mPostCallBack != null)
                        mPostCallBack.toAllReply(value.postId);
                });
                ll_reply.addView(textView);
            }
        } else {
            ll_reply.setVisibility(View.GONE);
        }
    }

    private void setReplyContent(LinearLayout linearLayout, DongTaiReplyBean bean) {
        View v = UIUtils.inflate(R.layout.flow_reeply_item);
        TextView name = v.findViewById(R.id.tv_reply_name);
        ExpressionTextView text = v.findViewById(R.id.tv_reply_contents);
        name.setText("@" + bean.userName + ": ");
        String emoji = EmojiTagParser.parseEmojiTags(
                EmojiTextConverter.convert("" + bean.commentText));
        SpannableString content = new SpannableString(Html.fromHtml(emoji));
        text.setMovementMethod(EmojiLinkMovement.getInstance());
        ServiceUtils.hyperlinkGoSoonWebView(content);
        text.setSpannableString(content);
        text.setText(content);
        // Tapping the reply text hands that reply's bean to the callback, not the post.
        text.setOnClickListener(v1 -> {
            if (mPostCallBack != null)
                mPostCallBack.toReplyUser(bean);
        });
        linearLayout.addView(v);
    }

    /**
     * Only hides the ll_praise row, on every bind.
     */
    private void setupPraise(@NonNull MultiItemViewHolder holder,
                             List<DongTaiVatarInfoBean> vatarList, DongTaiDetailsBean bean) {
        LinearLayout ll_praise = holder.getView(R.id.ll_praise);
        ll_praise.setVisibility(View.GONE);
    }

    /**
     * Shows the video view only when videoExtra has a non-empty URL, starting it muted; the
     * full-screen listener hands the whole post to the callback.
     */
    private void setupVideo(@NonNull MultiItemViewHolder holder, DongTaiDetailsBean value) {
        FlowVideoView flowVideoView = holder.getView(R.id.rl_video_root);
        if (value != null && value.videoExtra != null && !TextUtils.isEmpty(value.videoExtra.videoUrl)) {
            flowVideoView.setVisibility(View.VISIBLE);
            flowVideoView
                    .voice(false)
                    .setFullScreenPlayerListener(data -> {
                        if (mPostCallBack != null)
                            mPostCallBack.toLooperVideoPlayer(value);
                    })
                    .start(value.videoExtra);
        } else {
            flowVideoView.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the author header, time and place, upload-failure row, counters, praise state and
     * content text, and sets every click handler. The handlers capture this bind's value and
     * totalPosition, and the next bind replaces them.
     */
    private void setupHeaderPublicInfo(@NonNull MultiItemViewHolder holder, DongTaiDetailsBean value, int totalPosition) {
        LinearLayout ll_item = holder.getView(R.id.ll_item);
        ImageView img_top_tips = holder.getView(R.id.img_top_tips);
        ImageView ib_down = holder.getView(R.id.ib_down);
        UserHeadImageView view_user_head_img = holder.getView(R.id.view_user_head_img);
        TextView tv_nickname = holder.getView(R.id.tv_nickname);
        TextView tv_time = holder.getView(R.id.tv_time);
        TextView tv_org_show = holder.getView(R.id.tv_org_show);
        TextView tv_re_send = holder.getView(R.id.tv_re_send);
        TextView tv_delete = holder.getView(R.id.tv_delete);
        LinearLayout ll_fail = holder.getView(R.id.ll_fail);
        TextView tv_praise_label = holder.getView(R.id.tv_praise_label);
        TextView tv_share = holder.getView(R.id.tv_share);
        CustomExpandableTextView tv_content = holder.getView(R.id.tv_content);
        tv_content.getmTv().setMovementMethod(EmojiLinkMovement.getInstance());
        TextView tv_notice = holder.getView(R.id.tv_notice);
        img_top_tips.setVisibility(isTop() ? View.VISIBLE : View.GONE);

        /** 上传中或上传失败时,禁止查看回复 */
        ll_item.setOnClickListener(v -> {
            // uploadState 1 is set when a retry starts and 2 shows the failure row; both states
            // block these taps.
            if (mPostCallBack != null
                    && value.uploadState != 1
                    && value.uploadState != 2)
                mPostCallBack.toAllReply(value.postId);
        });

        /** 上传中或上传失败时,禁止更多操作 */
        ib_down.setOnClickListener(v -> {
            if (mPostCallBack != null
                    && value.uploadState != 1
                    && value.uploadState != 2)
                mPostCallBack.showMorePop(mAdapter, totalPosition, value);
        });

        /** 点击头像跳转到用户详情 */
        view_user_head_img.isVip(value.isVip()).setPicUrl(value.userAvatar).setOnClickListener(v -> {
            if (mPostCallBack != null)
                mPostCallBack.toUserPage(value);
        });

        /** 点击名字跳转到点击用户详情 */
        tv_nickname.setOnClickListener(v -> {
            if (mPostCallBack != null)
                mPostCallBack.toUserPage(value);
        });

        /** 重新发送和删除事件 */
        tv_re_send.setOnClickListener(v -> {
            // On retry, the time and place come back and the failure row hides right away.
            // uploadState is set to 1 so the guarded taps stay blocked, and then the upload is
            // retried by uuid.
            tv_time.setVisibility(View.VISIBLE);
            tv_org_show.setVisibility(View.VISIBLE);
            ll_fail.setVisibility(View.GONE);
            value.uploadState = 1;
            InnerServiceRouter.dongTaiUploadRetry(value.uuid);
        });
        tv_delete.setOnClickListener(v -> {
            // Delete cancels the pending upload by uuid, removes this row through the callback at
            // totalPosition, then broadcasts the removal.
            InnerServiceRouter.deleteDongtaiUpload(value.uuid);
            mPostCallBack.removeItemFromList(totalPosition);
            Intent in = new Intent(USER_INFO_CHANGE_ACTION);
            in.putExtra("FLAG", 2);
            in.putExtra("UUID", value.uuid);
            mActivity.sendBroadcast(in);
        });

        tv_time.setText(value.createTimeShow);
        ViewTools.setText(tv_org_show, Optional.of(value.cityOrg).orElse(""));

        // A failed upload replaces the time with the failure row; every other state shows the time
        // and place and hides the failure row.
        if (value.uploadState == 2) {
            tv_time.setVisibility(View.GONE);
            ll_fail.setVisibility(View.VISIBLE);
        } else {
            tv_time.setVisibility(View.VISIBLE);
            tv_org_show.setVisibility(View.VISIBLE);
            ll_fail.setVisibility(View.GONE);
        }
        tv_nickname.setText(
                ServiceUtils.transformMaxStrStyles(value.userName, 18));
        // Each counter shows its number when above zero; zero or a negative value shows the label
        // string instead.
        if (value.praiseNum > 0) {
            tv_praise_label.setText(String.valueOf(value.praiseNum));
        } else {
            tv_praise_label.setText(R.string.service_info_flow_item_praise_label);
        }
        if (value.forwardNum > 0) {
            tv_share.setText(String.valueOf(value.forwardNum));
        } else {
            tv_share.setText(R.string.service_info_flow_item_share_label);
        }
        if (value.commentNum > 0) {
            tv_notice.setText(String.valueOf(value.commentNum));
        } else {
            tv_notice.setText(R.string.service_info_flow_item_notice_label);
        }
        setupPraise(holder, value.vatarList, value);
        ImageView iv_praise_label = holder.getView(R.id.iv_praise_label);
        // Only ispraise equal to 1 gets the highlighted colour and icon; any other value shows the
        // normal state.
        if (value.ispraise == 1) {// 已点赞
            tv_praise_label.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.c_FF9500));
            iv_praise_label.setImageResource(R.drawable.home_zan_click_confirm);
        } else {// 未点赞
            tv_praise_label.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.c_6A6D77));
            iv_praise_label.setImageResource(R.drawable.home_zan_normal);
        }

        if(null != value.content) {
            ViewTools.VISIBLE(tv_content);
            // Same topic-tag move as the forward text, changing value.content in place; after one
            // pass the tag is at index 0, so the move does nothing on later binds.
            if(value.content.contains("[t")){
                int start = value.content.indexOf("[t");
                String topic = value.content.substring(start);
                String content = value.content.substring(0,start);
                value.content = topic + content;
            }
            tv_content.setText(
                    ServiceUtils.topicContent(value.content));
            // When the content overflows its collapsed lines, the more-line callback opens all
            // replies under the same upload guard.
            tv_content.setMoreLineCallback(() -> {
                if (mPostCallBack != null
                        && value.uploadState != 1
                        && value.uploadState != 2)
                    mPostCallBack.toAllReply(value.postId);
            });
        } else if (value.content == null) {
            tv_content.setText("", collapsedStatus, totalPosition);
        }
        // Long press copies value.content, which is the reordered text once the tag move has run,
        // and always consumes the event.
        tv_content.getmTv().setOnLongClickListener(v -> {
            ToolUtils.copyText(mActivity, value.content);
            mActivity.shortToast("复制成功!");
            return true;
        });
        // Share, reply and praise all use the upload guard; praise also passes the adapter field
        // and position so the callback can act on this row.
        holder.setOnClickListener(R.id.ll_share, v -> {// 分享
            if (mPostCallBack != null
                    && value.uploadState != 1
                    && value.uploadState != 2)
                mPostCallBack.forwald(value);
        });
        holder.setOnClickListener(R.id.ll_notice, v -> {// 回复
            if (mPostCallBack != null
                    && value.uploadState != 1
                    && value.uploadState != 2)
                mPostCallBack.doNotice(value);
        });
        holder.setOnClickListener(R.id.ll_praise_lable, v -> {// 赞
            if (mPostCallBack != null
                    && value.uploadState != 1
                    && value.uploadState != 2)
                mPostCallBack.doParise(mAdapter, totalPosition, value);
        });
    }

    /**
     * Picks one picture area in this order: live cover, step-count image, single picture, picture
     * grid, or none. Each branch hides the areas it does not use.
     */
    private void setupHeaderPic(@NonNull MultiItemViewHolder holder, DongTaiDetailsBean value) {
        CustomGridView gv_pic = holder.getView(R.id.gv_pic);
        RelativeLayout ll_image = holder.getView(R.id.ll_image);
        OntouchDiscolorImageView iv_image = holder.getView(R.id.iv_image);
        RelativeLayout rl_video_top_content = holder.getView(R.id.rl_video_top_content);
        // Live shares match either the NEW_LIVE or the LIVE source code; they show the header
        // strip over the cover.
        if (value != null && value.extra != null && (value.extra.source == ShareConstant.ShareSource.NEW_LIVE.getSource()
                || value.extra.source == ShareConstant.ShareSource.LIVE.getSource())) {//直播
            ViewTools.GONE(gv_pic);
            ViewTools.VISIBLE(rl_video_top_content, ll_image, iv_image);
            setupNewLivePic(holder, value);
            iv_image.setOnClickListener(v -> {
                ServiceUtils.doGoShareWath(value);
            });
        } else if (value != null && value.extra != null && value.extra.source == ShareConstant.ShareSource.undetermined_18.getSource()) {// 步数图片
            ViewTools.GONE(rl_video_top_content, gv_pic);
            ViewTools.VISIBLE(ll_image, iv_image);
            setupStepGmaePic(holder, value);
            iv_image.setOnClickListener(v -> {
                ServiceUtils.doGoShareWath(value);
            });
        } else if (value.attachment != null
                && value.attachment.size() == 1) {// 单张图片
            ViewTools.GONE(rl_video_top_content, gv_pic);
            ViewTools.VISIBLE(ll_image, iv_image);
            ll_image.setVisibility(View.VISIBLE);
            ServiceUtils.LivePicDraw(iv_image, false);
            DongTaiMessagePicBean item = value.attachment.get(0);
            if (TextUtils.isEmpty(item.picUrlCut)) {
                ServiceUtils.resetViewSize(iv_image,
                        ServiceUtils.getMidPicAdaptiveSize(item.middlePicHeight),
                        ServiceUtils.getMidPicAdaptiveSize(item.middlePicWidth));
                GlideLoader.into(iv_image, item.middleImageUrl, picHolder, picHolder);
            } else {// 竖型长图
                ServiceUtils.resetViewSize(iv_image,
                        InnerServiceConstant.LONG_IMAGE_HEIGHT, InnerServiceConstant.LONG_IMAGE_WIDTH);
                GlideLoader.into(iv_image, item.picUrlCut, picHolder, picHolder);
            }
            // Overlays for GIF type and for long pictures are applied after the load, based on
            // imageType and on whether picUrlCut is set.
            ServiceUtils.gifDraw(iv_image, item.imageType);
            ServiceUtils.longPicDraw(iv_image, item.picUrlCut);
            // Tapping opens the viewer at the first picture, using middle images as thumbnails.
            iv_image.setOnClickListener(view -> {
                ArrayList<PicUrlData> list = inflatLookBigPicData(value.attachment, true);
                LookPic.lookBigPic(iv_image, list, /*position*/0, 0, 0,
                        1, false);// 看图
            });
        } else if (value.attachment != null
                && value.attachment.size() > 1) {// 多张图片
            gv_pic.setVisibility(View.VISIBLE);
            ViewTools.GONE(rl_video_top_content, ll_image);
            // A new grid adapter is created on each bind, using the post's attachment list.
            gv_pic.setAdapter(new DongTaiDetailsHeaderPicAdapter(mActivity, value.attachment));
            gv_pic.setMonTouchInvalidPosition(position -> {
                return false;
            });
        } else if (value.attachment == null
                || value.attachment.size() == 0) {
            ViewTools.GONE(rl_video_top_content, gv_pic, ll_image);
        }
    }


    /**
     * Sizes the live cover to the screen width minus 26dp, with height equal to width divided by
     * 1.6667 (about 5:3). For example, on a 1080px screen at density 3, the width is 1080 minus
     * 78, or 1002, and the height is 601. The status string then chooses the label: "-1" shows a
     * preview with the herald time, "0" shows live with the viewer count, and "1" shows a replay
     * with the viewer count.
     */
    private void setupNewLivePic(@NonNull MultiItemViewHolder holder, DongTaiDetailsBean value) {
        OntouchDiscolorImageView iv_image = holder.getView(R.id.iv_image);
        int width = ScreenUtils.getScreenSize(mActivity).x - UIUtils.dip2px(26);
        ServiceUtils.resetViewSize(iv_image, (int) (width / 1.6667), width);
        ServiceUtils.LivePicDraw(iv_image, true);
        GlideLoader.into(iv_image, value.extra.sharePicture, picHolder, picHolder);
        TextView tv_video_type_icon = holder.getTextView(R.id.tv_video_type_icon);
        TextView tv_video_type_content = holder.getTextView(R.id.tv_video_type_content);
        RelativeLayout fl_video_type = holder.getView(R.id.rl_video_top_content);
        fl_video_type.setBackground(headerDrawable);
        String status = value.extra.liveStatus;
        // An empty status hides both status views.
        if (!TextUtils.isEmpty(status)) {
            ViewTools.VISIBLE(tv_video_type_icon, tv_video_type_content);
            if ("-1".equals(status)) {
                tv_video_type_icon.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                ViewTools.setText(tv_video_type_icon, "直播预告  ");
                ViewTools.setText(tv_video_type_content, value.extra.heraldTime);
                tv_video_type_icon.setBackgroundResource(R.drawable.service_live_room_notice);
            } else if ("0".equals(status)) {
                tv_video_type_icon.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                ViewTools.setText(tv_video_type_icon, "直播中   ");
                // The viewer count is put in front of the label, so 120 gives "120 人观看", with "人"
                // passed as the part to zoom.
                ViewTools.setText(tv_video_type_content, ServiceUtils.setTextZoom(value.extra.virtualViewCount + " 人观看", "人"));
                tv_video_type_icon.setBackgroundResource(R.drawable.service_live_room_ing);
            } else if ("1".equals(status)) {
                tv_video_type_icon.setGravity(Gravity.CENTER);
                ViewTools.setText(tv_video_type_icon, "回放");
                ViewTools.setText(tv_video_type_content, ServiceUtils.setTextZoom(value.extra.virtualViewCount + " 人观看", "人"));
                tv_video_type_icon.setBackgroundResource(R.drawable.service_live_room_video_old);
            }
        } else {
            ViewTools.GONE(tv_video_type_icon, tv_video_type_content);
        }
    }

    /**
     * Step-count images use a fixed 263dp high by 198dp wide box and turn off both the live and
     * the long-picture overlays before loading sharePicture.
     */
    private void setupStepGmaePic(@NonNull MultiItemViewHolder holder, DongTaiDetailsBean value) {
        OntouchDiscolorImageView iv_image = holder.getView(R.id.iv_image);
        ServiceUtils.resetViewSize(iv_image, UIUtils.dip2px(263),
                UIUtils.dip2px(198));
        ServiceUtils.LivePicDraw(iv_image, false);
        ServiceUtils.longPicDraw(iv_image, null);
        GlideLoader.into(iv_image, value.extra.sharePicture, picHolder, picHolder);
    }

    /**
     * Makes the level view INVISIBLE, which keeps its space, when either the level icon or the
     * colour flag is empty; otherwise it sets the level number, the gradient colours and the icon
     * before showing the view.
     */
    private void setupUserLevel(@NonNull MultiItemViewHolder holder, DongTaiDetailsBean value) {
        UserLevelView view_user_level = holder.getView(R.id.view_user_level);
        if (StringUtils.isEmpty(value.userLevelNameIcon) || StringUtils.isEmpty(value.userLNameColorFlag)) {
            ViewTools.INVISIBLE(view_user_level);
            return;
        }
        view_user_level
                .setLevelText(value.userlevel + "")
                .setLevelBackground(value.userLNameColorFlag, value.userLNameColorEndFlag)
                .setLevelUrl(value.userLevelNameIcon);
        ViewTools.VISIBLE(view_user_level);
    }

    /**
     * 是分享类型的
     */
    private void whenInfo4Share(@NonNull MultiItemViewHolder holder, DongTaiDetailsBean value) {
        FlowVideoView flowVideoView = holder.getView(R.id.rl_video_root);
        flowVideoView.setVisibility(View.GONE);
        CustomGridView gv_pic = holder.getView(R.id.gv_pic);
        RelativeLayout ll_image = holder.getView(R.id.ll_image);
        FrameLayout fl_share_content = holder.getView(R.id.fl_share_content);
        View goodsItem = holder.getView(R.id.in_goods_item);
        ExpressionTextView tv_share_content = holder.getView(R.id.tv_share_content);
        SelectableRoundedImageView iv_share_pic = holder.getView(R.id.iv_share_pic);
        ll_image.setVisibility(View.GONE);
        gv_pic.setVisibility(View.GONE);

        if (value.extra != null && (value.extra.source == ShareConstant.ShareSource.SHARE_GOODS.getSource()
                || value.extra.source == ShareConstant.ShareSource.HOT_GOODS.getSource()
                || value.extra.source == ShareConstant.ShareSource.GROUP_BUYING.getSource())) {
            fl_share_content.setVisibility(View.GONE);
            goodsItem.setVisibility(View.VISIBLE);
            setupGoodsData(holder, value);
        } else {
            goodsItem.setVisibility(View.GONE);
            fl_share_content.setVisibility(View.VISIBLE);
            // The link card's tap opens the share link, using the same upload guard as the other
            // actions.
            fl_share_content.setOnClickListener(v -> {
                if (mPostCallBack != null
                        && value.uploadState != 1
                        && value.uploadState != 2)
                    mPostCallBack.showShareLink(value);
            });
            // The visible text is shareTitle; it is cleared when there is no title.
            if (value.extra != null && value.extra.shareTitle != null) {
                tv_share_content.setText(
                        EmojiTagParser.parseEmojiTags(value.extra.shareTitle));
            } else {
                tv_share_content.setText("");
            }
            if (value.extra != null && value.extra.sharePicture != null) {
                GlideLoader.into(iv_share_pic, value.extra.sharePicture, picHolder, picHolder);
            } else {
                // Without a share picture, the placeholder itself is loaded into the view.
                GlideLoader.into(iv_share_pic, picHolder);
            }
            // Rounds all four corners by 5dp on each bind.
            iv_share_pic.setCornerRadiiDP(5, 5, 5, 5);
        }
    }


    /**
     * 非分享类型的动态，显示视频和图片区域
     */
    private void whenInfo4News(@NonNull MultiItemViewHolder holder, int totalPosition, DongTaiDetailsBean value) {
        FrameLayout fl_share_content = holder.getView(R.id.fl_share_content);
        View goodsItem = holder.getView(R.id.in_goods_item);
        fl_share_content.setVisibility(View.GONE);
        goodsItem.setVisibility(View.GONE);

        /* 设置视频区域 */
        setupVideo(holder, value);
        /* 设置图片区域 */
        setupHeaderPic(holder, value);
    }

    /**
     * Fills the goods card. The picture uses legiblePic when present and falls back to
     * sharePicture. The first price that applies wins: an exchange price at 14sp, then a VIP price
     * at 16sp, then the current price at 16sp.
     */
    private void setupGoodsData(@NonNull MultiItemViewHolder holder, DongTaiDetailsBean value) {
        View itemView = (holder.getView(R.id.in_goods_item));
        SelectableRoundedImageView iv_image = itemView.findViewById(R.id.commodity_list_item_img);
        TextView tv_title = itemView.findViewById(R.id.commodity_list_item_title);
        TextView tv_price = itemView.findViewById(R.id.commodity_list_item_price);
        TextView tv_share_text = itemView.findViewById(R.id.tv_share_text);
        CustomExpandableTextView tv_content = holder.getView(R.id.tv_content);
        iv_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv_image.setCornerRadiiDP(5, 5, 5, 5);
        String picUrl = TextUtils.isEmpty(value.extra.legiblePic) ? value.extra.sharePicture:value.extra.legiblePic;
        GlideLoader.into(iv_image, picUrl,
                picHolder, picHolder);
        tv_title.setText(value.extra.shareTitle);
        if (value.extra != null && value.extra.isExchange() && !TextUtils.isEmpty(value.extra.getChangePriceShow())) {
            tv_price.setTextSize(14);
            SpanTextUtils.setText(tv_price,
                    PriceUltis.getPrices("", value.extra.getChangePriceShow(),
                            BaseApp.getApp().getResources().getColor(R.color.c_E53535)));
        } else if (value.extra != null && value.extra.isVipGoods() && !TextUtils.isEmpty(value.extra.getVipPriceShow())) {
            tv_price.setTextSize(16);
            SpanTextUtils.setText(tv_price,
                    PriceUltis.getPrices("", value.extra.getVipPriceShow(),
                            BaseApp.getApp().getResources().getColor(R.color.c_E53535)));
        } else if (value.extra != null && !TextUtils.isEmpty(value.extra.getCurrentPrice())) {
            tv_price.setTextSize(16);
            SpanTextUtils.setText(tv_price,
                    PriceUltis.getPrices("", value.extra.getCurrentPrice(),
                            BaseApp.getApp().getResources().getColor(R.color.c_E53535)));
        }
        // Tapping the goods card opens the share link under the upload guard.
        itemView.setOnClickListener(v -> {
            if (mPostCallBack != null
                    && value.uploadState != 1
                    && value.uploadState != 2)
                mPostCallBack.showShareLink(value);
        });

        // When a forwarded source post still exists, the card shows "@author" and the share text
        // in place of the price, and it hides this post's content view.
        if (value != null && value.srcPost != null && !TextUtils.isEmpty(value.srcPost.userName)
                && !value.srcPost.isSrcDelete) {// 源动态没有删除,转成分享帖子
            ViewTools.VISIBLE(tv_share_text);
            ViewTools.GONE(tv_price);
            tv_title.setText("@" + value.srcPost.userName);
            if (value.extra != null) {
                tv_share_text.setText(value.extra.shareTitle);
            } else {
                tv_share_text.setText(value.shareContent);
            }
            ViewTools.GONE(tv_content);
        } else {// 源动态删除或者发布的动态
            // Otherwise, the price shows and the share text hides; the content view keeps whatever
            // visibility the header step gave it.
            ViewTools.VISIBLE(tv_price);
            ViewTools.GONE(tv_share_text);
        }
    }


    /**
     * Span that turns underlining off and paints its text in the topic colour.
     */
    public static class NoUnderlineSpan extends UnderlineSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
            ds.setColor(Topic.topicColor);
        }
    }
}

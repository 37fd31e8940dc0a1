/*
 * Binds one feed post (DongTaiDetailsBean) into a list row and routes taps on that row to a
 * PostCallBack. convert first chooses between a special banner layout (focus picture or activity
 * image) and the normal layout. The normal layout goes through inflaterHeaderInfo: repost
 * handling, then header, counters and text, then either a share or goods card or the post's own
 * video and pictures, then up to three replies. Repost handling copies the source post's media
 * into the bean, so it must run before the steps that read those fields. Most taps are ignored
 * while uploadState is 1 or 2, and the provider-wide isTop flag and collapsedStatus map are shared
 * by every row it binds.
 */
package com.solnovio.service.fragment.community.linli.post;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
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

import com.dorvilin.BaseApp;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.Optional;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.ToolUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.span.SpanTextUtils;
import com.dorvilin.ui.utils.GlideLoader;
import com.frame.lookpic.LookPic;
import com.frame.lookpic.PicUrlData;
import com.frame.widget.card.CardRelativeLayout;
import com.galdavo.jianxiexpression.topic.Topic;
import com.galdavo.jianxiexpression.emojicon.EmojiTextConverter;
import com.galdavo.jianxiexpression.emojicon.EmojiLinkMovement;
import com.galdavo.jianxiexpression.emojicon.EmojiTagParser;
import com.galdavo.jianxiexpression.widget.ExpressionTextView;
import com.galdavo.smallvideorecord2.ScreenUtils;
import com.solnovio.service.R;
import com.solnovio.service.adapter.DongTaiDetailsHeaderPicAdapter;
import com.solnovio.service.constant.ShareConstant;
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

/**
 * Views are looked up through the holder on every bind, and each branch sets the visibility of the
 * views it owns rather than relying on layout defaults, because a holder can arrive carrying
 * another post's state.
 */
public class PostProvider extends ItemViewProvider<DongTaiDetailsBean> {
    /**
     * Broadcast action sent when a pending upload is deleted from a row; the intent carries FLAG =
     * 2 and the post's UUID.
     */
    public static final String USER_INFO_CHANGE_ACTION = "com.userinfo.change.action";
    private PostCallBack mPostCallBack;
    private ActivityFrame mActivity;
    /**
     * Provider-wide, not per post: while true, every row bound afterwards shows the pinned marker
     * img_top_tips.
     */
    private boolean    isTop;
    private       NoUnderlineSpan  underlineSpan  = new NoUnderlineSpan();
    /**
     * Drawable passed as both of the last two arguments to each GlideLoader call here, and used
     * alone when a shared link has no picture.
     */
    private       int              picHolder      = R.drawable.yijia_default_bg;
    /**
     * Handed to CustomExpandableTextView.setText together with the row position, and only when the
     * post has no content.
     */
    private       SparseBooleanArray collapsedStatus = new SparseBooleanArray();
    /**
     * Top-to-bottom gradient from half-transparent black (alpha 0x80) to fully transparent.
     */
    private       int[]            notLoginCardColor = {Color.parseColor("#80000000"), Color.parseColor("#00000000")};
    /**
     * One drawable instance, set as the background of the live header strip in every live row.
     */
    private       GradientDrawable headerDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, notLoginCardColor);

    private       int liveStatus      = 0;//-1预告 0直播中 1回放


    public boolean isTop() {
        return isTop;
    }

    /**
     * Affects only rows bound after the call; rows already on screen keep their marker until they
     * are bound again.
     */
    public void setTop(boolean isTop) {
        this.isTop = isTop;
    }

    /**
     * mActivity supplies the context for created views, screen size, toasts and broadcasts; click
     * handlers test mPostCallBack for null before forwarding to it.
     */
    public PostProvider(ActivityFrame mActivity , PostCallBack mPostCallBack) {
        this.mPostCallBack = mPostCallBack;
        this.mActivity     = mActivity;
    }

    /**
     * Sets up the repost box. For flag 2 (a repost) there are three outcomes: the source is
     * missing or deleted, so a deleted notice is shown; the source has an author name, so its
     * media is adopted and "name:content" is rendered; or neither, so both views are hidden. Any
     * other flag resets the box to the plain-post look.
     */
    private void checkAndDoForward(@NonNull MultiItemViewHolder holder, DongTaiDetailsBean bean) {
        LinearLayout ll_extra       = (LinearLayout) holder.getView(R.id.ll_extra);
        LinearLayout ll_share_content = (LinearLayout) holder.getView(R.id.ll_share_content);
        TextView     tv_src_delete  = (TextView) holder.getView(R.id.tv_src_delete);
        NoMoveTextView tv_forward     = (NoMoveTextView) holder.getView(R.id.tv_forward);
        // flag 2 marks a repost; any other value takes the plain-post branch at the bottom.
        if (bean.flag == 2) {
            //转发的
            ll_extra.setBackgroundResource(R.drawable.service_send_dongtai_reply_share_bg_shape);
            ll_share_content.setBackgroundResource(R.drawable.service_send_dongtai_reply_share_bg_shape);
            // A deleted or absent source shows only the deleted notice and makes the box
            // unclickable, then returns before any text or media is set.
            if (null == bean || bean.srcPost == null || bean.srcPost.isSrcDelete) {
                tv_src_delete.setVisibility(View.VISIBLE);
                tv_forward.setVisibility(View.GONE);
                ll_extra.setClickable(false);
                return;
            }
            // A source that exists but has an empty userName skips this branch and ends in the
            // else below, which hides both the text and the deleted notice.
            if (null != bean && bean.srcPost != null && !TextUtils.isEmpty(bean.srcPost.userName)
                    && !bean.srcPost.isSrcDelete) {
                //原贴数据所需
                DongTaiDetailsBean validSrcPost = bean.srcPost;
                // Overwrites the repost's own videoExtra, extra and attachment with the source's.
                // Later steps (whenInfo4Share, setupVideo, setupHeaderPic) then render the
                // source's media, which is why inflaterHeaderInfo calls this method first.
                bean.videoExtra = validSrcPost.videoExtra;
                bean.extra      = validSrcPost.extra;
                bean.attachment = validSrcPost.attachment;
                // Moves everything from the first "[t" to the front: "hi[t1]" has indexOf 2, so it
                // becomes "[t1]" + "hi" = "[t1]hi". The source bean is changed in place. A later
                // bind finds "[t" at index 0 and rebuilds the same string, so the move happens
                // once.
                if (validSrcPost.forwardContent.contains("[t")) {
                    int    indexOf  = bean.srcPost.forwardContent.indexOf("[t");
                    String bitPath  = bean.srcPost.forwardContent.substring(indexOf);
                    String path     = bean.srcPost.forwardContent.substring(0, indexOf);
                    bean.srcPost.forwardContent = bitPath + path;
                }
                // The text is "userName:forwardContent". Emoji codes are converted and tags parsed
                // before Html.fromHtml, and the name plus its colon spans userName.length() + 1
                // characters.
                String         content = (EmojiTagParser.parseEmojiTags(EmojiTextConverter.convert(String.format
                        ("%s:%s", bean.srcPost.userName, bean.srcPost.forwardContent))));
                SpannableString span    = new SpannableString(Html.fromHtml(content));
                // Greys the first userName.length() + 1 characters. For the name "Ann" that is
                // range 0..4, which covers "Ann:". This relies on the name coming through the
                // emoji and HTML steps at the start of the text with its length unchanged.
                span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(holder
                        .itemView.getContext(), R.color
                        .c_6A6D77)), 0, bean.srcPost.userName.length() + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The same name range opens the source author's page. The empty updateDrawState
                // replaces ClickableSpan's default underline and link colour, so the grey set
                // above stays.
                span.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        InnerServiceRouter.jumpDongTai(bean.srcPost.userId);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                    }
                }, 0, bean.srcPost.userName.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // TextView only passes taps to a ClickableSpan when a link-style movement method
                // is installed.
                tv_forward.setMovementMethod(EmojiLinkMovement.getInstance());
                // Built from span.toString(), which drops the colour and click spans, and then
                // passed through topicContent. It is the text used for truncation and for
                // setSpannableString.
                SpannableString endText    = ServiceUtils.topicContent(span.toString());
                // Runs once after the first layout. The listener removes itself before changing
                // the text, so the setText and requestLayout inside do not fire it again.
                tv_forward.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                        .OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        tv_forward.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        // More than six lines are cut at the end of line index 5, the sixth line,
                        // minus three characters, and "..." is added. If getLineEnd(5) is 180, the
                        // first 177 characters of endText are kept and the text ends at 180
                        // characters.
                        if (tv_forward.getLineCount() > 6) {
                            int lineEnd = tv_forward.getLayout().getLineEnd(5);
                            int lineVisibleEnd = lineEnd;
                            if ((endText.length()) > lineVisibleEnd -3) {
                                // The shortened text comes from endText, so it carries
                                // topicContent's formatting but not the name colour or name click
                                // spans of span.
                                SpannableString spannableString = (SpannableString) endText.subSequence(0, lineVisibleEnd - 3);
                                tv_forward.setSpannableString(spannableString);
                                tv_forward.setText(spannableString);
                                tv_forward.append("...");
                                tv_forward.requestLayout();
                            }
                        }
                    }
                });
                tv_src_delete.setVisibility(View.GONE);
                tv_forward.setVisibility(View.VISIBLE);
                // The full repost text shows span. endText is also stored on the view, where the
                // layout listener above reads it.
                tv_forward.setSpannableString(endText);
                tv_forward.setText(span);
                ll_extra.setClickable(true);
                // Tapping the repost text or the whole box opens the replies of the source post
                // (srcPost.postId), not the repost's own.
                tv_forward.setOnClickListener(v -> {
                    if (null != mPostCallBack) {
                        mPostCallBack.toAllReply(bean.srcPost.postId);
                    }
                });
                ll_extra.setOnClickListener(v -> {
                    if (null != mPostCallBack) {
                        mPostCallBack.toAllReply(bean.srcPost.postId);
                    }
                });
            } else {
                tv_forward.setText("");
                tv_forward.setVisibility(View.GONE);
                tv_src_delete.setVisibility(View.GONE);
            }
        } else {//普通的动态
            // Plain post: the box becomes transparent and unclickable, and both repost views are
            // hidden, so a holder last used for a repost carries nothing over.
            ll_extra.setClickable(false);
            ll_extra.setBackgroundResource(R.color.transparent);
            ll_share_content.setBackgroundResource(R.drawable.service_send_dongtai_reply_share_bg_shape);
            tv_forward.setVisibility(View.GONE);
            tv_src_delete.setVisibility(View.GONE);
        }

    }

    /**
     * @param dataList           传入图片
     * @param islongIamge        传入 true时小图使用中图地址
     */
    private ArrayList<PicUrlData> inflatLookBigPicData(List<DongTaiMessagePicBean> dataList, boolean islongIamge) {
        // Makes one PicUrlData per attachment, in the same order. imageUrl becomes the big URL and
        // middleImageUrl the middle URL. With islongIamge true the small URL is also the middle
        // one. An empty list gives an empty result.
        ArrayList<PicUrlData> data = new ArrayList<PicUrlData>();
        for (int a = 0; a < dataList.size(); a++) {
            PicUrlData temp = new PicUrlData();
            temp.imageType = dataList.get(a).imageType;
            if (islongIamge) {
                temp.smallImageUrl = dataList.get(a).middleImageUrl;
            } else {
                temp.smallImageUrl = dataList.get(a).smallImageUrl;
            }
            temp.middleImageUrl = dataList.get(a).middleImageUrl;
            temp.bigImageUrl = dataList.get(a).imageUrl;
            data.add(temp);
        }
        return data;
    }

    //加载数据
    private void inflaterHeaderInfo(@NonNull MultiItemViewHolder holder, DongTaiDetailsBean bean, int
            position) {
        // Order matters: checkAndDoForward may replace extra, attachment and videoExtra, which the
        // share test and both branches below read.
        checkAndDoForward(holder, bean);
        setupHeaderPublicInfo(holder, bean, position);
        // Share card when extra exists, its source is not undetermined_18, and there is a refId, a
        // shareUrl, or a URL_PARSE source. The enum lookup values()[source] uses source as an
        // ordinal, runs only when refId is 0 and shareUrl is empty, and throws
        // ArrayIndexOutOfBoundsException for a value past the last constant.
        if (bean.extra != null && bean.extra.source != ShareConstant.ShareSource.undetermined_18.getSource()
                && (bean.extra.refId != 0 || !TextUtils.isEmpty(bean.extra.shareUrl)
                || ShareConstant.ShareSource.values()[bean.extra.source] == ShareConstant.ShareSource.URL_PARSE)) {
            whenInfo4Share(holder, bean);
        } else {
            // Everything else, including a null extra, shows the post's own video and pictures.
            whenInfo4News(holder, position, bean);
        }
        setupReply(holder, bean);
    }

    private void setReplyContent(LinearLayout ll_reply, DongTaiReplyBean lists) {
        View replyItem = UIUtils.inflate(R.layout.flow_reeply_item);
        TextView tv_name = (TextView) replyItem.findViewById(R.id.tv_reply_name);
        TextView tv_content = (TextView) replyItem.findViewById(R.id.tv_reply_contents);
        tv_name.setText("@" + lists.userName + ": ");
        tv_content.setText(lists.commentText);
        tv_content.setMovementMethod(EmojiLinkMovement.getInstance());
        tv_content.setOnClickListener(v -> {
            if (null != mPostCallBack) {
                mPostCallBack.toReplyUser(lists);
            }
        });
        ll_reply.addView(replyItem);
    }

    /**
     * Fills the goods card. Only reached from whenInfo4Share's goods branch, where extra is known
     * to be non-null.
     */
    private void setupGoodsData(@NonNull MultiItemViewHolder holder, DongTaiDetailsBean bean) {
        View         in_goods                = holder.getView(R.id.in_goods_item);
        SelectableRoundedImageView goods_img = (SelectableRoundedImageView) in_goods.findViewById(R.id.commodity_list_item_img);
        TextView                   goods_title        = (TextView) in_goods.findViewById(R.id.commodity_list_item_title);
        TextView                   goods_price        = (TextView) in_goods.findViewById(R.id.commodity_list_item_price);
        TextView                   tv_share_title     = (TextView) in_goods.findViewById(R.id.tv_share_text);
        CustomExpandableTextView   tv_content         = (CustomExpandableTextView) holder.getView(R.id.tv_content);
        goods_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        goods_img.setCornerRadiiDP(5, 5, 5, 5);
        // Prefers legiblePic and falls back to sharePicture when legiblePic is empty.
        String goods_url = TextUtils.isEmpty(bean.extra.legiblePic) ? bean.extra
                .sharePicture : bean.extra.legiblePic;
        GlideLoader.into(goods_img, goods_url, picHolder, picHolder);
        goods_title.setText(bean.extra.shareTitle);
        // Price priority: exchange price at 14sp, then VIP price, then current price, each at 16sp
        // and in the same red. If none has text, this call leaves the price view as it was.
        if (bean.extra != null && bean.extra.isExchange()  && !TextUtils.isEmpty(bean.extra.getChangePriceShow())) {
            goods_price.setTextSize(14);
            SpanTextUtils.setText(goods_price, PriceUltis.getPrices("", bean.extra.getChangePriceShow(),
                    BaseApp.getApp()
                            .getResources().getColor(R.color.c_E53535)));
        } else if (bean.extra != null && bean.extra.isVipGoods() && !TextUtils.isEmpty(bean.extra.getVipPriceShow())){
            goods_price.setTextSize(16);
            SpanTextUtils.setText(goods_price, PriceUltis.getPrices("", bean.extra.getVipPriceShow(),
                    BaseApp.getApp()
                            .getResources().getColor(R.color.c_E53535)));
        }else if (bean.extra != null &&  !TextUtils.isEmpty(bean.extra.getCurrentPrice())) {
            goods_price.setTextSize(16);
            SpanTextUtils.setText(goods_price, PriceUltis.getPrices("", bean.extra.getCurrentPrice(),
                    BaseApp.getApp()
                            .getResources().getColor(R.color.c_E53535)));
        }
        in_goods.setOnClickListener(v -> {
            if (null != mPostCallBack) {
                // uploadState 1 is set when a retry starts and 2 shows the failure row; in both
                // states the tap does nothing.
                if (bean.uploadState == 1 || bean.uploadState == 2) {
                    return;
                }
                mPostCallBack.showShareLink(bean);
            }
        });
        // With a valid reposted source, the title becomes "@sourceName", the share title replaces
        // the price, and the post's own text view is hidden.
        if (bean == null || bean.srcPost == null || TextUtils.isEmpty
                (bean.srcPost.userName) || bean.srcPost.isSrcDelete) {
            ViewTools.VISIBLE(goods_price);
            ViewTools.GONE(tv_share_title);
        } else {
            ViewTools.VISIBLE(tv_share_title);
            ViewTools.GONE(goods_price);
            goods_title.setText("@" + bean.srcPost.userName);
            if (bean.extra != null) {
                tv_share_title.setText(bean.extra.shareTitle);
            } else {
                tv_share_title.setText(bean.shareContent);
            }
            ViewTools.GONE(tv_content);
        }
    }

    /**
     * Chooses one picture layout: live cover, undetermined_18 cover, one image, a grid, or
     * nothing. The first two test extra.source against getSource() values and return early. Their
     * taps go to ServiceUtils.doGoShareWath.
     */
    private void setupHeaderPic(@NonNull MultiItemViewHolder holder, DongTaiDetailsBean bean) {
        CustomGridView           gv_pic      = (CustomGridView) holder.getView(R.id.gv_pic);
        RelativeLayout           ll_image    = (RelativeLayout) holder.getView(R.id.ll_image);
        OntouchDiscolorImageView iv_image    = (OntouchDiscolorImageView) holder.getView(R.id.iv_image);
        RelativeLayout           rl_topContent = (RelativeLayout) holder.getView(R.id.rl_video_top_content);
        if (bean != null && bean.extra != null && (bean.extra.source == ShareConstant.ShareSource.NEW_LIVE
                .getSource() || bean.extra.source == ShareConstant.ShareSource.LIVE.getSource())) {
            ViewTools.GONE(gv_pic);
            ViewTools.VISIBLE(rl_topContent, ll_image, iv_image);
            setupNewLivePic(holder, bean);
            iv_image.setOnClickListener(v -> ServiceUtils.doGoShareWath(bean));
            return;
        } else if (bean != null && bean.extra != null && bean.extra.source == ShareConstant.ShareSource
                .undetermined_18.getSource()) {
            ViewTools.GONE(rl_topContent, gv_pic);
            ViewTools.VISIBLE(ll_image, iv_image);
            setupStepGmaePic(holder, bean);
            iv_image.setOnClickListener(v -> ServiceUtils.doGoShareWath(bean));
            return;
        }

        // One image: an empty picUrlCut sizes the view from the middle image's height and width
        // via getMidPicAdaptiveSize and loads middleImageUrl. Otherwise the fixed long-image size
        // and the cut URL are used.
        if (bean.attachment != null && bean.attachment.size() == 1) {
            ViewTools.GONE(rl_topContent, gv_pic);
            ViewTools.VISIBLE(ll_image, iv_image);
            ll_image.setVisibility(View.VISIBLE);
            ServiceUtils.LivePicDraw(iv_image, false);
            DongTaiMessagePicBean temp = bean.attachment.get(0);
            if (TextUtils.isEmpty(temp.picUrlCut)) {
                ServiceUtils.resetViewSize(iv_image, ServiceUtils.getMidPicAdaptiveSize(temp
                        .middlePicHeight), ServiceUtils.getMidPicAdaptiveSize(temp.middlePicWidth));

                GlideLoader.into(iv_image, temp.middleImageUrl, picHolder, picHolder);
            } else {
                ServiceUtils.resetViewSize(iv_image, InnerServiceConstant
                        .LONG_IMAGE_HEIGHT, InnerServiceConstant.LONG_IMAGE_WIDTH);

                GlideLoader.into(iv_image, temp.picUrlCut, picHolder, picHolder);

            }
            ServiceUtils.gifDraw(iv_image, temp.imageType);
            ServiceUtils.longPicDraw(iv_image, temp.picUrlCut);
            // Opens the viewer at index 0 with the list built with islongIamge true, so the
            // viewer's small URLs are the middle ones.
            iv_image.setOnClickListener(v -> {
                //lookBigPic
                ArrayList<PicUrlData> picUrell = inflatLookBigPicData(bean.attachment, true);
                LookPic.lookBigPic(iv_image, picUrell, 0, 0, 0, 1,  false);
            });
        } else if (bean.attachment != null && bean.attachment.size() > 1) {
            gv_pic.setVisibility(View.VISIBLE);
            ViewTools.GONE(rl_topContent, ll_image);
            gv_pic.setAdapter(new DongTaiDetailsHeaderPicAdapter(mActivity, bean.attachment));
            gv_pic.setMonTouchInvalidPosition(position -> {
                return false;
            });
        } else if (bean.attachment == null || bean.attachment.size() == 0) {
            ViewTools.GONE(rl_topContent, gv_pic, ll_image);
        }


    }

    /**
     * Binds the header and action bar: avatar, name, time, city, counters, praise state, body text
     * and every click handler. The lambdas capture the position passed in at bind time.
     */
    private void setupHeaderPublicInfo(@NonNull MultiItemViewHolder holder, DongTaiDetailsBean bean, int
            position) {
        LinearLayout ll_item = (LinearLayout) holder.getView(R.id.ll_item);
        ImageView img_top_tips = (ImageView) holder.getView(R.id.img_top_tips);
        ImageView ib_down = (ImageView) holder.getView(R.id.ib_down);

        UserHeadImageView   view_user_head_img = (UserHeadImageView) holder.getView(R.id.view_user_head_img);
        TextView            tv_nickname        = (TextView) holder.getView(R.id.tv_nickname);
        TextView    tv_time        = (TextView) holder.getView(R.id.tv_time);
        TextView    tv_org      = (TextView) holder.getView(R.id.tv_org_show);
        TextView    tv_resend      = (TextView) holder.getView(R.id.tv_re_send);
        TextView    tv_delete      = (TextView) holder.getView(R.id.tv_delete);
        LinearLayout ll_fail         = (LinearLayout) holder.getView(R.id.ll_fail);
        TextView       tv_praise_label  = (TextView) holder.getView(R.id.tv_praise_label);
        TextView       tv_share         = (TextView) holder.getView(R.id.tv_share);
        CustomExpandableTextView tv_content = (CustomExpandableTextView) holder.getView(R.id.tv_content);
        tv_content.getmTv().setMovementMethod(EmojiLinkMovement.getInstance());
        TextView tv_notice = (TextView) holder.getView(R.id.tv_notice);

        img_top_tips.setVisibility(isTop() ? View.VISIBLE : View.GONE);
        // Tapping the row opens the post's replies, unless the post is uploading or has failed.
        ll_item.setOnClickListener(v -> {
            if (null != mPostCallBack) {
                if (bean.uploadState == 1 || bean.uploadState == 2) {
                    return;
                }
                mPostCallBack.toAllReply(bean.postId);

            }
        });
        ib_down.setOnClickListener(v -> {
            if (null != mPostCallBack) {
                if (bean.uploadState == 1 || bean.uploadState == 2) {
                    return;
                }
                mPostCallBack.showMorePop(mAdapter, position, bean);
            }
        });
        view_user_head_img.isVip(bean.isVip())
                .setPicUrl(bean.userAvatar).setOnClickListener(v -> {
            if (null != mPostCallBack) {
                mPostCallBack.toUserPage(bean);
            }
        });
        tv_nickname.setOnClickListener(v -> {
            if (mPostCallBack != null) {
                mPostCallBack.toUserPage(bean);
            }
        });
        // Retry switches the row to its uploading look locally and sets uploadState to 1, which
        // blocks the other buttons, before asking the router to retry the upload by uuid.
        tv_resend.setOnClickListener(v -> {
            tv_time.setVisibility(View.VISIBLE);
            tv_org.setVisibility(View.VISIBLE);
            ll_fail.setVisibility(View.GONE);

            bean.uploadState = 1;
            InnerServiceRouter.dongTaiUploadRetry(bean.uuid);
        });
        // Delete drops the pending upload by uuid, removes the row at the bound position, and
        // broadcasts USER_INFO_CHANGE_ACTION so other listeners learn of the removal.
        tv_delete.setOnClickListener(v -> {
            InnerServiceRouter.deleteDongtaiUpload(bean.uuid);
            mPostCallBack.removeItemFromList(position);
            //发送广播
            Intent intent = new Intent(USER_INFO_CHANGE_ACTION);
            intent.putExtra("FLAG", 2);
            intent.putExtra("UUID", bean.uuid);
            mActivity.sendBroadcast(intent);
        });
        tv_time.setText(bean.createTimeShow);
        ViewTools.setText(tv_org, Optional.of(bean.cityOrg).orElse(""));
        // uploadState 2 hides the time and shows the retry/delete row; any other state shows time
        // and city and hides it.
        if (bean.uploadState == 2) {
            tv_time.setVisibility(View.GONE);
            ll_fail.setVisibility(View.VISIBLE);
        } else {
            tv_time.setVisibility(View.VISIBLE);
            tv_org.setVisibility(View.VISIBLE);
            ll_fail.setVisibility(View.GONE);
        }
        // The nickname goes through transformMaxStrStyles with a limit of 18.
        tv_nickname.setText(ServiceUtils.transformMaxStrStyles(bean.userName, 18));

        // A count of zero or less shows the label string instead of a number: praiseNum 0 shows
        // the praise label, and 12 shows "12". Share and comment counts follow the same rule.
        if (bean == null || bean.praiseNum <= 0) {
            tv_praise_label.setText(R.string.service_info_flow_item_praise_label);
        } else {
            tv_praise_label.setText(String.valueOf(bean.praiseNum));
        }
        if (bean == null || bean.forwardNum <= 0) {
            tv_share.setText(R.string.service_info_flow_item_share_label);
        } else {
            tv_share.setText(String.valueOf(bean.forwardNum));
        }
        if (bean == null || bean.commentNum <= 0) {
            tv_notice.setText(R.string.service_info_flow_item_notice_label);
        } else {
            tv_notice.setText(String.valueOf(bean.commentNum));
        }
        // setupPraise only hides the avatar strip; the list and bean passed to it are not read.
        setupPraise(holder, bean.vatarList, bean);
        ImageView iv_praise_label = (ImageView) holder.getView(R.id.iv_praise_label);
        // Only ispraise == 1 gets the highlight colour and the confirmed icon; any other value
        // shows the normal look.
        if (bean.ispraise == 1) {
            tv_praise_label.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.c_FF9500));
            iv_praise_label.setImageResource(R.drawable.home_zan_click_confirm);
        } else {
            tv_praise_label.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.c_6A6D77));
            iv_praise_label.setImageResource(R.drawable.home_zan_normal);
        }

        if (bean.content != null) {
            ViewTools.VISIBLE(tv_content);
            // Same "[t" move as for reposts, made in place on bean.content: "ab[t2]" becomes
            // "[t2]ab", and later binds leave it unchanged.
            if (bean.content.contains("[t")) {
                int    indexOf  = bean.content.indexOf("[t");
                String bitPath  = bean.content.substring(indexOf);
                String path    = bean.content.substring(0, indexOf);
                bean.content = bitPath + path;
            }
            tv_content.setText(ServiceUtils.topicContent(bean.content));
            // When the text is collapsed, the "more" action opens the replies, unless the post is
            // uploading or has failed.
            tv_content.setMoreLineCallback(() -> {
                if (bean.uploadState == 1 || bean.uploadState == 2) {
                    return;
                }
                if (null != mPostCallBack) {
                    mPostCallBack.toAllReply(bean.postId);
                }
            });
        } else {
            // A null body goes through the setText overload that takes the collapse map and
            // position; the non-null path uses the single-argument form.
            tv_content.setText("", collapsedStatus, position);
        }

        // Long-press copies bean.content, which after the move above is the reordered string, and
        // then shows a toast.
        tv_content.getmTv().setOnLongClickListener(v -> {
            ToolUtils.copyText(mActivity, bean.content);
            mActivity.shortToast("复制成功!");
            return true;
        });

        // Share, comment and praise buttons all go through the callback and are ignored while
        // uploading or failed; praise also passes the position.
        holder.setOnClickListener(R.id.ll_share, v -> {
            if (null != mPostCallBack) {
                if (bean.uploadState == 1 || bean.uploadState == 2) {
                    return;
                }
                mPostCallBack.forwald(bean);
            }

        });
        holder.setOnClickListener(R.id.ll_notice, v -> {
            if (null != mPostCallBack) {
                if (bean.uploadState == 1 || bean.uploadState == 2) {
                    return;
                }
                mPostCallBack.doNotice(bean);

            }

        });
        holder.setOnClickListener(R.id.ll_praise_lable, v -> {
            if (null != mPostCallBack) {
                if (bean.uploadState == 1 || bean.uploadState == 2) {
                    return;
                }
                mPostCallBack.doParise(mAdapter, position, bean);
            }

        });

    }

    /*** 直播 ***************************************************************/
    private void setupNewLivePic(@NonNull MultiItemViewHolder holder, DongTaiDetailsBean bean) {
        // Live cover, sized from screen width at a 1.6667 width-to-height ratio, with the shared
        // gradient behind the top strip.
        OntouchDiscolorImageView iv_image = (OntouchDiscolorImageView) holder.getView(R.id.iv_image);
        // screenW is ScreenUtils.getScreenSize(mActivity).x less 26dp. For example, x = 1080 and 26dp = 78px at density
        // 3 gives screenW = 1002 and a height of 1002 / 1.6667 ≈ 601.
        int screenW = ScreenUtils.getScreenSize(mActivity).x - UIUtils.dip2px(26);
        ServiceUtils.resetViewSize(iv_image, (int) (screenW / 1.6667), screenW);
        ServiceUtils.LivePicDraw(iv_image, true);

        GlideLoader.into(iv_image, bean.extra.sharePicture, picHolder, picHolder);
        TextView tv_live_icon = holder.getTextView(R.id.tv_video_type_icon);
        TextView tv_video_type_content = holder.getTextView(R.id.tv_video_type_content);
        holder.getView(R.id.rl_video_top_content).setBackground(headerDrawable);

        // A local string that takes the live state from extra. "-1" is a preview showing
        // heraldTime, "0" is live and "1" is a replay, the last two showing "<count> 人观看". Any
        // other non-empty value keeps both labels visible without new text or background, and an
        // empty value hides them.
        String liveStatus = bean.extra.liveStatus;
        if (!TextUtils.isEmpty(liveStatus)) {
            ViewTools.VISIBLE(tv_live_icon, tv_video_type_content);
            if ("-1".equals(liveStatus)) {//直播预告
                tv_live_icon.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                ViewTools.setText(tv_live_icon, "直播预告  ");
                ViewTools.setText(tv_video_type_content, bean.extra.heraldTime);
                tv_live_icon.setBackgroundResource(R.drawable.service_live_room_notice);
            } else if ("0".equals(liveStatus)) {//直播中
                tv_live_icon.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                ViewTools.setText(tv_live_icon, "直播中   ");
                ViewTools.setText(tv_video_type_content, ServiceUtils.setTextZoom((bean.extra
                        .virtualViewCount + " " + "人观看") , "人"));
                tv_live_icon.setBackgroundResource(R.drawable.service_live_room_ing);
            } else if ("1".equals(liveStatus)) {//直播回放
                // Only the replay label is centred; the other two are right-aligned and padded
                // with trailing spaces.
                tv_live_icon.setGravity(Gravity.CENTER);
                ViewTools.setText(tv_live_icon, "回放");
                ViewTools.setText(tv_video_type_content, ServiceUtils.setTextZoom((bean.extra
                        .virtualViewCount + " " + "人观看") , "人") );
                tv_live_icon.setBackgroundResource(R.drawable.service_live_room_video_old);
            }
        } else {
            ViewTools.GONE(tv_live_icon, tv_video_type_content);
        }
    }

    /**
     * Hides the praise avatar strip on every bind; neither list argument is used.
     */
    private void setupPraise(@NonNull MultiItemViewHolder holder, List<DongTaiVatarInfoBean> vartar, DongTaiDetailsBean
            dongTaiDetailsBean) {
        LinearLayout ll_praise = (LinearLayout) holder.getView(R.id.ll_praise);
        ll_praise.setVisibility(View.GONE);
    }

    /**
     * Shows at most three replies. Five comments give three rows plus a "more" button, three give
     * three rows and no button, and a null or empty list hides the container. removeAllViews comes
     * first so a recycled row does not keep old replies.
     */
    private void setupReply(@NonNull MultiItemViewHolder holder, DongTaiDetailsBean bean) {
        LinearLayout ll_reply = (LinearLayout) holder.getView(R.id.ll_reply);
        if (bean.comments == null || bean.comments.size() <= 0) {
            ll_reply.setVisibility(View.GONE);
        } else {
            ll_reply.setVisibility(View.VISIBLE);
            ll_reply.removeAllViews();
            /** 最多显示三条评论 */
            int replynum = (bean.comments.size() > 3) ? 3 : bean.comments.size();
            for (int i = 0; i < replynum; i++) {
                setReplyContent(ll_reply, bean.comments.get(i));
            }
            if (bean.comments.size() > 3) {
                /** 如果评论为多批，添加更多按钮 */
                TextView moreBtn = new TextView(mActivity);
                moreBtn.setTextColor(ContextCompat.getColor(ll_reply.getContext(), R.color.c_F39910));
                moreBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources()
                        .getDimensionPixelSize(R.dimen.dp_15));
                moreBtn.setPadding(0, 0, 0, UIUtils.dip2px(5));
                moreBtn.setText(mActivity.getResources().getString(R.string.service_info_flow_more_label));
                moreBtn.setOnClickListener(v -> {
                    if (null != mPostCallBack) {
                        mPostCallBack.toAllReply(bean.postId);
                    }
                });
                ll_reply.addView(moreBtn);
            }
        }
    }

    /**
     * Fixed-size cover for undetermined_18 shares, 263dp by 198dp in resetViewSize's
     * height-then-width order used throughout. Null is passed to longPicDraw, and
     * extra.sharePicture is loaded.
     */
    private void setupStepGmaePic(@NonNull MultiItemViewHolder holder, DongTaiDetailsBean bean) {
        OntouchDiscolorImageView iv_image = (OntouchDiscolorImageView) holder.getView(R.id.iv_image);
        ServiceUtils.resetViewSize(iv_image, UIUtils.dip2px(263), UIUtils.dip2px(198));
        ServiceUtils.LivePicDraw(iv_image, false);
        ServiceUtils.longPicDraw(iv_image, null);
        GlideLoader.into(iv_image, bean.extra.sharePicture, picHolder, picHolder);
    }

    private void setupUserLevel(@NonNull MultiItemViewHolder holder, DongTaiDetailsBean bean) {
        UserLevelView userLevel = (UserLevelView) holder.getView(R.id.view_user_level);
        if(!StringUtils.isEmpty(bean.userLevelNameIcon) && !StringUtils.isEmpty(bean.userLNameColorFlag)){
            userLevel.setLevelText(bean.userlevel + "")
                    .setLevelBackground(bean.userLNameColorFlag,bean.userLNameColorEndFlag)
                    .setLevelUrl(bean.userLevelNameIcon);
            ViewTools.VISIBLE(userLevel);
        }else{
            ViewTools.INVISIBLE(userLevel);
        }
    }

    /**
     * Hidden without a videoUrl. Otherwise it starts playing muted, and the full-screen action
     * hands the bean to toLooperVideoPlayer. For a repost, videoExtra is the source's, set earlier
     * by checkAndDoForward.
     */
    private void setupVideo(@NonNull MultiItemViewHolder holder, DongTaiDetailsBean bean) {
        FlowVideoView flowVideoView = (FlowVideoView) holder.getView(R.id.rl_video_root);
        if (bean == null || bean.videoExtra == null || TextUtils.isEmpty(bean.videoExtra
                .videoUrl)) {
            flowVideoView.setVisibility(View.GONE);
        } else {
            flowVideoView.setVisibility(View.VISIBLE);
            flowVideoView.voice(false).setFullScreenPlayerListener(view ->{
                if(mPostCallBack != null){
                    mPostCallBack.toLooperVideoPlayer(bean);
                }
            }).start(bean.videoExtra);
        }
    }
    /**
     * Hides the share and goods cards, then binds video and pictures independently, so a post can
     * show both.
     */
    private void whenInfo4News(@NonNull MultiItemViewHolder holder, int position, DongTaiDetailsBean bean) {
        FrameLayout fl_share_content       = (FrameLayout) holder.getView(R.id.fl_share_content);
        View        in_goods = holder.getView(R.id.in_goods_item);
        fl_share_content.setVisibility(View.GONE);
        in_goods.setVisibility(View.GONE);
        //视频处理
        setupVideo(holder, bean);
        //图片处理
        setupHeaderPic(holder, bean);

    }

    /**
     * Hides the post's own video and pictures. The goods sources SHARE_GOODS, HOT_GOODS and
     * GROUP_BUYING get the goods card; any other source gets the link card. Because && binds
     * tighter than ||, a null bean or extra also ends in the link card.
     */
    private void whenInfo4Share(@NonNull MultiItemViewHolder holder, DongTaiDetailsBean bean) {
        FlowVideoView            rl_video_root = (FlowVideoView) holder.getView(R.id.rl_video_root);
        CustomGridView           gv_pic        = (CustomGridView) holder.getView(R.id.gv_pic);
        RelativeLayout           ll_image      = (RelativeLayout) holder.getView(R.id.ll_image);
        FrameLayout              fl_share_content = (FrameLayout) holder.getView(R.id.fl_share_content);
        View                     in_goods      = holder.getView(R.id.in_goods_item);
        ExpressionTextView       tv_share_content = (ExpressionTextView) holder.getView(R.id.tv_share_content);
        SelectableRoundedImageView
                                 iv_share_pic  = (SelectableRoundedImageView) holder.getView(R.id.iv_share_pic);
        rl_video_root.setVisibility(View.GONE);
        ll_image.setVisibility(View.GONE);
        gv_pic.setVisibility(View.GONE);
        if (bean == null || bean.extra == null || bean.extra.source != ShareConstant.ShareSource.SHARE_GOODS
                .getSource() && bean.extra.source != ShareConstant.ShareSource.HOT_GOODS.getSource() &&
                bean.extra.source != ShareConstant.ShareSource.GROUP_BUYING.getSource()) {
            in_goods.setVisibility(View.GONE);
            fl_share_content.setVisibility(View.VISIBLE);
            fl_share_content.setOnClickListener(v -> {
                if (null != mPostCallBack) {
                    if (bean.uploadState == 1 || bean.uploadState == 2) {
                        return;
                    }
                    mPostCallBack.showShareLink(bean);
                }
            });
            // A null share title gives empty text rather than leftover text from a recycled row.
            if (bean.extra != null && bean.extra.shareTitle != null) {
                tv_share_content.setText(EmojiTagParser.parseEmojiTags(bean.extra
                        .shareTitle));
            } else {
                tv_share_content.setText("");
            }
            // Without a picture, only the default drawable is loaded.
            if (bean.extra != null && bean.extra.sharePicture != null) {
                GlideLoader.into(iv_share_pic, bean.extra.sharePicture, picHolder, picHolder);
            } else {
                GlideLoader.into(iv_share_pic, picHolder);
            }
            iv_share_pic.setCornerRadiiDP(5, 5, 5, 5);


        } else {
            fl_share_content.setVisibility(View.GONE);
            in_goods.setVisibility(View.VISIBLE);
            setupGoodsData(holder, bean);
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.service_item_post_list_new_two;
    }

    /**
     * Normal layout when isfocus is not "1" and source is not CHARACTERISTICS_ACTIVITY; otherwise
     * the banner layout. The ordinal lookup values()[bean.source] runs whenever isfocus is not
     * "1", and it throws for a value past the last constant.
     */
    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull DongTaiDetailsBean bean, int position) {
        LinearLayout ll_normal = (LinearLayout) holder.getView(R.id.ll_normal);
        ImageView iv_special = (ImageView) holder.getView(R.id.iv_special);
        RelativeLayout ll_special = (CardRelativeLayout) holder.getView(R.id.ll_special);
        if (!("1".equals(bean.isfocus)) && ShareConstant.ShareSource.values()[bean.source] != ShareConstant
                .ShareSource.CHARACTERISTICS_ACTIVITY) {
            ll_normal.setVisibility(View.VISIBLE);
            ll_special.setVisibility(View.GONE);
            inflaterHeaderInfo(holder, bean, position);
        } else {
            ll_normal.setVisibility(View.GONE);
            ll_special.setVisibility(View.VISIBLE);
            // An activity banner needs picWidth > 0, which also keeps the ratio below from
            // dividing by zero. picHeight 300 and picWidth 750 give a ratio of 0.4 for setHeight.
            if (ShareConstant.ShareSource.values()[bean.source] == ShareConstant.ShareSource
                    .CHARACTERISTICS_ACTIVITY && bean.extra != null && bean.extra
                    .picWidth > 0) {
                float picRatio = bean.extra.picHeight * 1.0f / bean.extra.picWidth;
                ServiceUtils.setHeight(mActivity, iv_special, picRatio, 0);
                GlideLoader.into(iv_special, bean.extra.activeUrl, picHolder, picHolder);
            } else if ("1".equals(bean.isfocus)) {
                // Focus banner is 160dp high by ScreenUtils.getScreenSize(mActivity).x wide.
                ServiceUtils.resetViewSize(iv_special, UIUtils.dip2px(160), ScreenUtils
                        .getScreenSize(mActivity).x);
                GlideLoader.into(iv_special, bean.focusPic, picHolder, picHolder);
            }
            // The banner tap goes to showShareLink whatever the uploadState. It is set even when
            // neither image branch above ran.
            iv_special.setOnClickListener(v -> {
                if (null != mPostCallBack) {
                    mPostCallBack.showShareLink(bean);
                }
            });
        }

    }

    /**
     * Keeps UnderlineSpan's type but draws no underline, and colors the text with Topic.topicColor
     * instead.
     */
    public static class NoUnderlineSpan extends UnderlineSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);//去除下划线
            ds.setColor(Topic.topicColor);//设置颜色
        }
    }
}

/*
 * Binds one post (DongTaiDetailsBean) into the header layout of a multi-type list. convert wires
 * click and long-click handlers that pass share, profile, source-post and popup actions to the
 * PostDetailCallBack, then inflaterHeaderInfo fills the views. The fill runs in a fixed order.
 * Forward handling comes first, and for a forwarded post it copies the source post's media fields
 * onto the item. User info and praise names follow. Last, item.extra decides between a share/goods
 * card and the video/picture media. Holders are reused, so each branch hides the views that belong
 * to the other branch.
 */
package com.solnovio.service.activity.community.provider;

import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.Glide;

import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.ui.adapter.divider.GridItemDecoration;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.dorvilin.ui.factory.ViewTools;
import com.frame.lookpic.LookPic;
import com.galdavo.jianxiexpression.emojicon.EmojiTextConverter;
import com.galdavo.jianxiexpression.emojicon.EmojiLinkMovement;
import com.galdavo.jianxiexpression.emojicon.EmojiTagParser;
import com.galdavo.jianxiexpression.widget.ExpressionTextView;
import com.galdavo.smallvideorecord2.ScreenUtils;
import com.solnovio.plank.video.SimpleVideoPlayer;
import com.solnovio.service.R;
import com.solnovio.service.constant.ShareConstant;
import com.solnovio.service.oldBean.DongTaiDetailsBean;
import com.solnovio.service.oldBean.DongTaiMessagePicBean;
import com.solnovio.service.oldBean.DongTaiVatarInfoBean;
import com.solnovio.service.oldView.SelectableRoundedImageView;
import com.solnovio.service.oldView.UserHeadImageView;
import com.solnovio.service.oldView.videolist.widget.FlowVideoView;
import com.solnovio.service.oldutils.ServiceUtils;
import com.solnovio.service.router.InnerServiceConstant;
import com.solnovio.service.router.InnerServiceRouter;

import java.util.ArrayList;
import java.util.List;

public class PostDetailHeaderProvider extends ItemViewProvider<DongTaiDetailsBean> {

    /**
     * Receives every user action from the header: opening the share target, profile and
     * source-post navigation, the more-options popup and the copy popup. It must be non-null
     * before the first bind, because the listeners call it without a check.
     */
    private PostDetailCallBack callBack;

    private String videoLocalPath;

    public PostDetailHeaderProvider(PostDetailCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.service_post_details_header;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull DongTaiDetailsBean item, int i) {
        // Listeners are set on every bind and replace the previous ones. Each anonymous class
        // captures the item passed to this call, so a recycled holder acts on the post it
        // currently shows. The share frame, its title text and the goods card all lead to the same
        // share action.
        holder.getView(R.id.fl_share_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    callBack.doGoShareWath(item);
            }
        });
        holder.getView(R.id.tv_share_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.doGoShareWath(item);
            }
        });
        holder.getView(R.id.in_goods_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.doGoShareWath(item);
            }
        });

        holder.getView(R.id.tv_nickname).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.goPersonalPage(item.userId);
            }
        });


        holder.getView(R.id.view_user_head_img).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBack.goPersonalPage(item.userId);
                }
        });

        // Both the forwarded area and the forward line open the source post. When the item has no
        // srcPost, the tap does nothing.
        holder.getView(R.id.ll_extra).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(item!=null&&item.srcPost!=null) {
                    callBack.goPostDetail(item.srcPost.postId);
                }
            }
        });
        holder.getView(R.id.tv_forward).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(item!=null&&item.srcPost!=null) {
                    callBack.goPostDetail(item.srcPost.postId);
                }
            }
        });



        holder.getView(R.id.iv_down).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(item!=null) {
                    callBack.showMorePop(item);
                }
            }
        });

        // Returns true in every case, so the long press is consumed even when no popup appears.
        // The copy popup opens only when both the post content and the rendered text are
        // non-empty, and it receives the raw content rather than the displayed text.
        holder.getTextView(R.id.tv_content).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (!TextUtils.isEmpty(item.content) && !TextUtils.isEmpty(holder.getTextView(R.id.tv_content).getText())) {
                    callBack.showCopyPop(item.content,holder.getTextView(R.id.tv_content));
                }
                return true;
            }
        });


        // The thick separator under the header is shown only when isPariseOrComment is true for
        // the item.
        holder.getView(R.id.big_line).setVisibility(item.isPariseOrComment()? View.VISIBLE : View.GONE);

        // Runs after the listeners are set. It fills the views, and the checkAndDoForward step
        // inside it may overwrite the item's media fields.
        inflaterHeaderInfo(holder,item);
    }

    /**
     * For a forwarded post, styles the forwarded block and shows a clickable "name:content" line
     * for the source author. It also copies the source post's videoExtra, extra and attachment
     * onto the item, which is why inflaterHeaderInfo calls it before choosing a media branch.
     */
    private void checkAndDoForward(MultiItemViewHolder holder,DongTaiDetailsBean dongTaiDetailsBean) {

        // One params object is built per call and applied to ll_extra on every exit path,
        // including the early return, so a reused view never keeps an old bottom margin.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

       // Flag 2 marks a forwarded post, which gets a grey background, a 12dp bottom margin and the
       // forward-style share background. Any other flag resets these to transparent with no
       // margin.
       if(dongTaiDetailsBean.flag == 2) {
            // 设置距离底部距离
            layoutParams.setMargins(0,0,0, UIUtils.dip2px(12d));
            holder.getView(R.id.ll_extra).setBackgroundResource(R.color.service_f3f3f3);
            holder.getView(R.id.ll_share_content).setBackgroundResource(R.drawable.service_send_dongtai_share_bg_forward_shape);
            //转发
            if (dongTaiDetailsBean == null || dongTaiDetailsBean.srcPost == null || dongTaiDetailsBean.srcPost.isSrcDelete) {
                // When the source is missing or deleted, the deleted notice replaces the forward
                // line and the method returns early, so no source fields are copied.
                holder.getView(R.id.tv_src_delete).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_forward).setVisibility(View.GONE);
                holder.getView(R.id.ll_extra).setLayoutParams(layoutParams);
                return;
            } else if (dongTaiDetailsBean == null || dongTaiDetailsBean.srcPost  == null || TextUtils.isEmpty(dongTaiDetailsBean.srcPost .userName) || dongTaiDetailsBean.srcPost.isSrcDelete) {
                // Reached only when the source exists and isn't deleted but has an empty userName.
                // The forward line is cleared and hidden, and neither notice is shown.
                holder.getTextView(R.id.tv_forward).setText("");
                holder.getTextView(R.id.tv_forward).setVisibility(View.GONE);
                holder.getTextView(R.id.tv_src_delete).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.tv_forward).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_src_delete).setVisibility(View.GONE);
                DongTaiDetailsBean dongTaiSourceDetailsBean = dongTaiDetailsBean.srcPost;
                // Copying these three fields makes the later share or media rendering show the
                // source post's content. The item object itself is changed, so the copy persists
                // if the same bean is bound again.
                dongTaiDetailsBean.videoExtra = dongTaiSourceDetailsBean.videoExtra;
                dongTaiDetailsBean.extra  = dongTaiSourceDetailsBean.extra;
                dongTaiDetailsBean.attachment = dongTaiSourceDetailsBean.attachment;

                // The author's name comes first, followed by a colon. The joined text then passes
                // through the emoji converter, the emoji tag parser, HTML parsing and
                // ServiceUtils.topicContent, in that order.
                String contentStr = String.format("%s:%s", dongTaiSourceDetailsBean.userName, dongTaiSourceDetailsBean.forwardContent);
                contentStr = EmojiTextConverter.convert(contentStr);
                contentStr = EmojiTagParser.parseEmojiTags(contentStr);
                SpannableString spannableString = new SpannableString(ServiceUtils.topicContent(Html.fromHtml(contentStr).toString()));
                // Colors the first userName.length() + 1 characters, meaning the name plus the
                // colon. For userName "Ann" that is indices 0 to 3, which reads "Ann:" when the
                // conversions leave the prefix as it was.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffF39910")), 0, dongTaiDetailsBean.srcPost.userName.length() +1 , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The same range is made clickable and opens the source author's page. The empty
                // updateDrawState stops ClickableSpan from applying its default link color and
                // underline, so the orange set above stays visible.
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View v) {
                        InnerServiceRouter.jumpDongTai(dongTaiDetailsBean.srcPost.userId);
                    }
                    @Override
                    public void updateDrawState(TextPaint ds) {
                    }
                }, 0, dongTaiDetailsBean.srcPost.userName.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Without a movement method, the ClickableSpan would not receive taps.
                holder.getTextView(R.id.tv_forward).setMovementMethod(EmojiLinkMovement.getInstance());
                ((ExpressionTextView)holder.getView(R.id.tv_forward)).setText(spannableString);
            }
        }else {
            holder.getView(R.id.ll_extra).setBackgroundResource(R.color.transparent);
            holder.getView(R.id.ll_share_content).setBackgroundResource(R.drawable.service_send_dongtai_share_bg_shape);
            holder.getView(R.id.tv_forward).setVisibility(View.GONE);
            holder.getView(R.id.tv_src_delete).setVisibility(View.GONE);
            layoutParams.setMargins(0,0,0, 0);
        }
        holder.getView(R.id.ll_extra).setLayoutParams(layoutParams);
    }

    /**
     * Collects each attachment's full imageUrl, in order, for the picture viewer. The list must be
     * non-null, which holds at both call sites because they run only when there are one or more
     * attachments.
     */
    private ArrayList<String> inflatLookPicData(List<DongTaiMessagePicBean> al) {
        ArrayList<String> urls = new ArrayList<>();
        for (int i = 0; i < al.size(); i++) {
            urls.add(al.get(i).imageUrl);
        }
        return urls;
    }


    /**
     * 内容分发入口
     */
    private void inflaterHeaderInfo(MultiItemViewHolder holder,DongTaiDetailsBean item) {
        // 转发检查
        checkAndDoForward(holder,item);
        // 大V   入口
        setupUserLevel(holder,item);
        // 头像 昵称 等信息
        setupHeaderPublicInfo(holder,item);

        // The share card is used when extra exists, its source isn't undetermined_18, and it has a
        // refId, a share URL or a URL_PARSE source; otherwise media is shown. The URL_PARSE test
        // indexes ShareSource.values() by source, so it runs only when refId is 0 and shareUrl is
        // empty. Because checkAndDoForward already ran, a forwarded post is judged by its source's
        // extra.
        if (item.extra != null && item.extra.source != ShareConstant.ShareSource.undetermined_18.getSource()
                && (item.extra.refId != 0 || !TextUtils.isEmpty(item.extra.shareUrl) || ShareConstant.ShareSource.values()[item.extra.source] == ShareConstant.ShareSource.URL_PARSE)) {
            // 分享视图
            whenInfo4Share(holder,item);
        }else {
            // 视频 图片视图
            whenInfo4News(holder,item);
        }
    }


    /**
     * Fills the goods card inside the given view. item.extra must be non-null, which
     * whenInfo4Share checks before calling.
     */
    private void setupGoodsData(View view, DongTaiDetailsBean item) {
        SelectableRoundedImageView iv_header = (SelectableRoundedImageView) view.findViewById(R.id.commodity_list_item_img);
        TextView tv_nickname = (TextView) view.findViewById(R.id.commodity_list_item_title);
        TextView tv_desc = (TextView) view.findViewById(R.id.commodity_list_item_price);
        iv_header.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Rounds only the two top corners, by 6dp each.
        iv_header.setCornerRadiiDP(6f, 6f, 0f, 0f);
        //网络图片
        DrawableRequestBuilder<String> rb2 = Glide.with(view.getContext())
                .load(TextUtils.isEmpty(item.extra.legiblePic) ? item.extra.sharePicture : item.extra.legiblePic);
        // legiblePic is preferred, with sharePicture as the fallback when it is empty. The same
        // default drawable serves as the placeholder while loading and as the error image.
        rb2.placeholder(R.drawable.yijia_default_bg);
        rb2.error(R.drawable.yijia_default_bg);
        rb2.into(iv_header);
        TextView img_tip= (TextView)view.findViewById(R.id.img_tip);
        // The img_tip label is shown only when isZeroGood is true, and is hidden otherwise so a
        // reused card doesn't keep it.
        if (item.extra.isZeroGood()) {
            ViewTools.VISIBLE(img_tip);
        }else {
            ViewTools.GONE(img_tip);
        }
        tv_nickname.setText(item.extra.shareTitle);
        // Exchange goods are checked first, so they take precedence over VIP pricing. They use
        // 14sp text and every other case uses 16sp. Each branch sets the size so a reused view
        // doesn't keep the previous one.
        if (item.extra.isExchange()) {//兑换商品
            tv_desc.setTextSize(14);
            tv_desc.setText(item.extra.getChangePriceShow());
        } else if (item.extra.isVipGoods()) {
            tv_desc.setTextSize(16);
            tv_desc.setText(item.extra.getVipPriceShow());
        } else {//普通商品、新商品
            tv_desc.setTextSize(16);
            tv_desc.setText(item.extra.getCurrentPrice());
        }
    }

    /**
     * Fills the avatar, time, org line, nickname, praise names and body text. It runs after
     * forward handling but reads only fields that step doesn't copy, so a forwarded post still
     * shows the forwarder's identity and text.
     */
    private void setupHeaderPublicInfo(MultiItemViewHolder holder, DongTaiDetailsBean item) {
        UserHeadImageView iv_header = holder.getView(R.id.view_user_head_img);
        iv_header.isVip(item.isVip()).setPicUrl(item.userAvatar);
        TextView tvtime = holder.getTextView(R.id.tv_time);
        tvtime.setText(item.createTimeShow);
        // An empty cityOrg clears the text explicitly, since the view may still hold another
        // post's value.
        if (TextUtils.isEmpty(item.cityOrg)) {
            holder.getTextView(R.id.tv_org_show).setText("");
        } else {
            holder.getTextView(R.id.tv_org_show).setText(item.cityOrg);
        }

        TextView tv_nickname = holder.getTextView(R.id.tv_nickname);
        tv_nickname.setText(ServiceUtils.transformMaxStrStyles(item.userName,18));

        //点赞用户列表
        setupPraise(holder,item.vatarList);

        TextView tvcontent = (TextView) holder.getView(R.id.tv_content);
        ServiceUtils.setFilterContent(tvcontent,item.content);
    }

    /**
     * Chooses the picture layout. Live sources and undetermined_18 show the shared picture in the
     * single-image view. Otherwise, one attachment uses the single view, more than one uses the
     * three-column grid, and none hides both. gv_pic and ll_image are always set as a pair, so at
     * most one of them is visible.
     */
    private void setupHeaderPic(MultiItemViewHolder holder,DongTaiDetailsBean item) {
        if(item!=null&&item.extra!=null&&(item.extra.source==ShareConstant.ShareSource.NEW_LIVE.getSource() ||
                item.extra.source==ShareConstant.ShareSource.LIVE.getSource())){
            // ===================== live===
            holder.getView(R.id.gv_pic).setVisibility(View.GONE);
            holder.getView(R.id.ll_image).setVisibility(View.VISIBLE);
            setupNewLivePic(holder,item);
            holder.getView(R.id.iv_image).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBack.doGoShareWath(item);
                }
            });
        }else if(item!=null&&item.extra!=null&&item.extra.source==ShareConstant.ShareSource.undetermined_18.getSource()){
            holder.getView(R.id.gv_pic).setVisibility(View.GONE);
            holder.getView(R.id.ll_image).setVisibility(View.VISIBLE);
            setupStepGmaePic(holder,item);
            holder.getView(R.id.iv_image).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBack.doGoShareWath(item);
                }
            });
        } else{
            // For a single picture, picUrlCut picks the variant. When it is empty, the middle
            // image is loaded and sized from its own height and width. When it is set, the cut URL
            // is loaded at the fixed long-image size.
            if(item.attachment!=null&&item.attachment.size()==1){
                holder.getView(R.id.gv_pic).setVisibility(View.GONE);
                holder.getView(R.id.ll_image).setVisibility(View.VISIBLE);
                DongTaiMessagePicBean imgPic = item.attachment.get(0);

                if (TextUtils.isEmpty(imgPic.picUrlCut)) {
                    ServiceUtils.resetViewSize(holder.getView(R.id.iv_image), ServiceUtils.getMidPicAdaptiveSize(imgPic.middlePicHeight),
                            ServiceUtils.getMidPicAdaptiveSize(imgPic.middlePicWidth));
                    DrawableRequestBuilder<String> rb2 = Glide.with(holder.itemView.getContext()).load(imgPic.middleImageUrl);
                    rb2.placeholder(R.drawable.yijia_default_bg);
                    rb2.error(R.drawable.yijia_default_bg);
                    rb2.into(holder.getImageView(R.id.iv_image));
                } else {
                    ServiceUtils.resetViewSize(holder.getView(R.id.iv_image), InnerServiceConstant.LONG_IMAGE_HEIGHT, InnerServiceConstant.LONG_IMAGE_WIDTH);
                    DrawableRequestBuilder<String> rb2 = Glide.with(holder.itemView.getContext()).load(imgPic.picUrlCut);
                    rb2.placeholder(R.drawable.yijia_default_bg);
                    rb2.error(R.drawable.yijia_default_bg);
                    rb2.into(holder.getImageView(R.id.iv_image));
                }
                ServiceUtils.gifDraw( holder.getView(R.id.iv_image),imgPic.imageType);
                ServiceUtils.longPicDraw( holder.getView(R.id.iv_image),imgPic.picUrlCut);
                holder.getView(R.id.iv_image).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Builds the URL list on each tap, so it reflects the attachments at tap
                        // time.
                        ArrayList<String> lookPicUrls = inflatLookPicData(item.attachment);
                        LookPic.build(holder.getImageView(R.id.iv_image), lookPicUrls).toLook();
                    }
                });
            }else if(item.attachment!=null&&item.attachment.size()>1){
                holder.getView(R.id.gv_pic).setVisibility(View.VISIBLE);
                holder.getView(R.id.ll_image).setVisibility(View.GONE);
                RecyclerView mRecy = holder.getView(R.id.gv_pic);
                // A new three-column layout manager and a new adapter are set on every bind,
                // replacing the previous ones.
                mRecy.setLayoutManager(new GridLayoutManager(holder.itemView.getContext(), 3) );
                // Decorations accumulate on a RecyclerView, so the 5dp spacing is added only on
                // the first bind of this view. Without the check, each rebind would add another
                // gap.
                if (mRecy.getItemDecorationCount() == 0) {
                    mRecy.addItemDecoration(new GridItemDecoration.Builder(mRecy.getContext())
                            .horSize(UIUtils.dip2px(5.0))
                            .verSize(UIUtils.dip2px(5.0))
                            .build());
                }
                MultiTypeAdapter adapter = new MultiTypeAdapter();
                // Each successful image load scrolls the grid back to its first item. Both
                // callbacks return false, so Glide still sets the image or the error drawable
                // itself.
                PostDetailImageItemProvider itemProvider = new PostDetailImageItemProvider(item.attachment.size(), false, new RequestListener() {
                    @Override
                    public boolean onResourceReady(Object o, Object dataModel, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
                        if (mRecy != null) {
                            mRecy.scrollToPosition(0);
                        }
                        return false;
                    }

                    @Override
                    public boolean onException(Exception e, Object dataModel, Target target, boolean isFirstResource) {
                        return false;
                    }
                }, (position, adapter1) -> {
                    // A tapped cell opens the viewer over all attachments, starting at that cell's
                    // position.
                    ArrayList<String> lookPicUrls = inflatLookPicData(item.attachment);
                    LookPic.build(mRecy, lookPicUrls).setCurrentItem(position).toLook();
                });
                adapter.register(DongTaiMessagePicBean.class,itemProvider);
                mRecy.setAdapter(adapter);
                adapter.refresh(item.attachment);
            } else if(item.attachment==null||item.attachment.size()==0){
                // With no attachments, both picture containers are hidden. A null list also ends
                // up here.
                holder.getView(R.id.gv_pic).setVisibility(View.GONE);
                holder.getView(R.id.ll_image).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sizes the image to the screen width minus 26dp, with a height of that width divided by
     * 1.6667 (about 60% of it). For a 1080px screen where 26dp converts to 78px, the width is 1002
     * and the height is (int)(1002 / 1.6667) = 601.
     */
    private void setupNewLivePic(MultiItemViewHolder holder,DongTaiDetailsBean bean ) {
        int screenWidth = ScreenUtils.getScreenSize(holder.itemView.getContext()).x
                - UIUtils.dip2px(12 * 2 + 2);
        ServiceUtils.resetViewSize(holder.getView(R.id.iv_image), (int)(screenWidth/1.6667),
                screenWidth);
        ServiceUtils.LivePicDraw( holder.getView(R.id.iv_image),true);

        DrawableRequestBuilder<String> rb2 = Glide.with(holder.itemView.getContext()).load(bean.extra.sharePicture);
        rb2.placeholder(R.drawable.yijia_default_bg);
        rb2.error(R.drawable.yijia_default_bg);
        rb2.into(holder.getImageView(R.id.iv_image));
    }

    /**
     * Joins the praising users' names with "、", makes each name a clickable link to that user's
     * page, and colors the whole line orange.
     */
    private void setupPraise(MultiItemViewHolder holder, List<DongTaiVatarInfoBean> vatarList) {
        if (vatarList == null || vatarList.size() <= 0) {
            holder.getView(R.id.ll_praise).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.ll_praise).setVisibility(View.GONE);
            holder.getView(R.id.line).setVisibility(View.VISIBLE);
            final StringBuilder sb = new StringBuilder();
            for (int i = 0; i < vatarList.size(); i++) {
                sb.append(vatarList.get(i).userName);
                Log.e("log", "userName" + vatarList.get(i).userName);
                // No separator is added after the last name, so "A", "B", "C" give "A、B、C".
                if (i != vatarList.size() - 1){
                    sb.append("、");
                }

            }
            //点赞的人
            final String praiseStr = sb.toString();
            final SpannableString spannableString = new SpannableString(praiseStr);
            // Each span's start comes from indexOf on the joined string. A name that also appears
            // earlier, whether repeated or contained in a previous name, therefore resolves to
            // that earlier position.
            for (int i = 0; i < vatarList.size(); i++) {
                // finalI copies the loop index for the listener. The click reads vatarList at that
                // index when it happens.
                final int finalI = i;
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View v) {
                        InnerServiceRouter.jumpDongTai(vatarList.get(finalI).userId);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                    }
                }, praiseStr.indexOf(vatarList.get(i).userName),
                        praiseStr.indexOf(vatarList.get(i).userName) +
                                vatarList.get(i).userName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The color span covers the whole string, separators included. The empty
            // updateDrawState overrides keep the click spans from changing that color.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffF39910")), 0, praiseStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod routes taps on the text to the ClickableSpans.
            holder.getTextView(R.id.tv_praise).setMovementMethod(LinkMovementMethod.getInstance());
            holder.getTextView(R.id.tv_praise).setText(spannableString);
        }
        // Applied in both branches, so the tap highlight color is set whether or not there are
        // praise names.
        holder.getTextView(R.id.tv_praise).setHighlightColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.me_background_color));
    }


    /**
     * Gives the single image a fixed size, 263dp then 198dp, in the same height-then-width
     * argument order as the other resetViewSize calls, and loads the shared picture.
     */
    private void setupStepGmaePic(MultiItemViewHolder holder,DongTaiDetailsBean bean ) {
        ServiceUtils.resetViewSize(holder.getView(R.id.iv_image),  UIUtils.dip2px(263d),
                UIUtils.dip2px(198d));
        DrawableRequestBuilder<String> rb2 = Glide.with(holder.itemView.getContext()).load(bean.extra.sharePicture);
        rb2.placeholder(R.drawable.yijia_default_bg);
        rb2.error(R.drawable.yijia_default_bg);
        rb2.into(holder.getImageView(R.id.iv_image));
    }


    /**
     * Sets the same level badge for every post; the item isn't read.
     */
    private void setupUserLevel(MultiItemViewHolder holder,DongTaiDetailsBean item) {
        ImageView iv_user_level = holder.getView(R.id.view_user_level);
        iv_user_level.setImageResource(R.drawable.dj_hj);
    }

    /**
     * 视频 图片视图
     */
    private void whenInfo4News(MultiItemViewHolder holder,DongTaiDetailsBean item) {
        // Share and goods cards are hidden first, because this holder may have shown them for a
        // previous post.
        holder.getView(R.id.fl_share_content).setVisibility(View.GONE);
        holder.getView(R.id.in_goods_item).setVisibility(View.GONE);

        // A non-empty video URL takes precedence over pictures. The video view is started with
        // videoExtra, and its full-screen request opens SimpleVideoPlayer with the item's own
        // videoUrl rather than the URL handed to the callback.
        if(item.videoExtra!=null&&!TextUtils.isEmpty(item. videoExtra.videoUrl)){
            holder.getView(R.id.rl_video_root).setVisibility(View.VISIBLE);
            ((FlowVideoView)holder.getView(R.id.rl_video_root)).setFullScreenPlayerListener(url -> SimpleVideoPlayer.create(item.videoExtra.videoUrl).openVideo())
                   .start(item. videoExtra);
        }else {
            // The video view is hidden before the pictures are laid out.
            holder.getView(R.id.rl_video_root).setVisibility(View.GONE);
            //图片的分发播放类型
            setupHeaderPic(holder,item);
        }



    }

    /**
     * 分享到动态视图
     */
    private void whenInfo4Share(MultiItemViewHolder holder,DongTaiDetailsBean item) {
        // Media views are hidden first, the mirror of whenInfo4News, so only the card chosen below
        // remains.
        holder.getView(R.id.rl_video_root).setVisibility(View.GONE);
        holder.getView(R.id.ll_image).setVisibility(View.GONE);
        holder.getView(R.id.gv_pic).setVisibility(View.GONE);

        // Goods, hot-goods and group-buying sources use the goods card. Any other source gets the
        // generic share frame with a title and picture.
        if(item.extra!=null&&(item.extra.source==ShareConstant.ShareSource.SHARE_GOODS.getSource()
                ||item.extra.source==ShareConstant.ShareSource.HOT_GOODS.getSource()
                ||item.extra.source==ShareConstant.ShareSource.GROUP_BUYING.getSource())){
            holder.getView(R.id.fl_share_content).setVisibility(View.GONE);
            holder.getView(R.id.in_goods_item).setVisibility(View.VISIBLE);
            setupGoodsData(holder.getView(R.id.in_goods_item),item);
        }else {
            holder.getView(R.id.in_goods_item).setVisibility(View.GONE);
            holder.getView(R.id.fl_share_content).setVisibility(View.VISIBLE);
            // A null title clears the text, while a non-null one has its emoji tags parsed before
            // display.
            if (item.extra!=null&&item.extra.shareTitle!=null) {
                String content = item.extra.shareTitle;

                String shareContent = EmojiTagParser.parseEmojiTags(content);
                ((ExpressionTextView)(holder.getTextView(R.id.tv_share_content))).setText(shareContent);
            } else {
                holder.getTextView(R.id.tv_share_content).setText("");
            }
            // The picture is loaded only when sharePicture is non-null.
            if (item.extra!=null&&item.extra.sharePicture!=null) {
                DrawableRequestBuilder<String> rb2 = Glide.with(holder.itemView.getContext()).load(item.extra.sharePicture);
                rb2.placeholder(R.drawable.yijia_default_bg);
                rb2.error(R.drawable.yijia_default_bg);
                rb2.into(holder.getImageView(R.id.iv_share_pic));
            }
        }
    }

}

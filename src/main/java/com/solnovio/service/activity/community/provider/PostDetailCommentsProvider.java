/*
 * Binds one reply in a post's detail list to the item layout: the avatar loaded through Glide, the
 * nickname, the time, the praise state and the reply text. Clicks on the avatar, nickname, delete
 * button and praise area all go to the one PostDetailCallBack.conmentsItemClick, with the clicked
 * view, the reply and its position, so the receiver tells the actions apart by the view. convert
 * fills the data and then wires the listeners on each bind. setupPraise also cancels any animator
 * left on the praise icon, because a recycled holder could still be running one.
 */
package com.solnovio.service.activity.community.provider;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.galdavo.jianxiexpression.emojicon.EmojiTextConverter;
import com.galdavo.jianxiexpression.emojicon.EmojiLinkMovement;
import com.galdavo.jianxiexpression.emojicon.EmojiTagParser;
import com.galdavo.jianxiexpression.widget.ExpressionTextView;
import com.solnovio.service.R;
import com.solnovio.service.oldBean.DongTaiReplyBean;
import com.solnovio.service.oldutils.ServiceUtils;
import com.solnovio.service.oldutils.glide.MulBitmapTransformation;
import com.solnovio.service.router.InnerServiceRouter;

public class PostDetailCommentsProvider extends ItemViewProvider<DongTaiReplyBean> {

    /**
     * May be null; every click handler checks it before calling, and then a click does nothing.
     */
    private PostDetailCallBack callBack; // post 点击回调

    public PostDetailCommentsProvider(PostDetailCallBack callBack) {
        this.callBack = callBack;
    }


    /**
     * 设置 Item点击回调
     */
    private void setItemOnclick(View rl_item_root, DongTaiReplyBean dongTaiReplyBean, int position) {
        // Used for both the delete button and the praise area; the callback gets the clicked view
        // itself, which is all that tells the two apart.
        rl_item_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null) {
                    callBack.conmentsItemClick(rl_item_root, dongTaiReplyBean, position);
                }
            }
        });
    }

    /**
     * 设置 头像 回调
     */
    private void setupAvatarClick(ImageView iv_icon, DongTaiReplyBean dongTaiReplyBean, int position) {
        iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null) {
                    callBack.conmentsItemClick(iv_icon, dongTaiReplyBean, position);
                }
            }
        });
    }

    /**
     * 设置 昵称 回调
     */
    private void setupNickNameClick(TextView tv_nickname, DongTaiReplyBean dongTaiReplyBean, int position) {
        tv_nickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null) {
                    callBack.conmentsItemClick(tv_nickname, dongTaiReplyBean, position);
                }
            }
        });
    }

    /**
     * 点赞
     */
    private void setupPraise(MultiItemViewHolder holder, DongTaiReplyBean bean, int position) {
        holder.getTextView(R.id.tv_praise_num).setText(String.valueOf(bean.praiseNum));
        // ispraise 0 means not yet praised: the area stays enabled with the normal icon and color;
        // any other value shows the confirmed icon and color and disables both views, so taps on
        // them no longer trigger the click callback.
        if (bean.ispraise == 0) {
            //按钮可点击
            holder.getView(R.id.ll_praise_num).setEnabled(true);
            holder.getTextView(R.id.tv_praise_num).setEnabled(true);
            holder.getImageView(R.id.iv_praise_num).setImageResource(R.drawable.home_zan_normal);
            holder.getTextView(R.id.tv_praise_num).setTextColor(UIUtils.getColor(R.color.c_73716F));
        } else {
            //按钮不可点击
            holder.getImageView(R.id.iv_praise_num).setImageResource(R.drawable.home_zan_click_confirm);
            holder.getTextView(R.id.tv_praise_num).setTextColor(UIUtils.getColor(R.color.c_F39910));
            holder.getTextView(R.id.tv_praise_num).setEnabled(false);
            holder.getView(R.id.ll_praise_num).setEnabled(false);
        }
        // An animator may be stored as a tag keyed by the icon's own id; it is cancelled on every
        // bind so that an animation started for an earlier item in a reused holder stops changing
        // this icon.
        Object tag = holder.getImageView(R.id.iv_praise_num).getTag(R.id.iv_praise_num);
        if (tag != null && tag instanceof ValueAnimator) {
            ValueAnimator animator = (ValueAnimator) tag;
            animator.cancel();
        }
    }

    /**
     * 将回复内容转为html后setText
     */
    private void setupContent(MultiItemViewHolder holder, DongTaiReplyBean dongTaiReplyBean, int position) {
        // Reply-to formatting applies only when there is both a nonzero target id and a non-empty
        // target name; otherwise the plain comment goes through ServiceUtils.setFilterContent.
        if (dongTaiReplyBean.replyToId != 0 && !TextUtils.isEmpty(dongTaiReplyBean.replyToUserName)){
            holder.getTextView(R.id.tv_messge).setHighlightColor(holder.itemView.getContext().getResources().getColor(R.color.me_background_color));
            // The target name and the comment are joined, emoji codes are converted and tags
            // parsed, and then Html.fromHtml turns the result into styled text.
            String html = EmojiTagParser.parseEmojiTags(EmojiTextConverter.convert(""+dongTaiReplyBean.replyToUserName+""+dongTaiReplyBean.commentText));
            SpannableString spannable = new SpannableString(Html.fromHtml(html));
            // The offsets treat the first two characters as a lead before the name: 0 to 2 gets
            // one color, and 2 to replyToUserName.length()+4 covers the name, so a 5-character
            // name gives 2 to 9; setSpan throws if that end passes the text length.
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("")), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("")), 2, 3 + dongTaiReplyBean.replyToUserName.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The clickable span covers the same range as the name color and opens the target
            // user's page by replyToUserId; the empty updateDrawState skips the default link color
            // and underline, so the foreground color set above stays.
            spannable.setSpan(
                    new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            InnerServiceRouter.jumpDongTai(dongTaiReplyBean.replyToUserId);//跳转
                        }
                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                        }
                    }
                    , 2, 3 + dongTaiReplyBean.replyToUserName.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without a movement method the TextView does not pass taps on to the ClickableSpan.
            holder.getTextView(R.id.tv_messge).setMovementMethod(EmojiLinkMovement.getInstance());
            ServiceUtils.hyperlinkGoSoonWebView(spannable);
            ((ExpressionTextView) holder.getTextView(R.id.tv_messge)).setSpannableString(spannable);
            holder.getTextView(R.id.tv_messge).setText(spannable);
        } else {
            ServiceUtils.setFilterContent(holder.getTextView(R.id.tv_messge), dongTaiReplyBean.commentText);
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.service_dongtai_details_ireply_tem;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull DongTaiReplyBean bean, int position) {
        // The null check covers only the data binding; the click listeners below are set even for
        // a null bean, which is then passed to the callback.
        if (bean != null) {
            // 头像
            DrawableRequestBuilder<String> requestBuilder = Glide.with(holder.itemView.getContext()).load(bean.userAvatar);
            // Placeholder and error use the same image, so a failed avatar load looks the same as
            // one still loading.
            requestBuilder.placeholder(R.drawable.index_image_moren);
            requestBuilder.error(R.drawable.index_image_moren);
            requestBuilder.bitmapTransform(new Transformation[]{new MulBitmapTransformation(holder.itemView.getContext(), 1)});
            requestBuilder.into(holder.getImageView(R.id.iv_icon));

            // 昵称
            if (!TextUtils.isEmpty(bean.userName))
                holder.getTextView(R.id.tv_nickname).setText(bean.userName);
            // 发布时间
            holder.getTextView(R.id.tv_time).setText(bean.createTimeShow);
            // 点赞
            setupPraise(holder, bean, position);
            // 回复
            setupContent(holder, bean, position);
        }

        // 点击头像
        setupAvatarClick(holder.getImageView(R.id.iv_icon), bean, position);
        // 点击昵称
        setupNickNameClick(holder.getTextView(R.id.tv_nickname), bean, position);
        // 删除按钮
        setItemOnclick(holder.getView(R.id.tv_deletesss), bean, position);
        // 点赞按钮
        setItemOnclick(holder.getView(R.id.ll_praise_num), bean, position);
    }
}

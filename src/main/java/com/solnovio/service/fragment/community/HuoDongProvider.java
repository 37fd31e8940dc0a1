/*
 * Turns each SignupListBean into one of two list rows for a MultiTypeAdapter. withLinker picks the
 * row class from the item, and the chosen nested provider inflates its layout and fills it in
 * convert. Both kinds of row load a rounded, center-cropped image with Glide and show the title,
 * address, start time, price and like count. Tapping the like label sends a praise request; on
 * success the bean is changed in place and the shared adapter rebinds that one position, so
 * convert redraws the row from the new fields. SmallProvider also shows a sign-up count and a
 * state label, whose default style it restores on reused views.
 */
package com.solnovio.service.fragment.community;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.base.utils.ToolUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.adapter.multi.MultiItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.dorvilin.ui.factory.ViewTools;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.SimpleModelLoadListener;
import com.solnovio.plank.http.SoonLifecyclePost;
import com.solnovio.service.R;
import com.solnovio.service.constant.Constant;
import com.solnovio.service.oldBean.DianzanBean;
import com.solnovio.service.oldBean.SignupListBean;
import com.solnovio.service.oldutils.ServiceUtils;
import com.solnovio.service.oldutils.glide.SimpleRoundTransformation;

import java.lang.ref.WeakReference;

public class HuoDongProvider extends MultiItemViewProvider<SignupListBean> {

    /**
     * Returns a row class, not an instance. It picks SmallProvider only when isRecommend is
     * exactly "0" and rotationImgUrl is non-empty: ("0", a non-empty URL) gives SmallProvider,
     * while ("1", a URL), ("0", "") or (null, a URL) give BigProvider.
     */
    @Override protected Class withLinker(SignupListBean item) {
        if (StringUtils.isEquals("0",item.isRecommend)&& StringUtils.isNotEmpty(item.rotationImgUrl)){
            return SmallProvider.class;
        }
        return BigProvider.class;
    }

    /**
     * Fills the larger row layout. It keeps the adapter so that a successful like refreshes just
     * the affected row.
     */
    public static class BigProvider extends ItemViewProvider<SignupListBean> {
        /**
         * Held weakly so a row's listener doesn't keep the activity alive; get() can return null
         * once the activity has been collected.
         */
        private WeakReference<ActivityFrame> mActivity;
        private MultiTypeAdapter adapter;

        public BigProvider(ActivityFrame activity, MultiTypeAdapter adapter) {
            this.adapter = adapter;
            mActivity = new WeakReference<>(activity);
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.service_action_list_bigger_item;
        }

        /**
         * Runs on every bind, including rebinds of reused views, so each view is set on every
         * path.
         */
        @Override protected void convert(@NonNull MultiItemViewHolder viewHolder,
                @NonNull final SignupListBean item,
                final int position) {
            ImageView imageView=viewHolder.getImageView(R.id.iv_action_list_item_img);
            // Made visible before branching because a reused view may still be GONE from an
            // earlier item that had no image.
            ViewTools.VISIBLE(imageView);

            // This branch and the non-empty else branch build the same request. The image is
            // hidden only when rotationImgUrl is null or empty.
            if ("0".equals(item.isRecommend)&& !TextUtils.isEmpty(item.rotationImgUrl)) {
                DrawableRequestBuilder<String> requestBuilder = Glide.with(viewHolder.itemView.getContext()).load(item.rotationImgUrl);
                // Transformations run in array order. The image is first center-cropped to the
                // view's bounds, then all four corners are rounded with a 3dp radius converted to
                // pixels, so the rounding applies to the cropped bitmap.
                requestBuilder.transform(new BitmapTransformation[] { new CenterCrop(viewHolder.itemView.getContext()),
                      new SimpleRoundTransformation(viewHolder.itemView.getContext(), UIUtils.dip2px(3.0),
                            SimpleRoundTransformation.CornerType.ALL) });
                // The same default background shows while loading and again if the load fails.
                requestBuilder.error(R.drawable.yijia_default_bg);
                requestBuilder.placeholder(R.drawable.yijia_default_bg);
                // ALL keeps both the downloaded source and the transformed result in the disk
                // cache, so rebinding the row can reuse the rounded bitmap.
                requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                requestBuilder.into(imageView);
            }else {
                if (TextUtils.isEmpty(item.rotationImgUrl)) {//图片为空
                    ViewTools.GONE(imageView);
                } else {
                    DrawableRequestBuilder<String> requestBuilder = Glide.with(viewHolder.itemView.getContext()).load(item.rotationImgUrl);
                    requestBuilder.transform(new BitmapTransformation[] { new CenterCrop(viewHolder.itemView.getContext()),
                            new SimpleRoundTransformation(viewHolder.itemView.getContext(), UIUtils.dip2px(3.0),
                                    SimpleRoundTransformation.CornerType.ALL) });
                    requestBuilder.error(R.drawable.yijia_default_bg);
                    requestBuilder.placeholder(R.drawable.yijia_default_bg);
                    requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                    requestBuilder.into(imageView);
                }
            }

            // Cast to TextView because the like count is its text and the thumb icon is its left
            // drawable.
            TextView tvDailog = (TextView) viewHolder.getView(R.id.iv_action_list_item_prise1);
            // Concatenation turns the count into a String, e.g. 12 becomes "12".
            ViewTools.setText(tvDailog, item.praiseNum + "");
            // The listener captures this bind's item and position; each rebind of the view
            // replaces it.
            tvDailog.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    toPrise(item,position);
                }
            });
            // A value of 0 means not yet liked and gives grey text with the normal icon. Any other
            // value gives orange text with the confirmed icon, which is how a successful praise
            // shows up after the row is rebound.
            if (item.isHasPraise == 0) {
                tvDailog.setTextColor(Color.parseColor("#6A6D77"));
                ServiceUtils.setTextViewDrawbleLeft(tvDailog,
                        tvDailog.getResources().getDrawable(R.drawable.home_zan_normal));
            } else {
                tvDailog.setTextColor(Color.parseColor("#FF9500"));
                ServiceUtils.setTextViewDrawbleLeft(tvDailog,
                        tvDailog.getResources().getDrawable(R.drawable.home_zan_click_confirm));
            }
            viewHolder.setText(R.id.tv_action_list_item_address, item.activetyAdress);
            // For example, typeShow "Talk" and title "Yoga" give "[Talk]Yoga"; a null field is
            // concatenated as "null".
            viewHolder.setText(R.id.tv_action_list_item_title, "[" + item.typeShow + "]" + item.title);
            viewHolder.setText(R.id.tv_action_list_item_time, item.startTimeShow);
            TextView tvPrice=viewHolder.getTextView(R.id.tv_action_list_item_price);
            // isCharge must be null or an integer string. "0" shows chargeRule formatted by
            // setPriceSize, while null or any other number such as "1" shows 免费 (free). Both cases
            // set the same red color.
            if (item.isCharge != null && Integer.parseInt(item.isCharge) == 0) {
                tvPrice.setTextColor(UIUtils.getColor(R.color.red_main));
                ViewTools.setText(tvPrice,ServiceUtils.setPriceSize(item.chargeRule, true));
            } else {
                tvPrice.setTextColor(UIUtils.getColor(R.color.red_main));
                tvPrice.setText("免费");
            }
        }

        /**
         *  点赞
         */
        private void toPrise(SignupListBean item, int position) {
            // Nothing is sent unless the activity reports itself resumed, so taps made while it is
            // paused are dropped.
            if (ToolUtils.isResumed(mActivity.get())) {
                // Posts the ACTIVE_PRAISE event with the item's activityId, and the response is
                // parsed into a DianzanBean for onSuccess.
                SoonLifecyclePost.create(mActivity.get(), Constant.Event.ACTIVE_PRAISE)
                        .putParams("activityId", item.activityId)
                        .setOnLoadListener(SimpleModelLoadListener.create(DianzanBean.class,new OnLoadListener<DianzanBean>() {
                            @Override public void onSuccess(DianzanBean dianzanBean) {
                                // Only a successful result changes state. The bean is marked liked
                                // and its count raised in memory (e.g. 12 to 13). Then the row at
                                // the position captured at bind time is rebound with the item as
                                // payload, so convert redraws the orange icon and the new number.
                                if (dianzanBean.isSuccess()){
                                    item.isHasPraise=1;
                                    item.praiseNum++;
                                    adapter.notifyItemChanged(position,item);
                                }
                                // The server message is toasted whether or not isSuccess was true.
                                ToastUtils.get().shortToast(dianzanBean.getMsg());
                            }
                        }))
                        .start();
            }
        }

    }

    /**
     * Fills the smaller row layout. Besides the fields BigProvider shows, it adds the sign-up
     * count and a state label.
     */
    public static class SmallProvider extends ItemViewProvider<SignupListBean> {

        /**
         * Weak for the same reason as in BigProvider; get() can return null after collection.
         */
        private WeakReference<ActivityFrame> mActivity;
        private MultiTypeAdapter adapter;

        public SmallProvider(ActivityFrame activity, MultiTypeAdapter adapter) {
            this.adapter = adapter;
            mActivity = new WeakReference<>(activity);
        }

        @Override protected int getItemLayoutId() {
            return R.layout.service_action_list_smaller_item;
        }

        @Override
        protected void convert(@NonNull MultiItemViewHolder viewHolder,
                @NonNull final SignupListBean item,
                final int position) {

            ImageView imageView=viewHolder.getImageView(R.id.iv_action_list_item_img);
            // Made visible again so that a reused view hidden for an earlier imageless item shows
            // its image.
            ViewTools.VISIBLE(imageView);
            // As in BigProvider, both branches with a URL issue the same request, and only an
            // empty rotationImgUrl hides the image. No diskCacheStrategy is set here, so Glide's
            // default applies.
            if ("0".equals(item.isRecommend)&& !TextUtils.isEmpty(item.rotationImgUrl)) {
                DrawableRequestBuilder<String> requestBuilder = Glide.with(viewHolder.itemView.getContext()).load(item.rotationImgUrl);
                requestBuilder.transform(new BitmapTransformation[] { new CenterCrop(viewHolder.itemView.getContext()),
                      new SimpleRoundTransformation(viewHolder.itemView.getContext(), UIUtils.dip2px(3.0),
                            SimpleRoundTransformation.CornerType.ALL) });
                requestBuilder.placeholder(R.drawable.yijia_default_bg);
                requestBuilder.error(R.drawable.yijia_default_bg);
                requestBuilder.into(imageView);
            }else {
                if (TextUtils.isEmpty(item.rotationImgUrl)) {//图片为空
                    ViewTools.GONE(imageView);
                } else {
                    DrawableRequestBuilder<String> requestBuilder = Glide.with(viewHolder.itemView.getContext()).load(item.rotationImgUrl);
                    requestBuilder.transform(new BitmapTransformation[] { new CenterCrop(viewHolder.itemView.getContext()),
                            new SimpleRoundTransformation(viewHolder.itemView.getContext(), UIUtils.dip2px(3.0),
                                    SimpleRoundTransformation.CornerType.ALL) });
                    requestBuilder.placeholder(R.drawable.yijia_default_bg);
                    requestBuilder.error(R.drawable.yijia_default_bg);
                    requestBuilder.into(imageView);
                }
            }

            // Like count, like styling and click handling are bound exactly as in BigProvider.
            TextView tvDailog = (TextView) viewHolder.getView(R.id.iv_action_list_item_prise1);
            ViewTools.setText(tvDailog, item.praiseNum + "");
            tvDailog.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    toPrise(item,position);
                }
            });
            if (item.isHasPraise == 0) {
                tvDailog.setTextColor(Color.parseColor("#6A6D77"));
                ServiceUtils.setTextViewDrawbleLeft(tvDailog,
                        tvDailog.getResources().getDrawable(R.drawable.home_zan_normal));
            } else {
                tvDailog.setTextColor(Color.parseColor("#FF9500"));
                ServiceUtils.setTextViewDrawbleLeft(tvDailog,
                        tvDailog.getResources().getDrawable(R.drawable.home_zan_click_confirm));
            }
            viewHolder.setText(R.id.tv_action_list_item_address, item.activetyAdress);
            viewHolder.setText(R.id.tv_action_list_item_title, "[" + item.typeShow + "]" + item.title);
            viewHolder.setText(R.id.tv_action_list_item_time, item.startTimeShow);

            //报名人数
            viewHolder.setText(R.id.tv_action_list_item_number, item.isSignUpActive + "人");
            // Same price rule as BigProvider: isCharge "0" shows the formatted chargeRule; null or
            // any other integer shows 免费.
            TextView tvPrice=viewHolder.getTextView(R.id.tv_action_list_item_price);
            if (item.isCharge != null && Integer.parseInt(item.isCharge) == 0) {
                tvPrice.setTextColor(UIUtils.getColor(R.color.red_main));
                ViewTools.setText(tvPrice,ServiceUtils.setPriceSize(item.chargeRule, true));
            } else {
                tvPrice.setTextColor(UIUtils.getColor(R.color.red_main));
                tvPrice.setText("免费");
            }

            //报名状态 已结束时切换背景
            TextView tvState=(TextView) viewHolder.getView(R.id.tv_state);
            // On the first bind of this view, its original background and text colors from the
            // layout are stored in a tag keyed by R.id.tv_state, before any item restyles it.
            // Later binds find the tag and leave it unchanged.
            if (tvState.getTag(R.id.tv_state) == null) {
                tvState.setTag(R.id.tv_state, new Object[] { tvState.getBackground(), tvState.getTextColors() });
            }
            Object[] stateDefaults = (Object[]) tvState.getTag(R.id.tv_state);
            // stateShow must be non-null. An ended item gets white text and end_bg_shape. Any
            // other state restores the stored defaults, so a reused view that last showed an ended
            // item drops that styling.
            if (item.stateShow.equals("已结束")) {
                viewHolder.setTextColor(R.id.tv_state,R.color.white);
                tvState.setBackgroundResource(R.drawable.end_bg_shape);
            } else {
                tvState.setBackgroundDrawable((Drawable) stateDefaults[0]);
                tvState.setTextColor((ColorStateList) stateDefaults[1]);
            }
            // The label text is set on every path, after the styling.
            viewHolder.setText(R.id.tv_state, item.stateShow);
        }

        /**
         *  点赞
         */
        private void toPrise(SignupListBean item, int position) {
            // Same praise flow as BigProvider.toPrise. It runs only while the activity is resumed,
            // and on success it updates the bean, rebinds this row through the shared adapter, and
            // toasts the server message.
            if (ToolUtils.isResumed(mActivity.get())) {
                SoonLifecyclePost.create(mActivity.get(), Constant.Event.ACTIVE_PRAISE)
                        .putParams("activityId", item.activityId)
                        .setOnLoadListener(SimpleModelLoadListener.create(DianzanBean.class,new OnLoadListener<DianzanBean>() {
                            @Override public void onSuccess(DianzanBean dianzanBean) {
                                if (dianzanBean.isSuccess()){
                                    item.isHasPraise=1;
                                    item.praiseNum++;
                                    adapter.notifyItemChanged(position,item);
                                }
                                ToastUtils.get().shortToast(dianzanBean.getMsg());
                            }
                        }))
                        .start();
            }
        }
    }
}

/*
 * Holds the buyer-review module as a cacheable bean and renders up to three reviews in a
 * TitleScrollView with a title and a "more" action. Gson fills the review list from either JSON
 * name, and key and setFileName identify the cache entry for BaseCacheBean. On each bind, convert
 * creates two click handlers that log an analytics event and route to one review's detail or to
 * the full list. Both act only while the weakly held activity is resumed. It then configures the
 * scroll view and supplies a binder that fills each row layout from one review.
 */
package com.solnovio.commune.provider;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.Dimens;
import com.dorvilin.base.utils.Optional;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.ToolUtils;
import com.dorvilin.router.RouterCommune;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.utils.GlideLoader;
import com.frame.analysis.Analy;
import com.frame.widget.TitleScrollView;
import com.google.gson.annotations.SerializedName;
import com.solnovio.commune.R;
import com.solnovio.commune.bean.BuyerSaidBean;
import com.solnovio.plank.bean.BaseCacheBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Description：买家说
 */
public class BuyerSaidItem extends BaseCacheBean {
    /**
     * Default title, passed to setTitle in convert.
     */
    private String moduleName = "买家说";
    private int isShow;
    private int moduleId;

    /**
     * Deserialization accepts either "list" or "buyerSayList" as the JSON name for this field.
     */
    @SerializedName(alternate = {"buyerSayList"}, value = "list")
    private ArrayList<BuyerSaidBean> buyerSayList;

    public ArrayList<BuyerSaidBean> getList() {
        // Callers such as convert get a fresh empty list instead of the raw field when it is
        // unset, so they can iterate without a null check.
        return Optional.of(buyerSayList).orElse(new ArrayList<>(0));
    }

    public boolean isEmpty() {
        // A null list and an empty list both count as empty.
        return buyerSayList == null || buyerSayList.isEmpty();
    }

    @Override
    public String key() {
        // The cache key is the class's simple name, so it changes if the class is renamed.
        return BuyerSaidItem.class.getSimpleName();
    }

    @Override
    public String setFileName() {
        return "CommuneDataHelper";
    }

    public static class Provider extends ItemViewProvider<BuyerSaidItem> {
        /**
         * Held weakly, so get() can return null once the activity is gone; both handlers pass that
         * result straight to ToolUtils.isResumed.
         */
        private WeakReference<ActivityFrame> mActivity;

        public Provider(ActivityFrame activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        protected int getItemLayoutId() {
            return 0;
        }

        @Override
        protected View getItemView(Context context) {
            return new TitleScrollView(context);
        }

        @Override
        protected void convert(@NonNull MultiItemViewHolder holder, @NonNull BuyerSaidItem item, int position) {
            // Rows whose view is not a TitleScrollView are left unbound.
            if (holder.getLayoutView() instanceof TitleScrollView) {
                TitleScrollView<BuyerSaidBean> layoutView = (TitleScrollView<BuyerSaidBean>) holder.getLayoutView();

                // Item click logs an event carrying the review's evaluationId, then routes to that
                // review's detail page using the same id.
                TitleScrollView.OnItemClickListener<BuyerSaidBean> onItemClickListener = (position1, item1) -> {
                    if (ToolUtils.isResumed(mActivity.get())) {
                        Analy.get()
                                .createEvent("jymall_to_buyersSay", "一家公社")
                                .put("buyersSay_id", item1.evaluationId)
                                .over();
                        RouterCommune.jumpBuyersaiddetail(item1.evaluationId).navigation();
                    }
                };

                // The "more" action logs its own event and opens the full review list, again only
                // while the activity is resumed.
                View.OnClickListener onClickListener = v -> {
                    if (ToolUtils.isResumed(mActivity.get())) {
                        Analy.get().createEvent("jymall_to_buyersSay_list", "一家公社").over();
                        RouterCommune.jumpBuyersaidlist().navigation();
                    }
                };

                ArrayList<BuyerSaidBean> list = item.getList();
                // show at most three entries
                int size = Math.min(3, list.size());
                ArrayList<BuyerSaidBean> saidList = new ArrayList<>();

                for (int i = 0; i < size; i++) {
                    saidList.add(list.get(i));
                }

                // Title text comes from moduleName, and paddings and spacing are Dimens
                // conversions. setLayout gives the row layout plus a binder that is called with
                // each row view and its review.
                layoutView.showTitle().showMore().setTitle(item.moduleName)
                        .setLeftPadding(Dimens.setMm(20).toIntPx())
                        .setRightPadding(Dimens.setMm(20).toIntPx())
                        .setSpacing(Dimens.setMm(10).toIntPx())
                        .setMoreClick(onClickListener)
                        .setData(saidList)
                        .setBgColor(R.color.white)
                        .setOnItemClickListener(onItemClickListener)
                        .setLayout(R.layout.commune_item_commune_buyersaid, (View view, BuyerSaidBean subitem) -> {

                            ImageView imgView = view.findViewById(R.id.img_buyer_said);
                            TextView userNumView = view.findViewById(R.id.tv_num_people);
                            CircleImageView circleImageView = view.findViewById(R.id.img_buyer_said_head);
                            TextView userNameView = view.findViewById(R.id.tv_buyer_said_name);
                            TextView contentView = view.findViewById(R.id.tv_buyer_said_content);

                            GlideLoader.into(imgView, subitem.imageUrl, R.drawable.cummune_defualt, R.drawable.cummune_defualt);

                            // The view count appears only when pageviews is non-empty: a value of
                            // "120" is formatted into the template as "120人看过". Otherwise the
                            // count view is removed from layout.
                            if (StringUtils.isNotEmpty(subitem.pageviews)) {
                                ViewTools.VISIBLE(userNumView);
                                ViewTools.setText(userNumView, String.format("%s人看过", subitem.pageviews));
                            } else {
                                ViewTools.GONE(userNumView);
                            }

                            // Anonymous reviews get the default avatar and a fixed name. Only the
                            // other branch reads avatar.picUrl and userName.
                            if (subitem.isAnonymous()) {
                                GlideLoader.into(circleImageView, R.drawable.cummune_usercenter_avatar);
                                ViewTools.setText(userNameView, "匿名用户");
                            } else {
                                GlideLoader.into(circleImageView, subitem.avatar.picUrl, R.drawable.cummune_usercenter_avatar, R.drawable.cummune_usercenter_avatar);
                                ViewTools.setText(userNameView, subitem.userName);
                            }

                            ViewTools.setText(contentView, subitem.content);

                        }).over();

            }
        }
    }

}

/*
 * Shows a horizontal or vertical scroll section of nearby shops in a multi-type list, each row
 * being a ShopPulseBean. NearByRightsItem carries the list into BoxItem, and its Provider builds a
 * TitleScrollView in code and configures it in convert with a title, a "more" link, the data, a
 * row click and a per-row binder. Both click handlers check that the weakly held activity is
 * resumed before navigating. The binder fills a store card with up to three tag chips and up to
 * three right slots. Data is a separate holder for a bean list that is read with a non-null
 * fallback.
 */
package com.solnovio.privilege.bean;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.Optional;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.ToolUtils;
import com.dorvilin.router.RouterCommune;
import com.dorvilin.router.RouterPrivilege;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.textview.RoundButton;
import com.dorvilin.ui.utils.GlideLoader;
import com.frame.widget.TitleScrollView;
import com.solnovio.common.boxitem.BoxItem;
import com.solnovio.privilege.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class NearByRightsItem extends BoxItem<ShopPulseBean> {

    /**
     * The data given here is what convert later reads back as item.data and passes to setData.
     */
    public NearByRightsItem(ArrayList<ShopPulseBean> data) {
        super(R.layout.privilege_layout_jianye_home_box_title, data);
    }

    public static class Provider extends ItemViewProvider<NearByRightsItem> {
        /**
         * Held weakly so this provider does not keep the activity alive; get() can return null
         * once it is collected, and that value goes straight to isResumed.
         */
        private WeakReference<ActivityFrame> mActivity;

        public Provider(ActivityFrame activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        protected int getItemLayoutId() {
            // No layout id is used; the row view is constructed in code by getItemView.
            return 0;
        }

        @Override
        protected View getItemView(Context parent) {
            TitleScrollView<ShopPulseBean> view = new TitleScrollView<>(parent);
            return view;
        }

        @Override
        protected void convert(@NonNull MultiItemViewHolder holder, @NonNull NearByRightsItem item, int viewType) {
            // The cast below is unchecked, so this guard makes convert do nothing when the
            // holder's view is any other type.
            if (holder.getLayoutView() instanceof TitleScrollView) {
                TitleScrollView<ShopPulseBean> scrollView = (TitleScrollView<ShopPulseBean>) holder.getLayoutView();
                // Each setter returns the scroll view so the whole setup is one chain, closed by
                // over().
                scrollView.showTitle().showMore()
                        .setTitle("附近权益推荐")
                        .vertical()
                        .setMoreClick((v) -> {
                            // Navigation only happens while the activity is resumed, so a tap
                            // after the screen has left the foreground does not open a route.
                            if (ToolUtils.isResumed(mActivity.get())) {
                                RouterPrivilege.nearbyRightsMap().navigation();
                            }
                        })
                        .setData(item.data)
                        .setLeftPadding(0)
                        .setBgColor(R.color.white)
                        .setOnItemClickListener((position, data) -> {
                            if (ToolUtils.isResumed(mActivity.get())) {
                                // The int store id is turned into a string by concatenation, e.g.
                                // 42 becomes "42".
                                RouterCommune.jumpShopStore(data.getStoreId() + "").navigation();
                            }
                        })
                        .setLayout(R.layout.privilege_item_classify_rights, (View view, ShopPulseBean data) -> {
                            RoundButton rbAttr = view.findViewById(R.id.rb_attr);
                            ImageView ivImg = view.findViewById(R.id.iv_img);
                            TextView tvName = view.findViewById(R.id.tv_name);
                            RoundButton rbTagOne = view.findViewById(R.id.rb_tag_one);
                            RoundButton rbTagTwo = view.findViewById(R.id.rb_tag_two);
                            RoundButton rbTagThree = view.findViewById(R.id.rb_tag_three);
                            TextView tvSaleNum = view.findViewById(R.id.tv_sale_num);
                            TextView tvDistance = view.findViewById(R.id.tv_distance);
                            ImageView ivOneIcon = view.findViewById(R.id.iv_one_icon);
                            TextView tvOneName = view.findViewById(R.id.tv_one_name);
                            ImageView ivTwoIcon = view.findViewById(R.id.iv_two_icon);
                            TextView tvTwoName = view.findViewById(R.id.tv_two_name);
                            ImageView ivThreeIcon = view.findViewById(R.id.iv_three_icon);
                            TextView tvThreeName = view.findViewById(R.id.tv_three_name);
                            GlideLoader.into(ivImg, data.getPicUrl());
                            ViewTools.setText(tvName, data.getStoreName());
                            ArrayList<String> labels = data.getLabels();
                            // All three tags are hidden first because a row view can be bound
                            // again for another bean. Each tag is then shown only if its label
                            // exists and is non-empty; getLabels caps the list at three.
                            ViewTools.GONE(rbTagOne, rbTagTwo, rbTagThree);
                            // Example: labels ["A", "", "B"] show tags one and three and leave tag
                            // two hidden.
                            if (labels.size() >= 1 && StringUtils.isNotEmpty(labels.get(0))) {
                                ViewTools.setText(rbTagOne, labels.get(0));
                                ViewTools.VISIBLE(rbTagOne);
                            }
                            if (labels.size() >= 2 && StringUtils.isNotEmpty(labels.get(1))) {
                                ViewTools.setText(rbTagTwo, labels.get(1));
                                ViewTools.VISIBLE(rbTagTwo);
                            }
                            if (labels.size() >= 3 && StringUtils.isNotEmpty(labels.get(2))) {
                                ViewTools.setText(rbTagThree, labels.get(2));
                                ViewTools.VISIBLE(rbTagThree);
                            }
                            ViewTools.setText(tvSaleNum, data.getBrowseVolumeText());
                            ViewTools.setText(tvDistance, data.getRangeShow());
                            int length = data.getRightsList().size();
                            // INVISIBLE rather than GONE keeps the three right slots taking their
                            // space even when empty.
                            ViewTools.INVISIBLE(ivOneIcon, ivTwoIcon, ivThreeIcon, tvOneName, tvTwoName, tvThreeName);
                            if (length >= 1) {
                                ShopPulseBean.Rights rights = data.getRightsList().get(0);
                                GlideLoader.into(ivOneIcon, rights.getRightsLabel());
                                ViewTools.setText(tvOneName,rights.getRightsname());
                                ViewTools.VISIBLE(ivOneIcon,tvOneName);
                            }
                            if(length >= 2) {
                                ShopPulseBean.Rights rights = data.getRightsList().get(1);
                                GlideLoader.into(ivTwoIcon,rights.getRightsLabel());
                                ViewTools.setText(tvTwoName,rights.getRightsname());
                                ViewTools.VISIBLE(ivTwoIcon,tvTwoName);
                            }
                            // Exactly three rights fill the third slot. Four or more instead show
                            // only the third name with the "more rights" text, leaving the third
                            // icon invisible. For example, five rights show rights 0 and 1 plus
                            // that text, while two rights leave slot three blank.
                            if(length == 3) {
                                ShopPulseBean.Rights rights = data.getRightsList().get(2);
                                GlideLoader.into(ivThreeIcon,rights.getRightsLabel());
                                ViewTools.setText(tvThreeName,rights.getRightsname());
                                ViewTools.VISIBLE(ivThreeIcon,tvThreeName);
                            } else if(length >= 4){
                                ViewTools.VISIBLE(tvThreeName);
                                ViewTools.setText(tvThreeName,"查看更多权益");
                            }
                        })
                        .over();
            }
        }
    }

    public static class Data {
        private ArrayList<ShopPulseBean> list;

        public ArrayList<ShopPulseBean> getList() {
            // The field is wrapped in Optional with a fresh empty list as the orElse fallback.
            return Optional.of(list).orElse(new ArrayList<>(0));
        }

        public boolean isEmpty() {
            // Checks the raw field, so it is true both for a missing list and for an empty one.
            return null == list || list.isEmpty();
        }
    }
}

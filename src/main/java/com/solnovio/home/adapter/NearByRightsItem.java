/*
 * Renders a home section that lists nearby stores and their rights as a vertical titled list. The
 * item passes a title layout and its ShopPulseBean list to BoxItem. The Provider builds a
 * TitleScrollView in code, wires a store click and a more-link click, and binds each store cell.
 * Cell binding first hides every optional tag and rights slot and then shows only the ones the
 * data fills, because a cell can be rebound with another store. The nested Data class wraps a
 * store list with an empty-list fallback.
 */
package com.solnovio.home.adapter;

import static com.dorvilin.ui.factory.ViewTools.GONE;
import static com.dorvilin.ui.factory.ViewTools.INVISIBLE;
import static com.dorvilin.ui.factory.ViewTools.VISIBLE;
import static com.dorvilin.ui.factory.ViewTools.setText;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorvilin.base.utils.Optional;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.router.RouterCommune;
import com.dorvilin.router.RouterPrivilege;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.textview.RoundButton;
import com.dorvilin.ui.utils.GlideLoader;
import com.frame.analysis.Analy;
import com.frame.widget.TitleScrollView;
import com.solnovio.common.boxitem.BoxItem;
import com.solnovio.home.R;

import java.util.ArrayList;

@Deprecated
public class NearByRightsItem extends BoxItem<ShopPulseBean> {

    public NearByRightsItem(ArrayList<ShopPulseBean> data) {
        super(R.layout.home_layout_jianye_home_box_title, data);
    }

    public static class Provider extends ItemViewProvider<NearByRightsItem> {
        @Override
        protected int getItemLayoutId() {
            // No layout resource id is given here; getItemView builds the cell view instead.
            return 0;
        }

        @Override
        protected View getItemView(Context context) {
            return new TitleScrollView<ShopPulseBean>(context);
        }

        @Override
        protected void convert(@NonNull MultiItemViewHolder holder, @NonNull NearByRightsItem item, int i) {
            if (holder.getLayoutView() instanceof TitleScrollView) {
                TitleScrollView<ShopPulseBean> layoutView = (TitleScrollView<ShopPulseBean>) holder.getLayoutView();
                TitleScrollView.OnItemClickListener<ShopPulseBean> onItemClickListener = (index, bean) -> {
                    // The int store id is turned into a string, so 105 becomes "105"; the click
                    // index is likewise sent to analytics as a string.
                    RouterCommune.jumpShopStore(bean.getStoreId() + "").navigation();
                    Analy.get().createEvent("home_to_store", "首页", index + "").put("store_id", bean.getStoreId()).over();
                };
                View.OnClickListener onClickListener = v -> {
                    // The more link opens the nearby rights map and logs its own event.
                    RouterPrivilege.nearbyRightsMap().navigation();
                    Analy.get().createEvent("home_to_nearby_store_list", "首页").over();
                };
                // Lays cells out vertically with zero left padding and a white background.
                layoutView.showTitle()
                        .showMore()
                        .setTitle("附近权益推荐")
                        .vertical()
                        .setMoreClick(onClickListener)
                        .setData(item.data)
                        .setLeftPadding(0)
                        .setBgColor(R.color.white)
                        .setOnItemClickListener(onItemClickListener)
                        .setLayout(R.layout.home_item_classify_rights, (View view, ShopPulseBean o) -> {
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


                            // Image and name are set unconditionally; whatever the bean returns,
                            // null included, goes straight to GlideLoader and setText.
                            GlideLoader.into(ivImg, o.getPicUrl());
                            setText(tvName, o.getStoreName());

                            ArrayList<String> labels = o.getLabels();

                            // All three tags start GONE, so a rebound cell never keeps tags from
                            // the previous store; each tag is then shown only if its label exists
                            // and is non-empty. For labels ["A", ""], tag one shows "A" and tags
                            // two and three stay gone.
                            GONE(rbTagOne, rbTagTwo, rbTagThree);

                            // getLabels returns at most three entries, so these three checks cover
                            // every label it can yield.
                            if (labels.size() >= 1 && StringUtils.isNotEmpty(labels.get(0))) {
                                setText(rbTagOne, labels.get(0));
                                VISIBLE(rbTagOne);
                            }

                            if (labels.size() >= 2 && StringUtils.isNotEmpty(labels.get(1))) {
                                setText(rbTagTwo, labels.get(1));
                                VISIBLE(rbTagTwo);
                            }

                            if (labels.size() >= 3 && StringUtils.isNotEmpty(labels.get(2))) {
                                setText(rbTagThree, labels.get(2));
                                VISIBLE(rbTagThree);
                            }

                            setText(tvSaleNum, o.getBrowseVolumeText());

                            setText(tvDistance, o.getRangeShow());

                            // Rights slots use INVISIBLE rather than GONE, so hidden slots keep
                            // their space in the row.
                            int allRights = o.getRightsList().size();
                            INVISIBLE(ivOneIcon, ivTwoIcon, ivThreeIcon,
                                    tvOneName, tvTwoName, tvThreeName);
                            if (allRights >= 1) {
                                ShopPulseBean.Rights rights = o.getRightsList().get(0);
                                GlideLoader.into(ivOneIcon, rights.getRightsLabel());

                                setText(tvOneName, rights.getRightsname());
                                VISIBLE(ivOneIcon, tvOneName);
                            }
                            if (allRights >= 2) {
                                ShopPulseBean.Rights rights2 = o.getRightsList().get(1);
                                GlideLoader.into(ivTwoIcon, rights2.getRightsLabel());
                                setText(tvTwoName, rights2.getRightsname());
                                VISIBLE(ivTwoIcon, tvTwoName);
                            }
                            // Exactly three rights fill the third slot, while four or more replace
                            // it with the 查看更多权益 text and leave its icon invisible. With 5 rights,
                            // slots one and two show rights 0 and 1, and slot three shows only
                            // that text.
                            if (allRights == 3) {
                                ShopPulseBean.Rights rights3 = o.getRightsList().get(2);
                                GlideLoader.into(ivThreeIcon, rights3.getRightsLabel());
                                setText(tvThreeName, rights3.getRightsname());
                                VISIBLE(ivThreeIcon, tvThreeName);
                            } else if (allRights >= 4) {
                                VISIBLE(tvThreeName);
                                setText(tvThreeName, "查看更多权益");
                            }
                        })
                        .over();
            }
        }

    }

    /**
     * Holds a store list; getList falls back to a new empty list through Optional, and isEmpty
     * treats a null list and an empty one alike.
     */
    public static class Data {
        private ArrayList<ShopPulseBean> list;

        public ArrayList<ShopPulseBean> getList() {
            return Optional.of(list).orElse(new ArrayList<>(0));
        }

        public boolean isEmpty() {
            return list == null || list.isEmpty();
        }

    }

}

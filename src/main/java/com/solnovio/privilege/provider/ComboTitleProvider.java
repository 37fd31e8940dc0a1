/*
 * Binds a section header row for the combo lists: a title and an optional "more" view, tv_more.
 * Each Item carries a title and the list that section stands for. convert checks the lists in a
 * fixed order (rights, goods, useRights, useGoods). It shows tv_more for the first non-null one
 * and wires it to the matching FragmentPurchaseRightsList call, or hides tv_more when all are
 * null. packageId, hideUseNumber and packageFlag are passed only with the rights list, and they
 * are read when the view is clicked.
 */
package com.solnovio.privilege.provider;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.ToolUtils;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.factory.ViewTools;
import com.solnovio.privilege.R;
import com.solnovio.privilege.bean.ComboGoodsInfo;
import com.solnovio.privilege.bean.MyRightsBean;
import com.solnovio.privilege.bean.Right;
import com.solnovio.privilege.fragment.FragmentPurchaseRightsList;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 组合购买活动福利标题
 */
public class ComboTitleProvider extends ItemViewProvider<ComboTitleProvider.Item> {
    /**
     * Held weakly; each click checks ToolUtils.isNotFinish on its current value before opening a
     * list.
     */
    private WeakReference<ActivityFrame> mActivity;
    private boolean hideUseNumber = false;
    private String packageFlag;
    private String packageId;

    public ComboTitleProvider(ActivityFrame activity, String packageId) {
        mActivity = new WeakReference<>(activity);
        this.packageId = packageId;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.privilege_layout_combo_rights_goods_title;
    }

    public void setHideUseNumber() {
        hideUseNumber = true;
    }

    public void setPackageFlag(String packageFlag) {
        this.packageFlag = packageFlag;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder helper, @NonNull Item model, int position) {
        TextView tv = helper.getView(R.id.tv_more);

        // Order decides the case. An Item built with both rightsList and goodsList through the
        // three-argument constructor opens the rights list. A non-null but empty list still shows
        // tv_more.
        if (model.rightsList != null) {
            ViewTools.VISIBLE(tv);
            // Each bind sets a new listener on the recycled tv_more, replacing the one from the
            // row's previous item.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ToolUtils.isNotFinish(mActivity.get())) {
                        // hideUseNumber and packageFlag are read at click time, so setters called
                        // after binding still apply.
                        FragmentPurchaseRightsList.rights(
                                model.title,
                                model.rightsList,
                                packageId,
                                hideUseNumber,
                                packageFlag
                        );
                    }
                }
            });
        } else if (model.goodsList != null) {
            ViewTools.VISIBLE(tv);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ToolUtils.isNotFinish(mActivity.get())) {
                        FragmentPurchaseRightsList.goods(model.title, model.goodsList);
                    }
                }
            });
        } else if (model.useRightsList != null) {
            ViewTools.VISIBLE(tv);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ToolUtils.isNotFinish(mActivity.get())) {
                        FragmentPurchaseRightsList.useRights(model.title, model.useRightsList);
                    }
                }
            });
        } else if (model.useGoodsList != null) {
            ViewTools.VISIBLE(tv);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ToolUtils.isNotFinish(mActivity.get())) {
                        FragmentPurchaseRightsList.useGoods(model.title, model.useGoodsList);
                    }
                }
            });
        } else {
            // With no list, the view is hidden rather than left with a stale listener's label
            // visible.
            ViewTools.GONE(tv);
        }
        helper.setText(R.id.tv_title, model.title);
    }

    /**
     * Section data for one header. The static factories each set exactly one of the four lists.
     */
    public static class Item {
        private String title;
        private ArrayList<Right> rightsList;
        private ArrayList<ComboGoodsInfo> goodsList;

        private ArrayList<MyRightsBean.Rights> useRightsList;
        private ArrayList<MyRightsBean.Goods> useGoodsList;

        public static Item rights(String title, ArrayList<Right> rightsList) {
            return new Item(title, rightsList, null);
        }

        public static Item goods(String title, ArrayList<ComboGoodsInfo> goodsList) {
            return new Item(title, null, goodsList);
        }

        /**
         * The useRights and useGoods factories assign fields directly, because the constructor has
         * no parameters for those lists.
         */
        public static Item useRights(String title, ArrayList<MyRightsBean.Rights> userights) {
            Item item = new Item();
            item.title = title;
            item.useRightsList = userights;
            return item;
        }

        public static Item useGoods(String title, ArrayList<MyRightsBean.Goods> useGoodsList) {
            Item item = new Item();
            item.title = title;
            item.useGoodsList = useGoodsList;
            return item;
        }

        public Item() {
        }

        /**
         * Leaves useRightsList and useGoodsList null. Passing both lists non-null makes convert
         * treat the section as rights.
         */
        public Item(String title, ArrayList<Right> rightsList, ArrayList<ComboGoodsInfo> goodsList) {
            this.title = title;
            this.rightsList = rightsList;
            this.goodsList = goodsList;
        }
    }
}

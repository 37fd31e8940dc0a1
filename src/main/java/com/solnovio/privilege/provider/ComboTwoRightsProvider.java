/*
 * Binds one row showing up to two combo-package rights side by side, in the same two-card layout
 * that ComboTwoGoodsProvider uses. Each non-null slot gets a visible card with image, label flag,
 * name and, unless hideUseNumber is set, the use-count text. A null slot's card is made invisible.
 * Clicking a card opens that right in the privilege page, using the packageId from the constructor
 * and the packageFlag held at click time.
 */
package com.solnovio.privilege.provider;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.router.RouterPrivilege;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.utils.GlideLoader;
import com.frame.widget.card.CardRelativeLayout;
import com.solnovio.common.view.GoodsImageView;
import com.solnovio.plank.router.service.IPrivilegeBuilder;
import com.solnovio.privilege.R;
import com.solnovio.privilege.bean.Right;

import java.lang.ref.WeakReference;

/**
 * 组合购买活动权益
 */

public class ComboTwoRightsProvider extends ItemViewProvider<ComboTwoRightsProvider.Item> {
    /**
     * Held weakly and passed to jumpPrivilege on click; its get() may be null by then.
     */
    private WeakReference<ActivityFrame> mActivity;
    /**
     * Read while binding, so setHideUseNumber has to come before rows are bound to change them.
     */
    private boolean hideUseNumber = false;
    /**
     * Read in the click listeners, so the value current at click time is used.
     */
    private String packageFlag;
    private String packageId;

    public ComboTwoRightsProvider(ActivityFrame activity, String packageId) {
        mActivity = new WeakReference<>(activity);
        this.packageId = packageId;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.privilege_item_combo_package_two_rights;
    }

    public void setHideUseNumber() {
        hideUseNumber = true;
    }

    public void setPackageFlag(String packageFlag) {
        this.packageFlag = packageFlag;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder helper, @NonNull Item model, int position) {
        GoodsImageView ivOne = helper.getView(R.id.iv_img_one);
        ImageView ivFlagOne = helper.getView(R.id.iv_flag_one);
        TextView tvTitleOne = helper.getView(R.id.tv_title_one);
        TextView tvTimesOne = helper.getView(R.id.tv_times_one);
        CardRelativeLayout crlOne = helper.getView(R.id.crl_one);

        GoodsImageView ivTwo = helper.getView(R.id.iv_img_two);
        ImageView ivFlagTwo = helper.getView(R.id.iv_flag_two);
        TextView tvTitleTwo = helper.getView(R.id.tv_title_two);
        TextView tvTimesTwo = helper.getView(R.id.tv_times_two);
        CardRelativeLayout crlTwo = helper.getView(R.id.crl_two);

        // INVISIBLE keeps the card's space, so a lone right stays in the first slot.
        if (model.one == null) {
            ViewTools.INVISIBLE(crlOne);
        } else {
            ViewTools.VISIBLE(crlOne);
            // Unlike the goods rows, only the image URL is set before over().
            ivOne.setImageUrl(model.one.imageUrl).over();

            // The flag icon is filled from labelImage here, whereas the goods provider hides it.
            GlideLoader.into(ivFlagOne, model.one.labelImage);
            ViewTools.setText(tvTitleOne, model.one.rightsName);
            // Both branches set visibility, so a recycled card matches the current flag.
            if (hideUseNumber) {
                ViewTools.INVISIBLE(tvTimesOne);
            } else {
                ViewTools.VISIBLE(tvTimesOne);
                ViewTools.setText(tvTimesOne, model.one.getUseNumText());
            }

            crlOne.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            IPrivilegeBuilder builder = RouterPrivilege.getPrivilegeBuilder();
                            if (builder != null) {
                                // packageId is fixed at construction, while packageFlag is read
                                // now, at click time.
                                builder.fromOther(model.one.rightsId)
                                       .setPackageId(packageId)
                                       .setPackageFlag(packageFlag)
                                       .jumpPrivilege(mActivity.get());
                            }
                        }
                    }
            );
        }

        if (model.two == null) {
            ViewTools.INVISIBLE(crlTwo);
        } else {
            ViewTools.VISIBLE(crlTwo);
            ivTwo.setImageUrl(model.two.imageUrl).over();

            GlideLoader.into(ivFlagTwo, model.two.labelImage);
            ViewTools.setText(tvTitleTwo, model.two.rightsName);
            if (hideUseNumber) {
                ViewTools.INVISIBLE(tvTimesTwo);
            } else {
                ViewTools.VISIBLE(tvTimesTwo);
                ViewTools.setText(tvTimesTwo, model.two.getUseNumText());
            }

            crlTwo.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            IPrivilegeBuilder builder = RouterPrivilege.getPrivilegeBuilder();
                            // Same effect as the null check for the first slot: without a builder,
                            // the click does nothing.
                            if (builder == null) {
                                return;
                            }
                            builder.fromOther(model.two.rightsId)
                                   .setPackageId(packageId)
                                   .setPackageFlag(packageFlag)
                                   .jumpPrivilege(mActivity.get());
                        }
                    }
            );
        }
    }

    /**
     * Pair of rights for one row. Either side may be null, and that side's card is hidden.
     */
    public static class Item {
        public Right one;
        public Right two;

        public Item(Right one, Right two) {
            this.one = one;
            this.two = two;
        }
    }
}

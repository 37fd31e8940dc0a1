/*
 * Binds one combo-package right (Right) per row: image, label icon, name, description and, unless
 * hidden, the use-count text. Clicking a row opens the privilege page through the privilege
 * builder, using the right's id, the packageId captured at construction and the packageFlag held
 * at click time. hideUseNumber is read during binding, so setHideUseNumber must be called before
 * rows are bound to affect them. setPackageFlag only needs to happen before a click.
 */
package com.solnovio.privilege.provider;

import androidx.annotation.NonNull;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.router.RouterPrivilege;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.solnovio.plank.router.service.IPrivilegeBuilder;
import com.solnovio.privilege.R;
import com.solnovio.privilege.bean.Right;

import java.lang.ref.WeakReference;

/**
 * 组合权益
 */

public class ComboOneRightsProvider extends ItemViewProvider<Right> {
    private WeakReference<ActivityFrame> mActivity;
    private boolean hideUseNumber = false;
    /**
     * Read inside the click listener, so a value set after construction still reaches the jump.
     */
    private String packageFlag;

    public ComboOneRightsProvider(ActivityFrame activity, String packageId) {
        mActivity = new WeakReference<>(activity);
        // packageId is captured from the constructor argument and cannot change later, unlike
        // packageFlag.
        setOnItemClickListener((position, model) -> {
            IPrivilegeBuilder builder = RouterPrivilege.getPrivilegeBuilder();
            if (builder != null) {
                builder.fromOther(model.rightsId)
                       .setPackageId(packageId)
                       .setPackageFlag(packageFlag)
                       .jumpPrivilege(mActivity.get());
            }
        });
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.privilege_item_purchase_combo_one_rights;
    }

    /**
     * One-way switch with no call to show the count again.
     */
    public void setHideUseNumber() {
        hideUseNumber = true;
    }

    public void setPackageFlag(String packageFlag) {
        this.packageFlag = packageFlag;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder helper, @NonNull Right model, int position) {
        helper.setImage(R.id.iv_img, model.imageUrl);
        helper.setImage(R.id.iv_icon, model.labelImage);
        helper.setText(R.id.tv_name, model.rightsName);
        helper.setText(R.id.tv_desc, model.rightsDes);

        // Visibility is set on both paths, so a reused view always matches the current flag.
        if (hideUseNumber) {
            helper.setInVisible(R.id.tv_num);
        } else {
            helper.setVisible(R.id.tv_num);
            helper.setText(R.id.tv_num, model.getUseNumText());
        }
    }
}

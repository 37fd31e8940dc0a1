/*
 * Binds one service icon: its image, its name, and a red-point badge whose shape follows the
 * stored red-point state for that service. A ServiceBean is copied from the item at bind time,
 * with numeric strings converted by NumberUtils.toInt, and captured by the click listener. A click
 * logs an analytics event and saves the red point as clicked. It navigates through the transfer
 * service only while the activity is resumed, then refreshes the whole adapter so the badge is
 * rebound.
 */
package com.solnovio.commune.provider;

import androidx.annotation.NonNull;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.ToolUtils;
import com.dorvilin.router.RouterService;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.utils.GlideLoader;
import com.frame.analysis.Analy;
import com.solnovio.common.redpoint.RedPointManager;
import com.solnovio.commune.R;
import com.solnovio.commune.bean.YouXuanIconBean;
import com.solnovio.commune.view.BadgeViewPro;
import com.solnovio.plank.bean.ServiceBean;
import com.solnovio.plank.router.service.ITransferService;

/**
 * 一家公社：图片item
 */
public class CommuneIconProvider extends ItemViewProvider<YouXuanIconBean> {
    private ActivityFrame mActivity;

    public CommuneIconProvider(ActivityFrame mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.commune_choice_item_icon;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull YouXuanIconBean item, int position) {
        // item is annotated non-null, but the check still skips binding entirely if it is null.
        if (item != null) {
            BadgeViewPro badgeViewPro = (BadgeViewPro) holder.getView(R.id.iv_img);
            GlideLoader.into(badgeViewPro, item.serviceImage1);
            holder.setText(R.id.tv_name, item.serviceName);
            // Declared final so the click listener below can use it.
            final ServiceBean serviceBean = new ServiceBean();
            serviceBean.h5Title = item.h5Title;
            serviceBean.h5Url = item.h5Url;
            serviceBean.hiddenbar = NumberUtils.toInt(item.hiddenbar);
            serviceBean.isAvailable = item.isAvailable;
            serviceBean.mini_program_type = NumberUtils.toInt(item.mini_program_type);
            serviceBean.orderId = NumberUtils.toInt(item.orderId);
            serviceBean.orgId = NumberUtils.toInt(item.orgId);
            serviceBean.path = item.path;
            serviceBean.reason = item.reason;
            serviceBean.recommendId = item.recommendId;
            serviceBean.redremark = item.redremark;
            serviceBean.serviceDescription = item.serviceDescription;
            serviceBean.serviceH5Url = item.serviceH5Url;
            serviceBean.serviceId = NumberUtils.toInt(item.serviceId);
            serviceBean.serviceImage1 = item.serviceImage1;
            serviceBean.serviceImage2 = item.serviceImage2;
            serviceBean.serviceImage3 = item.serviceImage3;
            serviceBean.serviceName = item.serviceName;
            serviceBean.serviceTag = item.serviceTag;
            serviceBean.serviceType = item.serviceType;
            serviceBean.state = item.state;
            // Concatenation turns targetId into text, so 5 becomes "5".
            serviceBean.targetId = item.targetId + "";
            serviceBean.userName = item.userName;
            serviceBean.viewPurview = item.viewPurview;

            // The red-point key is namespace "YXService", bound to the organisation and customised
            // by serviceId, with redremark as the value. The returned text chooses the badge shape
            // below.
            String query = RedPointManager.build("YXService").bindOrg().setCustomKey(String.valueOf(serviceBean.serviceId)).setValue(serviceBean.redremark).create().query(false);
            // Empty or "0" selects shape 4, and "1" selects shape 0. Any other text, such as "5",
            // selects shape 3 and passes that text to the badge.
            if (StringUtils.isEmpty(query) || StringUtils.isEquals("0", query)) {
                badgeViewPro.setShapeType(4);
            } else if (StringUtils.isEquals("1", query)) {
                badgeViewPro.setShapeType(0);
            } else {
                badgeViewPro.setShapeType(3, query);
            }

            holder.itemView.setOnClickListener(view -> {
                Analy.get().createEvent("jymall_to_icon", "一家公社", serviceBean.serviceName).over();
                // Uses the same namespace, key and value as the query above, plus isClick, so the
                // saved click applies to the entry that query reads.
                RedPointManager.build("YXService").bindOrg()
                        .setValue(serviceBean.redremark)
                        .isClick()
                        .setCustomKey(String.valueOf(serviceBean.serviceId))
                        .create()
                        .save();
                // The red point is saved even when the activity is not resumed; only navigation
                // depends on that check.
                if (ToolUtils.isResumed(mActivity)) {
                    ITransferService transferService = RouterService.getTransferService();
                    if (transferService != null) {
                        transferService.jumpSerice(serviceBean);
                    }
                }
                // mAdapter comes from ItemViewProvider. A full refresh rebinds every row, so
                // convert runs the query again and the badge can reflect the saved click.
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
    }
}

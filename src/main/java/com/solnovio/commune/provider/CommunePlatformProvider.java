/*
 * Binds a block of platform entries, made of an optional title image above a flexbox of tappable
 * chips. Each tap builds an AdInfor from the chip's bean and hands it to the router's transfer
 * service.
 */
package com.solnovio.commune.provider;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.Dimens;
import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.router.RouterService;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.utils.GlideLoader;
import com.google.android.flexbox.FlexboxLayout;
import com.solnovio.commune.R;
import com.solnovio.commune.bean.YouXuanPlatformBean;
import com.solnovio.plank.bean.AdInfor;
import com.solnovio.plank.router.service.ITransferService;

import de.hdodenhof.circleimageview.CircleImageView;

public class CommunePlatformProvider extends ItemViewProvider<YouXuanPlatformBean> {
    private ActivityFrame mActivity;

    public CommunePlatformProvider(ActivityFrame activity) {
        mActivity = activity;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.commune_item_commune_flexbox;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull YouXuanPlatformBean item, int position) {

        ImageView imageView = (ImageView) holder.getView(R.id.platFormTitleImg);
        FlexboxLayout flexboxLayout = (FlexboxLayout) holder.getView(R.id.flexbox_layout);
        // The title image appears only when istitleBar is "1" and titleBarUrl is non-empty. Every
        // other case hides it, so a recycled row never keeps an old image.
        if ("1".equals(item.istitleBar) && !TextUtils.isEmpty(item.titleBarUrl)) {
            ViewTools.VISIBLE(imageView);
            GlideLoader.into(imageView, item.titleBarUrl);
        } else {
            ViewTools.GONE(imageView);
        }

        // Chips from the previous bind are removed before the new ones are added. A null list
        // leaves the flexbox empty, and null entries are skipped.
        flexboxLayout.removeAllViews();
        if (item.platFromList == null) return;
        for (int index = 0; index < item.platFromList.size(); index++) {
            YouXuanPlatformBean.PlatFromListBean platFromListBean = item.platFromList.get(index);
            if (platFromListBean != null) {
                addPlatformView(flexboxLayout, platFromListBean);
            }
        }
    }

    private void addPlatformView(FlexboxLayout flexboxLayout, YouXuanPlatformBean.PlatFromListBean platFormBean) {
        View layout = LayoutInflater.from(mActivity).inflate(R.layout.commune_choice_item_platform, flexboxLayout, false);
        // Each chip is 40 mm tall with a 15 mm top margin, and its padding is wider on the
        // trailing side.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, Dimens.setMm(40).toIntPx());
        layoutParams.setMargins(0, Dimens.setMm(15).toIntPx(), 15, 0);
        layout.setPadding(Dimens.setMm(7).toIntPx(), Dimens.setMm(7).toIntPx(),Dimens.setMm(13).toIntPx(), Dimens.setMm(7).toIntPx());
        layout.setLayoutParams(layoutParams);
        CircleImageView circleImageView = layout.findViewById(R.id.picImg);
        TextView titleTv = layout.findViewById(R.id.titleTv);
        GlideLoader.into(circleImageView, platFormBean.imageUrl);
        titleTv.setText(platFormBean.name);
        flexboxLayout.addView(layout);
        layout.setOnClickListener(view -> {
            if (platFormBean != null) {
                AdInfor data = new AdInfor();
                data.targetId = NumberUtils.toInt(platFormBean.targetId);
                data.packageId = platFormBean.packageId;
                // vipGoodsUrl is the default h5Url. Only urlType "1" replaces it with url.
                data.h5Url = platFormBean.vipGoodsUrl;
                data.path = platFormBean.path;
                data.appId = platFormBean.appId;
                data.mini_program_type = NumberUtils.toInt(platFormBean.mini_program_type);
                data.userName = platFormBean.userName;
                data.isVip = NumberUtils.toInt(platFormBean.isVip);
                data.storeName = platFormBean.deployName;
                // Tags the jump with a tracking event name, the page name and the chip's name as
                // its label.
                data.setEventName("jymall_to_qualitypf").setCurrentPageName("一家公社")
                        .setEventLable(platFormBean.name);
                // Maps the bean's urlType to the code that AdInfor expects. For example, "101"
                // becomes "21". A null urlType is turned into "", which matches no case, and any
                // other unlisted value likewise leaves data.urlType unassigned. Both "8" and "12"
                // map to "13" and are told apart only by subtype, 2 or 1.
                switch (platFormBean.urlType == null ? "" : platFormBean.urlType) {
                    case "1":
                        data.h5Url = platFormBean.url;
                        data.urlType = "3";
                        break;
                    case "2":
                        data.urlType = "11";
                        break;
                    case "3":
                        data.urlType = "15";
                        break;
                    case "4":
                        data.urlType = "16";
                        break;
                    case "5":
                        data.urlType = "14";
                        break;
                    case "6":
                        data.urlType = "12";
                        break;
                    case "8":
                        data.subtype = 2;
                        data.urlType = "13";
                        break;
                    case "12":
                        data.subtype = 1;
                        data.urlType = "13";
                        break;
                    case "42":
                        data.urlType = "42";
                        break;
                    case "101":
                        data.urlType = "21";
                        break;
                    case "102":
                        data.urlType = "22";
                        break;
                    case "103":
                        data.urlType = "23";
                        break;
                    case "104":
                        data.urlType = "24";
                        break;
                    case "201":
                        data.urlType = "99";
                        break;
                    case "202":
                        data.urlType = "100";
                        break;
                    case "203":
                        data.urlType = "101";
                        break;
                }

                // When no transfer service is registered, the tap does nothing.
                ITransferService transferService = RouterService.getTransferService();
                if (transferService != null) {
                    transferService.jumpAdvertiseType(data);
                }
            }
        });
    }
}

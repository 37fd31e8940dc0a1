/*
 * Holds a list of focus-banner images and renders them as a looping rounded banner. A click turns
 * the clicked image's fields into an AdInfor and hands it to the transfer service for navigation.
 * convert does nothing when the list is null. Otherwise it installs a new adapter on every bind,
 * starts the loop with the image count, and attaches a listener that acts only while the activity
 * is resumed and the clicked data is non-null. onBannerItemClick copies the fields, converting
 * numeric strings with NumberUtils.toInt, and translates urlType through a fixed table. It
 * navigates only when the transfer service is available.
 */
package com.solnovio.commune.provider;

import androidx.annotation.NonNull;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.base.utils.ToolUtils;
import com.dorvilin.router.RouterService;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.frame.widget.banner.RadiusBanner;
import com.frame.widget.banner.SimpleRadiusBannerAdapter;
import com.frame.widget.youthbanner.banner.adapter.BannerAdapter;
import com.frame.widget.youthbanner.banner.listener.OnBannerListener;
import com.solnovio.commune.R;
import com.solnovio.commune.bean.YouXuanBannerBean;
import com.solnovio.plank.bean.AdInfor;
import com.solnovio.plank.router.service.ITransferService;

import java.util.List;

/**
 * 一家公社：焦点图推荐
 */
public class CommuneBannerItem {
    /**
     * Null makes convert return before touching the banner, so a recycled row keeps whatever it
     * showed before.
     */
    private List<YouXuanBannerBean.ImageListBean> imageList;

    public CommuneBannerItem(List<YouXuanBannerBean.ImageListBean> imageList) {
        this.imageList = imageList;
    }

    public static class Provider extends ItemViewProvider<CommuneBannerItem> {

        private ActivityFrame mActivity;

        public Provider(ActivityFrame mActivity) {
            this.mActivity = mActivity;
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.commune_item_commune_banner;
        }

        @Override
        protected void convert(@NonNull MultiItemViewHolder holder, @NonNull CommuneBannerItem item, int position) {
            if (item.imageList == null) {
                return;
            }
            RadiusBanner banner = (RadiusBanner) holder.getView(R.id.banner);
            // A new adapter replaces the previous one on every bind, and its click listener is
            // attached just below.
            BannerAdapter bannerAdapter = new CommuneBannerAdapter(item.imageList);
            banner.setAdapter(bannerAdapter);
            banner.setRectIndicatorStyle();
            banner.startLoop(item.imageList.size());

            // The cast types the lambda so that data arrives as an ImageListBean.
            bannerAdapter.setOnBannerListener((OnBannerListener<YouXuanBannerBean.ImageListBean>) (data, position1) -> {
                if (ToolUtils.isResumed(mActivity)) {
                    if (data != null) {
                        onBannerItemClick(position1, data);
                    }
                }
            });
        }

        /**
         * banner 加载数据
         */
        public static class CommuneBannerAdapter extends SimpleRadiusBannerAdapter<YouXuanBannerBean.ImageListBean> {

            CommuneBannerAdapter(List<YouXuanBannerBean.ImageListBean> data) {
                super(data);
            }

            @Override
            protected String getImageUrlFromData(YouXuanBannerBean.ImageListBean data) {
                // Each banner page loads its image from this URL.
                return data.imageUrl;
            }
        }

        private void onBannerItemClick(int position, YouXuanBannerBean.ImageListBean bean) {
            if (bean != null) {
                AdInfor adInfor = new AdInfor();
                // The event label is the clicked position as text, so position 2 becomes "2".
                adInfor.setEventLable(position + "").setEventName("jymall_bannerto_adv").setCurrentPageName("一家公社");
                adInfor.targetId = NumberUtils.toInt(bean.targetId);
                adInfor.packageId = bean.packageId;
                // h5Url starts as vipGoodsUrl. Only urlType "1" replaces it below with bean.url,
                // so this assignment must stay before the switch.
                adInfor.h5Url = bean.vipGoodsUrl;
                adInfor.path = bean.path;
                adInfor.appId = bean.appId;
                adInfor.mini_program_type = NumberUtils.toInt(bean.mini_program_type);
                adInfor.userName = bean.userName;
                adInfor.isVip = NumberUtils.toInt(bean.isVip);
                adInfor.storeName = bean.deployName;
                // Maps the banner's urlType codes to AdInfor codes. Codes not listed here, and a
                // missing urlType, leave adInfor.urlType untouched.
                switch (bean.urlType == null ? "" : bean.urlType) {
                    case "1":
                        adInfor.h5Url = bean.url;
                        adInfor.urlType = "3";
                        break;
                    case "2":
                        adInfor.urlType = "11";
                        break;
                    case "3":
                        adInfor.urlType = "15";
                        break;
                    case "4":
                        adInfor.urlType = "16";
                        break;
                    case "5":
                        adInfor.urlType = "14";
                        break;
                    case "6":
                        adInfor.urlType = "12";
                        break;
                    // Codes "12" and "8" both map to "13" and are told apart only by subtype, 1 or
                    // 2.
                    case "12":
                        adInfor.subtype = 1;
                        adInfor.urlType = "13";
                        break;
                    // "42" passes through as the same code.
                    case "42":
                        adInfor.urlType = "42";
                        break;
                    case "8":
                        adInfor.subtype = 2;
                        adInfor.urlType = "13";
                        break;
                    case "101":
                        adInfor.urlType = "21";
                        break;
                    case "102":
                        adInfor.urlType = "22";
                        break;
                    case "103":
                        adInfor.urlType = "23";
                        break;
                    case "104":
                        adInfor.urlType = "24";
                        break;
                    case "201":
                        adInfor.urlType = "99";
                        break;
                    case "202":
                        adInfor.urlType = "100";
                        break;
                    case "203":
                        adInfor.urlType = "101";
                        break;
                }

                // If no transfer service is registered, the click is dropped without navigating.
                ITransferService transferService = RouterService.getTransferService();
                if (transferService != null) {
                    transferService.jumpAdvertiseType(adInfor);
                }
            }
        }

    }
}

/*
 * Store-page modules are drawn by picking, per StoreAdenseBean, one of three nested providers: a
 * banner carousel, a one-left-one-right image pair, or one left with two right images. Each
 * provider binds an optional title header and images taken in order from the bean's sub-module
 * list. Taps lead to ITransferService.jumpAdvertiseType with that sub-module's ad info. This
 * happens only while the hosting ActivityFrame is resumed and the router returns a service.
 */
package com.solnovio.commune.provider;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.ToolUtils;
import com.dorvilin.router.RouterService;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.adapter.multi.MultiItemViewProvider;
import com.dorvilin.ui.utils.GlideLoader;
import com.frame.widget.banner.RadiusBanner;
import com.frame.widget.banner.SimpleRadiusBannerAdapter;
import com.frame.widget.youthbanner.banner.adapter.BannerAdapter;
import com.frame.widget.youthbanner.banner.listener.OnBannerListener;
import com.solnovio.commune.R;
import com.solnovio.commune.bean.StoreAdenseBean;
import com.solnovio.commune.bean.SubModuleBean;
import com.solnovio.plank.router.service.ITransferService;

import java.util.List;

/**
 * ClassName ShopStoreProvider
 */
public class ShopStoreProvider extends MultiItemViewProvider<StoreAdenseBean> {

    /**
     * The type checks run in order banner, one-one, then one-two, so a bean matching several is
     * bound by the first.
     */
    @Override
    protected Class withLinker(StoreAdenseBean item) {
        if (item.isBannerType()) {
            //banner
            return Banner.class;
        } else if (item.isLeftOneRightOne()) {
            //一左一右
            return LeftOneRightOne.class;
        } else if (item.isLeftOneRightTwo()) {
            //一左二右
            return LeftOneRightTwo.class;
        }
        return null;
    }

    //轮播 banner
    public static class Banner extends ItemViewProvider<StoreAdenseBean> {

        /**
         * The activity is used only to check the resumed state before a banner tap navigates.
         */
        private ActivityFrame mActivity;

        public Banner(ActivityFrame activity) {
            mActivity = activity;
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.commune_item_shop_store_banner;
        }

        @Override
        protected void convert(@NonNull MultiItemViewHolder holder, @NonNull StoreAdenseBean item, int position) {
            //图片轮播
            RadiusBanner banner = (RadiusBanner) holder.getView(R.id.banner);

            // A fresh adapter is built on each bind from the current sub-module list, and the loop
            // is started with that list's size.
            BannerAdapter adapter2 = new ShopStoreBannerAdapter(item.getSubModule());
            banner.setAdapter(adapter2);
            banner.startLoop(item.getSubModule().size());

            // The listener receives the tapped SubModuleBean itself, so no index lookup is needed.
            adapter2.setOnBannerListener((OnBannerListener<SubModuleBean>) (subModuleBean, position1) -> {
                //轮播图的点击事件
                if (ToolUtils.isResumed(mActivity)) {
                    ITransferService service = RouterService.getTransferService();
                    // The router may return no transfer service, in which case the tap does
                    // nothing.
                    if (service != null) {
                        service.jumpAdvertiseType(subModuleBean.getAdInfor());
                    }
                }
            });

            // The header with module name and explanation appears only when isShowTitle is true;
            // otherwise it is GONE.
            if (item.isShowTitle()) {
                holder.setVisible(R.id.ll_title);
                //模块名称
                holder.setText(R.id.tv_title, item.getModuleName());
                //描述
                holder.setText(R.id.tv_desc, item.getModuleExplain());
            } else {
                holder.setGone(R.id.ll_title);
            }
        }
    }

    //左一右一
    public static class LeftOneRightOne extends ItemViewProvider<StoreAdenseBean> {

        /**
         * The activity is used only for the resumed check in image tap handlers.
         */
        private ActivityFrame mActivity;

        public LeftOneRightOne(ActivityFrame activity) {
            mActivity = activity;
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.commune_item_shop_store_left_one_right_one;
        }

        @Override
        protected void convert(@NonNull MultiItemViewHolder holder, @NonNull StoreAdenseBean item, int position) {
            if (item.isShowTitle()) {
                holder.setVisible(R.id.ll_title);
                //模块名称
                holder.setText(R.id.tv_title, item.getModuleName());
                //描述
                holder.setText(R.id.tv_desc, item.getModuleExplain());
            } else {
                holder.setGone(R.id.ll_title);
            }
            // Both slots are reset to INVISIBLE first, so a recycled row never shows images from a
            // bean with more sub-modules. For example, a list of size 1 leaves only slot one
            // visible.
            holder.setInVisible(R.id.rc_img_one);
            holder.setInVisible(R.id.rc_img_two);

            if (item.getSubModule().size() >= 1) {
                ImageView iv_gif = holder.getImageView(R.id.iv_img_one);
                holder.setVisible(R.id.rc_img_one);
                GlideLoader.into(iv_gif,
                        item.getSubModule().get(0).getCardPic(),
                        R.color.c_eeeeee,
                        R.color.c_eeeeee
                );
                // The click reads sub-module 0 from the bound item when tapped and follows the
                // same resumed and service checks as the banner.
                iv_gif.setOnClickListener(v -> {
                    //图片的点击事件
                    if (ToolUtils.isResumed(mActivity)) {
                        ITransferService service = RouterService.getTransferService();
                        if (service != null) {
                            service.jumpAdvertiseType(item.getSubModule().get(0).getAdInfor());
                        }
                    }
                });
            }
            // The second slot needs at least two sub-modules; extra entries beyond two are not
            // shown.
            if (item.getSubModule().size() >= 2) {
                ImageView iv_gif = holder.getImageView(R.id.iv_img_two);
                holder.setVisible(R.id.rc_img_two);
                GlideLoader.into(iv_gif,
                        item.getSubModule().get(1).getCardPic(),
                        R.color.c_eeeeee,
                        R.color.c_eeeeee
                );
                iv_gif.setOnClickListener(v -> {
                    //图片的点击事件
                    if (ToolUtils.isResumed(mActivity)) {
                        ITransferService service = RouterService.getTransferService();
                        if (service != null) {
                            service.jumpAdvertiseType(item.getSubModule().get(1).getAdInfor());
                        }
                    }
                });
            }
        }
    }

    //左一右二
    public static class LeftOneRightTwo extends ItemViewProvider<StoreAdenseBean> {
        /**
         * The activity is used only for the resumed check in image tap handlers.
         */
        private ActivityFrame mActivity;

        public LeftOneRightTwo(ActivityFrame activity) {
            mActivity = activity;
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.commune_item_shop_store_left_one_right_two;
        }

        @Override
        protected void convert(@NonNull MultiItemViewHolder holder, @NonNull StoreAdenseBean item, int position) {
            if (item.isShowTitle()) {
                holder.setVisible(R.id.ll_title);
                //模块名称
                holder.setText(R.id.tv_title, item.getModuleName());
                //描述
                holder.setText(R.id.tv_desc, item.getModuleExplain());
            } else {
                holder.setGone(R.id.ll_title);
            }
            // All three slots start INVISIBLE, and each is revealed only if the list reaches its
            // index. For example, size 2 shows slots one and two and leaves slot three hidden but
            // still taking space.
            holder.setInVisible(R.id.rc_img_one);
            holder.setInVisible(R.id.rc_img_two);
            holder.setInVisible(R.id.rc_img_three);

            if (item.getSubModule().size() >= 1) {
                ImageView iv_gif = holder.getImageView(R.id.iv_img_one);
                holder.setVisible(R.id.rc_img_one);
                GlideLoader.into(iv_gif,
                        item.getSubModule().get(0).getCardPic(),
                        R.color.c_eeeeee,
                        R.color.c_eeeeee
                );
                iv_gif.setOnClickListener(v -> {
                    //图片的点击事件
                    if (ToolUtils.isResumed(mActivity)) {
                        ITransferService service = RouterService.getTransferService();
                        if (service != null) {
                            service.jumpAdvertiseType(item.getSubModule().get(0).getAdInfor());
                        }
                    }
                });
            }
            if (item.getSubModule().size() >= 2) {
                ImageView iv_gif = holder.getImageView(R.id.iv_img_two);
                holder.setVisible(R.id.rc_img_two);
                GlideLoader.into(iv_gif,
                        item.getSubModule().get(1).getCardPic(),
                        R.color.c_eeeeee,
                        R.color.c_eeeeee
                );
                iv_gif.setOnClickListener(v -> {
                    //图片的点击事件
                    if (ToolUtils.isResumed(mActivity)) {
                        ITransferService service = RouterService.getTransferService();
                        if (service != null) {
                            service.jumpAdvertiseType(item.getSubModule().get(1).getAdInfor());
                        }
                    }
                });
            }
            // The third slot uses sub-module 2 for both its picture and its tap target.
            if (item.getSubModule().size() >= 3) {
                ImageView iv_gif = holder.getImageView(R.id.iv_img_three);
                holder.setVisible(R.id.rc_img_three);
                GlideLoader.into(iv_gif,
                        item.getSubModule().get(2).getCardPic(),
                        R.color.c_eeeeee,
                        R.color.c_eeeeee
                );
                iv_gif.setOnClickListener(v -> {
                    //图片的点击事件
                    if (ToolUtils.isResumed(mActivity)) {
                        ITransferService service = RouterService.getTransferService();
                        if (service != null) {
                            service.jumpAdvertiseType(item.getSubModule().get(2).getAdInfor());
                        }
                    }
                });
            }
        }
    }

    public static class ShopStoreBannerAdapter extends SimpleRadiusBannerAdapter<SubModuleBean> {

        /**
         * Package-private, so it is built only by Banner within this package.
         */
        ShopStoreBannerAdapter(List<SubModuleBean> mDatas) {
            super(mDatas);
        }

        @Override
        protected String getImageUrlFromData(SubModuleBean data) {
            // Each banner page's image URL is the sub-module's card picture.
            return data.getCardPic();
        }
    }
}

/*
 * Binds a discover ad item to a layout with two images side by side (iv_left, iv_right), loading
 * each URL with GlideLoader and adding a click listener to each. A click turns the tapped image
 * entry into an AdInfor, translating its urlType into the code the transfer service accepts, logs
 * a discover_to_adv event and hands the AdInfor to ITransferService.jumpAdvertiseType.
 * DiscoverAdProvider chooses this provider when styleType is "42". No fields are kept, so bindings
 * do not share state.
 */
package com.solnovio.discover.provider;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.dorvilin.router.RouterService;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.utils.GlideLoader;
import com.frame.analysis.Analy;
import com.solnovio.discover.R;
import com.solnovio.discover.bean.DiscoverAdBean;
import com.solnovio.discover.util.DiscoverContantUtil;
import com.solnovio.plank.bean.AdInfor;
import com.solnovio.plank.router.service.ITransferService;

import java.util.ArrayList;

public class DiscoverAdTwoProvider extends ItemViewProvider<DiscoverAdBean> {
    @Override
    protected int getItemLayoutId() {
        return R.layout.discover_item_ad_two;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull DiscoverAdBean item, int position) {
        // size() is called on the list right away, so it must not be null; any entries after the
        // second are not shown.
        ArrayList<DiscoverAdBean.ImageListItemBean> imageListItemBean = item.imageList;
        ImageView iv_left = holder.getImageView(R.id.iv_left);
        ImageView iv_right = holder.getImageView(R.id.iv_right);
        // Both slots need an entry, so at least two are required; a single-entry list goes to the
        // else branch and clears both views.
        if (imageListItemBean.size() > 1) {
            GlideLoader.into(iv_left, imageListItemBean.get(0).imageUrl);
            // The list reference is captured and indexed at click time, so the tap opens whatever
            // entry is then at position 0.
            iv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imageClick(imageListItemBean.get(0));
                }
            });
            GlideLoader.into(iv_right, imageListItemBean.get(1).imageUrl);
            iv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imageClick(imageListItemBean.get(1));
                }
            });
        } else {
            // Clearing the picture and the listener stops a view bound earlier to another item
            // from showing that item's image or opening its ad.
            iv_left.setImageDrawable(null);
            iv_left.setOnClickListener(null);
            iv_right.setImageDrawable(null);
            iv_right.setOnClickListener(null);
        }
    }

    /**
     * Converts the tapped entry into a jump request; a null entry produces no event and no jump.
     */
    private void imageClick(DiscoverAdBean.ImageListItemBean bean) {
        if (bean != null) {
            // These fields are copied directly; h5Url holds vipGoodsUrl unless case "1" replaces
            // it.
            AdInfor adInfor = new AdInfor();
            adInfor.targetId = bean.getTargetId();
            adInfor.packageId = bean.packageId;
            adInfor.h5Url = bean.vipGoodsUrl;
            adInfor.path = bean.path;
            adInfor.appId = bean.appId;
            adInfor.mini_program_type = bean.mini_program_type;
            adInfor.userName = bean.userName;
            adInfor.isVip = bean.isVip;
            adInfor.storeName = bean.deployName;
            // Null is switched as the empty string since a switch on a null String throws
            // NullPointerException; no case matches it or any other unlisted type, so urlType and
            // subtype stay unset here.
            String urlType = bean.urlType;
            // map the discover ad type to the jump type used by the transfer service
            switch (urlType == null ? "" : urlType) {
                // Only this case changes h5Url, to bean.url, and it also sets urlType "3".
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
                // "8" and "12" share urlType "13" and are told apart by subtype: 2 for "8", 1 for
                // "12".
                case "8":
                    adInfor.subtype = 2;
                    adInfor.urlType = "13";
                    break;
                case "12":
                    adInfor.subtype = 1;
                    adInfor.urlType = "13";
                    break;
                // "42" keeps its value; later cases map in order, e.g. "104" becomes "24" and
                // "201" becomes "99".
                case "42":
                    adInfor.urlType = "42";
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
            // With no transfer service, neither the event nor the jump happens.
            ITransferService service = RouterService.getTransferService();
            if (service != null) {
                // The event reports the raw targetId and name fields and is sent before the jump.
                Analy.get().createEvent("discover_to_adv", DiscoverContantUtil.mEventType).put("adv_ID", bean.targetId).put("adv_name", bean.name).over();
                service.jumpAdvertiseType(adInfor);
            }
        }
    }
}

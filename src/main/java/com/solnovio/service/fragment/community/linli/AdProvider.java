/*
 * Binds one advertisement into a list row by loading its picture, with the same drawable as
 * placeholder and error image. On tap, it tags the ad with an event and page name and routes to
 * the ad's target. When the constructor's type is zero or more, it also reports the click.
 */
package com.solnovio.service.fragment.community.linli;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.utils.GlideLoader;
import com.solnovio.plank.bean.AdInfor;
import com.solnovio.service.R;
import com.solnovio.service.http.AdEventRequest;
import com.solnovio.service.http.AsyncDataCenter;
import com.solnovio.service.router.InnerServiceRouter;

public class AdProvider extends ItemViewProvider<AdInfor> {
    /**
     * Ad event type sent with the click report; a negative value skips the report but still
     * routes.
     */
    private int type;

    public AdProvider(int type) {
        this.type = type;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.service_item_box_ad;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull AdInfor infor, int position) {
        ImageView iv = holder.getView(R.id.iv_img);
        GlideLoader.into(iv, infor.advertpicUrl, R.drawable.yijia_default_bg, R.drawable.yijia_default_bg);
        iv.setOnClickListener(v -> {
            // These names are set on the shared ad object just before routing, so the router
            // receives them on every tap.
            infor.setEventName("Housekeeper_banner")
                    .setCurrentPageName("广场");
            InnerServiceRouter.jumpAdvertiseType(infor);
            if (type >= 0) {
                AsyncDataCenter.adEvent(AdEventRequest.create(String.valueOf(infor.id), type));
            }
        });
    }
}

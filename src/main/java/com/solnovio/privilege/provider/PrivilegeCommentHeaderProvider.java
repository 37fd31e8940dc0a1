/*
 * Binds the header of the privilege comment page: a dimming gradient, the rights image loaded into
 * both the large image and the round avatar, the rights name, an optional shop address, and an
 * optional distance row. Tapping the distance area opens a map helper for the item's coordinates.
 * If location permission is missing, it asks for permission first and opens the map only once
 * permission is granted. The fragment passed in supplies the context, the permission host and the
 * child fragment manager.
 */
package com.solnovio.privilege.provider;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.dorvilin.base.permission.OnPermissionListener;
import com.dorvilin.base.permission.PermissionLocation;
import com.dorvilin.base.permission.SoonPermission;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.utils.GlideLoader;
import com.solnovio.privilege.R;
import com.solnovio.privilege.helper.OpenMapHelper;

import de.hdodenhof.circleimageview.CircleImageView;

public class PrivilegeCommentHeaderProvider extends ItemViewProvider<PrivilegeCommentHeaderProvider.Item> {
    
    private Fragment mFragment;
    
    public PrivilegeCommentHeaderProvider(Fragment fragment) {
        mFragment = fragment;
    }
    
    @Override
    protected int getItemLayoutId() {
        return R.layout.privilege_item_comment_header;
    }
    
    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull Item item, int position) {
        View mViewZheZhao=holder.getView(R.id.view_zhezhao);
        // The overlay fades from half-transparent black at the top to fully transparent at the
        // bottom. A new drawable is built on every bind.
        int []   mColor={Color.parseColor("#7f000000"),Color.parseColor("#00000000")};
        GradientDrawable gradientDrawable=new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,mColor);
        mViewZheZhao.setBackground(gradientDrawable);
        GlideLoader.into(holder.getImageView(R.id.iv_privilegedetail_image), item.rightsImage);
        GlideLoader.into((CircleImageView )holder.getView(R.id.civ_evaluate_header), item.rightsImage);
        LinearLayout llDistance = holder.getView(R.id.ll_distance);
        View lineShopAddress = holder.getView(R.id.line_shop_address);
        TextView tvDistance = holder.getView(R.id.tv_distance);
        TextView tvShopAddress = holder.getView(R.id.tv_shop_address);
        TextView tvPrivilegeName = holder.getView(R.id.tv_privilege_name);
        // The distance row and its divider appear only when distance, lat and lng are all
        // non-empty, because the click handler needs the coordinates to build the map helper.
        if (StringUtils.isNotEmpty(item.distance) && StringUtils.isNotEmpty(item.lat) && StringUtils.isNotEmpty(item.lng)) {
            ViewTools.VISIBLE(llDistance, lineShopAddress);
            ViewTools.setText(tvDistance, item.distance);
            //点击外面容器，打开地图跳转页面
            holder.setOnClickListener(R.id.rl_shop_address, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With permission already granted the map opens at once. Otherwise
                    // SoonPermission asks for location access, onGranted opens the same map, and
                    // denial or cancel leaves the screen unchanged.
                    if (PermissionLocation.havePermission(mFragment.getContext())) {
                        OpenMapHelper.create(item.lat, item.lng).show(mFragment.getChildFragmentManager());
                    } else {
                        SoonPermission.with(mFragment)
                                .location()
                                .setPermissionListener(new OnPermissionListener() {
                                    @Override
                                    public void onGranted() {
                                        OpenMapHelper.create(item.lat, item.lng).show(mFragment.getChildFragmentManager());
                                    }
                                    @Override
                                    public void onDenied() {
                                    
                                    }
    
                                    @Override
                                    public void onCancel() {
                                
                                    }
                                }).start();
                    }
                }
            });
        } else {
            ViewTools.GONE(llDistance, lineShopAddress);
        }
        // The shop address is shown only when it is non-empty and is independent of the distance
        // row, so an address can appear without a distance and the reverse.
        if (StringUtils.isNotEmpty(item.shopAddress)){
            ViewTools.VISIBLE(tvShopAddress);
            ViewTools.setText(tvShopAddress,item.shopAddress);
        } else {
            ViewTools.GONE(tvShopAddress);
        }
        ViewTools.setText(tvPrivilegeName, item.rightsName);
        
    }
    
    /**
     * Plain holder for the header's values. convert reads rightsImage, rightsName, shopAddress,
     * distance, lat and lng.
     */
    public static class Item{
        public String resImage;
        public String rightsId;
        public String rightsImage;
        public String rightsName;
        public String shopAddress;
        public String distance;
        public String lat;
        public String lng;
        
        /**
         * The arguments are in a different order from the fields: resImage comes fourth, after
         * rightsName, so callers must pass values by this order rather than by declaration order.
         */
        public Item(String rightsId, String rightsImage, String rightsName, String resImage,
                    String shopAddress, String distance, String lat, String lng) {
            this.resImage = resImage;
            this.rightsId = rightsId;
            this.rightsImage = rightsImage;
            this.rightsName = rightsName;
            this.shopAddress = shopAddress;
            this.distance = distance;
            this.lat = lat;
            this.lng = lng;
        }
    }
}

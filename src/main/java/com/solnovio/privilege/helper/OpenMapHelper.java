/*
 * Opens a bottom menu of installed map clients and, when one is tapped, launches that client with
 * route planning to the stored latitude and longitude. show builds the menu from the
 * createBaiduMap and createGaodeMap items; each item exists only when its package is installed. If
 * neither is installed, a toast appears instead of the menu. The coordinates are stored as strings
 * and inserted into the launch URIs without changes.
 */
package com.solnovio.privilege.helper;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentManager;

import com.dorvilin.BaseApp;
import com.dorvilin.base.frame.dialog.DialogBottomSelect;
import com.dorvilin.base.utils.AndroidInfoUtils;
import com.dorvilin.base.utils.ToastUtils;

import java.util.ArrayList;

public class OpenMapHelper {

    private String lat;
    private String lng;
    private String endAddress;

    /**
     * Instances are made through create, and setDestinationAddress can be chained after it.
     */
    private OpenMapHelper(String lat, String lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public static OpenMapHelper create(String lat, String lng) {
        return new OpenMapHelper(lat, lng);
    }

    //调起百度地图客户端路线规划
    private void openBaiduMap(String lat, String lng) {
        try {
            Intent intent = new Intent();
            // The destination is written as "lat,lng" after coord_type; no package is set, so
            // Android resolves the handler from the URI scheme.
            intent.setData(Uri.parse("baidumap://map/direction?src=com.example.o2o&coord_type=bd09ll" +
                    "&destination=" + lat + "," + lng));
            // NEW_TASK is required because the activity is started from the application context
            // rather than from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BaseApp.getApp().startActivity(intent);
        } catch (Exception e) {

        }
    }

    //调起高德地图客户端路线规划
    private void openGaodeMap(String lat, String lng) {
        try {
            // Latitude goes into dlat and longitude into dlon.
            String url = "amapuri://route/plan/?dlat=" + lat +
                    "&dlon=" + lng +
                    "&dev=0&t=0";
            Intent intent = new Intent();
            intent.setData(Uri.parse(url));
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // setPackage limits the VIEW intent to the package that hasGaode checks, so no other
            // app can handle it.
            intent.setPackage("com.autonavi.minimap");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BaseApp.getApp().startActivity(intent);
        } catch (Exception e) {
        }
    }


    public boolean hasBaiduMap() {
        return AndroidInfoUtils.checkPackage("com.baidu.BaiduMap");
    }

    public boolean hasGaode() {
        return AndroidInfoUtils.checkPackage("com.autonavi.minimap");
    }

    public boolean hasTencent() {
        return AndroidInfoUtils.checkPackage("com.tencent.map");
    }

    /**
     * Stores the destination text and returns this so it can be chained after create.
     */
    public OpenMapHelper setDestinationAddress(String endAddress) {
        this.endAddress = endAddress;
        return this;
    }

    public void show(FragmentManager manager) {
        // Without a fragment manager, neither the menu nor the toast is shown.
        if (manager == null)
            return;

        ArrayList<DialogBottomSelect.MenuItem> menuItems = new ArrayList<>();

        // The menu order is fixed: createBaiduMap's item (id 1) comes before createGaodeMap's (id
        // 2). Example: if only the second package is installed, the menu has a single item with id
        // 2.
        DialogBottomSelect.MenuItem baiduMenuItem = createBaiduMap();
        if (baiduMenuItem != null) {
            menuItems.add(baiduMenuItem);
        }

        DialogBottomSelect.MenuItem gaodeMenuItem = createGaodeMap();
        if (gaodeMenuItem != null) {
            menuItems.add(gaodeMenuItem);
        }
        if (menuItems.isEmpty()) {
            ToastUtils.get().shortToast("亲，您的手机未安装地图软件");
        } else {
            DialogBottomSelect.create(manager)
                    .insertList(menuItems)
                    .show();
        }
    }


    private DialogBottomSelect.MenuItem createBaiduMap() {
        // Returns null when the package is missing; show skips null items.
        if (hasBaiduMap()) {
            return DialogBottomSelect.MenuItem.create(1, "百度地图")
                    .setOnClickListener(new DialogBottomSelect.OnMenuItemClickCallBack() {
                        @Override
                        public void onMenuItemClick(DialogBottomSelect.MenuItem dialogBottomSelectItem) {
                            // The listener reads the lat and lng fields when the item is tapped.
                            openBaiduMap(lat, lng);
                        }
                    });
        }
        return null;
    }

    private DialogBottomSelect.MenuItem createGaodeMap() {
        // Same as createBaiduMap, but for the package checked by hasGaode and with menu id 2.
        if (hasGaode()) {
            return DialogBottomSelect.MenuItem.create(2, "高德地图")
                    .setOnClickListener(new DialogBottomSelect.OnMenuItemClickCallBack() {
                        @Override
                        public void onMenuItemClick(DialogBottomSelect.MenuItem dialogBottomSelectItem) {
                            openGaodeMap(lat, lng);
                        }
                    });
        }
        return null;
    }
}

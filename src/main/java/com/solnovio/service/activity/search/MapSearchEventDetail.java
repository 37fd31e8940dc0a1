/*
 * Lets the user pick an event location on a Baidu map and returns it to ActionFabuFragment01
 * through setAddressData. The map starts at the address and coordinates passed in the intent, or
 * at the device's own position if they are incomplete. The fields address, latitude and longitude
 * hold the current choice. Location, map-tap, POI-tap and drag callbacks all overwrite them and
 * move the marker and its info window. The confirm button then publishes those three fields. When
 * MAP_ENABLED is false, the map is read-only: no listeners are set and the address is shown as
 * plain text.
 */
package com.solnovio.service.activity.search;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.dorvilin.base.utils.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.solnovio.plank.common.ActivityCommon;
import com.solnovio.service.R;
import com.solnovio.service.activity.search.local.BaiduLocationHelper;
import com.solnovio.service.activity.search.local.BaiduLocationSearchHelper;
import com.solnovio.service.fragment.community.ActionFabuFragment01;

import java.util.List;

public class MapSearchEventDetail extends ActivityCommon {
    private MapView bmapView;
    private BaiduMap mBaiduMap;
    private LatLng point;
    /**
     * Both default to -1 in getIntentData, which initMapData treats as "no coordinates given" and
     * answers by locating the device.
     */
    private double latitude, longitude;
    private InfoWindow mInfoWindow;
    /**
     * Name of the chosen place; it is shown in the marker label and search box and published with
     * the coordinates on confirm.
     */
    private String address;
    private Marker marker;
    private TextView textView;
    private LatLng latlngOut;
    private String locationAddress;
    private TextView postData1;
    private EditText search;
    private LatLng myLocation; //定位我的坐标
    private BaiduLocationHelper baiduLocationHelper;
    private BaiduLocationSearchHelper baiduLocationSearchHelper;
    private MarkerOptions option;
    private PoiSearch mPoiSearch;
    private PoiNearbySearchOption poiNearbySearchOption;
    /**
     * Intent extra key. A false value hides the search box and confirm button and skips the tap
     * and drag listeners.
     */
    public static final String MAP_ENABLED = "MAP_ENABLED";
    private boolean mapEnabled = true;
    private TextView tv_show_text;

    @BindView(R.id.view_empty)
    View view_empty;
    private ImageButton baidu_back;

    /**
     * Registered only when mapEnabled is true. It keeps the marker under the map centre while the
     * map is dragged and runs a nearby search where the drag ends.
     */
    BaiduMap.OnMapStatusChangeListener onMapStatusChangeListener = new BaiduMap.OnMapStatusChangeListener() {
        LatLng startLng, finishLng;

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {
            // The info window is anchored to the old point, so it is hidden while the map moves;
            // startLng is kept so the finish callback can tell whether the centre actually moved.
            mBaiduMap.hideInfoWindow();
            startLng = mapStatus.target;
        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {
            // marker is still null until addMarker has run, for example while the first location
            // fix is pending.
            if (marker != null) {
                marker.setPosition(mapStatus.target);
            }
        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            finishLng = mapStatus.target;

            //防止重复定位
            if (startLng.latitude == finishLng.latitude && startLng.longitude == finishLng.longitude) {
                return;
            }
            Projection projection = MapSearchEventDetail.this.mBaiduMap.getProjection();
            Point startPoint = projection.toScreenLocation(startLng);
            Point finishPoint = projection.toScreenLocation(finishLng);
            startPoint.x = startPoint.x - finishPoint.x;
            startPoint.y = startPoint.y - finishPoint.y;

            searchNearBy(finishLng);
        }
    };


    OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {
        public void onGetPoiResult(PoiResult result) {
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailSearchResult result) {
        }

        // Only this overload acts on a result. It passes "" as the second argument, so
        // updataViewText clears the search box while the info window shows the detail address.
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
            updataViewText(poiDetailResult.getAddress(), "", poiDetailResult.getLocation());

        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
    };


    @Override
    protected void setViewBefor() {
        // The Baidu map SDK must be initialized before any MapView is used.
        super.setViewBefor();
        //初始化百度地图SDK
        SDKInitializer.initialize(getApplicationContext());
    }

    @Override
    protected int getRootViewResID() {
        return R.layout.service_action_baidu_map_detail;
    }

    @Override
    public void getIntentData(Intent data) {
        super.getIntentData(data);
        address = getIntent().getStringExtra("address");
        // -1 is the sentinel for a missing coordinate; initMapData checks for it.
        latitude = getIntent().getDoubleExtra("latitude", -1);
        longitude = getIntent().getDoubleExtra("longitude", -1);
        mapEnabled = getIntent().getBooleanExtra(MAP_ENABLED, true);
    }

    /**
     * Each helper is created only on some paths, so each is null-checked before being released.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (baiduLocationHelper != null) {
            baiduLocationHelper.stop();
        }
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
        }
        if (baiduLocationSearchHelper != null) {
            baiduLocationSearchHelper.release();
        }
        if (bmapView != null) {
            bmapView.onDestroy();
        }
    }

    /**
     * Views are looked up first because setText, check and initMapData all use search, postData1,
     * tv_show_text or mBaiduMap.
     */
    @Override
    public void onInitStart() {
        if (getImmersinBar() != null) {
            ImmersionBar immersionBar = getImmersinBar();
            immersionBar.titleBar(view_empty);
            immersionBar.init();
        }
        search = findViewById(R.id.search);
        tv_show_text = findViewById(R.id.tv_show_text);

        ImageView backView = findViewById(R.id.finish);
        postData1 = findViewById(R.id.postData1);
        bmapView = findViewById(R.id.bmapView);
        bmapView = findViewById(R.id.bmapView);
        mBaiduMap = bmapView.getMap();
//        地图类型：普通地图
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        setOverClick();
        setSearchClick();
        setText(address);
        check();
        initMapData();
        if (mapEnabled) {
            mBaiduMap.setOnMapStatusChangeListener(onMapStatusChangeListener);
        }
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * In read-only mode the editable controls are swapped for a plain text view that shows the
     * passed-in address, if there is one.
     */
    private void check() {
        if (!mapEnabled) {
            search.setVisibility(View.GONE);
            postData1.setVisibility(View.GONE);
            tv_show_text.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(address)) {
                tv_show_text.setText(address);
            }
        }
    }

    private void setMapClickListener() {
//        设置地图点击事件监听
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latlng) {
                Log.e("mapsearch", "latitude" + latlng.latitude);
                // A tap on empty map goes through a reverse search, while a tap on a map POI below
                // uses the POI's own name and position directly.
                searchByPoint(latlng);
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {

                Log.e("mapsearch", "mapPoi" + mapPoi.getName());
                // The single marker is reused when it exists, so repeated POI taps don't stack
                // overlays.
                if (marker == null) addMarker(mapPoi.getPosition());
                else marker.setPosition(mapPoi.getPosition());
                address = mapPoi.getName();
                latitude = mapPoi.getPosition().latitude;
                longitude = mapPoi.getPosition().longitude;
                updataViewText(address, address, mapPoi.getPosition());
            }
        });
    }


    private void initMapData() {
        // Any missing piece falls back to the device location; for example, an intent with
        // coordinates but no address still starts a location request.
        if (TextUtils.isEmpty(address) || latitude == -1 || longitude == -1) {
            // Any earlier location helper is stopped so two helpers never report at once.
            if (baiduLocationHelper != null) baiduLocationHelper.stop();
            baiduLocationHelper = new BaiduLocationHelper(MapSearchEventDetail.this, new BaiduLocationHelper.BaiduLocationCallBack() {
                @Override
                public void updateLocation(BaiduLocationHelper manager, BDLocation location) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    // This local shadows the address field, which is why the field is written
                    // through MapSearchEventDetail.this below.
                    Address address = location.getAddress();
                    //地址描述
                    locationAddress = address.address;
                    MapSearchEventDetail.this.address = address.address;
                    myLocation = new LatLng(latitude, longitude);
                    mBaiduMap.setMapStatus(MapStatusUpdateFactory
                            .newMapStatus(new MapStatus.Builder()
                                    .target(myLocation).zoom(15).build()));
                    addMarker(myLocation);
                    setText(locationAddress);

                }

                @Override
                public void getLocationError(BaiduLocationHelper manager, String code, int errCode) {
                }
            });
            baiduLocationHelper.start();

        } else {
            point = new LatLng(latitude, longitude);
            mBaiduMap.setMapStatus(MapStatusUpdateFactory
                    .newMapStatus(new MapStatus.Builder()
                            .target(point).zoom(15).build()));
            // 添加Marker覆盖物
            addMarker(point);
        }
        // mPoiSearch is created here, before onInitStart registers the drag listener that calls
        // searchNearBy, so that method finds it set.
        if (mapEnabled) setMapClickListener();
        //创建检索对象
        mPoiSearch = PoiSearch.newInstance();
//        创建poi监听者
        mPoiSearch.setOnGetPoiSearchResultListener(poiListener);
        poiNearbySearchOption = new PoiNearbySearchOption();

    }

    /**
     * Releases the previous search helper before each tap, so only the newest tap's search is
     * live.
     */
    private void searchByPoint(LatLng latLng) {

        if (baiduLocationSearchHelper != null) {
            baiduLocationSearchHelper.release();
        }
        baiduLocationSearchHelper = new BaiduLocationSearchHelper(this, new BaiduLocationSearchHelper.BaiduSearchResultCallBack() {
            @Override
            public void searchResults(List<PoiInfo> results) {
                // Empty or null results leave the current choice untouched. Otherwise the first
                // result wins: the marker goes to the tapped point, while the info window is
                // anchored at the result's own location.
                if (null != results && results.size() > 0) {
                    PoiInfo info = results.get(0);
                    address = info.name;
                    latitude = info.location.latitude;
                    longitude = info.location.longitude;
                    if (marker == null) addMarker(latLng);
                    else marker.setPosition(latLng);
                    // The label wraps the place name, for example "(name）附近".
                    String addr = "(" + address + "）附近";
                    updataViewText(addr, address, info.location);

                }
            }

            @Override
            public void searchResults(ReverseGeoCodeResult result) {

            }
        });
        baiduLocationSearchHelper.startSearchKeyResultForAll(latLng);
    }

    /**
     * A single option object is reused, and each call overwrites its location before searching
     * with a fixed keyword.
     */
    private void searchNearBy(LatLng locaiton) {
        if (poiNearbySearchOption == null) poiNearbySearchOption = new PoiNearbySearchOption();
        mPoiSearch.searchNearby(poiNearbySearchOption.location(locaiton).keyword("建筑"));
    }


    //覆盖物提示
    private void addMarker(LatLng latLng) {
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.location);
//        配置MarkerOptions对象
        option = new MarkerOptions()
                .position(latLng)
                .icon(bitmap);
        // 在地图上添加Marker，并获取marker对象
        marker = (Marker) mBaiduMap.addOverlay(option);
        textView = new TextView(this);
        // The label prefers the picked address and falls back to locationAddress from the device
        // location.
        if (!TextUtils.isEmpty(address)) {
            textView.setText("地点详细信息：" + address);
        } else textView.setText("您的位置：" + locationAddress);
        // Fixed width of 150 pixels; the height wraps the text.
        textView.setLayoutParams(new ViewGroup.LayoutParams(150, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setPadding(5, 5, 5, 5);
        textView.setTextColor(Color.parseColor("#000000"));
        textView.setBackgroundColor(Color.parseColor("#ffffff"));


        //覆盖物提示窗口，y坐标偏移-95
        this.mInfoWindow = new InfoWindow(textView, latLng, -95);
        mBaiduMap.showInfoWindow(mInfoWindow);

    }

    /**
     * The parameter shadows the field; the logs read the field, while the search box gets the
     * parameter with the cursor placed at its end.
     */
    private void setText(String address) {

        Log.e("log", "address" + this.address);
        Log.e("log", "latitude" + latitude);
        Log.e("log", "address" + latitude);
        postData1.setText("完成");
        if (!TextUtils.isEmpty(address)) {
            search.setText(address);
            search.setSelection(address.length());
        }
    }

    //搜索跳转
    private void setSearchClick() {
        // Opens MapSearchActivity with the current text and closes this screen, so the choice
        // continues from that activity.
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MapSearchEventDetail.this, MapSearchActivity.class);
                intent.putExtra("SEARCH_TEXT",search.getText().toString());
                startActivity(intent);
                finish();
            }
        });
    }

    //地址
    private void setOverClick() {
        postData1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming needs a non-empty search box, but it publishes the address, latitude
                // and longitude fields, not the box text.
                if (search.length() > 0) {
                    ActionFabuFragment01.setAddressData(MapSearchEventDetail.this.address, MapSearchEventDetail.this.latitude, MapSearchEventDetail.this.longitude);
                    finish();
                } else {
                    ToastUtils.get().shortToast("请选择活动地址!");
                }
            }
        });
    }

    /**
     * The call is skipped if the label or point is null or either coordinate is exactly 0. The
     * address argument must be non-null, since its length sets the cursor.
     */
    private void updataViewText(String addrstr, String address, LatLng latLng) {
        if (addrstr == null || latLng == null || latLng.latitude == 0 || latLng.longitude == 0)
            return;
//更新文本框
        search.setText(address);
        search.setSelection(address.length());
        textView.setText(addrstr);
        // Uses the same -95 pixel offset as addMarker, so the label sits in the same place above
        // the icon.
        mInfoWindow = new InfoWindow(textView, latLng, -95);
        mBaiduMap.showInfoWindow(mInfoWindow);
    }

    private void updateMakerInfor(LatLng latLng) {
        if (marker != null) marker.setPosition(latLng);
        if (textView != null) {
            textView.setText("您的位置：" + locationAddress);
            mInfoWindow = new InfoWindow(textView, latLng, -95);
            mBaiduMap.showInfoWindow(mInfoWindow);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //同步MapView生命周期
         bmapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        //同步MapView生命周期
        bmapView.onResume();
    }
}

/*
 * Admin screen that records the device's latitude and longitude against a chosen door. onInitStart
 * reads the organisation id and sets up the door grid before anything else runs. The location
 * button asks for location permission, refreshes the location through the home service, stores the
 * coordinates and shows them. The doors button loads the organisation's door list into the grid.
 * Tapping a door uploads the stored coordinates for that door's id, so a location must be fetched
 * before a door is tapped.
 */
package com.solnovio.usercenter.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.permission.OnPermissionListener;
import com.dorvilin.base.permission.SoonPermission;
import com.dorvilin.base.utils.NetUtils;
import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.router.RouterHome;
import com.dorvilin.ui.dialog.DialogAlert;
import com.solnovio.plank.bean.SoonCityBean;
import com.solnovio.plank.common.ActivityCommon;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.plank.router.service.IHomeService;
import com.solnovio.usercenter.R;
import com.solnovio.usercenter.R2;
import com.solnovio.usercenter.adapter.GvOpendoorImagsAdapter;
import com.solnovio.usercenter.bean.OpenDoorDoorBean;
import com.solnovio.usercenter.helper.UserCenterApiCup;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/usercenter/mine/yunyinglocation")
public class YunyingGetLocatonActivity extends ActivityCommon {
    /**
     * Shows the latitude from the last successful refresh; location_x below shows the longitude.
     */
    @BindView(R2.id.location_y)
    TextView location_y;
    @BindView(R2.id.location_x)
    TextView location_x;
    /**
     * Null until a location refresh succeeds. While either value is empty, saveLocation sends
     * nothing and only shows a toast.
     */
    private String lat;
    private String lon;
    private GvOpendoorImagsAdapter gvOpendoorImagsAdapter;
    /**
     * Looked up with findViewById in onInitStart rather than bound by annotation, so it is null
     * until onInitStart has run.
     */
    private GridView yunying_gv_door_open;
    /**
     * Read once in onInitStart and sent with every door-list request.
     */
    private String orgId;

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public String bindTitleBarText() {
        return "管理员";
    }

    @Override
    protected int getRootViewResID() {
        return R.layout.usercenter_activity_open_door_get_location;
    }

    @OnClick({R2.id.yunying_get_locationss})
    void onGetCurrentLocation() {
        getCurrentLocation();
    }

    @OnClick({R2.id.yunying_get_doors})
    void onGetDoors() {
        toSelectDoorOpen();
    }

    private void getCurrentLocation() {
        // Only a granted permission leads to a refresh. Denial or cancel leaves the shown
        // coordinates as they were.
        SoonPermission.with(this)
                .location()
                .setPermissionListener(new OnPermissionListener() {
                    @Override
                    public void onGranted() {
                        IHomeService homeService = RouterHome.getHomeService();
                        // If the home router gives no service, the tap has no effect.
                        if (homeService == null) return;

                        homeService.refreshCurrentLocation(YunyingGetLocatonActivity.this, new OnLoadListener() {
                            @Override
                            public void onSuccess(Object data) {
                                // The callback's data object is ignored. The coordinates are read
                                // from SoonCityBean's city info once the refresh reports success.
                                lat = SoonCityBean.getCityInfo().getLatitude();
                                lon = SoonCityBean.getCityInfo().getLongitude();
                                location_y.setText(lat);
                                location_x.setText(lon);
                            }
                        });
                    }

                    @Override
                    public void onDenied() {
                    }

                    @Override
                    public void onCancel() {
                    }
                })
                .start();

    }

    /**
     * 保存经纬度到服务器端
     */
    private void saveLocation(int doorId) {
        // Both coordinates must be non-empty. Otherwise a toast asks the user to fetch them first
        // and no request is made.
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon)) {
            UserCenterApiCup.get().requestUpdateDoorLocation(getLifecycle(), doorId,
                    lat, lon,
                    new OnLoadListener() {
                        @Override
                        public void onSuccess(Object data) {

                        }
                    });
        } else {
            ToastUtils.get().shortToast("请先获取经纬度再提交");
        }
    }

    private void setDoorList(List<OpenDoorDoorBean> mData) {
        // The adapter exists only after onInitStart. An empty result shows a toast and returns
        // early, so the grid keeps showing the previous doors.
        if (gvOpendoorImagsAdapter != null) {
            if (mData.size() == 0) {
                shortToast("没有可用的门");
                return;
            }
            // Columns follow the door count up to four. Example: 3 doors give 3 columns, while 7
            // doors give 4 columns over two rows.
            if (mData.size() <= 4 && mData.size() > 0) {
                yunying_gv_door_open.setNumColumns(mData.size());
            } else {
                yunying_gv_door_open.setNumColumns(4);
            }
            // setData only swaps the list, so the grid has to be told to redraw here.
            gvOpendoorImagsAdapter.setData(mData);
            gvOpendoorImagsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取小区下的门列表
     */
    private void toSelectDoorOpen() {
        UserCenterApiCup.get().requestOpenDoorListYunying(getLifecycle(), orgId, new OnLoadListener<ArrayList<OpenDoorDoorBean>>() {
            @Override
            public void onSuccess(ArrayList<OpenDoorDoorBean> mData) {
                setDoorList(mData);
            }
        });
    }

    @Override
    public void onInitStart() {
        // The grid and adapter made here are what setDoorList and the tap handler use later.
        orgId = BaseRequest.orgId();
        gvOpendoorImagsAdapter = new GvOpendoorImagsAdapter(this);
        yunying_gv_door_open = (GridView) findViewById(R.id.yunying_gv_door_open);
        yunying_gv_door_open.setAdapter(gvOpendoorImagsAdapter);
        yunying_gv_door_open.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a network, the tap opens a dialog that offers the system settings
                // instead of uploading. The position indexes the adapter's current list, so it
                // selects the door drawn in that cell.
                if (NetUtils.isNetConnected()) {
                    saveLocation(gvOpendoorImagsAdapter.getData().get(position).doorId);
                } else {
                    DialogAlert.create(YunyingGetLocatonActivity.this)
                            .setTitle("提示")
                            .setMessage("网络不可用，请先设置网络？")
                            .setConfirmListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                    // NEW_TASK lets the settings screen open in its own task.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            })
                            .setCancelListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }
            }
        });
    }
}

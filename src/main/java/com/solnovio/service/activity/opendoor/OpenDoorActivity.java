/*
 * Shows a grid of doors supplied by the caller and opens the tapped one over the network. Only a
 * tap on a door whose doorState is "01" does anything. Such a tap checks connectivity, asks for
 * location permission and takes one location fix. It then hands the door code, coordinates and
 * visitor name to OpenDoorDataHelper.openDoorByNet. The reply comes back through the
 * NetWorkCallback built in setNetWorkCallback, which shows a toast for each rtnCode and closes the
 * screen.
 */
package com.solnovio.service.activity.opendoor;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.BaseApp;
import com.dorvilin.base.permission.OnPermissionListener;
import com.dorvilin.base.permission.SoonPermission;
import com.dorvilin.base.utils.NetUtils;
import com.dorvilin.base.utils.UIUtils;
import com.frame.location.LocationService;
import com.frame.location.bean.LocationInfo;
import com.frame.location.callback.SimpleLocationCallBack;
import com.frame.log.Dyy;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.service.R;
import com.solnovio.service.constant.Constant;
import com.solnovio.service.dialog.SingleBtnDialogFragment;
import com.solnovio.service.http.old.NetWorkCallback;
import com.solnovio.service.oldBean.OpenDoorDoorBean;
import com.solnovio.service.oldBean.OpenDoorNetDoorResponseBean;
import com.solnovio.common.worn.DoubleBtnDialogFragment;
import com.solnovio.service.oldbase.BaseActivity;
import com.solnovio.service.oldservice.opendoor.OpenDoorService;
import com.solnovio.service.oldutils.JsonUtil;

import java.util.List;

@Route(path = "/service/activity_open_door")
public class OpenDoorActivity extends BaseActivity {
    private GvOpendoorImagsAdapter gvOpendoorImagsAdapter;
    private GridView gv_door_open;
    private RelativeLayout rl_open;
    private String visitor_name; // 访客名称
    private int orgId;
    private List<OpenDoorDoorBean> openDoorDoorBeans;
    /**
     * setResult forwards the outcome to this binder and skips the call while it is null.
     */
    private OpenDoorService.MBlueTooth mBlueTooth;
    /**
     * Intent extra holding the visitor name, which is passed unchanged into each open request.
     */
    public static final String KEY_VISITOR_NAME = "VISITOR_NAME";
    /**
     * Door code of the most recent enabled tap; it is kept so that onFailure can still record
     * which door was attempted.
     */
    private String currentDoorCode;
    /**
     * Created on the first tap of an enabled door and reused for every later tap.
     */
    private OpenDoorDataHelper openDoorDataHelper;

    @Override
    public int mysetContentView() {
        return R.layout.service_open_door_grid;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("AAA", "--oooo-openDoorDoorBeans");
        Intent intent = getIntent();
        visitor_name = intent.getStringExtra(KEY_VISITOR_NAME);
        //打开门的门
        openDoorDoorBeans = (List<OpenDoorDoorBean>) intent.getSerializableExtra("openDoorDoorBeans");
        Log.e("AAA", "---openDoorDoorBeans" + openDoorDoorBeans);
        // Read once here and reused for every open request made from this screen.
        orgId = BaseRequest.orgIdInt();
        gvOpendoorImagsAdapter = new GvOpendoorImagsAdapter(this);
        View translant_color = findViewById(R.id.translant_color);
        rl_open = (RelativeLayout) findViewById(R.id.rl_open);
        gv_door_open = (GridView) findViewById(R.id.gv_door_open);
        gv_door_open.setAdapter(gvOpendoorImagsAdapter);
        gv_door_open.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The state is read from the adapter's own list; only the doorState field decides,
                // and any other value, including null, leaves the tap without effect.
                String doorState = gvOpendoorImagsAdapter.getData().get(position).doorState;
                if ("01".equals(doorState)) {
                    if (openDoorDataHelper == null) {
                        openDoorDataHelper = new OpenDoorDataHelper(OpenDoorActivity.this);
                    }
                    // Stored before the network check so that a later failure can still name the
                    // door.
                    currentDoorCode = ((OpenDoorDoorBean) gvOpendoorImagsAdapter.getItem(position)).doorCode;
                    // Without a connection, the permission and location steps are skipped and a
                    // dialog offers to open the system settings instead.
                    if (NetUtils.isNetConnected()) {
                        SoonPermission.with(OpenDoorActivity.this)
                                .location()
                                .setPermissionListener(new OnPermissionListener() {
                                    @Override
                                    public void onDenied() {
                                        //弹框引导定位打开
                                        String content = "定位未开启 请打开 设置 - 定位服务 - 好生活+ 来进行设置";
                                        // When location permission is denied, no open request is
                                        // sent; a one-button dialog explains how to enable
                                        // location and is dismissed automatically after five
                                        // seconds.
                                        SingleBtnDialogFragment dialog = SingleBtnDialogFragment.newInstance(OpenDoorActivity.this)
                                                .setContent(content).buttomText("知道了");
                                        dialog.show();
                                        BaseApp.handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                dialog.dismiss();
                                            }
                                        }, 5 * 1000);
                                        return;
                                    }

                                    @Override
                                    public void onGranted() {
                                        // Location runs tied to this activity's lifecycle. The
                                        // open request is sent only from onSuccessLocation, so a
                                        // failed fix shows a toast and sends nothing.
                                        LocationService.getInstance().start(getLifecycle(), new SimpleLocationCallBack() {
                                            @Override
                                            public void onErrorLocation() {
                                                super.onErrorLocation();
                                                longToast("定位失败");
                                            }

                                            @Override
                                            public void onFinishLocation() {
                                                super.onFinishLocation();

                                            }

                                            @Override
                                            public void onStartLocation() {
                                                super.onStartLocation();
                                            }

                                            @Override
                                            public void onSuccessLocation(LocationInfo locationInfo) {
                                                super.onSuccessLocation(locationInfo);

                                                // The door code is read again from the adapter at
                                                // this position, and the coordinates become strings
                                                // by concatenation, so a longitude of 116.4 is sent
                                                // as "116.4".
                                                openDoorDataHelper.openDoorByNet(getNetRequestHelper(OpenDoorActivity.this), orgId, ((OpenDoorDoorBean) gvOpendoorImagsAdapter.getItem(position)).doorCode, "" + locationInfo.getLongitude(), "" + locationInfo.getLatitude(), visitor_name);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                })
                                .start();
                    } else {
                        // 没有网络连接，显示网络设置对话框
                        DoubleBtnDialogFragment.newInstance(getActivity())
                                .setContent("网络不可用，请先设置网络？")
                                .setRightBtn("确定")
                                .setLeftBtn("取消")
                                .setmListener(new DoubleBtnDialogFragment.OnCommonDialogListener() {
                                    @Override
                                    public void pressLeftCallBack(View view) {
                                    }

                                    @Override
                                    public void pressRightCallBack(View view) {
                                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                        // FLAG_ACTIVITY_NEW_TASK opens the general settings screen
                                        // as a task of its own.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    }
                                }).show();
                    }
                }
            }
        });

        // Tapping the translucent area around the grid closes the screen without opening anything.
        translant_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        if (gvOpendoorImagsAdapter != null) {
            // One to four doors get one column each, and any other count gets four; for example 3
            // doors give 3 columns, and 6 doors give 4 columns over two rows.
            if (openDoorDoorBeans.size() <= 4 && openDoorDoorBeans.size() > 0) {
                gv_door_open.setNumColumns(openDoorDoorBeans.size());
            } else {
                gv_door_open.setNumColumns(4);
            }
            // Exactly two doors get 60dp padding on both sides, which pulls the two cells toward
            // the centre; every other count gets only the 10dp bottom padding.
            if (openDoorDoorBeans.size() == 2) {
                rl_open.setPadding(UIUtils.dip2px(60), 0, UIUtils.dip2px(60), UIUtils.dip2px(10));
            } else {
                rl_open.setPadding(0, 0, 0, UIUtils.dip2px(10));
            }
            // The data is set after the columns are sized, and notifyDataSetChanged then makes the
            // grid build its cells from the new list.
            gvOpendoorImagsAdapter.setData(openDoorDoorBeans);
            gvOpendoorImagsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected NetWorkCallback setNetWorkCallback() {
        return new NetWorkCallback() {
            @Override
            public void onLoading(float total, String responseInfo) {

            }

            @Override
            public void onStart(String responseInfo) {
            }

            @Override
            public void onFailure(String msg, String responseInfo) {
                // 没网络发送数据
                if (!NetUtils.isNetConnected()) {
                    // A failure is recorded only while there is no connection; a failure while
                    // still connected records nothing.
                    OpenDoorDataHelper.recordOpenDoorLocation(currentDoorCode, "02", "05");
                }
            }

            @Override
            public void onSuccess(String responseInfo, String url) {
                Dyy.log.append("手动开门=" + responseInfo);
                // Only replies to the net-open URL are handled; replies from any other URL that
                // reach this callback change nothing.
                if (url.equals(Constant.OpenDoorUrl.DOOR_NET_OPEN)) {
                    OpenDoorNetDoorResponseBean data = (OpenDoorNetDoorResponseBean) JsonUtil.parseDataObject(responseInfo, OpenDoorNetDoorResponseBean.class).data;
                    // If the response's data cannot be read as an OpenDoorNetDoorResponseBean and
                    // comes back null, the door is treated as not opened.
                    if (data == null) {
                        toast("门未打开");
                        setResult(false);
                    } else if (("00").equals(data.rtnCode)) {
                        setResult(true);
                        Toast.makeText(OpenDoorActivity.this, "开门成功", Toast.LENGTH_SHORT).show();
                    } else if (("01").equals(data.rtnCode)) {
                        toast("门未打开,没有开门权限");
                        setResult(false);
                    } else if (("02").equals(data.rtnCode)) {
                        toast("门未打开,该小区暂未开放");
                        setResult(false);
                    } else if (("03").equals(data.rtnCode)) {
                        toast("门未打开");
                        setResult(false);
                    } else if (("04").equals(data.rtnCode)) {
                        toast("门未打开,超出开门距离范围");
                        setResult(false);
                    } else if (("05").equals(data.rtnCode)) {
                        toast("门未打开");
                        setResult(false);
                    }

                    // The screen closes after every reply to the open URL, whether or not the door
                    // opened.
                    finish();
                    Log.e("AAA", "responseInfo----" + responseInfo + "-----");
                }
            }

            @Override
            public void onCancelled(String responseInfo) {
            }
        };
    }

    /**
     * Reports success or failure to the bound binder when one is set; otherwise the call does
     * nothing.
     */
    public void setResult(boolean success) {
        if (mBlueTooth != null)
            mBlueTooth.setActivityResult(success);
    }

}

/*
 * 按当前社区列出用户的报修记录，并在三种情况下刷新：创建时、广播收到后台上传完成时、从详情页返回时。getData sends the request through
 * UserDataHelper, and the answer arrives in the callback from setNetWorkCallback, which replaces
 * records and notifies RecordAdapter. records is the one list shared by the adapter, the row click
 * and the callback. Tapping a row opens the detail page with that record's rid under RECORD_INFO.
 */
package com.solnovio.service.activity.repair;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvilin.base.utils.NetUtils;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.service.R;
import com.solnovio.service.constant.Constant;
import com.solnovio.service.http.old.NetWorkCallback;
import com.solnovio.service.http.old.UserDataHelper;
import com.solnovio.service.oldBean.BaseDataBean;
import com.solnovio.service.oldBean.RepairBean;
import com.solnovio.service.oldbase.BaseActivity;
import com.solnovio.service.oldservice.UploadServiceBroadcastReceiver;
import com.solnovio.service.oldutils.JsonUtil;
import com.solnovio.service.oldutils.MyTitleBarHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：我的维修-报修记录，点击一条打开其详情；后台提交的报修完成后刷新。
 * RECORD_INFO carries a repair id to the repair detail page.
 */
public class ServiceRepairRecordActivity extends BaseActivity {
    /**
     * Extra key also read by the rating page; the value is the record's rid.
     */
    public static final String RECORD_INFO = "record_info";

    /**
     * Cleared and refilled on each successful answer; adapter positions index straight into it.
     */
    private final List<RepairBean.Bean> records = new ArrayList<>();
    private RecordAdapter mAdapter;

    /**
     * Any completed upload this receiver gets, such as a repair sent from the form, triggers a
     * reload so the new record appears.
     */
    private final UploadServiceBroadcastReceiver uploadReceiver = new UploadServiceBroadcastReceiver() {
        @Override
        public void onCompleted(String id, String responseInfo, Serializable bean) {
            getData();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_repair_record);
        MyTitleBarHelper myTitleBarHelper = new MyTitleBarHelper(this, getWindow().getDecorView().findViewById(android.R.id.content));
        myTitleBarHelper.setLeftImgVisible(true);
        myTitleBarHelper.resetState();
        myTitleBarHelper.setMiddleText("报修记录");
        myTitleBarHelper.setOnclickListener(this);

        ListView lv_repair_record = findViewById(R.id.lv_repair_record);
        // The empty view shows whenever records is empty: before the first answer, offline, and
        // after an empty repairList.
        lv_repair_record.setEmptyView(findViewById(R.id.tv_no_record));
        mAdapter = new RecordAdapter();
        lv_repair_record.setAdapter(mAdapter);
        // position indexes records directly because the list has no headers; request code 1 brings
        // the return into onActivityResult.
        lv_repair_record.setOnItemClickListener((parent, view, position, id) ->
                startActivityForResult(new Intent(this, ServiceRepairDetailActivity.class)
                        .putExtra(RECORD_INFO, records.get(position).rid), 1));
        // Registered here and unregistered in onDestroy, so reloads only reach an activity that is
        // still alive.
        uploadReceiver.register(this);
        getData();
    }

    @Override
    protected void onDestroy() {
        uploadReceiver.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_title_bar_left) {
            finish();
        }
    }

    private void getData() {
        if (NetUtils.isNetConnected()) {
            // Always asks for page 1 with 20 records and no progress dialog, so only the first 20
            // records are shown.
            new UserDataHelper(this).getRepairRecordInfor(getNetRequestHelper(this).isShowProgressDialog(false), BaseRequest.orgIdInt(), 1, 20);
        } else {
            // Offline, the current rows stay and only a hint shows.
            toast("网络未连接或不可用");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel or rating on the detail page changes the record's state.
        getData();
    }

    @Override
    protected NetWorkCallback setNetWorkCallback() {
        return new NetWorkCallback() {
            @Override
            public void onStart(String url) {
            }

            @Override
            public void onSuccess(String result, String url) {
                // The callback gets the answers of every request made through this activity's
                // helper, so only the record list URL is handled.
                if (url.equals(Constant.Repair.REPAIR_RECORD)) {
                    BaseDataBean parse = JsonUtil.parseDataObject(result, RepairBean.class);
                    // 100 is the success code: records is cleared before adding, so a null
                    // repairList empties the screen, while any other code keeps the old rows and
                    // shows the server message.
                    if (parse.code == 100 && parse.data != null) {
                        records.clear();
                        if (((RepairBean) parse.data).repairList != null) {
                            records.addAll(((RepairBean) parse.data).repairList);
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        toast(parse.msg);
                    }
                }
            }

            @Override
            public void onFailure(String error, String url) {
            }

            @Override
            public void onLoading(float progress, String url) {
            }

            @Override
            public void onCancelled(String url) {
            }
        };
    }

    private final class RecordAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return records.size();
        }

        @Override
        public Object getItem(int position) {
            return records.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused through convertView; all four text fields are set on every call, so
            // a recycled row keeps no values from its last record.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.service_item_repair_record, parent, false);
            RepairBean.Bean record = records.get(position);
            ((TextView) view.findViewById(R.id.tv_record_code)).setText("单号：" + record.repairCode);
            ((TextView) view.findViewById(R.id.tv_record_des)).setText(record.descriptions);
            ((TextView) view.findViewById(R.id.tv_record_state)).setText(record.stateShow);
            ((TextView) view.findViewById(R.id.tv_record_time)).setText(record.createTimeShow);
            return view;
        }
    }
}

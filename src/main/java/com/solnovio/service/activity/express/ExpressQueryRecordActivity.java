/*
 * Lists the parcels returned by the EXPRESS_RECEIVE_STATUS request in a ListView through the inner
 * RecordAdapter, and lets the manager send a notice for one row. requestRecords runs at start;
 * notifyUser posts a row's expressId to the notice endpoint. Every notice reply shows its msg and
 * reloads the whole list, so a row's notify label changes only through that reload. Each request
 * uses its endpoint constant as the tag the callback switches on.
 */
package com.solnovio.service.activity.express;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solnovio.service.R;
import com.solnovio.service.adapter.BasicAdapter;
import com.solnovio.service.constant.Constant;
import com.solnovio.service.http.old.NetWorkCallback;
import com.solnovio.service.oldBean.BaseDataBean;
import com.solnovio.service.oldBean.ExpressReceiveBean;
import com.solnovio.service.oldbase.BaseHomeActivity;
import com.solnovio.service.oldutils.JsonUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 记录查询: the parcels the manager entered, waiting or picked up, with their residents; a waiting
 * parcel's resident not told yet can be reminded (notify).
 */
@Route(path = "/service/activity_query_Record_express")
public class ExpressQueryRecordActivity extends BaseHomeActivity {
    /**
     * Created with a null list; its rows are replaced by managerExpressList on each good load.
     */
    private RecordAdapter adapter;

    @Override
    protected int getRootViewResID() {
        return R.layout.service_act_express_list;
    }

    @Override
    public String bindTitleBarText() {
        return "记录查询";
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }

    @Override
    public void onInitStart() {
        super.onInitStart();
        ListView listView = findViewById(R.id.lv_express);
        adapter = new RecordAdapter(null, this);
        listView.setAdapter(adapter);
        requestRecords();
    }

    /**
     * Posts an empty parameter map; runs once at start and again after every notice reply.
     */
    private void requestRecords() {
        getNetRequestHelper(this).postRequest(Constant.Express.EXPRESS_RECEIVE_STATUS, new HashMap<>(),
                Constant.Express.EXPRESS_RECEIVE_STATUS);
    }

    /**
     * Sends only the row's expressId; nothing on screen changes until the reload that follows the
     * reply.
     */
    private void notifyUser(ExpressReceiveBean.ExpressBean bean) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("expressId", bean.expressId);
        getNetRequestHelper(this).postRequest(Constant.Express.EXPRESS_EXPRESS_NOTICE, params,
                Constant.Express.EXPRESS_EXPRESS_NOTICE);
    }

    @Override
    protected NetWorkCallback setNetWorkCallback() {
        return new NetWorkCallback() {
            @Override
            public void onSuccess(String response, String requestTag) {
                if (Constant.Express.EXPRESS_RECEIVE_STATUS.equals(requestTag)) {
                    BaseDataBean<ExpressReceiveBean> bean = JsonUtil.parseDataObject(response, ExpressReceiveBean.class);
                    // Only code 100 with data replaces the rows; otherwise the old rows stay and
                    // the server's msg is shown.
                    if (bean.code == 100 && bean.data != null) {
                        adapter.setData(bean.data.managerExpressList);
                    } else {
                        shortToast(bean.msg);
                    }
                } else if (Constant.Express.EXPRESS_EXPRESS_NOTICE.equals(requestTag)) {
                    // The reload runs whatever the reply code, so the list is fetched again even
                    // after a failed notice.
                    BaseDataBean<Object> bean = JsonUtil.parseDataObject(response, Object.class);
                    shortToast(bean.msg);
                    requestRecords();
                }
            }

            @Override
            public void onFailure(String message, String requestTag) {
                // A failed load or notice only shows the toast; nothing is retried and the list
                // keeps its rows.
                shortToast("网络异常");
            }

            @Override
            public void onStart(String requestTag) {
            }

            @Override
            public void onLoading(float progress, String requestTag) {
            }

            @Override
            public void onCancelled(String requestTag) {
            }
        };
    }

    /**
     * Not static, because its click listener calls the activity's notifyUser.
     */
    private class RecordAdapter extends BasicAdapter<ExpressReceiveBean.ExpressBean> {
        RecordAdapter(List<ExpressReceiveBean.ExpressBean> list, Context context) {
            super(list, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates only without a recycled view; every field is set on each call so a reused
            // row carries nothing over.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(context).inflate(R.layout.service_item_express, parent, false);
            // The label is the server's stateStr as given; state 0 shows the entry time and any
            // other state the pickup time, and the info line is the resident's name and phone.
            ExpressReceiveBean.ExpressBean bean = getItem(position);
            ((TextView) view.findViewById(R.id.tv_express_company)).setText(bean.comName);
            ((TextView) view.findViewById(R.id.tv_express_num)).setText("单号：" + bean.expressNum);
            ((TextView) view.findViewById(R.id.tv_express_state)).setText(bean.stateStr);
            ((TextView) view.findViewById(R.id.tv_express_time)).setText(bean.state == 0
                    ? "录入时间：" + bean.arriveTimeShow : "领取时间：" + bean.signTimeShow);
            ((TextView) view.findViewById(R.id.tv_express_info)).setText(bean.packageUserName + " " + bean.packagePhone);
            TextView notify = view.findViewById(R.id.tv_express_notify);
            // 0未通知（显示提醒收货文字），1已通知（显示已经通知文字）
            notify.setText(bean.notify == 0 ? "提醒收货" : "已通知");
            // The button appears only for waiting parcels (state 0); for its text, notify 0 reads
            // 提醒收货 and any other value reads 已通知.
            notify.setVisibility(bean.state == 0 ? View.VISIBLE : View.GONE);
            // Set on every bind: rows with canNotify get a listener, others get null, so a reused
            // view cannot keep a previous row's listener.
            notify.setOnClickListener(bean.canNotify ? v -> notifyUser(bean) : null);
            return view;
        }
    }
}

/*
 * Shows the user's parcels in a ListView through the nested ExpressAdapter, loaded by
 * ExpressDataHelper's getMyExpress for page 1. The callback handles only replies tagged
 * EXPRESS_MY_INFOR. It sets each row's isOpen flag by comparing the row's expressNum with the
 * number from the opening intent, then hands the rows to the adapter. A tap flips that row's flag
 * and redraws. The adapter turns the numeric state into a label and shows the pickup code only for
 * an open row that is still waiting.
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
import com.solnovio.service.activity.ServiceNoticeActivity;
import com.solnovio.service.adapter.BasicAdapter;
import com.solnovio.service.adapter.ExpressDataHelper;
import com.solnovio.service.constant.Constant;
import com.solnovio.service.http.old.NetWorkCallback;
import com.solnovio.service.oldBean.BaseDataBean;
import com.solnovio.service.oldBean.ExpressMyBean;
import com.solnovio.service.oldbase.BaseHomeActivity;
import com.solnovio.service.oldutils.JsonUtil;

import java.util.List;

/**
 * 我的快递: the parcels entered for the user, each with its state; a waiting one opens to show its
 * pickup code. Opened from a message with "express_num", that parcel's row opens at once.
 */
@Route(path = "/service/activity_main_list_express")
public class ExpressMainListActivity extends BaseHomeActivity {
    /**
     * Created with a null list in onInitStart and given the rows once a good reply arrives.
     */
    private ExpressAdapter adapter;
    /**
     * Number from the opening intent; when the intent has none it is null, equals never matches,
     * and no row starts open.
     */
    private String expressNum;

    @Override
    protected int getRootViewResID() {
        return R.layout.service_act_express_list;
    }

    @Override
    public String bindTitleBarText() {
        return "我的快递";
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
        expressNum = getIntent().getStringExtra(ServiceNoticeActivity.EXPRESS_NUM);
        ListView listView = findViewById(R.id.lv_express);
        adapter = new ExpressAdapter(null, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            ExpressMyBean.UserExpressMyBean bean = adapter.getItem(position);
            // The flag lives on the row bean itself, so it survives scrolling and view reuse;
            // several rows can be open at once.
            bean.isOpen = !bean.isOpen;
            adapter.notifyDataSetChanged();
        });
        // Only page 1 is requested here.
        new ExpressDataHelper(this).getMyExpress(getNetRequestHelper(this), 1);
    }

    @Override
    protected NetWorkCallback setNetWorkCallback() {
        return new NetWorkCallback() {
            @Override
            public void onSuccess(String response, String requestTag) {
                if (Constant.Express.EXPRESS_MY_INFOR.equals(requestTag)) {
                    BaseDataBean<ExpressMyBean> bean = JsonUtil.parseDataObject(response, ExpressMyBean.class);
                    if (bean.code == 100 && bean.data != null) {
                        for (ExpressMyBean.UserExpressMyBean row : bean.data.userExpressList) {
                            // The flag is set on every row, so after a load only the row matching
                            // expressNum is open, e.g. opened with number X, the row for X shows
                            // its code and all others are closed.
                            row.isOpen = row.expressNum.equals(expressNum);
                        }
                        adapter.setData(bean.data.userExpressList);
                    } else {
                        shortToast(bean.msg);
                    }
                }
            }

            @Override
            public void onFailure(String message, String requestTag) {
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
     * Static, so it keeps no reference to the activity and works only from its rows and the
     * context handed to BasicAdapter.
     */
    private static class ExpressAdapter extends BasicAdapter<ExpressMyBean.UserExpressMyBean> {
        ExpressAdapter(List<ExpressMyBean.UserExpressMyBean> list, Context context) {
            super(list, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates only when no recycled view is given; every field below is set on each call,
            // so a reused row shows nothing from its last item.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(context).inflate(R.layout.service_item_express, parent, false);
            // The state indexes the label array, so 0 to 3 give 待领取, 已签收, 已超时 and 闲置, and any
            // other value leaves the label blank; state 1 shows the sign time and every other
            // state the arrival time.
            ExpressMyBean.UserExpressMyBean bean = getItem(position);
            ((TextView) view.findViewById(R.id.tv_express_company)).setText(bean.comName);
            ((TextView) view.findViewById(R.id.tv_express_num)).setText("单号：" + bean.expressNum);
            // 0 在库等待签收 1 已签收 2 超时 3 闲置
            String[] states = {"待领取", "已签收", "已超时", "闲置"};
            ((TextView) view.findViewById(R.id.tv_express_state)).setText(bean.state >= 0 && bean.state < states.length ? states[bean.state] : "");
            ((TextView) view.findViewById(R.id.tv_express_time)).setText(bean.state == 1
                    ? "签收时间：" + bean.signTimeShow : "到达时间：" + bean.arriveTimeShow);
            TextView info = view.findViewById(R.id.tv_express_info);
            info.setText("取件码：" + bean.pickupQr);
            // The code shows only when the row is open and still waiting; e.g. an open row in
            // state 1 shows no code.
            info.setVisibility(bean.isOpen && bean.state == 0 ? View.VISIBLE : View.GONE);
            return view;
        }
    }
}

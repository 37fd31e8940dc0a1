package com.solnovio.order.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.frame.easyrouter.IntentBuilder;
import com.dorvilin.base.utils.GsonUtils;
import com.frame.widget.wheelview.WheelView;
import com.gyf.immersionbar.ImmersionBar;
import com.solnovio.order.Api;
import com.solnovio.order.R;
import com.solnovio.order.adapter.CountryCityZoneAdapter;
import com.solnovio.order.bean.Express;
import com.solnovio.plank.common.ActivityCommon;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.SimpleStringLoadListener;
import com.solnovio.plank.http.SoonLifecyclePost;
import com.solnovio.plank.http.request.SimpleRequest;

import java.util.List;

/**
 * The return's shipping: the express company picked on the wheel and the waybill number, saved for
 * the order (orderId) once the store has agreed to the return; a save ends with a success result,
 * so the caller reloads.
 */
@Route(path = "/order/WriteInfoForGoodsReturns")
public class WriteInfoForGoodsReturns extends ActivityCommon {
    View view_state;
    ImageView iv_title_bar_left;
    TextView tv_title_bar_middle;
    TextView iv_toolbar_top_right;

    private WheelView wv_express;
    private EditText et_express_no;
    private CountryCityZoneAdapter mAdapter;
    private List<Express> mExpresses;
    private long orderId;

    @Override
    protected int getRootViewResID() {
        return R.layout.order_activity_write_return_express;
    }

    @Override
    public void onInitStart() {
        ImmersionBar.setStatusBarView(this, view_state);
        tv_title_bar_middle.setText("填写物流信息");
        iv_toolbar_top_right.setText("提交");
        iv_title_bar_left.setOnClickListener(v -> finish());
        iv_toolbar_top_right.setOnClickListener(v -> save());
        orderId = getIntent().getLongExtra("orderId", -1);
        wv_express = findViewById(R.id.wv_express);
        et_express_no = findViewById(R.id.et_express_no);
        mAdapter = new CountryCityZoneAdapter(this);
        wv_express.setViewAdapter(mAdapter);
        wv_express.setVisibleItems(5);
        loadExpresses();
    }

    private void loadExpresses() {
        SoonLifecyclePost.create(getLifecycle(), Api.Method.APP_EXPRESS_LIST)
                .setReqeust(SimpleRequest.get().put("orderId", orderId))
                .setOnLoadListener(SimpleStringLoadListener.create(new OnLoadListener<String>() {
                    @Override
                    public void onSuccess(String data) {
                        mExpresses = GsonUtils.toList(data, Express.class);
                        mAdapter.setDatas(mExpresses);
                        for (int i = 0; mExpresses != null && i < mExpresses.size(); i++) {
                            if (mExpresses.get(i).isSelected == 1) {
                                wv_express.setCurrentItem(i);
                            }
                        }
                    }
                })).start();
    }

    private void save() {
        if (mExpresses == null || mExpresses.isEmpty()) {
            shortToast("请选择物流公司");
            return;
        }
        String expressNo = et_express_no.getText().toString().trim();
        if (expressNo.isEmpty()) {
            shortToast("请填写物流单号");
            return;
        }
        Express express = mExpresses.get(wv_express.getCurrentItem());
        SoonLifecyclePost.create(getLifecycle(), Api.Method.WRITEINFOFORGOODSRETURN)
                .setReqeust(SimpleRequest.get().put("orderId", orderId).put("comId", express.comId)
                        .put("expressNo", expressNo))
                .setOnLoadListener(SimpleStringLoadListener.create(new OnLoadListener<String>() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(String data) {
                        dismissLoading();
                        shortToast("提交成功");
                        IntentBuilder.builder(getActivity()).setResult();
                    }
                })).start();
    }
}

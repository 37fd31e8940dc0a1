/*
 * Reads the order passed as "commodityOrderGoodsBean", lists its goods and, on a row tap, routes
 * to the evaluation page with that goods' picture, flags and ids. When that page returns, the
 * activity asks the server for the goods' evaluations and sets the goods' canEvaluate flag in
 * place. It then has the adapter redraw, so the row's next tap sends the new flag.
 */
package com.solnovio.order.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.frame.easyrouter.ActivityResult;
import com.dorvilin.base.frame.easyrouter.OnActivityResultListener;
import com.dorvilin.base.utils.GsonUtils;
import com.dorvilin.router.RouterOrder;
import com.gyf.immersionbar.ImmersionBar;
import com.solnovio.order.Api;
import com.solnovio.order.R;
import com.solnovio.order.adapter.Gv_Order_list_Imags_Adapter;
import com.solnovio.order.bean.CommodityOrderBean;
import com.solnovio.order.bean.EvaluateListBean;
import com.solnovio.order.bean.OrderGoodsBean;
import com.solnovio.plank.common.ActivityCommon;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.SimpleStringLoadListener;
import com.solnovio.plank.http.SoonLifecyclePost;
import com.solnovio.plank.http.request.SimpleRequest;

/**
 * The goods of an order with several, each opening its evaluation (to give, or to see) as the
 * order list opens an order with one. Ends without a success result, so the order list reloads.
 */
@Route(path = "/order/CommodityOrderEvaluteDetailListActivity")
public class CommodityOrderEvaluteDetailListActivity extends ActivityCommon {
    TextView tv_toolbar_top_title;
    ImageView iv_toolbar_top_back;
    View mViewState;

    private Gv_Order_list_Imags_Adapter mAdapter;

    @Override
    protected int getRootViewResID() {
        return R.layout.order_activity_evaluate_list;
    }

    @Override
    public void onInitStart() {
        ImmersionBar.setStatusBarView(this, mViewState);
        tv_toolbar_top_title.setText("评价晒单");
        iv_toolbar_top_back.setOnClickListener(v -> finish());
        CommodityOrderBean order = (CommodityOrderBean) getIntent().getSerializableExtra("commodityOrderGoodsBean");
        // An order without a goods list cannot be shown, so the page closes right after the toast.
        if (order == null || order.goods == null) {
            shortToast("数据错误");
            finish();
            return;
        }
        mAdapter = new Gv_Order_list_Imags_Adapter(this);
        mAdapter.setData(order.goods);
        ListView goods = findViewById(R.id.lv_goods);
        goods.setAdapter(mAdapter);
        // The handler indexes order.goods by row position, so the rows must follow that list's
        // order.
        goods.setOnItemClickListener((parent, view, position, id) -> evaluate(order.goods.get(position)));
    }

    private void evaluate(final OrderGoodsBean goods) {
        Bundle bundle = new Bundle();
        // Uses the middle-size picture when the goods has a picture map, and its plain picture url
        // otherwise.
        bundle.putString("picUrl", goods.picMap == null ? goods.picUrl : goods.picMap.middlePicUrl);
        // The evaluation page's isEvaluated extra is filled from canEvaluate as it stands at the
        // moment of the tap.
        bundle.putBoolean("isEvaluated", goods.canEvaluate);
        bundle.putBoolean("canAddPic", goods.canAddPic);
        bundle.putInt("goodsId", goods.goodsId);
        bundle.putInt("goodCardId", goods.goodsCartId);
        RouterOrder.jumpOrderEvaluation()
                .withAll(bundle)
                .navigation(this, new OnActivityResultListener() {
                    @Override
                    public void onReceiveResult(ActivityResult result) {
                        // The result is not checked, so the row is rechecked however the
                        // evaluation page ended.
                        refresh(goods);
                    }
                });
    }

    /** Once the goods has its evaluation, its row opens it to be seen. */
    private void refresh(final OrderGoodsBean goods) {
        SoonLifecyclePost.create(getLifecycle(), Api.Method.GOODSEVALUATED)
                .setReqeust(SimpleRequest.get().put("goodsId", goods.goodsId).put("goodsCartId", goods.goodsCartId))
                .setOnLoadListener(SimpleStringLoadListener.create(new OnLoadListener<String>() {
                    @Override
                    public boolean showToastError() {
                        // A failed check changes nothing, because only onSuccess touches the goods
                        // and the list.
                        return false;
                    }

                    @Override
                    public void onSuccess(String data) {
                        EvaluateListBean kept = GsonUtils.toBean(data, EvaluateListBean.class);
                        // No evaluations, or an answer that parses to null, leaves the goods
                        // evaluable; a list holding one evaluation sets canEvaluate to false.
                        goods.canEvaluate = kept == null || kept.evaluations.isEmpty();
                        mAdapter.notifyDataSetChanged();
                    }
                })).start();
    }
}

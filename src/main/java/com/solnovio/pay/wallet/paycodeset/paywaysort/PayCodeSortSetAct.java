/*
 * Loads the user's payment methods and an ordering flag from the server, shows them in a list the
 * user can reorder by dragging, and saves the choice when the screen is left. initData, read from
 * the launching intent, gives both requests their customer id, base API and signing key. The
 * server's type (0 or 1) sets the switch, and the switch turns dragging and the tag colour on or
 * off. Leaving through the back key or the back icon goes through closeAct, which compares the
 * switch with the loaded type to decide whether to save before finishing.
 */
package com.solnovio.pay.wallet.paycodeset.paywaysort;

import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.chad.library.adapter.base.dragswipe.DragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorvilin.base.net.HttpResponse;
import com.dorvilin.base.net.listener.OnLoadListener;
import com.dorvilin.base.utils.GsonUtils;
import com.frame.log.Zhangyf;
import com.solnovio.pay.R;
import com.solnovio.pay.R2;
import com.solnovio.pay.wallet.bean.PayCodeSortReqBean;
import com.solnovio.pay.wallet.bean.PayCodeSortRespBean;
import com.solnovio.pay.wallet.bean.PaymentCodeInitData;
import com.solnovio.pay.wallet.paycodeset.paywaysort.adapter.PayCodeSortAdapter;
import com.solnovio.pay.wallet.request.ZzPayTypeListRequest;
import com.solnovio.pay.wallet.request.ZzSetPayTypeRequest;
import com.solnovio.pay.wallet.request.ZzWalletBaseRequest;
import com.solnovio.plank.common.ActivityCommon;
import com.solnovio.plank.http.SoonLifecyclePost;

import java.util.ArrayList;
import java.util.List;

public class PayCodeSortSetAct extends ActivityCommon {
    @BindView(R2.id.recycle_view)
    RecyclerView recycleView;
    private PayCodeSortAdapter payCodeSortAdapter;
    /**
     * Starts empty so the adapter has a list to bind before the response arrives; showPayCodeSort
     * replaces it with the server's list.
     */
    private List<PayCodeSortRespBean.DataBean> listData = new ArrayList<>();
    /**
     * Holds the type the server last returned; it stays 0 until the load succeeds.
     */
    private int type;
    private ItemTouchHelper mItemTouchHelper;
    @BindView(R2.id.sw)
    Switch sw;
    private PaymentCodeInitData initData;

    @Override
    protected int getRootViewResID() {
        return R.layout.pay_act_paycode_sort_set;
    }

    @Override
    public boolean isOpenLoadSir() {
        return true;
    }

    @Override
    public void onInitStart() {
        // The whole PaymentCodeInitData is passed under the "customid" key; it must be present
        // because both requests read it.
        initData = (PaymentCodeInitData) getIntent().getSerializableExtra("customid");
        sw = findViewById(R.id.sw);

        payCodeSortAdapter = new PayCodeSortAdapter(listData);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recycleView.setLayoutManager(manager);
        recycleView.setAdapter(payCodeSortAdapter);
        DragAndSwipeCallback callback = payCodeSortAdapter.getDraggableModule().getItemTouchHelperCallback();
        // Attaching the adapter's own touch helper is what makes long-press dragging work;
        // dragging is on until the server's type is known.
        mItemTouchHelper = payCodeSortAdapter.getDraggableModule().getItemTouchHelper();
        mItemTouchHelper.attachToRecyclerView(recycleView);
        payCodeSortAdapter.getDraggableModule().setDragEnabled(true);

        // The drag callbacks only log positions; they do not save anything.
        payCodeSortAdapter.getDraggableModule().setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
                Zhangyf.log.e("onItemDragStart==" + pos);
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
                Zhangyf.log.e("onItemDragMoving==from=" + from + "to==" + to);
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                Zhangyf.log.e("onItemDragEnd==" + pos);
            }
        });
        getPayCodeSortData();

        sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked means dragging is allowed and the tags use colour 1; unchecked turns
                // dragging off and uses colour 0. setNewData then rebinds the rows so the new
                // colour is shown.
                if (isChecked) {
                    payCodeSortAdapter.getDraggableModule().setDragEnabled(true);
                    payCodeSortAdapter.setTagColor(1);
                } else {
                    payCodeSortAdapter.getDraggableModule().setDragEnabled(false);
                    payCodeSortAdapter.setTagColor(0);
                }
                payCodeSortAdapter.setNewData(listData);
            }
        });


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity does not close by default and
        // closeAct decides whether to save first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeAct();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Switch on sends the joined names with type "1", whatever the loaded type was. Switch off
     * sends type "0" only if the loaded type was 1. Switch off with loaded type 0 finishes with no
     * request. With the switch on and any other type value, nothing happens and the screen stays
     * open.
     */
    private void closeAct() {
        if (sw.isChecked()) {
            if (1 == type) {
                StringBuilder name = new StringBuilder();
                for (PayCodeSortRespBean.DataBean bean : listData) {
                    // The first name starts the builder and later names get a leading comma; for
                    // names A, B and C this gives "A,B,C". Because the test checks whether the
                    // builder is empty, an empty first name leaves it empty, so for names "" and
                    // "B" the result is "B".
                    if (name.toString().equals("")) {
                        name = new StringBuilder(bean.getName());
                    } else {
                        name.append(",");
                        name.append(bean.getName());
                    }
                }
                setPayCodeSortData(name.toString(), "1");

            } else if (type == 0) {

                StringBuilder name = new StringBuilder();
                for (PayCodeSortRespBean.DataBean bean : listData) {
                    if (name.toString().equals("")) {
                        name = new StringBuilder(bean.getName());
                    } else {
                        name.append(",");
                        name.append(bean.getName());
                    }
                }
                setPayCodeSortData(name.toString(), "1");

            }

        } else if (!sw.isChecked()) {

            if (type == 1) {
                StringBuilder name = new StringBuilder();
                for (PayCodeSortRespBean.DataBean bean : listData) {
                    if (name.toString().equals("")) {
                        name = new StringBuilder(bean.getName());
                    } else {
                        name.append(",");
                        name.append(bean.getName());
                    }
                }
                setPayCodeSortData(name.toString(), "0");
            } else if (type == 0) {
                // Nothing changed from the loaded state, so the activity closes without a request.
                finish();
            }

        }
    }

    @OnClick(R2.id.iv_back)
    public void onViewClicked(View view) {
        closeAct();
    }

    /**
     * onStart shows the loading state; on success the screen switches to content and the parsed
     * response goes to showPayCodeSort, and on error the error state shows the server's message.
     */
    public void getPayCodeSortData() {
        PayCodeSortReqBean reqBean = new PayCodeSortReqBean();
        reqBean.setCustomid(initData.getCustomid());
        reqBean.setBaseApi(initData.getMainIp());
        reqBean.setSignKey(initData.getKey());
        ZzWalletBaseRequest zzBase = new ZzPayTypeListRequest(reqBean);
        SoonLifecyclePost.create(getLifecycle(), zzBase.getUrl()).setReqeust(zzBase).setOnLoadListener(new OnLoadListener() {
            @Override
            public void onSuccess(HttpResponse response, String result) {
                showLoadSirSuccess();
                PayCodeSortRespBean bean = GsonUtils.toBean(result, PayCodeSortRespBean.class);
                showPayCodeSort(bean);
            }

            @Override
            public void onError(int code, String errMum) {
                showLoadSirError(errMum);
            }

            @Override
            public void onStart() {
                showLoadSirLoading();
            }

            @Override
            public void onCancel() {

            }
        }).start();
    }

    /**
     * The activity closes only after a successful save. Errors are shown to the user and the
     * activity stays open.
     */
    public void setPayCodeSortData(String paylist, String type) {
        // The String parameter type is the value sent to the server ("1" or "0") and hides the int
        // field of the same name inside this method.
        PayCodeSortReqBean reqBean = new PayCodeSortReqBean();
        reqBean.setCustomid(initData.getCustomid());
        reqBean.setBaseApi(initData.getMainIp());
        reqBean.setSignKey(initData.getKey());
        reqBean.setPaylist(paylist);
        reqBean.setType(type);
        ZzWalletBaseRequest zzBase = new ZzSetPayTypeRequest(reqBean);
        SoonLifecyclePost.create(getLifecycle(), zzBase.getUrl())
                .setReqeust(zzBase)
                .setOnLoadListener(new OnLoadListener() {
                    @Override
                    public void onSuccess(HttpResponse response, String result) {
                        finish();
                    }

                    @Override
                    public void onError(int code, String errMum) {
                        Toast.makeText(PayCodeSortSetAct.this, errMum, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onCancel() {

                    }
                })
                .start();
    }


    /**
     * The switch and drag state are set to match the loaded type; any type other than 0 or 1
     * leaves them as they were.
     */
    public void showPayCodeSort(PayCodeSortRespBean bean) {
        listData = bean.getData();
        type = bean.getType();
        Zhangyf.log.e("size==" + listData.size());

        if (type == 0) {
            sw.setChecked(false);
            payCodeSortAdapter.getDraggableModule().setDragEnabled(false);
        } else if (1 == type) {
            sw.setChecked(true);
            payCodeSortAdapter.getDraggableModule().setDragEnabled(true);
        }
        // The adapter receives the same list object kept in listData, and the full refresh redraws
        // every row.
        payCodeSortAdapter.setNewData(listData);
        payCodeSortAdapter.notifyDataSetChanged();
    }

}

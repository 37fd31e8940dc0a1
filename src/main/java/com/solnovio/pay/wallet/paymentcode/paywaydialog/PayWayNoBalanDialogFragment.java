/*
 * Shows a bottom-anchored dialog that lists the pay ways from a NotificationBean and hands the
 * tapped row's index to a callback the caller supplies. newInstance packs the order bean and the
 * chosen position into the arguments, onCreate reads them back, initView finds the views and
 * initData wires them, so initView must run before initData. No order total is read, so every row
 * tap is reported and closes the dialog. The close icon dismisses without reporting.
 */
package com.solnovio.pay.wallet.paymentcode.paywaydialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.solnovio.pay.R;
import com.solnovio.pay.wallet.bean.NotificationBean;
import com.solnovio.pay.wallet.bean.PaymentCodeRespBean;
import com.solnovio.pay.wallet.paymentcode.adapter.PayWayNoBalanListAdapter;

import java.util.ArrayList;
import java.util.List;

public class PayWayNoBalanDialogFragment extends BaseDialogFragment {

    private RecyclerView recycle_view;
    /**
     * onCreate swaps this for the bean's list before initData hands it to the adapter.
     */
    private List<PaymentCodeRespBean.DataBean> listData = new ArrayList<>();
    private NotificationBean payOrderBean;
    public static final String PAYORDER = "payorder";
    public static final String CHOISEPOS = "choisePos";
    private PayWayNoBalanListAdapter payWayListAdapter;
    /**
     * Preselected row passed to the adapter; it is 0 when the argument is missing.
     */
    private int choisePos;
    private ImageView exitImgView;

    /**
     * Packs the order bean and the chosen position into the arguments so a re-created fragment
     * restores them in onCreate.
     */
    public static PayWayNoBalanDialogFragment newInstance(NotificationBean payOrderBean, int choisePos) {
        Bundle args = new Bundle();
        args.putSerializable(PAYORDER, payOrderBean);
        args.putInt(CHOISEPOS, choisePos);
        PayWayNoBalanDialogFragment fragment = new PayWayNoBalanDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getAnimations() {
        return R.style.pay_DialogFragmentAnimation;
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.pay_layout_choise_payway;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void initData() {
        exitImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // This adapter gets only the rows and the chosen position, with no order amount.
        payWayListAdapter = new PayWayNoBalanListAdapter(R.layout.pay_item_payway_list, listData, choisePos);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recycle_view.setLayoutManager(manager);
        recycle_view.setItemAnimator(new DefaultItemAnimator());
        recycle_view.setAdapter(payWayListAdapter);

        payWayListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // No amount check is made, so any position, the current one included, is reported.
                // The dialog then closes even when no callback is set.
                if (mOnCallBack != null) {
                    mOnCallBack.onSuccess(position);
                }
                dismiss();
            }
        });
    }

    @Override
    public void initView(View rootView) {
        exitImgView = rootView.findViewById(R.id.iv_exit);
        recycle_view = rootView.findViewById(R.id.recycle_view);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments set by newInstance; without them getArguments() returns null and
        // this line throws.
        payOrderBean = (NotificationBean) getArguments().getSerializable(PAYORDER);
        choisePos = getArguments().getInt(CHOISEPOS, 0);
        listData = payOrderBean.getData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private OnCallBack mOnCallBack;

    /**
     * The callback lives only in this field and is not in the arguments, so a re-created fragment
     * has none until it is set again.
     */
    public void setOnCallBack(OnCallBack mOnCallBack) {
        this.mOnCallBack = mOnCallBack;
    }

    public interface OnCallBack {
        void onSuccess(int pos);
    }
}

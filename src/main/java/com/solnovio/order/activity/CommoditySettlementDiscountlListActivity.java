/*
 * Shows the coupons available for a settlement and returns the chosen one to the caller. On start
 * it posts goodsIds (when non-empty) and the order amount, parses the data array into beans and
 * hands them to an adapter that lists usable coupons before unusable ones, with a header on the
 * first row of each group. Tapping a usable row toggles it as currentDiscount, and ticking the
 * no-coupon checkbox clears it. Each of these, as well as back or the toolbar arrow, passes
 * currentDiscount to IntentBuilder.setResult under one fixed key.
 */
package com.solnovio.order.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.frame.easyrouter.IntentBuilder;
import com.dorvilin.base.net.HttpResponse;
import com.dorvilin.base.net.listener.SimpleLoadListener;
import com.dorvilin.base.net.request.OkHttpTask;
import com.dorvilin.base.utils.Dimens;
import com.dorvilin.base.utils.GsonUtils;
import com.dorvilin.base.utils.StringUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.solnovio.common.view.PullToLoadView;
import com.solnovio.order.Api;
import com.solnovio.order.R;
import com.solnovio.order.R2;
import com.solnovio.order.bean.DiscountSettlementBean;
import com.solnovio.plank.common.ActivityCommon;
import com.solnovio.plank.http.SoonLifecyclePost;
import com.solnovio.plank.http.response.BaseResponse;
import com.solnovio.plank.view.MyItemClickListener;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/order/CommoditySettlementDiscountlListActivity")
public class CommoditySettlementDiscountlListActivity extends ActivityCommon implements MyItemClickListener, View.OnClickListener{

    @BindView(R2.id.view_state)
    View view_state;

    @BindView(R2.id.iv_toolbar_top_back)
    ImageView iv_toolbar_top_back;

    private RecyclerView mRecyclerView;
    private PullToLoadView mPullToLoadView;
    private CheckBox mCheckBox;
    private MyAdatper mAdapter;

    /**
     * Optional; it is sent as goodsIds only when non-empty.
     */
    @Autowired
    String goodsIds;

    /**
     * Coupon already chosen, or null for none; rows whose couponUserId matches it are drawn
     * ticked, and pressBack returns it.
     */
    @Autowired
    DiscountSettlementBean currentDiscount;

    /**
     * Sent as orderAmount; the 0.0f initializer stays when the extra is absent.
     */
    @Autowired
    float totalPrice = 0.0f;

    /**
     * Adapter position of the coupon picked on this screen, or -1. It starts at -1 even when
     * currentDiscount arrives preselected, so the first tap on that row keeps it selected rather
     * than clearing it.
     */
    private int tempPos = -1;

    @Override
    protected int getRootViewResID() {
        return R.layout.order_activity_commodity_settlement_detail;
    }

    @Override
    public void onInitStart() {
        ImmersionBar.setStatusBarView(this, new View[]{view_state});
        // Order matters: initView assigns mPullToLoadView and mRecyclerView, initEvent sets a
        // layout manager on the former, and initProcess starts the request whose callback sets an
        // adapter on the latter.
        initView();
        initEvent();
        initProcess();
    }

    private void initEvent() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mPullToLoadView.setLayoutManager(layoutManager);
    }

    private void initProcess() {
        getSettlementDiscountInfor(totalPrice);
        // The list comes from a single request, so paging and pull-to-refresh are switched off.
        mPullToLoadView.isLoadMoreEnabled(false);
        mPullToLoadView.isRefreshEnabled(false);
    }

    private void initView() {
        mPullToLoadView = findViewById(R.id.commodity_large);
        mRecyclerView = mPullToLoadView.getRecyclerView();
        iv_toolbar_top_back.setOnClickListener(this);
        mCheckBox = findViewById(R.id.checkbox);
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Only a tick acts, and only once the list has loaded; unticking, including the
                // setChecked(false) in onItemClick, is ignored.
                if (mAdapter != null && isChecked){
                    currentDiscount = null;
                    tempPos = -1;
                    mAdapter.notifyDataSetChanged();
                    pressBack();
                }
            }
        });
    }

    /**
     * The amount arrives as a parameter; initProcess passes the totalPrice field.
     */
    private void getSettlementDiscountInfor(float totalPrice){
        OkHttpTask task = SoonLifecyclePost.create(getLifecycle(), Api.Method.COMMODITY_SETTLEMENT_DISCOUNT_INFOR);
        if (StringUtils.isNotEmpty(goodsIds))
            task.putParams("goodsIds", goodsIds);
        task.putParams("orderAmount", totalPrice)
                .setOnLoadListener(new SimpleLoadListener() {
                    @Override
                    public void onSuccess(HttpResponse response, String result) {
                        super.onSuccess(response, result);
                        parseDate(result, false);
                    }
                })
                .start();

    }

    /**
     * Reads result twice: once as BaseResponse for code and msg, once for its data field as a bean
     * list. Code 100 with a non-empty list installs a new adapter; code 100 with an empty or null
     * list leaves the recycler without one; any other code shows msg as a toast.
     */
    private synchronized void parseDate(String result, boolean isRefresh) {
        // A null result returns before setComplete is called.
        if(result == null)
            return;
        BaseResponse base = GsonUtils.toBean(result, BaseResponse.class) ;
        String response = GsonUtils.optString(result, "data");
        ArrayList<DiscountSettlementBean> list = (ArrayList<DiscountSettlementBean>) GsonUtils.toList(response, DiscountSettlementBean.class);
        if(base.code == 100){
            if(list != null && list.size() > 0){
                // Each successful load builds a fresh adapter; tempPos is not reset here.
                mAdapter = new MyAdatper(CommoditySettlementDiscountlListActivity.this, list);
                mAdapter.setOnItemClickListener(this);
                mRecyclerView.setAdapter(mAdapter);
            }
        } else {
            shortToast(base.msg);
        }

        mPullToLoadView.setComplete();
    }

    /**
     * Back skips super.onBackPressed and hands everything to pressBack.
     */
    @Override
    public void onBackPressed() {
        pressBack();
    }

    /**
     * currentDiscount is null when no coupon is chosen, so the result always carries the key.
     */
    private void pressBack(){
        IntentBuilder.builder(getActivity())
                .with("event_commodity_settlement_discount_check_return", currentDiscount)
                .setResult();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.iv_toolbar_top_back == id){
            pressBack();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Indexes getBeanList, the adapter's reordered list, so the position matches the displayed
        // row.
        DiscountSettlementBean discountSettlementBean = mAdapter.getBeanList().get(position);
        // Only rows whose isUse is exactly "1" respond; the adapter places every value other than
        // "2" in the usable group.
        if (!"1".equals(discountSettlementBean.isUse))
            return;
        // Unticks the no-coupon box; its listener ignores the unchecked state, so this does not
        // clear the pick.
        mCheckBox.setChecked(false);
        // Tapping the picked row again clears it: a tap at position 2 sets tempPos to 2 and
        // currentDiscount to that bean, and a second tap at 2 resets them to -1 and null.
        if (position == tempPos){
            currentDiscount = null;
            tempPos = -1;
        }else{
            tempPos = position;
            currentDiscount = discountSettlementBean;
        }
        // Rebinds every row so the ticks follow the new currentDiscount.
        mAdapter.notifyDataSetChanged();
        pressBack();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Holds the beans reordered into usable then unusable and draws each group's header from the
     * row's position.
     */
    class MyAdatper extends RecyclerView.Adapter<DiscountHolder>{

        private List<DiscountSettlementBean> list;
        private Context mContext;
        private MyItemClickListener myItemClickListener;
        private List<DiscountSettlementBean> canUseList;
        private List<DiscountSettlementBean> noUseList;

        /**
         * Partitions by isUse: "2" goes to noUseList, any other value including null to
         * canUseList, keeping response order within each. For isUse 2,1,2,1 the two "1" rows take
         * positions 0 and 1 and the "2" rows 2 and 3. The input must be non-null; parseDate only
         * passes a non-empty list.
         */
        public MyAdatper(Context context, List<DiscountSettlementBean> list) {
            super();
            this.mContext = context;

            this.list = new ArrayList<>();
            canUseList = new ArrayList<>();
            noUseList = new ArrayList<>();

            for (DiscountSettlementBean bean : list){
                if ("2".equals(bean.isUse)){
                    noUseList.add(bean);
                }else{
                    canUseList.add(bean);
                }
            }
            this.list.addAll(canUseList);
            this.list.addAll(noUseList);
        }

        public List<DiscountSettlementBean> getBeanList(){
            return list;
        }

        @Override
        public int getItemCount() {
            return list == null ? 0 : list.size();
        }

        public void setOnItemClickListener(MyItemClickListener myItemClickListener) {
            this.myItemClickListener = myItemClickListener;
        }

        @Override
        public void onBindViewHolder(@NonNull DiscountHolder holder, int position) {
            final DiscountSettlementBean bean = list.get(position);

            // The position is the one captured when this row was bound and is forwarded to
            // onItemClick.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myItemClickListener != null){
                        myItemClickListener.onItemClick(v, position);
                    }
                }
            });

            if(bean != null) {
                holder.tv_text.setText(bean.couponName);
                holder.tv_text_num.setText("¥" + bean.denominationShow);
                // A null validityDate shows only the prefix.
                holder.tv_valid_date.setText("有效期：" + (bean.validityDate == null ? "" : bean.validityDate));
                holder.tv_introduce.setText(bean.couponUseExplain);
                holder.tv_use_condition.setText("满" + bean.useConditions +"元可用");
                holder.tv_introduce.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the explanation toasts its full text when it is non-empty.
                        if (StringUtils.isNotEmpty(list.get(position).couponUseExplain)){
                            shortToast(list.get(position).couponUseExplain);
                        }
                    }
                });

                if("2".equals(bean.isUse)) {
                    // The first unusable row sits at index canUseList.size(), so only it shows the
                    // unusable header, with a top margin of Dimens.setMm(30) rather than 15; with
                    // three usable coupons that header appears at position 3, and with none it
                    // appears at position 0.
                    if (canUseList.size() == position) {
                        holder.title_tv.setVisibility(View.VISIBLE);
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.title_tv.getLayoutParams();
                        params.topMargin = Dimens.setMm(30).toIntPx();
                        holder.title_tv.setLayoutParams(params);
                        holder.title_tv.setText("不满足条件");
                    } else {
                        // Holders are recycled, so the header must be hidden explicitly on every
                        // other row.
                        holder.title_tv.setVisibility(View.GONE);
                    }
                    // Unusable rows hide the checkbox, grey the amount and show the v_unused
                    // overlay; the usable branch sets all three back because holders are reused.
                    holder.checkbox.setVisibility(View.GONE);
                    holder.tv_text_num.setTextColor(getResources().getColor(R.color.text_h4_color));
                    holder.v_unused.setVisibility(View.VISIBLE);
                }else{
                    // Position 0 is always the first usable row, since the constructor puts usable
                    // coupons first.
                    if (position == 0) {
                        holder.title_tv.setVisibility(View.VISIBLE);
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.title_tv.getLayoutParams();
                        params.topMargin =  Dimens.setMm(15).toIntPx();
                        holder.title_tv.setLayoutParams(params);
                        holder.title_tv.setText("当前可用");
                    } else {
                        holder.title_tv.setVisibility(View.GONE);
                    }

                    if (currentDiscount != null){
                        // Compares couponUserId rather than references, so a preselected bean
                        // unparcelled from the Intent matches the freshly parsed one.
                        if (bean.couponUserId.equals(currentDiscount.couponUserId))
                            holder.checkbox.setChecked(true);
                        else
                            holder.checkbox.setChecked(false);
                    }else{
                        holder.checkbox.setChecked(false);
                    }

                    holder.tv_text_num.setTextColor(ContextCompat.getColor(CommoditySettlementDiscountlListActivity.this, R.color.app_theme_color));
                    holder.v_unused.setVisibility(View.GONE);
                    holder.checkbox.setVisibility(View.VISIBLE);
                }
            }
        }

        @NonNull
        @Override
        public DiscountHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Passing the parent with attach false keeps the item's layout params without adding
            // it to the recycler.
            View view = LayoutInflater.from(mContext).inflate(R.layout.order_purse_discount_item_common,parent,false);
            return new DiscountHolder(view);
        }
    }

    /**
     * Caches one row's views; the bound fields are filled in by onBindViewHolder.
     */
    private class DiscountHolder extends RecyclerView.ViewHolder {
        private TextView title_tv;//分割标题
        private TextView tv_text;//优惠券标题
        private TextView tv_use_condition;
        private ImageView iv_tip;
        private CheckBox checkbox;
        private TextView tv_introduce;//使用说明
        private TextView tv_text_num;//价格
        private TextView tv_valid_date;
        private View v_unused;//已使用或者不可用

        public DiscountHolder(View itemView) {
            super(itemView);
            title_tv = itemView.findViewById(R.id.title_tv);
            tv_text = itemView.findViewById(R.id.tv_text);
            tv_use_condition = itemView.findViewById(R.id.tv_use_condition);
            iv_tip = itemView.findViewById(R.id.iv_tip);
            checkbox = itemView.findViewById(R.id.checkbox);
            tv_introduce = itemView.findViewById(R.id.tv_introduce);
            tv_text_num = itemView.findViewById(R.id.tv_text_num);
            tv_valid_date = itemView.findViewById(R.id.tv_valid_date);
            v_unused = itemView.findViewById(R.id.v_unused);
        }
    }
}

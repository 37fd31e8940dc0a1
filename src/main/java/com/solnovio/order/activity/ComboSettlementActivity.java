/*
 * Runs the checkout screen for a package order: it shows the package, an optional delivery address
 * and an invitation-code row in one RecyclerView, keeps a total price in step with the chosen
 * quantity, and submits the order before handing off to payment. onInitStart calls initDate, which
 * creates the ComboSettleViewModel, observes its quantity to redraw the total, and builds the item
 * list and adapter. orderBean must already be injected by then, because these steps read it
 * without a null check. Address changes come back through onActivityResult and replace the list's
 * second row. The submit button leads to onViewClicked, then to packagesubmit, which posts to
 * Api.Method.COMBOSUBMIT and on success passes the returned ids to judge for payment.
 */
package com.solnovio.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.renmetor.utils.UrlParser;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.router.RouterOrder;
import com.dorvilin.router.RouterPay;
import com.dorvilin.ui.adapter.divider.HorizontalDividerItemDecoration;
import com.dorvilin.ui.adapter.multi.Items;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.dorvilin.ui.span.SpanSetting;
import com.dorvilin.ui.span.SpanTextUtils;
import com.frame.analysis.Analy;
import com.solnovio.order.Api;
import com.solnovio.order.R;
import com.solnovio.order.R2;
import com.solnovio.order.bean.AppConsigneeInfor;
import com.solnovio.order.bean.ComboInviteCodeBean;
import com.solnovio.order.bean.ComboSettleInfoBean;
import com.solnovio.order.bean.PayOrderIdsBean;
import com.solnovio.order.provider.AddressProvider;
import com.solnovio.order.provider.ComboInfoProvider;
import com.solnovio.order.provider.InvitCodeProvider;
import com.solnovio.order.viewmodel.ComboSettleViewModel;
import com.solnovio.plank.bean.ComboOrderBean;
import com.solnovio.plank.common.ActivityCommon;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.SimpleModelLoadListener;
import com.solnovio.plank.http.SoonLifecyclePost;
import com.solnovio.plank.http.request.SimpleRequest;
import com.solnovio.plank.router.service.IPayService;
import com.solnovio.plank.view.MyItemClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Route(path = "/order/ComboSettlementActivity")
public class ComboSettlementActivity extends ActivityCommon implements MyItemClickListener {

    /**
     * Filled from the Intent extra "orderBean" by
     * ComboSettlementActivity$$ARouter$$Autowired.inject. It supplies the id, price, goods flag,
     * ID-check flag and extra parameter string used throughout this screen.
     */
    @Autowired
    ComboOrderBean orderBean;

    @BindView(R2.id.combo_settement)
    RecyclerView comboSettement;
    @BindView(R2.id.tv_totle_price)
    TextView tvTotlePrice;
    /**
     * initRecy fixes the row order: index 0 is the package info, index 1 is the address when the
     * package has goods, and the invitation code comes last. onActivityResult swaps index 1 only
     * when that row holds an Address.
     */
    private Items items;
    private ComboSettleViewModel mViewModel;
    private MultiTypeAdapter mAdapter;

    private synchronized void initDate() {
        mViewModel = ViewModelProviders.of(this).get(ComboSettleViewModel.class);
        // Each quantity the view model emits redraws the total from orderBean.price and that
        // quantity, so quantity changes reach the label through this observer.
        mViewModel.observeNumber(this, number -> price(tvTotlePrice, orderBean.price, number));
        initRecy();
    }

    private void initRecy() {
        items = new Items();
        comboInfo = new ComboSettleInfoBean(orderBean);
        items.add(comboInfo);
        // The address row and the address field exist only for packages with goods. packagesubmit
        // applies the same test, so the two stay consistent.
        if (orderBean.isExsitGoods()) {
            address = new AppConsigneeInfor.Address(orderBean);
            items.add(address);
        }
        inviteCode = new ComboInviteCodeBean();
        items.add(inviteCode);
        comboSettement.setLayoutManager(new LinearLayoutManager(this));

        // Checking the count keeps a repeated call of initRecy from stacking another divider on
        // the same RecyclerView.
        if (comboSettement.getItemDecorationCount() == 0) {
            comboSettement.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                    .sizeResId(R.dimen.dp_9)
                    .colorResId(R.color.line)
                    .build());
        }

        mAdapter = new MultiTypeAdapter(items);
        mAdapter.register(ComboSettleInfoBean.class, new ComboInfoProvider(this));
        // AddressProvider receives the adapter, this activity as its click listener (so taps on
        // the address row arrive in onItemClick), and the ID-number check flag.
        addressProvider = new AddressProvider(mAdapter, this, orderBean.iscardnoCheck());
        mAdapter.register(AppConsigneeInfor.Address.class, addressProvider);
        mAdapter.register(ComboInviteCodeBean.class, new InvitCodeProvider());
        comboSettement.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

    }

    private AddressProvider addressProvider;

    private ComboSettleInfoBean comboInfo;


    private ComboInviteCodeBean inviteCode;


    /**
     * Called only from onSuccess. It clears the loading indicator started in onStart, then gives
     * the pay service the order id as a string and the package user id, and asks it to close this
     * page. If RouterPay returns no service, nothing further happens and the user stays on this
     * screen.
     */
    private void judge(PayOrderIdsBean comfrimorderBean) {
        dismissLoading();
        IPayService mPayService = RouterPay.getPayService();
        if (mPayService != null) {
            mPayService
                    .orderId(String.valueOf(comfrimorderBean.orderId))
                    .setPackageUserId(comfrimorderBean.packageUserId)
                    .closePage(true)
                    .toPay(ComboSettlementActivity.this);
        }
    }


    /**
     * The address checks here return before start(), so a missing address shows a toast without
     * sending any request or showing the loading indicator. An address counts as missing when the
     * field is null or its addressId is 0 or -1.
     */
    private void packagesubmit(String number, String invitCode) {
        SimpleRequest simpleRequest = SimpleRequest.get();
        simpleRequest.put("packageId", orderBean.id);
        simpleRequest.put("card_num", number);
        simpleRequest.put("invitationCode", invitCode);
        simpleRequest.put("quantity", mViewModel.getNumber());
        if (orderBean.isExsitGoods()) {
            if (address != null) {
                if (address.addressId == 0 || address.addressId == -1) {
                    shortToast("请选择收货地址");
                    return;
                } else {
                    simpleRequest.put("addressId", address.addressId + "");
                }
            } else {
                shortToast("请选择收货地址");
                return;
            }
        }
        // orderBean.obj is parsed by UrlParser. Each resulting parameter whose key and value are
        // both non-empty is added after the fixed fields; parameters with an empty key or value
        // are dropped.
        if (StringUtils.isNotEmpty(orderBean.obj)) {
            UrlParser urlParser = new UrlParser(orderBean.obj);
            Map<String, String> params = urlParser.getParams();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (StringUtils.isNotEmpty(entry.getKey()) && StringUtils.isNotEmpty(entry.getValue())) {
                    simpleRequest.put(entry.getKey(), entry.getValue());
                }
            }
        }
        SoonLifecyclePost.create(getLifecycle(), Api.Method.COMBOSUBMIT).setReqeust(simpleRequest)
                .setOnLoadListener(SimpleModelLoadListener.create(PayOrderIdsBean.class,
                        new OnLoadListener<PayOrderIdsBean>() {

                            // Only error code 400 shows the server message to the user, as a long
                            // toast. Every error dismisses the loading indicator.
                            @Override
                            public void onError(int errorCode, String error) {
                                super.onError(errorCode, error);
                                if (errorCode == 400) {
                                    longToast(error);
                                }
                                dismissLoading();
                            }

                            @Override
                            public void onStart() {
                                super.onStart();
                                showLoading();
                            }

                            @Override
                            public void onSuccess(PayOrderIdsBean payModel) {
                                judge(payModel);
                            }
                        }))
                .start();
    }

    /**
     * Builds the total as two spans in the same colour: a 12-size currency sign and a 19-size
     * amount. The amount comes from Number.value(price) combined with number and passed through
     * retainDecimal(2).
     */
    private void price(TextView textView, String price, int number) {
        List<SpanSetting> list = new ArrayList<>();
        SpanSetting span_rmb = new SpanSetting();
        span_rmb.setFontSize(12);
        span_rmb.setColor(getResources().getColor(R.color.c_e60012));
        span_rmb.setCharSequence("¥");
        SpanSetting span_price = new SpanSetting();
        span_price.setFontSize(19);
        span_price.setColor(getResources().getColor(R.color.c_e60012));
        //设置价格
        span_price.setCharSequence(com.dorvilin.base.utils.Number.value(price).multipy(number).retainDecimal(2).value() + "");
        list.add(span_rmb);
        list.add(span_price);
        SpanTextUtils.setText(textView, list);
    }


    /**
     * 切换地址
     */
    private void switchAddress(String action, AppConsigneeInfor.Address address) {
        if (address == null || TextUtils.isEmpty(address.detailAddress)) {
            RouterOrder.jumpAddAddress()
                    .withAction(action)
                    .withSerializable("comeInfor", address)
                    .navigation(getActivity(), 1);
        } else {
            RouterOrder.jumpChooseAddress().withInt("addressIdCome", address.addressId).
                    navigation(getActivity(), 1222);
        }
    }


    @Override
    protected int getRootViewResID() {
        return R.layout.order_activity_combo_settlement;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The add-address screen answers with result code 2 and an AppConsigneeInfor under
        // "consigneereaponsbean". The new address is stored in the field even when index 1 holds
        // no address row; in that case only the field changes.
        if (requestCode == 1 && resultCode == 2) {
            Serializable bean = data.getSerializableExtra("consigneereaponsbean");
            if (bean instanceof AppConsigneeInfor) {
                AppConsigneeInfor addressInfor = (AppConsigneeInfor) bean;
                address = addressInfor.getAddress();
                if (items.get(1) instanceof AppConsigneeInfor.Address) {
                    items.remove(1);
                    items.add(1, address);
                }
                mAdapter.notifyDataSetChanged();
            } else {
                shortToast("收货地址有误");
            }

        }

        // The choose-address screen answers with RESULT_OK and the Address itself under
        // "key_result_address".
        if (requestCode == 1222 && resultCode == Activity.RESULT_OK) {
            Serializable bean = data.getSerializableExtra("key_result_address");
            if (null != bean && bean instanceof AppConsigneeInfor.Address) {
                address = (AppConsigneeInfor.Address) bean;
                if (items.get(1) instanceof AppConsigneeInfor.Address) {
                    items.remove(1);
                    items.add(1, address);
                }
                mAdapter.notifyDataSetChanged();
            } else {
                shortToast("收货地址有误");
            }
        }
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
        setTitleBarText("套餐下单");
        initDate();
    }


    /**
     * The clicked view carries its Address as its tag. A null tag is passed on as it is, and
     * switchAddress then opens the add-address screen.
     */
    @Override
    public void onItemClick(View view, int position) {
        AppConsigneeInfor.Address address =(AppConsigneeInfor.Address) view.getTag();
        switchAddress("com.order.address.update", address);
    }

    private AppConsigneeInfor.Address address;


    /**
     * The last Address and invitation-code rows in the list supply the ID number and the code;
     * both stay empty strings when their rows are absent. When orderBean requires an ID check, the
     * number must be 15 or 18 characters long, so an 18-character entry passes while a
     * 16-character one shows a toast and stops here.
     */
    @OnClick(R2.id.tv_submmit_button)
    public void onViewClicked() {
        String number = "";
        String invitCode = "";
        for (Object object : items) {
            if (object instanceof AppConsigneeInfor.Address) {
                number = ((AppConsigneeInfor.Address) object).card_num;
            }

            if (object instanceof ComboInviteCodeBean) {
                invitCode = ((ComboInviteCodeBean) object).inviteCode;
            }
        }
        if (orderBean != null && orderBean.iscardnoCheck()) {
            if (StringUtils.isEmpty(number) ||
                    (number.length() != 15 && number.length() != 18)) {
                shortToast("请输入身份证信息");
                return;
            }
        }
        Analy.get()
                .createEvent("pkg_to_pay", this)
                .put("pkg_id", 0)
                .put("rights_version_id", 0)
                .put("res_id", 0)
                .put("res_version_id", 0)
                .over();
        packagesubmit(number, invitCode);
    }

    @Override
    public String analysisPageName() {
        return "套餐下单";
    }
}

/*
 * Shows an order screen for a combo package and submits the order. The injected ComboOrderBean
 * fills the matched-rights card, the package name and prices, the optional address and ID-card
 * sections, and the list of included rights; a quantity control recomputes the total as it
 * changes. onInitStart reads orderBean without a null check, so the order extra must be present
 * when the activity is launched. Tapping the address section opens an add or choose screen, and
 * onActivityResult writes the returned address back into the address views and mAddressId. The
 * submit button checks the ID card and address, posts the order with a lifecycle-bound request
 * and, on success, passes the returned ids to the pay service.
 */
package com.solnovio.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.router.RouterOrder;
import com.dorvilin.router.RouterPay;
import com.dorvilin.router.RouterPrivilege;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.textview.RoundButton;
import com.dorvilin.ui.utils.GlideLoader;
import com.frame.analysis.Analy;
import com.solnovio.common.view.AmountView;
import com.solnovio.common.view.AmountView.OnAmountClickListener;
import com.solnovio.order.Api;
import com.solnovio.order.R;
import com.solnovio.order.R2;
import com.solnovio.order.bean.AppConsigneeInfor;
import com.solnovio.order.bean.AppConsigneeInfor.Address;
import com.solnovio.order.bean.PayOrderIdsBean;
import com.solnovio.order.utils.OrderUtils;
import com.solnovio.plank.bean.ComboOrderBean;
import com.solnovio.plank.bean.ComboOrderBean.MatchBean;
import com.solnovio.plank.bean.ComboOrderBean.RightsListBean;
import com.solnovio.plank.common.ActivityCommon;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.SimpleModelLoadListener;
import com.solnovio.plank.http.SoonLifecyclePost;
import com.solnovio.plank.http.request.SimpleRequest;
import com.solnovio.plank.router.service.IPayService;
import com.solnovio.plank.router.service.IPrivilegeBuilder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.dorvilin.ui.factory.ViewTools.GONE;
import static com.dorvilin.ui.factory.ViewTools.VISIBLE;

@Route(path = "/order/RightsSettlementActivity")
public class RightsSettlementActivity extends ActivityCommon implements View.OnClickListener {

    /**
     * Injected from the "orderBean" Parcelable extra. Every section of the screen and the
     * submitted packageId are derived from it.
     */
    @Autowired
    ComboOrderBean orderBean;

    @BindView(2131427904)
    ImageView rightImg;
    @BindView(R2.id.rights_img)
    ImageView rightsImg;
    @BindView(R2.id.rights_name)
    TextView rightsName;
    @BindView(R2.id.rights_num)
    TextView rightsNum;

    @BindView(R2.id.package_name)
    TextView packageName;
    @BindView(R2.id.package_content)
    TextView packageContent;
    @BindView(R2.id.package_price)
    TextView packagePrice;
    @BindView(R2.id.package_total_price)
    TextView packageTotalPrice;
    @BindView(R2.id.addressTip)
    TextView addressTip;
    @BindView(R2.id.addressInfoLayout)
    RelativeLayout addressInfoLayout;
    @BindView(R2.id.addressName)
    TextView addressName;
    @BindView(R2.id.addressPhone)
    TextView addressPhone;
    @BindView(R2.id.addressInfo)
    TextView addressInfo;
    @BindView(R2.id.cardInfoLayout)
    LinearLayout cardInfoLayout;
    @BindView(R2.id.cardEdit)
    EditText cardEdit;

    @BindView(R2.id.lookAllRights)
    TextView lookAllRights;
    @BindView(R2.id.rightsTitleLayout)
    RelativeLayout rightsTitleLayout;

    @BindView(R2.id.addressLayout)
    LinearLayout addressLayout;

    @BindView(R2.id.comboinvatecodeEt)
    EditText comboinvatecodeEt;

    @BindView(R2.id.tv_submmit_button)
    RoundButton tvSubmmitButton;

    @BindView(R2.id.tv_totle_price)
    TextView tvTotlePrice;

    @BindView(R2.id.package_number_cv)
    AmountView amountView;
    @BindView(R2.id.rights_rv_info)
    RecyclerView rightsList;


    /**
     * Address id sent with the order. It is set from the bean's addressId or from a returned
     * address, and is read only when the package contains goods.
     */
    private String mAddressId;

    @Override
    public String bindTitleBarText() {
        return "套餐下单";
    }

    @Override
    public Map analysisPageParams() {
        // When an order is present, the analytics page params carry its package version id;
        // otherwise the base class supplies the params.
        if (orderBean != null) {
            Map map = new HashMap();
            map.put("pkg_version", orderBean.packageVersionId);
            return map;
        }
        return super.analysisPageParams();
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
    public String analysisPageName() {
        return "套餐下单";
    }

    @Override
    protected int getRootViewResID() {
        return R.layout.order_activity_package_settlement;
    }

    @Override
    public void onInitStart() {
        lookAllRights.setOnClickListener(this);
        tvSubmmitButton.setOnClickListener(this);

        // The matched rights entry fills the top card. A null match throws here.
        MatchBean matchBean = orderBean.match;
        GlideLoader.into(rightsImg, matchBean.rsUrl);
        rightsName.setText(matchBean.rightsName);
        rightsNum.setText(matchBean.dec);

        packageName.setText(orderBean.name);
        packageContent.setText("包含" + orderBean.rightsNum + "项权益，" + orderBean.validDateShow);
        packagePrice.setText(OrderUtils.setPriceSize(String.valueOf(orderBean.price), true));
        packageTotalPrice.setText("价值" + OrderUtils.setPriceSize(String.valueOf(orderBean.packageValue), true));

        // The address section appears only for packages with goods, and it is made clickable so
        // the user can add or pick an address.
        if (orderBean.isExsitGoods()) {
            VISIBLE(addressLayout);
            addressLayout.setOnClickListener(this);
            // An addressId of 0 means there is no saved address. The prompt shows and mAddressId
            // stays null, and submit then refuses because addressInfoLayout is hidden.
            if (orderBean.addressId == 0) {
                ViewTools.GONE(addressInfoLayout);
                VISIBLE(addressTip);
            } else {
                GONE(addressTip);
                VISIBLE(addressInfoLayout);
                mAddressId = String.valueOf(orderBean.addressId);
                addressName.setText("收货人：" + orderBean.receiverName);
                addressPhone.setText(orderBean.mobile);
                addressInfo.setText("收货地址：" + orderBean.provinceName + " " + orderBean.cityName + " " +
                        orderBean.countyName + " " + orderBean.streetName + " " + orderBean.detailAddress);
            }
        } else {
            ViewTools.GONE(addressLayout);
        }
        // The ID card input shows only when the package requires a card number check. Submit
        // applies the same test before reading the input.
        if (orderBean.iscardnoCheck()) {
            VISIBLE(cardInfoLayout);
        } else {
            GONE(cardInfoLayout);
        }

        rightsList.setLayoutManager(new LinearLayoutManager(this));
        List<RightsListBean> rightsLists = orderBean.rightsList;
        // The rights title and the adapter are set only for a non-empty list. With no rights, the
        // RecyclerView is given no adapter.
        if (rightsLists != null && rightsLists.size() > 0) {
            VISIBLE(rightsTitleLayout);
            rightsList.setAdapter(new SettlementRightsApapter(orderBean.rightsList));
        } else {
            GONE(rightsTitleLayout);
        }
        // The total starts at one unit, matching the control's count of 1 set just below.
        setComboAllPrice(1);

        // The control itself is uncapped; the per-user purchase limit is enforced in onAmountAdd
        // instead.
        amountView.setMaxNumber(Integer.MAX_VALUE);
        amountView.setCurrentNum(1);
        amountView.setOnAmountClickListener(new OnAmountClickListener() {
            @Override
            public void onAmountAdd(int num) {
                // num is treated as the current count. With a limit of 3, num 2 gives 3 <= 3, so
                // add() runs and the count becomes 3; num 3 gives 4 > 3, so only the toast shows.
                if (num + 1 <= orderBean.getMaxLimitUserBuy()) {
                    amountView.add();
                    setComboAllPrice(amountView.getCurrenNum());
                } else {
                    ToastUtils.get().shortToast("不能再增加啦");
                }
            }

            @Override
            public void onAmountSub(int num) {
                // Recomputes the total from the control's count after sub(), not from num.
                amountView.sub();
                setComboAllPrice(amountView.getCurrenNum());
            }

            @Override
            public void onAmountNumberClick(int newcurrenNum, int oldNum) {

            }
        });
    }

    /**
     * Passes the new order id and package-user id to the pay service with closePage(true), then
     * starts payment. If no pay service is registered, nothing happens.
     */
    private void judge(PayOrderIdsBean bean) {
        IPayService payService = RouterPay.getPayService();
        if (payService != null) {
            payService.orderId(String.valueOf(bean.orderId)).
                    setPackageUserId(bean.packageUserId).closePage(true)
                    .toPay(getActivity());
        }
    }

    /**
     * Injected from the "mRightsId" String extra. It is sent as rightsId and, converted to an int,
     * as the analytics pkg_id.
     */
    @Autowired
    String mRightsId;

    @Override
    public void onClick(View v) {
        // Each branch compares against a different view id, so at most one branch acts on a given
        // click.
        int id = v.getId();
        if (R.id.iv_title_bar_left == id) {
            finish();
        }

        if (R.id.lookAllRights == id) {
            IPrivilegeBuilder builder = RouterPrivilege.getPrivilegeBuilder();
            if (builder != null) {
                builder.combo(orderBean.id).jumpCombo(getActivity());
            }
        }

        if (R.id.addressLayout == id) {
            // Hidden address details mean no address has been chosen yet, so the add screen opens
            // with request code 1. Otherwise the chooser opens with code 1222 and the current
            // address id. onActivityResult handles each of these codes.
            if (addressInfoLayout.getVisibility() == View.GONE) {
                RouterOrder.jumpAddAddress()
                        .withAction("com.order.address.creat")
                        .navigation(getActivity(), 1);
            } else {
                RouterOrder.jumpChooseAddress()
                        .withInt("addressIdCome", orderBean.addressId)
                        .navigation(getActivity(), 1222);
            }
        }
        if (R.id.tv_submmit_button == id) {
            SimpleRequest request = SimpleRequest.get();
            request.put("packageId", orderBean.id);
            if (orderBean.iscardnoCheck()) {
                String szIdCard = cardEdit.getText().toString();
                // Only the length is checked. Any 18-character input passes, while a 16-character
                // one shows the toast and stops the submit before anything is sent.
                if (StringUtils.isEmpty(szIdCard) || (szIdCard.length() != 15 && szIdCard.length() != 18)) {
                    shortToast("请输入身份证信息");
                    return;
                } else {
                    request.put("card_num", szIdCard);
                }
            }
            // The quantity is the control's current count and is sent as a string.
            request.put("rightsId", mRightsId);
            request.put("quantity", String.valueOf(amountView.getCurrenNum()));
            String invatecode = comboinvatecodeEt.getText().toString();
            // The invitation code is added only when the field is non-empty.
            if (!StringUtils.isEmpty(invatecode)) {
                request.put("invitationCode", invatecode);
            }
            //判断是否需要地址
            if (orderBean.isExsitGoods()) {
                // The detail layout becomes visible only after an address has been loaded or
                // returned, so this check decides whether mAddressId is sent.
                if (addressInfoLayout.getVisibility() != View.VISIBLE) {
                    shortToast("请选择收货地址");
                    return;
                } else {
                    request.put("addressId", mAddressId);
                }
            }

            // Logs the pay event before the request is posted. The version and resource ids are
            // fixed at 0, and pkg_id is mRightsId converted by NumberUtils.toInt.
            Analy.get().createEvent("pkg_to_pay", this)
                    .put("pkg_id", NumberUtils.toInt(mRightsId))
                    .put("rights_version_id", 0)
                    .put("res_id", 0)
                    .put("res_version_id", 0).over();

            // The request is tied to this activity's lifecycle. onStart shows loading; onError
            // hides it and toasts the server message only for code 400; onSuccess hands off to
            // judge.
            SoonLifecyclePost
                    .create(getLifecycle(), Api.Method.COMBOSUBMIT)
                    .setReqeust(request)
                    .setOnLoadListener(SimpleModelLoadListener.create(PayOrderIdsBean.class,
                            new OnLoadListener<PayOrderIdsBean>() {
                                @Override
                                public void onError(int i, String e) {
                                    super.onError(i, e);
                                    if (i == 400) {
                                        longToast(e);
                                    }
                                    dismissLoading();
                                }

                                @Override
                                public void onStart() {
                                    super.onStart();
                                    showLoading();
                                }


                                @Override
                                public void onSuccess(PayOrderIdsBean bean) {
                                    judge(bean);
                                }
                            }))
                    .start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result from the add-address screen (code 1). Result code 2 carries the new address
        // wrapped in an AppConsigneeInfor.
        if (requestCode == 1 && resultCode == 2) {
            Serializable object = data.getSerializableExtra("consigneereaponsbean");
            if (object instanceof AppConsigneeInfor) {
                AppConsigneeInfor infor = (AppConsigneeInfor) object;
                Address address = infor.getAddress();
                GONE(addressTip);
                VISIBLE(addressInfoLayout);
                mAddressId = String.valueOf(address.addressId);
                addressName.setText("收货人：" + address.receiverName);
                addressPhone.setText(address.mobile);
                addressInfo.setText("收货地址：" + address.provinceName + " " + address.cityName + " " +
                        address.countyName + " " + address.streetName + " " + address.detailAddress);
            } else {
                shortToast("收货地址有误");
            }
        }
        // An address with an empty detailAddress is treated as no address: the prompt shows and
        // mAddressId keeps its old value.
        if (requestCode == 1222 && resultCode == Activity.RESULT_OK) {
            // The chooser's result (code 1222) carries a bare Address under its own key, not the
            // AppConsigneeInfor wrapper used for code 1.
            Serializable serializableExtra = data.getSerializableExtra("key_result_address");
            if (serializableExtra != null && serializableExtra instanceof AppConsigneeInfor.Address) {
                AppConsigneeInfor.Address address = (AppConsigneeInfor.Address) serializableExtra;
                if (StringUtils.isEmpty(address.detailAddress)) {
                    ViewTools.GONE(addressInfoLayout);
                    VISIBLE(addressTip);
                } else {
                    GONE(addressTip);
                    VISIBLE(addressInfoLayout);
                    mAddressId = String.valueOf(address.addressId);
                    addressName.setText("收货人：" + address.receiverName);
                    addressPhone.setText(address.mobile);
                    addressInfo.setText("收货地址：" + address.provinceName + " " + address.cityName + " " +
                            address.countyName + " " + address.streetName + " " + address.detailAddress);
                }
            } else {
                shortToast("收货地址有误");
            }
        }
    }

    /**
     * Lists the rights included in the package. Each row shows an image and a name, and its
     * description view is shown only when dec is non-empty.
     */
    public class SettlementRightsApapter extends RecyclerView.Adapter<SettlementRightsApapter.SettlementRightsHolder> {

        private List<RightsListBean> rightsList;

        public SettlementRightsApapter(List<RightsListBean> rightsList) {
            this.rightsList = rightsList;
        }

        @NonNull
        @Override
        public SettlementRightsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_settlement_rights_item, parent, false);
            return new SettlementRightsHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull SettlementRightsHolder holder, int position) {
            RightsListBean child = rightsList.get(position);
            GlideLoader.into(holder.rights_img, child.rsUrl);
            holder.rights_name.setText(child.rightsName);
            // Visibility is set in both branches because a recycled holder keeps the state of the
            // row it showed before.
            if (StringUtils.isEmpty(child.dec)) {
                GONE(holder.rights_num);
            } else {
                VISIBLE(holder.rights_num);
                holder.rights_num.setText(child.dec);
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return rightsList == null ? 0 : rightsList.size();
        }

        public class SettlementRightsHolder extends RecyclerView.ViewHolder {

            CircleImageView rights_img;
            TextView rights_name;
            TextView rights_num;

            public SettlementRightsHolder(@NonNull View itemView) {
                super(itemView);
                rights_img = itemView.findViewById(R.id.rights_img);
                rights_name = itemView.findViewById(R.id.rights_name);
                rights_num = itemView.findViewById(R.id.rights_num);
            }
        }
    }

    /**
     * Multiplies the unit price by num and keeps two decimals using the Number helper before
     * formatting. For example, a price of 19.9 with num 3 gives 59.7.
     */
    private void setComboAllPrice(int num) {
        tvTotlePrice.setText(OrderUtils.setPriceSize(com.dorvilin.base.utils.Number.value(orderBean.price).multipy(num).retainDecimal(2).value(),
                true));
    }
}

/*
 * Lets a user type an amount for a scanned payee, shows the discount and the final price as they
 * type, and places a quick order. ScanInputEntrance packs the payee data into intent extras, and
 * onInitStart reads them, binds the views and only then attaches the text watcher. Each edit is
 * cleaned by the watcher and passed to setPrice, which writes both shown amounts and stores
 * finalStr; the discount dialog flips isSale and reruns setPrice. submit sends finalStr to the
 * quick-buy endpoint and, on success, hands a checkout bean to the order service.
 */
package com.solnovio.home.activity.capture.wallet;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.dorvilin.base.frame.dialog.DialogBottomSelect;
import com.dorvilin.base.utils.NetUtils;
import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.router.RouterOrder;
import com.dorvilin.ui.factory.ViewTools;
import com.solnovio.home.R;
import com.solnovio.home.http.ApiCup;
import com.solnovio.plank.bean.AppMallOrderResponsBean;
import com.solnovio.plank.common.ActivityCommon;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.SimpleModelLoadListener;
import com.solnovio.plank.http.SoonLifecyclePost;
import com.solnovio.plank.http.request.SimpleRequest;
import com.solnovio.plank.router.service.IOrderInfoService;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 输入金额 扫码使用 ，输入商品价格进行快速下单
 */
public class MyWalletScanInputMoneyActivity extends ActivityCommon {


    /**
     * Extra keys shared by ScanInputEntrance and init; both sides must use the same key for each
     * value.
     */
    private static final String SOURCE_KEY = "source_key";
    private static final String REFID_KEY = "refid_key";
    private static final String FROM_KEY = "from_key";
    private static final String GOODSTYPE_KEY = "goodstype_key";
    private static final String NAME_KEY = "name_key";
    private static final String DISCOUNT_KEY = "discount_key";
    private TextView tv_receiver;// 收款内容
    private LinearLayout merchant_sale;// 折扣
    private RelativeLayout rl_sale;// 折扣
    private TextView tv_final_money;// 最终金额
    private TextView tv_sale_money;// 折扣金额
    private EditText et_input_money;// 输入的金额
    private Button btn_submit;// 下单按钮
    private TextView tv_symbol;// 金额符号
    private TextView tv_sale;// 优惠信息

    private BigDecimal decimal;
    private BigDecimal decimalSale;
    /**
     * Share of the price that is paid, so 0.85 means the buyer pays 85%; -1 when the launching
     * code passed no discount.
     */
    private float discountValue; //折扣
    /**
     * Selects setPrice mode 0 (discount applied) or 1 (no discount); init sets it from the extra
     * and the dialog items change it later.
     */
    private boolean isSale = true;
    private String refidValue;
    private String sourceValue;
    private String nameValue;
    private String fromValue;
    private String goodstypeValue;
    private String discountNum;  //折扣描述
    /**
     * Keeps at most two decimals and drops trailing zeros, so 85.0 prints as "85" and 12.5 as
     * "12.5".
     */
    DecimalFormat df = new DecimalFormat("#.##");
    /**
     * Formatted amount that submit sends; only setPrice writes it, so it always holds the last
     * computed total.
     */
    private String finalStr;


    /**
     * Builds the intent read back by init; pass -1 as discountValue to open the screen without a
     * discount.
     */
    public static void ScanInputEntrance(Activity context, String sourceValue, String refidValue, String fromValue, String goodstypeValue, String nameValue, float discountValue) {
        Intent entrance = new Intent(context, MyWalletScanInputMoneyActivity.class);
        entrance.putExtra(SOURCE_KEY, sourceValue);
        entrance.putExtra(REFID_KEY, refidValue);
        entrance.putExtra(FROM_KEY, fromValue);
        entrance.putExtra(GOODSTYPE_KEY, goodstypeValue);
        entrance.putExtra(NAME_KEY, nameValue);
        entrance.putExtra(DISCOUNT_KEY, discountValue);
        context.startActivity(entrance);
    }


    @Override
    public void onInitStart() {
        // init must run first because initViews reads nameValue, discountValue and isSale, and
        // initEvents must run after initViews because et_input_money is only assigned there.
        init();
        initViews();
        initEvents();
    }

    private void init() {
        Intent intent = getIntent();
        sourceValue = intent.getStringExtra(SOURCE_KEY);
        refidValue = intent.getStringExtra(REFID_KEY);
        fromValue = intent.getStringExtra(FROM_KEY);
        goodstypeValue = intent.getStringExtra(GOODSTYPE_KEY);
        nameValue = intent.getStringExtra(NAME_KEY);
        // A missing extra yields -1; the int cast truncates toward zero, so 0.85 becomes 0 and
        // turns the discount on.
        discountValue = intent.getFloatExtra(DISCOUNT_KEY, -1);
        if ((int) discountValue != -1) {
            isSale = true;
        } else {
            isSale = false;
        }
    }

    private void initEvents() {
        et_input_money.addTextChangedListener(textWatcher);
    }

    private void initViews() {
        tv_receiver = (TextView) findViewById(R.id.tv_receiver);
        tv_receiver.setText(nameValue);
        // Builds the label from the rate, e.g. 0.85 gives "85.000", removing zeros gives "85.",
        // removing the dot gives "85", shown as "85折".
        discountNum = mulString(discountValue, 100) + "";
        discountNum = discountNum.replace("0", "");
        discountNum = discountNum.replace(".", "");
        discountNum = discountNum + "折";
        tv_sale = (TextView) findViewById(R.id.tv_sale);
        tv_sale.setText(discountNum);
        tv_sale_money = (TextView) findViewById(R.id.tv_sale_money);
        tv_final_money = (TextView) findViewById(R.id.tv_final_money);
        merchant_sale = (LinearLayout) findViewById(R.id.merchant_sale);
        // Hides the whole discount row when no discount was passed in.
        merchant_sale.setVisibility(isSale ? View.VISIBLE : View.GONE);
        et_input_money = (EditText) findViewById(R.id.et_input_money);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        tv_symbol = (TextView) findViewById(R.id.tv_symbol);
        rl_sale = (RelativeLayout) findViewById(R.id.rl_sale);
    }

    @Override
    protected int getRootViewResID() {
        return R.layout.home_activity_mywallet_input_money;
    }

    @Override
    public String bindTitleBarText() {
        return "输入金额";
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }

    @OnClick(R.id.rl_sale)
    public void selectSale() {
        // Menu item that reapplies the discount and recomputes the current input in mode 0.
        DialogBottomSelect.MenuItem helpItem = DialogBottomSelect.MenuItem.create(discountNum).setOnClickListener(new DialogBottomSelect.OnMenuItemClickCallBack() {
            @Override
            public void onMenuItemClick(DialogBottomSelect.MenuItem item) {
                isSale = true;
                ViewTools.setText(tv_sale, discountNum);
                setPrice(et_input_money.getText().toString(),0);
            }
        });
        // Menu item that turns the discount off, shows its own text as the label, and recomputes
        // in mode 1; setPrice handles an empty field.
        DialogBottomSelect.MenuItem settingItem = DialogBottomSelect.MenuItem.create("不使用优惠").setOnClickListener(new DialogBottomSelect.OnMenuItemClickCallBack() {
            @Override
            public void onMenuItemClick(DialogBottomSelect.MenuItem item) {
                isSale = false;
                ViewTools.setText(tv_sale, item.getText());
                setPrice(et_input_money.getText().toString(),1);
            }
        });

        DialogBottomSelect.create(getSupportFragmentManager()).insert(helpItem).insert(settingItem).show();
    }

    /**
     * 快速下单的接口
     */
    private void requestQuickBuy(double total) {

        // Payee fields come straight from the launching intent; only price reflects user input.
        SimpleRequest request = SimpleRequest.get()
                .put("from", fromValue)
                .put("goodstype", goodstypeValue)
                .put("refid", refidValue)
                .put("price", NumberUtils.toString(total))
                .put("name", nameValue);
        SoonLifecyclePost.create(this, ApiCup.Url.GOODSQUICKBUY)
                .showProgress()
                .setReqeust(request)
                .setOnLoadListener(SimpleModelLoadListener.create(PayOrderIdsBean.class, new OnLoadListener<PayOrderIdsBean>() {
                    @Override
                    public void onSuccess(PayOrderIdsBean orderBean) {
                        // Maps the response onto the checkout bean, marked as a direct payment
                        // started from a QR scan.
                        AppMallOrderResponsBean bean = new AppMallOrderResponsBean();//跳到确认付款页面
                        bean.orderId = orderBean.orderId;
                        bean.orderNos = orderBean.orderFormIds;
                        // Rounds the total to two decimals half-up, so 85 becomes 85.00.
                        bean.totalPrice = new BigDecimal(orderBean.totalAmount).setScale(2, BigDecimal.ROUND_HALF_UP);
                        bean.goodsNames = orderBean.orderName;
                        bean.isDirectPay = true;
                        bean.isFromQR = true;
                        IOrderInfoService orderInfoService = RouterOrder.getOrderInfoService();
                        // Without an order service nothing happens after a successful order.
                        if (orderInfoService != null) {
                            orderInfoService.jumpCheckoutCounter(getActivity(), bean, null);
                        }
                    }
                }))
                .start();
    }

    @OnClick(R.id.btn_submit)
    public void submit() {
        if (NetUtils.isNetConnected()) {
            // Uses the amount computed by setPrice, not the raw text, so a chosen discount is
            // already included.
            String result = finalStr;
            if (VerifyData(result)) {
                // The parsed float is widened to the double that requestQuickBuy takes.
                requestQuickBuy(Float.valueOf(result));
            }
        } else {
            shortToast("网络未连接或不可用");
        }
    }

    /**
     * Empty input shows a toast and stops the request.
     */
    private boolean VerifyData(String result) {
        if (TextUtils.isEmpty(result)) {
            shortToast("请输入消费金额");
            return false;
        }
        if (result.endsWith(".")) {
            shortToast("请输入正确的消费金额");
        }
        return true;
    }

    /**
     * 限制输入金额的格式，并联动计算价格
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void onTextChanged(CharSequence str, int start, int before, int count) {
            if (str.toString().contains(".")) {
                // Cuts input to two decimal places, e.g. "12.345" becomes "12.34".
                if (str.length() - 1 - str.toString().indexOf(".") > 2) {
                    str = str.toString().subSequence(0, str.toString().indexOf(".") + 3);
                    // setText fires this watcher again with the shortened text, and the cursor is
                    // moved back to the end.
                    et_input_money.setText(str);
                    et_input_money.setSelection(str.length());
                }
            }
            // A lone "." becomes "0." with the cursor after the dot.
            if (str.toString().equals(".")) {
                str = "0" + str;
                et_input_money.setText(str);
                et_input_money.setSelection(2);
            }
            // A leading zero may only be followed by a dot, so "05" is reduced back to "0".
            if (str.toString().startsWith("0") && str.toString().trim().length() > 1) {
                if (!str.toString().substring(1, 2).equals(".")) {
                    et_input_money.setText(str.subSequence(0, 1));
                    et_input_money.setSelection(1);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // An empty field disables the order button and resets both shown amounts.
            if (TextUtils.isEmpty(s.toString())) {
                btn_submit.setClickable(false);
                btn_submit.setEnabled(false);
                tv_symbol.setVisibility(View.VISIBLE);
                btn_submit.setBackgroundResource(R.drawable.grey_corner_bg);
                tv_sale_money.setText("-¥0");
                tv_final_money.setText("¥0");
            } else {
                btn_submit.setClickable(true);
                btn_submit.setEnabled(true);
                tv_symbol.setVisibility(View.VISIBLE);
                btn_submit.setBackgroundResource(R.drawable.green_corner_bg);
                // Reads the field rather than s so that rewrites made in onTextChanged are seen.
                String money = et_input_money.getText().toString();
                // A trailing dot is stripped before parsing, so "12." is priced as "12".
                if (money.endsWith(".")) {
                    money = money.replace(".", "");
                }
                // Mode follows the current discount choice, so typing keeps whatever the dialog
                // selected.
                setPrice(money, isSale ? 0 : 1);
            }
        }
    };

    private void setPrice(String price, int type) {
        // Empty input shows zero amounts and leaves finalStr unchanged.
        if (TextUtils.isEmpty(price)) {
            tv_sale_money.setText("-¥0");
            tv_final_money.setText("¥0");
            return;
        }

        if (type == 0) {
            // With a rate of 0.85 and input "100", sub gives 0.15, mul gives 15, subString gives
            // "85.0", so the screen shows "-¥15" and "¥85".
            float discountMony = mul(sub(1f, discountValue), Float.valueOf(price));
            String sale = subString(Float.valueOf(price), discountMony);
            String saleStr = df.format(discountMony);
            // finalStr is rounded by df, so the submitted amount has at most two decimals.
            finalStr = df.format(Float.valueOf(sale));
            tv_sale_money.setText("-¥" + saleStr);
            tv_final_money.setText("¥" + finalStr);
        } else {
            tv_sale_money.setText("-¥0");
            // The raw typed text is shown as the final amount, while finalStr keeps the formatted
            // form.
            tv_final_money.setText("¥" + price);
            finalStr = df.format(Float.valueOf(price));
        }
    }


    /**
     * 计算 乘法
     */

    public float mul(float v1, float v2) {
        // Going through Float.toString uses the printed decimal value; 1f - 0.85f in float
        // arithmetic gives 0.14999998, while this path gives 0.15.
        BigDecimal b1 = new BigDecimal(Float.toString(v1));
        BigDecimal b2 = new BigDecimal(Float.toString(v2));
        return b1.multiply(b2).floatValue();
    }

    /**
     * Returns the plain product whose scale is the sum of the inputs' scales, e.g. 0.85 times 100
     * gives "85.000", which initViews then trims.
     */
    public String mulString(float v1, float v2) {
        BigDecimal b1 = new BigDecimal(Float.toString(v1));
        BigDecimal b2 = new BigDecimal(Float.toString(v2));
        return b1.multiply(b2).toString();
    }

    /**
     * 计算 减法
     */

    public float sub(float v1, float v2) {
        BigDecimal b1 = new BigDecimal(Float.toString(v1));
        BigDecimal b2 = new BigDecimal(Float.toString(v2));
        return b1.subtract(b2).floatValue();
    }

    /**
     * Returns the exact difference as text, e.g. "85.0", which setPrice parses again before
     * formatting.
     */
    public String subString(float v1, float v2) {
        BigDecimal b1 = new BigDecimal(Float.toString(v1));
        BigDecimal b2 = new BigDecimal(Float.toString(v2));
        return b1.subtract(b2).toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 1 closes this screen; results with other codes are ignored.
        if (requestCode == 1) {
            finish();
        }
    }
}

/*
 * Screen for requesting a refund, or a return with refund, on one order; the routed order bean and
 * Type decide which title, rows and reason lists appear. onInitStart runs initViews, then
 * initEvents, then init, because the listeners and init use views that initViews looks up.
 * initViews can close the screen when the order data is missing, and onInitStart then stops. The
 * user picks a reason from the tag flow or a choice dialog, a goods state when Type is 1, free
 * text and up to MAX_NUM photos. check_input copies these into fields that submit sends as one
 * request with the photo files attached.
 */
package com.solnovio.order.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.frame.dialog.DialogBottomSelect;
import com.dorvilin.base.frame.easyrouter.IntentBuilder;
import com.dorvilin.base.net.HttpResponse;
import com.dorvilin.base.net.listener.SimpleLoadListener;
import com.dorvilin.base.utils.GsonUtils;
import com.dorvilin.base.utils.KeyBoardUtils;
import com.dorvilin.router.RouterOrder;
import com.dorvilin.ui.span.SpanSetting;
import com.dorvilin.ui.span.SpanTextUtils;
import com.dorvilin.ui.textview.RoundButton;
import com.frame.photo.gallery.model.PhotoInfo;
import com.frame.photo.helper.OnTakePhotoCallBack;
import com.frame.photo.helper.TakePhoto;
import com.frame.widget.flowlayout.FlowLayout;
import com.frame.widget.flowlayout.TagAdapter;
import com.frame.widget.flowlayout.TagFlowLayout;
import com.frame.widget.flowlayout.TagView;
import com.gyf.immersionbar.ImmersionBar;
import com.solnovio.order.Api;
import com.solnovio.order.R;
import com.solnovio.order.adapter.AddImageListAdapter;
import com.solnovio.order.adapter.Gv_Order_list_Imags_Adapter;
import com.solnovio.order.bean.BaseDataBean;
import com.solnovio.order.bean.CommodityOrderBean;
import com.solnovio.order.bean.GoodsBackBean;
import com.solnovio.order.dialog.SendDongTaiDialog;
import com.solnovio.order.utils.OrderUtils;
import com.solnovio.order.view.AddImageView;
import com.solnovio.plank.bean.AppConfigBean;
import com.solnovio.plank.common.ActivityCommon;
import com.solnovio.plank.http.SoonLifecyclePost;
import com.solnovio.plank.http.request.SimpleRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/order/GoodsRetrunActivity")
public class GoodsRetrunActivity extends ActivityCommon implements View.OnClickListener , AdapterView.OnItemClickListener ,
        AddImageView.OnAddListener {


    @BindView(R.id.view_state)
    View view_state;
    @BindView(R.id.iv_title_bar_left)
    ImageView iv_title_bar_left;
    @BindView(R.id.tv_title_bar_middle)
    TextView tv_title_bar_middle;

    /**
     * Filled by the routing injector from the "commodityOrderBean" extra; initViews closes the
     * screen when it is null or its orderId is -1.
     */
    @Autowired
    CommodityOrderBean commodityOrderBean;

    /**
     * Upper limit on attached photos; addPic and onItemClick both count against it with the
     * leading add slot left out.
     */
    private static int MAX_NUM = 5;

    private EditText et_return_reason;
    /**
     * Free text copied from et_return_reason by check_input and sent as "remark".
     */
    private String return_reason = "";
    /**
     * Rebuilt from the adapter's photo paths just before each submit, so a retried submit does not
     * attach the same files twice.
     */
    private List<File> mPicFiles = new ArrayList<>();
    private AddImageView mAddImage;
    private AddImageListAdapter mAdapter;
    private long OrderId;

    private RoundButton tv_feedback_submmit;
    private LinearLayout ll_feedback_state, ll_feedback_reason;

    private TextView tv_order_totle_price;

    private TextView tv_order_storeDiscount;

    private RelativeLayout rl_storeDiscount;


    private TextView tv_back_totle_price;

    private TextView tv_order_trainfee_price;
    private TextView tip_request_server;
    private TextView tip_feedback_stat;
    private TextView tip_feedback_reason;
    /**
     * Chosen reason label; check_input copies it from tv_feedback_reason and submit sends it as
     * "reason".
     */
    private String reason_type;
    private String reason_state;


    private TextView tv_feedback_reason, tv_feedback_state;
    private TextView tv_request_server;

    /**
     * Reason list used when Type is 2.
     */
    public static String[] dialogContent_reason_no_send = {
            "多拍/错拍/不想要", "未按约定时间发货", "其他"};

    /**
     * Reason list used when Type is 1 and the goods state is "not received"; the tag flow also
     * shows it for Type 1.
     */
    public static String[] dialogContent_reason_no_recieve = {
            "多拍/错拍/不想要", "快递无跟踪记录",
            "快递一直未送到", "空包裹/少货", "未按约定时间发货", "其他"};

    /**
     * Reason list for Type 0, and for Type 1 once the state dialog reports 1.
     */
    public static String[] dialogContent_reason = {
            "大小尺寸与商品描述不符",
            "卖家发错货",
            "尺码拍错/不喜欢/效果差",
            "假冒品牌",
            "颜色/款式/图案与描述不符",
            "收到商品少件或破损",
            "材质/面料与商品描述不符",
            "质量问题",
            "其他"};
    /**
     * Goods state choices; onClick maps the number the state dialog reports to a reason list (0 to
     * the not-received list, 1 to the general list).
     */
    public static String[] dialogContent_state = {
            "未收到货", "已收到货"};

    /**
     * Both choice dialogs are built on first use and then reused.
     */
    private SendDongTaiDialog chooseTypeDialog;
    private SendDongTaiDialog chooseTypeDialogState;
    private Gv_Order_list_Imags_Adapter gv_order_list_imags_adapter;
    private ListView gv_commodity_settement_imag;
    TextView tv_tuihuo_dec;
    @Autowired
    int Type = 0;// 0 退货退款，1/2 仅退款


    /**
     * Opens a bottom sheet offering camera or album; both paths cap the pick at the remaining
     * slots and exclude photos already in the adapter.
     */
    private void addPic() {
        // Once the adapter holds anything, one entry is the blank add slot, so it is not counted:
        // with the slot plus 3 photos, size is 5 - (4 - 1) = 2.
        final int size = MAX_NUM - (mAdapter.getCount() == 0 ? mAdapter.getDatas().size()
                : mAdapter.getDatas().size() - 1);
        DialogBottomSelect.MenuItem photoItem = DialogBottomSelect.MenuItem.create(1, "拍照").setOnClickListener(new DialogBottomSelect.OnMenuItemClickCallBack() {
            @Override
            public void onMenuItemClick(DialogBottomSelect.MenuItem menu) {
                TakePhoto
                        .of(GoodsRetrunActivity.this)
                        .setEnableEdit(true)
                        .setEnableCrop(true)
                        .setEnablePreview(true)
                        .setEnableRotate(true)
                        .setSize(size)
                        .setFilterFlag(true)
                        .setFilterPhotoList(mAdapter.getDatas())
                        .setCallBack(new OnTakePhotoCallBack() {
                            @Override
                            public void takeSuccess(List<PhotoInfo> result) {
                                // The first batch gets a blank PhotoInfo at index 0, so the
                                // adapter's slot 0 is the add button that onItemClick expects.
                                if (mAdapter.getCount() == 0) result.add(0, new PhotoInfo());
                                mAdapter.addAll(result);
                            }

                            @Override
                            public void takeCancel() {
                            }

                            @Override
                            public void takeFaile(String errorMsg) {
                            }
                        }).takeCamera();
            }
        });
        DialogBottomSelect.MenuItem albumItem = DialogBottomSelect.MenuItem.create(1, "从相册中选择").setOnClickListener(new DialogBottomSelect.OnMenuItemClickCallBack() {
            @Override
            public void onMenuItemClick(DialogBottomSelect.MenuItem menu) {
                TakePhoto
                        .of(GoodsRetrunActivity.this)
                        .setEnableEdit(true)
                        .setEnableCrop(true)
                        .setEnablePreview(true)
                        .setEnableRotate(true)
                        .setSize(size)
                        .setFilterFlag(true)
                        .setFilterPhotoList(mAdapter.getDatas())
                        .setCallBack(new OnTakePhotoCallBack() {
                            @Override
                            public void takeSuccess(List<PhotoInfo> result) {
                                if (mAdapter.getCount() == 0) result.add(0, new PhotoInfo());
                                mAdapter.addAll(result);
                            }

                            @Override
                            public void takeCancel() {
                            }

                            @Override
                            public void takeFaile(String errorMsg) {
                            }
                        }).selectMulitePhoto();
            }
        });
        // Both menu items are created with id 1 and appear in insertion order: camera first, then
        // album.
        DialogBottomSelect
                .create(getSupportFragmentManager())
                .insert(photoItem)
                .insert(albumItem)
                .show();
    }

    /**
     * 检查输入
     */
    private boolean check_input() {
        // Copies the form into fields that submit reads, so it must run right before submit.
        return_reason = et_return_reason.getText().toString();
        reason_type = tv_feedback_reason.getText().toString();


        if(TextUtils.isEmpty(reason_type)) {
            shortToast("请选择退货原因");
            return false;
        }

        reason_state = tv_feedback_state.getText().toString();
        // A goods state is required only for Type 1, the only case where init leaves the state row
        // visible.
        if(TextUtils.isEmpty(reason_state) && Type == 1) {
            shortToast("请选择退货状态");
            return false;
        }
        return true;
    }

    /**
     * Runs after initViews has checked commodityOrderBean, so the order bean is non-null here.
     */
    private void init() {
        mAdapter = new AddImageListAdapter(GoodsRetrunActivity.this);
        mAddImage.setAdapter(mAdapter);
        // The return description comes from the cached app config; if nothing is cached, the text
        // view keeps its layout text.
        AppConfigBean bean = (AppConfigBean) new AppConfigBean().getCache();
        if(bean != null) {
            tv_tuihuo_dec.setText(bean.returnDescription);
        }
        // Type 1 and 2 both show "refund only", but only Type 1 keeps the goods state row; any
        // other value is treated as a return with refund.
        if(Type == 1) { //仅退款
            tv_request_server.setText("仅退款");
        }else if(Type == 2) {
            tv_request_server.setText("仅退款");
            ll_feedback_state.setVisibility(View.GONE);
        }else {//退货退款
            tv_request_server.setText("退货退款");
            ll_feedback_state.setVisibility(View.GONE);
        }
        // The goods list gets an adapter only when the order has at least one item.
        if (commodityOrderBean.goods.size() > 0) {
            gv_order_list_imags_adapter = new Gv_Order_list_Imags_Adapter(GoodsRetrunActivity.this);
            gv_order_list_imags_adapter.setData(commodityOrderBean.goods);
            gv_order_list_imags_adapter.isPackagegoods(commodityOrderBean.isPackagegoods());
            gv_commodity_settement_imag.setAdapter(gv_order_list_imags_adapter);
        }


        tv_order_totle_price.setText("¥" + OrderUtils.floatToTowDecima(commodityOrderBean.goodsTotalPrice));
        tv_order_trainfee_price.setText("¥" + OrderUtils.floatToTowDecima(commodityOrderBean.transfee));
        // The refund total shows the goods total alone, without the shipping fee shown on the line
        // above.
        tv_back_totle_price.setText("¥" + OrderUtils.floatToTowDecima(commodityOrderBean.goodsTotalPrice));

        // The store discount row is shown only for orderFlag 4; for any other order it is hidden.
        if(commodityOrderBean.orderFlag == 4) {
            tv_order_storeDiscount.setText(commodityOrderBean.storeCouponAmountShow);
        }else {
            rl_storeDiscount.setVisibility(View.GONE);
        }

        // Tag choices follow the same Type split as the reason dialog in onClick, except that Type
        // 1 always shows the not-received list here.
        if(Type == 1) {
            mValHots = dialogContent_reason_no_recieve;
        }else if(Type == 2) {
            mValHots = dialogContent_reason_no_send;
        }else {
            mValHots = dialogContent_reason;
        }

        final LayoutInflater mInflater = LayoutInflater.from(GoodsRetrunActivity.this);
        mFlowLayoutHot.setAdapter(new TagAdapter<String>(mValHots) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.flow_layout_goods,
                        mFlowLayoutHot, false);
                tv.setText(s);
                return tv;
            }
        });
        // Tapping a tag writes its text to the same reason view the dialog writes to, so the last
        // choice from either source wins.
        mFlowLayoutHot.setOnTagClickListener(
                (view, position, parent) -> {
                    tv_feedback_reason.setText(mValHots[position]);
                    // Restyles every tag: the tapped one gets the orange selected look and all
                    // others go back to grey, so at most one looks selected.
                    if (mValHots.length > position) {
                        for (int i=0; i<mValHots.length; i++) {
                            TextView tv = (TextView) ((TagView)mFlowLayoutHot.getChildAt(i)).getTagView();
                            if (i==position) {
                                tv.setTextColor(Color.parseColor("#FE9623"));//选中的颜色
                                tv.setBackground(getResources().getDrawable(R.drawable.goods_return_shape));
                            } else {
                                tv.setTextColor(Color.parseColor("#666666"));//默认颜色
                                tv.setBackground(getResources().getDrawable(R.drawable.goods_return_no_shape));
                            }
                        }
                    }
                    // Returning true marks the tap as handled by this listener.
                    return true;
                });

    }


    private String[] mValHots = null;
    private TagFlowLayout mFlowLayoutHot;

    @Override
    protected int getRootViewResID() {
        return R.layout.order_activity_goods_return;
    }

    @Override
    public void onInitStart() {
        // Pads view_state under the status bar for the immersive bar.
        ImmersionBar.setStatusBarView(this, new View[]{view_state});
        initViews();
        // initViews finishes the activity when the order data is missing
        if (isFinishing()) {
            return;
        }
        initEvents();
        init();
    }

    /**
     * Relies on initViews having assigned mAddImage, the submit button and both rows; they are
     * still null before it runs.
     */
    private void initEvents() {
        iv_title_bar_left.setOnClickListener(this);
        mAddImage.setOnItemClickListener(this);
        mAddImage.setOnAddListener(this);
        tv_feedback_submmit.setOnClickListener(this);
        ll_feedback_state.setOnClickListener(this);
        ll_feedback_reason.setOnClickListener(this);
    }

    /**
     * Builds a required-field label: a 14-size "*" in one colour followed by the title in another.
     */
    private void initMastTips(TextView tv, String title) {
        List<SpanSetting> mSpanSettingList = new ArrayList<>();
        SpanSetting setting1 = new SpanSetting();
        setting1.setFontSize(14);
        setting1.setColor(getResources().getColor(R.color.c_DE7755));
        setting1.setCharSequence("*");

        SpanSetting setting2 = new SpanSetting();
        setting2.setFontSize(14);
        setting2.setColor(getResources().getColor(R.color.c_383532));
        setting2.setCharSequence(title);

        mSpanSettingList.add(setting1);
        mSpanSettingList.add(setting2);

        SpanTextUtils.setText(tv, mSpanSettingList);
    }

    /**
     * Checks the routed order first and closes the screen on missing data, before any view lookups
     * happen.
     */
    private void initViews() {
        if (commodityOrderBean == null) {
            finish();
            shortToast("数据错误");
            return;
        }
        OrderId = commodityOrderBean.orderId;
        // An orderId of -1 is rejected the same way as a missing bean.
        if (OrderId == -1) {
            finish();
            shortToast("数据错误");
            return;
        }

        // Only Type 0 gets the return-with-refund title; 1 and 2 both read as refund only.
        tv_title_bar_middle.setText(Type == 0? "申请退货退款" : "申请退款");
        et_return_reason = (EditText) findViewById(R.id.et_return_reason);
        tv_tuihuo_dec = findViewById(R.id.tv_tuihuo_dec);
        mAddImage = (AddImageView) findViewById(R.id.add_img);
        tv_feedback_submmit = findViewById(R.id.tv_feedback_submmit);
        ll_feedback_state = findViewById(R.id.ll_feedback_state);
        tv_feedback_state = findViewById(R.id.tv_feedback_state);
        ll_feedback_reason = findViewById(R.id.ll_feedback_reason);
        tv_feedback_reason = findViewById(R.id.tv_feedback_reason);
        tv_request_server = findViewById(R.id.tv_request_server);
        tip_request_server = findViewById(R.id.tip_request_server);
        tip_feedback_stat = findViewById(R.id.tip_feedback_stat);
        tip_feedback_reason = findViewById(R.id.tip_feedback_reason);
        gv_commodity_settement_imag = (ListView) findViewById(R.id.gv_commodity_settement_imag);
        tv_order_totle_price = findViewById(R.id.tv_order_totle_price);
        tv_order_storeDiscount = findViewById(R.id.tv_order_storeDiscount);
        tv_order_trainfee_price = findViewById(R.id.tv_order_trainfee_price);
        tv_back_totle_price = findViewById(R.id.tv_back_totle_price);
        rl_storeDiscount = findViewById(R.id.rl_storeDiscount);
        mFlowLayoutHot = findViewById(R.id.tag_flow_layout);
        initMastTips(tip_request_server, "申请服务");
        initMastTips(tip_feedback_stat, "货物状态");
        initMastTips(tip_feedback_reason, "退货原因");
    }


    /**
     * Hides the keyboard so the photo sheet is not covered by it.
     */
    @Override
    public void onAdd() {
        KeyBoardUtils.hiddenSoftInput(this);
        addPic();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        KeyBoardUtils.hiddenSoftInput(this);
        // Position 0 is the add slot: with the slot plus 5 photos, getCount() - 1 is 5, so the
        // limit of 5 blocks another pick.
        if (position == 0) {
            // 数量减1，除去加号
            if (mAdapter.getCount() - 1 >= MAX_NUM) {
                shortToast("上传图片的最大数量是" + MAX_NUM);
                return;
            }
            addPic();
        } else {
            // Other positions open the full-screen viewer, shifted down by one so the index skips
            // the add slot.
            RouterOrder
                    .jumpBigImg()
                    .withInt("mInitPosition", position - 1)
                    .withStringArrayList("mImgUrls", mAdapter.getPhotoPathList())
                    .navigation();
        }
    }

    @Override
    public void onClick(View v) {
        // Each id is tested with its own if, so exactly one branch runs for any one view.
        int i = v.getId();
        if (R.id.iv_title_bar_left == i) {
            press_back();
        }

        if (R.id.ll_feedback_state == i) {
            showChooseRangeDialogState(this, dialogContent_state);
        }

        if(R.id.ll_feedback_reason == i) {
            if(Type == 1) {
                // return_state starts at 0, so before the user picks a state this opens the
                // not-received list.
                if(return_state == 0) {
                    showChooseRangeDialog(this, dialogContent_reason_no_recieve);
                }else if(return_state == 1) {
                    showChooseRangeDialog(this, dialogContent_reason);
                }else {
                    shortToast("请先设置退货状态");
                }
            }else if(Type == 2) {
                showChooseRangeDialog(this, dialogContent_reason_no_send);
            }else {
                showChooseRangeDialog(this, dialogContent_reason);
            }
        }
        // The submit flow stops at check_input's toast when a required choice is missing.
        if (R.id.tv_feedback_submmit == i) {
            if(!check_input())
                return;
            List<String> strings = mAdapter.getPhotoPathList();
            if (mPicFiles == null) {
                mPicFiles = new ArrayList<>();
            } else {
                mPicFiles.clear();
            }
            for (String url : strings) {
                mPicFiles.add(new File(url));
            }
            submit();
        }
    }

    /**
     * Copies the tapped button's label into the reason view; the cancel callback does nothing.
     */
    private SendDongTaiDialog.AnyDialogClickListener any1DialogListener = new SendDongTaiDialog.AnyDialogClickListener() {
        @Override
        public void onClick(int gender, View view, int number) {
            Button button = (Button) view;
            tv_feedback_reason.setText(button.getText().toString());
        }

        @Override
        public void onCancel(int number) {

        }
    };

    /**
     * Stores both the label and the reported number; the number decides the Type 1 reason list and
     * is sent as "state".
     */
    private SendDongTaiDialog.AnyDialogClickListener any1DialogListenerState = new SendDongTaiDialog.AnyDialogClickListener() {
        @Override
        public void onClick(int gender, View view, int number) {
            Button button = (Button) view;
            tv_feedback_state.setText(button.getText().toString());
            return_state = number;
        }

        @Override
        public void onCancel(int number) {

        }
    };
    /**
     * Stays 0 unless the state dialog is used, which only happens for Type 1, so Types 0 and 2
     * always send state "0".
     */
    private int return_state = 0;
    /**
     * The listener is attached once, but the button texts are reset on every show, because the
     * reason list depends on Type and return_state.
     */
    private void showChooseRangeDialog(FragmentActivity activity, String[] data) {
        if (chooseTypeDialog == null) {
            chooseTypeDialog = new SendDongTaiDialog(activity);
            chooseTypeDialog.setCancelButtonVisible();
            chooseTypeDialog.setmAnyDialogClickListener(any1DialogListener);
        }
        chooseTypeDialog.setButtonTextShowAny("取消", data);
        chooseTypeDialog.show();
    }

    /**
     * The state list never changes, so its buttons are set only when the dialog is first created.
     */
    private void showChooseRangeDialogState(FragmentActivity activity, String[] data) {
        if (chooseTypeDialogState == null) {
            chooseTypeDialogState = new SendDongTaiDialog(activity);
            chooseTypeDialogState.setButtonTextShowAny("取消", data);
            chooseTypeDialogState.setCancelButtonVisible();
            chooseTypeDialogState.setmAnyDialogClickListener(any1DialogListenerState);
        }
        chooseTypeDialogState.show();
    }


    /**
     * Runs the same result-and-finish path as the title bar back arrow before the default back
     * handling.
     */
    @Override
    public void onBackPressed() {
        press_back();
        super.onBackPressed();
    }

    /**
     * Sets a result for the caller through IntentBuilder, then closes the screen; a successful
     * submit uses this too.
     */
    private void press_back() {
        IntentBuilder.builder(getActivity()).setResult();
        finish();
    }

    /**
     * Sends the values check_input stored; call it only after check_input returns true.
     */
    private void submit() {
        GoodsBackBean bean = new GoodsBackBean();
        bean.reason = return_reason;
        bean.orderId = OrderId;
        // Type 0 sends type 0, and both refund-only types (1 and 2) send 1.
        bean.type = (Type == 0) ? 0 : 1;
        bean.state = return_state+"";
        bean.reason_type = reason_type;
        // The post is tied to this activity's lifecycle and uploads mPicFiles under "attachment"
        // alongside the text fields.
        SoonLifecyclePost
                .create(getLifecycle(), Api.Method.GOODSBACK)
                .setReqeust(SimpleRequest
                        .get()
                        .put("orderId", bean.orderId)
                        .put("reason", bean.reason_type)
                        .put("tel", bean.tel)
                        .putFiles("attachment", mPicFiles)
                        .put("type", bean.type)
                        .put("remark", bean.reason)
                        .put("state",bean.state))
                .setOnLoadListener(new SimpleLoadListener() {
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        super.onError(errorCode, errorMessage);
                        dismissLoading();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoading();
                    }

                    @Override
                    public void onSuccess(HttpResponse response, String info) {
                        super.onSuccess(response, info);
                        BaseDataBean baseDataBean = (BaseDataBean) GsonUtils.jsonToBean(info, BaseDataBean.class);
                        // Code 100 means success: toast and close with a result; any other code
                        // shows the server's message and keeps the screen open.
                        if (baseDataBean.code == 100) {
                            shortToast("提交成功");
                            press_back();
                        } else {
                            shortToast(baseDataBean.msg);
                        }
                        // The loading view is dismissed after either outcome, and onError
                        // dismisses it too.
                        dismissLoading();
                    }
                }).start();
    }
}

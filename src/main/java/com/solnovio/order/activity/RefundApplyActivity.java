/*
 * Shows a refund request for an order, prefills it from the server and submits the edited form.
 * The activity needs mRefundBean filled from the Intent before onInitStart; if it is null, the
 * activity closes. Control runs from onInitStart to the detail request, then its success callback
 * calls dealWithData, which runs initEvents and then init. Click handlers are therefore wired only
 * after a successful load. The chosen reason, the goods state and the picked photos are held in
 * fields and in the adapter. The dialog callbacks, the photo picker callbacks, check_input and
 * submit all share them.
 */
package com.solnovio.order.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.router.RouterOrder;
import com.dorvilin.ui.span.SpanSetting;
import com.dorvilin.ui.span.SpanTextUtils;
import com.dorvilin.ui.textview.RoundButton;
import com.frame.photo.gallery.model.PhotoInfo;
import com.frame.photo.helper.OnTakePhotoCallBack;
import com.frame.photo.helper.TakePhoto;
import com.gyf.immersionbar.ImmersionBar;
import com.solnovio.order.Api;
import com.solnovio.order.R;
import com.solnovio.order.adapter.AddImageListAdapter;
import com.solnovio.order.bean.BaseDataBean;
import com.solnovio.order.bean.RefundBean;
import com.solnovio.order.bean.RefundInfoShowBean;
import com.solnovio.order.dialog.SendDongTaiDialog;
import com.solnovio.order.view.AddImageView;
import com.solnovio.plank.bean.AppConfigBean;
import com.solnovio.plank.common.ActivityCommon;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.SimpleModelLoadListener;
import com.solnovio.plank.http.SoonLifecyclePost;
import com.solnovio.plank.http.request.SimpleRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * ARouter opens this activity by this path, and the generated Autowired injector fills mRefundBean
 * from the Intent.
 */
@Route(path = "/order/RefundApplyActivity")
public class RefundApplyActivity extends ActivityCommon implements
        AdapterView.OnItemClickListener, AddImageView.OnAddListener, View.OnClickListener {

    @BindView(R.id.view_state)
    View viewState;
    @BindView(R.id.iv_title_bar_left)
    ImageView ivTitleBarLeft;
    @BindView(R.id.tv_title_bar_middle)
    TextView tvTitleBarMiddle;
    @BindView(R.id.tip_request_server)
    TextView tipRequestServer;
    @BindView(R.id.tv_request_server)
    TextView tvRequestServer;
    @BindView(R.id.tip_feedback_stat)
    TextView tipFeedbackStat;
    @BindView(R.id.tv_feedback_state)
    TextView tvFeedbackState;
    @BindView(R.id.ll_feedback_state)
    LinearLayout llFeedbackState;
    @BindView(R.id.tip_feedback_reason)
    TextView tipFeedbackReason;
    @BindView(R.id.tv_feedback_reason)
    TextView tvFeedbackReason;
    @BindView(R.id.ll_feedback_reason)
    LinearLayout llFeedbackReason;
    @BindView(R.id.et_return_reason)
    EditText etReturnReason;
    @BindView(R.id.add_img)
    AddImageView addImg;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_tuihuo_dec)
    TextView tvTuihuoDec;
    @BindView(R.id.tv_feedback_submmit)
    RoundButton tvFeedbackSubmmit;

    /**
     * Filled from the Intent extra "mRefundBean". When it is null, onInitStart finishes at once.
     * Its requestId, orderInfo.orderId, orderInfo.orderStatus, userTelephone and stateType are
     * read later while loading and submitting.
     */
    @Autowired
    RefundBean mRefundBean;
    /**
     * Set only by a successful detail request with a non-null bean; dealWithData and init read it
     * without a null check, so they must run only after that assignment.
     */
    private RefundInfoShowBean mRefundInfoShowBean;
    /**
     * int 类型，0 退货并退款 1 仅退款
     */
    private int mReturnType;
    /**
     * int 类型，0 未收到货 1 已收到货
     */
    private int mReturn_state = 0;
    /**
     * Remark text copied from etReturnReason by check_input and sent as "remark".
     */
    private String mReturn_reason = "";
    /**
     * Reason label copied from tvFeedbackReason by check_input and sent as "reason".
     */
    private String mReason_type;
    /**
     * Rebuilt from the adapter's photo paths on each submit click and sent as the "attachment"
     * files.
     */
    private List<File> mPicFiles = new ArrayList<>();
    private AddImageListAdapter mAdapter;
    /**
     * Picture URLs already stored on the refund record. When the list is non-empty, submit sends
     * its List.toString form, such as "[a, b]", as attachmentUrl.
     */
    private List<String> mReturnPic;
    private List<String> urls = new ArrayList<>();
    /**
     * Reason picker, created on first use and reused; its button list is reset before each show.
     */
    private SendDongTaiDialog chooseTypeDialog;
    /**
     * Goods-state picker, created on first use; its buttons are set only once, at creation.
     */
    private SendDongTaiDialog chooseTypeDialogState;
    private int mOrderId;

    /**
     * Photo limit that addPic uses to work out how many more images the picker may return.
     */
    private static int MAX_NUM = 5;

    /**
     * Reasons offered for a refund-only request when the goods state is 0 and the order status is
     * 20.
     */
    public static String[] dialogContent_reason_no_send =
            new String[]{ "多拍/错拍/不想要",
                    "未按约定时间发货",
                    "其他"};
    /**
     * Reasons offered for a refund-only request when the goods state is 0 and the order status is
     * not 20.
     */
    public static String[] dialogContent_reason_no_recieve =
            new String[]{ "多拍/错拍/不想要",
                    "快递无跟踪记录",
                    "快递一直未送到",
                    "空包裹/少货",
                    "未按约定时间发货",
                    "其他"};
    /**
     * Reasons offered for a return-and-refund request, or for a refund-only request with goods
     * state 1.
     */
    public static String[] dialogContent_reason =
            new String[]{"大小尺寸与商品描述不符",
                    "卖家发错货",
                    "尺码拍错/不喜欢/效果差",
                    "假冒品牌", "颜色/款式/图案与描述不符",
                    "收到商品少件或破损",
                    "材质/面料与商品描述不符",
                    "质量问题",
                    "其他"};
    /**
     * The index of each label matches the mReturn_state value, because the state dialog stores the
     * clicked index. Index 0 maps to state 0 and index 1 to state 1.
     */
    public static String[] dialogContent_state =
            new String[]{"未收到货", "已收到货"};

    @Override
    protected int getRootViewResID() {
        return R.layout.order_activity_refund_apply;
    }

    /**
     * press_back sets the result and calls finish before super handles the back press.
     */
    @Override
    public void onBackPressed() {
        press_back();
        super.onBackPressed();
    }

    /**
     * Sets a result through IntentBuilder and closes the screen; the title back button and a
     * successful submit also use it.
     */
    private void press_back() {
        IntentBuilder.builder(getActivity()).setResult();
        finish();
    }

    @Override
    public void onInitStart() {
        ImmersionBar.setStatusBarView(getActivity(), new View[]{viewState});
        if (null != mRefundBean) {
            int requestId = mRefundBean.requestId;
            mOrderId = mRefundBean.orderInfo.orderId;
            // Loads the existing refund detail for this requestId. The request is tied to the
            // activity lifecycle.
            SoonLifecyclePost.create(getLifecycle(), Api.Method.REFUNDINFOSHOW)
                    .putParams("requestId", requestId)
                    .setOnLoadListener(SimpleModelLoadListener.create(RefundInfoShowBean.class,
                            new OnLoadListener<RefundInfoShowBean>() {
                                @Override
                                public boolean showToastError() {
                                    return false;
                                }

                                @Override
                                public void onSuccess(RefundInfoShowBean bean) {
                                    // A null bean leaves the form unfilled and the click listeners
                                    // unset.
                                    if (null != bean) {
                                        mRefundInfoShowBean = bean;
                                        dealWithData();
                                    }
                                }
                            }))
                    .start();
        } else {
            finish();
        }
    }

    private void dealWithData() {
        mReturnType = mRefundInfoShowBean.returnType;
        // The loaded state also decides which reason list onClick offers for refund-only requests.
        mReturn_state = mRefundInfoShowBean.state;//submit需要
        tvTitleBarMiddle.setText(mReturnType == 0 ? "申请退货退款" : "申请退款");
        initMastTips(tipRequestServer, "申请服务");
        initMastTips(tipFeedbackStat, "货物状态");
        initMastTips(tipFeedbackReason, "退货原因");
        initEvents();
        init();
    }

    /**
     * Attaches the photo adapter and fills the form from mRefundInfoShowBean, so it must run after
     * that field is set.
     */
    private void init() {
        mAdapter = new AddImageListAdapter(this);
        addImg.setAdapter(mAdapter);

        AppConfigBean cache = new AppConfigBean().getCache();
        // With no cached app config, the return description keeps its layout default.
        if(null != cache){
            tvTuihuoDec.setText(cache.returnDescription);
        }

        // Type 0 hides the goods-state row. Type 1 hides it only when the order status is 20.
        // Otherwise the row is shown with the label for state 0 or 1, and any other state leaves
        // it empty, which check_input then rejects.
        if (mReturnType == 0) {
            tvRequestServer.setText("退货退款");
            llFeedbackState.setVisibility(View.GONE);
        } else if (1 == mReturnType) {
            tvRequestServer.setText("仅退款");
            //未发货退款不需要显示货物状态
            if (20 == mRefundBean.orderInfo.orderStatus) {
                llFeedbackState.setVisibility(View.GONE);
            } else {
                llFeedbackState.setVisibility(View.VISIBLE);
                int state = mRefundInfoShowBean.state;
                if (state == 0) {
                    tvFeedbackState.setText(dialogContent_state[0]);
                } else if(1 == state){
                    tvFeedbackState.setText(dialogContent_state[1]);
                }
            }
        }
        if (!StringUtils.isEmpty(mRefundInfoShowBean.returnReason)) {
            tvFeedbackReason.setText(mRefundInfoShowBean.returnReason);
        }
        if (!StringUtils.isEmpty(mRefundInfoShowBean.returnMark)) {
            etReturnReason.setText(mRefundInfoShowBean.returnMark);
        }
        mReturnPic = mRefundInfoShowBean.returnPic;

        // With no photos yet, an empty PhotoInfo goes first as the add cell. Two URLs thus give
        // [empty, url1, url2], which is why onItemClick treats position 0 as the add cell and
        // subtracts 1 for photos.
        if (hasPic()) {
            List<PhotoInfo> list = new ArrayList<>();
            for (String url : mReturnPic) {
                PhotoInfo photoInfo = new PhotoInfo();
                photoInfo.setPhotoPath(url);
                list.add(photoInfo);
            }
            if (mAdapter.getCount() == 0) {
                list.add(0, new PhotoInfo());
            }
            mAdapter.addAll(list);
        } else {
            mAdapter.setStyle(0);
        }
    }

    /**
     * True only for a non-null list with at least one URL.
     */
    private boolean hasPic(){
        return !(mReturnPic == null || mReturnPic.size() <= 0);
    }

    /**
     * Runs from dealWithData, so before the detail load succeeds, taps on these views do nothing.
     */
    private void initEvents() {
        ivTitleBarLeft.setOnClickListener(this);
        addImg.setOnItemClickListener(this);
        addImg.setOnAddListener(this);
        tvFeedbackSubmmit.setOnClickListener(this);
        llFeedbackState.setOnClickListener(this);
        llFeedbackReason.setOnClickListener(this);
    }

    /**
     * Puts a red-toned "*" before the label, both at size 14, to mark a required field.
     */
    private void initMastTips(TextView target, String tips) {
        List<SpanSetting> list = new ArrayList<>();
        SpanSetting span1 = new SpanSetting();
        span1.setFontSize(14);
        span1.setColor(getResources().getColor(R.color.c_DE7755));
        span1.setCharSequence("*");

        SpanSetting span2 = new SpanSetting();
        span2.setFontSize(14);
        span2.setColor(getResources().getColor(R.color.c_383532));
        span2.setCharSequence(tips);

        list.add(span1);
        list.add(span2);
        SpanTextUtils.setText(target, list);
    }

    /**
     * Each check is a separate if rather than else-if, but a view id matches at most one branch.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.iv_title_bar_left == id) {
            press_back();
        }

        if (R.id.ll_feedback_state == id) {
            showChooseRangeDialogState(this.getActivity(), dialogContent_state);
        }

        if (R.id.ll_feedback_reason == id) {
            // The reason list depends on request type, then on goods state, then on order status.
            // For example, type 1, state 0 and status 20 gives the three "no send" reasons.
            if (mReturnType == 0) {
                showChooseRangeDialog(this.getActivity(), dialogContent_reason);
            } else if (1 == mReturnType) {
                //货物状态
                if (mReturn_state == 0) {
                    //订单状态待发货
                    if (20 == mRefundBean.orderInfo.orderStatus) {
                        showChooseRangeDialog(this.getActivity(), dialogContent_reason_no_send);
                    } else {
                        showChooseRangeDialog(this.getActivity(), dialogContent_reason_no_recieve);
                    }
                } else if (mReturn_state == 1) {
                    showChooseRangeDialog(this.getActivity(), dialogContent_reason);
                } else {
                    // A state other than 0 or 1 offers no list, only a prompt to set the goods
                    // state first.
                    shortToast("请先设置退货状态");
                }
            }

        }

        if (R.id.tv_feedback_submmit == id) {
            // Validation also stores mReturn_reason and mReason_type, which submit reads.
            if (!check_input()) {
                return;
            }

            List<String> photoPathList = mAdapter.getPhotoPathList();
            // The list is cleared rather than appended to, so pressing submit again does not send
            // duplicate files.
            if (mPicFiles == null) {
                mPicFiles = new ArrayList<>();
            } else {
                mPicFiles.clear();
            }
            for (String url : photoPathList) {
                mPicFiles.add(new File(url));
            }
            submit();
        }
    }

    /**
     * Checks run in order: remark, then reason, then goods state, and the first failure shows its
     * toast and returns false. The remark check compares with "" only, so whitespace-only text
     * passes.
     */
    private boolean check_input() {
        mReturn_reason = etReturnReason.getText().toString();
        if (mReturn_reason.equals("")) {
            shortToast("请输入退货说明");
            return false;
        }

        mReason_type = tvFeedbackReason.getText().toString();
        if (TextUtils.isEmpty(mReason_type)) {
            shortToast("请选择退货原因");
            return false;
        }
        String feedbackState = tvFeedbackState.getText().toString();
        // The state label is required only for refund-only requests whose state row is shown. For
        // type 0 the row is hidden and left empty.
        if(TextUtils.isEmpty(feedbackState) && mReturnType == 1 && llFeedbackState.getVisibility() == View.VISIBLE){
            shortToast("请选择退货状态");
            return false;
        }
        return true;
    }

    /**
     * The click listener copies the pressed button's text into tvFeedbackReason. Because the list
     * changes with type and state, setButtonTextShowAny runs on every show, not just at creation.
     */
    private void showChooseRangeDialog(FragmentActivity ac, String[] data) {
        if (null == chooseTypeDialog) {
            chooseTypeDialog = new SendDongTaiDialog(ac);
            chooseTypeDialog.setCancelButtonVisible();
            chooseTypeDialog.setmAnyDialogClickListener(new SendDongTaiDialog.AnyDialogClickListener() {
                @Override
                public void onClick(int id, View v, int index) {
                    Button button = (Button) v;
                    tvFeedbackReason.setText(button.getText().toString());
                }

                @Override
                public void onCancel(int index) {

                }
            });
        }
        chooseTypeDialog.setButtonTextShowAny("取消", data);
        chooseTypeDialog.show();
    }

    /**
     * The pressed button's text goes into tvFeedbackState, and its index becomes mReturn_state,
     * which changes the reason list offered next.
     */
    private void showChooseRangeDialogState(FragmentActivity ac, String[] data) {
        if (null == chooseTypeDialogState) {
            chooseTypeDialogState = new SendDongTaiDialog(ac);
            chooseTypeDialogState.setButtonTextShowAny("取消", data);
            chooseTypeDialogState.setCancelButtonVisible();
            chooseTypeDialogState.setmAnyDialogClickListener(new SendDongTaiDialog.AnyDialogClickListener() {
                @Override
                public void onClick(int id, View v, int index) {
                    Button button = (Button) v;
                    tvFeedbackState.setText(button.getText().toString());
                    mReturn_state = index;
                }

                @Override
                public void onCancel(int index) {

                }
            });
        }
        chooseTypeDialogState.show();
    }

    /**
     * Posts the form with files. tel falls back to the order's user telephone when the phone field
     * is empty, and attachmentUrl is null when no stored pictures exist.
     */
    private void submit() {
        SoonLifecyclePost.create(getLifecycle(), Api.Method.UPDATEREFUND)
                .setReqeust(SimpleRequest.get()
                        .put("orderId", mOrderId)
                        .put("reason", mReason_type)
                        .put("tel", TextUtils.isEmpty(etPhone.getText().toString()) ? mRefundBean.orderInfo.userTelephone : etPhone.getText().toString())
                        .put("attachmentUrl", hasPic() ? mReturnPic.toString() : null)
                        .putFiles("attachment", mPicFiles)
                        .put("type", mReturnType)
                        .put("state", mReturn_state)
                        .put("remark", mReturn_reason)
                        .put("stateType", mRefundBean.stateType)
                        .put("requestId", mRefundBean.requestId)
                )
                .setOnLoadListener(new SimpleLoadListener() {
                    @Override
                    public void onSuccess(HttpResponse resp, String body) {
                        super.onSuccess(resp, body);
                        // A response code of 100 counts as success: it shows a toast and closes
                        // the screen. Any other code shows the server's msg and keeps the form
                        // open.
                        BaseDataBean bean = GsonUtils.jsonToBean(body, BaseDataBean.class);
                        if (bean.code == 100) {
                            shortToast("提交成功");
                            press_back();
                        } else {
                            shortToast(bean.msg);
                        }
                    }
                })
                .start();
    }

    /**
     * Position 0 is the add cell, so getCount() - 1 is the photo count. For example, a count of 6
     * means 5 photos and the add is refused. Other positions open the image viewer at position -
     * 1.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        KeyBoardUtils.hiddenSoftInput(getActivity());
        if (position == 0) {
            if (mAdapter.getCount() - 1 >= 5) {
                shortToast("上传图片的最大数量是5");
            } else {
                addPic();
            }
        } else {
            RouterOrder.jumpBigImg()
                    .withInt("mInitPosition", position - 1)
                    .withStringArrayList("mImgUrls", mAdapter.getPhotoPathList())
                    .navigation();
        }
    }

    /**
     * Hides the keyboard before opening the photo source menu.
     */
    @Override
    public void onAdd() {
        KeyBoardUtils.hiddenSoftInput(getActivity());
        addPic();
    }

    /**
     * imgCount is the number of photos still allowed. With data [placeholder, p1, p2] and a
     * non-zero count, it is 5 - (3 - 1) = 3. An empty adapter subtracts the full data size, which
     * is 0.
     */
    private void addPic() {
        int imgCount = MAX_NUM - (mAdapter.getCount() == 0 ? mAdapter.getDatas().size() : mAdapter.getDatas().size() - 1);
        DialogBottomSelect.MenuItem itemTakePhoto = DialogBottomSelect.MenuItem
                .create(1, "拍照")
                .setOnClickListener(new DialogBottomSelect.OnMenuItemClickCallBack() {
                    @Override
                    public void onMenuItemClick(DialogBottomSelect.MenuItem item) {
                        // Opens the camera with editing, cropping, preview and rotation on. The
                        // request is capped at imgCount, and the adapter's current entries are
                        // passed as the filter list.
                        TakePhoto.of(getActivity())
                                .setEnableEdit(true)
                                .setEnableCrop(true)
                                .setEnablePreview(true)
                                .setEnableRotate(true)
                                .setSize(imgCount)
                                .setFilterFlag(true)
                                .setFilterPhotoList(mAdapter.getDatas())
                                .setCallBack(new OnTakePhotoCallBack() {
                                    @Override
                                    public void takeSuccess(List<PhotoInfo> list) {
                                        // The add-cell placeholder is inserted only when the
                                        // adapter is still empty, keeping it at position 0 as init
                                        // does.
                                        if (mAdapter.getCount() == 0) {
                                            list.add(0, new PhotoInfo());
                                        }
                                        mAdapter.addAll(list);
                                    }

                                    @Override
                                    public void takeCancel() {

                                    }

                                    @Override
                                    public void takeFaile(String s) {

                                    }
                                }).takeCamera();
                    }
                });

        DialogBottomSelect.MenuItem itemPhoto = DialogBottomSelect.MenuItem
                .create(1, "从相册中选择")
                .setOnClickListener(new DialogBottomSelect.OnMenuItemClickCallBack() {
                    @Override
                    public void onMenuItemClick(DialogBottomSelect.MenuItem item) {
                        // Same setup as the camera branch, but it picks several images from the
                        // gallery.
                        TakePhoto.of(getActivity())
                                .setEnableEdit(true)
                                .setEnableCrop(true)
                                .setEnablePreview(true)
                                .setEnableRotate(true)
                                .setSize(imgCount)
                                .setFilterFlag(true)
                                .setFilterPhotoList(mAdapter.getDatas())
                                .setCallBack(new OnTakePhotoCallBack() {
                                    @Override
                                    public void takeSuccess(List<PhotoInfo> list) {
                                        if (mAdapter.getCount() == 0) {
                                            list.add(0, new PhotoInfo());
                                        }
                                        mAdapter.addAll(list);
                                    }

                                    @Override
                                    public void takeCancel() {

                                    }

                                    @Override
                                    public void takeFaile(String s) {

                                    }
                                }).selectMulitePhoto();
                    }
                });

        // Shows a bottom sheet with the camera and gallery options. Each option runs its own
        // picker when chosen.
        DialogBottomSelect
                .create(getSupportFragmentManager())
                .insert(itemTakePhoto)
                .insert(itemPhoto)
                .show();
    }
}

/*
 * Lets a user claim a group-buy order by its code, which can come from the launching intent, from
 * typing, or from a scan. Tapping the claim button posts the code to look up the goods. A valid
 * lookup opens a confirmation dialog, and confirming it posts the same code to a confirm endpoint.
 * Both requests go through the base class's network helper, tagged with their URL, and one shared
 * callback routes each response by that tag. The last submitted code is kept in danhao so that the
 * confirm request reuses it.
 */
package com.solnovio.service.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.frame.easyrouter.ActivityResult;
import com.dorvilin.base.frame.easyrouter.OnActivityResultListener;
import com.dorvilin.router.RouterHome;
import com.solnovio.service.R;
import com.solnovio.service.constant.Constant;
import com.solnovio.service.dialog.GroupBuyDialog;
import com.solnovio.service.http.old.NetRequestHelper;
import com.solnovio.service.http.old.NetWorkCallback;
import com.solnovio.service.oldBean.BaseDataBean;
import com.solnovio.service.oldBean.GroupByInfoBean;
import com.solnovio.service.oldbase.BaseHomeActivity;
import com.solnovio.service.oldutils.JsonUtil;

import java.util.HashMap;

@Route(path = "/service/activity_groupbuyqr")
public class ServiceGroupBuyQRActivity extends BaseHomeActivity implements GroupBuyDialog.GBConfirmInterface,
        View.OnClickListener {
    private ImageView saomiao;
    private TextView tv_get_group_buy;
    private EditText et_danhao;
    private GroupBuyDialog dialog;
    /**
     * Intent extra key: entrance writes it and init reads it to prefill the code field.
     */
    public static final String GROUP_BY_KEY = "group_by_key";
    private String groupbyContent;
    /**
     * Set only when the claim button is tapped, and kept even when it is empty.
     * GroupBuyInfoConfirm sends this value, so editing the field after the lookup does not change
     * what is confirmed.
     */
    private String danhao;

    /**
     * Static launcher that puts the content under GROUP_BY_KEY. A null or empty content leaves the
     * field blank, because initView skips empty text.
     */
    public static void entrance(Context context, String content) {
        Intent intent = new Intent(context, ServiceGroupBuyQRActivity.class);
        intent.putExtra(GROUP_BY_KEY, content);
        context.startActivity(intent);
    }

    /**
     * The URL doubles as the request tag, which is how onSuccess tells this response apart from
     * the confirm response.
     */
    private void getGroupBuyGoods(String danhao) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", danhao);
        //显示loading
        getNetRequestHelper(this).isShowProgressDialog(true).
                postRequest(Constant.ShouYeUrl.GROUP_BY_GOODS_INFO, params, Constant.ShouYeUrl.GROUP_BY_GOODS_INFO);
    }

    @Override
    protected int getRootViewResID() {
        return R.layout.service_act_service_group_buy_qr;
    }

    /**
     * The order matters: init must read the extra before initView uses it to prefill the field,
     * and initView must find the views before initEvents attaches listeners to them.
     */
    @Override
    public void onInitStart() {
        super.onInitStart();
        init();
        initView();
        initEvents();
    }

    @Override
    public String bindTitleBarText() {
        return "领取团购商品";
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }

    private void init() {
        groupbyContent = getIntent().getStringExtra(GROUP_BY_KEY);
    }

    private void initView() {
        saomiao = findViewById(R.id.saomiao);
        tv_get_group_buy = findViewById(R.id.tv_get_group_buy);
        et_danhao = findViewById(R.id.et_danhao);
        if (!TextUtils.isEmpty(groupbyContent)) {
            et_danhao.setText(groupbyContent);
        }
    }

    private void initEvents() {
        saomiao.setOnClickListener(this);
        tv_get_group_buy.setOnClickListener(this);
    }

    @Override
    protected NetWorkCallback setNetWorkCallback() {
        return new NetWorkCallback() {
            @Override
            public void onFailure(String ex, String requestTag) {
                // Failures of either request are only logged, so the user sees no message beyond
                // the progress dialog closing, if the helper closes it.
                Log.e("TTT", "msg is " + ex);
            }

            @Override
            public void onSuccess(String responseInfo, String requestTag) {
                Log.e("TTT", "requestTag is " + requestTag + ",responseInfo is " + responseInfo);
                // Tags are compared by equals against the two URL constants, and any other tag is
                // ignored.
                if (requestTag.equals(Constant.ShouYeUrl.GROUP_BY_GOODS_INFO)) {
                    parseGroupBuyInfo(responseInfo);
                } else if (requestTag.equals(Constant.ShouYeUrl.GROUP_BY_CONFIRM)) {
                    pareseGroupBuyConfirm(responseInfo);
                }
            }

            @Override
            public void onStart(String requestTag) {
            }

            @Override
            public void onLoading(float progress, String requestTag) {

            }

            @Override
            public void onCancelled(String cancelledTag) {
            }
        };
    }

    /**
     * A lookup succeeds only when code is 100 and data has a non-empty realname, mobilephone and
     * goodsname; any other case shows the server's msg. The dialog is built on the first success
     * and reused afterwards, so a later lookup only refreshes its text.
     */
    private void parseGroupBuyInfo(String json) {
        BaseDataBean<GroupByInfoBean> baseBean = JsonUtil.parseDataObject(json, GroupByInfoBean.class);
        if (baseBean.code == 100) {
            GroupByInfoBean groupBuyInfo = baseBean.data;
            if (null != groupBuyInfo && !TextUtils.isEmpty(groupBuyInfo.realname) &&
                    !TextUtils.isEmpty(groupBuyInfo.mobilephone) && !TextUtils.isEmpty(groupBuyInfo.goodsname)) {
                if (null == dialog) {
                    dialog = new GroupBuyDialog(this);
                    dialog.setGbinterface(this);
                }
                dialog.setText(groupBuyInfo.realname, groupBuyInfo.mobilephone, groupBuyInfo.goodsname, groupBuyInfo.count);
                dialog.show();
            } else {
                shortToast(baseBean.msg);
            }
        } else {
            shortToast(baseBean.msg);
        }
    }

    /**
     * The server's msg is shown whatever the response code is, so success and failure are reported
     * the same way.
     */
    private void pareseGroupBuyConfirm(String json) {
        BaseDataBean<Object> baseBean = JsonUtil.parseDataObject(json, Object.class);
        shortToast(baseBean.msg);
    }

    /**
     * The dialog calls this through the interface registered in parseGroupBuyInfo. It posts danhao
     * from the last claim tap rather than rereading the field.
     */
    @Override
    public void GroupBuyInfoConfirm() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", danhao);
        //显示loading
        getNetRequestHelper(this).isShowProgressDialog(true).
                postRequest(Constant.ShouYeUrl.GROUP_BY_CONFIRM, params, Constant.ShouYeUrl.GROUP_BY_CONFIRM);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.saomiao) { //扫码
            RouterHome.captureGroupBuy().navigation(this, new OnActivityResultListener() {
                @Override
                public void onReceiveResult(ActivityResult result) {
                    Log.e("TTT", "groupbuy onActivityResult");
                    if (null != result && null != result.getData()) {
                        // The scanned text arrives in the "result" extra of the returned intent.
                        // Any exception while handling it is swallowed, which leaves the field
                        // unchanged.
                        String scanString = result.getData().getExtras().getString("result");
                        if (!TextUtils.isEmpty(scanString)) {
                            try {
                                // A scanned value with '#' uses the second segment: "x#123#y"
                                // fills "123". With a trailing '#', as in "abc#", split leaves one
                                // element, so the field is cleared instead of keeping its old text.
                                if (scanString.contains("#")) {
                                    String str[] = scanString.split("#");
                                    String shopname = str.length > 1 ? str[1] : "";
                                    et_danhao.setText(shopname);
                                } else {
                                    et_danhao.setText(scanString);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            });
        }
        if (v.getId() == R.id.tv_get_group_buy) { //领取团购商品
            // The input is captured before it is checked, so an empty tap stores an empty danhao,
            // shows a toast and sends no request.
            danhao = et_danhao.getText().toString();
            if (TextUtils.isEmpty(danhao)) {
                shortToast("订单号不能为空");
                return;
            }
            getGroupBuyGoods(danhao);
        }
    }
}

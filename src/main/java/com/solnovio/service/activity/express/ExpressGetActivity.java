/*
 * Looks up a parcel by its pickup code and, once the manager confirms, records the pickup. The
 * code can come from the text field, the scan screen or the "expressContent" intent extra, and
 * every path ends in check. The check posts the code with the endpoint constant as its request
 * tag, and the shared callback switches on that tag. A good check reply opens a confirm dialog
 * whose right button posts the save with the parcel's expressId, and a good save reply clears the
 * field.
 */
package com.solnovio.service.activity.express;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.frame.DialogIos;
import com.dorvilin.router.RouterHome;
import com.solnovio.service.R;
import com.solnovio.service.constant.Constant;
import com.solnovio.service.http.old.NetWorkCallback;
import com.solnovio.service.oldBean.BaseDataBean;
import com.solnovio.service.oldBean.ExpressPickUpCheckBean;
import com.solnovio.service.oldbase.BaseHomeActivity;
import com.solnovio.service.oldutils.JsonUtil;

import java.util.HashMap;

/**
 * 快递取件: a manager hands a parcel out by the resident's pickup code (typed, scanned here, or
 * scanned on the home page as "Pickup#code", which arrives as "expressContent" and is checked at
 * once); the pickup check shows whose parcel it is, and the confirm saves the pickup.
 */
@Route(path = "/service/activity_get_express")
public class ExpressGetActivity extends BaseHomeActivity implements View.OnClickListener {
    /**
     * Holds the code to check; filled by typing, by scanning or from the intent extra, and cleared
     * only after a save answers with code 100.
     */
    private EditText etContent;

    @Override
    protected int getRootViewResID() {
        return R.layout.service_act_express_get;
    }

    @Override
    public String bindTitleBarText() {
        return "快递取件";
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
        super.onInitStart();
        etContent = findViewById(R.id.et_express_content);
        findViewById(R.id.tv_express_scan).setOnClickListener(this);
        findViewById(R.id.tv_express_pickup).setOnClickListener(this);
        // A missing or empty extra leaves the field blank and sends nothing; a non-empty one is
        // shown and checked at once, without the trim the pickup button applies.
        String expressContent = getIntent().getStringExtra("expressContent");
        if (!TextUtils.isEmpty(expressContent)) {
            etContent.setText(expressContent);
            check(expressContent);
        }
    }

    /**
     * The endpoint constant doubles as the request tag, so onSuccess can tell the check reply from
     * the save reply.
     */
    private void check(String content) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("expressContent", content);
        getNetRequestHelper(this).isShowProgressDialog(true)
                .postRequest(Constant.Express.EXPRESS_PICKUPCHECK, params, Constant.Express.EXPRESS_PICKUPCHECK);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_express_scan) {
            // The scan result is used only when the returned intent carries a non-empty "result"
            // extra; a cancelled scan leaves the field and sends no request.
            RouterHome.captureGetCourier().navigation(this, result -> {
                if (result != null && result.getData() != null && !TextUtils.isEmpty(result.getData().getStringExtra("result"))) {
                    etContent.setText(result.getData().getStringExtra("result"));
                    // The scanned text is checked as read back from the field, untrimmed.
                    check(etContent.getText().toString());
                }
            });
        } else if (v.getId() == R.id.tv_express_pickup) {
            // Trimmed so a code of only spaces counts as empty and gets the toast instead of a
            // request.
            String content = etContent.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                shortToast("请输入取件码");
                return;
            }
            check(content);
        }
    }

    @Override
    protected NetWorkCallback setNetWorkCallback() {
        return new NetWorkCallback() {
            @Override
            public void onSuccess(String response, String requestTag) {
                if (Constant.Express.EXPRESS_PICKUPCHECK.equals(requestTag)) {
                    BaseDataBean<ExpressPickUpCheckBean> bean = JsonUtil.parseDataObject(response, ExpressPickUpCheckBean.class);
                    // Only code 100 with a data object opens the dialog; any other reply shows the
                    // server's msg and nothing else.
                    if (bean.code == 100 && bean.data != null) {
                        ExpressPickUpCheckBean pickUp = bean.data;
                        // The message has three lines: name, phone, then company and express
                        // number; the left button only closes the dialog.
                        DialogIos.create(getSupportFragmentManager())
                                .message("收件人：" + pickUp.userName + "\n手机：" + pickUp.mobilephone
                                        + "\n" + pickUp.companyName + " " + pickUp.expressNum)
                                .left("取消")
                                .right("确认取件", (dialog, which) -> {
                                    // The dialog closes before the save is posted, and the save
                                    // sends the expressId from this check reply rather than the
                                    // typed code.
                                    dialog.dismiss();
                                    HashMap<String, Object> params = new HashMap<>();
                                    params.put("expressId", pickUp.expressId);
                                    getNetRequestHelper(ExpressGetActivity.this).isShowProgressDialog(true)
                                            .postRequest(Constant.Express.EXPRESS_PICKUPSAVE, params, Constant.Express.EXPRESS_PICKUPSAVE);
                                }).show();
                    } else {
                        shortToast(bean.msg);
                    }
                } else if (Constant.Express.EXPRESS_PICKUPSAVE.equals(requestTag)) {
                    // The save reply's data is ignored and its msg is always shown; the field is
                    // cleared only on code 100, so after a failed save the code stays for another
                    // try.
                    BaseDataBean<Object> bean = JsonUtil.parseDataObject(response, Object.class);
                    shortToast(bean.msg);
                    if (bean.code == 100) {
                        etContent.setText("");
                    }
                }
            }

            @Override
            public void onFailure(String message, String requestTag) {
                // Check and save failures share this one toast; requestTag is not looked at.
                shortToast("网络异常");
            }

            @Override
            public void onStart(String requestTag) {
            }

            @Override
            public void onLoading(float progress, String requestTag) {
            }

            @Override
            public void onCancelled(String requestTag) {
            }
        };
    }
}

/*
 * Parcel entry form for the number, the company and the recipient's mobile. The company comes
 * either from a scan or from a list dialog. A scan sends its number to the company query and picks
 * the first recommended company, while the dialog is built from the company list request. Submit
 * checks the three fields and sends only the mobile to the input check. That reply is stored in
 * checkBean and shown in a confirm dialog, and only the dialog's OK calls save, which posts the
 * parcel. Each request is tagged with its url, and the one NetWorkCallback tells the four replies
 * apart by that tag.
 */
package com.solnovio.service.activity.express;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.frame.DialogIos;
import com.dorvilin.router.RouterHome;
import com.solnovio.service.R;
import com.solnovio.service.constant.Constant;
import com.solnovio.service.http.old.NetWorkCallback;
import com.solnovio.service.oldBean.BaseDataBean;
import com.solnovio.service.oldBean.ExpressCompanyBean;
import com.solnovio.service.oldBean.ExpressCompanyQueryBean;
import com.solnovio.service.oldBean.ExpressInputCheckBean;
import com.solnovio.service.oldbase.BaseHomeActivity;
import com.solnovio.service.oldutils.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 快递录入: a manager enters a parcel for a resident — its number (typed or scanned; a scanned number
 * picks the company it fits), its company and the resident's mobile, which the input check turns
 * into the resident before the save.
 */
@Route(path = "/service/activity_entry_express")
public class ExpressEntryActivity extends BaseHomeActivity implements View.OnClickListener {
    private EditText etNum;
    private EditText etMobile;
    private TextView tvCompany;
    /**
     * 0 means no company has been chosen, and submit refuses it. Only chooseCompany changes this
     * field.
     */
    private int companyId;
    /**
     * Set by a successful input check, and save reads packageUserId from it, so save can only
     * follow that reply.
     */
    private ExpressInputCheckBean checkBean;

    @Override
    protected int getRootViewResID() {
        return R.layout.service_act_express_entry;
    }

    @Override
    public String bindTitleBarText() {
        return "快递录入";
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
        etNum = findViewById(R.id.et_express_num);
        etMobile = findViewById(R.id.et_express_mobile);
        tvCompany = findViewById(R.id.tv_express_company);
        findViewById(R.id.tv_express_scan).setOnClickListener(this);
        tvCompany.setOnClickListener(this);
        findViewById(R.id.tv_express_submit).setOnClickListener(this);
    }

    private void post(String url, HashMap<String, Object> params) {
        // The url is also passed as the tag, which onSuccess compares with the Constant.Express
        // urls to route the reply.
        getNetRequestHelper(this).isShowProgressDialog(true).postRequest(url, params, url);
    }

    private void chooseCompany(int id, String name) {
        // Keeps the id used by save and the name shown on screen in step, whether the company was
        // picked by hand or by scan.
        companyId = id;
        tvCompany.setText(name);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_express_scan) {
            RouterHome.captureInputCourier().navigation(this, result -> {
                // The scanner's text comes back in the "result" extra. A cancelled scan or an
                // empty result leaves the form unchanged.
                if (result != null && result.getData() != null && !TextUtils.isEmpty(result.getData().getStringExtra("result"))) {
                    etNum.setText(result.getData().getStringExtra("result"));
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("expressNum", etNum.getText().toString());
                    // The scanned number asks the server which company it fits, and a reply with a
                    // recommendation sets the company.
                    post(Constant.Express.EXPRESS_COMPANY_QUERY, params);
                }
            });
        } else if (v.getId() == R.id.tv_express_company) {
            // The list is fetched on every tap, and the choice dialog opens only when the reply
            // arrives.
            post(Constant.Express.EXPRESS_COMPANY, new HashMap<>());
        } else if (v.getId() == R.id.tv_express_submit) {
            // The checks run in order and stop at the first one that fails: number, then company,
            // then mobile.
            if (TextUtils.isEmpty(etNum.getText().toString().trim())) {
                shortToast("请输入快递单号");
            } else if (companyId == 0) {
                shortToast("请选择快递公司");
            } else if (TextUtils.isEmpty(etMobile.getText().toString().trim())) {
                shortToast("请输入收件人手机号");
            } else {
                HashMap<String, Object> params = new HashMap<>();
                params.put("mobilephone", etMobile.getText().toString().trim());
                // Nothing is saved yet; this only looks up the recipient, and the save waits for
                // the confirm dialog.
                post(Constant.Express.EXPRESS_INPUTCHECK, params);
            }
        }
    }

    private void save() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("expressNum", etNum.getText().toString().trim());
        params.put("companyId", companyId);
        params.put("mobilephone", etMobile.getText().toString().trim());
        // packageUserId comes from the last successful input check, not from the form.
        params.put("packageUserId", checkBean.packageUserId);
        post(Constant.Express.EXPRESS_INPUTSAVE, params);
    }

    private void showCompanies(ExpressCompanyBean bean) {
        // 常用的在前
        List<ExpressCompanyBean.ExpressCompany> companies = new ArrayList<>(bean.expressCompanyListCommon);
        for (ExpressCompanyBean.ExpressCompany company : bean.expressCompanyList) {
            boolean common = false;
            for (ExpressCompanyBean.ExpressCompany c : bean.expressCompanyListCommon) {
                // Once a match is found it stays true, though the inner loop still runs to its
                // end.
                common |= c.id == company.id;
            }
            if (!common) {
                companies.add(company);
            }
        }
        // names has the same order as companies, so the tapped row's index picks the id and the
        // name together.
        String[] names = new String[companies.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = companies.get(i).comName;
        }
        new AlertDialog.Builder(this).setTitle("选择快递公司")
                .setItems(names, (dialog, which) -> chooseCompany(companies.get(which).id, names[which]))
                .show();
    }

    @Override
    protected NetWorkCallback setNetWorkCallback() {
        return new NetWorkCallback() {
            @Override
            public void onSuccess(String response, String requestTag) {
                if (Constant.Express.EXPRESS_COMPANY.equals(requestTag)) {
                    BaseDataBean<ExpressCompanyBean> bean = JsonUtil.parseDataObject(response, ExpressCompanyBean.class);
                    if (bean.code == 100 && bean.data != null) {
                        showCompanies(bean.data);
                    } else {
                        shortToast(bean.msg);
                    }
                } else if (Constant.Express.EXPRESS_COMPANY_QUERY.equals(requestTag)) {
                    BaseDataBean<ExpressCompanyQueryBean> bean = JsonUtil.parseDataObject(response, ExpressCompanyQueryBean.class);
                    // Only the first recommended company is used. With none, the company stays as
                    // it was and the user picks one by hand.
                    if (bean.code == 100 && bean.data != null && bean.data.recommendCom != null && !bean.data.recommendCom.isEmpty()) {
                        chooseCompany(bean.data.recommendCom.get(0).companyId, bean.data.recommendCom.get(0).comName);
                    }
                } else if (Constant.Express.EXPRESS_INPUTCHECK.equals(requestTag)) {
                    BaseDataBean<ExpressInputCheckBean> bean = JsonUtil.parseDataObject(response, ExpressInputCheckBean.class);
                    if (bean.code == 100 && bean.data != null) {
                        // The dialog shows whom the mobile belongs to before anything is saved.
                        // Cancel stores nothing and keeps the form.
                        checkBean = bean.data;
                        DialogIos.create(getSupportFragmentManager())
                                .message("收件人：" + checkBean.packageUserName + "\n" + tvCompany.getText() + " " + etNum.getText())
                                .left("取消")
                                .right("确定", (dialog, which) -> {
                                    dialog.dismiss();
                                    // save is reached only from this confirm, so checkBean is set
                                    // whenever it runs.
                                    save();
                                }).show();
                    } else {
                        shortToast(bean.msg);
                    }
                } else if (Constant.Express.EXPRESS_INPUTSAVE.equals(requestTag)) {
                    BaseDataBean<Object> bean = JsonUtil.parseDataObject(response, Object.class);
                    // The server's message is shown whether or not the save succeeded.
                    shortToast(bean.msg);
                    if (bean.code == 100) {
                        // 继续录入下一件
                        etNum.setText("");
                        etMobile.setText("");
                    }
                }
            }

            @Override
            public void onFailure(String message, String requestTag) {
                // A failure of any of the four requests gives the same toast.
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

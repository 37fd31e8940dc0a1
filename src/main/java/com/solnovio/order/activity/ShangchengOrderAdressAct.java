package com.solnovio.order.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.solnovio.order.Api;
import com.solnovio.order.R;
import com.solnovio.order.bean.AppConsigneeInfor;
import com.solnovio.plank.common.ActivityCommon;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.SimpleModelLoadListener;
import com.solnovio.plank.http.SoonLifecyclePost;

import java.io.Serializable;

/**
 * Adds a delivery address (action "com.order.address.creat") or edits the one given as
 * "comeInfor" (action "com.order.address.update"). A saved address goes back with result code 2
 * as "consigneereaponsbean".
 */
@Route(path = "/order/ShangchengOrderAdressAct")
public class ShangchengOrderAdressAct extends ActivityCommon implements View.OnClickListener {

    View view_state;

    private EditText etName;
    private EditText etPhone;
    private EditText etProvince;
    private EditText etCity;
    private EditText etCounty;
    private EditText etDetail;
    private CheckBox cbDefault;
    private AppConsigneeInfor.Address mAddress;

    @Override
    protected int getRootViewResID() {
        return R.layout.order_activity_address_edit;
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
        ImmersionBar.setStatusBarView(this, view_state);
        etName = findViewById(R.id.et_name);
        etPhone = findViewById(R.id.et_phone);
        etProvince = findViewById(R.id.et_province);
        etCity = findViewById(R.id.et_city);
        etCounty = findViewById(R.id.et_county);
        etDetail = findViewById(R.id.et_detail);
        cbDefault = findViewById(R.id.cb_default);
        findViewById(R.id.tv_save).setOnClickListener(this);
        Serializable come = getIntent().getSerializableExtra("comeInfor");
        boolean update = "com.order.address.update".equals(getIntent().getAction()) && come instanceof AppConsigneeInfor.Address;
        setTitleBarText(update ? "编辑收货地址" : "新增收货地址");
        if (update) {
            mAddress = (AppConsigneeInfor.Address) come;
            etName.setText(mAddress.receiverName);
            etPhone.setText(mAddress.mobile);
            etProvince.setText(mAddress.provinceName);
            etCity.setText(mAddress.cityName);
            etCounty.setText(mAddress.countyName);
            etDetail.setText(mAddress.detail);
            cbDefault.setChecked("1".equals(mAddress.isdefault));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_save) {
            save();
        }
    }

    private static String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    private void save() {
        String name = text(etName);
        String phone = text(etPhone);
        String detail = text(etDetail);
        if (TextUtils.isEmpty(name)) {
            shortToast("请填写收货人");
            return;
        }
        if (!phone.matches("1\\d{10}")) {
            shortToast("请填写正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(text(etProvince)) || TextUtils.isEmpty(text(etCity))) {
            shortToast("请填写所在地区");
            return;
        }
        if (TextUtils.isEmpty(detail)) {
            shortToast("请填写详细地址");
            return;
        }
        SoonLifecyclePost post = SoonLifecyclePost.create(getLifecycle(), Api.Method.COMMODITY_ADDRESS_SAVE);
        if (mAddress != null && mAddress.addressId > 0) {
            post.putParams("addressId", mAddress.addressId);
        }
        post.putParams("receiverName", name)
                .putParams("mobile", phone)
                .putParams("provinceName", text(etProvince))
                .putParams("cityName", text(etCity))
                .putParams("countyName", text(etCounty))
                .putParams("detail", detail)
                .putParams("isdefault", cbDefault.isChecked() ? "1" : "0")
                .setOnLoadListener(SimpleModelLoadListener.create(AppConsigneeInfor.Address.class, new OnLoadListener<AppConsigneeInfor.Address>() {
                    @Override
                    public void onError(int errorCode, String error) {
                        super.onError(errorCode, error);
                        shortToast(error);
                    }

                    @Override
                    public void onSuccess(AppConsigneeInfor.Address address) {
                        AppConsigneeInfor infor = new AppConsigneeInfor();
                        infor.addressId = address.addressId;
                        infor.setAddress(address);
                        Intent result = new Intent();
                        result.putExtra("consigneereaponsbean", infor);
                        ShangchengOrderAdressAct.this.setResult(2, result);
                        finish();
                    }
                }))
                .start();
    }
}

/*
 * Phone-book screen. It sets up the title bar and a vertical list with its adapter. When the
 * network is up, it asks UserDataHelper for the current org's phone list, showing a progress
 * dialog. The reply reaches the NetWorkCallback from setNetWorkCallback, which flattens the groups
 * for the phone-page url into one list of group and number items. A tap on a row reaches
 * onItemClick, which acts only on number rows, and the title bar's left image closes the screen.
 */
package com.solnovio.service.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.utils.NetUtils;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.service.R;
import com.solnovio.service.adapter.MyTelRecycleAdapter;
import com.solnovio.service.constant.Constant;
import com.solnovio.service.http.old.NetWorkCallback;
import com.solnovio.service.http.old.UserDataHelper;
import com.solnovio.service.iinterface.MyItemClickListener;
import com.solnovio.service.oldBean.BaseBean;
import com.solnovio.service.oldBean.TelPagerBean;
import com.solnovio.service.oldView.CustomerPhoneDialog;
import com.solnovio.service.oldbase.BaseActivity;
import com.solnovio.service.oldutils.JsonUtil;
import com.solnovio.service.oldutils.MyTitleBarHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 物业电话：小区的电话本，每组一个标题，其下是各个号码；点击号码询问是否拨打
 */
@Route(path = "/service/activity_tel_page")
public class ServiceTelPageActivity extends BaseActivity implements MyItemClickListener {
    private MyTitleBarHelper myTitleBarHelper;
    private MyTelRecycleAdapter telAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_tel_page);
        // The helper works on the content view, which holds the layout just set.
        myTitleBarHelper = new MyTitleBarHelper(this, getWindow().getDecorView().findViewById(android.R.id.content));
        myTitleBarHelper.setLeftImgVisible(true);
        myTitleBarHelper.resetState();
        myTitleBarHelper.setMiddleText("物业电话");
        myTitleBarHelper.setRightImgVisible(false);
        myTitleBarHelper.setRightTxVisible(false);
        // Title bar clicks come back to onClick in this activity.
        myTitleBarHelper.setOnclickListener(this);

        RecyclerView rv_tel = findViewById(R.id.rv_tel);
        rv_tel.setLayoutManager(new LinearLayoutManager(this));
        telAdapter = new MyTelRecycleAdapter();
        // The adapter hands the listener to each row holder when it is created.
        telAdapter.setOnItemClickListener(this);
        rv_tel.setAdapter(telAdapter);

        // Without a network only a toast is shown, no request goes out and the list stays empty.
        if (NetUtils.isNetConnected()) {
            new UserDataHelper(this).getTelNomal(getNetRequestHelper(this).isShowProgressDialog(true), BaseRequest.orgIdInt());
        } else {
            toast("网络未连接或不可用");
        }
    }

    @Override
    public void onClick(View view) {
        // The base activity's own click handling runs before the back check.
        super.onClick(view);
        if (view.getId() == R.id.iv_title_bar_left) {
            finish();
        }
    }

    @Override
    public void onItemClick(View view, int postion) {
        // postion indexes the flat list, where group titles and numbers are mixed, and a tap on a
        // title row does nothing.
        Object item = telAdapter.getmList().get(postion);
        if (item instanceof TelPagerBean.Phones) {
            // The tapped number goes to CustomerPhoneDialog.showPhoneDialog.
            CustomerPhoneDialog.showPhoneDialog(this, ((TelPagerBean.Phones) item).pNum);
        }
    }

    @Override
    protected NetWorkCallback setNetWorkCallback() {
        return new NetWorkCallback() {
            @Override
            public void onStart(String url) {
            }

            @Override
            public void onSuccess(String result, String url) {
                // Replies for any other url are ignored here.
                if (url.equals(Constant.TelPage.TELPHONEPAGER)) {
                    BaseBean<TelPagerBean> parse = JsonUtil.jsonArray(result, TelPagerBean.class);
                    // Only code 100 with data is taken as success; otherwise the server's msg is
                    // toasted.
                    if (parse.code == 100 && parse.data != null) {
                        // One flat list: each group's title followed by its numbers.
                        List<Object> items = new ArrayList<>();
                        // Two groups with two and zero numbers give group1, n1, n2, group2. A
                        // group with null phones still shows its title.
                        for (TelPagerBean group : parse.data) {
                            items.add(group);
                            if (group.phones != null) {
                                items.addAll(group.phones);
                            }
                        }
                        telAdapter.addData(items);
                    } else {
                        toast(parse.msg);
                    }
                }
            }

            // A failed request shows nothing and leaves the list as it is.
            @Override
            public void onFailure(String error, String url) {
            }

            @Override
            public void onLoading(float progress, String url) {
            }

            @Override
            public void onCancelled(String url) {
            }
        };
    }
}

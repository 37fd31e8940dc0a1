/*
 * 收集一条报修：单选组给出类型，当前社区的房屋给出地址，再加上描述和最多九张图片路径。onCreate filters the user's houses to the current org
 * and preselects the first; onClick routes the title, house, photo and submit taps. addPhoto keeps
 * photoUrls and the thumbnail row in step. submit checks the input, builds a RepairBean.Bean from
 * the house field and photoUrls, hands it to UploadRequest for a background upload, then replaces
 * this page with the record list.
 */
package com.solnovio.service.activity.repair;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.dorvilin.base.utils.NetUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.router.RouterLogin;
import com.frame.photo.gallery.model.PhotoInfo;
import com.frame.photo.helper.OnTakePhotoCallBack;
import com.frame.photo.helper.TakePhoto;
import com.solnovio.plank.bean.UserBean;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.service.R;
import com.solnovio.service.http.old.UploadRequest;
import com.solnovio.service.oldBean.RepairBean;
import com.solnovio.service.oldbase.BaseActivity;
import com.solnovio.service.oldservice.NewUploadService;
import com.solnovio.service.oldutils.MyTitleBarHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：报修，选择报修类型和房屋，描述问题并添加图片后提交；
 * 提交交给 NewUploadService 在后台上传，随后打开报修记录
 */
@Route(path = "/service/activity_service_repair")
public class ServiceRepairActivity extends BaseActivity {
    /**
     * Upper bound for photoUrls; the picker is offered only the free slots, so with 4 photos
     * chosen it allows 5 more.
     */
    private static final int MAX_NUM = 9;

    private MyTitleBarHelper myTitleBarHelper;
    private RadioGroup rg_repair_type;
    private TextView tv_repair_house;
    private EditText et_repair_des;
    private LinearLayout ll_repair_pics;

    /**
     * Local photo paths in pick order; each entry has a matching thumbnail in ll_repair_pics,
     * because addPhoto adds both together.
     */
    private final ArrayList<String> photoUrls = new ArrayList<>();
    /**
     * The user's houses in the current community; the first is chosen until the user picks another.
     */
    private final List<UserBean.House> houses = new ArrayList<>();
    /**
     * The house the repair is for; it stays null when the user has no house in this org, and
     * submit then sends houseId 0.
     */
    private UserBean.House house;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_service_repair);

        // The title bar is bound to the content root and reports its left icon and right text taps
        // to this activity's onClick.
        myTitleBarHelper = new MyTitleBarHelper(this, getWindow().getDecorView().findViewById(android.R.id.content));
        myTitleBarHelper.setLeftImgVisible(true);
        myTitleBarHelper.resetState();
        myTitleBarHelper.setMiddleText("报修");
        myTitleBarHelper.setRightText("报修记录");
        myTitleBarHelper.setOnclickListener(this);

        rg_repair_type = findViewById(R.id.rg_repair_type);
        tv_repair_house = findViewById(R.id.tv_repair_house);
        et_repair_des = findViewById(R.id.et_repair_des);
        ll_repair_pics = findViewById(R.id.ll_repair_pics);
        tv_repair_house.setOnClickListener(this);
        findViewById(R.id.tv_repair_add_pic).setOnClickListener(this);
        findViewById(R.id.btn_repair_submit).setOnClickListener(this);

        UserBean user = RouterLogin.getUserInfoService().getUser();
        if (user.houseList != null) {
            for (UserBean.House h : user.houseList) {
                // Only houses of the org the requests run under are kept, so a user with houses in
                // several communities sees the current one's only.
                if (h.orgId == BaseRequest.orgIdInt()) {
                    houses.add(h);
                }
            }
        }
        // With no matching house, house stays null and the address label keeps its layout text.
        if (houses.size() > 0) {
            chooseHouse(houses.get(0));
        }
    }

    private void chooseHouse(UserBean.House chosen) {
        house = chosen;
        tv_repair_house.setText(chosen.fullAddress);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_title_bar_left) {
            finish();
        } else if (v.getId() == R.id.tv_title_bar_right) {
            startActivity(new Intent(this, ServiceRepairRecordActivity.class));
        } else if (v.getId() == R.id.tv_repair_house && houses.size() > 1) {
            String[] addresses = new String[houses.size()];
            for (int i = 0; i < houses.size(); i++) {
                addresses[i] = houses.get(i).fullAddress;
            }
            // which indexes addresses, which was filled in the same order as houses, so
            // houses.get(which) is the tapped address.
            new AlertDialog.Builder(this).setItems(addresses, (dialog, which) -> chooseHouse(houses.get(which))).show();
        } else if (v.getId() == R.id.tv_repair_add_pic) {
            // Checked before the picker opens, so a full set of nine never shows it.
            if (photoUrls.size() >= MAX_NUM) {
                toast("最多上传9张图片");
                return;
            }
            // setSize caps the picker at 9 minus the photos already added; cancel and failure
            // leave photoUrls unchanged.
            TakePhoto.of(this).setSize(MAX_NUM - photoUrls.size()).setCallBack(new OnTakePhotoCallBack() {
                @Override
                public void takeSuccess(List<PhotoInfo> photoInfo) {
                    for (PhotoInfo info : photoInfo) {
                        addPhoto(info.getPhotoPath());
                    }
                }

                @Override
                public void takeCancel() {
                }

                @Override
                public void takeFaile(String msg) {
                }
            }).showDialog(getSupportFragmentManager());
        } else if (v.getId() == R.id.btn_repair_submit) {
            submit();
        }
    }

    private void addPhoto(String path) {
        photoUrls.add(path);
        ImageView image = new ImageView(this);
        // Thumbnails are 64dp squares with an 8dp right gap, converted to pixels for the device.
        int side = UIUtils.dip2px(64);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(side, side);
        params.rightMargin = UIUtils.dip2px(8);
        ll_repair_pics.addView(image, params);
        Glide.with(this).load(path).into(image);
    }

    private void submit() {
        // The text is trimmed, so a description of spaces only counts as empty and is refused.
        String des = et_repair_des.getText().toString().trim();
        if (TextUtils.isEmpty(des)) {
            toast("请描述需要维修的问题");
            return;
        }
        // The network is checked before anything is built, so an offline tap leaves the form
        // filled in for another try.
        if (!NetUtils.isNetConnected()) {
            toast("网络未连接或不可用");
            return;
        }
        UserBean user = RouterLogin.getUserInfoService().getUser();
        RepairBean.Bean bean = new RepairBean().new Bean();
        // 1 公共维修, 2 居家维修, as the repair detail shows them
        bean.repairType = rg_repair_type.getCheckedRadioButtonId() == R.id.rb_repair_home ? "2" : "1";
        bean.des = des;
        // 0 is sent when no house could be chosen.
        bean.houseId = house != null ? house.houseId : 0;
        bean.userName = user.nickname;
        bean.userMobile = user.mobilephone;
        bean.orgId = BaseRequest.orgIdInt();
        // A new list, so later changes to photoUrls do not reach the queued upload.
        bean.photoOriginalUrls = new ArrayList<>(photoUrls);
        // The bean goes to NewUploadService under its repairs action with a notification title;
        // this page does not wait for a result.
        new UploadRequest(this).addParams(bean).addAction(NewUploadService.getRepairsActionUpload())
                .addNotificationTitle("报修").startUpload();
        // The records list follows the upload and shows the repair once it is stored.
        startActivity(new Intent(this, ServiceRepairRecordActivity.class));
        // Closing here means Back from the record list does not return to the submitted form.
        finish();
    }
}

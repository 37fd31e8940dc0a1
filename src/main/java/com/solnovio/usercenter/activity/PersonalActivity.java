/*
 * Shows and edits the logged-in user's profile: nickname, phone, gender, avatar, password, WeChat
 * binding and the list of house certifications. onInitStart gets the user-info service, and
 * initView reads the shared UserBean from it. processLogic then fills the certification list from
 * a per-user cache, and requestHouseData refreshes that list from the network. Click handlers
 * either open routed screens whose results update the labels, or open dialogs that lead to server
 * calls. mUserBean is the shared state: handlers read its flags to choose a path, and network
 * successes write changes back through its update methods.
 */
package com.solnovio.usercenter.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.frame.DialogIos;
import com.dorvilin.base.frame.easyrouter.ActivityResult;
import com.dorvilin.base.frame.easyrouter.OnActivityResultListener;
import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.router.RouterOrder;
import com.dorvilin.router.RouterUserCenter;
import com.dorvilin.ui.dialog.BaseNiceDialog;
import com.dorvilin.ui.utils.GlideLoader;
import com.frame.mob.login.MobLogin;
import com.frame.mob.login.PlatformUserInfo;
import com.frame.mob.login.SimpleLoginListener;
import com.frame.photo.gallery.model.PhotoInfo;
import com.frame.photo.helper.OnTakePhotoCallBack;
import com.frame.photo.helper.TakePhoto;
import com.solnovio.plank.bean.UserBean;
import com.solnovio.plank.common.ActivityCommon;
import com.solnovio.plank.dialog.TakePhotoBottomDialog;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.plank.http.request.SimpleRequest;
import com.solnovio.plank.router.service.IUserInfoService;
import com.solnovio.plank.sharedprefer.SpHelper;
import com.solnovio.usercenter.R;
import com.solnovio.usercenter.R2;
import com.solnovio.usercenter.adapter.MyCretificationAdapter;
import com.solnovio.usercenter.bean.HouseAuthBean;
import com.solnovio.usercenter.dialog.ChoiceGenderDialog;
import com.solnovio.usercenter.helper.UserCenterApiCup;
import com.solnovio.usercenter.request.UserCenterRequest;
import com.solnovio.usercenter.widget.MyListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//用户个人信息
@Route(path = "/usercenter/mine/info", extras = 1)
public class PersonalActivity extends ActivityCommon {

    /**
     * Set in onInitStart. The logout and account-deletion dialogs call it, so it must be assigned
     * before either dialog can be confirmed.
     */
    private IUserInfoService mIUserInfoService;

    /**
     * Created in initView before processLogic runs, so processLogic's null check finds it already
     * set when reached through onInitStart. requestHouseData's callback also uses this instance.
     */
    private MyCretificationAdapter adapter;

    /**
     * Despite the name, this TextView labels the password action: "设置" (set) while the user has no
     * password and "修改" (modify) once one exists.
     */
    @BindView(R2.id.iv_back6)
    TextView iv_back6;
    @BindView(R2.id.iv_person_photo)
    CircleImageView iv_person_photo;
    @BindView(R2.id.my_certification_ListView)
    MyListView my_certification_ListView;

    @BindView(R2.id.rl_person_certificate)
    RelativeLayout rl_person_certificate;
    @BindView(R2.id.tv_confirm_register)
    TextView tv_confirm_register;
    @BindView(R2.id.tv_realTel)
    TextView tv_realTel;
    @BindView(R2.id.tv_nick_name)
    TextView tv_nick_name;
    @BindView(R2.id.tvbind_QQ)
    TextView tvbind_QQ;
    @BindView(R2.id.tv_nobind_wechat)
    TextView tv_nobind_wechat;
    @BindView(R2.id.tvbind_weibo)
    TextView tvbind_weibo;
    @BindView(R2.id.tvbind_weixin)
    TextView tvbind_weixin;
    @BindView(R2.id.tv_personsex)
    TextView tv_personsex;
    @BindView(R2.id.rl_person_sex)
    RelativeLayout rl_person_sex;


    /**
     * Taken from the user-info service in initView. Every click handler and network callback
     * dereferences it, so it must be non-null before the screen accepts input.
     */
    private UserBean mUserBean;

    /**
     * Holds the last nickname returned by the nickname editor. It is only used to refresh the
     * label.
     */
    private String nickname;
    /**
     * Holds the last phone number returned by the phone editor. Like nickname, it is only
     * displayed.
     */
    private String bindPhoneNum;

    /**
     * Copied from mUserBean.sex in initUserInfo. The labels map 1 to male, 2 to female and 3 to
     * undisclosed.
     */
    private int gander;

    @Override
    protected int getRootViewResID() {
        return R.layout.usercenter_mine_personal;
    }


    /**
     * Toggles WeChat binding: BindWX either starts authorization or asks to unbind, depending on
     * the bean's flag.
     */
    @OnClick(2131427967)
    void gotoBindWX() {
        BindWX();
    }

    @OnClick(2131427836)
    void gotoDeleteCount() {
        // The dialog cannot be cancelled from outside, so the user must choose a button. Only the
        // right button calls DeleteCount, and this screen stays open afterwards.
        DialogIos.create(getSupportFragmentManager())
                .message("注销账号，相关的数据信息会由悦家app运营人员在15个工作日内完成删除，删除后无法恢复，请确认是否注销？")
                .left("取消", new DialogIos.OnClickListener() {
                    @Override
                    public void onClick(BaseNiceDialog dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .right("确定", new DialogIos.OnClickListener() {
                    @Override
                    public void onClick(BaseNiceDialog dialog, int which) {
                        mIUserInfoService.DeleteCount();
                        dialog.dismiss();
                    }
                }).isCancel(false).show();
    }

    @OnClick(2131428247)
    void gotoLoginOut() {
        DialogIos.create(getSupportFragmentManager())
                .message("确认退出吗？")
                .left("取消", new DialogIos.OnClickListener() {
                    @Override
                    public void onClick(BaseNiceDialog dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .right("确定", new DialogIos.OnClickListener() {
                    @Override
                    public void onClick(BaseNiceDialog dialog, int which) {
                        // The dialog is not dismissed explicitly; finish() closes this screen
                        // right after the service logs out.
                        mIUserInfoService.loginOut();
                        finish();
                    }
                }).isCancel(false).show();
    }

    @OnClick(2131428180)
    void gotoModifyNickName() {
        // On success, the editor's "nickname" extra replaces the label. A null extra keeps the old
        // text. result.getData() is assumed non-null whenever the result is a success.
        RouterUserCenter.mineEditNick().navigation(this, new OnActivityResultListener() {
            @Override
            public void onReceiveResult(ActivityResult result) {
                if (result.isSuccess()) {
                    nickname = result.getData().getStringExtra("nickname");
                    if (nickname != null) {
                        tv_nick_name.setText(nickname);
                    }
                }
            }
        });
    }

    @OnClick(2131427963)
    void gotoModifyPassWord() {
        // A value of 1 means a password already exists, so the modify screen opens. Any other
        // value opens first-time setup. A successful first setup sets the flag locally and
        // relabels the row, so the next click goes to the modify screen without reloading the
        // user.
        if (mUserBean.issetpwd == 1) {
            RouterLogin.modifyPassword().navigation(this, new OnActivityResultListener() {
                @Override
                public void onReceiveResult(ActivityResult result) {
                    if (result.isSuccess()) {
                        shortToast("密码设置成功");
                    }
                }
            });
        } else {
            RouterLogin.firstSettingPassword().navigation(this, new OnActivityResultListener() {
                @Override
                public void onReceiveResult(ActivityResult result) {
                    if (result.isSuccess()) {
                        mUserBean.issetpwd = 1;
                        iv_back6.setText("修改");
                        shortToast("密码设置成功");
                    }
                }
            });
        }
    }

    @OnClick(R2.id.iv_person_photo)
    void gotoModifyPhoto() {
        takePhoto();
    }

    @OnClick(R2.id.rl_person_sex)
    void gotoModifySex() {
        takeSex();
    }

    @OnClick(2131427966)
    void gotoModifyTel() {
        // Same pattern as the nickname editor: a non-null "bindPhoneNum" extra replaces the phone
        // label, and a null extra leaves it unchanged.
        RouterUserCenter.mineEditPhone().navigation(this, new OnActivityResultListener() {
            @Override
            public void onReceiveResult(ActivityResult result) {
                if (result.isSuccess()) {
                    bindPhoneNum = result.getData().getStringExtra("bindPhoneNum");
                    if(bindPhoneNum != null){
                        tv_realTel.setText(bindPhoneNum);
                    }
                }
            }
        });
    }

    @OnClick(2131427961)
    void gotoOrderAddress() {
        // Opens the address chooser with isFromMinePage set to true so it knows the caller. No
        // result is handled here.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromMinePage", true);
        RouterOrder.jumpChooseAddress().withAll(bundle).navigation();
    }

    /**
     * Fills every text label from mUserBean. It runs once from initView, and later changes update
     * single labels directly instead of calling this again.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initUserInfo() {
        if (!TextUtils.isEmpty(mUserBean.nickname)) {
            tv_nick_name.setText(mUserBean.nickname);
        } else {
            tv_nick_name.setText("暂无昵称");
        }
        if (mUserBean.isbindwx == 1) {
            tv_nobind_wechat.setText("已绑定");
        } else {
            tv_nobind_wechat.setText("未绑定");
        }

        // For each social account, a non-empty id shows "解除绑定" (unbind) in light gray; otherwise
        // the label shows "点击绑定" (tap to bind). The gray color is set only in the bound branch.
        if (!TextUtils.isEmpty(mUserBean.weixin)) {
            tvbind_weixin.setText("解除绑定");
            tvbind_weixin.setTextColor(Color.parseColor("#e5e5e5"));
        } else {
            tvbind_weixin.setText("点击绑定");
        }
        if (!TextUtils.isEmpty(mUserBean.qq)) {
            tvbind_QQ.setText("解除绑定");
            tvbind_QQ.setTextColor(Color.parseColor("#e5e5e5"));
        } else {
            tvbind_QQ.setText("点击绑定");
        }
        if (!TextUtils.isEmpty(mUserBean.weibo)) {
            tvbind_weibo.setText("解除绑定");
            tvbind_weibo.setTextColor(Color.parseColor("#e5e5e5"));
        } else {
            tvbind_weibo.setText("点击绑定");
        }

        // starphone takes priority over mobilephone. For example, if starphone is empty and
        // mobilephone holds a number, that number is shown; if both are empty, the label is
        // cleared.
        if (!TextUtils.isEmpty(mUserBean.starphone)) {
            tv_realTel.setText(mUserBean.starphone);
        } else {
            if (!TextUtils.isEmpty(mUserBean.mobilephone)) {
                tv_realTel.setText(mUserBean.mobilephone);
            } else {
                tv_realTel.setText("");
            }
        }

        // gander + "" turns the int into text of at least one digit. Only 1, 2 and 3 set a label;
        // any other value, such as 0, leaves the label text as it was.
        gander = mUserBean.sex;
        if (!TextUtils.isEmpty(gander + "")) {
            if (gander == 1) {
                tv_personsex.setText("男");
            } else if (gander == 2) {
                tv_personsex.setText("女");
            } else if (gander == 3) {
                tv_personsex.setText("保密");
            }
        } else {
            tv_personsex.setText("");
        }

    }

    /**
     * The cache key is the user id followed by "HOUSE_LIST", the same key requestHouseData writes,
     * so each user sees only their own cached list. A null or empty cache changes nothing: the
     * list stays empty and the register prompt keeps its layout visibility.
     */
    private void processLogic() {
        if (adapter == null) {
            adapter = new MyCretificationAdapter(this);
        }
        my_certification_ListView.setAdapter(adapter);

        // Must match the key built in requestHouseData's onSuccess, or the cached list and the
        // saved list would diverge.
        String key = BaseRequest.userId() + "HOUSE_LIST";
        List<HouseAuthBean> readList = SpHelper.getUser().readList(key, HouseAuthBean.class);
        if (readList != null && readList.size() > 0) {
            adapter.addData(readList);
            adapter.notifyDataSetChanged();
            // The prompt is hidden once the adapter holds at least one house.
            if (adapter.getCount() != 0) {
                tv_confirm_register.setVisibility(View.GONE);
            } else {
                tv_confirm_register.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 需要房屋数据
     */
    private void requestHouseData() {
        // The response is written to the cache before the null or empty check, so an empty answer
        // also overwrites the cached list for this user.
        UserCenterApiCup.get()
                .requestHouseList(this, new OnLoadListener<ArrayList<HouseAuthBean>>() {
                    @Override
                    public void onSuccess(ArrayList<HouseAuthBean> data) {
                        String key = BaseRequest.userId() + "HOUSE_LIST";
                        SpHelper.getUser().writeList(key, data);
                        if (data != null && data.size() > 0) {
                            adapter.addData(data);
                            adapter.notifyDataSetChanged();

                            // Re-enables the certificate row whenever houses arrive. The null
                            // check covers a view that may not be bound.
                            if (rl_person_certificate != null) {
                                rl_person_certificate.setEnabled(true);
                            }
                            if (adapter.getCount() != 0) {
                                tv_confirm_register.setVisibility(View.GONE);
                            } else {
                                tv_confirm_register.setVisibility(View.VISIBLE);
                                // An org status of 4 disables the certificate row and shows "认证中"
                                // (certifying). Any other status shows "未认证" (not certified).
                                int currentOrgStatus = RouterLogin.getUserInfoService().getCurrentOrgStatus();
                                if (currentOrgStatus == 4) {
                                    if (rl_person_certificate != null) {
                                        rl_person_certificate.setEnabled(false);
                                    }
                                    tv_confirm_register.setText("认证中");
                                } else {
                                    tv_confirm_register.setText("未认证");
                                }
                            }
                        } else {
                            // With a null or empty response, the prompt is shown as "未认证" no
                            // matter what the cache held before.
                            tv_confirm_register.setVisibility(View.VISIBLE);
                            tv_confirm_register.setText("未认证");
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * In the bottom dialog, position 1 takes a camera photo and position 2 picks one image from
     * the gallery. Both crop to a square and limit the size. On success, only the first photo is
     * used: it is shown in the avatar from its local path first, then uploaded. Cancel and failure
     * do nothing.
     */
    private void takePhoto() {
        new TakePhotoBottomDialog(PersonalActivity.this, new TakePhotoBottomDialog.DialogOnClickPositionListener() {
            @Override
            public void ClickPosition(int position) {
                switch (position) {
                    case 1:
                        TakePhoto.of(PersonalActivity.this)
                                .setCallBack(new OnTakePhotoCallBack() {
                                    @Override
                                    public void takeSuccess(List<PhotoInfo> photos) {
                                        if (photos != null && photos.size() > 0) {
                                            String photoFilePath = photos.get(0).getPhotoFilePath();
                                            final List<File> files = new ArrayList<File>();
                                            files.add(new File(photoFilePath));
                                            GlideLoader.into(iv_person_photo, photoFilePath);
                                            upLoadImage(photoFilePath);
                                        }
                                    }

                                    @Override
                                    public void takeCancel() {
                                    }

                                    @Override
                                    public void takeFaile(String errorMsg) {
                                    }
                                }).setCropSquare(true)
                                .setLimitSize(true)
                                .takeCamera();
                        break;
                    case 2:
                        TakePhoto.of(PersonalActivity.this)
                                .setCallBack(new OnTakePhotoCallBack() {
                                    @Override
                                    public void takeSuccess(List<PhotoInfo> photos) {
                                        if (photos != null && photos.size() > 0) {
                                            String photoFilePath = photos.get(0).getPhotoFilePath();
                                            final List<File> files = new ArrayList<File>();
                                            files.add(new File(photoFilePath));
                                            GlideLoader.into(iv_person_photo, photoFilePath);
                                            upLoadImage(photoFilePath);
                                        }
                                    }

                                    @Override
                                    public void takeCancel() {
                                    }

                                    @Override
                                    public void takeFaile(String errorMsg) {
                                    }
                                }).setLimitSize(true)
                                .setCropSquare(true)
                                .selectSinglePhoto();
                        break;
                }
            }
        }).show();
    }

    /**
     * The dialog position is passed straight through as the sex code, so 1, 2 and 3 must match the
     * server's values. Any other position sends nothing.
     */
    private void takeSex() {
        new ChoiceGenderDialog(PersonalActivity.this, new ChoiceGenderDialog.DialogOnClickPositionListener() {
            @Override
            public void ClickPosition(int position) {
                switch (position) {
                    case 1:
                        requestNet(1);
                        break;
                    case 2:
                        requestNet(2);
                        break;
                    case 3:
                        requestNet(3);
                        break;
                }
            }
        }).show();
    }

    /**
     * An empty path skips the upload. The local image is already on screen before this call, so a
     * failed upload leaves that preview visible while the bean keeps its old avatar. onError only
     * defers to the default listener handling.
     */
    private void upLoadImage(String path) {
        if (!TextUtils.isEmpty(path)) {
            File imageFile = new File(path);
            UserCenterApiCup.get().uploadPhotoAvatar(this, imageFile, new OnLoadListener<UserBean.Avatar>() {
                @Override
                public void onError(int code, String errorMsg) {
                    super.onError(code, errorMsg);
                }

                @Override
                public void onSuccess(UserBean.Avatar data) {
                    ToastUtils.get().shortToast("提交成功");
                    // Keeps the shared bean in step with the server's new avatar, so other screens
                    // reading the bean see it.
                    mUserBean.updateUserAvatar(data);
                }
            });
        }
    }

    /**
     * 请求接口修改性别
     *
     * @param gender
     */
    private void requestNet(final int gender) {
        // Sends a single parameter, "sex", with the chosen code. For example, choosing undisclosed
        // posts sex=3.
        UserCenterRequest userCenterRequest = new UserCenterRequest();
        HashMap<String, Object> map = new HashMap<>();
        map.put("sex", gender);
        userCenterRequest.addParams(map);
        UserCenterApiCup.get().postChangePersonInfo(this, userCenterRequest, new OnLoadListener<String>() {
            @Override
            public void onSuccess(String data) {
                // The bean and the label change only after the server confirms. On failure both
                // keep their previous gender.
                mUserBean.updateSex(gender);
                switch (gender) {
                    case 1:
                        tv_personsex.setText("男");
                        break;
                    case 2:
                        tv_personsex.setText("女");
                        break;
                    case 3:
                        tv_personsex.setText("保密");
                        break;
                }
            }
        });
    }

    /**
     * The order matters. initView must run first because it assigns mUserBean and adapter, which
     * processLogic and requestHouseData's callback both use. The cached list is shown before the
     * network refresh begins.
     */
    @Override
    public void onInitStart() {
        mIUserInfoService = RouterLogin.getUserInfoService();
        initView();
        processLogic();
        requestHouseData();

    }

    /**
     * Replaces the adapter each time it runs. The password label follows issetpwd: 0 shows "设置"
     * and any other value shows "修改".
     */
    public void initView() {
        mUserBean = RouterLogin.getUserInfoService().getUser();
        adapter = new MyCretificationAdapter(this);

        if (mUserBean.issetpwd == 0) {
            iv_back6.setText("设置");
        } else {
            iv_back6.setText("修改");
        }

        iv_person_photo.setBorderWidth(5);
        //设置边框颜色
        iv_person_photo.setBorderColor(ContextCompat.getColor(this, R.color.mine_help_bg));

        // mUserBean.avatar must be non-null here. The header drawable is used both as the
        // placeholder while loading and as the image when loading fails.
        String smallPicUrl = mUserBean.avatar.smallPicUrl;
        GlideLoader.into(iv_person_photo, smallPicUrl, R.drawable.iv_header, R.drawable.iv_header);
        // Keeps the certification list from taking focus when the screen opens.
        my_certification_ListView.setFocusable(false);
        initUserInfo();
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
    public String bindTitleBarText() {
        return "个人信息";
    }

    /**
     * Only the first back-key event (repeat count 0) is consumed to finish the screen. Held-key
     * repeats and other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Both values are concatenated with "" before being sent, so a null id is sent as the text
     * "null". BindWX passes the platform unionid as wxCode and the openid as openid.
     */
    private void wxBind(String wxCode, String openid) {
        SimpleRequest request = SimpleRequest.get();
        request.put("wxCode", "" + wxCode);
        request.put("openid", "" + openid);
        UserCenterApiCup.get().requestWxBind(this, request, new OnLoadListener() {
            @Override
            public void onSuccess(Object data) {
                // The bean and the WeChat label update only after the server confirms the bind.
                mUserBean.updateWxBindState(1);
                tv_nobind_wechat.setText("已绑定");
                shortToast("微信账号绑定成功");
            }
        });

    }

    /**
     * Mirrors wxBind: after the server confirms, the bean's bind state is set to 0 and the label
     * switches to "未绑定" (not bound).
     */
    private void wxUNBind() {
        UserCenterApiCup.get().requestWxUNBind(this, new OnLoadListener<String>() {
            @Override
            public void onSuccess(String data) {
                mUserBean.updateWxBindState(0);
                tv_nobind_wechat.setText("未绑定");
                shortToast("微信账号解绑成功");
            }
        });

    }

    /**
     * An isbindwx of 0 starts WeChat authorization. Any other value opens a confirmation dialog
     * before unbinding.
     */
    private void BindWX() {
        if (mUserBean.isbindwx == 0) {   //未绑定
            MobLogin.weChat(new SimpleLoginListener() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onComplete(HashMap<String, Object> resMap, PlatformUserInfo userInfo) {
                    // Only a completed authorization reaches the server bind. Error, cancel and
                    // unsupported-client cases defer to the default listener behavior and do not
                    // bind.
                    wxBind(userInfo.getUnionid(), userInfo.getOpenId());
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                }

                @Override
                public void onCancel() {
                    super.onCancel();
                }

                @Override
                public void notSupportWeChat() {
                    super.notSupportWeChat();
                }
            });
        } else {
            DialogIos.create(getSupportFragmentManager())
                    .message("确定要解绑该账号吗？\n解绑后使用微信登录时将要重新授权哦~")
                    .right("解绑", new DialogIos.OnClickListener() {
                        @Override
                        public void onClick(BaseNiceDialog dialog, int which) {
                            // The dialog is dismissed before the unbind request starts, so the
                            // request's result only shows up in the label and the toast.
                            dialog.dismiss();
                            wxUNBind();
                        }
                    })
                    .left("取消", new DialogIos.OnClickListener() {
                        @Override
                        public void onClick(BaseNiceDialog dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    /**
     * When the screen is reopened with a new intent, only the password label is refreshed from the
     * bean's current issetpwd. The other labels keep their values.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (mUserBean.issetpwd == 0) {
            iv_back6.setText("设置");
        } else {
            iv_back6.setText("修改");
        }
    }
}

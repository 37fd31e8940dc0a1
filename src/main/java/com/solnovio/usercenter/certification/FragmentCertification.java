/*
 * Real-name certification screen. The user photographs the front and back of an ID card through
 * the camera route, and each photo is sent to OCR. The recognized fields fill the views and one
 * shared submit request. The submit button starts disabled and is re-checked after each successful
 * OCR. A successful submit caches name and number in CertificationInfo and sets a result for the
 * caller.
 */
package com.solnovio.usercenter.certification;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.frame.DialogIos;
import com.dorvilin.base.frame.easyrouter.ActivityResult;
import com.dorvilin.base.frame.easyrouter.IntentBuilder;
import com.dorvilin.base.frame.easyrouter.OnActivityResultListener;
import com.dorvilin.base.net.HttpRequestParams;
import com.dorvilin.router.RouterUserCenter;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.textview.RoundButton;
import com.dorvilin.ui.utils.GlideLoader;
import com.solnovio.plank.common.FragmentCommon;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.usercenter.R;
import com.solnovio.usercenter.R2;
import com.solnovio.usercenter.helper.UserCenterApiCup;

import java.io.File;

@Route(path = "/usercenter/mine/certification", extras = 1)
public class FragmentCertification extends FragmentCommon {

    /**
     * Hidden once front-side OCR (Item 1) succeeds.
     */
    @BindView(R2.id.ll_renwu_tip)
    LinearLayout llRenwuTip;
    @BindView(R2.id.iv_renwu)
    ImageView ivRenwu;
    /**
     * Hidden once back-side OCR (Item 2) succeeds.
     */
    @BindView(R2.id.ll_guohui_tip)
    LinearLayout llGuohuiTip;
    @BindView(R2.id.iv_guohui)
    ImageView ivGuohui;
    @BindView(R2.id.rb_ok)
    RoundButton rbOk;
    @BindView(R2.id.tv_card_time)
    TextView tvCardTime;
    @BindView(R2.id.tv_card_jiguan)
    TextView tvCardJiguan;
    @BindView(R2.id.tv_name)
    TextView tvName;
    @BindView(R2.id.tv_card_number)
    TextView tvCardNumber;
    /**
     * Label from the "Item" bundle string for the button that leaves after a failed submit; "取消"
     * is used when it is empty.
     */
    private String authFailedBackText;

    /**
     * Built up across both OCR callbacks. The front fills identity fields and the back fills dates
     * and issuer, and scanning a side again overwrites only that side's fields.
     */
    private SubmitCertificationRequest mCertificationRequest = new SubmitCertificationRequest();

    @Override
    public String bindTitleBarText() {
        return "实名认证";
    }

    @Override
    protected void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        authFailedBackText = bundle.getString("Item");
    }

    @Override
    protected int getRootViewResID() {
        return R.layout.usercenter_fragment_certification;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }

    /**
     * Opens the camera with Item 2 for the back side. Nothing happens if the camera returns
     * without success.
     */
    @OnClick(R2.id.rl_guohui)
    void onClickGuoHuiPic() {
        RouterUserCenter.mineCertifivationCamera()
                .withInt("Item", 2)
                .navigation(activity(), new OnActivityResultListener() {
                    @Override
                    public void onReceiveResult(ActivityResult result) {
                        if (result.isSuccess()) {
                            // A null file means no usable photo came back, which leads to the
                            // prompt for a clear back-side image instead of an OCR call.
                            File pic = FragmentCertificationCamera.getPic(result.getData());
                            if (pic != null) {
                                UserCenterApiCup.get().idCardOcr(activity(), IdCardRequest.back(pic), new OnLoadListener<IdCardPojo>() {
                                    // An OCR failure shows the server message in a dialog whose
                                    // two buttons both just dismiss it, leaving the form as it
                                    // was.
                                    @Override
                                    public void onError(int errorCode, String message) {
                                        DialogIos.create(getChildFragmentManager())
                                                .message(message)
                                                .confirmText("确定", (dialog, which) -> dialog.dismiss())
                                                .left("取消", (dialog, which) -> dialog.dismiss())
                                                .isCancel(true)
                                                .show();
                                    }

                                    @Override
                                    public void onSuccess(IdCardPojo pojo) {
                                        ocrBackSuccess(pojo);
                                    }

                                    // Returns false for this listener hook; the onError dialogs
                                    // are the error feedback this screen shows.
                                    @Override
                                    public boolean showToastError() {
                                        return false;
                                    }
                                });
                            } else {
                                DialogIos.create(getChildFragmentManager())
                                        .message("请上传清晰的身份证反面图片")
                                        .confirmText("确定", (dialog, which) -> dialog.dismiss())
                                        .left("取消", (dialog, which) -> dialog.dismiss())
                                        .isCancel(true)
                                        .show();
                            }
                        }
                    }
                });
    }

    /**
     * Submits whatever the two OCR steps stored; the button is enabled only once isFinish accepts
     * the request.
     */
    @OnClick(R2.id.rb_ok)
    void onClickOk() {
        UserCenterApiCup.get().submitIdCard(activity(), mCertificationRequest, new OnLoadListener<String>() {
            @Override
            public void onError(int errorCode, String message) {
                // The left button finishes the screen, and "重新提交" only dismisses so the user can
                // retry with the same data.
                DialogIos.create(getChildFragmentManager())
                        .message(message)
                        .left((TextUtils.isEmpty(authFailedBackText)) ? "取消" : authFailedBackText, (dialog, which) -> finish())
                        .right("重新提交", (dialog, which) -> dialog.dismiss())
                        .isCancel(true)
                        .show();
            }

            @Override
            public void onSuccess(String data) {
                // Caching name and number also writes the tip flag, so needTip stops reporting
                // true for this user.
                CertificationInfo.saveCertificationInfo(mCertificationRequest.name, mCertificationRequest.num);
                IntentBuilder.builder(activity()).setResult();
            }

            @Override
            public boolean showToastError() {
                return false;
            }
        });
    }

    /**
     * Same flow as the back side, but with Item 1, a front-side OCR request and ocrFrontSuccess.
     */
    @OnClick(R2.id.rl_renwu)
    void onClickRenWuPic() {
        RouterUserCenter.mineCertifivationCamera()
                .withInt("Item", 1)
                .navigation(activity(), new OnActivityResultListener() {
                    @Override
                    public void onReceiveResult(ActivityResult result) {
                        if (result.isSuccess()) {
                            File pic = FragmentCertificationCamera.getPic(result.getData());
                            if (pic != null) {
                                UserCenterApiCup.get().idCardOcr(activity(), IdCardRequest.front(pic), new OnLoadListener<IdCardPojo>() {
                                    @Override
                                    public void onError(int errorCode, String message) {
                                        DialogIos.create(getChildFragmentManager())
                                                .message(message)
                                                .confirmText("确定", (dialog, which) -> dialog.dismiss())
                                                .left("取消", (dialog, which) -> dialog.dismiss())
                                                .isCancel(true)
                                                .show();
                                    }

                                    @Override
                                    public void onSuccess(IdCardPojo pojo) {
                                        ocrFrontSuccess(pojo);
                                    }

                                    @Override
                                    public boolean showToastError() {
                                        return false;
                                    }
                                });
                            } else {
                                DialogIos.create(getChildFragmentManager())
                                        .message("请上传清晰的身份证正面图片")
                                        .confirmText("确定", (dialog, which) -> dialog.dismiss())
                                        .left("取消", (dialog, which) -> dialog.dismiss())
                                        .isCancel(true)
                                        .show();
                            }
                        }
                    }
                });
    }

    /**
     * Disables submit on first display, since neither side has been recognized yet.
     */
    @Override
    protected void onFirstUserVisible() {
        rbOk.setEnabled(false);
    }

    /**
     * Hides the back-side hint, loads the returned image URL, and shows issuer and date range
     * before storing them in the request.
     */
    private void ocrBackSuccess(IdCardPojo pojo) {
        ViewTools.GONE(llGuohuiTip);
        GlideLoader.into(ivGuohui, pojo.backSideImgUrl);
        ViewTools.setText(tvCardJiguan, pojo.issue);
        ViewTools.setText(tvCardTime, pojo.getDate());

        mCertificationRequest.start_date = pojo.start_date;
        mCertificationRequest.end_date = pojo.end_date;
        mCertificationRequest.issue = pojo.issue;
        mCertificationRequest.backSideImgUrl = pojo.backSideImgUrl;

        // Re-checked after each side, so the button turns on only after both sides have filled
        // whatever isFinish requires.
        ViewTools.enable(rbOk, mCertificationRequest.isFinish());
    }

    /**
     * Mirror of ocrBackSuccess for the front side. Name and number are shown; name, sex, birth,
     * address, nationality, number and image URL are stored.
     */
    private void ocrFrontSuccess(IdCardPojo pojo) {
        ViewTools.GONE(llRenwuTip);
        GlideLoader.into(ivRenwu, pojo.faceSideImgUrl);
        ViewTools.setText(tvName, pojo.name);
        ViewTools.setText(tvCardNumber, pojo.num);

        mCertificationRequest.name = pojo.name;
        mCertificationRequest.sex = pojo.sex;
        mCertificationRequest.birth = pojo.birth;
        mCertificationRequest.address = pojo.address;
        mCertificationRequest.nationality = pojo.nationality;
        mCertificationRequest.num = pojo.num;
        mCertificationRequest.faceSideImgUrl = pojo.faceSideImgUrl;

        ViewTools.enable(rbOk, mCertificationRequest.isFinish());
    }

    /**
     * OCR upload request created only through front or back, since the constructor is private.
     */
    private static class IdCardRequest extends BaseRequest {

        private boolean isFaceSide;
        private File file;

        private IdCardRequest(boolean isFaceSide, File file) {
            this.isFaceSide = isFaceSide;
            this.file = file;
        }

        public static IdCardRequest back(File file) {
            return new IdCardRequest(false, file);
        }

        public static IdCardRequest front(File file) {
            return new IdCardRequest(true, file);
        }

        /**
         * Sends the photo as "idCardImg" and the side as isFaceSide, true for front and false for
         * back.
         */
        @Override
        public void addRequestParams(HttpRequestParams params) {
            params.putFile("idCardImg", file);
            params.putParams("isFaceSide", isFaceSide);
        }
    }
}

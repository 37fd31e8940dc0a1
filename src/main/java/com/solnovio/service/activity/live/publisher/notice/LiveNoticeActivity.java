/*
 * Collects the inputs for a scheduled live-stream notice and uploads them through LiveApiCup. The
 * inputs are a cover photo, a title, an introduction, a start time and a vertical or landscape
 * mode. Title edits, photo capture or album pick, and time selection each end by calling
 * controlDoneBtn, which recomputes from current state whether the start button is enabled. The
 * cover photo path is kept in SpHelper under a per-user key rather than a field. A photo chosen on
 * an earlier visit is therefore restored by initEvents and read again at upload time.
 */
package com.solnovio.service.activity.live.publisher.notice;

import android.text.Editable;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.frame.dialog.DialogBottomSelect;
import com.dorvilin.base.frame.easyrouter.IntentBuilder;
import com.dorvilin.base.utils.Dimens;
import com.dorvilin.base.utils.LogUtils;
import com.dorvilin.base.utils.NetUtils;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.textview.RoundButton;
import com.frame.photo.gallery.model.PhotoInfo;
import com.frame.photo.helper.OnTakePhotoCallBack;
import com.frame.photo.helper.TakePhoto;
import com.solnovio.plank.common.ActivityCommon;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.sharedprefer.SpHelper;
import com.solnovio.plank.utils.SoonUtils;
import com.solnovio.plank.view.SoonTextWatcher;
import com.solnovio.service.R;
import com.solnovio.service.activity.live.liveroom.view.LiveNoticeSelectTimeDialog;
import com.solnovio.service.activity.live.publisher.LiveApiCup;
import com.solnovio.service.activity.xiaozhibo.base.TCUtils;
import com.solnovio.service.oldBean.LiveUploadFaceTitleBean;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.List;

@Route(path = "/service/live/notice")
public class LiveNoticeActivity extends ActivityCommon {


    @BindView(R.id.btn_land)
    Button mBtnLand;
    @BindView(R.id.btn_verical)
    Button mBtnVerical;
    @BindView(R.id.iv_live_notice_pic)
    ImageView mIvNoticePic;
    @BindView(R.id.tv_live_notice_pic)
    TextView mTvLiveNoticePicAdd;
    @BindView(R.id.rb_start_notice)
    RoundButton mRbStartLiveNotice;
    @BindView(R.id.tv_live_notice_time_value)
    TextView mTvLiveNoticeTimeValue;
    @BindView(R.id.et_live_notice_message_value)
    EditText mEtLiveNoticeMessageValue;
    @BindView(R.id.et_live_notice_introduce)
    EditText mEtLiveNoticeIntroduce;
    /**
     * Preference key holding the chosen photo path, built in initEvents from the logged-in user's
     * id so each user keeps a separate path; it is null until initEvents runs, so controlDoneBtn
     * and the upload read depend on onInitStart having run first.
     */
    private String live_crop_photo;
    // 0: vertical, 1: landscape
    private int mPublisherMode = 0;
    /**
     * Start time in the form dayIndex, "-  ", date, a space, then hour:minute:00, built in
     * onSelectTime; it stays null until a time is picked, which keeps the start button disabled.
     */
    private String mUpLoadTimeStr;


    @Override
    protected int getRootViewResID() {
        return R.layout.service_act_live_notice;
    }

    @Override
    public String bindTitleBarText() {
        return "发起直播预告";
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
        initEvents();
    }


    /**
     * The start button is enabled only when a photo path is stored, the title is non-blank after
     * trimming, a time has been picked and TCUtils.getCharacterNum of the title is at most 30. The
     * stored photo file must also still exist on disk.
     */
    private void controlDoneBtn() {
        // Reads the path from preferences on every call instead of caching it, so the check
        // reflects the latest photo written by the TakePhoto callbacks.
        String lastPhotoFilePath = SpHelper.getConfig().readString(live_crop_photo, "");
        ViewTools.enable(mRbStartLiveNotice, !TextUtils.isEmpty(lastPhotoFilePath)
                && new File(lastPhotoFilePath).exists()
                && !TextUtils.isEmpty(mEtLiveNoticeMessageValue.getText().toString().trim())
                && !TextUtils.isEmpty(mUpLoadTimeStr)
                && TCUtils.getCharacterNum(mEtLiveNoticeMessageValue.getText().toString()) <= 30
        );
    }


    /**
     * Registers the title watcher, then builds the per-user preference key and, if a previously
     * saved photo file still exists, shows it and hides the add-photo hint; the watcher only fires
     * on later edits, so the key is assigned before controlDoneBtn can be reached from it.
     */
    private void initEvents() {
        //监听输入的直播文字內容在15字以内
        SoonUtils.addTextWatcher(mEtLiveNoticeMessageValue, new SoonTextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
                // When the TCUtils count of the title passes 30, the character just before the
                // cursor is removed; that deletion edits the Editable again, so afterTextChanged
                // can run once more for the shortened text.
                if (TCUtils.getCharacterNum(mEtLiveNoticeMessageValue.getText().toString()) > 30) {
                    LogUtils.e("dev走了几次啊");
                    ToastUtils.get().shortToast("直播标题过长 ,最大长度为15");
                    int selection = mEtLiveNoticeMessageValue.getSelectionStart();
                    editable.delete(selection - 1, selection);
                }
                // Runs after every edit, whether or not a character was removed, so the button
                // state always follows the current title.
                controlDoneBtn();
            }
        });


        live_crop_photo = "live_notice_crop_photo_path" + RouterLogin.getUserInfoService().getUser().userId;

        String lastPhotoFilePath = SpHelper.getConfig().readString(live_crop_photo, "");
        if (!StringUtils.isEmpty(lastPhotoFilePath) && new File(lastPhotoFilePath).exists()) {

            ViewTools.GONE(mTvLiveNoticePicAdd);

            // Glide loads the file path asynchronously, and override sets the decode size to the
            // pixel values computed by Dimens instead of the photo's full resolution.
            DrawableTypeRequest<String> imageRequestBuilder = Glide.with(this).load(lastPhotoFilePath);
            imageRequestBuilder.override(Dimens.setMm(125.0).toIntPx(), Dimens.setMm(100.0).toIntPx());
            imageRequestBuilder.into(mIvNoticePic);
        }


    }

    @OnClick(R.id.btn_verical)
    void onVericalPublisher() {
        // Mode 0 is what uploadImage sends as the publisher mode; each mode handler restyles both
        // buttons so that one appears selected and the other normal.
        mPublisherMode = 0;
        mBtnVerical.setBackgroundResource(R.drawable.service_publisher_notice_type_horizontal_selector);
        mBtnLand.setBackgroundResource(R.drawable.service_publisher_notice_type_vertical_normal);
        mBtnVerical.setTextColor(ContextCompat.getColor(this, R.color.app_theme_color));
        mBtnLand.setTextColor(ContextCompat.getColor(this, R.color.text_h1_color));

    }

    @OnClick(R.id.btn_land)
    void onLandPublisher() {
        // Mirror of onVericalPublisher for mode 1, swapping which button gets the selected
        // background and theme colour.
        mPublisherMode = 1;
        mBtnLand.setBackgroundResource(R.drawable.service_publisher_notice_type_vertical_selector);
        mBtnVerical.setBackgroundResource(R.drawable.service_publisher_notice_type_horizontal_normal);
        mBtnLand.setTextColor(ContextCompat.getColor(this, R.color.app_theme_color));
        mBtnVerical.setTextColor(ContextCompat.getColor(this, R.color.text_h1_color));


    }

    @OnClick(R.id.rl_live_notice_pic)
    void onTakePhoto() {
        takePhoto();
    }

    /**
     * Offers camera or album in a bottom sheet; both items configure TakePhoto the same way (size
     * limit, non-square crop of 100 by 125, permission flag off) and differ only in the final
     * call, takeCamera or selectSinglePhoto.
     */
    private void takePhoto() {
        DialogBottomSelect.MenuItem itemPhoto = DialogBottomSelect.MenuItem.create("拍照")
                .setOnClickListener(new DialogBottomSelect.OnMenuItemClickCallBack() {
            @Override
            public void onMenuItemClick(DialogBottomSelect.MenuItem item) {
                TakePhoto.of(LiveNoticeActivity.this)
                        .setCallBack(new OnTakePhotoCallBack() {
                            @Override
                            public void takeSuccess(List<PhotoInfo> photos) {
                                // Only the first returned photo is used; its path is saved under
                                // the per-user key, so it survives leaving the screen and is the
                                // file onStartLiveNotice later uploads. Cancel and failure leave
                                // the previous photo and button state unchanged.
                                if (photos != null && photos.size() > 0) {
                                    ViewTools.GONE(mTvLiveNoticePicAdd);
                                    String photoPath = photos.get(0).getPhotoFilePath();
                                    Glide.with(LiveNoticeActivity.this).load(photoPath).into(mIvNoticePic);
                                    SpHelper.getConfig().write(live_crop_photo, photoPath);
                                    controlDoneBtn();

                                }
                            }

                            @Override
                            public void takeCancel() {

                            }

                            @Override
                            public void takeFaile(String msg) {

                            }
                        })
                        .setLimitSize(true)
                        .setCropSquare(false)
                        .setCropWidth(100)
                        .setCropHeigth(125)
                        .setPremissinFlag(false)
                        .takeCamera();
            }
        });

        DialogBottomSelect.MenuItem itemAlbum = DialogBottomSelect.MenuItem.create("从相册中选取")
                .setOnClickListener(new DialogBottomSelect.OnMenuItemClickCallBack() {
            @Override
            public void onMenuItemClick(DialogBottomSelect.MenuItem item) {
                TakePhoto.of(LiveNoticeActivity.this)
                        .setCallBack(new OnTakePhotoCallBack() {
                            @Override
                            public void takeSuccess(List<PhotoInfo> photos) {
                                // Same handling as the camera result: first photo only, shown,
                                // persisted under the per-user key, then the button state is
                                // recomputed.
                                if (photos != null && photos.size() > 0) {
                                    ViewTools.GONE(mTvLiveNoticePicAdd);
                                    String photoPath = photos.get(0).getPhotoFilePath();
                                    Glide.with(LiveNoticeActivity.this).load(photoPath).into(mIvNoticePic);
                                    SpHelper.getConfig().write(live_crop_photo, photoPath);
                                    controlDoneBtn();

                                }
                            }

                            @Override
                            public void takeCancel() {

                            }

                            @Override
                            public void takeFaile(String msg) {

                            }
                        })
                        .setLimitSize(true)
                        .setCropSquare(false)
                        .setCropWidth(100)
                        .setCropHeigth(125)
                        .setPremissinFlag(false)
                        .selectSinglePhoto();


            }
        });
        // Items appear in insertion order, camera first and album second.
        DialogBottomSelect.create(getSupportFragmentManager()).insert(itemPhoto).insert(itemAlbum).show();

    }

    @OnClick(R.id.rl_live_notice_time)
    void onSelectTime() {
        LiveNoticeSelectTimeDialog timeDialog = new LiveNoticeSelectTimeDialog();
        timeDialog.show(this, new LiveNoticeSelectTimeDialog.OnShowTimeCallBack() {
            @Override
            public void onShowText(int dayIndex, String dateText, String hourText, String minuteInfo) {

                // A fixed weekday label is the fallback when dateText has no two-space separator;
                // otherwise the date and weekday halves are split apart. Example: dayIndex 2,
                // hourText "14", minuteInfo "30" give mUpLoadTimeStr "2-  <date> 14:30:00" and the
                // label "<date> <week> 14:30".
                String week = "星期一";
                if (dateText.contains("  ")) {
                    week = dateText.split("  ")[1];
                    dateText = dateText.split("  ")[0];
                }

                mUpLoadTimeStr = dayIndex + "-  " + dateText + " " + hourText + ":" + minuteInfo + ":00";

                ViewTools.setText(mTvLiveNoticeTimeValue, dateText + " " + week + " " + hourText + ":" + minuteInfo);
                // Switches the label to the normal text colour once a time has been set.
                ViewTools.setTextColor(mTvLiveNoticeTimeValue, ContextCompat.getColor(getActivity(), R.color.text_h1_color));
                controlDoneBtn();
            }
        });
    }


    @OnClick(R.id.rb_start_notice)
    void onStartLiveNotice() {


        // Reads the stored path again so the uploaded file is the latest one saved by either photo
        // callback.
        String lastPhotoFilePath = SpHelper.getConfig().readString(live_crop_photo, "");

        // Repeats the 30-count title check and adds a network check; each failure shows a toast
        // and returns without uploading.
        if (TCUtils.getCharacterNum(mEtLiveNoticeMessageValue.getText().toString()) > 30) {
            ToastUtils.get().shortToast("直播标题过长 ,最大长度为15");
            return;
        }
        if (!NetUtils.isNetConnected()) {
            ToastUtils.get().shortToast("当前网络环境不能发布直播");
            return;
        }
        File file = new File(lastPhotoFilePath);
        // The title is trimmed here, while the introduction is sent untrimmed in uploadImage.
        uploadImage(file, mEtLiveNoticeMessageValue.getText().toString().trim());


    }

    private void uploadImage(File file, String title) {


        // Passes the activity lifecycle, the photo file, the title, the constants 1 and -1, the
        // publisher mode, the introduction and the time string; only the success callback is
        // handled here.
        LiveApiCup.get().uploadLiveImgAndTitle(getLifecycle(), file, title, 1, mPublisherMode, -1
                , mEtLiveNoticeIntroduce.getText().toString(), mUpLoadTimeStr, new OnLoadListener<LiveUploadFaceTitleBean>() {
                    @Override
                    public void onSuccess(LiveUploadFaceTitleBean o) {
                        ToastUtils.get().shortToast("创建直播预告成功");
                        // After the success toast, sets the result for the calling screen through
                        // IntentBuilder.
                        IntentBuilder.builder(LiveNoticeActivity.this).setResult();
                    }
                });
    }
}

/*
 * Runs the screen shown before a live broadcast starts: a front-camera preview fills a SurfaceView
 * while the user picks a cover photo, enters a title and optional content, and chooses portrait or
 * landscape pushing. The cover path is stored in shared preferences under a per-user key.
 * controlDoneBtn re-reads that path together with the title after every title edit or photo pick,
 * and toggles the start button from them. Pressing start checks title length and network, then
 * uploads cover, title and settings; a response carrying a stream name releases the camera, routes
 * to the publisher screen with that name and mode, and finishes. Surface callbacks open and
 * release the camera, and a global layout listener slides the root view up while the keyboard
 * covers the content field.
 */
package com.solnovio.service.activity.live.publisher;

import android.animation.ValueAnimator;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.frame.dialog.DialogBottomSelect;
import com.dorvilin.base.frame.dialog.DialogBottomSelect.MenuItem;
import com.dorvilin.base.frame.dialog.DialogBottomSelect.OnMenuItemClickCallBack;
import com.dorvilin.base.utils.LogUtils;
import com.dorvilin.base.utils.NetUtils;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.router.RouterService;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.textview.RoundButton;
import com.dorvilin.ui.utils.GlideLoader;
import com.frame.log.Dyy;
import com.frame.photo.gallery.model.PhotoInfo;
import com.frame.photo.helper.OnTakePhotoCallBack;
import com.frame.photo.helper.TakePhoto;
import com.gyf.immersionbar.ImmersionBar;
import com.solnovio.plank.common.ActivityCommon;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.sharedprefer.SpHelper;
import com.solnovio.plank.utils.SoonUtils;
import com.solnovio.plank.view.SoonTextWatcher;
import com.solnovio.service.R;
import com.solnovio.service.R2;
import com.solnovio.service.activity.xiaozhibo.base.TCUtils;
import com.solnovio.service.oldBean.LiveUploadFaceTitleBean;

import java.io.File;
import java.util.List;

@Route(path = "/service/live/setting")
public class TCPublishSettingActivityNew extends ActivityCommon implements SurfaceHolder.Callback {

    @BindView(R2.id.sv_view)
    SurfaceView sv_view;

    @BindView(R2.id.iv_live_setting_pic)
    ImageView mIvLiveSettingPic;

    @BindView(R2.id.tv_live_setting_pic)
    TextView mTvLiveSettingPic;

    /**
     * 封面图片缓存
     */
    private String live_crop_photo;
    @BindView(R2.id.et_title)
    EditText tvTitle;
    @BindView(R2.id.cb_agree)
    CheckBox cb_agree;

    /**
     * Holder of sv_view; this activity registers itself as its callback, so surface creation and
     * destruction drive opening and releasing the camera.
     */
    private SurfaceHolder holder;
    /**
     * Front camera while previewing, null otherwise; closeCamera resets it so startCamera can open
     * a camera again.
     */
    private Camera camera;

    @BindView(R2.id.rl_root)
    View rl_root;

    @BindView(R2.id.bt_start)
    RoundButton mBtnStartPublisher;

    @BindView(R2.id.btn_land)
    Button mBtnLand;

    @BindView(R2.id.et_video_content)
    EditText mEtVideoContent;

    @BindView(R2.id.btn_verical)
    Button mBtnVerical;

    @BindView(R2.id.scrollview)
    ScrollView mScrollView;

    @BindView(R2.id.ll_content)
    LinearLayout mLlContent;

    private int mTopMinSize = UIUtils.dip2px(50);
    private int mTopMaxSize = UIUtils.dip2px(150);
    private int mDownMaxSize = UIUtils.dip2px(120);
    private int mDownMinSize = UIUtils.dip2px(60);

    private int mTopSize = mTopMaxSize, mDownSize = mDownMaxSize;

    /**
     * 推流模式：0 竖屏，1 横屏
     */
    private int mPublisherMode = 0;

    @Override
    protected int getRootViewResID() {
        return R.layout.service_act_publish_setting_new;
    }

    @Override
    public void onInitStart() {
        Dyy.zhiboLog.e("进入开播设置页面");
        initViews();
        initEvents();
        LogUtils.e("dyy==" + ImmersionBar.getStatusBarHeight(this));
    }

    private void initViews() {
        // Portrait is forced here, which matches the fixed 90-degree display orientation
        // startCamera applies to the preview.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        holder = sv_view.getHolder();
        // Registering before the surface exists means surfaceCreated, not this method, starts the
        // camera preview.
        holder.addCallback(this);
        mBtnVerical.setSelected(true);
        SoonUtils.addTextWatcher(tvTitle, new SoonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The count comes from TCUtils and is compared against 30; the toast text is shown
                // as it stands.
                if (TCUtils.getCharacterNum(tvTitle.getText().toString()) > 30) {
                    ToastUtils.get().shortToast("直播标题过长 ,最大长度为15");
                    int selectionStart = tvTitle.getSelectionStart();
                    // Deleting the character before the cursor edits the Editable, which calls
                    // this watcher again, so an over-long paste is trimmed one character per pass
                    // until the count is 30 or less.
                    s.delete(selectionStart - 1, selectionStart);
                }
                // Runs on every edit, including the trims above, so the start button follows the
                // current title.
                controlDoneBtn();
            }
        });
    }

    private void initEvents() {
        setListenerToRootView();
        // This is a preference key, not a path: one entry per user id, e.g. user 42 reads and
        // writes under live_crop_photo_path42, so each account keeps its own cover.
        live_crop_photo = "live_crop_photo_path" + RouterLogin.getUserInfoService().getUser().userId;
        String cache = SpHelper.getConfig().readString(live_crop_photo, "");
        // A stored path is only shown when the file still exists; controlDoneBtn checks the same.
        if (!StringUtils.isEmpty(cache) && new File(cache).exists()) {
            GlideLoader.into(mIvLiveSettingPic,cache);
            ViewTools.GONE(mTvLiveSettingPic);
        }
    }

    /**
     * 控制完成按钮是否可以点击
     */
    private void controlDoneBtn() {
        // Enabled only when a stored cover path points to an existing file and the trimmed title is non-empty.
        String cache = SpHelper.getConfig().readString(live_crop_photo, "");
        ViewTools.enable(mBtnStartPublisher, !TextUtils.isEmpty(cache) && new File(cache).exists() && !TextUtils.isEmpty(tvTitle.getText().toString().trim()));
    }

    @OnFocusChange(R2.id.et_video_content)
    void onKeybordMonitor(View view, boolean hasFocus) {
        // Runs on both gaining and losing focus; it only starts the upward slide when the keyboard
        // is already up and the root is at rest, and never slides back, which the layout listener
        // does.
        boolean shown = isKeyboardShown(rl_root);
        float translationY = ViewCompat.getTranslationY(rl_root);
        if (shown && translationY == 0) {
            ValueAnimator animator = ValueAnimator.ofInt(0, UIUtils.dip2px(-100));
            startAnimation(animator);
        }
    }

    @OnClick(R2.id.btn_land)
    void onLandPublisher() {
        // The mode is sent with the upload request and forwarded to the publisher screen; the two
        // click handlers otherwise only swap backgrounds and text colours.
        mPublisherMode = 1;
        mBtnLand.setBackgroundResource(R.drawable.service_publisher_type_selector);
        mBtnVerical.setBackgroundResource(R.drawable.service_publisher_type_normal);
        mBtnLand.setTextColor(ContextCompat.getColor(this, R.color.app_theme_color));
        mBtnVerical.setTextColor(ContextCompat.getColor(this, R.color.white));
    }

    @OnClick(R2.id.btn_verical)
    void onVericalPublisher() {
        mPublisherMode = 0;
        mBtnVerical.setBackgroundResource(R.drawable.service_publisher_type_selector);
        mBtnLand.setBackgroundResource(R.drawable.service_publisher_type_normal);
        mBtnVerical.setTextColor(ContextCompat.getColor(this, R.color.app_theme_color));
        mBtnLand.setTextColor(ContextCompat.getColor(this, R.color.white));
    }

    /**
     * 监听根布局变化，软键盘弹出且内容输入框有焦点时上移根布局，键盘收起时复位
     */
    private void setListenerToRootView() {

        // Fires after every layout pass of the window, including when the keyboard opens or
        // closes, so the checks below avoid restarting a slide that is already applied.
        rl_root.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {

                        boolean shown = isKeyboardShown(rl_root);
                        float translationY = ViewCompat.getTranslationY(rl_root);

                        // Slides up by 100 dp only from rest and only while the content field has
                        // focus, so typing in the title field leaves the layout in place.
                        if (shown && translationY == 0 && mEtVideoContent.hasFocus()) {
                            ValueAnimator animator = ValueAnimator.ofInt(0, UIUtils.dip2px(-100));
                            startAnimation(animator);
                        } else if (!shown && translationY == UIUtils.dip2px(-100)) {
                            ValueAnimator animator = ValueAnimator.ofInt(UIUtils.dip2px(-100), 0);
                            startAnimation(animator);
                        }
                    }
                });
    }

    /**
     * Applies each animated integer as the root's translationY over 600 ms; callers pass start and
     * end offsets in pixels, so one helper moves the root both up and back.
     */
    private void startAnimation(ValueAnimator animator) {
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animators are built with ofInt, so the value is an Integer and the cast
                // holds.
                int slide = (int) animation.getAnimatedValue();
                ViewCompat.setTranslationY(rl_root, slide);
            }
        });

        animator.setDuration(600);
        animator.start();
    }

    /**
     * 通过对比窗口可视界面与根布局的大小
     *
     * @param rootView
     * @return：ture，显示键盘；false：否则
     */
    private boolean isKeyboardShown(View rootView) {
        // The keyboard counts as shown when the root bottom lies more than 100 dp below the
        // visible frame: at density 3.0 the threshold is 300 px, so a root bottom of 2000 with
        // visible bottom 1200 gives 800 and returns true.
        final float defaultKeyboardHeightDP = 100F;
        final Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        final DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        final int heightDiff = rootView.getBottom() - rect.bottom;
        return heightDiff > dm.density * defaultKeyboardHeightDP;
    }

    /**
     * 点击事件
     */
    @OnClick(R2.id.iv_close)
    void onFinish() {
        finish();
    }

    @OnClick(R2.id.bt_start)
    void onStartLive() {
        // The cover path is re-read from preferences; the photo callbacks write it there and no
        // field keeps it.
        String cache = SpHelper.getConfig().readString(live_crop_photo, "");
        // Checks run in order, title length first, then connectivity, and the upload starts only
        // if both pass.
        if (TCUtils.getCharacterNum(tvTitle.getText().toString()) > 30) {
            ToastUtils.get().shortToast("直播标题过长 ,最大长度为15");
        } else if (!NetUtils.isNetConnected()) {
            ToastUtils.get().shortToast("当前网络环境不能发布直播");
        }else{
            uploadImage(new File(cache),tvTitle.getText().toString().trim());
        }
       
    }
    /**
     * Sends cover file, title, the agree box as 1 or 0, the pushing mode, a fixed 0, the content
     * text and an empty string, with the request tied to this activity's lifecycle.
     */
    private void uploadImage(File file,String title) {
        //上传图片获取streamId
        LiveApiCup.get().uploadLiveImgAndTitle(getLifecycle(),file, title, cb_agree.isChecked()? 1 : 0
                , mPublisherMode, 0, mEtVideoContent.getText().toString(), "", new OnLoadListener<LiveUploadFaceTitleBean>() {
                    @Override
                    public void onSuccess(LiveUploadFaceTitleBean listBean) {
                        // A null bean or empty stream name leaves the user on this screen with
                        // nothing shown.
                        if (listBean != null && !TextUtils.isEmpty(listBean.streamname)) {
                            // Releases the preview camera before moving to the publisher screen.
                            closeCamera();
                            // The publisher screen receives a normal-start flag, the stream name
                            // as live_id and the chosen mode as publisher_mode.
                            Bundle extras = new Bundle();
                            extras.putBoolean("is_player_abnormal_exit", false);
                            extras.putString("live_id", listBean.streamname);
                            extras.putInt("publisher_mode", mPublisherMode);
                            RouterService
                                    .livePublisher()
                                    .withAll(extras)
                                    .navigation();
                            // Finishing removes this setup screen, so leaving the publisher screen
                            // does not return here.
                            finish();
                        }
                    }
                });
    }
    /**
     * 拍照
     */
    @OnClick(R2.id.rl_live_setting_pic)
    void onTakePhoto() {
        takePhoto();
    }

    /**
     * 执行拍照
     */
    private void takePhoto() {

        // Both menu items share the same success handling: only the first returned photo is used;
        // its path replaces the preview, hides the placeholder label, is saved under the per-user
        // key and re-evaluates the start button.
        MenuItem menuTakePhoto = MenuItem
                .create("从相册中选取")
                .setOnClickListener(new OnMenuItemClickCallBack() {
                    @Override
                    public void onMenuItemClick(MenuItem item) {
                        // This item opens single-photo selection with a non-square 100 by 125
                        // crop.
                        TakePhoto.of(TCPublishSettingActivityNew.this).setCallBack(new OnTakePhotoCallBack() {
                            @Override
                            public void takeSuccess(List<PhotoInfo> allSelectPicInfo) {
                                // Null or empty results, like cancel and failure, change nothing.
                                if (allSelectPicInfo != null && allSelectPicInfo.size() > 0) {
                                    ViewTools.GONE(mTvLiveSettingPic);
                                    String urlPath = allSelectPicInfo.get(0).getPhotoFilePath();
                                    GlideLoader.into(mIvLiveSettingPic,urlPath);
                                    SpHelper.getConfig().write(live_crop_photo, urlPath);
                                    controlDoneBtn();
                                }
                            }

                            @Override
                            public void takeCancel() {
                            }

                            @Override
                            public void takeFaile(String message) {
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

        MenuItem menuPhotoAlbum = MenuItem
                .create("拍照")
                .setOnClickListener(new OnMenuItemClickCallBack() {
                    @Override
                    public void onMenuItemClick(MenuItem item) {
                        // Same crop settings and callback as the selection item, but the photo is
                        // captured with the camera.
                        TakePhoto.of(TCPublishSettingActivityNew.this).setCallBack(new OnTakePhotoCallBack() {
                            @Override
                            public void takeSuccess(List<PhotoInfo> allSelectPicInfo) {
                                if (allSelectPicInfo != null && allSelectPicInfo.size() > 0) {
                                    ViewTools.GONE(mTvLiveSettingPic);
                                    String urlPath = allSelectPicInfo.get(0).getPhotoFilePath();
                                    GlideLoader.into(mIvLiveSettingPic,urlPath);
                                    SpHelper.getConfig().write(live_crop_photo, urlPath);
                                    controlDoneBtn();
                                }
                            }

                            @Override
                            public void takeCancel() {

                            }

                            @Override
                            public void takeFaile(String message) {

                            }
                        })
                                .setLimitSize(true)
                                .setCropSquare(false)
                                .setCropWidth(100)
                                .setCropHeigth(125)
                                .setPremissinFlag(false)
                                .setLimitSize(true)
                                .takeCamera();
                    }
                });

        DialogBottomSelect
                .create(getSupportFragmentManager())
                .insert(menuPhotoAlbum)
                .insert(menuTakePhoto)
                .show();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Each new surface tries to open the camera; startCamera does nothing while a camera is
        // already held.
        startCamera(surfaceHolder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Pairs with surfaceCreated: the camera is released whenever its preview surface is
        // destroyed.
        closeCamera();
    }

    /**
     * 开启相机
     *
     * @param holder
     */
    private void startCamera(SurfaceHolder holder) {
        // Only the first front-facing camera is opened; with none, camera stays null and no
        // preview appears. Any exception while opening or configuring is printed and swallowed.
        if (camera == null) {
            try {
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                int numberOfCamera = Camera.getNumberOfCameras();
                //循环遍历，查找前置摄像头
                for (int i = 0; i < numberOfCamera; i++) {
                    Camera.getCameraInfo(i, cameraInfo);
                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        camera = Camera.open(i);//打开当前选中的摄像头
                        camera.setPreviewDisplay(holder);//通过surfaceview显示取景画面
                        camera.setDisplayOrientation(90);
                        Camera.Parameters parameters = camera.getParameters();
                        // Screen width and height are passed in portrait order and swapped inside
                        // before comparing with camera sizes.
                        Camera.Size size = getCloselyPreSize(UIUtils.screenWidth(), UIUtils.screenHeight(), parameters.getSupportedPreviewSizes());
                        parameters.setPreviewSize(size.width, size.height);
                        camera.setParameters(parameters);

                        // The preview starts only after the size is set, so the chosen size
                        // applies from the first frame.
                        camera.startPreview();
                        break;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 关闭相机
     */
    private void closeCamera() {
        // Does nothing when no camera is held, so the calls from surfaceDestroyed, the upload
        // success and onDestroy can overlap.
        if (camera != null) {
            try {
                camera.stopPreview();
                camera.release();
                // Nulling lets a later surfaceCreated open the camera again.
                camera = null;
            } catch (Exception e) {

            }
        }
    }

    /**
     * An exact match wins; otherwise the size with the nearest width/height ratio. For a 1080x1920
     * screen the request is 1920x1080, ratio 1.78; given 1440x1080 (1.33) and 1280x720 (1.78),
     * 1280x720 is chosen. On equal distance the earlier size is kept, since only a strictly
     * smaller delta replaces it.
     */
    private Camera.Size getCloselyPreSize(int deviceWidth, int deviceHeight, List<Camera.Size> sizeList) {

        // 屏幕为垂直的时候需要把宽高值进行调换，保证宽大于高
        int ReqTmpWidth = deviceHeight;
        int ReqTmpHeight = deviceWidth;

        //先查找preview中是否存在与surfaceview相同宽高的尺寸
        for(Camera.Size size : sizeList) {
            if((size.width == ReqTmpWidth) && (size.height == ReqTmpHeight)) {
                return size;
            }
        }

        // 得到与传入的宽高比最接近的size
        float reqRatio = ((float) ReqTmpWidth) / ReqTmpHeight;
        float curRatio, deltaRatio;
        float deltaRatioMin = Float.MAX_VALUE;
        Camera.Size retSize = null;
        for (Camera.Size size : sizeList) {
            curRatio = ((float) size.width) / size.height;
            deltaRatio = Math.abs(reqRatio - curRatio);
            if (deltaRatio < deltaRatioMin) {
                deltaRatioMin = deltaRatio;
                retSize = size;
            }
        }
        return retSize;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the camera if it is still held when the activity is destroyed.
        closeCamera();
    }
}

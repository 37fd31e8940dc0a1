/*
 * Runs the full-screen camera step of ID-card certification: it asks for camera permission,
 * previews through CameraHelper with a card-shaped guide overlay, takes a photo, crops it and
 * returns the file paths as the screen result. The "Item" argument picks which side of the card is
 * being shot. After the photo is taken, a disk-IO task crops the full image in place, writes a
 * tighter card-only crop to mShowFile, then returns to the UI thread to set the result. mShowFile
 * is shared between the background crop and the UI-thread result, so the result is only built
 * after both crops are written.
 */
package com.solnovio.usercenter.certification;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.frame.easyrouter.IntentBuilder;
import com.dorvilin.base.permission.OnPermissionListener;
import com.dorvilin.base.permission.SoonPermission;
import com.dorvilin.base.utils.FileUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.base.utils.task.TaskEngine;
import com.dorvilin.ui.dialog.DialogAlert;
import com.dorvilin.ui.factory.ViewTools;
import com.solnovio.plank.common.FragmentCommon;
import com.solnovio.usercenter.R;
import com.solnovio.usercenter.R2;

import java.io.ByteArrayOutputStream;
import java.io.File;

@Route(path = "/usercenter/mine/certification/camera", extras = 1)
public class FragmentCertificationCamera extends FragmentCommon {

    @BindView(R2.id.surfaceView)
    CameraView surfaceView;
    @BindView(R2.id.tv_toolbar_top_title)
    TextView tvTitle;
    @BindView(R2.id.iv_toolbar_top_back)
    ImageView ivTopBack;
    @BindView(R2.id.ll_title)
    View titleView;
    @BindView(R2.id.camera_guide)
    CameraGuideView mCameraGuideView;
    @BindView(R2.id.ll_root)
    LinearLayout ll_root;
    @BindView(R2.id.tv_card_tip_one)
    TextView tvCardTipOne;

    /**
     * Stays null until camera permission is granted and openCamera runs, which is why the
     * lifecycle and shutter handlers check it first.
     */
    private CameraHelper mCameraHelper;
    /**
     * Holds the card-only crop; it is written on the disk-IO thread and read on the UI thread by
     * uploadPic.
     */
    private File mShowFile;

    /**
     * Set from the "Item" argument; only the value FRONT selects the front side, and every other
     * value selects the back side.
     */
    private int id;
    private static final int FRONT = 1;

    @Override
    protected void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        id = bundle.getInt("Item");
    }


    private void cutPicture(final File file) {
        TaskEngine.getInstance().executeOnDiskIO(new Runnable() {
            @Override
            public void run() {
                try {
                    // The show file is created before the adjusted image is decoded, so it exists
                    // even when a later step throws and the catch block runs.
                    mShowFile = CertificationUtils.createFile();
                    FileUtils.createFile(mShowFile);
                    File adjustedFile = CertificationUtils.adjustImage(file);
                    Bitmap bitmap = BitmapFactory.decodeFile(adjustedFile.getAbsolutePath());
                    // Scales the guide view's height into bitmap pixels, using the ratio of bitmap
                    // width to guide width. Multiplying before dividing keeps integer precision.
                    // Example: guide 1080x1920 and bitmap width 3000 give 1920*3000/1080 = 5333,
                    // which is then clamped to the bitmap height less the status-bar rows.
                    int bitmapHeight = mCameraGuideView.getHeight() * bitmap.getWidth() / mCameraGuideView.getWidth();
                    int topPadding = UIUtils.getStatusBarHeight(activity());
                    bitmapHeight = bitmapHeight < bitmap.getHeight() - topPadding ? bitmapHeight : bitmap.getHeight() - topPadding;
                    // The crop starts at row topPadding, so the rows behind the status bar are
                    // dropped, and it keeps the full bitmap width.
                    bitmap = Bitmap.createBitmap(bitmap, 0, topPadding, bitmap.getWidth(), bitmapHeight);
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    // Re-encoding at JPEG quality 50 and saving over adjustedFile replaces the
                    // adjusted image with the smaller cropped one that gets returned.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos);
                    byte[] datas = bos.toByteArray();
                    FileUtils.saveFileCache(datas, adjustedFile);
                    // The card crop is cut from the already cropped file, so its offsets are
                    // relative to the image without the status-bar rows.
                    cutShowPicture(adjustedFile);
                    // The crop work runs on the disk-IO executor, so setting the result is posted
                    // back to the UI thread.
                    activity().runOnUiThread(() -> {
                        uploadPic(adjustedFile);
                    });
                } catch (Exception e) {
                    // Fall back to the uncropped, adjusted image
                    File adjustedFile = CertificationUtils.adjustImage(file);
                    // cutShowPicture only prints its own errors, so the result is still set here
                    // even when the card crop fails as well.
                    cutShowPicture(adjustedFile);
                    activity().runOnUiThread(() -> {
                        uploadPic(adjustedFile);
                    });

                }
            }
        });
    }

    private void cutShowPicture(File file) {
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            // Scales the guide's card width into bitmap pixels. Example: card width 900, guide
            // width 1080 and bitmap width 3000 give 900*3000/1080 = 2500.
            int bitmapWidth = mCameraGuideView.getCardWidth() * bitmap.getWidth() / mCameraGuideView.getWidth();
            // Height follows from the card's width-to-height ratio; with width 2500 and a ratio of
            // 1.58 it is (int) 1582.6 = 1582.
            int bitmapHeight = (int) (bitmapWidth / mCameraGuideView.getCardRatio());
            int x = (bitmap.getWidth() - bitmapWidth) / 2;
            // Centres the card vertically, then moves it down by an eighth of the image. Example:
            // height 4000 gives (4000-1582)/2 + 500 = 1709.
            int y = ((bitmap.getHeight() - bitmapHeight) / 2) + (bitmap.getHeight() / 8);
            // Offsets that are zero, negative or past the edge reset to 0, so createBitmap never
            // gets a negative start.
            y = y > bitmap.getHeight() || y <= 0 ? 0 : y;
            x = x > bitmap.getWidth() || x <= 0 ? 0 : x;
            // Width and height shrink so the rectangle ends inside the bitmap; without this,
            // createBitmap would throw on an oversized region.
            bitmapWidth = bitmapWidth + x > bitmap.getWidth() ? bitmap.getWidth() - x : bitmapWidth;
            bitmapHeight = bitmapHeight + y > bitmap.getHeight() ? bitmap.getHeight() - y : bitmapHeight;
            bitmap = Bitmap.createBitmap(bitmap, x, y, bitmapWidth, bitmapHeight);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            byte[] datas = bos.toByteArray();
            FileUtils.saveFileCache(datas, mShowFile);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Reads the result intent built by uploadPic. It returns null when the intent or its "file"
     * extra is missing, or when the path is not an existing regular file.
     */
    public static File getPic(Intent data) {
        if (data != null && data.hasExtra("file")) {
            File file = new File(data.getStringExtra("file"));
            if (file.isFile() && file.exists()) {
                return file;
            }
        }
        return null;
    }

    @Override
    protected void onFirstUserVisible() {
        setTitleBar(titleView);
        // The front side gets the "shoot the front of the ID card" text and the portrait guide
        // image; any other id gets the back-side text and emblem image.
        if (id == FRONT) {
            ViewTools.setText(tvCardTipOne, "拍摄身份证正面");
            ViewTools.setText(tvTitle, "拍摄身份证正面");
            mCameraGuideView.setGuideImg(R.drawable.usercenter_renxiang_pic_normal);
        } else {
            ViewTools.setText(tvCardTipOne, "拍摄身份证反面");
            ViewTools.setText(tvTitle, "拍摄身份证反面");
            mCameraGuideView.setGuideImg(R.drawable.usercenter_guohui_pic_normal);
        }
        ivTopBack.setColorFilter(Color.parseColor("#666666"));
        ivTopBack.setOnClickListener(view -> finish());
        // The camera opens only after permission is granted; denying or cancelling closes the
        // screen without setting a result.
        SoonPermission.with(this).camera().setPermissionListener(new OnPermissionListener() {
            @Override
            public void onGranted() {
                openCamera();
            }

            @Override
            public void onDenied() {
                finish();
            }

            @Override
            public void onCancel() {
                finish();
            }
        }).start();
    }

    private void openCamera() {
        mCameraHelper = new CameraHelper(surfaceView, mCameraGuideView);
        // A false return from open shows a message asking the user to allow camera permission in
        // settings, and confirming closes the screen; the preview starts only after a successful
        // open.
        if (!mCameraHelper.open()) {
            DialogAlert.create(activity()).setTitle("提示").setMessage("相机打开失败，请在应用设置中允许使用拍摄照片权限！").setConfirmText("确定").setConfirmListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            }).show();
        } else {
            mCameraHelper.startPreview();
        }
    }

    @Override
    protected int getRootViewResID() {
        return R.layout.usercenter_fragment_certification_camera;
    }

    @Override
    public String bindTitleBarText() {
        return "";
    }

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return false;
    }

    @OnClick(R2.id.camera_button)
    public void onClick() {
        onTakePhoto();
    }

    private void onTakePhoto() {
        // A click that comes before permission is granted, or after a denial, is ignored because
        // no helper exists yet.
        if (null != mCameraHelper) {
            mCameraHelper.takePhoto(CertificationUtils.createFile(), new CameraHelper.OnTakePhotoListener() {
                @Override
                public void takePhotoSuccess(File file) {
                    dismissLoading();
                    cutPicture(file);
                }

                @Override
                public void takePhotoStart() {
                    showLoading();
                }

                @Override
                public void takePhotoError(Exception error) {
                    dismissLoading();
                    mCameraHelper.startPreview();
                    // A failed capture restarts the preview and sets a result with no extras, so
                    // getPic on that intent returns null.
                    IntentBuilder.builder(activity()).setResult();
                }
            });
        }
    }

    private void uploadPic(File file) {
        // The "file" extra holds the status-bar-trimmed image and "show" holds the card-only crop;
        // "show" is null if mShowFile was never assigned.
        IntentBuilder.builder(activity()).with("file", file.getAbsolutePath()).with("show", mShowFile != null ? mShowFile.getAbsolutePath() : null).setResult();
    }

    public void setTitleBar(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 给TitleBar设置paddingTop
            ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
            // A WRAP_CONTENT height is unknown until layout, so the status-bar height is added
            // after the first global layout pass.
            if (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                final ViewGroup.LayoutParams fianlLayoutParams = layoutParams;
                v.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself first, so the height and padding are
                        // increased only once even though layout passes repeat.
                        v.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        fianlLayoutParams.height = v.getHeight() + UIUtils.getStatusBarHeight(activity());
                        v.setPadding(v.getPaddingLeft(), v.getPaddingTop() + UIUtils.getStatusBarHeight(activity()), v.getPaddingRight(), v.getPaddingBottom());
                    }
                });

            } else {
                // 设置高度
                layoutParams.height += UIUtils.getStatusBarHeight(activity());
                // 设置才显示
                v.setPadding(v.getPaddingLeft(), v.getPaddingTop() + UIUtils.getStatusBarHeight(activity()), v.getPaddingRight(), v.getPaddingBottom());
            }
        }
    }

    /**
     * The camera helper is resumed and paused together with the fragment, but only once openCamera
     * has created it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mCameraHelper != null) {
            mCameraHelper.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mCameraHelper != null) {
            mCameraHelper.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CertificationUtils.clearCache();
    }
}

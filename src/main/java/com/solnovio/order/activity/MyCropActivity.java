/*
 * Lets the user crop an image file named by the launching Intent's "path" extra and returns the
 * saved crop as an activity result. getIntentData stores the path; onInitStart then finds the crop
 * view and wires every button in setListener before initProcess loads the bitmap, so mCropView and
 * mRootLayout exist before initProcess uses them. The ratio and rotate buttons share one listener
 * that branches on the view id. The save button writes the cropped bitmap through PhotoUtils and
 * sends the resulting file path back under CROPPATH with RESULT_OK.
 */
package com.solnovio.order.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.solnovio.common.worn.selectPortrait.PhotoUtils;
import com.solnovio.order.R;
import com.solnovio.order.R2;
import com.solnovio.order.utils.FontUtils;
import com.solnovio.order.view.CropImageView;
import com.solnovio.plank.common.ActivityCommon;

public class MyCropActivity extends ActivityCommon {
    /**
     * Callers read the cropped file's path from the result Intent under this key.
     */
    public static String CROPPATH = "croppath";

    private String path;
    private CropImageView mCropView;

    private LinearLayout mRootLayout;
    @BindView(R2.id.view_state)
    View view_state;
    @BindView(R2.id.iv_title_bar_left)
    ImageView iv_title_bar_left;
    @BindView(R2.id.tv_title_bar_middle)
    TextView tv_title_bar_middle;
    @BindView(R2.id.iv_toolbar_top_right)
    TextView iv_toolbar_top_right;

    /**
     * Shared by all ten mode buttons; the checks are separate ifs, but since the ids differ only
     * one branch matches a given click.
     */
    private final View.OnClickListener btnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (R.id.buttonFitImage == id) {
                mCropView.setCropMode(CropImageView.CropMode.RATIO_FIT_IMAGE);
            }
            if (R.id.button1_1 == id) {
                mCropView.setCropMode(CropImageView.CropMode.RATIO_1_1);
            }
            if (R.id.button3_4 == id) {
                mCropView.setCropMode(CropImageView.CropMode.RATIO_3_4);
            }
            if (R.id.button4_3 == id) {
                mCropView.setCropMode(CropImageView.CropMode.RATIO_4_3);
            }
            if (R.id.button9_16 == id) {
                mCropView.setCropMode(CropImageView.CropMode.RATIO_9_16);
            }
            if (R.id.button16_9 == id) {
                mCropView.setCropMode(CropImageView.CropMode.RATIO_16_9);
            }
            if (R.id.buttonCustom == id) {
                // A custom 7:5 ratio, set through setCustomRatio rather than a CropMode constant.
                mCropView.setCustomRatio(7, 5);
            }
            if (R.id.buttonFree == id) {
                mCropView.setCropMode(CropImageView.CropMode.RATIO_FREE);
            }
            if (R.id.buttonCircle == id) {
                mCropView.setCropMode(CropImageView.CropMode.CIRCLE);
            }
            if (R.id.buttonRotateImage == id) {
                //90度旋转
                mCropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
            }
        }
    };

    private void initProcess() {
        FontUtils.setFont(mRootLayout);
        if (path.contains("file://")) {
            path = path.replace("file://", "");
        }
        Bitmap bit = PhotoUtils.createBitmap(path, 1280, 800);
        mCropView.setImageBitmap(bit);
    }

    private void setListener() {

        // mCropView is assigned here, so setListener must run before initProcess sets its bitmap;
        // free-form cropping is the starting mode.
        mCropView = (CropImageView) findViewById(R.id.cropImageView);
        mCropView.setCropMode(CropImageView.CropMode.RATIO_FREE);
        findViewById(R.id.buttonFitImage).setOnClickListener(btnListener);
        findViewById(R.id.button1_1).setOnClickListener(btnListener);
        findViewById(R.id.button3_4).setOnClickListener(btnListener);
        findViewById(R.id.button4_3).setOnClickListener(btnListener);
        findViewById(R.id.button9_16).setOnClickListener(btnListener);
        findViewById(R.id.button16_9).setOnClickListener(btnListener);
        findViewById(R.id.buttonFree).setOnClickListener(btnListener);
        findViewById(R.id.buttonRotateImage).setOnClickListener(btnListener);
        findViewById(R.id.buttonCustom).setOnClickListener(btnListener);
        findViewById(R.id.buttonCircle).setOnClickListener(btnListener);
        // Found here so the font call in initProcess has a root to work on.
        mRootLayout = (LinearLayout) findViewById(R.id.layout_root);
        iv_title_bar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title_bar_middle.setText("图片裁剪");
        iv_toolbar_top_right.setText("保存");
        iv_toolbar_top_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cropped bitmap is written out, and the resulting path is returned to the
                // caller before the screen closes.
                Bitmap bitmap = mCropView.getCroppedBitmap();
                String c_path = PhotoUtils.savePhotoToSDCard(bitmap);
                Intent intent = new Intent();
                intent.putExtra(CROPPATH, c_path);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }


    @Override
    public void getIntentData(Intent intent) {
        super.getIntentData(intent);
        // path must be present, since initProcess calls contains on it without a null check.
        path = getIntent().getStringExtra("path");
    }

    @Override
    protected int getRootViewResID() {
        return R.layout.order_activity_mycrop;
    }

    @Override
    public void onInitStart() {
        // status bar placeholder view
        ImmersionBar.setStatusBarView(this, new View[]{view_state});
        setListener();
        initProcess();
    }


    /**
     * The title text is set directly on the bound tv_title_bar_middle in setListener instead.
     */
    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return false;
    }

    @Override
    public String bindTitleBarText() {
        return "图片裁剪";
    }

}

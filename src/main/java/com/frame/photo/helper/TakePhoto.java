/*
 * Builder-style entry point for picking photos from the gallery or camera. Setters only store
 * options in fields. Each open call (selectSinglePhoto, selectMulitePhoto, takeCamera, or
 * showDialog, which calls them) may first request camera and storage permission, then builds a
 * FunctionConfig from the fields at that moment, so setters must run before opening. Results flow
 * through mOnHandlerResultCallback to the OnTakePhotoCallBack. With the size limit on, the first
 * photo is instead shrunk, saved and sent to UCrop, and the crop result reaches the caller through
 * a headless TakePhotoFragment.
 */
package com.frame.photo.helper;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dorvilin.base.frame.dialog.DialogBottomSelect;
import com.dorvilin.base.permission.OnPermissionListener;
import com.dorvilin.base.permission.SoonPermission;
import com.dorvilin.base.utils.StringUtils;
import com.frame.photo.PhotoApp;
import com.frame.photo.gallery.FunctionConfig;
import com.frame.photo.gallery.GalleryFinal;
import com.frame.photo.gallery.model.PhotoInfo;
import com.frame.photo.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 拍照流程的使用
 */
public class TakePhoto {

    public static final String AUTHORITY = "com.frame.photo.fileprovider";
    private static final int REQUEST_CODE_GALLERY = 3001;
    /**
     * Request code given to UCrop.start; TakePhotoFragment itself switches on UCrop.REQUEST_CROP.
     */
    private static final int REQUEST_CODE_CROP = 69;
    private OnTakePhotoCallBack mCallBack;
    /**
     * Handed to the dialog as its cancel callback; may be null.
     */
    private DialogBottomSelect.OnMenuItemClickCallBack mCancelClickCallBack;
    private TakePhotoFragment mTakePhotoFragment;
    private final String TAG_TAKE_PHOTO_FRAGMENT = "TAG_TAKE_PHOTO_FRAGMENT";
    private SoonPermission mSoonPermission;
    /**
     * Maximum number of selectable photos, kept within 1..9 by setSize; a value of 1 also makes
     * showDialog use single selection.
     */
    private int mSize = 1;
    private boolean mEnableEditFlag = false;
    private boolean mEnablePreviewFlag = false;
    private boolean mEnableCropFlag = false;
    private boolean mEnableRotateFlag = false;
    private boolean mSetCropSquareFlag = false;
    private boolean mForceCropFlag = false;
    /**
     * When true, gallery picks use single selection and the first result goes through setLimitSize
     * instead of straight to mCallBack.
     */
    private boolean mLimitSizeFlag = false;
    private boolean mFilterFlag = false;
    /**
     * -1 means unset; setLimitSize applies a custom aspect ratio only when both sides are above
     * -1, otherwise 1:1.
     */
    private int mCropWidth = -1;
    private int mCropHeigth = -1;
    private int mMaxCropSize = 1024;
    /**
     * When true, every open call first requests camera and storage permission.
     */
    private boolean mPremissinFlag = true;
    /**
     * Used only when mFilterFlag is set, and a non-empty path list takes precedence over the
     * PhotoInfo list; the setters append, so repeated calls accumulate entries.
     */
    private ArrayList<String> mFilterList = new ArrayList<>();
    private ArrayList<PhotoInfo> mFilterPhotoList = new ArrayList<>();
    /**
     * Menu labels for showDialog; an empty label leaves its item out.
     */
    private String selectPhotoItem = "从相册中选取";
    private String takePhotoItem = "拍照";

    /**
     * If both an activity and a fragment are given, the fragment's permission helper wins; the
     * factories pass only one. The manager given here hosts the result fragment.
     */
    private TakePhoto(FragmentActivity activity, Fragment fragment, FragmentManager childFragmentManager) {
        if (activity != null) {
            mSoonPermission = SoonPermission.with(activity);
        }
        if (fragment != null) {
            mSoonPermission = SoonPermission.with(fragment);
        }
        findFragment(childFragmentManager);
    }

    /**
     * 查找或添加用于接收裁剪结果的Fragment
     */
    private void findFragment(FragmentManager childFragmentManager) {
        // With no manager, mTakePhotoFragment stays null and setLimitSize starts no crop.
        if (childFragmentManager != null) {
            Fragment findFragmentByTag = childFragmentManager.findFragmentByTag(TAG_TAKE_PHOTO_FRAGMENT);
            // Reusing the fragment found by tag keeps one result fragment per manager even when
            // TakePhoto is created repeatedly.
            if (findFragmentByTag == null) {
                mTakePhotoFragment = new TakePhotoFragment();
                // add
                FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
                fragmentTransaction.add(mTakePhotoFragment, TAG_TAKE_PHOTO_FRAGMENT);
                fragmentTransaction.commit();
                // Runs the add at once, so the fragment is attached and findable by tag before any
                // crop starts from it.
                childFragmentManager.executePendingTransactions();
            } else if (findFragmentByTag instanceof TakePhotoFragment){
                mTakePhotoFragment = (TakePhotoFragment) findFragmentByTag;
            }
        }
    }

    /**
     * Builds a new config from the current fields on every call.
     */
    private FunctionConfig getFunctionConfig() {
        FunctionConfig.Builder builder = new FunctionConfig.Builder();
        builder.setEnableEdit(mEnableEditFlag);
        builder.setEnablePreview(mEnablePreviewFlag);
        builder.setEnableCrop(mEnableCropFlag);
        builder.setEnableRotate(mEnableRotateFlag);
        builder.setForceCrop(mForceCropFlag);
        builder.setCropSquare(mSetCropSquareFlag);
        builder.setCropHeight(mCropHeigth);
        builder.setCropWidth(mCropWidth);
        builder.setMutiSelectMaxSize(mSize);
        if (mFilterFlag) {
            if (mFilterList.size() > 0) {
                builder.setFilter(mFilterList);
            } else if (mFilterPhotoList.size() > 0) {
                builder.setFilter(mFilterPhotoList);
            }
        }
        return builder.build();
    }

    /**
     *  创建对象
     *
     * @param fragmentActivity
     * @return
     */
    public static TakePhoto of(FragmentActivity fragmentActivity) {
        return new TakePhoto(fragmentActivity, null, fragmentActivity.getSupportFragmentManager());
    }

    /**
     *  创建对象
     *
     * @param fragment
     * @return
     */
    public static TakePhoto of(Fragment fragment) {
        return new TakePhoto(null, fragment, fragment.getChildFragmentManager());
    }

    /**
     * 请求权限
     *
     * @param onPermissionListener
     */
    private void requestPermission(OnPermissionListener onPermissionListener) {
        // Camera and storage are requested together; onDenied and onCancel in the callers are
        // empty, so mCallBack hears nothing on refusal.
        mSoonPermission.camera().storage().setPermissionListener(onPermissionListener).start();
    }

    /**
     * 多张图片选取
     */
    public void selectMulitePhoto() {
        if (mPremissinFlag) {
            requestPermission(new OnPermissionListener() {
                @Override
                public void onGranted() {
                    GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, getFunctionConfig(), mOnHandlerResultCallback);
                }

                @Override
                public void onDenied() {

                }

                @Override
                public void onCancel() {

                }
            });
        } else {
            GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, getFunctionConfig(), mOnHandlerResultCallback);
        }
    }

    /**
     * 单选图片
     */
    public void selectSinglePhoto() {
        if (mPremissinFlag) {
            requestPermission(new OnPermissionListener() {
                @Override
                public void onGranted() {
                    GalleryFinal.openGallerySingle(REQUEST_CODE_GALLERY, getFunctionConfig(), mOnHandlerResultCallback);
                }

                @Override
                public void onDenied() {

                }

                @Override
                public void onCancel() {

                }
            });
        } else {
            GalleryFinal.openGallerySingle(REQUEST_CODE_GALLERY, getFunctionConfig(), mOnHandlerResultCallback);
        }
    }

    /**
     *  设置回调
     *
     * @param callBack
     * @return
     */
    public TakePhoto setCallBack(OnTakePhotoCallBack callBack) {
        this.mCallBack = callBack;
        return this;
    }

    /**
     *  设置取消点击回调函数
     *
     * @param itemClickCallBack
     * @return
     */
    public TakePhoto setCancelClickCallBack(DialogBottomSelect.OnMenuItemClickCallBack itemClickCallBack) {
        this.mCancelClickCallBack = itemClickCallBack;
        return this;
    }

    /**
     *  设置裁剪的高
     *
     * @param heigth
     * @return
     */
    public TakePhoto setCropHeigth(int heigth) {
        mCropHeigth = heigth;
        return this;
    }

    /**
     *  设置裁剪的最大值
     *
     * @param maxSize
     * @return
     */
    public TakePhoto setCropMaxSize(int maxSize) {
        this.mMaxCropSize = maxSize;
        return this;
    }

    /**
     *  设置裁剪是否为方形
     *
     * @param square
     * @return
     */
    public TakePhoto setCropSquare(boolean square) {
        mSetCropSquareFlag = square;
        return this;
    }

    /**
     *  设置裁剪的宽
     *
     * @param width
     * @return
     */
    public TakePhoto setCropWidth(int width) {
        mCropWidth = width;
        return this;
    }

    /**
     *  设置是否打开裁剪
     *
     * @param enable
     * @return
     */
    public TakePhoto setEnableCrop(boolean enable) {
        mEnableCropFlag = enable;
        return this;
    }

    /**
     *  设置是否打开编辑
     *
     * @param enable
     * @return
     */
    public TakePhoto setEnableEdit(boolean enable) {
        mEnableEditFlag = enable;
        return this;
    }

    /**
     *  设置是否打开预览
     *
     * @param enable
     * @return
     */
    public TakePhoto setEnablePreview(boolean enable) {
        mEnablePreviewFlag = enable;
        return this;
    }

    /**
     *  设置是否打开选择时的旋转
     *
     * @param enable
     * @return
     */
    public TakePhoto setEnableRotate(boolean enable) {
        mEnableRotateFlag = enable;
        return this;
    }

    /**
     *  设置过滤
     *
     * @param flag
     * @return
     */
    public TakePhoto setFilterFlag(boolean flag) {
        mFilterFlag = flag;
        return this;
    }

    /**
     *  设置过滤的List
     *
     * @param list
     * @return
     */
    public TakePhoto setFilterList(List<String> list) {
        mFilterList.addAll(list);
        return this;
    }

    /**
     *  设置过滤原来的照片集合
     *
     * @param photoList
     * @return
     */
    public TakePhoto setFilterPhotoList(List<PhotoInfo> photoList) {
        mFilterPhotoList.addAll(photoList);
        return this;
    }

    /**
     *  设置是否使用选择时的强制裁剪
     *
     * @param enable
     * @return
     */
    public TakePhoto setForceCrop(boolean enable) {
        this.mForceCropFlag = enable;
        return this;
    }

    /**
     *  设置限制图片的大小
     *
     * @param flag
     * @return
     */
    public TakePhoto setLimitSize(boolean flag) {
        mLimitSizeFlag = flag;
        return this;
    }

    /**
     *  设置打开相机或相册之前是否需要获取权限
     *
     * @param flag
     * @return
     */
    public TakePhoto setPremissinFlag(boolean flag) {
        mPremissinFlag = flag;
        return this;
    }

    /**
     *  设置从相册中选取的文字
     *
     * @param item
     * @return
     */
    public TakePhoto setSelectPhotoItem(String item) {
        selectPhotoItem = item;
        return this;
    }

    /**
     *  设置图片的数量
     *
     * @param mSize
     * @return
     */
    public TakePhoto setSize(int mSize) {
        // Example: 0 or a negative value becomes 1, and 12 becomes 9.
        if (mSize < 1) {
            this.mSize = 1;
        } else if (mSize > 9) {
            this.mSize = 9;
        } else {
            this.mSize = mSize;
        }
        return this;
    }

    /**
     *  设置拍照时的文字
     *
     * @param item
     * @return
     */
    public TakePhoto setTakePhotoItem(String item) {
        takePhotoItem = item;
        return this;
    }

    /**
     *  一个拍照Dialog
     *
     * @param fragmentManager
     */
    public void showDialog(FragmentManager fragmentManager) {
        // Nothing is shown when there is no manager or both labels are empty.
        if (fragmentManager == null || (StringUtils.isEmpty(selectPhotoItem) && StringUtils.isEmpty(takePhotoItem))) {
            return;
        }
        DialogBottomSelect select = DialogBottomSelect.create(fragmentManager);
        if (StringUtils.isNotEmpty(selectPhotoItem)) {
            select.insert(DialogBottomSelect.MenuItem.create(selectPhotoItem)
                    .setOnClickListener(new DialogBottomSelect.OnMenuItemClickCallBack() {
                        @Override
                        public void onMenuItemClick(DialogBottomSelect.MenuItem item) {
                            // The size limit forces single selection even when mSize is above 1,
                            // matching onHanlderSuccess, which uses only the first photo under the
                            // limit.
                            if (mLimitSizeFlag || mSize == 1) {
                                selectSinglePhoto();
                            } else {
                                selectMulitePhoto();
                            }
                        }
                    }));
        }
        if (StringUtils.isNotEmpty(takePhotoItem)) {
            select.insert(DialogBottomSelect.MenuItem.create(takePhotoItem)
                    .setOnClickListener(new DialogBottomSelect.OnMenuItemClickCallBack() {
                        @Override
                        public void onMenuItemClick(DialogBottomSelect.MenuItem item) {
                            takeCamera();
                        }
                    }));
        }
        select.setCancelCallBack(mCancelClickCallBack);
        select.show();
    }

    /**
     *  拍照
     */
    public void takeCamera() {
        if (mPremissinFlag) {
            requestPermission(new OnPermissionListener() {
                @Override
                public void onGranted() {
                    // Camera results use the gallery request code and the same result handler.
                    GalleryFinal.openCamera(REQUEST_CODE_GALLERY, getFunctionConfig(), mOnHandlerResultCallback);
                }

                @Override
                public void onDenied() {

                }

                @Override
                public void onCancel() {

                }
            });
        } else {
            GalleryFinal.openCamera(REQUEST_CODE_GALLERY, getFunctionConfig(), mOnHandlerResultCallback);
        }
    }

    /**
     *  回掉接口
     */
    private GalleryFinal.OnHanlderResultCallback mOnHandlerResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            if (mCallBack != null) {
                mCallBack.takeFaile(errorMsg);
            }
        }

        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // A null or empty list is reported to the caller as a cancel.
            if (resultList != null && resultList.size() > 0) {
                if (mLimitSizeFlag) {
                    // Only the first photo is used; takeSuccess is not called here, and the
                    // cropped result arrives later through TakePhotoFragment.
                    setLimitSize(resultList.get(0).getPhotoPath());
                } else {
                    if (mCallBack != null) {
                        mCallBack.takeSuccess(resultList);
                    }
                }
            } else {
                if (mCallBack != null) {
                    mCallBack.takeCancel();
                }
            }
        }
    };

    /**
     *  设置图片的大小
     *
     * @param photoPath
     */
    private void setLimitSize(String photoPath) {
        // The photo is rotated by EXIF, fitted to the screen and saved as quality-80 JPEG in the
        // cache directory under an uptimeMillis name; a second such name becomes the crop
        // destination.
        Bitmap destbitmap = BitmapUtil.getScaledAndRotatedBitmap(photoPath);
        String path = PhotoApp.getCacheFile().getAbsolutePath();
        //保存图片
        File rootFile = new File(path, SystemClock.uptimeMillis() + ".jpg");
        rootFile = BitmapUtil.saveBitmap(destbitmap, rootFile, 80);

        Uri sourceUri = Uri.fromFile(rootFile);
        Uri filePath = Uri.fromFile(new File(path, SystemClock.uptimeMillis() + ".jpg"));

        UCrop.Options options = new UCrop.Options();
        options.setHideBottomControls(true);
        options.setMaxBitmapSize(mMaxCropSize);
        options.setAllowedGestures(1, 0, 1);

        // The callback is handed to the fragment before UCrop starts, so the crop result handled
        // in its onActivityResult reaches the caller.
        if (mTakePhotoFragment != null) {
            mTakePhotoFragment.setOnTakePhotoCallBack(mCallBack);
            if (mCropHeigth > -1 && mCropWidth > -1) {
                // The x ratio is height divided by width, with y fixed at 1; for example, height
                // 300 and width 600 give 0.5:1.
                UCrop.of(sourceUri, filePath).withAspectRatio(mCropHeigth / (float) mCropWidth, 1).withOptions(options).start(mTakePhotoFragment.getContext(), mTakePhotoFragment, REQUEST_CODE_CROP);
            } else {
                UCrop.of(sourceUri, filePath).withAspectRatio(1, 1).withOptions(options).start(mTakePhotoFragment.getContext(), mTakePhotoFragment, REQUEST_CODE_CROP);
            }
        }
    }

}

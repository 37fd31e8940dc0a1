/*
 * Picks photos from the camera or the gallery through TakePhoto and shows them in one of two
 * targets, chosen by the constructor: a RichTextEditor or a single ImageView. Each returned photo
 * goes through insertBitmap, which compresses it with PhotoUtils. In the editor, the photo is
 * inserted and processUpload starts. In the ImageView, Glide draws it with rounded corners and a
 * tap opens a large viewer. The first photo's raw path is kept as picPath and sent to the optional
 * OnItemClick listener. processUpload works with the RichEditorDataPartner singleton: it reuses a
 * URL already uploaded for the path, or uploads the image, and marks the image's status views with
 * the result.
 */
package com.solnovio.service.activity.community.action;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.dorvilin.base.utils.NetUtils;
import com.dorvilin.base.utils.UIUtils;
import com.frame.log.Dyy;
import com.frame.lookpic.LookPic;
import com.frame.lookpic.PicUrlData;
import com.frame.photo.gallery.model.PhotoInfo;
import com.frame.photo.helper.OnTakePhotoCallBack;
import com.frame.photo.helper.TakePhoto;
import com.solnovio.common.worn.selectPortrait.PhotoUtils;
import com.solnovio.plank.common.ActivityCommon;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.service.R;
import com.solnovio.service.iinterface.OnItemClick;
import com.solnovio.service.oldBean.RichEditUpdateBean;
import com.solnovio.service.oldView.rechEditor.RichEditorDataPartner;
import com.solnovio.service.oldView.rechEditor.RichTextEditor;
import com.solnovio.service.oldutils.ListUtils;
import com.solnovio.service.oldutils.glide.MulBitmapTransformation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FabuPartner {
    /**
     * Context for TakePhoto, PhotoUtils, Glide and color lookups.
     */
    private ActivityCommon mActivity;
    /**
     * Only one of imageView and editor is set, depending on the constructor. The other stays null,
     * and insertBitmap skips its branch.
     */
    private ImageView imageView;
    private RichTextEditor editor;
    /**
     * Optional. It is set through setOnItemClick and gets the first photo's path after each
     * successful pick.
     */
    private OnItemClick<String> mOnItemClick;



    /**
     * Null until the first successful pick.
     */
    private String picPath;

    public FabuPartner(ActivityCommon activity, ImageView imageView) {
        mActivity = activity;
        this.imageView = imageView;
    }

    public FabuPartner(ActivityCommon activity, RichTextEditor editor) {
        mActivity = activity;
        this.editor = editor;
    }

    private String getCompressPath(String path) {
        if (path.contains("file://")) {
            path = path.replace("file://", "");
        }
        // Logs the size before compression. File.length gives 0 for a missing file.
        Log.e("AAA", "photo---oringin--" + path + "-----photo---" + new File(path).length());


        return PhotoUtils.imageZoomForBestSize(mActivity, path);
    }

    public String getPicPath() {
        // Callers get an empty string rather than null before any photo is picked.
        return picPath == null ? "" : picPath;
    }

    /**
     * Both branches use the compressed path, not the raw one.
     */
    public void insertBitmap(String path) {
        final String finalImagePath = getCompressPath(path);
        if (editor != null) {
            editor.insertImage(finalImagePath);
            // The same compressed path is the key processUpload uses to look up status views and
            // cached URLs, so it must match the path given to insertImage.
            processUpload(finalImagePath);

        }
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);

            DrawableRequestBuilder<String> builder = Glide.with(mActivity).load(finalImagePath);
            // Decodes at 355x140 pixels instead of the full image size.
            builder.override(355, 140);
            builder.dontAnimate();


            BitmapTransformation[] transformation = new BitmapTransformation[1];
            // Rounds the corners with a 5dp radius, converted to pixels.
            transformation[0] = new MulBitmapTransformation(mActivity, 2).setRadius(UIUtils.dip2px(5.0));

            builder.transform(transformation);
            builder.into(imageView);
            // Each insert replaces the click listener, so a tap always opens the latest image.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<PicUrlData> urlList = new ArrayList<>();
                    PicUrlData picUrlData = new PicUrlData();
                    picUrlData.setBigImageUrl(finalImagePath);

                    urlList.add(picUrlData);
                    // Opens the viewer on a one-item list, starting at index 0.
                    LookPic.lookBigPic(v, urlList, 0, 0, 0, 1, false);
                }
            });
        }
    }


    /**
     * 打开相机得到照片
     */
    public void openCamera(boolean isCrop) {
        // takeCancel and takeFaile do nothing, so picPath and the listener keep their earlier
        // state.
        TakePhoto photoBuilder = TakePhoto.of(mActivity).setCallBack(new OnTakePhotoCallBack() {
            @Override
            public void takeSuccess(List<PhotoInfo> resultPhotos) {
                if (!ListUtils.isEmpty(resultPhotos)) {

                    // Every photo is inserted, but only the first is recorded. For example, with
                    // three photos there are three inserts and picPath is the first raw path.
                    for (PhotoInfo photoInfo : resultPhotos) {
                        insertBitmap(photoInfo.getPhotoFilePath());
                    }
                    picPath = resultPhotos.get(0).getPhotoFilePath();
                    if (mOnItemClick != null) {
                        mOnItemClick.itemClick(null, resultPhotos.get(0).getPhotoFilePath());
                    }

                }
            }

            @Override
            public void takeCancel() {

            }

            @Override
            public void takeFaile(String msg) {
            }
        });

        // In crop mode, the size limit and crop options are set. Otherwise the editing, cropping,
        // preview and rotate screens are turned on.
        if (isCrop) {
            photoBuilder.setLimitSize(true).setCropSquare(true).setCropWidth(140).setCropHeigth(355);
        } else {
            photoBuilder.setEnableEdit(true).setEnableCrop(true).setEnablePreview(true).setEnableRotate(true);
        }
        photoBuilder.takeCamera();
    }

    /**
     * 打开系统相册
     */
    public void openSystermPic(int MAX_NUM, boolean isCrop) {

        // The callback behaves like the camera one, with an added log line before the listener is
        // called.
        TakePhoto photoBuilder = TakePhoto.of(mActivity).setCallBack(new OnTakePhotoCallBack() {
            @Override
            public void takeSuccess(List<PhotoInfo> resultPhotos) {
                if (!ListUtils.isEmpty(resultPhotos)) {
                    for (PhotoInfo photoInfo : resultPhotos) {
                        insertBitmap(photoInfo.getPhotoFilePath());
                    }
                    picPath = resultPhotos.get(0).getPhotoFilePath();
                    if (mOnItemClick != null) {
                        Dyy.log.getLogger().e("TTTT===222" + resultPhotos.get(0).getPhotoFilePath());
                        mOnItemClick.itemClick(null, resultPhotos.get(0).getPhotoFilePath());
                    }

                }
            }


            @Override
            public void takeCancel() {

            }

            @Override
            public void takeFaile(String msg) {

            }
        });
        // Crop mode picks a single photo and ignores MAX_NUM. Otherwise MAX_NUM caps the
        // multi-selection.
        if (isCrop) {
            photoBuilder.setLimitSize(true).setCropSquare(true).setCropHeigth(355).setCropWidth(140).selectSinglePhoto();
        } else {
            photoBuilder.setEnableEdit(true).setEnableCrop(true).setEnablePreview(true).setEnableRotate(true).setSize(MAX_NUM).selectMulitePhoto();
        }
    }

    /**
     * There are three outcomes. A URL is already known for uri: it is stored again and the status
     * shows success. No URL and the network is up: an upload starts and the status shows
     * uploading. No URL and no network: the status shows failure and the retry view appears. The
     * status views may be null when the editor has no entry for uri, and refreshTextView is
     * touched only when textView is not null.
     */
    public void processUpload(final String uri) {
        String url = RichEditorDataPartner.getInstance().isHaveUpdate(uri);
        if (url == null) {
            final TextView textView = RichEditorDataPartner.getInstance().getRichText(uri);
            final TextView refreshTextView = RichEditorDataPartner.getInstance().getRichRefreshText(uri);
            if (NetUtils.isNetConnected()) {
                // On success, the server's picid and picUrl pair is stored in the singleton, so
                // later isHaveUpdate calls can find the upload.
                RichEditorDataPartner.getInstance().upload(mActivity, "", uri, uri, new OnLoadListener<RichEditUpdateBean>() {
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        super.onError(errorCode, errorMessage);
                        if (textView != null) {
                            textView.setTextColor(ContextCompat.getColor(mActivity, R.color.red_text_color));
                            textView.setText("上传失败");
                            // The retry view is shown, and RichTextActivity's reset listener then
                            // calls processUpload again for this path.
                            refreshTextView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onSuccess(RichEditUpdateBean o) {
                        RichEditorDataPartner.getInstance().putData(o.picid, o.picUrl);
                        if (textView != null) {
                            textView.setTextColor(ContextCompat.getColor(mActivity, R.color.indicator_selector_color));
                            textView.setText("上传成功");
                            refreshTextView.setVisibility(View.INVISIBLE);
                        }
                    }
                });
                //显示上传中
                if (textView != null) {
                    // Marks the image as uploading while the request is pending.
                    textView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_color_default));
                    textView.setText("上传中...");
                    refreshTextView.setVisibility(View.INVISIBLE);
                }
            } else {
                //没有网络
                if (textView != null) {
                    textView.setTextColor(ContextCompat.getColor(mActivity, R.color.red_text_color));
                    textView.setText("上传失败");
                    refreshTextView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            TextView textView = RichEditorDataPartner.getInstance().getRichText(uri);
            TextView refreshTextView = RichEditorDataPartner.getInstance().getRichRefreshText(uri);
            // Stores the known URL under this path again.
            RichEditorDataPartner.getInstance().putData(uri, url);
            if (textView != null) {
                textView.setTextColor(ContextCompat.getColor(mActivity, R.color.indicator_selector_color));
                textView.setText("上传成功");
                refreshTextView.setVisibility(View.INVISIBLE);
            }

        }
    }

    public void setOnItemClick(OnItemClick<String> onItemClick) {
        mOnItemClick = onItemClick;
    }
}

/*
 * Lets a web page pick a picture through the app's photo picker and then display that local file.
 * onShowFileChooser() or openFileChooser() stores the page's callback and opens the picker dialog.
 * The pick result is sent to that callback, or null is sent on cancel or failure, and the callback
 * is then cleared. A picked or wrapped path goes into a static set, and the page asks for it under
 * the fake http prefix. shouldInterceptRequest() strips the prefix and streams the file back only
 * when its path is in that set.
 */
package com.solnovio.web;

import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.frame.dialog.DialogBottomSelect;
import com.dorvilin.base.utils.ToolUtils;
import com.frame.photo.gallery.model.PhotoInfo;
import com.frame.photo.helper.OnTakePhotoCallBack;
import com.frame.photo.helper.TakePhoto;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.io.FileInputStream;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SoonWebUploadPic {


    private static final String UPDATE_PIC_SCHEME = "http://xsoonwebuploadpic/";

    /** 通过图片选择或包裹得到的本地图片路径，只有这些路径可以被网页读取 */
    private static final Set<String> sPicFilePaths = Collections.synchronizedSet(new HashSet<String>());

    /**
     * Callbacks for the two chooser entry points (a Uri array or a single Uri); each is answered
     * at most once and then set to null.
     */
    private  ValueCallback<Uri[]> mFilePathCallback;
    private ValueCallback< Uri> mUploadMessage;
    /**
     * Weak so a pending chooser does not keep the activity alive; checkActivity() checks that it
     * is still present and not finishing.
     */
    private WeakReference<ActivityFrame> mActivity;

    public SoonWebUploadPic(ActivityFrame activity) {
        mActivity = new WeakReference<>(activity);
    }

    /**
     * 根据加上前缀的url，还原成图片的url，传入null时返回空字符串
     */
    public static  String restoreWebPicFilePath(String wrapPicFilePath) {
        if (null != wrapPicFilePath) {
            // replace() removes every occurrence of the prefix, not just a leading one.
            return wrapPicFilePath.replace(UPDATE_PIC_SCHEME, "");
        } else {
            return "";
        }
    }

    /** 选择图片失败 */
    private void selectPicFailed() {
        if (null != mUploadMessage) {
            // Answering null tells the page that no file was chosen, so its chooser request ends
            // instead of staying open.
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(null);
            mFilePathCallback = null;
        }
    }

    /** 选择图片成功 */
    private void selectPicSuccess(String photo) {
        if (null != photo) {
            // Registering the path before answering lets the page's later request for this file
            // pass the check in shouldInterceptRequest().
            sPicFilePaths.add(photo);
        }
        Uri uri = Uri.parse("file://" + photo);
        if (null != mUploadMessage) {
            mUploadMessage.onReceiveValue(uri);
            mUploadMessage = null;
        }
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(new Uri[]{uri});
            mFilePathCallback = null;
        }
    }


    /**
     * 拦截图片请求
     */
    public static WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
        String url = request.getUrl().toString();
        // Any URL not containing the prefix returns null, which leaves the request to the web
        // view's normal loading.
        if (url.contains(UPDATE_PIC_SCHEME)) {
            WebResourceResponse webResourceResponse = null;
            try {
                url = url.replace(UPDATE_PIC_SCHEME, "");
                // A stripped path never registered by a pick or by wrapWebPicFilePath() gets null,
                // so the page can read only those files.
                if (!sPicFilePaths.contains(url)) {
                    return null;
                }
                // File access is widened on the requesting SoonWebView before the file is opened.
                if (webView instanceof SoonWebView) {
                    ((SoonWebView) webView).setAllowFileAccess();
                }
                FileInputStream inputStream = new FileInputStream(url);
                // The MIME type comes from the extension: "a.jpg" maps to "image/jpeg", while an
                // unknown extension gives a null type.
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    MimeTypeMap.getFileExtensionFromUrl(url));
                webResourceResponse = new WebResourceResponse(mimeType, "UTF-8", inputStream);
                HashMap<String, String> responseHeaders = new HashMap<>();
                // A wildcard CORS header lets scripts from the page's own origin read the image.
                responseHeaders.put("Access-Control-Allow-Origin","*");
                webResourceResponse.setResponseHeaders(responseHeaders);
            } catch (Exception e) {
                // A missing or unreadable file lands here, and the null response is returned.
                e.printStackTrace();
            }
            return webResourceResponse;
        }
        return null;
    }

    private boolean checkActivity() {
        return null != mActivity
            && null != mActivity.get()
            && ToolUtils.isNotFinish(mActivity.get());
    }

    private void showUploadDialog() {
        if (checkActivity()) {
            // setSize(1) allows one photo, so success reads only the first entry; a cancel click,
            // a cancel and a failure all answer null.
            TakePhoto.of(mActivity.get()).setSize(1).setCancelClickCallBack((DialogBottomSelect.MenuItem item)->{
                selectPicFailed();
            }).setCallBack(new OnTakePhotoCallBack() {
                @Override
                public void takeCancel() {
                    selectPicFailed();
                }

                @Override
                public void takeFaile(String e) {
                    selectPicFailed();
                }

                @Override
                public void takeSuccess(List<PhotoInfo> photos) {
                    selectPicSuccess(photos.get(0).getPhotoPath());
                }
            }).showDialog(mActivity.get().getSupportFragmentManager());
        }
    }

    /**
     * 包裹url为可识别的本地图片scheme
     */
    public static String wrapWebPicFilePath(String wrapPicFilePath) {
        if (null != wrapPicFilePath) {
            // Registers the path so that the URL returned here can later be served by
            // shouldInterceptRequest().
            sPicFilePaths.add(wrapPicFilePath);
        }
        return UPDATE_PIC_SCHEME + wrapPicFilePath;
    }

    /**
     * 展示图片选择
     */
    public boolean onShowFileChooser(WebView view,
        ValueCallback<Uri[]> filePathCallback,
        WebChromeClient.FileChooserParams fileChooserParams) {
        mFilePathCallback = filePathCallback;
        showUploadDialog();
        // Returning true tells the web view that the app will answer filePathCallback itself.
        return true;
    }

    public  void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        // Single-Uri entry point; it opens the same dialog as onShowFileChooser().
        this.mUploadMessage = uploadMsg;
        showUploadDialog();
    }

}

/*
 * Sends form POST requests through OkHttpUtils and reports each request's life cycle to a
 * NetWorkCallback. Each postRequest overload builds a call in buildParams, sets its timeouts and
 * runs it with a MyOkRequestCallBack that keeps the request tag. buildParams adds the form fields
 * and files, fixed and session headers, an access token on the URL, and the tag. The callback
 * shows a progress dialog before sending and checks the raw body for an update flag and login
 * data. It then closes the dialog and reports success or failure. The isShow and isCancel flags,
 * set through the chaining methods, are shared by every request this helper starts.
 */
package com.solnovio.service.http.old;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.renmetor.utils.UrlBuilder;
import com.dorvilin.base.frame.dialog.CustomProgressDialog;
import com.dorvilin.base.frame.event.EventUtils;
import com.dorvilin.router.RouterLogin;
import com.solnovio.plank.bean.UserBean;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.plank.utils.SoonUtils;
import com.solnovio.service.constant.Constant;
import com.solnovio.service.oldBean.BaseDataBean;
import com.solnovio.service.oldutils.ImageUtils;
import com.solnovio.service.oldutils.JsonUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class NetRequestHelper {
    private Context context;
    /**
     * Receives start, progress, failure and success for every request; each use checks it for null
     * first, so it may be null.
     */
    private NetWorkCallback netWorkCallback;
    /**
     * 默认超时时间
     */
    private static final int DEFAULT_OUTTIME = 20 * 1000;

    /**
     * Read in onBefore to decide whether a dialog appears; dismissDialog sets it back to true, so
     * turning it off with isShowProgressDialog lasts only until one of this helper's requests
     * ends.
     */
    private boolean isShow = true;
    /**
     * Passed to each new dialog's setCancel; isCancel() turns it to false and nothing here turns
     * it back to true.
     */
    private boolean isCancel = true;

    /***
     * 构造函数
     *
     * @param context         上下文
     * @param netWorkCallback 回调
     */
    public NetRequestHelper(Context context, NetWorkCallback netWorkCallback) {
        this.context = context;
        this.netWorkCallback = netWorkCallback;
    }

    /**
     * 是否出现等待框
     */
    public NetRequestHelper isShowProgressDialog(boolean isShow) {
        this.isShow = isShow;
        return this;
    }

    /**
     * 取消网络请求的标志
     */
    public static void cancelRequest(Object tag) {
        // Matches the tag that buildParams gives each call through tag(), so passing a request tag
        // cancels every call built with it.
        OkHttpUtils.getInstance().cancelTag(tag);
    }


    /**
     * Null map values are skipped; String values become form fields; a File is attached under its
     * possibly renamed name; a List is read as file paths, each attached under the same key; any
     * other value is sent as its toString().
     */
    private RequestCall buildParams(String url, Map<String, Object> params,
                                    String tag) {
        PostFormBuilder postFormBuilder = OkHttpUtils.getInstance().post();
        if (params != null) {
            Iterator<String> iterator = params.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object obj = params.get(key);
                if (obj == null) {
                    continue;
                }
                if (obj instanceof String) {
                    postFormBuilder = postFormBuilder.addParams(key, (String) obj);
                } else if (obj instanceof File) {
                    File file = (File) obj;
                    String fileName = transforImageType(file, file.getName());
                    postFormBuilder.addFile(key, fileName, file);
                } else if (obj instanceof List) {
                    // Unchecked cast: the elements must be path strings, otherwise the loop below
                    // throws a ClassCastException.
                    List<String> files = (List<String>) obj;
                    for (String filename : files) {
                        File file = new File(filename);
                        // The extension check here uses the full path, while the upload name is
                        // built from the file's bare name.
                        String uploadName = transforImageType(filename, file, file.getName());
                        postFormBuilder.addFile(key, uploadName, file);
                    }
                } else {
                    postFormBuilder = postFormBuilder.addParams(key, obj.toString());
                }
            }
        }
        // Every request carries the same fixed flags plus the app version, client, organisation
        // and user ids from BaseRequest.
        HashMap<String, String> headers = new HashMap();
        headers.put("jyo2o", "true");
        headers.put("ajax", "true");
        headers.put("srcApp", "2");
        // Combines the app version name, Android release, device model and brand.
        headers.put("User-Agent", String.format("yijia/%s(Linux;Android %s; %s Build/%s)",
                SoonUtils.versionName(), Build.VERSION.RELEASE, Build.MODEL, Build.BRAND));
        headers.put("appversion", BaseRequest.version());
        headers.put("clientid", BaseRequest.clientId());
        headers.put("orgid", BaseRequest.orgId());
        headers.put("userid", BaseRequest.userId());
        postFormBuilder.headers(headers);

        // The token goes onto the URL through UrlBuilder, not into the form body or the headers.
        UrlBuilder builder = UrlBuilder.create(url);
        builder.addParam("accesstoken", BaseRequest.token());
        // The tag set here is the one cancelRequest matches.
        RequestCall call = postFormBuilder
                .url(builder.build())
                .tag(tag)
                .build();
        return call;
    }

    /**
     * Uses the file's own name for the extension check.
     */
    private String transforImageType(File file, String defaultName) {
        return transforImageType(file.getName(), file, defaultName);
    }

    /**
     * Only names containing .jpg, .jpeg or .png are changed. Every such substring in defaultName
     * is replaced, dot included, by a dot and the type with its prefix removed. An empty type
     * keeps defaultName.
     */
    private String transforImageType(String name, File file, String defaultName) {
        // Example: with name photo.jpg and ImageUtils reporting image/png, fileType is .png and
        // the result is photo.png; a type with neither prefix is used whole after the dot.
        if (name.contains(".jpg") || name.contains(".jpeg") || name.contains(".png")) {
            String contentType = ImageUtils.getImageType(file);
            if (!TextUtils.isEmpty(contentType)) {
                String fileType = "." + contentType.replace("image/", "").replace("application/", "");
                return defaultName.replace(".jpg", fileType).replace(".jpeg", fileType)
                        .replace(".png", fileType);
            }
        }
        return defaultName;
    }

    /**
     * Despite the query-like name, this changes state: the dialogs of later requests get
     * setCancel(false), and it returns this for chaining.
     */
    public NetRequestHelper isCancel() {
        this.isCancel = false;
        return this;
    }

    /**
     * @Title: postRequest
     * @Description: post请求
     * @param url 请求地址
     * @param params 请求参数
     */
    @Deprecated
    public void postRequest(String url, Map<String, Object> params, String requestTag) {
        // The default 20000 reaches the overload below, which turns it into 160000 for each
        // timeout.
        postRequest(url, params, requestTag, DEFAULT_OUTTIME);
    }

    /**
     * @Title: postRequest
     * @Description: post请求
     * @param url 请求地址
     * @param params 请求参数
     * @param timeout 连接时间
     */
    public void postRequest(String url, Map<String, Object> params, String requestTag, int timeout) {
        // Each timeout is the argument times eight, e.g. 5000 gives 40000 for connect, write and
        // read.
        RequestCall call = buildParams(url, params, requestTag);
        call.connTimeOut(timeout * 8)
                .writeTimeOut(timeout * 8)
                .readTimeOut(timeout * 8)
                .execute(new MyOkRequestCallBack(requestTag));
    }

    /**
     * @Title: postRequest
     * @Description: post请求，可分别设置超时时长
     * @param url 请求地址
     * @param params 请求参数
     * @param connTimeOut 链接超时时长
     * @param writeTimeOut 写入超时时长
     * @param readTimeOut 读取超时时长
     * @param requestTag 请求标识
     */
    public void postRequest(String url, Map<String, Object> params, String requestTag,
                            int connTimeOut, int writeTimeOut, int readTimeOut) {
        // Values are passed unchanged, unlike the four-argument overload, which multiplies by
        // eight.
        RequestCall call = buildParams(url, params, requestTag);
        call.connTimeOut(connTimeOut)
                .writeTimeOut(writeTimeOut)
                .readTimeOut(readTimeOut)
                .execute(new MyOkRequestCallBack(requestTag));
    }

    /**
     * One instance per call, holding that call's tag and dialog; it reads and writes the outer
     * isShow and uses the outer isCancel, context and netWorkCallback.
     */
    private class MyOkRequestCallBack extends Callback<String> {
        private String requestTag;
        private CustomProgressDialog customProgressDialog;
        private boolean isUploading = true;

        public MyOkRequestCallBack(String tag) {
            requestTag = tag;
        }

        /**
         * Posts SHOW_APP_UPDATE_DIALOG when the body is a JSON object whose opercode is 1; an
         * empty or non-JSON body only prints a stack trace and the response goes on.
         */
        synchronized private void checkUpdataShow(String result) {
            try {
                JSONObject object = new JSONObject(result);
                if (object.has("opercode") && object.getInt("opercode") == 1) {
                    EventUtils.postDefult("SHOW_APP_UPDATE_DIALOG");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void inProgress(float progress, long total, int id) {
            super.inProgress(progress, total, id);
            if (netWorkCallback != null) {
                netWorkCallback.onLoading(progress, requestTag);
            }
        }

        @Override
        public String parseNetworkResponse(Response response, int id) throws Exception {
            // The body can be read only once, so this one string is inspected here and also
            // returned, becoming the value onResponse receives.
            String result = response.body().string();
            checkUpdataShow(result);
            if (!TextUtils.isEmpty(result)) {
                // Only for the login and add-org tags, and only when the parsed code is 100, does
                // the returned user data replace the stored user info.
                if (Constant.UserUrl.LOGIN_PWD.equals(requestTag) || Constant.HouseUrl.ADD_ORG.equals(requestTag)) {
                    BaseDataBean<UserBean> tBaseData =
                            JsonUtil.parseDataObject(result, UserBean.class);
                    if (tBaseData.code == 100) {
                        UserBean info = tBaseData.data;
                        RouterLogin.getUserInfoService().updateUserInfo(info);
                    }
                }
            }
            return result;
        }

        @Override
        public void onBefore(Request request, int id) {
            super.onBefore(request, id);
            if (isShow) {
                // Any error creating or showing the dialog is printed, and the request goes on
                // without a dialog.
                try {
                    customProgressDialog = new CustomProgressDialog(context);
                    customProgressDialog.setCancel(isCancel);
                    customProgressDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (netWorkCallback != null) {
                netWorkCallback.onStart(requestTag);
            }
        }

        @Override
        public void onAfter(int id) {
            super.onAfter(id);
            // Also runs after onResponse or onError have already dismissed the dialog; any error
            // from a repeated dismiss is ignored.
            dismissDialog();
        }

        /**
         * 关闭弹出框
         */
        private void dismissDialog() {
            // Resets the shared flag for the next request, whatever isShowProgressDialog set.
            isShow = true;
            if (customProgressDialog != null) {
                try {
                    customProgressDialog.dismiss();
                } catch (Exception e) {
                }
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            dismissDialog();
            if (netWorkCallback != null) {
                // The message passed on is the exception's toString(), which includes its class
                // name.
                netWorkCallback.onFailure(e.toString(), requestTag);
            }
        }

        @Override
        public void onResponse(String response, int id) {
            dismissDialog();
            if (netWorkCallback != null) {
                netWorkCallback.onSuccess(response, requestTag);
            }
        }
    }
}

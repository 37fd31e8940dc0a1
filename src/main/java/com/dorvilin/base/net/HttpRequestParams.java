/*
 * Collects the headers, form values and files for one HTTP request and turns them into OkHttp
 * objects. The put and remove methods fill three collections that are created on first use, plus a
 * few flags, and each returns this so calls can be chained. getHeaders, getParams and
 * getRequestBody read that state back, and each call merges in the common headers or parameters
 * from HttpConfig again. getRequestBody picks the body type in a fixed order: JSON when the JSON
 * flag is set, then an explicit RequestBody, then multipart when a file was added, and otherwise a
 * URL-encoded form. getParams returns the same pairs as a list of Part, which is the shape
 * Utils.getFullUrl takes, and isUrlEncoder supplies its flag.
 */
package com.dorvilin.base.net;

import androidx.collection.ArrayMap;

import android.text.TextUtils;

import com.dorvilin.base.utils.LogUtils;
import com.dorvilin.base.utils.StringUtils;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequestParams {

    /**
     * Set only by urlEncoder() and read only through isUrlEncoder; nothing in this class encodes
     * with it.
     */
    private boolean urlEncoder;
    // 请求参数
    private ArrayMap<String, String> mHeaders;
    /**
     * Keyed by parameter name, so putting the same key again replaces the earlier value. The map
     * stays null until the first accepted putParams.
     */
    private ArrayMap<String, Part> mParams;
    /**
     * A list rather than a map, so several files can share one key (putFiles adds each one under
     * the same key). removeFile drops every entry with that key.
     */
    private ArrayList<Part> mFiles;
    /**
     * Once set by isApplicationJson or setJsonParams, no method clears this flag, and it outranks
     * both requestBody and the files in getRequestBody.
     */
    private boolean applicationJson;
    /**
     * Returned as it is, without the common parameters, whenever JSON mode is off.
     */
    private RequestBody requestBody;
    /**
     * Raw JSON text. When it is non-null it is sent in place of anything built from mParams and
     * the common parameters.
     */
    private String jsonParams;

    /**
     * Common parameters go first, then this object's text parameters, then one part per file. A
     * key that appears in both parameter sources is sent twice, not replaced.
     */
    private RequestBody createFileReqeustBody() {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        List<Part> commonParams = HttpConfig.get().getCommonParams();
        if (commonParams != null) {
            for (Part part : commonParams) {
                builder.addFormDataPart(part.getKey(), part.getValue());
            }
        }
        if (mParams != null && !mParams.isEmpty()) {
            Set<Map.Entry<String, Part>> set = mParams.entrySet();
            for (Map.Entry<String, Part> entry : set) {
                builder.addFormDataPart(entry.getKey(), entry.getValue().getValue());
            }
        }
        if (mFiles != null && !mFiles.isEmpty()) {
            for (Part file : mFiles) {
                FileWrapper wrapper = file.getFileWrapper();
                if (wrapper != null) {
                    // The media type is null when putFile(key, File) did not recognise the
                    // extension. OkHttp reads the file content when it writes the body, so the
                    // file must still exist at that point.
                    builder.addFormDataPart(file.getKey(), wrapper.getFileName(), RequestBody.create(wrapper.getMediaType(), wrapper.getFile()));
                }
            }
        }
        return builder.build();
    }

    /**
     * Uses the same order as the multipart body: common parameters first, then this object's own.
     * Duplicate keys are added twice. The builder form-encodes names and values.
     */
    private RequestBody createFormBody() {
        FormBody.Builder builder = new FormBody.Builder();
        List<Part> commonParams = HttpConfig.get().getCommonParams();
        if (commonParams != null) {
            for (Part part : commonParams) {
                builder.add(part.getKey(), part.getValue());
            }
        }
        if (mParams != null && !mParams.isEmpty()) {
            Set<Map.Entry<String, Part>> set = mParams.entrySet();
            for (Map.Entry<String, Part> entry : set) {
                builder.add(entry.getKey(), entry.getValue().getValue());
            }
        }
        return builder.build();
    }

    /**
     * Builds the body either from jsonParams or from all the text parameters, and always sends it
     * with the media type from ContentType.JSON.
     */
    private RequestBody createJsonRequestBody() {
        String result = "";
        if (this.jsonParams == null) {
            JSONObject json = new JSONObject();
            List<Part> commonParams = HttpConfig.get().getCommonParams();
            if (commonParams != null) {
                for (Part part : commonParams) {
                    try {
                        // Own parameters are put after the common ones, so JSONObject.put lets an
                        // own value overwrite a common parameter with the same key. Form and
                        // multipart bodies send both instead.
                        json.put(part.getKey(), part.getValue());
                    } catch (JSONException e) {
                        Utils.eLog(e);
                    }
                }
            }
            if (mParams != null && !mParams.isEmpty()) {
                Set<Map.Entry<String, Part>> set = mParams.entrySet();
                for (Map.Entry<String, Part> entry : set) {
                    try {
                        json.put(entry.getKey(), entry.getValue().getValue());
                    } catch (JSONException e) {
                        Utils.eLog(e);
                    }
                }
            }
            result = json.toString();
            if (HttpConfig.get().isDebug()) {
                LogUtils.json("OkHttpResult", result);
            }
        } else {
            try {
                // Parsing and serialising again requires the text to be a JSON object. An array or
                // invalid text throws, the error goes to Utils.eLog, and result keeps its initial
                // value for the body.
                JSONObject json = new JSONObject(this.jsonParams);
                result = json.toString();
            } catch (JSONException e) {
                Utils.eLog(e);
            }
        }
        MediaType type = MediaType.parse(ContentType.JSON.getContentType());
        return RequestBody.create(type, result);
    }

    /**
     * Starts with a fixed charset header, then adds this object's headers and then the common
     * headers. Headers.Builder.add appends rather than replaces, so a name present in both sources
     * appears twice.
     */
    public Headers getHeaders() {
        Headers.Builder builder = new Headers.Builder();
        builder.add("charset", "UTF-8");
        if (mHeaders != null) {
            Set<Map.Entry<String, String>> set = mHeaders.entrySet();
            for (Map.Entry<String, String> entry : set) {
                if (TextUtils.isEmpty(entry.getValue())) {
                    builder.add(entry.getKey());
                } else {
                    builder.add(entry.getKey(), entry.getValue());
                }
            }
        }
        Headers commonHeaders = HttpConfig.get().getCommonHeaders();
        if (commonHeaders != null) {
            Set<String> names = commonHeaders.names();
            for (String name : names) {
                // get(name) returns only the last value for that name, so a common header with
                // several values contributes just one.
                builder.add(name, commonHeaders.get(name));
            }
        }
        return builder.build();
    }

    /**
     * Builds a new list on each call, with own parameters before common ones and no merging of
     * duplicates. The Part objects inside are shared, not copied.
     */
    public List<Part> getParams() {
        List<Part> list = new ArrayList<>();
        if (mParams != null && !mParams.isEmpty()) {
            Set<Map.Entry<String, Part>> set = mParams.entrySet();
            for (Map.Entry<String, Part> entry : set) {
                list.add(entry.getValue());
            }
        }
        List<Part> commonParams = HttpConfig.get().getCommonParams();
        if (commonParams != null && !commonParams.isEmpty()) {
            list.addAll(commonParams);
        }
        return list;
    }

    /**
     * Builds a new body on each call, except for a body set by setRequestBody. Example: after
     * setRequestBody(b) and putFile(...), this returns b and the files are not sent.
     */
    public RequestBody getRequestBody() {
        if (applicationJson) {
            return createJsonRequestBody();
        } else if (requestBody != null) {
            return requestBody;
        } else if (mFiles != null && !mFiles.isEmpty()) {
            return createFileReqeustBody();
        } else {
            return createFormBody();
        }
    }

    /**
     * 参数传输格式 json
     */
    public HttpRequestParams isApplicationJson() {
        // Switches getRequestBody to JSON for the rest of this object's life.
        this.applicationJson = true;
        return this;
    }

    public boolean isUrlEncoder() {
        return urlEncoder;
    }

    /**
     * An empty path, or a path that is missing, empty or not a regular file, is ignored without
     * notice. Valid paths go through the File overload, which picks the media type.
     */
    public HttpRequestParams putFile(String key, String path) {
        if (StringUtils.isNotEmpty(path)) {
            File file = new File(path);
            if (Utils.checkFile(file)) {
                putFile(key, file);
            }
        }
        return this;
    }

    /**
     * Adds each valid file under the same key and skips invalid ones. A null list does nothing.
     */
    public HttpRequestParams putFiles(String key, List<File> files) {
        if (files != null) {
            for (File file : files) {
                if (Utils.checkFile(file)) {
                    putFile(key, file);
                }
            }
        }
        return this;
    }

    public HttpRequestParams putHeader(String key, int value) {
        return putHeader(key, String.valueOf(value));
    }

    public HttpRequestParams putParams(String key, long value) {
        return putParams(key, String.valueOf(value));
    }

    /**
     * Keeps every file whose key differs, then refills the same list object in place.
     */
    public HttpRequestParams removeFile(String key) {
        if (mFiles != null && !mFiles.isEmpty()) {
            List<Part> list = new ArrayList<>();
            for (Part file : mFiles) {
                boolean equals = StringUtils.isEquals(file.getKey(), key);
                if (!equals) {
                    list.add(file);
                }
            }
            mFiles.clear();
            mFiles.addAll(list);
        }
        return this;
    }

    public HttpRequestParams removeHeader(String key) {
        if (mHeaders != null && mHeaders.containsKey(key)) {
            mHeaders.remove(key);
        }
        return this;
    }

    public HttpRequestParams removeParams(String key) {
        if (mParams != null && mParams.containsKey(key)) {
            mParams.remove(key);
        }
        return this;
    }

    /**
     * Also turns on JSON mode. Passing null leaves the flag set, so the body is then built from
     * the parameters.
     */
    public HttpRequestParams setJsonParams(String jsonParams) {
        this.applicationJson = true;
        this.jsonParams = jsonParams;
        return this;
    }

    /**
     * A null argument is ignored, so a body once set cannot be cleared here.
     */
    public HttpRequestParams setRequestBody(RequestBody requestBody) {
        if (requestBody != null) {
            this.requestBody = requestBody;
        }
        return this;
    }

    /**
     * Lists this object's headers, file paths and parameters for logging. Common headers and
     * parameters, the JSON text and an explicit body are not included.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (mHeaders != null && !mHeaders.isEmpty()) {
            builder.append("请求Header");
            builder.append("\n");
            Set<Map.Entry<String, String>> set = mHeaders.entrySet();
            for (Map.Entry<String, String> entry : set) {
                builder.append(String.format("%s = %s", entry.getKey(), entry.getValue()));
                builder.append("\n");
            }
        }
        if (mFiles != null && !mFiles.isEmpty()) {
            builder.append("上传文件列表");
            builder.append("\n");
            for (Part file : mFiles) {
                builder.append(file.getFileWrapper().getFile());
                builder.append("\n");
            }
        }
        if (mParams != null && !mParams.isEmpty()) {
            builder.append("请求参数");
            builder.append("\n");
            Set<Map.Entry<String, Part>> set = mParams.entrySet();
            for (Map.Entry<String, Part> entry : set) {
                builder.append(String.format("%s = %s", entry.getKey(), entry.getValue().getValue()));
                builder.append("\n");
            }
        }
        return builder.toString();
    }

    /**
     * 设置URL编码
     */
    public HttpRequestParams urlEncoder() {
        this.urlEncoder = true;
        return this;
    }

    public HttpRequestParams putHeader(String key, double value) {
        // Grouping is off and the default instance allows at most three fraction digits, rounding
        // half-even. So 1234567.5 gives "1234567.5", 1.0 gives "1", and 0.12345 gives "0.123". The
        // decimal separator follows the default locale.
        NumberFormat nf = NumberFormat.getInstance();
        nf.setGroupingUsed(false);
        return putHeader(key, nf.format(value));
    }

    public HttpRequestParams putParams(String key, int value) {
        return putParams(key, String.valueOf(value));
    }

    /**
     * Formats the number the same way as putHeader(String, double), so the same three-digit limit
     * and locale separator apply.
     */
    public HttpRequestParams putParams(String key, double value) {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setGroupingUsed(false);
        return putParams(key, nf.format(value));
    }

    /**
     * Chooses the media type from the extension, ignoring case: png gives PNG, jpg gives JPEG, and
     * anything else (including "jpeg") gives a null media type.
     */
    public HttpRequestParams putFile(String key, File file) {
        if (file != null && file.exists() && file.length() != 0) {
            boolean isPng = Utils.isFileType(file, "png");
            if (isPng) {
                putFile(key, file, ContentType.PNG.getContentType());
            } else {
                boolean isJpg = Utils.isFileType(file, "jpg");
                if (isJpg) {
                    putFile(key, file, ContentType.JPEG.getContentType());
                } else {
                    if (!isPng && !isJpg) {
                        putFile(key, new FileWrapper(file, null));
                    }
                }
            }
        }
        return this;
    }

    /**
     * An empty key is ignored. An empty value creates the map but stores nothing. A repeated key
     * replaces the earlier value.
     */
    public HttpRequestParams putHeader(String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            if (mHeaders == null) {
                mHeaders = new ArrayMap<>();
            }
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                mHeaders.put(key, value);
            }
        }
        return this;
    }

    public HttpRequestParams putParams(String key, boolean value) {
        return putParams(key, String.valueOf(value));
    }

    /**
     * A null value is skipped, but an empty string is stored.
     */
    public HttpRequestParams putParams(String key, String value) {
        if (!TextUtils.isEmpty(key) && value != null) {
            if (mParams == null) {
                mParams = new ArrayMap<>();
            }
            mParams.put(key, new Part(key, value));
        }
        return this;
    }

    /**
     * 上传文件用
     */
    private HttpRequestParams putFile(String key, FileWrapper wrapper) {
        // Every file addition ends here. The file is checked again, and a file with an empty key
        // is dropped.
        if (!TextUtils.isEmpty(key) && wrapper != null && Utils.checkFile(wrapper.getFile())) {
            if (mFiles == null) {
                mFiles = new ArrayList<>();
            }
            mFiles.add(new Part(key, wrapper));
        }
        return this;
    }

    /**
     * Any exception from parsing the content type is logged, and the file is still added with a
     * null media type.
     */
    public HttpRequestParams putFile(String key, File file, String contentType) {
        if (Utils.checkFile(file)) {
            MediaType mediaType = null;
            try {
                mediaType = MediaType.parse(contentType);
            } catch (Exception e) {
                Utils.eLog(e);
            }
            putFile(key, new FileWrapper(file, mediaType));
        }
        return this;
    }

    /**
     * Does nothing for an empty key or an empty list. Each path goes through putFile(key, path).
     */
    public HttpRequestParams putFile(String key, List<String> list) {
        if (StringUtils.isNotEmpty(key) && list != null && !list.isEmpty()) {
            for (String path : list) {
                putFile(key, path);
            }
        }
        return this;
    }

}

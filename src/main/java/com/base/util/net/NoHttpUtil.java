package com.base.util.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.base.util.log.LogUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The lock SDK's HTTP client. Requests are form posts; an answer is the server's envelope
 * {"code":100,"msg":...,"data":...}: code 100 is success, its data (an array, or one object)
 * becomes the items, parsed into the listener's class, or handed on as the data's JSON text when
 * it has none; any other code is a failure with the msg. Callbacks run on the main thread.
 */
public class NoHttpUtil {
    private static final String TAG = "NoHttpUtil";
    public static final int SUCCESS_CODE = 100;
    /** Code for a request that did not reach the server or whose answer was no envelope. */
    public static final int NETWORK_ERROR = 7;
    public static String token;

    private static NoHttpUtil instance;
    private final Context context;
    private final OkHttpClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private NoHttpUtil(Context context) {
        this.context = context.getApplicationContext();
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS);
        builder.addInterceptor(chain -> {
            // The "api.server" setting (e.g. http://127.0.0.1:8089) takes every request to that server.
            Request request = chain.request();
            String server = System.getProperty("api.server");
            HttpUrl target = server == null || server.trim().isEmpty() ? null : HttpUrl.parse(server.trim());
            if (target == null) {
                return chain.proceed(request);
            }
            HttpUrl url = request.url().newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
            return chain.proceed(request.newBuilder().url(url).build());
        });
        client = builder.build();
    }

    public static synchronized NoHttpUtil getInstance(Context context) {
        if (instance == null) {
            instance = new NoHttpUtil(context);
        }
        return instance;
    }

    public static boolean checkNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Posts the form with the "encrypt" flag the lock server reads. */
    public void asyncPostStringEncryptRequest(String url, Map<String, String> header, Map<String, String> data,
                                              CommonResponseListener listener) {
        post(url, header, data, true, listener);
    }

    public void asyncPostStringNoEncryptRequest(String url, Map<String, String> header, Map<String, String> data,
                                                CommonResponseListener listener) {
        post(url, header, data, false, listener);
    }

    private void post(String url, Map<String, String> header, Map<String, String> data, boolean encrypt,
                      CommonResponseListener listener) {
        FormBody.Builder form = new FormBody.Builder();
        if (data != null) {
            for (Map.Entry<String, String> entry : data.entrySet()) {
                form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        if (encrypt) {
            form.add("encrypt", "1");
        }
        Request.Builder request = new Request.Builder().url(url).post(form.build());
        if (header != null) {
            for (Map.Entry<String, String> entry : header.entrySet()) {
                request.header(entry.getKey(), entry.getValue());
            }
        }
        enqueue(request.build(), listener);
    }

    /** The picture at url, its bytes handed on as the one item. */
    public void sendImageRequest(String url, final CommonResponseListener listener) {
        Request request = new Request.Builder().url(url).get().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(listener, e.getMessage(), NETWORK_ERROR);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        fail(listener, "HTTP " + response.code(), response.code());
                        return;
                    }
                    final List<Object> items = new ArrayList<>();
                    items.add(body.bytes());
                    mainHandler.post(() -> listener.requestSuccess(items, "success"));
                }
            }
        });
    }

    public void uploadFile(String url, Map<String, String> data, String fileKey, File file, CommonResponseListener listener) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (data != null) {
            for (Map.Entry<String, String> entry : data.entrySet()) {
                body.addFormDataPart(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        body.addFormDataPart(fileKey, file.getName(), RequestBody.create(file, MediaType.parse("application/octet-stream")));
        enqueue(new Request.Builder().url(url).post(body.build()).build(), listener);
    }

    /** Saves url's body as path/name, reporting progress in percent. */
    public void download(String url, final String path, final String name, final DownloadResponseListener listener) {
        Request request = new Request.Builder().url(url).get().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> listener.onFailure(e.getMessage(), NETWORK_ERROR));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        mainHandler.post(() -> listener.onFailure("HTTP " + response.code(), response.code()));
                        return;
                    }
                    File dir = new File(path);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    final File target = new File(dir, name);
                    long total = body.contentLength();
                    long done = 0;
                    int lastPercent = -1;
                    try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(target)) {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            done += read;
                            if (total > 0) {
                                final int percent = (int) (done * 100 / total);
                                if (percent != lastPercent) {
                                    lastPercent = percent;
                                    mainHandler.post(() -> listener.onProgress(percent));
                                }
                            }
                        }
                    }
                    mainHandler.post(() -> listener.onSuccess(target.getAbsolutePath()));
                } catch (IOException e) {
                    mainHandler.post(() -> listener.onFailure(e.getMessage(), NETWORK_ERROR));
                }
            }
        });
    }

    private void enqueue(Request request, final CommonResponseListener listener) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG, "request failed: " + e.getMessage());
                fail(listener, e.getMessage(), NETWORK_ERROR);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text;
                try (ResponseBody body = response.body()) {
                    text = body == null ? "" : body.string();
                } catch (IOException e) {
                    LogUtil.e(TAG, "reading answer failed: " + e.getMessage());
                    fail(listener, e.getMessage(), NETWORK_ERROR);
                    return;
                }
                handle(text, listener);
            }
        });
    }

    private void handle(String text, final CommonResponseListener listener) {
        JsonObject envelope;
        try {
            envelope = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            fail(listener, "bad answer: " + text, NETWORK_ERROR);
            return;
        }
        int code = envelope.has("code") ? envelope.get("code").getAsInt() : NETWORK_ERROR;
        final String msg = envelope.has("msg") && !envelope.get("msg").isJsonNull() ? envelope.get("msg").getAsString() : "";
        if (code != SUCCESS_CODE) {
            fail(listener, msg, code);
            return;
        }
        JsonElement data = envelope.get("data");
        final List items;
        if (data == null || data.isJsonNull()) {
            items = new ArrayList<>();
        } else if (listener.getClazz() == null) {
            items = new ArrayList<>();
            items.add(data.isJsonPrimitive() ? data.getAsString() : data.toString());
        } else {
            items = BeanUtil.antiSerializationJsonString(data.toString(), listener.getClazz());
            if (items == null) {
                fail(listener, "bad data: " + data, NETWORK_ERROR);
                return;
            }
        }
        mainHandler.post(() -> listener.requestSuccess(items, msg));
    }

    private void fail(final CommonResponseListener listener, final String msg, final int code) {
        mainHandler.post(() -> listener.requestFailed(msg, code));
    }

    /**
     * The answer of a request: its items (beans of clazz, or the data's text) and the msg.
     */
    public abstract static class CommonResponseListener {
        private final Class clazz;

        public CommonResponseListener() {
            this(null);
        }

        public CommonResponseListener(Class clazz) {
            this.clazz = clazz;
        }

        public Class getClazz() {
            return clazz;
        }

        public abstract void requestSuccess(List items, String desc);

        public abstract void requestFailed(String errorDesc, int errorCode);
    }

    /**
     * A download's progress (percent) and its saved file's path.
     */
    public interface DownloadResponseListener {
        void onFailure(String errorDesc, int errorCode);

        void onProgress(int progress);

        void onSuccess(String filePath);
    }
}

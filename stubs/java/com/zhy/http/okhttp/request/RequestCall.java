// Stand-in for okhttputils (com.zhy.http.okhttp) over OkHttp: one built request with its own timeouts; execute sends it and reports to the callback on
// the main thread. A non-2xx answer is an error.
package com.zhy.http.okhttp.request;

import android.os.Handler;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class RequestCall {
    private final String url;
    private final Object tag;
    private final Map<String, String> params;
    private final Map<String, String> headers;
    private final List<PostFormBuilder.FileInput> files;
    private long connTimeOut;
    private long writeTimeOut;
    private long readTimeOut;
    private Call call;

    public RequestCall(String url, Object tag, Map<String, String> params, Map<String, String> headers,
                       List<PostFormBuilder.FileInput> files) {
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
        this.files = files;
    }

    public RequestCall connTimeOut(long ms) {
        connTimeOut = ms;
        return this;
    }

    public RequestCall writeTimeOut(long ms) {
        writeTimeOut = ms;
        return this;
    }

    public RequestCall readTimeOut(long ms) {
        readTimeOut = ms;
        return this;
    }

    public Call getCall() {
        return call;
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    private RequestBody body(final Callback<?> callback, final Handler delivery) {
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : params.entrySet()) {
            multipart.addFormDataPart(e.getKey(), e.getValue());
        }
        for (PostFormBuilder.FileInput f : files) {
            // Every file part is sent as application/octet-stream, unlike okhttputils, which
            // guesses the type from the file name.
            multipart.addFormDataPart(f.key, f.filename,
                    RequestBody.create(f.file, MediaType.parse("application/octet-stream")));
        }
        final RequestBody inner = multipart.build();
        // Counts the bytes written so the callback hears the upload's progress.
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return inner.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return inner.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                final long total = contentLength();
                Sink counting = new ForwardingSink(sink) {
                    private long written;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        written += byteCount;
                        final float progress = total > 0 ? written * 1.0f / total : 0;
                        delivery.post(() -> callback.inProgress(progress, total, 0));
                    }
                };
                BufferedSink buffered = Okio.buffer(counting);
                inner.writeTo(buffered);
                buffered.flush();
            }
        };
    }

    public <T> void execute(final Callback<T> callback) {
        final Handler delivery = OkHttpUtils.getInstance().getDelivery();
        Request.Builder builder = new Request.Builder().url(url).tag(tag);
        for (Map.Entry<String, String> e : headers.entrySet()) {
            if (e.getValue() != null) {
                builder.header(e.getKey(), e.getValue());
            }
        }
        final Request request = builder.post(body(callback, delivery)).build();
        OkHttpClient.Builder client = OkHttpUtils.getInstance().getOkHttpClient().newBuilder();
        if (connTimeOut > 0) {
            client.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
        }
        if (writeTimeOut > 0) {
            client.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
        }
        if (readTimeOut > 0) {
            client.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
        }
        call = client.build().newCall(request);
        // A null callback fails here, unlike okhttputils, which swaps in a default callback that
        // does nothing; every callback also gets id 0 here, where the library passes the id set on
        // the builder.
        callback.onBefore(request, 0);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                delivery.post(() -> {
                    callback.onError(c, e, 0);
                    callback.onAfter(0);
                });
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    if (c.isCanceled()) {
                        throw new IOException("Canceled!");
                    }
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed , reponse's code is : " + response.code());
                    }
                    final T result = callback.parseNetworkResponse(response, 0);
                    delivery.post(() -> {
                        callback.onResponse(result, 0);
                        callback.onAfter(0);
                    });
                } catch (Exception e) {
                    delivery.post(() -> {
                        callback.onError(c, e, 0);
                        callback.onAfter(0);
                    });
                } finally {
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }
}

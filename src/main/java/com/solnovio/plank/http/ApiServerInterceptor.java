package com.solnovio.plank.http;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends every request to the API server named by the system property "api.server" (for example
 * "http://127.0.0.1:8089"): scheme, host and port are replaced, path and query stay. Without the
 * property requests go to the hosts the code names.
 */
public class ApiServerInterceptor implements Interceptor {
    public static final String PROPERTY = "api.server";

    /**
     * The server as a URL, or null when the property is unset or not a URL.
     */
    public static HttpUrl apiServer() {
        String server = System.getProperty(PROPERTY);
        if (server == null || server.trim().isEmpty()) {
            return null;
        }
        return HttpUrl.parse(server.trim());
    }

    public static void install(OkHttpClient.Builder builder) {
        builder.addInterceptor(new ApiServerInterceptor());
    }

    public static OkHttpClient wrap(OkHttpClient client) {
        return client.newBuilder().addInterceptor(new ApiServerInterceptor()).build();
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl server = apiServer();
        if (server == null) {
            return chain.proceed(request);
        }
        HttpUrl url = request.url().newBuilder()
                .scheme(server.scheme())
                .host(server.host())
                .port(server.port())
                .build();
        return chain.proceed(request.newBuilder().url(url).build());
    }
}

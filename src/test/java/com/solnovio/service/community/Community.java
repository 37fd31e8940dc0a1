package com.solnovio.service.community;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.solnovio.commune.CommuneScreens;
import com.google.gson.JsonParser;
import com.solnovio.plank.bean.UserBean;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

/** What another neighbour does on the API server while a test's user looks at the screens. */
public final class Community {

    private Community() {
    }

    /** Whether the screen shows the text (laid out on a phone-sized screen). */
    static boolean shows(Activity screen, String text) {
        CommuneScreens.layOut(screen.getWindow().getDecorView());
        return CommuneScreens.texts(screen.getWindow().getDecorView()).contains(text);
    }

    /** A user's pause between taps: the app drops a tap that comes within a second of the last one. */
    static void pause() throws InterruptedException {
        Thread.sleep(1000);
    }

    /** Calls a path of the API server as the user; answers its data. */
    public static JsonObject call(UserBean user, String path, String... params) throws Exception {
        StringBuilder form = new StringBuilder("access_token=" + user.access_token);
        for (int i = 0; i < params.length; i += 2) {
            form.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], StandardCharsets.UTF_8));
        }
        HttpRequest request = HttpRequest.newBuilder(URI.create(System.getProperty("api.server") + "/" + path))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(form.toString())).build();
        String body = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body();
        return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data");
    }
}

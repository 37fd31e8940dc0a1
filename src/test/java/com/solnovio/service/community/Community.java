package com.solnovio.service.community;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.solnovio.commune.CommuneScreens;
import com.google.gson.JsonParser;
import com.solnovio.plank.bean.UserBean;
import com.solnovio.service.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/** What another neighbour does on the API server while a test's user looks at the screens. */
public final class Community {

    private Community() {
    }

    /** Whether the screen shows the text (laid out on a phone-sized screen). */
    static boolean shows(Activity screen, String text) {
        CommuneScreens.layOut(screen.getWindow().getDecorView());
        return CommuneScreens.texts(screen.getWindow().getDecorView()).contains(text);
    }

    /** The row of the screen's list that shows the text (laid out on a phone-sized screen), or null. */
    static View row(Activity screen, String text) {
        CommuneScreens.layOut(screen.getWindow().getDecorView());
        View row = CommuneScreens.find(screen.getWindow().getDecorView(), text);
        while (row != null && !(row.getParent() instanceof AbsListView)) {
            row = row.getParent() instanceof View ? (View) row.getParent() : null;
        }
        return row;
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

    /** The web page at the address, as a browser fetches it. */
    static String page(String url) throws Exception {
        return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url)).build(), HttpResponse.BodyHandlers.ofString()).body();
    }

    /** Picks a picture from the gallery for the screen's picture grid and cuts it to shape, as its add button asks. */
    static void pick(Activity screen, File picture) throws Exception {
        // the user has let the app use the camera and the pictures
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CommuneScreens.layOut(screen.getWindow().getDecorView());
        ViewGroup grid = screen.findViewById(R.id.gv_send_pic);
        AtomicBoolean added = new AtomicBoolean();
        ((GridView) grid).getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                added.set(true);
            }
        });
        ((ViewGroup) grid.getChildAt(grid.getChildCount() - 1)).findViewById(R.id.iv_add_image).performClick();
        ShadowLooper.idleMainLooper();
        CommuneScreens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册中选取");
        fromGallery(screen, picture);
        CommuneScreens.waitUntil("the picture picked", added::get);
    }

    /** Picks the picture in the gallery the screen opened, and cuts it to shape. */
    static void fromGallery(Activity screen, File picture) throws Exception {
        // the gallery asks the system's picker for a picture
        Activity gallery = CommuneScreens.start(CommuneScreens.next(screen));
        ShadowActivity.IntentForResult asked = Shadows.shadowOf(gallery).getNextStartedActivityForResult();
        Shadows.shadowOf(gallery).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // then the picture is cut to shape
        ShadowActivity.IntentForResult crop = Shadows.shadowOf(gallery).getNextStartedActivityForResult();
        Activity cropper = CommuneScreens.start(crop.intent);
        CommuneScreens.layOut(cropper.getWindow().getDecorView());
        cropper.findViewById(com.frame.photo.R.id.ucrop_confirm).performClick();
        Shadows.shadowOf(gallery).receiveResult(crop.intent, Shadows.shadowOf(cropper).getResultCode(), Shadows.shadowOf(cropper).getResultIntent());
    }

    /** A small one-coloured picture in the app's cache. */
    static File picture(String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}

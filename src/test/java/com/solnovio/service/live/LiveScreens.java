package com.solnovio.service.live;

import android.app.Activity;
import com.dorvilin.base.frame.easyrouter.EasyRouter;
import com.solnovio.commune.CommuneScreens;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.app.Dialog;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import com.google.gson.JsonObject;
import com.solnovio.plank.bean.UserBean;
import com.solnovio.plank.sharedprefer.SpHelper;
import com.solnovio.service.R;

import java.io.File;
import java.nio.file.Files;

import stubs.apiserver.ApiServer;
import stubs.apiserver.Store;

/** Starts the live screens the way the manifest declares them. */
final class LiveScreens {

    private LiveScreens() {
    }

    /** Opens the live list, waits for the live titled so and taps it; returns the intent it starts. */
    static Intent tapInList(String title) throws Exception {
        Activity list = CommuneScreens.open(EasyRouter.buildByFragment("/service/live/list"));
        View listRoot = list.getWindow().getDecorView();
        CommuneScreens.waitUntil("lives shown", () -> {
            CommuneScreens.layOut(listRoot);
            return CommuneScreens.texts(listRoot).contains(title);
        });
        CommuneScreens.tap(listRoot, title);
        return CommuneScreens.next(list);
    }

    /**
     * Starts the screen in portrait, as the manifest's screenOrientation asks (Robolectric's
     * activity reports no requested orientation of its own).
     */
    @SuppressWarnings("unchecked")
    static Activity startPortrait(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        controller.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Activity activity = controller.create().start().get();
        showSurfaces(activity.getWindow().getDecorView());
        controller.postCreate(null).resume().visible();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The screen's surfaces come up, as a device's display makes them when the screen shows. */
    static void showSurfaces(View view) {
        if (view instanceof SurfaceView) {
            SurfaceHolder holder = ((SurfaceView) view).getHolder();
            for (SurfaceHolder.Callback callback : Shadows.shadowOf((SurfaceView) view).getFakeSurfaceHolder().getCallbacks()) {
                callback.surfaceCreated(holder);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                showSurfaces(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** The dialog shown by a dialog fragment of the screen (or of its fragments) that holds the view. */
    static Dialog dialogWith(Activity screen, int viewId) {
        return dialogWith(((FragmentActivity) screen).getSupportFragmentManager(), viewId);
    }

    private static Dialog dialogWith(FragmentManager manager, int viewId) {
        for (Fragment f : manager.getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().findViewById(viewId) != null) {
                return ((DialogFragment) f).getDialog();
            }
            Dialog found = f.isAdded() ? dialogWith(f.getChildFragmentManager(), viewId) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The live with the title, as the API stand-in stores it. */
    static JsonObject live(String title) {
        return ApiServer.get().store().first("lives", Store.eq("title", title));
    }

    /** From the live list through the setting page (with a cover picked earlier) to the pusher on air. */
    static Activity goOnAir(UserBean anchor, String title) throws Exception {
        File cover = File.createTempFile("cover", ".jpg");
        Files.write(cover.toPath(), new byte[]{1, 2, 3});
        SpHelper.getConfig().write("live_crop_photo_path" + anchor.userId, cover.getPath());

        Activity list = CommuneScreens.open(EasyRouter.buildByFragment("/service/live/list"));
        CommuneScreens.waitUntil("list loaded", () -> CommuneScreens.texts(list.getWindow().getDecorView()).contains("开播"));
        list.findViewById(R.id.iv_zhibo).performClick();
        Activity setting = CommuneScreens.start(CommuneScreens.next(list));
        ((EditText) setting.findViewById(R.id.et_title)).setText(title);
        CommuneScreens.tap(setting.getWindow().getDecorView(), "开始直播");

        Activity publisher = startPortrait(CommuneScreens.next(setting));
        CommuneScreens.waitUntil("on air", () -> {
            JsonObject live = live(title);
            return live != null && live.get("type").getAsInt() == 0;
        });
        return publisher;
    }
}

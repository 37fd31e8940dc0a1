package com.solnovio.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dorvilin.base.frame.easyrouter.EasyRouter;

import stubs.apiserver.ApiServer;
import stubs.device.DoorLock;
import stubs.device.PhoneCamera;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The app's start (run.sh): boots the real Application under Robolectric, then opens the launcher and
 * follows the screens it starts, or opens the screen at the route given as -Droute=..., prints the
 * texts that the screen shows and writes a PNG of it (-Dpng=..., default target/screen.png). The app's
 * back end is the API server stand-in (stubs/server), started here on a free port of this machine.
 * Not part of the test run (surefire leaves it out); run.sh names it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {DoorLock.Adapter.class, DoorLock.Scanner.class, PhoneCamera.class}) // the phone's devices
public class StartScreen {

    @BeforeClass
    public static void backEnd() throws Exception {
        System.setProperty("api.server", "http://127.0.0.1:" + ApiServer.start(0));
    }

    @AfterClass
    public static void stopBackEnd() {
        ApiServer.stop();
    }

    @Test
    public void start() throws Exception {
        String route = System.getProperty("route", "");
        // what androidx.startup's provider does on a device (Robolectric creates no manifest providers here)
        // a device runs the app in the process named after its package (WorkManager runs work only there)
        String process = org.robolectric.RuntimeEnvironment.getApplication().getPackageName();
        org.robolectric.shadows.ShadowApplication.setProcessName(process);
        androidx.work.WorkManager.initialize(org.robolectric.RuntimeEnvironment.getApplication(),
                new androidx.work.Configuration.Builder().setDefaultProcessName(process).build());
        Activity screen = route.isEmpty() ? launch(launcherIntent()) : open(route);
        ShadowLooper.idleMainLooper();
        allow(screen);
        View root = screen.getWindow().getDecorView();
        System.out.println("== screen: " + screen.getClass().getName());
        printTexts(root);
        // a dialog the screen shows sits in its own window, on top of the screen's
        Dialog dialog = ShadowDialog.getLatestDialog();
        View top = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        if (top != null) {
            System.out.println("== dialog");
            printTexts(top);
        }
        writePng(root, top, new File(System.getProperty("png", "target/screen.png")));
    }

    /**
     * Answers the screen as a user who allows: agrees to the first run's agreement (and leads on past the guide
     * pages), grants the permissions it asks for, then lets what that starts (locating) run.
     */
    private static void allow(Activity screen) throws InterruptedException {
        Dialog agreement = ShadowDialog.getLatestDialog();
        View agree = agreement != null && agreement.isShowing() ? agreement.findViewById(com.solnovio.home.R.id.rbConfirm) : null;
        if (agree != null) {
            agree.performClick();
            ShadowLooper.idleMainLooper();
            ViewGroup guide = screen.findViewById(com.solnovio.home.R.id.vp_pager_guide);
            for (int i = 0; guide != null && i < guide.getChildCount(); i++) {
                if (guide.getChildAt(i).hasOnClickListeners()) {
                    guide.getChildAt(i).performClick();
                }
            }
            ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        }
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(screen).getLastRequestedPermission();
        if (asked == null) {
            return;
        }
        Shadows.shadowOf(screen.getApplication()).grantPermissions(asked.requestedPermissions);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    private static Intent launcherIntent() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(org.robolectric.RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, PackageManager.MATCH_ALL);
        if (found.isEmpty()) {
            throw new IllegalStateException("the manifest names no launcher activity");
        }
        return main.setComponent(new ComponentName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name));
    }

    /** Starts the activity, then each one it starts in turn (a launcher leads on to the main page). */
    private static Activity launch(Intent intent) throws Exception {
        Activity current = start(intent);
        for (int hops = 0; hops < 5; hops++) {
            ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
            Intent next = Shadows.shadowOf(current).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                break;
            }
            current = start(next);
        }
        return current;
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    /** An activity route is started; a fragment route is shown in the app's own fragment host page. */
    private static Activity open(String route) throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Object target = EasyRouter.build(route).navigation(host);
        if (target instanceof Fragment) {
            EasyRouter.buildByFragment(route).navigation(host);
        }
        Intent next = Shadows.shadowOf(host).getNextStartedActivity();
        // login's interceptor hands a route on from ARouter's own thread a moment later
        for (int i = 0; i < 3000 && next == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            next = Shadows.shadowOf(host).getNextStartedActivity();
        }
        if (next == null) {
            throw new IllegalStateException("nothing opened at " + route);
        }
        return launch(next);
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                System.out.println(text);
            } else if (hint != null && hint.length() > 0) {
                System.out.println("(" + hint + ")");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    private static void writePng(View root, View top, File file) throws Exception {
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (top != null) {
            // dimmed behind, the dialog's window centred as a window manager places it
            canvas.drawColor(0x99000000);
            canvas.translate((width - top.getWidth()) / 2f, (height - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== png: " + file.getAbsolutePath());
    }
}

/*
 * Static helpers for collection emptiness, app info read through AndroidInfoUtils, ending the app
 * process, checking the requested orientation, and attaching a text watcher only while a field has
 * focus.
 */
package com.solnovio.plank.utils;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.dorvilin.base.frame.ActivityStack;
import com.dorvilin.base.utils.AndroidInfoUtils;
import com.solnovio.plank.view.SoonTextWatcher;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;

public class SoonUtils {

    public static boolean isEmpty(Collection t) {
        return t == null || t.size() == 0;
    }

    public static final String versionName() {
        return AndroidInfoUtils.versionName();
    }

    /**
     * Finishes the activities through ActivityStack first, then kills the current process. Nothing
     * here launches the app again.
     */
    public static final void restartApp() {
        ActivityStack.create().AppExit();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    public static String getChannel() {
        // Passes "commonsoon" as the fallback for when the UMENG_CHANNEL meta-data is absent.
        return AndroidInfoUtils.metaData("UMENG_CHANNEL", "commonsoon");

    }

    public static String getClientId() {
        return AndroidInfoUtils.getTerminalCode();
    }

    /**
     * Checks the requested orientation only, so an activity set to sensor or unspecified returns
     * false even while it is shown in portrait.
     */
    public static boolean isPortraitScreen(@NotNull Activity activity) {
        return android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT == activity.getRequestedOrientation();
    }
    /**
     * Replaces any existing focus listener on the field. The watcher is added when the field gains
     * focus and removed when it loses focus, so text changes made while unfocused never reach it.
     * A null watcher leaves a listener that does nothing.
     */
    public static void addTextWatcher(EditText et, SoonTextWatcher textWatcher) {
        if(et!=null){
            et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if(hasFocus){
                        if(et!=null && textWatcher!=null){
                            et.addTextChangedListener(textWatcher);
                            textWatcher.onFocusChange(v,hasFocus);
                        }
                    }else{
                        if(et!=null && textWatcher!=null){
                            et.removeTextChangedListener(textWatcher);
                            textWatcher.onFocusChange(v,hasFocus);
                        }
                    }
                }
            });
        }
    }
}

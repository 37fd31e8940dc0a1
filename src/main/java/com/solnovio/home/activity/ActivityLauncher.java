/*
 * Launcher activity that, when jumpMain is called, starts ActivityMainPage as the main screen.
 */
package com.solnovio.home.activity;

import android.content.Intent;

import com.dorvilin.base.frame.activity.ActivityBaseLauncher;
import com.solnovio.home.activity.mainpage.ActivityMainPage;

public class ActivityLauncher extends ActivityBaseLauncher {

    @Override
    public void jumpMain() {
        startActivity(new Intent(this, ActivityMainPage.class));
    }
}

/*
 * Entry activity that calls Durian.init, then either closes at once when its intent carries
 * FLAG_ACTIVITY_BROUGHT_TO_FRONT, or runs the subclass's jumpMain and finishes itself with a fade
 * transition.
 */
package com.dorvilin.base.frame.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.dorvilin.app.Durian;

public abstract class ActivityBaseLauncher extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Durian.init(getApplication(), false);

        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // 已有任务被带到前台时直接关闭启动页
            finish();
            return;
        }

        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        jumpMain();
        finish();
    }


    /**
     * Subclasses start the main screen here; finish() runs right after this returns.
     */
    public abstract void jumpMain();

}

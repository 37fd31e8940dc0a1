/*
 * Deprecated frame layout that inflates R.layout.usercenter_header into itself and binds
 * ButterKnife views from it. Each of the three constructors runs the same initView after the
 * superclass is set up.
 */
package com.solnovio.usercenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.solnovio.usercenter.R;

/**
 * Describe : 个人中心头View
 */
@Deprecated
public class UsercenterHeaderView extends FrameLayout {

    public UsercenterHeaderView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public UsercenterHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public UsercenterHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        // With this as root, the layout is attached as children of this frame and the frame itself
        // is returned, so ButterKnife binds against this view.
        View logView = LinearLayout.inflate(context, R.layout.usercenter_header, this);
        ButterKnife.bind(logView, this);
    }

}

/*
 * A RecyclerView that gets a horizontal layout and a TCUserAvatarAdapter only when
 * setAvatarAdapter is called. Until then it has neither, and getAvatarAdapter returns null.
 */
package com.solnovio.service.activity.live.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnovio.service.activity.xiaozhibo.logic.TCUserAvatarAdapter;

/**
 * A horizontal list of the viewers' avatars of a live room.
 */
public class AvatarListView extends RecyclerView {
    public LinearLayoutManager linearLayoutManager;
    private TCUserAvatarAdapter mAvatarAdapter;

    public AvatarListView(Context context) {
        super(context);
    }

    public AvatarListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call builds a new layout manager and adapter, replacing whatever was set before.
     */
    public void setAvatarAdapter(Activity activity, String pusherId) {
        linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(linearLayoutManager);
        mAvatarAdapter = new TCUserAvatarAdapter(activity, pusherId);
        setAdapter(mAvatarAdapter);
    }

    public TCUserAvatarAdapter getAvatarAdapter() {
        return mAvatarAdapter;
    }
}

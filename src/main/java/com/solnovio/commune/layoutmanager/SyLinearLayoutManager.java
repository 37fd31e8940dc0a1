/*
 * A LinearLayoutManager that catches IndexOutOfBoundsException during child layout and prints it
 * instead of letting it crash the app. RecyclerView raises this exception when its adapter data
 * and change notifications disagree.
 */
package com.solnovio.commune.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 数据在布局过程中被替换时不抛出越界异常的 LinearLayoutManager
 */
public class SyLinearLayoutManager extends LinearLayoutManager {

    public SyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}

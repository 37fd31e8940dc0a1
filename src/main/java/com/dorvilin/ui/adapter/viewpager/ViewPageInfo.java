package com.dorvilin.ui.adapter.viewpager;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * One pager page: its tab title, the fragment class to create and that fragment's arguments.
 */
public class ViewPageInfo {
    public final String title;
    public final Class<? extends Fragment> clazz;
    public final Bundle params;

    public ViewPageInfo(String title, Class<? extends Fragment> clazz) {
        this(title, clazz, null);
    }

    public ViewPageInfo(String title, Class<? extends Fragment> clazz, Bundle params) {
        this.title = title;
        this.clazz = clazz;
        this.params = params;
    }
}

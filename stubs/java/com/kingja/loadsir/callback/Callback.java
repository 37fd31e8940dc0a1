// Stand-in for LoadSir (com.kingja.loadsir): one state view (loading, empty, error...) shown in place of a target's content.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.io.Serializable;

public abstract class Callback implements Serializable {

    public interface OnReloadListener extends Serializable {
        void onReload(View v);
    }

    private transient View rootView;
    private transient Context context;
    private transient OnReloadListener onReloadListener;

    public Callback() {
    }

    /** Layout of this state; 0 means {@link #onBuildView(Context)} builds the view. */
    protected abstract int onCreateView();

    protected View onBuildView(Context context) {
        return null;
    }

    /** Called once, right after the view is inflated. */
    protected void onViewCreate(Context context, View view) {
    }

    /** Return true to swallow the tap instead of asking the listener to reload. */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }

    /** Whether the success (content) view stays visible under this state. */
    public boolean getSuccessVisible() {
        return false;
    }

    public void onAttach(Context context, View view) {
    }

    public void onDetach() {
    }

    public Callback setCallback(View view, Context context, OnReloadListener onReloadListener) {
        this.rootView = view;
        this.context = context;
        this.onReloadListener = onReloadListener;
        return this;
    }

    public View getRootView() {
        if (rootView != null) {
            return rootView;
        }
        int layout = onCreateView();
        View view = layout == 0 ? onBuildView(context) : LayoutInflater.from(context).inflate(layout, null);
        rootView = view;
        if (view != null) {
            view.setOnClickListener(v -> {
                if (onReloadEvent(context, rootView)) {
                    return;
                }
                if (onReloadListener != null) {
                    onReloadListener.onReload(v);
                }
            });
            onViewCreate(context, view);
        }
        return rootView;
    }

    public Context getContext() {
        return context;
    }
}

/*
 * ViewHolder with a per-holder cache of child views and chainable setters. Each setter resolves
 * its view through getView, which searches once with findViewById and then reuses the cached
 * reference. It returns the holder so a provider's convert can chain calls. Visibility, text and
 * color changes go through ViewTools, and URL images through GlideLoader.
 */
package com.dorvilin.ui.adapter.multi;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.utils.GlideLoader;

public class MultiItemViewHolder extends RecyclerView.ViewHolder {
    public View mItemView;
    /**
     * Cache keyed by view id; SparseArray avoids boxing the int keys.
     */
    private SparseArray<View> mViews;

    public MultiItemViewHolder(View itemView) {
        super(itemView);
        mItemView = itemView;
        mViews = new SparseArray<>();
    }

    public Button getButton(int viewId) {
        Button btn = getView(viewId);
        return btn;
    }

    public CheckBox getCheckBox(int viewId) {
        CheckBox cb = getView(viewId);
        return cb;
    }

    public EditText getEditText(int viewId) {
        EditText et = getView(viewId);
        return et;
    }

    public ImageView getImageView(int viewId)
    {
        ImageView iv = getView(viewId);
        return iv;
    }

    public View getLayoutView() {
        return mItemView;
    }

    public TextView getTextView(int viewId) {
        TextView tv = getView(viewId);
        return tv;
    }

    public <T extends View> T getView(int viewId)
    {
        // The first lookup for an id searches the item view tree and later ones hit the cache; an
        // id not found stores null, so it is searched again next time.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mItemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast: the caller's target type must match the real view class, or a
        // ClassCastException is raised where the result is assigned.
        return (T)view;
    }

    public MultiItemViewHolder setGone(int viewId) {
        ViewTools.GONE(getView(viewId));
        return this;
    }

    public MultiItemViewHolder setImage(int viewId, String url) {
        // A null or empty URL skips loading and leaves whatever image the view already shows.
        if (!TextUtils.isEmpty(url)) {
            ImageView iv = getView(viewId);
            GlideLoader.into(iv, url);
        }
        return this;
    }

    public MultiItemViewHolder setImageBitmap(int viewId, Bitmap bm)
    {
        ImageView iv = getView(viewId);
        iv.setImageBitmap(bm);
        return this;
    }

    public MultiItemViewHolder setImageResource(int viewId, int resId)
    {
        ImageView iv = getView(viewId);
        iv.setImageResource(resId);
        return this;
    }

    public MultiItemViewHolder setInVisible(int viewId) {
        ViewTools.INVISIBLE(getView(viewId));
        return this;
    }

    public MultiItemViewHolder setOnClickListener(int viewId, View.OnClickListener listener)
    {
        View view = getView(viewId);
        // Only this setter checks for an id absent from the layout; setImageBitmap,
        // setImageResource and setOnLongClickListener call the found view directly.
        if(view != null) {
            view.setOnClickListener(listener);
        }
        return this;
    }

    public MultiItemViewHolder setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
        getView(viewId).setOnLongClickListener(listener);
        return this;
    }

    public MultiItemViewHolder setText(int viewId, CharSequence text) {
        ViewTools.setText(getView(viewId),text);
        return this;
    }

    public MultiItemViewHolder setText(int viewId, int strId)
    {
        ViewTools.setText(getView(viewId), strId);
        return this;
    }

    public MultiItemViewHolder setTextColor(int viewId, int colorId) {
        ViewTools.setTextColor(getView(viewId),colorId);
        return this;
    }

    public MultiItemViewHolder setVisible(int viewId) {
        ViewTools.VISIBLE(getView(viewId));
        return this;
    }

    public MultiItemViewHolder setVisibleOrGone(int viewId, boolean isVisible)
    {
        // Switches between VISIBLE and GONE; the INVISIBLE state is set separately through
        // setInVisible.
        View view = getView(viewId);
        if(isVisible)
        {
            ViewTools.VISIBLE(view);
        } else {
            ViewTools.GONE(view);
        }
        return this;
    }
}

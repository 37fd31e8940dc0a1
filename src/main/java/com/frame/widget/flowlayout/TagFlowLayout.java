/*
 * Turns a TagAdapter's items into clickable tags in a flow layout. setAdapter registers this
 * layout as the adapter's listener and rebuilds. Each rebuild removes every child, asks the
 * adapter for each item's view and wraps it in a new TagView. The wrapper takes over the tag's
 * margins and reports taps with the item's position. onChanged reruns the same rebuild, so
 * notifyDataChanged always gives a full rebuild.
 */
package com.frame.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * FlowLayout filled from a TagAdapter; a tap on a tag goes to the OnTagClickListener.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    /**
     * Returns true when the click was handled.
     */
    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter mTagAdapter;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        if (adapter != null) {
            adapter.setOnDataChangedListener(this);
        }
        // Runs for a null adapter too, which clears all tags.
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        // Clearing first keeps a rebuild from adding a second copy of every tag.
        removeAllViews();
        if (mTagAdapter == null) {
            return;
        }
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            View tag = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            final TagView tagView = new TagView(getContext());
            ViewGroup.LayoutParams tagLp = tag.getLayoutParams();
            // The tag's margins move to its holder so the flow keeps them between tags.
            MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if (tagLp instanceof MarginLayoutParams) {
                MarginLayoutParams margins = (MarginLayoutParams) tagLp;
                lp.setMargins(margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin);
            }
            tag.setDuplicateParentStateEnabled(true);
            // Inside the holder the tag keeps its own width and height but no margins; a tag
            // without params wraps its content.
            tagView.addView(tag, new LayoutParams(tagLp != null ? tagLp.width : LayoutParams.WRAP_CONTENT,
                    tagLp != null ? tagLp.height : LayoutParams.WRAP_CONTENT));
            // The position is captured per holder, so each click reports the index the holder was
            // built for.
            final int position = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read when the tap happens, so it can be set before or after
                    // setAdapter.
                    if (mOnTagClickListener != null) {
                        // The holder TagView is passed, not the adapter's view; getTagView returns
                        // the inner view.
                        mOnTagClickListener.onTagClick(tagView, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tagView, lp);
        }
    }

    @Override
    public void onChanged() {
        changeAdapter();
    }
}

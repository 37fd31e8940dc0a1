/*
 * Adapts a list of chat entries into single TextView rows for a ListView, each row being the
 * sender's name in amber followed directly by the message text. The adapter keeps its own copy of
 * the entries. addData replaces that copy wholesale, refreshes the list and jumps to the last row,
 * so the newest entry stays in view.
 */
package com.solnovio.service.activity.xiaozhibo.logic;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat list of a live room: the sender's name in colour, then the message; the list scrolls
 * to the newest entry when entries are added.
 */
public class TCChatMsgListAdapter extends BaseAdapter {
    private final Context mContext;
    private final ListView mListView;
    /**
     * This is the adapter's own list, filled by copying, so later changes to the caller's list
     * don't reach the adapter until addData is called again.
     */
    private final List<TCChatEntity> mEntities = new ArrayList<>();

    public TCChatMsgListAdapter(Context context, ListView listView, List<TCChatEntity> entities) {
        mContext = context;
        mListView = listView;
        if (entities != null) {
            mEntities.addAll(entities);
        }
    }

    /** Shows exactly the given entries. */
    public void addData(List<TCChatEntity> entities) {
        // Clearing before adding means the given list replaces the shown rows rather than
        // extending them; entities must not be null here.
        mEntities.clear();
        mEntities.addAll(entities);
        notifyDataSetChanged();
        if (mListView != null && !mEntities.isEmpty()) {
            // This runs after notifyDataSetChanged so the selection targets the new last row. It
            // is skipped when the list is empty, where size - 1 would be -1.
            mListView.setSelection(mEntities.size() - 1);
        }
    }

    @Override
    public int getCount() {
        return mEntities.size();
    }

    @Override
    public TCChatEntity getItem(int position) {
        return mEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        view.setTextColor(Color.WHITE);
        view.setPadding(8, 4, 8, 4);
        TCChatEntity entity = getItem(position);
        String name = entity.getSenderName() == null ? "" : entity.getSenderName();
        SpannableStringBuilder text = new SpannableStringBuilder(name);
        // The span covers only the name: for "Ann" it runs from 0 to 3, and EXCLUSIVE_EXCLUSIVE
        // keeps the message appended at position 3 from taking the colour.
        text.setSpan(new ForegroundColorSpan(0xFFFFD54F), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.append(entity.getContext() == null ? "" : entity.getContext());
        view.setText(text);
        return view;
    }
}

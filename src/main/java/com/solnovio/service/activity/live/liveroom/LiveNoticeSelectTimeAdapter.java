/*
 * Feeds a wheel picker from its own copy of a string list. Each row is drawn as a text view whose
 * size and colour fade with distance from the selected row. setCurrentItem stores the selection
 * and fires a data-changed event so the wheel redraws its rows with the new distances, and getItem
 * reads that stored index each time it builds or reuses a row.
 */
package com.solnovio.service.activity.live.liveroom;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.frame.widget.wheelview.adapters.AbstractWheelTextAdapter;
import com.solnovio.service.R;

import java.util.ArrayList;
import java.util.List;

public class LiveNoticeSelectTimeAdapter extends AbstractWheelTextAdapter {
    private List<String> datasList = new ArrayList<>();
    /**
     * Index of the selected row. It is 0 until setCurrentItem is called, so row 0 is drawn as
     * selected first.
     */
    int currentItem;


    public LiveNoticeSelectTimeAdapter(Context context, List<String> arrayList) {
        super(context);

        // Copies the elements into the adapter's own list, so later changes to the caller's list
        // are not seen here; a null list throws at this call.
        datasList.addAll(arrayList);
    }


    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        View view = cachedView;
        // A recycled row view is reused as it is, and only its text, size and colour are reset
        // below.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.service_country_layout, null);
        }
        TextView mTextView = view.findViewById(R.id.et_name);

        mTextView.setText(datasList.get(index));
        // Size drops 4 per step from the selection: 18 at the selected row, 14 one away, 10 two
        // away, 6 three away; never below 0.
        mTextView.setTextSize(Math.max(0, 18 - (Math.abs(currentItem - index) * 4)));

        // Darkest at the selection and lighter out to three rows away. Farther rows share the
        // lightest colour.
        if (Math.abs(currentItem - index) == 0) {
            mTextView.setTextColor(Color.parseColor("#232323"));
        } else if (Math.abs(currentItem - index) == 1) {
            mTextView.setTextColor(Color.parseColor("#6d6d6d"));
        } else if (Math.abs(currentItem - index) == 2) {

            mTextView.setTextColor(Color.parseColor("#8d8d8d"));
        } else if (Math.abs(currentItem - index) >= 3) {
            mTextView.setTextColor(Color.parseColor("#b8b8b8"));
        }

        return view;
    }

    @Override
    public int getItemsCount() {
        return null == datasList ? 0 : datasList.size();
    }


    @Override
    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        notifyDataChangedEvent();
    }

    @Override
    protected CharSequence getItemText(int index) {
        return null;
    }

}

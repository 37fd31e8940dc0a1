/*
 * Wheel adapter for a list of strings built from an array. Each item's text size and colour depend
 * on its distance from currentItem, so the selected entry is largest and darkest. setCurrentItem
 * and setDatas both fire notifyDataChangedEvent so the wheel redraws with the new centre or data.
 * getItemText returns null because getItem sets the text itself.
 */
package com.solnovio.service.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.frame.widget.wheelview.adapters.AbstractWheelTextAdapter;
import com.solnovio.service.R;

import java.util.Arrays;
import java.util.List;

public class CountryAdapter extends AbstractWheelTextAdapter {

    int currentItem;

    private List<String> datas;

    public CountryAdapter(Context context, String[] mCountryDrct) {
        super(context);
        // Arrays.asList gives a fixed-size list backed by the array, so add or remove on it
        // throws.
        datas = Arrays.asList(mCountryDrct);
    }

    public List<String> getDatas() {
        return datas;
    }


    @Override
    public View getItem(int position, View convertView, ViewGroup parent) {
        // A layout is inflated only when there is no view to reuse; text, size and colour are set
        // on every call, so a reused view never keeps an old style.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.service_country_layout, null);

        }
        TextView textView = (TextView) convertView.findViewById(R.id.et_name);
        textView.setText(datas.get(position));
        // Size shrinks by 4 per step from the selected item: distance 0 gives 18, 1 gives 14, 2
        // gives 10. It never goes below 0.
        textView.setTextSize(Math.max(0, 18 - Math.abs(currentItem - position) * 4));
        // Colour is set for every distance, darker nearer the selection; 3 and up share one.
        if (Math.abs(currentItem - position) == 0) {
            textView.setTextColor(Color.parseColor("#232323"));
        } else if (Math.abs(currentItem - position) == 1) {
            textView.setTextColor(Color.parseColor("#6d6d6d"));
        } else if (Math.abs(currentItem - position) == 2) {
            textView.setTextColor(Color.parseColor("#8d8d8d"));
        } else if (Math.abs(currentItem - position) >= 3) {
            textView.setTextColor(Color.parseColor("#b8b8b8"));
        }
        return convertView;
    }


    @Override
    public int getItemsCount() {
        // A null list counts as zero items.
        return datas == null ? 0 : datas.size();
    }

    // 设置字体大小
    @Override
    public void setCurrentItem(int currentItem) {
        // The new centre is stored before notifying, so every item is restyled around it.
        this.currentItem = currentItem;
        notifyDataChangedEvent();
    }

    public void setDatas(List<String> datas) {
        this.datas = datas;
        notifyDataChangedEvent();
    }


    @Override
    protected CharSequence getItemText(int index) {
        return null;
    }
}

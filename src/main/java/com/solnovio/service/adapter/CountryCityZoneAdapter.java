/*
 * Wheel adapter over IAppCountry entries that shows each entry's name, sized and coloured by
 * distance from currentItem. The list starts unset, so the wheel is empty until setDatas is
 * called. setCurrentItem and setDatas store their value and then fire notifyDataChangedEvent to
 * redraw. getItemText returns null because getItem sets the text directly.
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
import com.solnovio.service.iinterface.IAppCountry;

import java.util.List;

public class CountryCityZoneAdapter extends AbstractWheelTextAdapter {

    int currentItem;
    private List<IAppCountry> datas;

    public CountryCityZoneAdapter(Context context) {
        super(context);
    }

    public List<IAppCountry> getDatas() {
        return datas;
    }


    @Override
    public View getItem(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.service_country_layout, null);

        }
        TextView textView = (TextView) convertView.findViewById(R.id.et_name);
        // The size set next is 16 minus 2 per step, with no lower bound: distance 0 gives 16, 3
        // gives 10 and 8 gives 0.
        textView.setText(datas.get(position).getName());
        //设置合适的字体大小
        textView.setTextSize(16 - Math.abs(currentItem - position) * 2);

        // Distances 2, 3 and 4 or more use the same grey as distance 1, with the leading ARGB
        // alpha byte lowered each time, so farther items fade out.
        if (Math.abs(currentItem - position) == 0) {
            textView.setTextColor(Color.parseColor("#282828"));
        } else if (Math.abs(currentItem - position) == 1) {
            textView.setTextColor(Color.parseColor("#a6a6a6"));
        } else if (Math.abs(currentItem - position) == 2) {
            textView.setTextColor(Color.parseColor("#99a6a6a6"));
        } else if (Math.abs(currentItem - position) == 3) {
            textView.setTextColor(Color.parseColor("#5da6a6a6"));
        } else {
            textView.setTextColor(Color.parseColor("#44a6a6a6"));

        }
        return convertView;
    }


    @Override
    public int getItemsCount() {
        return datas == null ? 0 : datas.size();
    }

    // 设置字体大小
    @Override
    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        notifyDataChangedEvent();
    }

    public void setDatas(List<?> datas) {
        // Callers must pass IAppCountry elements; the cast is unchecked, so an element's type is
        // only checked when getItem reads its name.
        this.datas = (List<IAppCountry>) datas;
        notifyDataChangedEvent();
    }


    @Override
    protected CharSequence getItemText(int index) {
        return null;
    }
}

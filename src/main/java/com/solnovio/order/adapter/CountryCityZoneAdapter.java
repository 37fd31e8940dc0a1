/*
 * Supplies the rows of a wheel picker for a list of IAppCountry entries. Each name's text size and
 * colour fade with its distance from the current item. setDatas and setCurrentItem both fire
 * notifyDataChangedEvent, so the wheel redraws after either one.
 */
package com.solnovio.order.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.frame.widget.wheelview.adapters.AbstractWheelTextAdapter;
import com.solnovio.order.R;
import com.solnovio.order.interf.IAppCountry;

import java.util.List;

public class CountryCityZoneAdapter extends AbstractWheelTextAdapter {

    private List<IAppCountry> datas;
    /**
     * Index of the focused row; every row's size and colour are derived from its distance to this
     * value.
     */
    int currentItem;

    public CountryCityZoneAdapter(Context context) {
        super(context);
    }

    public List<IAppCountry> getDatas() {
        return datas;
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        if (cachedView == null) {
            // A recycled view is reused, and a new one is inflated only when none is cached.
            cachedView = LayoutInflater.from(context).inflate(R.layout.order_country_layout, null);
        }
        TextView pay_money_type_txt = cachedView.findViewById(R.id.et_name);
        pay_money_type_txt.setText(datas.get(index).getName());
        // 离当前项越远，字号越小
        pay_money_type_txt.setTextSize(16 - Math.abs(currentItem - index) * 2);
        // Colour steps by distance: 0 is dark, 1 is grey, 2 and 3 add lower alpha, and 4 or more
        // share the faintest. Worked case: current 5, index 7 gives distance 2, size 16 - 4 = 12
        // and colour #99a6a6a6.
        if (Math.abs(currentItem - index) == 0) {
            pay_money_type_txt.setTextColor(Color.parseColor("#282828"));
        }else if(Math.abs(currentItem - index) == 1){
            pay_money_type_txt.setTextColor(Color.parseColor("#a6a6a6"));
        }else if(Math.abs(currentItem - index) == 2){
            pay_money_type_txt.setTextColor(Color.parseColor("#99a6a6a6"));
        }else if(Math.abs(currentItem - index) == 3){
            pay_money_type_txt.setTextColor(Color.parseColor("#5da6a6a6"));
        }else {
            pay_money_type_txt.setTextColor(Color.parseColor("#44a6a6a6"));
        }
        return cachedView;
    }

    @Override
    public int getItemsCount() {
        // A null list reports zero rows, so the wheel renders before setDatas is called.
        return datas == null ? 0 : datas.size();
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

    /**
     * The cast is unchecked, so a list of other element types is accepted here and fails only when
     * getItem calls getName.
     */
    public void setDatas(List<?> datas) {
        this.datas = (List<IAppCountry>) datas;
        notifyDataChangedEvent();
    }
}

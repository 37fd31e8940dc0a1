/*
 * Wheel adapter that lists strings and styles each row by its distance from the current item.
 * setCurrentItem stores the centre index and fires a data-change event, so the wheel redraws its
 * rows through getItem with new sizes and colours. The strings come either from an array given at
 * construction or from setDatas later.
 */
package com.solnovio.usercenter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.frame.widget.wheelview.adapters.AbstractWheelTextAdapter;
import com.solnovio.usercenter.R;

import java.util.Arrays;
import java.util.List;

public class CountryAdapter extends AbstractWheelTextAdapter {

	private List<String> datas;

	public List<String> getDatas() {
		return datas;
	}
	
	@Override
	protected CharSequence getItemText(int index) {
		// Rows get their text in getItem below, not from this method.
		return null;
	}

	public CountryAdapter(Context context) {
		super(context);
	}

	public CountryAdapter(Context context, String[] items) {
		super(context);
		// Arrays.asList returns a fixed-size list backed by the given array.
		datas = Arrays.asList(items);
	}

	public void setDatas(List<String> datas) {
		this.datas = datas;
		notifyDataChangedEvent();
	}

	/**
	 * Index of the centre row. Written by setCurrentItem and read by getItem to measure each row's
	 * distance.
	 */
	int currentItem;

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// A reused row keeps its inflated layout, but text, size and colour are set again for
		// every index.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.usercenter_country_layout, null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.et_name);
		name.setText(datas.get(index));
		// Size is 18 at the current item and drops by 4 per step: 14, 10, 6. It never goes below
		// 0.
		name.setTextSize(Math.max(0, 18 - Math.abs(currentItem - index) * 4));
		// Colour is set for every row. Rows three or more steps away share the lightest colour.
		if (Math.abs(currentItem - index) == 0) {
			name.setTextColor(Color.parseColor("#232323"));
		} else if (Math.abs(currentItem - index) == 1) {
			name.setTextColor(Color.parseColor("#6d6d6d"));
		} else if (Math.abs(currentItem - index) == 2) {
			name.setTextColor(Color.parseColor("#8d8d8d"));
		} else if (Math.abs(currentItem - index) >= 3) {
			name.setTextColor(Color.parseColor("#b8b8b8"));
		}

		return convertView;
	}

	@Override
	public int getItemsCount() {
		// Null data counts as zero rows.
		return datas == null ? 0 : datas.size();
	}

	@Override
	public void setCurrentItem(int currentItem) {
		this.currentItem = currentItem;
		notifyDataChangedEvent();
	}
}

/*
 * Renders a city search result in which each character of areaName becomes its own span. A
 * character is darker (c_383532) when it occurs anywhere in searchName, and grey (c_9B9A98)
 * otherwise. A grey ", " plus parentName is then appended, all at size 14. Tapping the text
 * reports the bound position to the listener given to the constructor.
 */
package com.solnovio.usercenter.provider.cityprovider;

import android.view.View;

import androidx.annotation.NonNull;

import com.dorvilin.BaseApp;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.span.SpanSetting;
import com.dorvilin.ui.span.SpanTextUtils;
import com.solnovio.usercenter.R;
import com.solnovio.usercenter.bean.city.ProvinceCityBean;
import com.solnovio.usercenter.interfaces.OnViewClickListener;

import java.util.ArrayList;
import java.util.List;

public class SearchCityProvider extends ItemViewProvider<ProvinceCityBean.City> {

    /**
     * Called with the adapter position on a tap. It must be non-null, because the handler calls it
     * without a check.
     */
    private OnViewClickListener clickListener;

    public SearchCityProvider(OnViewClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private SpanSetting changeColor(String nomalContent){
        SpanSetting spanSetting = new SpanSetting();
        spanSetting.setColor(BaseApp.getApp().getResources().getColor(R.color.c_383532));
        spanSetting.setCharSequence(nomalContent);
        spanSetting.setFontSize(14);
        return spanSetting;
    }

    private SpanSetting nomalColor(String boldContent){
        SpanSetting spanSetting = new SpanSetting();
        spanSetting.setColor(BaseApp.getApp().getResources().getColor(R.color.c_9B9A98));
        spanSetting.setCharSequence(boldContent);
        spanSetting.setFontSize(14);
        return spanSetting;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.usercenter_item_entrance_search;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull ProvinceCityBean.City data, final int position) {
        List<SpanSetting> settings = new ArrayList<SpanSetting>();
        // Matching ignores order and repeats: areaName "Paris" with searchName "ria" gives a grey
        // P, dark a, r and i, and a grey s. areaName and searchName must be non-null.
        char[] strArr1 = data.areaName.toCharArray();
        char[] strArr2 = data.searchName.toCharArray();
        for (int i = 0; i < strArr1.length; i++) {
            boolean isSelect = false;
            for (int j = 0; j < strArr2.length; j++) {
                if (strArr2[j] == strArr1[i]) {
                    settings.add(changeColor(String.valueOf(strArr1[i])));
                    isSelect = true;
                    break;
                }
            }
            if (!isSelect) {
                settings.add(nomalColor(String.valueOf(strArr1[i])));
            }
        }
        // A null parentName would appear as the text "null" through string concatenation.
        settings.add(nomalColor(", "+data.parentName));

        // Each bind replaces the listener, so a recycled view reports its latest position.
        holder.getView(R.id.item_entrance_search_cont).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.viewClick(position);
            }
        });

        SpanTextUtils.setText(holder.getTextView(R.id.item_entrance_search_cont),settings);
    }
}

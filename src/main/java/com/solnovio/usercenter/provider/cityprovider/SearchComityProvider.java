/*
 * Renders a community search result in which orgName is split into one span per character, with no
 * click span attached. A character is darker (c_383532) when it appears anywhere in searchName,
 * and grey (c_9B9A98) otherwise, at size 14. A tap on the text passes the bound adapter position
 * to the listener given to the constructor. Unlike the city search row, nothing is appended after
 * the name.
 */
package com.solnovio.usercenter.provider.cityprovider;

import android.view.View;

import androidx.annotation.NonNull;

import com.dorvilin.BaseApp;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.span.SpanSetting;
import com.dorvilin.ui.span.SpanTextUtils;
import com.solnovio.plank.bean.SearchComityCityBean;
import com.solnovio.usercenter.R;
import com.solnovio.usercenter.interfaces.OnViewClickListener;

import java.util.ArrayList;
import java.util.List;

public class SearchComityProvider extends ItemViewProvider<SearchComityCityBean> {

    /**
     * Must be non-null, because the click handler calls it without a check.
     */
    private OnViewClickListener clickListener;

    public SearchComityProvider(OnViewClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private SpanSetting changeColor(String nomalContent){
        SpanSetting spanSetting = new SpanSetting();
        spanSetting.setColor(BaseApp.getApp().getResources().getColor(R.color.c_383532));
        spanSetting.setCharSequence(nomalContent);
        spanSetting.setFontSize(14);
        spanSetting.setOnClickSpan(null);
        return spanSetting;
    }

    private SpanSetting nomalColor(String boldContent){
        SpanSetting spanSetting = new SpanSetting();
        spanSetting.setColor(BaseApp.getApp().getResources().getColor(R.color.c_9B9A98));
        spanSetting.setCharSequence(boldContent);
        spanSetting.setOnClickSpan(null);
        spanSetting.setFontSize(14);
        return spanSetting;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.usercenter_item_entrance_search;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull SearchComityCityBean data, final int position) {
        List<SpanSetting> settings = new ArrayList<SpanSetting>();
        // Each orgName character is compared with every searchName character, so the cost grows
        // with the product of their lengths. For example, orgName "Green" with searchName "ne"
        // gives grey G and r, then dark e, e and n.
        char[] strArr1 = data.orgName.toCharArray();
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
        // Set on every bind, replacing the previous listener, so a recycled view reports its
        // current position.
        holder.getView(R.id.item_entrance_search_cont).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.viewClick(position);
            }
        });

        SpanTextUtils.setText(holder.getTextView(R.id.item_entrance_search_cont),settings);
    }
}

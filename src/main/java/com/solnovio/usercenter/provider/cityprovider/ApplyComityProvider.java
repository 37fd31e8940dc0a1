/*
 * Renders a community search row in which each character of orgName is its own span. A character
 * is darker (c_383532) when it also occurs anywhere in searchName, and grey (c_9B9A98) otherwise,
 * at size 15. convert builds the span list through changeColor and nomalColor, hands it to
 * SpanTextUtils, and wires a tap on the title to the listener given to the constructor.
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

public class ApplyComityProvider extends ItemViewProvider<SearchComityCityBean> {

    /**
     * Receives the adapter position of a tapped row. It must be non-null, since the click handler
     * calls it without a check.
     */
    private OnViewClickListener clickListener;

    public ApplyComityProvider(OnViewClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private SpanSetting changeColor(String nomalContent){
        SpanSetting spanSetting = new SpanSetting();
        spanSetting.setColor(BaseApp.getApp().getResources().getColor(R.color.c_383532));
        spanSetting.setCharSequence(nomalContent);
        spanSetting.setFontSize(15);
        spanSetting.setOnClickSpan(null);
        return spanSetting;
    }

    private SpanSetting nomalColor(String boldContent){
        SpanSetting spanSetting = new SpanSetting();
        spanSetting.setColor(BaseApp.getApp().getResources().getColor(R.color.c_9B9A98));
        spanSetting.setCharSequence(boldContent);
        spanSetting.setOnClickSpan(null);
        spanSetting.setFontSize(15);
        return spanSetting;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.usercenter_item_applyname;
    }

    @Override
    protected void convert(@NonNull final MultiItemViewHolder holder, @NonNull SearchComityCityBean data, final int position) {
        List<SpanSetting> settings = new ArrayList<SpanSetting>();
        // Matching works per character and ignores order and position: orgName "Sunny" with
        // searchName "ny" gives grey S and u, then dark n, n and y, one span each. Both strings
        // must be non-null.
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

        // The listener is replaced on every bind, so a recycled view always reports the position
        // it was last bound with.
        holder.getView(R.id.item_applyname_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.viewClick(position);
            }
        });
        SpanTextUtils.setText(holder.getTextView(R.id.item_applyname_title),settings);
    }
}

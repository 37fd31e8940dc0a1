/*
 * Supplies its base adapter with card views by inflating the plain card layout anew, without a
 * parent, on each itemView call.
 */
package com.solnovio.service.adapter.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.solnovio.service.R;

/**
 * The sign-up card pager's adapter with the plain card layout.
 */
public class SimpleOverlayAdapter extends BaseOverlayPageAdapter {
    private final Context mContext;

    public SimpleOverlayAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected View itemView() {
        return LayoutInflater.from(mContext).inflate(R.layout.service_item_overlay_card, null);
    }
}

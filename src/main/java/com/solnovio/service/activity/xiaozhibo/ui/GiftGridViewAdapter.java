/*
 * Adapter for one page of presents, built from an inflated cell layout whose picture, name and
 * price views are filled for each position. The list is held as given, not copied, and a null list
 * counts as empty.
 */
package com.solnovio.service.activity.xiaozhibo.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solnovio.service.R;
import com.solnovio.service.oldBean.GiftListBean;

import java.util.List;

/**
 * One page of the present panel: each cell shows a present's picture, name and price; a null
 * entry is an empty cell.
 */
public class GiftGridViewAdapter extends BaseAdapter {
    private final List<GiftListBean.GiftBean> mGifts;
    private final Context mContext;

    public GiftGridViewAdapter(List<GiftListBean.GiftBean> gifts, Context context) {
        mGifts = gifts;
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null list reports zero cells, so the grid asks for no items from it.
        return mGifts == null ? 0 : mGifts.size();
    }

    @Override
    public GiftListBean.GiftBean getItem(int position) {
        return mGifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.service_item_live_gift_grid, parent, false);
        }
        ImageView pic = convertView.findViewById(R.id.iv_gift_pic);
        TextView name = convertView.findViewById(R.id.tv_gift_name);
        TextView price = convertView.findViewById(R.id.tv_gift_price);
        GiftListBean.GiftBean gift = getItem(position);
        // Recycled cells keep the previous present's content, so a null entry must clear all three
        // views or the old picture and text would show through.
        if (gift == null) {
            pic.setImageDrawable(null);
            name.setText("");
            price.setText("");
        } else {
            Glide.with(mContext).load(gift.giftPic).into(pic);
            name.setText(gift.giftName);
            // The value is shown in its plain String.valueOf form, with no unit or formatting.
            price.setText(String.valueOf(gift.giftValue));
        }
        return convertView;
    }
}

/*
 * List adapter for the user's house certifications. Each row shows the project name and the
 * relation text returned by HouseAuthBean.relationHouseInfo(). addData copies the given entries
 * into the adapter's own list, replacing earlier ones, and then refreshes. isEnabled reports every
 * row as disabled, so the list treats none of them as selectable or clickable.
 */
package com.solnovio.usercenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnovio.usercenter.R;
import com.solnovio.usercenter.bean.HouseAuthBean;

import java.util.ArrayList;
import java.util.List;

public class MyCretificationAdapter extends BaseAdapter {


    private List<HouseAuthBean> list = new ArrayList<>();
    private Context context;

    public MyCretificationAdapter(Context context) {
        this.context = context;
    }

    public void addData(List<HouseAuthBean> list){
        // Clears, then copies, so the adapter keeps no reference to the caller's list and a
        // repeated call does not duplicate rows.
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        ViewHolder holder = null;
        // Views are looked up once per inflated row and stored in the tag, so recycled rows reuse
        // the holder.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.usercenter_mine_certification_item, null);
            holder.tv_certification_relationship = (TextView) view.findViewById(R.id.tv_certification_relationship);
            holder.tv_live_position = (TextView) view.findViewById(R.id.tv_live_position);
            holder.ll_certificate = (LinearLayout) view.findViewById(R.id.ll_certificate);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tv_live_position.setText(list.get(position).projectName);
        String s = list.get(position).relationHouseInfo();
        holder.tv_certification_relationship.setText(s);
        return view;
    }

    public final class ViewHolder {
        public TextView tv_certification_relationship;
        public TextView tv_live_position;
        public LinearLayout ll_certificate;
    }

    @Override
    public boolean isEnabled(int position) {
        // With every row disabled, a ListView sends no item clicks for these rows and draws no
        // selection on them.
        return false;
    }
}

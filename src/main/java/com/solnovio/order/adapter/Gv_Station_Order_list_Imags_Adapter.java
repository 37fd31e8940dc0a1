/*
 * Lists the parcels of a station order, one ReceiveGroupItem per row. Each bind builds a new
 * Gv_Order_list_Imags_Adapter over the parcel's goodsList and sets it on the nested MyListView, so
 * a row always shows the goods of its current parcel. A tap on the receive button is forwarded
 * with the parcel and its position to the listener from setOnReceiveClickListener; with no
 * listener the tap does nothing. As in the goods adapter, setData does not refresh the list by
 * itself.
 */
package com.solnovio.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvilin.ui.textview.RoundButton;
import com.solnovio.order.R;
import com.solnovio.order.bean.CommodityStationOrderBean;
import com.solnovio.order.view.MyListView;

import java.util.List;

/**
 * The parcels of a station order: each shows its goods and, until it is received, a button that
 * confirms its receipt.
 */
public class Gv_Station_Order_list_Imags_Adapter extends BaseAdapter {

    public interface OnReceiveClickListener {
        void onReceiveClick(View v, CommodityStationOrderBean.ReceiveGroupItem receiveGroupItem, int position);
    }

    private final Context context;
    private List<CommodityStationOrderBean.ReceiveGroupItem> groups;
    private OnReceiveClickListener onReceiveClickListener;

    public Gv_Station_Order_list_Imags_Adapter(Context context) {
        this.context = context;
    }

    public void setData(List<CommodityStationOrderBean.ReceiveGroupItem> groups) {
        this.groups = groups;
    }

    public List<CommodityStationOrderBean.ReceiveGroupItem> getData() {
        return groups;
    }

    public void setOnReceiveClickListener(OnReceiveClickListener listener) {
        this.onReceiveClickListener = listener;
    }

    @Override
    public int getCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.order_fragment_multi_store_item, parent, false);
        }
        final CommodityStationOrderBean.ReceiveGroupItem group = groups.get(position);
        TextView title = convertView.findViewById(R.id.tv_title_draw_img);
        // Parcels are numbered from 1 by position, and received wins over arrived: position 0 with
        // isReceived 0 and isArrive 1 gives "包裹1（已到站）".
        title.setText("包裹" + (position + 1) + (group.isReceived == 1 ? "（已收货）" : group.isArrive == 1 ? "（已到站）" : "（未到站）"));
        MyListView goodsList = convertView.findViewById(R.id.gv_order_imag);
        Gv_Order_list_Imags_Adapter goodsAdapter = new Gv_Order_list_Imags_Adapter(context);
        goodsAdapter.setData(group.goodsList);
        goodsList.setAdapter(goodsAdapter);
        RoundButton receive = convertView.findViewById(R.id.bt_order_right);
        receive.setText("确认收货");
        // Only a parcel that arrived and is not yet received can be confirmed.
        receive.setVisibility(group.isReceived != 1 && group.isArrive == 1 && getCount() > 1 ? View.VISIBLE : View.GONE);
        // The click handler is set on every bind and captures this row's parcel and position, so a
        // recycled button never reports the parcel it showed before.
        receive.setOnClickListener(v -> {
            if (onReceiveClickListener != null) {
                onReceiveClickListener.onReceiveClick(v, group, position);
            }
        });
        return convertView;
    }
}

/*
 * Shows a phone directory as one mixed list. TelPagerBean items appear as section titles and
 * TelPagerBean.Phones items appear as name-and-number rows beneath them. getItemViewType maps each
 * item's class to a view type. onCreateViewHolder uses that type to pick a layout, and
 * onBindViewHolder checks the class again to fill the matching holder. Number rows report taps
 * with their current adapter position to a MyItemClickListener. That listener must be set before
 * rows are created, because each row holder keeps its own copy.
 */
package com.solnovio.service.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnovio.service.R;
import com.solnovio.service.iinterface.MyItemClickListener;
import com.solnovio.service.oldBean.TelPagerBean;

import java.util.ArrayList;
import java.util.List;

public class MyTelRecycleAdapter extends RecyclerView.Adapter {

    /**
     * Stores the last computed view type. It is shared across calls instead of being local to each
     * call.
     */
    private int type = 0;

    private MyItemClickListener myItemClickListener;

    /**
     * Titles and phone rows sit interleaved in one list. For example, [title, phone, phone, title,
     * phone] gives view types 0, 1, 1, 0, 1.
     */
    private List<Object> mList = new ArrayList<>();

    //添加数据
    public void addData(List<Object> list) {
        // Appends after any existing items and refreshes every row.
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (mList.get(position) instanceof TelPagerBean) {
            type = 0;
        } else if (mList.get(position) instanceof TelPagerBean.Phones) {
            type = 1;
        }
        return type;
    }

    /**
     * Returns the live list. Changes made through it need a notify call to show up.
     */
    public List<Object> getmList() {
        return mList;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        /**
         * 根据ViewHolder 的true类型  对不同类型的的holder进行不同的setting
         */
        if (mList.get(position) instanceof TelPagerBean) {
            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            titleViewHolder.cellTitle.setText(((TelPagerBean) mList.get(position)).typeName);
        } else if (mList.get(position) instanceof TelPagerBean.Phones) {
            CellViewHolder cellViewHolder = (CellViewHolder) holder;
            cellViewHolder.cellItem.setText(((TelPagerBean.Phones) mList.get(position)).pName);
            cellViewHolder.cellTel.setText(((TelPagerBean.Phones) mList.get(position)).pNum);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 builds a title holder, and any other type builds a number row.
        if (viewType == 0) {
            //判断是否是titlieviewholder
            View view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.service_tel_title_item, parent, false);
            //以根view初始化一个TitleViewHolder的实现类
            TitleViewHolder titleViewHolder = new TitleViewHolder(view);
            return titleViewHolder;
        } else {
            View v = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.service_tel_num_item, parent, false);
            // The listener is handed over at creation time. A later setOnItemClickListener call
            // does not reach holders that already exist.
            CellViewHolder cellViewHolder = new CellViewHolder(v, myItemClickListener);
            return cellViewHolder;
        }

    }

    /**
     * Must be called before the first layout pass so that every number row receives this listener.
     */
    public void setOnItemClickListener(MyItemClickListener itemClickListener) {
        this.myItemClickListener = itemClickListener;
    }

    private class TitleViewHolder extends RecyclerView.ViewHolder {
        private final TextView cellTitle; //每个标题的显示

        public TitleViewHolder(View v) {
            super(v);
            cellTitle = (TextView) v.findViewById(R.id.my_title_tel);
        }
    }

    private class CellViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView cellItem; //名称
        private final TextView cellTel; //电话
        private final MyItemClickListener myItemClickListener;

        public CellViewHolder(View v, MyItemClickListener itemClickListener) {
            super(v);
            myItemClickListener = itemClickListener;
            cellItem = (TextView) v.findViewById(R.id.qiantai);
            cellTel = (TextView) v.findViewById(R.id.tel1);
            // The whole row is clickable, not just the number text.
            v.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the row's current index in mList at tap time, which may
            // differ from the index when it was bound.
            myItemClickListener.onItemClick(v, getAdapterPosition());
        }
    }


}

/*
 * Backs an AdapterView of sub-categories in which position 0 is a fixed "全部" entry and positions 1
 * to n show dataList[0] to dataList[n-1]. firstChoosePosition drives a one-time initial highlight.
 * A value of -1 marks "全部", an index marks that child, and -2 leaves colors untouched. Once the
 * chosen cell is drawn, the value resets to -2. Binding cell 0 also reports its own height and the
 * height of the AdapterView's parent through HeaderItemListenr. Every cell reports taps with the
 * raw view position.
 */
package com.solnovio.commune.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvilin.ui.utils.GlideLoader;
import com.solnovio.commune.R;
import com.solnovio.commune.bean.MainSortSubContainBean;

import java.util.ArrayList;
import java.util.List;

public class GoodsListOneGradeHeaderAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * -2 is the idle state, so no highlight pass runs until setFirstChoose is called.
     */
    private int firstChoosePosition = -2;
    private List<MainSortSubContainBean.MainSortSub.ChildrenGoodsClassesBean> dataList = new ArrayList<>();
    private HeaderItemListenr headerItemListenr;

    public GoodsListOneGradeHeaderAdapter(Context context, List<MainSortSubContainBean.MainSortSub.ChildrenGoodsClassesBean> dataList) {
        this.dataList = dataList;
        this.mContext = context;
    }

    /**
     * The host receives layout measurements and taps through this interface. It may be left unset,
     * and every call site checks for null.
     */
    public interface HeaderItemListenr {
        void measureItemHeight(int height);

        void measureTotalHeight(int height);

        void headerItemClick(View view, int position, MainSortSubContainBean.MainSortSub.ChildrenGoodsClassesBean car);
    }

    public void setHeaderItemListenr(HeaderItemListenr headerItemListenr) {
        this.headerItemListenr = headerItemListenr;
    }

    public HeaderItemListenr getHeaderItemListenr() {
        return headerItemListenr;
    }

    //初始选中,  -1: 全部,  -2: 移走
    public void setFirstChoose(int firstChoosePosition) {
        // Must be called before the cells bind. Cells drawn before the match get the grey color,
        // and cells drawn after the reset keep whatever color their recycled view had.
        this.firstChoosePosition = firstChoosePosition;
    }

    @Override
    public int getCount() {
        // Adds one for "全部". A null list still shows that single cell.
        if (dataList != null) {
            return dataList.size() + 1;
        }
        return 1;
    }

    @Override
    public MainSortSubContainBean.MainSortSub.ChildrenGoodsClassesBean getItem(int position) {
        // Takes a data index, not a view position, so getView passes position - 1.
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        MainSortSubContainBean.MainSortSub.ChildrenGoodsClassesBean bean = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.commune_goods_list_three_grade_classify_title_item, null);
            holder.iv = convertView.findViewById(R.id.iv);
            holder.tv = convertView.findViewById(R.id.tv);
            holder.ll_root = convertView.findViewById(R.id.ll_root);
            convertView.setTag(holder);
        } else {
            // Recycled rows reuse the child views stored in the tag.
            holder = (ViewHolder) convertView.getTag();
        }

        if (position == 0) {
            holder.tv.setText("全部");
            // When the value is -1, "全部" turns orange and the value resets. Any other pending
            // value colors it grey.
            if (firstChoosePosition != -2) {
                if (firstChoosePosition == -1) {
                    holder.tv.setTextColor(mContext.getResources().getColor(R.color.c_F39910));
                    firstChoosePosition = -2;
                } else {
                    holder.tv.setTextColor(mContext.getResources().getColor(R.color.c_6A6D77));
                }
            }
            holder.iv.setImageResource(R.drawable.commune_all_icon_grey);

            ViewHolder finalHolder = holder;
            // The listener removes itself on the first layout, so each bind of cell 0 reports one
            // item height.
            holder.ll_root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    finalHolder.ll_root.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    if (headerItemListenr != null) {
                        headerItemListenr.measureItemHeight(finalHolder.ll_root.getMeasuredHeight());
                    }
                }
            });

            // Measures the container one level above the AdapterView for the total height, and
            // skips this when that container is not a View.
            final ViewParent p = parent.getParent();
            if (p != null && p instanceof View) {
                ((View) p).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        ((View) p).getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        if (headerItemListenr != null) {
                            headerItemListenr.measureTotalHeight(((View) p).getMeasuredHeight());
                        }
                    }
                });
            }
        } else {
            // For example, view position 3 reads dataList[2] and is highlighted when
            // firstChoosePosition is 2.
            bean = getItem(position - 1);
            GlideLoader.into(holder.iv, bean.getGoodsClassImage().getSmallPicUrl());
            if (firstChoosePosition != -2) {
                if (firstChoosePosition == position - 1) {
                    holder.tv.setTextColor(mContext.getResources().getColor(R.color.orange));
                    firstChoosePosition = -2;
                } else {
                    holder.tv.setTextColor(mContext.getResources().getColor(R.color.c_73716F));
                }
            }

            // An empty name leaves the text the recycled view already had.
            if (!TextUtils.isEmpty(bean.getGoodsClassName())) {
                holder.tv.setText(bean.getGoodsClassName());
            }
        }

        // For cell 0 the bean stays null, so a tap on "全部" reports position 0 with a null bean.
        // Other cells report the view position, which is one more than the data index.
        MainSortSubContainBean.MainSortSub.ChildrenGoodsClassesBean finalCar = bean;
        holder.ll_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headerItemListenr != null) {
                    headerItemListenr.headerItemClick(v, position, finalCar);
                }
            }
        });
        return convertView;
    }

    public void setData(List<MainSortSubContainBean.MainSortSub.ChildrenGoodsClassesBean> dataList) {
        // Clears the previous list object in place before swapping the reference, so a list the
        // caller handed in earlier ends up empty.
        this.dataList.clear();
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public List<MainSortSubContainBean.MainSortSub.ChildrenGoodsClassesBean> getDongTaiDetailsHeaderPicList() {
        // Returns the live list, not a copy.
        return dataList;
    }

    static class ViewHolder {
        public LinearLayout ll_root;
        public ImageView iv;
        public TextView tv;
    }

}

/*
 * Lists the third-level categories of one MainSortSub, laid out three per row. The constructor
 * measures each name and sets isdouble on every bean in any row that holds a name too wide for a
 * cell, so the whole row gets two-line titles. A tap picks a route from the category's dataType
 * and shopId, opening a brand shop page, a shop page filtered by class, or a category page.
 */
package com.solnovio.commune.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.router.RouterCommune;
import com.dorvilin.ui.utils.GlideLoader;
import com.solnovio.commune.R;
import com.solnovio.commune.bean.MainSortSubContainBean;

import java.util.ArrayList;
import java.util.List;

public class SortSubSubViewAdapter extends BaseAdapter {

    private List<MainSortSubContainBean.MainSortSub.ChildrenGoodsClassesBean> mList = new ArrayList<>();
    private final Context mContext;
    private int mainSortClassIdChecked;
    private int shopId;
    private final MainSortSubContainBean.MainSortSub mainSortSub;

    public SortSubSubViewAdapter(MainSortSubContainBean.MainSortSub mainSortSub, Context mContext, int shopId, int mainSortClassIdChecked) {
        this.mainSortSub = mainSortSub;
        // A null mainSortSub leaves an empty list.
        if (mainSortSub != null) {
            this.mList = mainSortSub.getChildrenGoodsClasses();
        }
        this.mContext = mContext;
        this.shopId = shopId;
        this.mainSortClassIdChecked = mainSortClassIdChecked;
        initDataTextLineNum();
    }

    private void initDataTextLineNum() {
        int screenWidth = UIUtils.screenWidth();
        // Each cell width is 16/21 of the screen, split into three, using integer math. For
        // example, a 1080 px screen gives 822 px, and each cell is 274 px.
        int twoGroupsWith = screenWidth * 16 / 21;
        int itemWidth = twoGroupsWith / 3;

        // An unattached TextView at size 12 supplies the paint used to measure each name's width.
        TextView textView = new TextView(mContext);
        textView.setTextSize(12);
        for (int i = 0; i < mList.size(); i++) {
            MainSortSubContainBean.MainSortSub.ChildrenGoodsClassesBean bean = mList.get(i);
            // Beans already flagged are skipped. Once a wide name flags its row, the row-mates
            // after it are never reset to false.
            if (bean == null || bean.isdouble) {
                continue;
            }
            if (textView.getPaint().measureText(bean.getGoodsClassName()) > itemWidth) {
                bean.isdouble = true;
                // Row start index. For example, i = 4 gives 4 / 3 * 3 = 3, so beans 3, 4 and 5 are
                // flagged.
                int position = i / 3 * 3;
                if (position < mList.size() && mList.get(position) != null) {
                    mList.get(position).isdouble = true;
                    if (position + 1 < mList.size() && mList.get(position + 1) != null) {
                        mList.get(position + 1).isdouble = true;
                    }
                    if (position + 2 < mList.size() && mList.get(position + 2) != null) {
                        mList.get(position + 2).isdouble = true;
                    }
                }
            } else {
                // The flag is stored on the bean, so it persists in the shared category data.
                bean.isdouble = false;
            }
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public MainSortSubContainBean.MainSortSub.ChildrenGoodsClassesBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    public List<MainSortSubContainBean.MainSortSub.ChildrenGoodsClassesBean> getData() {
        return mList;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A fresh view is inflated on every call, and convertView is ignored.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.commune_item_main_sort_sub_sub_view, null, false);
        ImageView iv_sort = (ImageView) convertView.findViewById(R.id.iv_sort_sub_third);
        TextView tv_sort = (TextView) convertView.findViewById(R.id.tv_sort_sub_third_title);

        final MainSortSubContainBean.MainSortSub.ChildrenGoodsClassesBean bean = mList.get(position);
        // A null bean gives a blank cell with no click handling.
        if (bean == null) {
            return convertView;
        }
        GlideLoader.into(iv_sort, bean.getGoodsClassImage().getMiddlePicUrl());
        tv_sort.setText(bean.getGoodsClassName());
        // Two minimum lines keep every cell in a flagged row at the same height.
        if (bean.isdouble) {
            //设置显示2行
            tv_sort.setMinLines(2);
        } else {
            //设置显示1行
            tv_sort.setMinLines(1);
        }

        convertView.setOnClickListener(new View.OnClickListener() { //进入下一个页面
            @Override
            public void onClick(View v) {
                // dataType "1" marks a brand list. Any other value opens a category.
                if ("1".equals(mainSortSub.getDataType())) {
                    startActivityToBrand(SortSubSubViewAdapter.this, position);
                } else {
                    startActivityToThirdSort(SortSubSubViewAdapter.this, position);
                }

            }
        });

        return convertView;
    }

    /**
     * With a shop id of 0 or more, this only shows a toast. Otherwise it opens the commodity shop
     * page with the class id as the shop id, type 2 and classType 1.
     */
    public void startActivityToBrand(final SortSubSubViewAdapter adapter, final int position) {
        if (shopId >= 0) {
            ToastUtils.get().shortToast("此处不应该有品牌相关的东西");
        } else {
            RouterCommune.jumpCommodityShop()
                    .withInt("shopId", adapter.getData().get(position).getGoodsClassId())
                    .withString("shopName", adapter.getData().get(position).getGoodsClassName())
                    .withInt("type", 2)
                    .withInt("classId", mainSortClassIdChecked)
                    .withInt("classType", 1).navigation();
        }
    }

    /**
     * With a shop id, it opens that shop filtered by the tapped class id, with type 0 and
     * classType 3, and only when the position is in range. Without a shop id, it opens the
     * category page with the class id as requestId.
     */
    public void startActivityToThirdSort(final SortSubSubViewAdapter adapter, final int position) {

        if (shopId >= 0) {
            if (adapter.getData() != null && adapter.getData().size() > position) {
                RouterCommune.jumpCommodityShop().withInt("shopId", shopId)
                        .withInt("type", 0)
                        .withInt("classId", adapter.getData().get(position).getGoodsClassId())
                        .withInt("classType", 3).navigation();
            }
        } else {
            RouterCommune.jumpGoodsCategory()
                    .withInt("requestId", adapter.getData().get(position).getGoodsClassId())
                    .navigation();
        }

    }
}

/*
 * Shows a product list in a RecyclerView, with an optional header view as row 0. The host fills
 * the list through addDataAll and sets the header through setmHeaderView. When a header is
 * present, onBindViewHolder shifts each adapter position down by one to reach the data index. Each
 * row shows the name, the sales count, one of three price styles and the product image. A tap on a
 * row opens the goods detail page through goCommodity. The two row-type constants come from
 * GoodsListOneGradeClassifyFragment, and they must match between getItemViewType and
 * onCreateViewHolder.
 */
package com.solnovio.commune.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvilin.ui.factory.ViewTools;
import com.solnovio.common.view.GoodsImageView;
import com.solnovio.commune.R;
import com.solnovio.commune.fragment.GoodsListOneGradeClassifyFragment;
import com.solnovio.commune.router.SoonRouterCommuneJump;
import com.solnovio.commune.utils.CommonUtils;
import com.solnovio.plank.bean.CommodityBean;
import com.solnovio.plank.view.MyItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class GoodsListOneGradeClassifyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private List<CommodityBean> mDataList = new ArrayList<>();
    private View mHeaderView;

    public GoodsListOneGradeClassifyAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * 跳转
     */
    private void goCommodity(int position) {
        // The position here is a data-list index that has already been shifted past the header.
        CommodityBean commodityBean = mDataList.get(position);
        // Goods pool "3" opens detailUrl. Any other value, including null, opens vipGoodsUrl.
        if("3".equals(commodityBean.goodstypepool))
            SoonRouterCommuneJump.jumpGoodsDetails(commodityBean.detailUrl, commodityBean.goodsId);
        else
            SoonRouterCommuneJump.jumpGoodsDetails(commodityBean.vipGoodsUrl, commodityBean.goodsId);
    }

    /**
     * Appends to the current list without removing duplicates, then rebinds every row.
     */
    public void addDataAll(List<CommodityBean> dataList) {
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * 不刷新
     */
    public void clearDataNoNotify() {
        // The RecyclerView is not told about the change, so the caller must follow with a notify,
        // for example addDataAll, which calls notifyDataSetChanged.
        mDataList.clear();
    }

    /**
     * 获得当前的 现实集合
     */
    public List<CommodityBean> getDataList() {
        // Returns the live backing list. Changing it changes the rows without any notify.
        return mDataList;
    }

    @Override
    public int getItemCount() {
        // The header adds one row. For example, 10 goods plus a header gives 11 items.
        return mHeaderView == null ? mDataList.size() : mDataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only row 0 is a title, and only when a header is set. Every other row is a product cell.
        if (mHeaderView != null && position == 0) {
            return GoodsListOneGradeClassifyFragment.TYPE_TITLE;
        } else {
            return GoodsListOneGradeClassifyFragment.TYPE_LIST;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.setIsRecyclable(true);
        // Header holders need no binding, so only product cells are filled.
        if (holder instanceof CellHolder) {
            CellHolder cellHolder = ((CellHolder) holder);
            if (mHeaderView != null) {
                // Converts the adapter position to a data index. With a header, adapter position 3
                // reads mDataList[2].
                position = position - 1;
            }
            // Keeps the shifted index so the click opens the same item that was bound.
            final int finalPosition = position;
            CommodityBean commodityBean = mDataList.get(position);
            if (commodityBean != null) {
                // Replaces the listener that the CellHolder constructor installed, so taps go to
                // goCommodity rather than to the holder's own onClick.
                cellHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goCommodity(finalPosition);
                    }
                });

                cellHolder.commodity_list_item_title.setText(commodityBean.name);
                // For example, salenum "12" is shown as "销量12件".
                cellHolder.tv_sale_num.setText(String.format("销量%s件", commodityBean.salenum));
                // There are three price styles. Exchange items show changePrice with the "粮票"
                // label and no currency symbol. VIP goods show vipPriceShow, but only while the
                // user's credits are above 0. All other goods show currentPriceShow. Every branch
                // sets both label visibilities, so a recycled cell never keeps a stale label.
                if (commodityBean.isExchange()) {
                    ViewTools.setText(cellHolder.tv_vip_price, CommonUtils.setPriceSize(commodityBean.changePrice, false));
                    cellHolder.tv_vip_price.setTextColor(Color.parseColor("#E53535"));
                    ViewTools.GONE(cellHolder.tv_fuhao);
                    ViewTools.VISIBLE(cellHolder.tv_userCredits);
                    cellHolder.tv_userCredits.setText("粮票");
                } else {
                    if (commodityBean.isVipGoods() && SoonRouterCommuneJump.getUserCredits()>0) {
                        ViewTools.GONE(cellHolder.tv_userCredits);
                        ViewTools.VISIBLE(cellHolder.tv_fuhao);
                        cellHolder.tv_vip_price.setText( commodityBean.vipPriceShow );
                        cellHolder.tv_vip_price.setTextColor(Color.parseColor("#E53535"));
                    } else {
                        ViewTools.GONE(cellHolder.tv_userCredits);
                        ViewTools.VISIBLE(cellHolder.tv_fuhao);
                        ViewTools.setText(cellHolder.tv_vip_price, commodityBean.currentPriceShow);
                        cellHolder.tv_vip_price.setTextColor(Color.parseColor("#E53535"));
                    }
                }
                // A missing main photo passes an empty URL. The status flags are chained on the
                // image view and closed with over().
                cellHolder.goodsView.setImageUrl(commodityBean.getMainPhoto() != null ? commodityBean.getMainPhoto().middlePicUrl : "")
                        .setSellOut(commodityBean.isSellOut())
                        .setTuanGoods(commodityBean.isTuanGoods())
                        .setHaiTaoGoods(commodityBean.isHaiTaoGoods())
                        .setActivityImage(commodityBean.activityImageUrl)
                        .setZeroGoods(commodityBean.isZeroGood(), true)
                        .over();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the two constants returns null.
        if (viewType == GoodsListOneGradeClassifyFragment.TYPE_TITLE) {
            // Wraps the view supplied through setmHeaderView. This branch is reached only while
            // that view is non-null.
            return new HeaderHolder(mHeaderView);
        } else if (viewType == GoodsListOneGradeClassifyFragment.TYPE_LIST) {
            return new CellHolder(LayoutInflater.from(mContext).inflate(R.layout.commune_activity_commodity_list_item, parent, false), null);
        } else {
            return null;
        }
    }


    /**
     * Announces one row inserted at position 0, which matches getItemCount growing by one when the
     * header goes from null to set.
     */
    public void setmHeaderView(View mHeaderView) {
        this.mHeaderView = mHeaderView;
        notifyItemInserted(0);
    }

    /**
     * Looks up its child views once per inflated cell. Its own click forwarding does nothing while
     * the listener is null, and the adapter creates every cell with a null listener.
     */
    public static class CellHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public GoodsImageView goodsView;
        public TextView commodity_list_item_title;
        public TextView tv_sale_num;
        public TextView tv_vip_price;
        public TextView tv_fuhao;
        public TextView tv_userCredits;

        private MyItemClickListener myItemClickListener;

        public CellHolder(View itemView, MyItemClickListener listener) {
            super(itemView);
            this.myItemClickListener = listener;
            itemView.setOnClickListener(this);
            goodsView = itemView.findViewById(R.id.goodsView);
            commodity_list_item_title = itemView.findViewById(R.id.commodity_list_item_title);
            tv_vip_price = itemView.findViewById(R.id.tv_vip_price);
            tv_fuhao = itemView.findViewById(R.id.tv_fuhao);
            tv_userCredits = itemView.findViewById(R.id.tv_userCredits);
            tv_sale_num = itemView.findViewById(R.id.tv_sale_num);
        }

        @Override
        public void onClick(View view) {
            if (myItemClickListener != null) {
                myItemClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    public class HeaderHolder extends RecyclerView.ViewHolder {

        public HeaderHolder(View itemView) {
            super(itemView);
        }
    }

}

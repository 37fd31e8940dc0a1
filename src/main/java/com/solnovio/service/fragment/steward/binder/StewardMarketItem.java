/*
 * Holds a market section's data, a title and a list of ads, together with two providers.
 * MarketProvider binds the section as a titled two-column grid, and ItemProvider binds each ad
 * cell inside it. A tap on an ad first logs an analytics event, then reports an ad event through
 * AsyncDataCenter, then hands the ad to the transfer service to navigate.
 */
package com.solnovio.service.fragment.steward.binder;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.dorvilin.base.utils.Dimens;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.router.RouterService;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.frame.analysis.Analy;
import com.solnovio.plank.bean.AdInfor;
import com.solnovio.service.R;
import com.solnovio.service.http.AdEventRequest;
import com.solnovio.service.http.AsyncDataCenter;
import com.solnovio.service.iinterface.OnItemClick;
import com.solnovio.service.oldView.MatchRecyclerview;
import com.solnovio.service.oldutils.ListUtils;

import java.util.ArrayList;

public class StewardMarketItem
{
    public String channelTitle;

    public String getChannelTitle() {
        // A null or empty channelTitle falls back to the default section label.
        return StringUtils.isEmpty(channelTitle) ? "社区集市" : channelTitle;
    }

    /**
     * Ads for the grid; when null or empty, MarketProvider leaves the grid as it is.
     */
    public ArrayList<AdInfor> adInfo;

    /**
     * Binds the section header and builds the nested ad grid from adInfo.
     */
    public static class MarketProvider extends ItemViewProvider<StewardMarketItem>
    {
        public OnItemClick mListener;

        public MarketProvider(OnItemClick listener) {
            mListener = listener;
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.service_steward_market;
        }

        @Override
        protected void convert(@NonNull MultiItemViewHolder holder, @NonNull StewardMarketItem item, int position)
        {
            holder.getTextView(R.id.market_title).setText(item.getChannelTitle());

            if(!ListUtils.isEmpty(item.adInfo))
            {
                MatchRecyclerview matchRecyclerview = (MatchRecyclerview) holder.getView(R.id.market_recy);
                // A new two-column layout manager and adapter are created on each bind that has
                // data. Positions 0 and 1 form the first row.
                matchRecyclerview.setLayoutManager(new GridLayoutManager(holder.itemView.getContext(), 2));

                MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter<>(item.adInfo);
                multiTypeAdapter.register(AdInfor.class, new ItemProvider());
                matchRecyclerview.setAdapter(multiTypeAdapter);
            }
        }
    }

    /**
     * Binds one ad cell: image, label, margins by column, and tap handling.
     */
    public static class ItemProvider extends ItemViewProvider<AdInfor>
    {
        @Override
        protected int getItemLayoutId() {
            return R.layout.service_steward_market_item;
        }

        @Override
        protected void convert(@NonNull MultiItemViewHolder holder, @NonNull final AdInfor item, final int position)
        {
            Glide.with(holder.itemView.getContext()).load(item.advertpicUrl).into(holder.getImageView(R.id.marketitem_img));
            // The label prefers storeName, then title, and otherwise shows an empty string.
            holder.getTextView(R.id.marketitem_name).setText(
                    StringUtils.isNotEmpty(item.storeName)?item.storeName:(StringUtils.isNotEmpty(item.title)?item.title:"")
            );

            // An odd position is the right column. Position 1 gives 2 % 2 == 0, so it gets no
            // right margin, while position 0 keeps a 7mm-derived right margin as the gutter. Both
            // columns get the same bottom margin.
            if((position + 1) % 2 == 0)
            {
                RecyclerView.LayoutParams tmpLayoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                tmpLayoutParams.rightMargin = 0;
                tmpLayoutParams.bottomMargin = Dimens.setMm(7).toIntPx();
            } else
            {
                RecyclerView.LayoutParams tmpLayoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                tmpLayoutParams.rightMargin = Dimens.setMm(7).toIntPx();
                tmpLayoutParams.bottomMargin = Dimens.setMm(7).toIntPx();
            }

            holder.itemView.setOnClickListener(view -> {
                // The event records the same storeName-or-title label shown in the cell, plus the
                // ad id.
                Analy.get().createEvent("housekeeper_market_click",
                        "管家").put("housekeeper_market_adername", StringUtils.isNotEmpty(item.storeName) ? item.storeName : (StringUtils.isNotEmpty(item.title) ? item.title : ""))
                        .put("housekeeper_market_aderID", item.id)
                        .over();
                // The ad event is sent before navigating, using the ad id and a fixed second
                // argument.
                AsyncDataCenter.adEvent(new AdEventRequest(item.id,0));
                // The whole AdInfor is passed on, so the transfer service decides the destination
                // from its fields.
                RouterService.getTransferService().jumpAdvertiseType(item);
            });
        }
    }
}

/*
 * Binds the live-room header row from a LiveHomeBean: rank text, received-diamond total, nickname,
 * avatar, and a horizontal strip of received gifts. The strip shows only when the gift list is
 * non-empty, and an empty-state text shows otherwise. The fragment passed in supplies the
 * resources and the activity used for the layout manager and for opening the rank screen. Tapping
 * the rank area opens the rank activity for BaseRequest.userId(), and the exchange icon opens a
 * web page when a web service is available.
 */
package com.solnovio.service.activity.live.liveroom.provider;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.router.RouterWeb;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.Items;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.utils.GlideLoader;
import com.solnovio.plank.common.FragmentCommon;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.plank.router.service.IWebService;
import com.solnovio.service.R;
import com.solnovio.service.activity.xiaozhibo.liveroommodule.modle.LiveHomeBean;
import com.solnovio.service.activity.xiaozhibo.liveroomrankmodule.LiveRankActivity;
import com.solnovio.service.constant.Constant;
import com.solnovio.service.oldView.DrawableCenterTextView;

public class LiveRoomHeaderProvider extends ItemViewProvider<LiveHomeBean> {


    private FragmentCommon mFragmentCommon;

    public LiveRoomHeaderProvider(FragmentCommon fragmentCommon) {
        mFragmentCommon = fragmentCommon;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.service_act_live_room_header;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull LiveHomeBean liveHomeBean, int i) {
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.ry_live_present);
        TextView tvLivePresent = holder.getTextView(R.id.tv_present_empty);
        ImageView ivExchange = holder.getImageView(R.id.iv_live_value_exchange);
        if (liveHomeBean != null && liveHomeBean.getGiftReceived() != null && liveHomeBean.getGiftReceived().size() != 0) {
            ViewTools.GONE(tvLivePresent);
            ViewTools.VISIBLE(recyclerView);
        } else {
            ViewTools.VISIBLE(tvLivePresent);
            ViewTools.GONE(recyclerView);
        }
        DrawableCenterTextView tvLiveOrder = (DrawableCenterTextView) holder.getView(R.id.tv_live_order);
        // The rank string resource is a format pattern that receives getRank().
        tvLiveOrder.setText(String.format(mFragmentCommon.getResources().getString(R.string.servie_live_room_rank), liveHomeBean.getRank()));
        ViewTools.setText(holder.getTextView(R.id.tv_live_value_mine), liveHomeBean.getDiamondReceived() + "");
        ViewTools.setText(holder.getTextView(R.id.tv_live_name), liveHomeBean.getNickname());
        ivExchange.setColorFilter(UIUtils.getColor(R.color.app));
        ImageView avatar = holder.getImageView(R.id.iv_live_headpic);
        GlideLoader.into(avatar, liveHomeBean.getHeadpic(), R.drawable.image_button_normal, R.drawable.image_button_normal);
        // A new adapter and layout manager are built on every bind, so a recycled header never
        // keeps the previous bean's gift list.
        MultiTypeAdapter adapter = new MultiTypeAdapter<>(new Items());
        adapter.register(LiveHomeBean.LiveGiftBean.class, new LiveRoomPresentProvider());
        recyclerView.setLayoutManager(new LinearLayoutManager(mFragmentCommon.activity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        adapter.refresh(liveHomeBean.getGiftReceived());
        holder.getView(R.id.rl_live_rank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveRankActivity.startActivity(mFragmentCommon.activity(), BaseRequest.userId());
            }
        });
        ivExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IWebService webService = RouterWeb.getWebService();
                // The web service lookup can return null, and then the tap does nothing.
                if (webService != null) {
                    webService.url(Constant.LiveUrl2.Live_RANK_CHANGE_URL).jump();
                }
            }
        });
    }
}

/*
 * Shows a paged list of commodities for one category under a title bar that carries a
 * shopping-cart button and count. Loading starts in onFirstUserVisible, which builds an
 * OptimizeLifeRequest from the routed bean's classId, sets the title from className, and loads
 * only when the network is up. onLoadData resets the request to its first page and replaces the
 * adapter contents. onLoadMoreData advances the page and appends results. Both methods depend on
 * the request that onFirstUserVisible creates. GoodsProvider draws each CommodityBean row,
 * choosing which image to show and which of four price styles to use.
 */
package com.solnovio.commune.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.frame.titlebar.ISuperTitleBar;
import com.dorvilin.base.utils.NetUtils;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.router.RouterCommune;
import com.dorvilin.ui.adapter.divider.HorizontalDividerItemDecoration;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.dorvilin.ui.factory.ViewTools;
import com.frame.analysis.Analy;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solnovio.common.refresh.FragmentRefreshList;
import com.solnovio.common.view.GoodsImageView;
import com.solnovio.commune.Api;
import com.solnovio.commune.R;
import com.solnovio.commune.bean.CommodityListBeans;
import com.solnovio.commune.helper.ShopCarTitleBar;
import com.solnovio.commune.request.OptimizeLifeRequest;
import com.solnovio.commune.router.SoonRouterCommuneJump;
import com.solnovio.commune.utils.CommonUtils;
import com.solnovio.plank.bean.CommodityBean;
import com.solnovio.plank.bean.CommodityIndexJumpBean;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.SimpleModelLoadListener;
import com.solnovio.plank.http.SoonLifecyclePost;

import java.util.ArrayList;
import java.util.Map;

/**
 * 一家优选
 */
@Route(path = "/commune/FragmentOptimizeLife")
public class FragmentOptimizeLife extends FragmentRefreshList {

    /**
     * Holds the paging state: onLoadData resets it, onLoadMoreData advances it and steps it back
     * when the call fails.
     */
    private OptimizeLifeRequest request;
    /**
     * Created in bindSuperTitleBar. onCustomTitleBar, onFirstUserVisible and onResume dereference
     * it, so they rely on that method having run first.
     */
    private ShopCarTitleBar mShopCarTitleBar;
    /**
     * Annotated for router injection. When it is null, the page shows the empty state and no
     * request is built.
     */
    @Autowired
    CommodityIndexJumpBean bean;
    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }

    /**
     * Left empty here because the real title is set in onFirstUserVisible, once the bean is known.
     */
    @Override
    public String bindTitleBarText() {
        return "";
    }

    @Override
    public ISuperTitleBar bindSuperTitleBar() {
        mShopCarTitleBar = new ShopCarTitleBar();
        return mShopCarTitleBar;
    }

    /**
     * Returning false keeps the base class from loading on its own, so the first load comes only
     * from onFirstUserVisible.
     */
    @Override
    public boolean autoLoad() {
        return false;
    }

    @Override
    protected RecyclerView.ItemDecoration addItemDecoration() {
        // Puts a 10dp gap in the background colour between rows.
        return new HorizontalDividerItemDecoration.Builder(activity())
                .sizeResId(R.dimen.dp_10)
                .colorResId(R.color.me_background_color)
                .build();
    }

    @Override
    protected void initAdapter(RecyclerView recyclerView, MultiTypeAdapter adapter) {
        // Only CommodityBean is registered, so each row in the list is drawn by GoodsProvider.
        adapter.register(CommodityBean.class, new GoodsProvider());
    }

    @Override
    public void onCustomTitleBar(View rootView) {
        super.onCustomTitleBar(rootView);
        // The title bar's cart button opens the shopping-cart screen.
        mShopCarTitleBar.setShopCar().setOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RouterCommune.jumpShopCar().navigation();
            }
        });
    }

    @Override
    public void onInitRefreshLayout(SmartRefreshLayout refreshLayout) {

    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        // Without a bean there is no classId to request, so the page ends in the empty state.
        if (bean==null){
            firstLoadEmpty();
            return;
        }
        request = new OptimizeLifeRequest(bean.classId);
        mShopCarTitleBar.setTitleBarText(bean!=null?bean.className:"一家优选");
        // Loads only when the network is connected; otherwise it shows the network-error page
        // instead of sending a request.
        if (NetUtils.isNetConnected()) {
            onLoadData();
        } else {
            showLoadSirNetError();
        }
    }

    @Override
    public void onLoadData() {
        // Resetting to the first page makes every full load, including a retry, start over rather
        // than continue from where paging stopped.
        request.firstPage();
        SoonLifecyclePost.create(getLifecycle(), Api.Method.COMMODITY_LIST)
                .setReqeust(request)
                .setOnLoadListener(SimpleModelLoadListener.create(CommodityListBeans.class, new OnLoadListener<CommodityListBeans>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        loading();
                    }

                    @Override
                    public void onSuccess(CommodityListBeans response) {
                        // A null list and an empty list both show the empty state. Otherwise the
                        // adapter contents are replaced, not appended.
                        if (response.list == null || response.list.isEmpty()) {
                            firstLoadEmpty();
                        } else {
                            getAdapter().refresh(response.list);
                            firstLoadSuccess();
                        }
                    }
                }))
                .start();
    }

    @Override
    public void onLoadMoreData() {
        super.onLoadMoreData();
        // The page is advanced before the call is sent. If that call fails, prePage in onError
        // moves it back, so the next attempt asks for the same page again.
        request.nextPage();
        SoonLifecyclePost.create(getLifecycle(), Api.Method.COMMODITY_LIST)
                .setReqeust(request)
                .setOnLoadListener(SimpleModelLoadListener.create(CommodityListBeans.class, new OnLoadListener<CommodityListBeans>() {
                    @Override
                    public void onError(int errorCode, String message) {
                        super.onError(errorCode, message);
                        loadMoreError(message);
                        request.prePage();
                    }

                    @Override
                    public void onSuccess(CommodityListBeans response) {
                        // Only a non-empty page is appended, but loadMoreSuccess receives the list
                        // either way.
                        if (!response.list.isEmpty()) {
                            getAdapter().addAll(response.list);
                        }
                        loadMoreSuccess(response.list);
                    }
                }))
                .start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the cart count on every resume, so returning from the cart screen shows the
        // current number.
        mShopCarTitleBar.refreshCarNum();
    }

    private class GoodsProvider extends ItemViewProvider<CommodityBean> {

        @Override
        protected int getItemLayoutId() {
            return R.layout.commune_item_optimize_life;
        }

        @Override
        protected void convert(@NonNull MultiItemViewHolder helper, @NonNull final CommodityBean item,
                               int position) {
            TextView tvGoodNum = helper.getTextView(R.id.tv_good_num);
            // The top block and the content text appear only when chosenInfo exists. Otherwise
            // both are set to gone, so a recycled row cannot keep the previous item's block.
            if (item.chosenInfo != null) {
                helper.setVisible(R.id.rl_top);
                helper.setVisible(R.id.tv_content);
                helper.setText(R.id.tv_title, item.chosenInfo.getName());
                helper.setText(R.id.tv_content, item.chosenInfo.redetail);
                helper.setImage(R.id.iv_img, item.chosenInfo.avart);
            } else {
                helper.setGone(R.id.rl_top);
                helper.setGone(R.id.tv_content);
            }
            // Uses the chosen image's picUrl when it is non-empty, and otherwise falls back to the
            // main photo's picUrl.
            String imgUrl = StringUtils.isNotEmpty(item.getChosenImage().picUrl) ? item.getChosenImage().picUrl : item.getMainPhoto().picUrl;
            helper.<GoodsImageView>getView(R.id.goodsView)
                    .setImageUrl(imgUrl)
                    .setSellOut(item.isSellOut())
                    .setTuanGoods(item.isTuanGoods())
                    .setHaiTaoGoods(item.isHaiTaoGoods())
                    .setActivityImage(item.activityImageUrl)
                    .setZeroGoods(item.isZeroGood())
                    .over();
            helper.setText(R.id.tv_sale_num, String.format("销量%s件", item.salenum));
            tvGoodNum.setText(String.valueOf(item.praiseNum));
            helper.setText(R.id.iv_commodity_large_title, item.name);
            TextView tvPrice = helper.getTextView(R.id.tv_vip_price);
            // Branches are checked in order: free, then exchange, then VIP price (only when the
            // user's credits are above 0), and otherwise the current price. For example, a VIP
            // item with 0 credits falls through to the current price. The free and exchange styles
            // hide the price sign and use their own colours.
            if (item.isfree == 1) {
                helper.setVisible(R.id.view_line);
                helper.setGone(R.id.tv_vip_price_sign);
                ViewTools.setText(tvPrice, "免费");
                tvPrice.setTextColor(Color.BLACK);
            } else if (item.isExchange()) {
                helper.setVisible(R.id.view_line);
                helper.setGone(R.id.tv_vip_price_sign);
                ViewTools.setText(tvPrice, CommonUtils.setPriceSize(item.changePrice, false) + "粮票兑换");
                tvPrice.setTextColor(UIUtils.getColor(R.color.color_FC8221));
            } else if (item.isVipGoods() && SoonRouterCommuneJump.getUserCredits() > 0) {
                helper.setVisible(R.id.view_line);
                helper.setVisible(R.id.tv_vip_price_sign);
                helper.setText(R.id.tv_vip_price, CommonUtils.setPriceSize(item.vipPriceShow, false));
                tvPrice.setTextColor(Color.parseColor("#FFE53535"));
            } else {
                helper.setVisible(R.id.view_line);
                helper.setVisible(R.id.tv_vip_price_sign);
                ViewTools.setText(tvPrice, CommonUtils.setPriceSize(item.currentPriceShow, false));
                tvPrice.setTextColor(Color.parseColor("#FFE53535"));
            }
            helper.setOnClickListener(R.id.ll_root, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Records the click with the goodsId before navigating, so the event is logged
                    // even if the detail page fails to open.
                    Analy.get().createEvent("chooser_to_goods", FragmentOptimizeLife.this)
                            .put("goods_id", item.goodsId)
                            .over();
                    SoonRouterCommuneJump.jumpGoodsDetails(item.vipGoodsUrl, item.goodsId);
                }
            });
        }
    }

    @Override
    public String analysisPageName() {
        return "选品师";
    }

    @Override
    public Map analysisPageParams() {
        return super.analysisPageParams();
    }
}

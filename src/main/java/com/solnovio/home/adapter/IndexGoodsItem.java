/*
 * Describes one home-list section of commodities and renders it as a scrolling titled strip. The
 * item holds the goods list, an optional heading and a type; the type picks the default heading
 * and is part of the cache key. Its Provider creates a TitleScrollView in code, and convert sets
 * the title, paddings, data and click handling. It then binds each commodity cell with a price
 * chosen by whether the goods are exchange goods, VIP goods seen by a user with credits, or
 * ordinary goods.
 */
package com.solnovio.home.adapter;

import static com.dorvilin.ui.factory.ViewTools.setText;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorvilin.base.utils.Dimens;
import com.dorvilin.base.utils.Optional;
import com.dorvilin.router.RouterCommune;
import com.dorvilin.router.RouterHome;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.span.SpanSetting;
import com.dorvilin.ui.span.SpanTextUtils;
import com.frame.analysis.Analy;
import com.frame.widget.TitleScrollView;
import com.solnovio.common.view.GoodsImageView;
import com.solnovio.home.R;
import com.solnovio.commune.utils.PriceUltis;
import com.solnovio.plank.bean.BaseCacheBean;
import com.solnovio.plank.bean.CommodityBean;
import com.solnovio.plank.router.service.ICommuneInfoService;
import com.solnovio.plank.router.service.IHomeService;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class IndexGoodsItem extends BaseCacheBean {
    /**
     * LIMIT and POPULARITY each have their own default heading; any other type, including the 0
     * left by the no-argument constructor, gets an empty title.
     */
    public static final int LIMIT = 1;
    public static final int POPULARITY = 2;

    private ArrayList<CommodityBean> list;
    //上面标题
    private String className;
    private int type;

    public String getTitle() {
        if (type == LIMIT) {
            // The fixed heading is passed as the orElse fallback for className.
            return Optional.of(className).orElse("邻居们在用");
        } else if (type == POPULARITY) {
            return Optional.of(className).orElse("人气推荐");
        } else {
            return "";
        }
    }

    public boolean isEmpty() {
        // A null list counts as empty, as does a list with no entries.
        return list == null || list.isEmpty();
    }

    @Override
    public String key() {
        // Prefixes the type, so type 2 gives "2IndexGoodsItem" and sections of different types get
        // distinct keys.
        return type + IndexGoodsItem.class.getSimpleName();
    }

    public static class Provider extends ItemViewProvider<IndexGoodsItem> {

        /**
         * Looked up once per Provider; it may be null, which the VIP price branch checks.
         */
        private IHomeService mHomeService;

        public Provider() {
            mHomeService = RouterHome.getHomeService();
        }

        @Override
        protected int getItemLayoutId() {
            // No layout resource id is given here; getItemView builds the cell view instead.
            return 0;
        }

        @Override
        protected View getItemView(Context context) {
            return new TitleScrollView<CommodityBean>(context);
        }

        @Override
        protected void convert(@NonNull MultiItemViewHolder holder, @NonNull IndexGoodsItem item, int i) {
            // The cast below runs only when the holder's view is the TitleScrollView made by
            // getItemView.
            if (holder.getLayoutView() instanceof TitleScrollView) {
                TitleScrollView<CommodityBean> layoutView = (TitleScrollView<CommodityBean>) holder.getLayoutView();
                TitleScrollView.OnItemClickListener<CommodityBean> onItemClickListener = (index, bean) -> {
                    // Navigation is skipped if the commune service is unavailable, but the
                    // analytics event is logged either way.
                    ICommuneInfoService communeInfoService = RouterCommune.getCommuneInfoService();
                    if (communeInfoService != null) {
                        communeInfoService.jumpGoodsDetails(bean.vipGoodsUrl, bean.goodsId);
                    }
                    Analy.get().createEvent("home_to_rcmd_goods", "首页").put("goods_id", bean.goodsId).over();
                };

                layoutView.showTitle().setTitle(item.getTitle())
                        .showTitle()
                        .setLeftPadding(Dimens.setMm(17).toIntPx())
                        .setRightPadding(Dimens.setMm(17).toIntPx())
                        .setSpacing(Dimens.setMm(3).toIntPx())
                        .setBgColor(R.color.white)
                        .setData(item.list)
                        .setOnItemClickListener(onItemClickListener)
                        .setLayout(R.layout.home_item_jianye_plus_home_goods, (View view, CommodityBean o) -> {
                            GoodsImageView imgImage = view.findViewById(R.id.goods_View);
                            TextView tvPrice = view.findViewById(R.id.tv_price);
                            TextView tvName = view.findViewById(R.id.tv_name);
                            TextView tvSaleNum = view.findViewById(R.id.tv_sale_num);

                            //是否是兑换券商品
                            if (o.isExchange()) {
                                // Exchange goods show changePrice, followed by a red 粮票 unit span
                                // appended to the spans from PriceUltis.
                                List<SpanSetting> priceList = PriceUltis.getPrices(false, o.changePrice, 14, 12);
                                priceList.add(new SpanSetting().setCharSequence("粮票")
                                        .setFontSize(11).setColor(Color.parseColor("#ff3939")));
                                SpanTextUtils.setText(tvPrice, priceList);
                            } else if (o.isVipGoods()) {
                                // The VIP price is shown only when the home service exists and
                                // reports more than zero credits; with 0 credits or no service the
                                // current price is shown.
                                if (mHomeService != null && mHomeService.userCredits() > 0) {
                                    SpanTextUtils.setText(tvPrice, PriceUltis.getPrices(true, o.vipPriceShow, 14, 12));
                                } else {
                                    SpanTextUtils.setText(tvPrice, PriceUltis.getPrices(true, o.currentPriceShow, 14, 12));
                                }
                            } else {
                                SpanTextUtils.setText(tvPrice, PriceUltis.getPrices(true, o.currentPriceShow, 14, 12));
                            }

                            // A missing main photo becomes an empty URL instead of a null
                            // dereference.
                            imgImage.setImageUrl(o.getMainPhoto() == null ? "" : o.getMainPhoto().picUrl)
                                    .setActivityImage(o.activityImageUrl)
                                    .setHaiTaoGoods(o.isHaiTaoGoods())
                                    .setTuanGoods(o.isTuanGoods())
                                    .setSellOut(o.isSellOut())
                                    .setZeroGoods(o.isZeroGood(), true)
                                    .over();

                            setText(tvName, o.name);
                            // salenum is formatted with %s, so a sale count of 12 gives "销量12件".
                            setText(tvSaleNum, String.format("销量%s件", o.salenum));
                        }).over();
            }
        }

    }

    /**
     * Changing the type after construction also changes the title and the cache key.
     */
    public void setType(int type) {
        this.type = type;
    }

    public IndexGoodsItem(int type) {
        this.type = type;
    }

    public IndexGoodsItem() {

    }
}

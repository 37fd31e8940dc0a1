/*
 * Wraps an advert list as a cacheable item that its nested Provider renders as an auto-looping
 * banner. At bind time the adverts are filtered by login state into a fresh list that both the
 * banner adapter and the click listener index. Each page shows either a plain advert image or a
 * gift panel with a loaded background and two goods tiles, each with a price and a link to a web
 * page. Banner clicks either play a video or hand the advert to the transfer service, and are
 * logged to analytics either way.
 */
package com.solnovio.usercenter.provider;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.router.RouterService;
import com.dorvilin.router.RouterWeb;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.utils.GlideLoader;
import com.frame.analysis.Analy;
import com.frame.widget.banner.RadiusBanner;
import com.frame.widget.banner.RadiusBannerAdapter;
import com.frame.widget.youthbanner.banner.listener.OnBannerListener;
import com.solnovio.common.view.GoodsImageView;
import com.solnovio.plank.bean.AdInfor;
import com.solnovio.plank.bean.BaseCacheBean;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.plank.router.service.ITransferService;
import com.solnovio.plank.router.service.IWebService;
import com.solnovio.plank.video.SimpleVideoPlayer;
import com.solnovio.usercenter.R;
import com.solnovio.usercenter.bean.AdvertListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户中心广告
 */
public class MineAdBannerItem extends BaseCacheBean {

    /**
     * May be null, or carry a null adInfo list; convert then sets nothing up in the row.
     */
    private AdvertListBean mAdvertListBean;

    public MineAdBannerItem(AdvertListBean mAdvertListBean) {
        this.mAdvertListBean = mAdvertListBean;
    }

    @Override
    public String key() {
        // The key includes BaseRequest.orgId(), so items for different org ids get different keys.
        return MineAdBannerItem.class.getSimpleName() + BaseRequest.orgId();
    }

    public static class Provider extends ItemViewProvider<MineAdBannerItem> {

        @Override
        protected int getItemLayoutId() {
            return R.layout.usercenter_adverbanner;
        }

        @Override
        protected void convert(@NonNull MultiItemViewHolder holder, @NonNull MineAdBannerItem item, int position) {
            // Rebuilt on every bind; banner positions refer to this filtered list, not to adInfo.
            List<AdInfor> mAdInfo = new ArrayList<>();
            if (item.mAdvertListBean != null && item.mAdvertListBean.adInfo != null) {
                for (AdInfor adInfor : item.mAdvertListBean.adInfo) {
                    // Login is checked per advert at bind time, so a login change only takes
                    // effect on the next bind. With three adverts where the second is a new gift
                    // and the user logged out, two pages show and position 1 maps to the third
                    // advert.
                    if (!RouterLogin.getUserInfoService().isLogin() && adInfor.isNewGift()) {
                        continue;
                    }
                    mAdInfo.add(adInfor);
                }
                RadiusBanner bannerView = (RadiusBanner) holder.getView(R.id.banner_ad);
                bannerView.setAdapter(new RadiusBannerAdapter<AdInfor>(mAdInfo) {
                    @Override
                    protected int getItemLayout(int viewType) {
                        return R.layout.usercenter_item_mine_gifpackage;
                    }

                    @Override
                    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull AdInfor model, int position) {
                        ImageView imageView = holder.getImageView(R.id.iv_banner);
                        RelativeLayout rl_NewGift = (RelativeLayout) holder.getView(R.id.rl_newgift);
                        // The item layout holds both views and only one is visible: the gift panel
                        // for new-gift adverts, the plain image otherwise.
                        if (model.isNewGift()) {
                            // The background loads asynchronously and is set only on success; a
                            // failed load leaves the panel's background as it was.
                            GlideLoader.drawable(rl_NewGift.getContext(), model.backImgUrl, new GlideLoader.DrawableListener() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(Drawable resource) {
                                    rl_NewGift.setBackground(resource);
                                }

                                @Override
                                public void onFail(Exception e) {
                                }
                            });
                            ViewTools.GONE(imageView);
                            ViewTools.VISIBLE(rl_NewGift);
                            setNewGiftView(model, holder);
                        } else {
                            ViewTools.VISIBLE(imageView);
                            ViewTools.GONE(rl_NewGift);
                            GlideLoader.into(imageView, model.advertpicUrl);
                        }
                    }
                });
                bannerView.setRectIndicatorStyle();
                // The loop is sized from the filtered count, matching the adapter's data.
                bannerView.startLoop(mAdInfo.size());
                bannerView.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(Object data, int position) {
                        if (bannerView == null || bannerView.getContext() == null) {
                            return;
                        }
                        ITransferService transferService = RouterService.getTransferService();
                        // Position indexes mAdInfo, the same filtered list given to the adapter.
                        AdInfor adInfor = mAdInfo.get(position);
                        if (transferService != null) {
                            // displayForm "0" plays videoUrl in SimpleVideoPlayer; any other value
                            // is routed by the transfer service. A null transfer service opens
                            // nothing.
                            if (StringUtils.isEquals("0", adInfor.displayForm)) {
                                SimpleVideoPlayer.create(adInfor.videoUrl).setAdInfor(adInfor).openVideo();
                            } else {
                                transferService.jumpAdvertiseType(adInfor);
                            }
                        }
                        // Logged after the branch above, so the event is recorded even when no
                        // navigation happened.
                        Analy.get().createEvent("me_to_adv", "我").put("Content_ID", adInfor.targetId).put("Content_name", adInfor.title).over();
                    }
                });
            }
        }

        /**
         * Binds the gift panel. Note the mapping: the right tile uses the index-0 fields
         * (advertpicUrl0, h5Url0, goodsId0, priceShow0) and the left tile uses the index-1 fields.
         */
        private void setNewGiftView(final AdInfor adInfor, MultiItemViewHolder holder) {
            // The whole item only navigates when backImgH5Url is non-empty; that URL gets the
            // access token and the orgId parameter appended, while the tile links below get only
            // the token.
            ViewTools.setOnClickListener(holder.itemView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(adInfor.backImgH5Url)) {
                        Analy.get().createEvent("me_to_gift_list", "我").over();
                        IWebService webService = RouterWeb.getWebService();
                        if (webService == null) {
                            return;
                        }
                        webService.url(adInfor.backImgH5Url).accessToken().append("orgId", BaseRequest.orgId()).jump();
                    }
                }
            });
            // A tile is hidden when its image URL is empty; its click listener is still attached
            // below.
            if (TextUtils.isEmpty(adInfor.advertpicUrl1)) {
                ViewTools.GONE(holder.getView(R.id.crl_goods_left));
            } else {
                ViewTools.VISIBLE(holder.getView(R.id.crl_goods_left));
            }
            if (TextUtils.isEmpty(adInfor.advertpicUrl0)) {
                ViewTools.GONE(holder.getView(R.id.crl_goods_right));
            } else {
                ViewTools.VISIBLE(holder.getView(R.id.crl_goods_right));
            }
            // Each tile click logs its goods id as a string and opens that tile's h5 URL; it stops
            // silently when no web service is available.
            holder.getView(R.id.crl_goods_right).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analy.get().createEvent("me_to_gift", "我", adInfor.goodsId0 + "").over();
                    IWebService webService = RouterWeb.getWebService();
                    if (webService == null) {
                        return;
                    }
                    webService.url(adInfor.h5Url0).accessToken().jump();
                }
            });
            holder.getView(R.id.crl_goods_left).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analy.get().createEvent("me_to_gift", "我", adInfor.goodsId1 + "").over();
                    IWebService webService = RouterWeb.getWebService();
                    if (webService == null) {
                        return;
                    }
                    webService.url(adInfor.h5Url1).accessToken().jump();
                }
            });

            GoodsImageView iv_Goods_right = (GoodsImageView) holder.getView(R.id.iv_goods_right);
            GoodsImageView iv_Goods_left = (GoodsImageView) holder.getView(R.id.iv_goods_left);
            iv_Goods_right.setImageUrl(adInfor.advertpicUrl0).setZeroGoods(adInfor.isZeroGoodRight(), true).over();
            iv_Goods_left.setImageUrl(adInfor.advertpicUrl1).setZeroGoods(adInfor.isZeroGoodLeft(), true).over();

            TextView tv_goods_price_left = holder.getTextView(R.id.tv_goods_price_left);
            // Exchange goods show a fixed label at 12sp; others show a price at 14sp, preferring
            // the VIP price. With vipPriceShow1 "9.9" and currentPriceShow1 "19.9" the text is
            // "¥9.9"; with an empty VIP price it is "¥19.9".
            if (adInfor.isExchangeLeft()) {
                tv_goods_price_left.setTextSize(12f);
                tv_goods_price_left.setText("粮票兑换");
            } else {
                tv_goods_price_left.setTextSize(14f);
                if (!TextUtils.isEmpty(adInfor.vipPriceShow1)) {
                    tv_goods_price_left.setText("¥" + adInfor.vipPriceShow1);
                } else {
                    tv_goods_price_left.setText("¥" + adInfor.currentPriceShow1);
                }
            }
            // Mirrors the left price using the index-0 fields.
            TextView tv_goods_price_right = holder.getTextView(R.id.tv_goods_price_right);
            if (adInfor.isExchangeRight()) {
                tv_goods_price_right.setTextSize(12f);
                tv_goods_price_right.setText("粮票兑换");
            } else {
                tv_goods_price_right.setTextSize(14f);
                if (!TextUtils.isEmpty(adInfor.vipPriceShow0)) {
                    tv_goods_price_right.setText("¥" + adInfor.vipPriceShow0);
                } else {
                    tv_goods_price_right.setText("¥" + adInfor.currentPriceShow0);
                }
            }
        }
    }
}

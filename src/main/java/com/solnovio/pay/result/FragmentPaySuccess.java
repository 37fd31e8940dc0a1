/*
 * Shows the result page after a goods payment succeeds. On first visibility it sets up a
 * multi-type RecyclerView adapter and starts a chain of requests. The first request asks for the
 * order flag of the paid order. Its result leads to an ads request, and the ads result builds the
 * header row. If the flag does not ask for an automatic jump, a recommended-goods request follows.
 * The loading, error and success overlay follows only the first request, and its retry restarts
 * the whole chain. The header binds the paid amount, an optional ad banner, a savings tip and two
 * action buttons whose labels and targets are chosen by the flag. It reads mSoonPayBean and
 * mPayPreBean, which FragmentPayResult supplies. The providers keep a reference to the fragment so
 * they can log analytics events and finish the page.
 */
package com.solnovio.pay.result;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dorvilin.BaseApp;
import com.dorvilin.base.frame.easyrouter.ActivityResult;
import com.dorvilin.base.frame.easyrouter.OnActivityResultListener;
import com.dorvilin.base.utils.GsonUtils;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.ToolUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.router.RouterCommune;
import com.dorvilin.router.RouterHome;
import com.dorvilin.router.RouterOrder;
import com.dorvilin.router.RouterService;
import com.dorvilin.router.RouterUserCenter;
import com.dorvilin.router.RouterWeb;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.Items;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.span.SpanSetting;
import com.dorvilin.ui.span.SpanTextUtils;
import com.dorvilin.ui.textview.RoundButton;
import com.frame.analysis.Analy;
import com.frame.mob.share.platform.OpenWxMiniPrograrm;
import com.frame.widget.banner.RadiusBanner;
import com.frame.widget.banner.SimpleRadiusBannerAdapter;
import com.frame.widget.youthbanner.banner.adapter.BannerAdapter;
import com.frame.widget.youthbanner.banner.listener.OnBannerListener;
import com.kingja.loadsir.callback.Callback;
import com.solnovio.common.boxitem.LineItem;
import com.solnovio.common.view.GoodsImageView;
import com.solnovio.pay.R;
import com.solnovio.pay.R2;
import com.solnovio.pay.bean.CommodityListBeans;
import com.solnovio.pay.bean.OrderFlagBean;
import com.solnovio.pay.bean.PayPreBean;
import com.solnovio.pay.bean.SoonPayBean;
import com.solnovio.pay.http.Api;
import com.solnovio.pay.oldcashier.OldOpenPrivilegeAndComboActivity;
import com.solnovio.plank.bean.AdInfor;
import com.solnovio.plank.bean.AppConfigBean;
import com.solnovio.plank.bean.CommodityBean;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.SimpleModelLoadListener;
import com.solnovio.plank.http.SimpleStringLoadListener;
import com.solnovio.plank.http.SoonLifecyclePost;
import com.solnovio.plank.http.request.SimpleRequest;
import com.solnovio.plank.http.url.BaseUrl;
import com.solnovio.plank.router.service.ICommuneInfoService;
import com.solnovio.plank.router.service.IHomeService;
import com.solnovio.plank.router.service.ITransferService;
import com.solnovio.plank.router.service.IWebService;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品支付成功结果
 */
public class FragmentPaySuccess extends FragmentPayResult {
    /**
     * Container that the load-state overlay covers; setLoadSirTarget returns it.
     */
    @BindView(R2.id.rootLayout)
    FrameLayout    rootLayout;
    /**
     * Holds the header row, then the divider, title and paired goods rows, in that order.
     */
    @BindView(R2.id.rv_items)
    RecyclerView   rvItems;
    /**
     * Created in onFirstUserVisible, so getOrderFlagSuccess must not run before it. refresh
     * replaces the rows with the header, and addAll appends the recommendation rows after it.
     */
    private       MultiTypeAdapter mAdapter;
    /**
     * Returns "0" for exactly zero instead of "0.00". Any other value gets exactly two decimals,
     * so 3.5f gives "3.50" and 0.1f gives "0.10".
     */
    public static String floatToTowDecima(float f) {
        if (f == 0f) {
            return "0";
        }
        DecimalFormat df = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位，会以0补足.
        String p = df.format(f);//format 返回的是字符串
        return p;
    }

    /**
     * Double overload with the same rule. The zero check compares the double against 0f, so both
     * 0.0 and -0.0 give "0". DecimalFormat rounds half-even by default, so 2.125 gives "2.12".
     */
    public static String floatToTowDecima(double f) {
        if (f == 0f) {
            return "0";
        }
        DecimalFormat df = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位，会以0补足.
        String p = df.format(f);//format 返回的是字符串
        return p;
    }
    //带有Drawable的SpannableString
    public static SpannableString replaceWordToPic1(Context context, String text, int drawableId, int startIndex, int endIndex) { //需要传入图片的ID,开始位置和结束位置
        // Covers the characters from startIndex up to, but not including, endIndex with the
        // drawable; both indices must lie within the text. The drawable needs bounds before it is
        // wrapped, or the span draws nothing.
        SpannableString spannableString = new SpannableString(text);
        Drawable d = context.getResources().getDrawable(drawableId);
        //必须设置Drawable的大小,否则不显示.
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        // The image sits on the text baseline rather than the bottom of the line.
        ImageSpan span = new ImageSpan(d, DynamicDrawableSpan.ALIGN_BASELINE);
        spannableString.setSpan(span, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
    /**
     * Prefixes "¥" when boolRmb is true. When the text has a decimal point, the integer part is
     * kept at 1.0x and the point and decimals are shrunk to 0.9x. For "12.50" with boolRmb true,
     * the text becomes "¥12.50" and p[0] is "¥12" (length 3). Indices 0–3 stay at 1.0x and 3–6
     * become 0.9x. Text without a point gets no spans at all.
     */
    public static SpannableString setPriceSize(String priceSize, boolean boolRmb){

        if(boolRmb){
            priceSize ="¥"+priceSize;
        }
        SpannableString spannableString = new SpannableString(priceSize);
        if(priceSize.contains(".")){
            RelativeSizeSpan sizeSpan1 = new RelativeSizeSpan(1.f);
            RelativeSizeSpan sizeSpan2 = new RelativeSizeSpan(0.9f);
            // split takes a regex, so the dot is escaped. Only the length of the first piece is
            // used.
            String p[] = priceSize.split("\\.");
            spannableString.setSpan(sizeSpan1, 0, p[0].length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(sizeSpan2, p[0].length(), priceSize.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }
    /**
     * Logs the back event after the parent has closed the page.
     */
    @Override
    public void closePage() {
        super.closePage();
        Analy.get().createEvent("goods_pay_succeed_to_back", this).over();
    }

    /**
     * Also used as the current page name on ad banner clicks in HeadProvider.
     */
    @Override
    public String analysisPageName() {
        return "商品支付成功";
    }

    /**
     * The title bar and its back button are shown, but with empty title text.
     */
    @Override
    public String bindTitleBarText() {
        return "";
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected int getRootViewResID() {
        return R.layout.pay_fragment_pay_success;
    }

    /**
     * Registers all four row types before any request can deliver rows. getOrderFlag is the last
     * step because its callbacks end up refreshing mAdapter.
     */
    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        mAdapter = new MultiTypeAdapter(new Items());
        mAdapter.register(HeadItem.class, new HeadProvider(this));
        mAdapter.register(GoodsItem.class, new RecommndGoodsProvider(this));
        mAdapter.register(LineItem.class, new LineItem.Provider());
        mAdapter.register(TitleItem.class, new TitleProvider());
        rvItems.setLayoutManager(new LinearLayoutManager(activity()));
        rvItems.setAdapter(mAdapter);
        // Starts the chain: order flag, then ads, then the header, then possibly recommended
        // goods.
        getOrderFlag();
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }


    /**
     * Posts the paid order's id as bigOrderId. The listener shows the loading view on start and
     * the error view with retry text on failure. On success it passes the flag bean on to
     * getAdsData.
     */
    private void getOrderFlag() {
        SoonLifecyclePost.create(this, Api.Method.GetOrderFlag)
                .putParams("bigOrderId", mSoonPayBean.getOrderId())
                .setOnLoadListener(SimpleModelLoadListener.create(OrderFlagBean.class, new OnLoadListener<OrderFlagBean>() {
                    @Override
                    public void onError(int errorCode, String msg) {
                        super.onError(errorCode, msg);
                        // The retry for this view comes from setOnReloadListener.
                        showLoadSirError("查询错误，点击重试");
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadSirLoading();
                    }

                    @Override
                    public void onSuccess(OrderFlagBean orderFlagBean) {
                        // The success view is shown right after the ads request starts, so the
                        // list is visible while the header is still pending. The header is added
                        // only when the ads request finishes, with or without ads.
                        getAdsData(orderFlagBean);
                        showLoadSirSuccess();

                    }


                    // Overridden to return false for this listener's toast switch, so failures are
                    // reported through the error view above.
                    @Override
                    public boolean showToastError() {
                        return false;
                    }
                })).start();
    }

    @Override
    public Object setLoadSirTarget() {
        return rootLayout;
    }

    /**
     * Retrying re-runs only getOrderFlag. Everything after it is rebuilt from its callbacks.
     */
    @Override
    public Callback.OnReloadListener setOnReloadListener() {
        return v -> getOrderFlag();
    }

    /**
     * Binds one GoodsItem into a row of two cards. The second card is filled only when the item
     * has a second commodity. A card click opens the goods details and finishes the fragment.
     */
    public static class RecommndGoodsProvider extends ItemViewProvider<GoodsItem> {
        /**
         * Used to log click events against the page and to finish it after navigating.
         */
        private FragmentPaySuccess mFragmentPaySuccess;

        public RecommndGoodsProvider(FragmentPaySuccess fragmentPaySuccess) {
            mFragmentPaySuccess = fragmentPaySuccess;
        }

        /**
         * Puts the label picture before the name, separated by a leading space in the text span.
         */
        private void setTextViewWithTongBao(TextView view, String content) {
            List<SpanSetting> settings = new ArrayList<>();
            settings.add(new SpanSetting().setPic(R.drawable.pay_old_order_tongbao_label));
            settings.add(new SpanSetting().setCharSequence(" " + content));
            SpanTextUtils.setText(view, settings);
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.pay_old_recommend_goods_list;
        }

        /**
         * Binds card one first, then card two with the same rules but with the _two view ids. The
         * price line has three cases, each in red. Exchange goods hide the currency symbol and
         * show the exchange price plus the suffix, at size 16. VIP goods are shown with the VIP
         * price, but only when the home service exists and its userCredits is above zero. All
         * other goods get the current price.
         */
        @Override
        protected void convert(@NonNull MultiItemViewHolder holder, @NonNull GoodsItem item, int position) {
            // The image is set only when both the photo and its middle-size URL are present.
            if (item.one.mainPhoto != null && item.one
                    .mainPhoto.middlePicUrl != null) {
                GoodsImageView image = holder
                        .getView(R.id.commodity_list_item_img);
                image.setImageUrl(item.one.mainPhoto.middlePicUrl).setZeroGoods(item.one.isZeroGood(), true).over();
            }
            // Only the exact string "1" adds the label; null and other values show the plain name.
            if (item.one.supportcoin != null && item.one.supportcoin.equals("1")) {
                setTextViewWithTongBao(holder.getTextView(R.id.commodity_list_item_title), item.one.name);
            } else {
                holder.setText(R.id.commodity_list_item_title, item.one.name);
            }

            TextView tv_fuhao = holder.getView(R.id.tv_fuhao);
            TextView tv_vip = holder.getView(R.id.tv_vip_price);
            if (item.one.isExchange()) {
                tv_vip.setTextSize(16);
                ViewTools.GONE(tv_fuhao);
                // Uses setPriceSize without the "¥" so the decimals shrink. For "9.90" the "9"
                // stays full size and ".90" is drawn at 0.9x.
                tv_vip.setText(TextUtils.concat(setPriceSize(item.one.changePrice,
                        false), "粮票"));
                //设置颜色
                tv_vip.setTextColor(Color.parseColor("#ff3c30"));
            } else {
                IHomeService iHomeService = homeService;
                // The home service comes from the provider's field, which is looked up once when
                // the provider is created.
                if (item.one.isVipGoods() && iHomeService != null && iHomeService.userCredits() > 0.0d) {
                    ViewTools.VISIBLE(tv_fuhao);
                    //vip用户
                    tv_vip.setText(item.one.vipPriceShow);
                    tv_vip.setTextColor(Color.parseColor("#ff3c30"));
                } else {
                    ViewTools.VISIBLE(tv_fuhao);
                    ViewTools.setText(tv_vip, item.one.currentPriceShow);
                    tv_vip.setTextColor(Color.parseColor("#ff3c30"));
                }
            }
            // The sale count is inserted with %s, so a null count prints as "null".
            holder.setText(R.id.tv_sale_num,String.format("销量%s件",item.one.salenum));
            // The details URL depends on goodstypepool: "3" uses detailUrl and anything else uses
            // vipGoodsUrl. The event is logged and the fragment is finished even when the commune
            // service is missing and no jump happens.
            holder.setOnClickListener(R.id.card_goods_one, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ICommuneInfoService iCommuneInfoService = RouterCommune.getCommuneInfoService();
                    if (iCommuneInfoService != null) {
                        if("3".equals(item.one.goodstypepool)){
                            iCommuneInfoService.jumpGoodsDetails(item.one.detailUrl, item.one.goodsId);
                        }else {
                            iCommuneInfoService.jumpGoodsDetails(item.one.vipGoodsUrl, item.one.goodsId);
                        }

                    }
                    Analy.get().createEvent("goods_pay_succeed_to_goods", mFragmentPaySuccess).put("goods_id", item.one.goodsId).over();
                    mFragmentPaySuccess.finish();
                }
            });


            // Card two appears only when GoodsItem.create paired a second commodity. Otherwise it
            // is hidden with setInVisible, which happens only for the last row of the list.
            if (item.two != null) {
                holder.setVisible(R.id.card_goods_two);
                if (item.two.mainPhoto != null && item.two
                        .mainPhoto.middlePicUrl != null) {
                    GoodsImageView image = holder
                            .getView(R.id.commodity_list_item_img_two);
                    image.setImageUrl(item.two.mainPhoto.middlePicUrl).setZeroGoods(item.two.isZeroGood(), true).over();
                }
                if (item.two.supportcoin != null && item.two.supportcoin.equals("1")) {
                    setTextViewWithTongBao(holder.getTextView(R.id.commodity_list_item_title_two), item.two.name);
                } else {
                    holder.setText(R.id.commodity_list_item_title_two, item.two.name);
                }
                TextView tv_fuhao2 = holder.getView(R.id.tv_fuhao_two);
                TextView tv_vip2 = holder.getView(R.id.tv_vip_price_two);
                if (item.two.isExchange()) {
                    tv_vip2.setTextSize(16);
                    ViewTools.GONE(tv_fuhao2);
                    tv_vip2.setText(TextUtils.concat(setPriceSize(item.two.changePrice,
                            false), "粮票"));
                    //设置颜色
                    tv_vip2.setTextColor(Color.parseColor("#ff3c30"));
                } else {
                    IHomeService iHomeService = homeService;
                    if (item.two.isVipGoods() && iHomeService != null && iHomeService.userCredits() > 0.0d) {
                        //vip用户
                        ViewTools.VISIBLE(tv_fuhao2);
                        tv_vip2.setText(item.two.vipPriceShow);
                        tv_vip2.setTextColor(Color.parseColor("#ff3c30"));
                    } else {
                        ViewTools.VISIBLE(tv_fuhao2);
                        ViewTools.setText(tv_vip2, item.two.currentPriceShow);
                        tv_vip2.setTextColor(Color.parseColor("#ff3c30"));

                    }
                }
                holder.setText(R.id.tv_sale_num_two,String.format("销量%s件",item.two.salenum));
                holder.setOnClickListener(R.id.card_goods_two, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ICommuneInfoService iCommuneInfoService = RouterCommune.getCommuneInfoService();
                        if (iCommuneInfoService != null) {
                            if("3".equals(item.two.goodstypepool)){
                                iCommuneInfoService.jumpGoodsDetails(item.two.detailUrl, item.two.goodsId);
                            }else {
                                iCommuneInfoService.jumpGoodsDetails(item.two.vipGoodsUrl, item.two.goodsId);
                            }

                        }
                        Analy.get().createEvent("goods_pay_succeed_to_goods", mFragmentPaySuccess).put("goods_id", item.two.goodsId).over();
                        mFragmentPaySuccess.finish();
                    }
                });
            } else {
                // Must stay in the else branch: holders are reused, so a row that once had two
                // cards would otherwise keep showing the old second card.
                holder.setInVisible(R.id.card_goods_two);
            }
        }

        /**
         * Initialized when the provider is constructed, once per adapter setup. Unlike the header,
         * convert does not look the service up again on each bind.
         */
        private IHomeService homeService = RouterHome.getHomeService();
    }

    /**
     * A pair of commodities for one row. two may be null only on the last row.
     */
    public static class GoodsItem {
        protected CommodityBean one;

        protected CommodityBean two;

        /**
         * Pairs non-null entries in order. A pair is emitted when both slots are filled or when
         * the last index is reached. For [A, B, C]: i=0 sets one=A; i=1 sets two=B and emits (A,
         * B); i=2 starts a new item with one=C and emits (C, null) because it is last. A null
         * entry is skipped, so [A, null, B] gives the single row (A, B). A null or empty list
         * returns empty Items.
         */
        public static Items create(ArrayList<CommodityBean> data) {
            Items items = new Items();
            if (data == null || data.isEmpty()) {
                return items;
            }
            GoodsItem item = null;
            int size        = data.size();
            for (int i = 0; i < size; i++) {
                if (item == null) {
                    item = new GoodsItem();
                }

                if (data.get(i) != null) {
                    if (item.one == null) {
                        item.one = data.get(i);
                    } else if (item.two == null) {
                        item.two = data.get(i);
                    }
                }

                // Checking size == i + 1 flushes a half-filled pair at the end, so an odd count is
                // not lost.
                if ((item.one != null && item.two != null) || size == i + 1) {
                    // Copies the pair into a fresh object and then resets item to null, so the
                    // next iteration starts a new pair.
                    GoodsItem itemResult = new GoodsItem();
                    itemResult.one = item.one;
                    itemResult.two = item.two;
                    items.add(itemResult);
                    item = null;
                }
            }
            return items;
        }
    }

    /**
     * Both outcomes end in getOrderFlagSuccess, so the header is always built. A failure or an
     * empty ad list passes null, and the header then hides the banner. The request is a GET tied
     * to the fragment's lifecycle.
     */
    public void getAdsData(OrderFlagBean orderFlagBean) {
        OnLoadListener<String> load = new OnLoadListener<String>() {
            @Override
            public void onError(int errorCode, String msg) {
                super.onError(errorCode, msg);
                getOrderFlagSuccess(orderFlagBean, null);
            }

            @Override
            public void onSuccess(String response) {
                // Reads the "adInfo" field out of the raw JSON string and converts it into a list
                // of AdInfor.
                ArrayList<AdInfor> adInfos = (ArrayList<AdInfor>) GsonUtils.toList(GsonUtils.optString(response, "adInfo"), AdInfor.class);
                if (adInfos.size() > 0) {
                    getOrderFlagSuccess(orderFlagBean, adInfos);
                } else {
                    getOrderFlagSuccess(orderFlagBean, null);
                }
            }
        };
        SoonLifecyclePost.create(getLifecycle(), Api.Method.GOODS_PAYSUCCESS_ADS).setReqeust(SimpleRequest.get()).setOnLoadListener(SimpleStringLoadListener.create(load)).start();
    }

    /**
     * Runs only while the activity has not finished. It replaces all rows with a single header
     * made from the pay beans, the flag and the ads. When the flag does not ask for an automatic
     * jump, it also requests recommended goods and appends them below the header. In the auto-jump
     * case the header's order button fires by itself instead.
     */
    private void getOrderFlagSuccess(OrderFlagBean data, ArrayList<AdInfor> adInfos) {
        if (ToolUtils.isNotFinish(activity())) {
            HeadItem headItem = new HeadItem(mSoonPayBean, mPayPreBean, data, adInfos);
            Items  items      = new Items();
            items.add(headItem);
            mAdapter.refresh(items);
            if (!data.isAutoJump()) {
                SoonLifecyclePost.create(getLifecycle(), Api.Method.BUY_SALES_GOODS_URL)
                        .setOnLoadListener(SimpleModelLoadListener.create(CommodityListBeans.class, new OnLoadListener<CommodityListBeans>() {
                            @Override
                            public void onSuccess(CommodityListBeans commodityListBeans) {
                                // Checked again because the goods response can arrive after the
                                // page has closed.
                                if (ToolUtils.isNotFinish(activity())) {
                                    if (commodityListBeans.list != null && !commodityListBeans.list.isEmpty()) {
                                        // Pairs the commodities into rows; the title and divider
                                        // are added only when at least one row resulted.
                                        Items items = GoodsItem.create(commodityListBeans.list);
                                        if (!items.isEmpty()) {
                                            // Both inserts go to index 0 in reverse order, giving
                                            // divider, title, goods rows. With the header already
                                            // in the adapter, the final list is header, divider,
                                            // title, goods.
                                            items.add(0, new TitleItem());
                                            items.add(0, LineItem.create(10, R.color.line_color_e7));
                                            mAdapter.addAll(items);
                                        }
                                    }

                                }
                            }
                        })).start();
            }

        }
    }

    /**
     * Builds its row view in code instead of inflating a layout, so getItemLayoutId returns 0. The
     * text is fixed, so convert has nothing to bind.
     */
    public static class TitleProvider extends ItemViewProvider<TitleItem> {

        @Override
        protected int getItemLayoutId() {
            return 0;
        }

        @Override
        protected View getItemView(Context context) {
            TextView textView = new TextView(context);
            textView.setText("猜你还喜欢");
            textView.setTextColor(UIUtils.getColor(R.color.base_text_h1_color));
            textView.setTextSize(14);
            // Padding is converted from dp to px: 20 on the left and right, 15 on top, 12 at the
            // bottom.
            textView.setPadding(UIUtils.dip2px(20), UIUtils.dip2px(15), UIUtils.dip2px(20), UIUtils.dip2px(12));
            textView.setBackgroundColor(UIUtils.getColor(R.color.white));
            return textView;
        }

        @Override
        protected void convert(@NonNull MultiItemViewHolder holder, @NonNull TitleItem item, int position) {

        }
    }

    /**
     * Marker type that lets the adapter pick TitleProvider; it carries no data.
     */
    public static class TitleItem {


    }

    /**
     * Binds the single header row from a HeadItem. It fills the paid amount, the ad banner, the
     * savings tip and the two action buttons. Button labels and click actions come from the order
     * flag.
     */
    public static class HeadProvider extends ItemViewProvider<HeadItem> {
        protected FragmentPaySuccess mFragmentPaySuccess;

        public HeadProvider(FragmentPaySuccess fragmentPaySuccess) {
            mFragmentPaySuccess = fragmentPaySuccess;
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.pay_fragment_pay_success_header;
        }


        /**
         * Builds the join tip: icon, grey text, the savings amount in data[0] in larger bold
         * orange, the unit, an underlined orange call to action and an arrow. The tip is made
         * visible here, so callers need not do it.
         */
        private void newTips(TextView tipsView, String... data) {
            List<SpanSetting> spans    = new ArrayList<>();
            SpanSetting       spanPic1 = new SpanSetting().setPic(R.drawable.pay_old_order_gs_enter_icon_normal);
            SpanSetting       span1    = new SpanSetting().setFontSize(13).setColor(UIUtils.getColor(R.color.c7)).setCharSequence(" 加入一家公社，本单将省");
            SpanSetting span2 = new SpanSetting().setFontSize(17).setColor(UIUtils.getColor(R.color.color_FC8221)).setBold(true).setCharSequence(data[0]);
            SpanSetting span3 = new SpanSetting().setFontSize(13).setColor(UIUtils.getColor(R.color.c7)).setCharSequence("元， ");
            SpanSetting span4 = new SpanSetting().setFontSize(13).setColor(UIUtils.getColor(R.color.color_FC8221)).setCharSequence("立即加入").setUnderLine(true);
            SpanSetting spanPic2 = new SpanSetting().setPic(R.drawable.pay_old_order_gs_enter_icon_arrow);
            spans.add(spanPic1);
            spans.add(span1);
            spans.add(span2);
            spans.add(span3);
            spans.add(span4);
            spans.add(spanPic2);
            SpanTextUtils.setText(tipsView, spans);
            ViewTools.VISIBLE(tipsView);
        }


        /**
         * Builds the renewal tip. data[0] is placed inside the grey sentence as the savings, and
         * data[1] is shown large and bold as the remaining balance. Both arguments must be
         * present.
         */
        private void renewTips(TextView tipsView, String... data) {

            List<SpanSetting> spans    = new ArrayList<>();
            SpanSetting       spanPic1 = new SpanSetting().setPic(R.drawable.pay_old_order_gs_enter_icon_normal);
            SpanSetting       span1    = new SpanSetting().setFontSize(13).setColor(UIUtils.getColor(R.color.c7)).setCharSequence(" 本单节省" + data[0] + "元，粮票余额仅剩");
            SpanSetting span2 = new SpanSetting().setFontSize(17).setColor(UIUtils.getColor(R.color.color_FC8221)).setBold(true).setCharSequence(data[1]);
            SpanSetting span3 = new SpanSetting().setFontSize(13).setColor(UIUtils.getColor(R.color.c7)).setCharSequence("个， ");
            SpanSetting span4 = new SpanSetting().setFontSize(13).setColor(UIUtils.getColor(R.color.color_FC8221)).setCharSequence("立即续会").setUnderLine(true);
            SpanSetting spanPic2 = new SpanSetting().setPic(R.drawable.pay_old_order_gs_enter_icon_arrow);
            spans.add(spanPic1);
            spans.add(span1);
            spans.add(span2);
            spans.add(span3);
            spans.add(span4);
            spans.add(spanPic2);
            SpanTextUtils.setText(tipsView, spans);
            ViewTools.VISIBLE(tipsView);
        }

        /**
         * Every header view is set on each bind, in both branches, so a reused holder never keeps
         * state from an earlier bind.
         */
        @Override
        protected void convert(@NonNull MultiItemViewHolder holder, @NonNull HeadItem item, int position) {
            // Shows the paid total prefixed with the currency string resource.
            holder.setText(R.id.tv_pay_price, String.format("实付 %s%s", UIUtils.getString(R.string.soon_money), item.mPayPreBean.getTotalPriceShow()));
            // Null means no ads, because getAdsData never passes an empty list; the ad card is
            // then removed from layout.
            if (item.adInfos != null) {
                holder.setVisible(R.id.card_ad);
                RadiusBanner banner = holder.getView(R.id.ad_banner);
                BannerAdapter adapter = new AdInfoBannerAdapter(item.adInfos);
                banner.setAdapter(adapter);
                banner.setRectIndicatorStyle();
                // The loop is started with the ad count.
                banner.startLoop(item.adInfos.size());
                adapter.setOnBannerListener((OnBannerListener<AdInfor>) (data, position1) -> {
                    // Clicks are handled only while the activity is resumed. The ad is tagged with
                    // this page's name and the event name before the transfer service handles the
                    // jump.
                    if (ToolUtils.isResumed(mFragmentPaySuccess.mActivityFrame)) {
                        if (data != null) {
                            data.setCurrentPageName(mFragmentPaySuccess.analysisPageName()).setEventName("goods_pay_succeed_to_adv");
                            ITransferService transferService = RouterService.getTransferService();
                            if (transferService != null) {
                                transferService.jumpAdvertiseType(data);
                            }
                        }
                    }
                });
            } else {
                holder.setGone(R.id.card_ad);
            }

            // The tip is shown only when the order contains VIP goods. Credits above 0 and below
            // 20 show the renewal tip with the balance kept to two decimals. Credits of 20 or more
            // hide the tip. Credits of 0 or less show the join tip, so 0 shows join, 12 shows
            // renew and 25 hides it. Without the home service, the tip's visibility is left as it
            // was.
            if (item.mSoonPayBean.isExsitVipGoods()) {
                IHomeService iHomeService = RouterHome.getHomeService();
                if (iHomeService != null) {
                    double credits = iHomeService.userCredits();
                    if (credits > 0.0d) {
                        if (credits < 20) {
                            renewTips(holder.getTextView(R.id.pay_result_enter), "" + floatToTowDecima(item.mSoonPayBean.getAllStoreVipCreditsSaveTotal()), com.dorvilin.base.utils.Number.value(credits + "").retainDecimal(2).value());
                        } else {
                            holder.setGone(R.id.pay_result_enter);
                        }
                    } else {
                        newTips(holder.getTextView(R.id.pay_result_enter), "" + floatToTowDecima(item.mSoonPayBean.getAllStoreVipCreditsSaveTotal()));
                        holder.setVisible(R.id.pay_result_enter);
                    }
                }
            } else {
                holder.setGone(R.id.pay_result_enter);
            }

            // Set whatever the tip's visibility. A click opens the recharge URL only when it is
            // non-empty, but the join event is logged every time.
            holder.setOnClickListener(R.id.pay_result_enter, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StringUtils.isNotEmpty(item.mSoonPayBean.getRechargeUrl())) {
                        IWebService webService = RouterWeb.getWebService();
                        if (webService != null) {
                            webService.url(item.mSoonPayBean.getRechargeUrl()).jump();
                        }
                    }
                    Analy.get().createEvent("goods_pay_succeed_to_join", mFragmentPaySuccess).over();
                }
            });
            // The switch below fills the label and listener for each button. A button is shown
            // only when both are set; otherwise it is removed from layout.
            RoundButton rbGoHome         = holder.getView(R.id.rb_go_home);
            RoundButton rbGoodsOrder        = holder.getView(R.id.rb_go_order);
            String orderBtnStr = null;
            String homeBtnStr      = null;
            OnClickListener orderClickListener = null;
            OnClickListener homeClickListener = null;
            if (item.mOrderFlagBean != null) {
                // Only the flag values 0 to 10 set buttons; any other value leaves both hidden.
                // With a null flag bean, both buttons are hidden and no auto jump is scheduled.
                switch (item.mOrderFlagBean.getOrderFlag()) {

                    // Flags 0 and 2: home goes to home page 0, and order opens the order list with
                    // the "全部" filter and finishes the page.
                    case 0:
                    case 2:
                        homeBtnStr = "返回首页";
                        orderBtnStr = "查看订单";

                        homeClickListener = new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Analy.get().createEvent("goods_pay_succeed_to_home", mFragmentPaySuccess).over();
                                IHomeService homeService = RouterHome.getHomeService();
                                if (homeService != null) {
                                    homeService.jumpHomePage(0);
                                }
                            }
                        };
                        orderClickListener = new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Analy.get().createEvent("goods_pay_succeed_to_order", mFragmentPaySuccess).over();
                                RouterOrder.jumpOrderHome("全部").navigation();
                                mFragmentPaySuccess.finish();
                            }
                        };
                        break;
                    // The order button opens the configured path from the cached app config in the
                    // web service, prefixed by the base mall URL. Without a configured path it
                    // goes to home page 0. Both paths finish the page.
                    case 1:
                        homeBtnStr = "返回首页";
                        orderBtnStr = "我的一套";

                        homeClickListener = new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Analy.get().createEvent("goods_pay_succeed_to_home", mFragmentPaySuccess).over();
                                IHomeService homeService = RouterHome.getHomeService();
                                if (homeService != null) {
                                    homeService.jumpHomePage(0);
                                }
                            }
                        };
                        orderClickListener = new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //跳转一套
                                AppConfigBean cache = new AppConfigBean().getCache();
                                if (cache != null && !StringUtils.isEmpty(cache.sxdUrl)) {
                                    String url = BaseUrl.TEST_MALL_URL + cache.sxdUrl;
                                    IWebService webService = RouterWeb.getWebService();
                                    if (webService != null) {
                                        webService.url(url).jump();
                                    }
                                    mFragmentPaySuccess.finish();
                                } else {
                                    IHomeService homeService = RouterHome.getHomeService();
                                    if (homeService != null) {
                                        homeService.jumpHomePage(0);
                                    }
                                    mFragmentPaySuccess.finish();
                                }
                            }
                        };
                        break;
                    // The home button logs a different event and opens home page 1. The order
                    // button opens the combo page for the package user id and finishes once that
                    // page returns a result.
                    case 3:
                        homeBtnStr = "继续逛逛";
                        orderBtnStr = "查看我的套餐";

                        homeClickListener = new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Analy.get().createEvent("pkg_pay_succeed_to_go_on", mFragmentPaySuccess).over();
                                IHomeService homeService = RouterHome.getHomeService();
                                if (homeService != null) {
                                    homeService.jumpHomePage(1);
                                }
                            }
                        };
                        orderClickListener = new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                OldOpenPrivilegeAndComboActivity.openCombo(mFragmentPaySuccess.activity(), item.mSoonPayBean.getPackageUserId(), new OnActivityResultListener() {
                                    @Override
                                    public void onReceiveResult(ActivityResult result) {
                                        mFragmentPaySuccess.finish();
                                    }
                                });
                            }
                        };
                        break;
                    // Only the order button is set; it just finishes the page. The home button
                    // stays hidden because both its label and listener are null.
                    case 4:
                        homeBtnStr = null;
                        orderBtnStr = "返回游戏";

                        orderClickListener = new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mFragmentPaySuccess.finish();
                            }
                        };
                        break;
                    // The order button opens the list of all actions through the service router
                    // and finishes the page.
                    case 5:
                        homeBtnStr = "返回首页";
                        orderBtnStr = "我报名的活动";

                        homeClickListener = new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Analy.get().createEvent("goods_pay_succeed_to_home", mFragmentPaySuccess).over();
                                IHomeService homeService = RouterHome.getHomeService();
                                if (homeService != null) {
                                    homeService.jumpHomePage(0);
                                }
                            }
                        };
                        orderClickListener = new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                RouterService.actionAll().navigation();
                                mFragmentPaySuccess.finish();
                            }
                        };
                        break;
                    // The order button opens the wallet trade records and finishes the page.
                    case 6:
                        homeBtnStr = "返回首页";
                        orderBtnStr = "交易记录";

                        homeClickListener = new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Analy.get().createEvent("goods_pay_succeed_to_home", mFragmentPaySuccess).over();
                                IHomeService homeService = RouterHome.getHomeService();
                                if (homeService != null) {
                                    homeService.jumpHomePage(0);
                                }
                            }
                        };
                        orderClickListener = new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                RouterUserCenter.mineWalletTraderecord().navigation();
                                mFragmentPaySuccess.finish();
                            }
                        };
                        break;
                    // The order button opens the param's target URL when there is one. It finishes
                    // the page only when the flag does not auto-jump, so an automatic click leaves
                    // the page open.
                    case 7:
                        homeBtnStr = "返回首页";
                        orderBtnStr = "我的粮票";
                        homeClickListener = new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Analy.get().createEvent("goods_pay_succeed_to_home", mFragmentPaySuccess).over();
                                IHomeService homeService = RouterHome.getHomeService();
                                if (homeService != null) {
                                    homeService.jumpHomePage(0);
                                }
                            }
                        };

                        orderClickListener = new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(item.mOrderFlagBean.getParam()!=null&& StringUtils.isNotEmpty(item.mOrderFlagBean.getParam().getTargetUrl())){
                                    IWebService webService = RouterWeb.getWebService();
                                    if(webService!=null){
                                        webService.url(item.mOrderFlagBean.getParam().getTargetUrl()).jump();
                                    }
                                }
                                if(!item.mOrderFlagBean.isAutoJump()){
                                    mFragmentPaySuccess.finish();
                                }
                            }
                        };
                        break;
                    // The home button logs the go-on event and opens home page 0. The order button
                    // opens the rights page using four values from the flag's param and finishes
                    // when that page returns.
                    case 8:
                        homeBtnStr = "继续逛逛";
                        orderBtnStr = "查看我的权益";

                        homeClickListener = new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Analy.get().createEvent("pkg_pay_succeed_to_go_on", mFragmentPaySuccess).over();
                                IHomeService homeService = RouterHome.getHomeService();
                                if (homeService != null) {
                                    homeService.jumpHomePage(0);
                                }
                            }
                        };
                        orderClickListener = new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                OldOpenPrivilegeAndComboActivity.openRights(mFragmentPaySuccess.activity(), item.mOrderFlagBean.getParam().getUrid(), item.mOrderFlagBean.getParam().getPackageVersionId(), item.mOrderFlagBean.getParam().getRightsVersionId(), item.mOrderFlagBean.getParam().getResNum(), new OnActivityResultListener() {
                                    @Override
                                    public void onReceiveResult(ActivityResult result) {
                                        mFragmentPaySuccess.finish();
                                    }
                                });
                            }
                        };
                        break;
                    // Same click rule as flag 7. The order label is the param's button text when
                    // non-empty, and "完成" otherwise.
                    case 9:
                        homeBtnStr = "返回首页";

                        homeClickListener = new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Analy.get().createEvent("goods_pay_succeed_to_home", mFragmentPaySuccess).over();
                                IHomeService homeService = RouterHome.getHomeService();
                                if (homeService != null) {
                                    homeService.jumpHomePage(0);
                                }
                            }
                        };

                        orderClickListener = new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(item.mOrderFlagBean.getParam()!=null&& StringUtils.isNotEmpty(item.mOrderFlagBean.getParam().getTargetUrl())){
                                    IWebService webService = RouterWeb.getWebService();
                                    if(webService!=null){
                                        webService.url(item.mOrderFlagBean.getParam().getTargetUrl()).jump();
                                    }
                                }
                                if(!item.mOrderFlagBean.isAutoJump()){
                                    mFragmentPaySuccess.finish();
                                }
                            }
                        };
                        if(item.mOrderFlagBean.getParam()!=null&&StringUtils.isNotEmpty(item.mOrderFlagBean.getParam().getBtnText())){
                            orderBtnStr=item.mOrderFlagBean.getParam().getBtnText();
                        }else {
                            orderBtnStr="完成";
                        }
                        break;
                    // The home button opens the mini program named by the param's user name and
                    // path. The order button behaves like flag 0.
                    case 10:
                        homeBtnStr = "看楼盘详情";
                        orderBtnStr = "查看订单";

                        homeClickListener = new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Analy.get().createEvent("goods_pay_succeed_to_house", mFragmentPaySuccess).over();
                                OpenWxMiniPrograrm.make()
                                        .setWxUserName(item.mOrderFlagBean.getParam().getUserName())
                                        .setWxPath(item.mOrderFlagBean.getParam().getPath())
                                        .toOpen();
                            }
                        };
                        orderClickListener = new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Analy.get().createEvent("goods_pay_succeed_to_order", mFragmentPaySuccess).over();
                                RouterOrder.jumpOrderHome("全部").navigation();
                                mFragmentPaySuccess.finish();
                            }
                        };
                        break;
                    // Leaves both labels and listeners null, so both buttons are hidden.
                    default:
                        break;
                }
                //自动跳转 延时1秒
                if(item.mOrderFlagBean.isAutoJump()){
                    // Runs one second later, after convert has bound the order button's listener
                    // below. performClick then fires that listener as if the user had tapped it.
                    // With flags that have no order listener, such as the default case, nothing is
                    // bound by this code.
                    BaseApp.handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rbGoodsOrder.performClick();
                        }
                    },1000);

                }
            }
            // An empty label counts as missing, just like a null listener.
            if (homeClickListener != null &&  StringUtils.isNotEmpty(homeBtnStr)) {
                ViewTools.VISIBLE(rbGoHome);
                ViewTools.setText(rbGoHome, homeBtnStr);
                ViewTools.setOnClickListener(rbGoHome, homeClickListener);
            } else {
                ViewTools.GONE(rbGoHome);
            }
            // Both the label and the listener must be present, which is why flag 9 always ends
            // with a non-empty fallback label.
            if (orderClickListener != null && StringUtils.isNotEmpty(orderBtnStr)) {
                ViewTools.VISIBLE(rbGoodsOrder);
                ViewTools.setText(rbGoodsOrder, orderBtnStr);
                ViewTools.setOnClickListener(rbGoodsOrder, orderClickListener);
            } else {
                ViewTools.GONE(rbGoodsOrder);
            }
        }
    }

    /**
     * Everything the header needs, captured when getOrderFlagSuccess runs. adInfos is null or
     * holds at least one ad.
     */
    public static class HeadItem {
        protected SoonPayBean     mSoonPayBean;
        protected PayPreBean      mPayPreBean;
        protected OrderFlagBean   mOrderFlagBean;
        protected ArrayList<AdInfor> adInfos;


        public HeadItem(SoonPayBean soonPayBean, PayPreBean payPreBean, OrderFlagBean orderFlagBean, ArrayList<AdInfor> adInfos) {
            mSoonPayBean = soonPayBean;
            mPayPreBean = payPreBean;
            mOrderFlagBean = orderFlagBean;
            this.adInfos = adInfos;
        }
    }

    /**
     * Feeds the radius banner; each ad contributes the image at its advertpicUrl.
     */
    public static class AdInfoBannerAdapter extends SimpleRadiusBannerAdapter<AdInfor> {

        AdInfoBannerAdapter(List<AdInfor> datas) {
            super(datas);
        }

        @Override
        protected String getImageUrlFromData(AdInfor data) {
            return data.advertpicUrl;
        }
    }
}

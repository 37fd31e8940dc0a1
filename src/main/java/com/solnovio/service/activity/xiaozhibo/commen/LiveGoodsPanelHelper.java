/*
 * Runs a goods panel for a live room. The constructor shows the title bar for the given role,
 * binds the list to an adapter and requests the room's original goods list. Every network reply
 * arrives through one shared callback, which routes it by request URL. The original list is cached
 * and shown with number badges. A keyword search, started from the keyboard's search action, shows
 * rows with a push button that sends a recommend request and then hides the panel. Tapping a row
 * opens either a web page or a goods detail screen, chosen by the item's goods type pool.
 */
package com.solnovio.service.activity.xiaozhibo.commen;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableTypeRequest;

import com.renmetor.utils.UrlBuilder;
import com.dorvilin.router.RouterCommune;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.router.RouterWeb;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.plank.router.service.IWebService;
import com.solnovio.service.R;
import com.solnovio.service.constant.Constant;
import com.solnovio.service.http.old.NetRequestHelper;
import com.solnovio.service.http.old.NetWorkCallback;
import com.solnovio.service.oldBean.BaseDataBean;
import com.solnovio.service.oldBean.LiveGoodsBean;
import com.solnovio.service.oldBean.LiveGoodsBeans;
import com.solnovio.service.oldView.DrawableCenterEditeText;
import com.solnovio.service.oldView.LiveGoodsRedTipImagView;
import com.solnovio.service.oldutils.JsonUtil;
import com.solnovio.service.oldutils.ServiceUtils;

import java.util.ArrayList;

public class LiveGoodsPanelHelper implements AdapterView.OnItemClickListener {

    /**
     * Role values compared against tellmemodle in initView; any other value hides both title bars
     * and the list.
     */
    public static final int SENDER = 1; // 发送端
    public static final int RESEIVER = 0; // 接收端
    private static final int MINVISIBLE = 0;
    private static final int MVISIBLE = 1;
    /**
     * An item whose goodstypepool equals this value is opened as a web page in gotoGoodsInfor;
     * every other item opens the goods detail screen.
     */
    private static final String TUANGOUA_FLAG = "3";

    private Context context;
    private View mRootView;
    private final int tellmemodle;
    private MLoadListener mLoadListener;
    /**
     * Set true when the original list loads with code 100, and false when that request fails.
     */
    private boolean isRequestGoodsSuccess;
    private ListView live_screen_list_content;
    private DrawableCenterEditeText et_search;
    /**
     * Last original list received; showView puts it back into the adapter at once, before its new
     * request returns. It is null until the first successful load.
     */
    private ArrayList<LiveGoodsBean> cachListDatas;

    private final String houseId;
    private View live_cover;
    private View ll_title_sender;
    private View ll_title_reciever;
    private final MLiveGoodsAdapter mLiveGoodsAdapter;
    private AdapterView.OnItemClickListener mClickListener;
    /**
     * One instance serves the list, search and recommend requests; onSuccess tells them apart by
     * URL.
     */
    private final MNetWorkCallback mNetWorkCallback;

    public LiveGoodsPanelHelper(Context context, View mRootView, String houseId,
            int tellmemodle, MLoadListener mLoadListener) {
        this.context = context;
        this.mRootView = mRootView;
        this.tellmemodle = tellmemodle;
        this.houseId = houseId;
        this.mLoadListener = mLoadListener;

        // Must run first, because it assigns live_screen_list_content, which the next lines
        // dereference.
        initView();
        this.mLiveGoodsAdapter = new MLiveGoodsAdapter();
        live_screen_list_content.setOnItemClickListener(this);
        // Created before requestOrginLiveGoods below, which hands it to the request helper.
        mNetWorkCallback = new MNetWorkCallback();
        live_screen_list_content.setAdapter(mLiveGoodsAdapter );
        requestOrginLiveGoods(this.houseId);
    }

    /**
     * For web-type items with a non-empty URL, it adds a token and liveid only when residenceId is
     * non-empty, then always appends nickname. It jumps only if a web service is available, and
     * shows a toast if the URL is empty. Other items go to the goods detail screen with the URL
     * and id.
     */
    private void gotoGoodsInfor(int goodid, boolean isitinerarytypepool, boolean isVipGoods,
            String webUrl, String residenceId) {
        if (isitinerarytypepool) {
            if (!TextUtils.isEmpty(webUrl)) {
                String nickname = RouterLogin.getUserInfoService().getUser().nickname;
                IWebService webService = RouterWeb.getWebService();
                if (webService != null) {
                    // onItemClick passes "" for search results and houseId for original-list rows,
                    // so only original-list rows get the token and liveid parameters.
                    if (!TextUtils.isEmpty(residenceId)) {
                        UrlBuilder urlBuilder = UrlBuilder.create(webUrl);
                        urlBuilder.addParam("token", BaseRequest.token());
                        webUrl = ServiceUtils.appendSomeString(urlBuilder.build(), "liveid", houseId);
                    }
                    webService.url(ServiceUtils.appendSomeString(webUrl, "nickname", nickname))
                            .jump();
                }
            } else {
                Toast.makeText(context, "商品URL为空", Toast.LENGTH_SHORT).show();
            }
        } else {
            RouterCommune.getCommuneInfoService()
                    .jumpGoodsDetails(webUrl, goodid);
        }
    }

    private void initView() {
        ll_title_reciever = mRootView.findViewById(R.id.ll_title_reciever);
        live_cover = mRootView.findViewById(R.id.live_cover);
        live_cover.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hiddenView();
            }
        });
        ll_title_sender = mRootView.findViewById(R.id.ll_title_sender);
        et_search = (DrawableCenterEditeText)mRootView.findViewById(R.id.et_search);
        et_search.setBackgroundDrawable(ServiceUtils.creatRectangleDrawble("#dddddd"));
        live_screen_list_content = (ListView)mRootView.findViewById(R.id.live_screen_list_content);
        // Receivers see ll_title_reciever and senders see ll_title_sender.
        if (tellmemodle == RESEIVER) { // 接收端
            ll_title_sender.setVisibility(View.GONE);
            ll_title_reciever.setVisibility(View.VISIBLE);
        } else if (tellmemodle == SENDER) { // 发送端
            ll_title_sender.setVisibility(View.VISIBLE);
            ll_title_reciever.setVisibility(View.GONE);
        } else {
            ll_title_sender.setVisibility(View.GONE);
            ll_title_reciever.setVisibility(View.GONE);
            live_screen_list_content.setVisibility(View.GONE);
        }
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false for other actions leaves
                // them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    requestSearchLiveGoods(v.getText().toString());
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Replaces the listener before refetching, so the new one receives the count from
     * mLoadComplete on success.
     */
    public void refreshRecommondData(MLoadListener mLoadListener) {
        this.mLoadListener = mLoadListener;
        requestOrginLiveGoods(this.houseId);
    }

    /**
     * Has two modes set by setDate. In recommend mode (search results) rows show a push button and
     * hide the number badge; otherwise rows show a 1-based badge and hide the button.
     */
    class MLiveGoodsAdapter extends BaseAdapter {
        public ArrayList<LiveGoodsBean> goods;
        public boolean isRecommend;
        private MHolder mHolder;

        @Override
        public int getCount() {
            // A null list gives zero rows, so showView can pass a still-null cache before the
            // first load.
            return goods == null ? 0 : goods.size();
        }

        @Override
        public LiveGoodsBean getItem(int position) {
            return goods.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.service_live_screen_goods_item, parent, false);
                // The holder is kept as the view's tag, so a recycled convertView skips the
                // findViewById lookups.
                mHolder = new MHolder(convertView);
                convertView.setTag(mHolder);
            } else {
                mHolder = (MHolder)convertView.getTag();
            }

            final LiveGoodsBean item = mLiveGoodsAdapter.getItem(position);
            if (isRecommend) {
                mHolder.tv_live_goods_push.setBackgroundDrawable(ServiceUtils.creatRectangleStroke(
                        "#ffffff", "#8bdf13", 24));
                mHolder.tv_live_goods_push.setVisibility(View.VISIBLE);
                // The position is stored on the button and read back at click time, so a recycled
                // row always recommends the item it was last bound to.
                mHolder.tv_live_goods_push.setTag(position);
                mHolder.tv_live_goods_push.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The tag holds an Integer, so toString followed by parseInt gives back
                        // the bound position.
                        int position = Integer.parseInt(v.getTag().toString());
                        final LiveGoodsBean item = mLiveGoodsAdapter.getItem(position);
                        recommandOrginLiveGoods(houseId, item);
                    }
                });
            } else {
                mHolder.tv_live_goods_push.setVisibility(View.GONE);
            }
            mHolder.tv_live_price_pre.setText(ServiceUtils.deleteStyle("¥" + item.priceShow));
            // VIP goods show vipPriceShow and all others show currentPriceShow.
            mHolder.tv_live_price.setText(item.isVipGoods() ? item.vipPriceShow : item.currentPriceShow);
            mHolder.tv_live_title.setText(item.name);
            // With no photo or an empty small URL the default image is used; Glide also shows it
            // while loading and on error.
            if (item.mainPhoto == null || TextUtils.isEmpty(item.mainPhoto.smallPicUrl)) {
                mHolder.iv_live_goods.setImageResource(R.drawable.yijia_default_bg);
            } else {
                DrawableTypeRequest<String> builder = Glide.with(context).load(item.mainPhoto.smallPicUrl);
                builder.placeholder(R.drawable.yijia_default_bg);
                builder.error(R.drawable.yijia_default_bg);
                builder.into(mHolder.iv_live_goods);
            }

            if (!isRecommend) {
                mHolder.iv_live_goods.setRedVisibility(View.VISIBLE);
                // The badge is 1-based: position 0 shows "1", position 4 shows "5".
                mHolder.iv_live_goods.setNum(position + 1 + "");
            } else {
                mHolder.iv_live_goods.setRedVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Keeps the given list reference rather than a copy, then redraws the list.
         */
        public void setDate(ArrayList goods, boolean isRecommend) {
            this.isRecommend = isRecommend;
            this.goods = goods;
            notifyDataSetChanged();
        }
    }

    /**
     * Holds the row's child views, found once per inflated row.
     */
    class MHolder {
        public final TextView tv_live_title;
        public final LiveGoodsRedTipImagView iv_live_goods;
        public final TextView tv_live_price;
        public final TextView tv_live_price_pre;
        public final TextView tv_live_goods_push;

        public MHolder(View itemView) {
            this.tv_live_title = (TextView)itemView.findViewById(R.id.tv_live_title);
            this.iv_live_goods = (LiveGoodsRedTipImagView)itemView
                    .findViewById(R.id.iv_live_goods);
            this.tv_live_goods_push = (TextView)itemView.findViewById(R.id.tv_live_goods_push);
            this.tv_live_price = (TextView)itemView.findViewById(R.id.tv_live_price);
            this.tv_live_price_pre = (TextView)itemView.findViewById(R.id.tv_live_price_pre);
        }
    }

    /**
     * 推荐商品
     */
    private void recommandOrginLiveGoods(String residenceId, LiveGoodsBean item) {
        // Shows a progress dialog and sends the item's fields; a missing photo sends a null image
        // URL. The reply is handled in the LIVE_RECOMMAND branch of onSuccess.
        new LiveDataHelper(context).recommandGoods(
                new NetRequestHelper(context, mNetWorkCallback).isShowProgressDialog(true),
                residenceId, "" + item.goodsId, item.goodstypepool, item.name,
                item.currentPriceShow, item.priceShow,
                item.mainPhoto == null ? null : item.mainPhoto.smallPicUrl, item.detailUrl);
    }

    /**
     * Replies are matched to requests by comparing the URL with the LiveUrl constants; a URL that
     * matches none is ignored.
     */
    class MNetWorkCallback implements NetWorkCallback {

        @Override
        public void onStart(String url) {
        }

        @Override
        public void onLoading(float total, String url) {
        }

        @Override
        public void onSuccess(String result, String url) {
            // Code 100 with data puts the results in recommend mode; anything else shows the
            // server message.
            if (Constant.LiveUrl.LIVE_FIND_GOODS.equals(url)) { // 这是是搜索到的接口
                BaseDataBean baseDataBean = JsonUtil
                        .parseDataObject(result, LiveGoodsBeans.class);
                LiveGoodsBeans live_goods_find = (LiveGoodsBeans) baseDataBean.data;
                if (baseDataBean.code == 100 && live_goods_find != null) {
                    mLiveGoodsAdapter.setDate(live_goods_find.list, true);
                } else {
                    Toast.makeText(context, baseDataBean.msg, Toast.LENGTH_SHORT).show();
                }
            } else if (Constant.LiveUrl.LIVE_GOODS_LIST.equals(url)) { // 这是原始列表的接口
                BaseDataBean baseDataBean = JsonUtil
                        .parseDataObject(result, LiveGoodsBeans.class);
                LiveGoodsBeans live_goods_recommand = (LiveGoodsBeans) baseDataBean.data;
                if (baseDataBean.code == 100 && live_goods_recommand != null) {
                    // These lines update the flag, the cache, the adapter and the listener, in
                    // that order, all from the same list.
                    isRequestGoodsSuccess = true;
                    cachListDatas = live_goods_recommand.list;
                    mLiveGoodsAdapter.setDate(live_goods_recommand.list, false);
                    if (mLoadListener != null) {
                        mLoadListener.mLoadComplete(cachListDatas.size());
                    }
                } else {
                    Toast.makeText(context, baseDataBean.msg, Toast.LENGTH_SHORT).show();
                }
            } else if (Constant.LiveUrl.LIVE_RECOMMAND.equals(url)) { // 这是推荐接口
                // The reply is parsed only for its message, and the panel hides whatever the
                // result code is.
                BaseDataBean baseDataBean = JsonUtil.parseDataObject(result, Object.class);
                if (baseDataBean != null) {
                    Toast.makeText(context, baseDataBean.msg, Toast.LENGTH_SHORT).show();
                }
                hiddenView();
            }
        }

        @Override
        public void onFailure(String errorMsg, String url) {
            // Every failed request shows its error, but only the original-list request clears the
            // success flag.
            Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
            if (Constant.LiveUrl.LIVE_GOODS_LIST.equals(url)) {
                isRequestGoodsSuccess = false;
            }
        }

        @Override
        public void onCancelled(String url) {
        }
    }

    /**
     * 原始商品列表
     */
    private void requestOrginLiveGoods(String residenceId) {
        // Loads without a progress dialog, since it runs at construction and each time the panel
        // opens.
        new LiveDataHelper(context).initGoods(
                new NetRequestHelper(context, mNetWorkCallback).isShowProgressDialog(false),
                residenceId);
    }

    /**
     * 根据关键字搜索
     */
    private void requestSearchLiveGoods(String liveGoodsId) {
        // Empty keywords get a toast and send no request.
        if (TextUtils.isEmpty(liveGoodsId)) {
            Toast.makeText(context, "请输入有效关键字", Toast.LENGTH_SHORT).show();
            return;
        }

        // Unlike the other two requests, this one does not set the progress-dialog option.
        new LiveDataHelper(context).searchGoods(
                new NetRequestHelper(context, mNetWorkCallback), liveGoodsId);
    }

    /**
     * Replaces this helper as the list's item-click listener, so its own onItemClick would stop
     * receiving taps.
     */
    private void setMItemClickListener(AdapterView.OnItemClickListener mItemClickListener) {
        mClickListener = mItemClickListener;
        live_screen_list_content.setOnItemClickListener(mClickListener);
    }

    public void hiddenView() {
        mRootView.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final LiveGoodsBean item = mLiveGoodsAdapter.getItem(position);
        // Search results pass "" as residenceId and original-list rows pass houseId, which decides
        // whether gotoGoodsInfor adds token and liveid.
        if (mLiveGoodsAdapter.isRecommend) {
            gotoGoodsInfor(item.goodsId, TUANGOUA_FLAG.equals(item.goodstypepool), item.isVipGoods(),
                    item.detailUrl, "");
        } else {
            gotoGoodsInfor(item.goodsId, TUANGOUA_FLAG.equals(item.goodstypepool), item.isVipGoods(),
                    item.detailUrl, houseId);
        }
    }

    /**
     * Toggles the panel. isShown is false when the root or any ancestor is hidden, and then the
     * open branch runs. Opening shows the cached list at once and refetches; the fresh list
     * replaces it when onSuccess runs.
     */
    public void showView() {
        if (mRootView.isShown()) {
            mRootView.setVisibility(View.GONE);
        } else {
            requestOrginLiveGoods(houseId);
            mLiveGoodsAdapter.setDate(cachListDatas, false);
            mRootView.setVisibility(View.VISIBLE);
        }
    }

    public interface MLoadListener {
        /**
         * Receives the number of items in the original list after each successful load.
         */
        void mLoadComplete(int isListNum);
    }

}

/*
 * Shows a pull-to-refresh list of goods loaded from the WATER endpoint and opens a goods detail
 * page when an item is tapped. The list is only wired up when the fragment first becomes visible,
 * and that step also triggers the first load; later loads come from the swipe gesture calling
 * onRefresh. Each successful response is hashed, and the adapter is refreshed only when the hash
 * differs from the last applied one and the default goods list has items. An identical reload
 * therefore leaves the list untouched.
 */
package com.solnovio.commune.fragment;

import android.graphics.Color;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.utils.GsonUtils;
import com.dorvilin.base.utils.MD5;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.ui.adapter.divider.HorizontalDividerItemDecoration;
import com.dorvilin.ui.adapter.multi.Items;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.dorvilin.ui.adapter.multi.OnItemClickListener;
import com.solnovio.commune.Api;
import com.solnovio.commune.R;
import com.solnovio.commune.bean.WaterBean;
import com.solnovio.commune.provider.SendWaterProvider;
import com.solnovio.commune.router.SoonRouterCommuneJump;
import com.solnovio.plank.bean.CommodityBean;
import com.solnovio.plank.common.FragmentCommon;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.SimpleModelLoadListener;
import com.solnovio.plank.http.SoonLifecyclePost;
import com.solnovio.plank.http.request.SimpleRequest;

import java.util.ArrayList;

@Route(path = "/commune/FragmentSendWater")
public class FragmentSendWater extends FragmentCommon implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.rv_items)
    RecyclerView rvItems;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;

    /**
     * Created in onFirstUserVisible just before the first onRefresh call, whose success callback
     * fills it.
     */
    private MultiTypeAdapter mAdapter;
    /**
     * Hash of the last response that was pushed into the adapter; it stays null until the first
     * non-empty list is applied.
     */
    private String oldMd5;

    @Override
    protected int getRootViewResID() {
        return R.layout.commune_fragment_send_water;
    }

    @Override
    protected void onFirstUserVisible() {
        mAdapter = new MultiTypeAdapter(new Items());
        // Every CommodityBean row goes through one SendWaterProvider that offers three item views,
        // and all three share the same click listener.
        mAdapter.register(CommodityBean.class, new SendWaterProvider()
                .with(new SendWaterProvider.DefWaterView().setOnItemClickListener(itemClickListener),
                        new SendWaterProvider.GongSheWaterView().setOnItemClickListener(itemClickListener),
                        new SendWaterProvider.DuiWaterView().setOnItemClickListener(itemClickListener)
                )
        );

        //创建默认的线性LayoutManager
        rvItems.setLayoutManager(new LinearLayoutManager(activity()));
        rvItems.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity())
                .color(Color.parseColor("#fafafa"))
                .sizeResId(R.dimen.dp_10)
                .build());
        rvItems.setAdapter(mAdapter);

        //刷新
        swipeLayout.setColorSchemeResources(R.color.color_66b72b);
        swipeLayout.setOnRefreshListener(this);
        // Starts the first load right away, so the list fills without a swipe; later loads come
        // from the swipe gesture.
        onRefresh();
    }

    /**
     * Field initializers run when the fragment is constructed, so this listener already exists
     * when onFirstUserVisible hands it to the item views, even though it is declared below that
     * method.
     */
    private OnItemClickListener<CommodityBean> itemClickListener = new OnItemClickListener<CommodityBean>() {

        @Override
        public void onItemClick(int position, CommodityBean t) {
            SoonRouterCommuneJump.jumpGoodsDetails(t.vipGoodsUrl, t.goodsId);
        }

    };

    @Override
    public void onRefresh() {
        // The request is created against the fragment's lifecycle, and its callbacks drive the
        // swipe spinner and the adapter.
        SoonLifecyclePost.create(getLifecycle(), Api.Method.WATER)
                .setReqeust(SimpleRequest.get())
                .setOnLoadListener(SimpleModelLoadListener.create(WaterBean.class, new OnLoadListener<WaterBean>() {

                    @Override
                    public void onStart() {
                        swipeLayout.setRefreshing(true);
                    }

                    @Override
                    public void onSuccess(WaterBean data) {
                        // The hash covers the whole serialized response, not only
                        // defaultGoodsList, so a change in any field lets an update through. For
                        // example, two pulls that return identical JSON give the same hash, and
                        // the second is skipped.
                        String md5 = MD5.getMD5(GsonUtils.toJson(data));
                        ArrayList<CommodityBean> userGoodsList = data.defaultGoodsList;
                        // A null or empty list keeps the items already shown and leaves oldMd5 as
                        // it was.
                        if (userGoodsList != null && !userGoodsList.isEmpty() && !StringUtils.isEquals(md5, oldMd5)) {
                            oldMd5 = md5;
                            mAdapter.refresh(data.defaultGoodsList);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Clears the spinner that onStart turned on.
                        swipeLayout.setRefreshing(false);
                    }

                })).start();
    }

    @Override
    public String bindTitleBarText() {
        return "送水";
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }

}

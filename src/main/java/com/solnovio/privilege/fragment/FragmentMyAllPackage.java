/*
 * Lists the packages the user has already obtained, using a custom root layout and a divider
 * between rows. The first page is loaded through MyComboDataHelper, which calls back into this
 * fragment to fill or empty the list. Later pages are fetched directly from ApiCup using the
 * helper's page request, so both paths share one paging position. Tapping a row opens the combo
 * screen through IPrivilegeBuilder, and the route depends on whether the item carries a package
 * label. ComboPackageProvider binds each row and picks one of three label styles, or none, from
 * the item's package category.
 */
package com.solnovio.privilege.fragment;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.utils.Dimens;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.router.RouterPrivilege;
import com.dorvilin.router.RouterWeb;
import com.dorvilin.ui.adapter.divider.HorizontalDividerItemDecoration;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.dorvilin.ui.adapter.multi.OnItemClickListener;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.span.SpanTextUtils;
import com.dorvilin.ui.textview.RoundButton;
import com.dorvilin.ui.utils.GlideLoader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solnovio.common.refresh.FragmentRefreshList;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.router.service.IPrivilegeBuilder;
import com.solnovio.plank.router.service.IWebService;
import com.solnovio.plank.utils.AbsDataHelper;
import com.solnovio.privilege.R;
import com.solnovio.privilege.bean.AlreadyPackageBean;
import com.solnovio.privilege.helper.MyComboDataHelper;
import com.solnovio.privilege.http.ApiCup;

import java.util.ArrayList;

/**
 * 已获套餐列表
 */
@Route(path = "/privilege/fragment_my_all_package")
public class FragmentMyAllPackage extends FragmentRefreshList {
    /**
     * Created in onFirstUserVisible and used by onLoadData and onLoadMoreData, so both of those
     * rely on that method having run first.
     */
    private MyComboDataHelper mDataHelper;
    private AbsDataHelper.OnLoadSuccessCallBack mOnLoadSuccessCallBack;

    /**
     * Separates rows with a strip whose height is the mm_15 dimension and whose colour is the main
     * background.
     */
    @Override
    protected RecyclerView.ItemDecoration addItemDecoration() {
        return new HorizontalDividerItemDecoration.Builder(activity())
                .sizeResId(R.dimen.mm_15)
                .colorResId(R.color.main_background)
                .build();
    }

    /**
     * Both view IDs must exist in the layout returned by getRootViewResID.
     */
    @Override
    public int getSwipeRecyclerViewID() {
        return R.id.rv_items;
    }

    @Override
    public int getSmartRefreshLayoutID() {
        return R.id.smartRefresh;
    }

    @Override
    protected int getRootViewResID() {
        return R.layout.privilege_fragment_my_package_list;
    }

    @Override
    protected void initAdapter(RecyclerView recyclerView, MultiTypeAdapter multiTypeAdapter) {
        multiTypeAdapter.register(AlreadyPackageBean.Item.class, new ComboPackageProvider().setOnItemClickListener(new OnItemClickListener<AlreadyPackageBean.Item>() {
            @Override
            public void onItemClick(int position, AlreadyPackageBean.Item item) {
                IPrivilegeBuilder privilegeBuilder = RouterPrivilege.getPrivilegeBuilder();
                if (privilegeBuilder == null) {
                    return;
                }
                // A labelled package opens by its package id and passes its reward activity URL.
                // Any other package opens as an already bought combo keyed by packageUserId, and
                // no URL is passed. If the builder cannot be resolved, the tap does nothing.
                if (item.isNeighborPackageLabel()) {
                    privilegeBuilder.setPackageId(item.getPackageId())
                            .setPackageFlag(item.getPackageFlag())
                            .setOnlineDrId(item.getOnlineDrId())
                            .setDealRewardActiveUrl(item.getDealRewardActiveUrl())
                            .setFissionPackTag(item.getFissionPackTag())
                            .setUsablePackTag(item.getUsablePackTag())
                            .setActTypeTag(item.getActTypeTag())
                            .jumpCombo(activity());
                } else {
                    privilegeBuilder.comboAlreadyBuy(item.getPackageUserId())
                            .setPackageFlag(item.getPackageFlag())
                            .setOnlineDrId(item.getOnlineDrId())
                            .setFissionPackTag(item.getFissionPackTag())
                            .setUsablePackTag(item.getUsablePackTag())
                            .setActTypeTag(item.getActTypeTag())
                            .jumpCombo(activity());
                }
            }
        }));
    }

    @Override
    public String bindTitleBarText() {
        return "已获套餐";
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }

    @Override
    public void onInitRefreshLayout(SmartRefreshLayout smartRefreshLayout) {

    }

    /**
     * The helper and its callback are created before super is called, so they already exist if the
     * superclass starts the first load from there.
     */
    @Override
    protected void onFirstUserVisible() {
        mDataHelper = new MyComboDataHelper();
        mOnLoadSuccessCallBack = new AbsDataHelper.OnLoadSuccessCallBack() {
            @Override
            public void loadSuccess() {
                // An empty result shows the empty state. Otherwise the adapter contents are
                // replaced with the helper's items.
                ArrayList objects = mDataHelper.getItems();
                if (objects.isEmpty()) {
                    firstLoadEmpty();
                } else {
                    getAdapter().refresh(objects);
                    firstLoadSuccess();
                }
            }
        };
        mDataHelper.setOnLoadSuccessCallBack(mOnLoadSuccessCallBack);
        super.onFirstUserVisible();
    }

    @Override
    public void onLoadData() {
        // loading() shows the loading state first. The result arrives later through
        // mOnLoadSuccessCallBack, not as a return value.
        loading();
        mDataHelper.onLoadData(getLifecycle());
    }

    /**
     * The page is advanced before the request and stepped back on error, so a retry asks for the
     * same page. For example, at page 2 nextPage moves to 3; if that call fails, prePage returns
     * to 2. On success the new items are reported to the paging UI and then appended.
     */
    @Override
    public void onLoadMoreData() {
        super.onLoadMoreData();
        mDataHelper.getPageRequest().nextPage();
        ApiCup.get().getAlreadyPakcageList(getLifecycle(), mDataHelper.getPageRequest(), new OnLoadListener<AlreadyPackageBean>() {
            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                mDataHelper.getPageRequest().prePage();
                loadMoreError(msg);
            }

            @Override
            public void onSuccess(AlreadyPackageBean packageBean) {
                loadMoreSuccess(packageBean.getList());
                getAdapter().addAll(packageBean.getList());
            }
        });
    }

    private static class ComboPackageProvider extends ItemViewProvider<AlreadyPackageBean.Item> {

        @Override
        protected int getItemLayoutId() {
            return R.layout.privilege_item_store_my_package_info;
        }

        @Override
        protected void convert(@NonNull MultiItemViewHolder helper, @NonNull AlreadyPackageBean.Item item, int position) {
            // Applies a 20 mm side margin on every bind. The cast assumes the row view already
            // holds RecyclerView.LayoutParams.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) helper.getLayoutView().getLayoutParams();
            layoutParams.setMargins(Dimens.setMm(20).toIntPx(), 0, Dimens.setMm(20).toIntPx(), 0);
            helper.getLayoutView().setLayoutParams(layoutParams);

            RoundButton rbAttr = (RoundButton) helper.getView(R.id.rb_attr);
            ImageView ivImg = (ImageView) helper.getView(R.id.iv_img);
            TextView tvName = (TextView) helper.getView(R.id.tv_name);
            LinearLayout llTags = (LinearLayout) helper.getView(R.id.ll_tags);
            TextView tvSalePrice = (TextView) helper.getView(R.id.tv_sale_price);
            TextView tvSaleNum = (TextView) helper.getView(R.id.tv_sale_num);
            TextView tvDes = (TextView) helper.getView(R.id.tv_des);

            GlideLoader.into(ivImg, item.getPicUrl());

            ViewTools.setText(tvName, item.getName());
            ViewTools.VISIBLE(tvSaleNum);
            ViewTools.setText(tvSaleNum, item.getSaleNumText());
            SpanTextUtils.setText(tvSalePrice, item.getSpanPrice());
            SpanTextUtils.setText(tvDes, item.getSpanEquity());
            // The attribute button is hidden for every row.
            ViewTools.GONE(rbAttr);

            // Both expiry views are shown or hidden together, and this runs on every bind so a
            // reused row never keeps another item's state.
            if (item.isAllExpire()) {
                helper.setVisible(R.id.iv_yiguoqi);
                helper.setVisible(R.id.view_yiguoqi);
            } else {
                helper.setGone(R.id.iv_yiguoqi);
                helper.setGone(R.id.view_yiguoqi);
            }

            ArrayList<String> tags = item.getTags();

            // Chips are rebuilt from scratch for each row. removeAllViews is needed because rows
            // are reused, and without it chips from an earlier item would pile up. A null or empty
            // tag list hides the container.
            if (tags != null && !tags.isEmpty()) {
                ViewTools.VISIBLE(llTags);
                llTags.removeAllViews();
                for (String itemTag : tags) {
                    RoundButton roundButton = new RoundButton(llTags.getContext());
                    roundButton.setTextSize(TypedValue.COMPLEX_UNIT_MM, 10);
                    roundButton.setSolidColor(UIUtils.getColor(R.color.combo_yellow_label_bg));
                    roundButton.setCornerRadius(Dimens.setMm(2).toIntPx());
                    roundButton.setRbTextColor(UIUtils.getColor(R.color.combo_yellow_label));
                    roundButton.setGravity(Gravity.CENTER);

                    LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams1.setMargins(0, 0, Dimens.setMm(5).toIntPx(), 0);
                    roundButton.setPadding(Dimens.setMm(5).toIntPx(), Dimens.setMm(2).toIntPx(), Dimens.setMm(5).toIntPx(), Dimens.setMm(2).toIntPx());
                    roundButton.setText(itemTag);
                    llTags.addView(roundButton, layoutParams1);
                }
            } else {
                ViewTools.GONE(llTags);
            }

            RoundButton rbPackageLabel = (RoundButton) helper.getView(R.id.rbPackageLabel);
            TextView tvSendPackage = helper.getTextView(R.id.tv_send_package);

            // The label branch is checked first, so an item that matches several categories gets
            // the label style. Only this branch hides the sale count made visible above; the other
            // branches keep it. Each branch sets the visibility of both the label and the send
            // link, so recycled rows do not show stale views.
            if (item.isNeighborPackageLabel()) {
                ViewTools.GONE(tvSaleNum);
                ViewTools.VISIBLE(tvSendPackage);
                ViewTools.VISIBLE(rbPackageLabel);

                rbPackageLabel.setText(item.getFissionPackTag());
                rbPackageLabel.setRbTextColor(Color.parseColor("#A6665D"));
                rbPackageLabel.setSolidColor(Color.parseColor("#F2D1A2"));

                // Captures the current item's reward URL on each bind. If the web service is
                // unavailable, the tap does nothing.
                tvSendPackage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IWebService webService = RouterWeb.getWebService();
                        if (webService != null) {
                            webService.url(item.getDealRewardActiveUrl())
                                    .jump();
                        }
                    }
                });
            } else if (item.isNeighborPackage()) {
                ViewTools.VISIBLE(rbPackageLabel);
                rbPackageLabel.setText(item.getActTypeTag());
                rbPackageLabel.setRbTextColor(Color.parseColor("#A6665D"));
                rbPackageLabel.setSolidColor(Color.parseColor("#F2D1A2"));
                ViewTools.GONE(tvSendPackage);
            } else if (item.isHomeOwnerPackage()) {
                ViewTools.VISIBLE(rbPackageLabel);
                rbPackageLabel.setText(item.getUsablePackTag());
                rbPackageLabel.setRbTextColor(Color.parseColor("#ffffff"));
                rbPackageLabel.setSolidColor(Color.parseColor("#A97770"));
                ViewTools.GONE(tvSendPackage);
            } else {
                ViewTools.GONE(rbPackageLabel);
                ViewTools.GONE(tvSendPackage);
            }
        }
    }
}

/*
 * Keeps the data behind a service-catalog screen with three lists: recent services, the user's
 * chosen services ("mine", shown in a 5-column grid that can be reordered by dragging) and all
 * other services grouped by catalog (also used as tab titles). Callers first run the three
 * init*Recy methods so the adapters exist, then fill data with the refresh*Data methods, and then
 * call allNotify or synchfreshMineAndOtherData to push it to the views. item_type links the two
 * lists: 17 marks a service that is in "mine" and 18 marks one that is not. replaceItemData moves
 * a service between these states and keeps editIDs, the ordered id list returned by geteditIDsStr,
 * in step. In edit mode a blank ServiceBean (serviceId 0) is kept at the end of "mine" while the
 * list holds fewer than 25 entries.
 */
package com.solnovio.service.fragment.homeservice;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorvilin.BaseApp;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.Dimens;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.ui.adapter.divider.GridSpacingItemDecoration;
import com.dorvilin.ui.adapter.divider.HorizontalDividerItemDecoration;
import com.dorvilin.ui.adapter.multi.Items;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.frame.widget.tablayout.JianYeTabLayout;
import com.google.android.material.tabs.TabLayout;
import com.solnovio.common.redpoint.RedPointManager;
import com.solnovio.common.redpoint.RedPointOptional;
import com.solnovio.plank.bean.ServiceBean;
import com.solnovio.service.R;
import com.solnovio.service.fragment.homeservice.dragdapter.DragAdapter;
import com.solnovio.service.fragment.homeservice.dragdapter.MyItemTouchHelperCallback;
import com.solnovio.service.iinterface.OnServiceItemGridClickListener;
import com.solnovio.service.oldBean.ServiceAllBean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HserviceAllHelper {
    /**
     * Static, so it is shared by all instances, and every constructor replaces it with a new empty
     * map.
     */
    public static Map<String, Boolean> recordLoad;
    public boolean editerShow;
    private List<ServiceBean> recentBeans;
    private List<ServiceBean> mineBeans; //展示数据
    private List<ServiceAllBean.ServiceItemBean> othersBeans;
    private List<CatalogModel> catalogModels;

    private MultiTypeAdapter recentAdapter;
    private DragAdapter mineAdapter;
    private MultiTypeAdapter otherAdapter;

    private MineProvider mineProvider;
    private OthersProvider otherProvider;

    private int titleHeight;
    private int bottomHeight;

    /**
     * Service ids of "mine" as strings, with no duplicates; refreshDragPos rebuilds it in display
     * order and geteditIDsStr joins it.
     */
    private List<String> editIDs;

    private ActivityFrame mAct;
    private Context mContext;
    /**
     * Set once a delayed tab move has run, so activeMove only switches the tab the first time.
     */
    private boolean moveSign;

    private boolean isManager;

    /**
     * 5 x 5 = 25, the cap on "mine" entries (including the blank) that replaceItemData and
     * setEditerShow enforce as a literal.
     */
    public static final int CHOOSEN_ROW = 5;
    public static final int CHOOSEN_COLM = 5;
    public static final int RECENT_MAX = 5;

    public HserviceAllHelper(Context context, ActivityFrame activity) {
        this.mContext = context;
        this.mAct = activity;
        recordLoad = new HashMap<>();

        recentBeans = new ArrayList<>();
        mineBeans = new ArrayList<>();
        othersBeans = new ArrayList<>();
        catalogModels = new ArrayList<>();

        editIDs = new ArrayList<>();

        bottomHeight = UIUtils.dip2px(10);
        titleHeight = UIUtils.dip2px(30);
    }

    /**
     * 计算完成可以滑动到顶部的最后一个布局的高度
     */
    private Point calculateLastItemHeight() {
        // Worked example at density 3 with a 1920 px screen, 72 px status bar and bottomHeight 30:
        // 1920 - 135 - 162 = 1623, then 1623 - 72 - 30 - 135 + 2 = 1388 px; the 45 dp title is
        // subtracted in both steps.
        int yijiaTitle = UIUtils.dip2px(45);
        int yijiaTab = UIUtils.dip2px(54f);
        Point point = new Point();
        mAct.getWindowManager().getDefaultDisplay().getSize(point);
        // The status bar height comes from the platform dimen resource; if that resource is not
        // found, 0 is used.
        int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int dimensionPixelSize = 0;
        if (resourceId > 0) {
            dimensionPixelSize = mContext.getResources().getDimensionPixelSize(resourceId);
        }
        //屏幕高度
        int height = point.y;
        //需要减去特殊的地方
        //1. title高度
        height = height - yijiaTitle - yijiaTab;
        height = height - dimensionPixelSize - bottomHeight - yijiaTitle + 2;
        point.y = height;
        return point;
    }

    /**
     * 延迟切换到指定目录名对应的tab
     */
    public void activeMove(JianYeTabLayout tabLayout, final HServiceAllFragment.MyOuterTabListener tabListener, String catalogname) {
        if (TextUtils.isEmpty(catalogname)) return;
        // Only the first catalog with a matching name is used, because of the break; if no name
        // matches, nothing is posted and loading is not dismissed here.
        for (int i = 0; i < catalogModels.size(); i++) {
            if (catalogModels.get(i).catalogname.equals(catalogname)) {
                final int finalI = i;
                // The 100 ms delay lets the tab layout finish setting up before the tab is
                // changed.
                BaseApp.handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!moveSign) {
                            // Index 0 is skipped because the first catalog is the one created as
                            // selected in refreshOtherData.
                            if (null != tabLayout && finalI != 0) {
                                //开始挪动
                                tabLayout.setCurrentTab(finalI);
                                tabListener.onTabSelect(finalI);
                                setMoveSign();
                            }
                        }
                        // Loading is dismissed whether or not the tab moved, once the activity is
                        // still alive.
                        if (null != mAct && !mAct.isFinishing()) {
                            mAct.dismissLoading();
                        }
                    }
                }, 100);
                break;
            }
        }
    }

    /**
     * 延迟设置scrollView是否可滚动
     */
    public void activeScroll(final AlfredScrollView scrollView, final boolean canScroll, final long delayTime) {
        BaseApp.handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != scrollView) {
                    scrollView.setCanScroll(canScroll);
                }
            }
        }, delayTime);
    }

    /**
     * All three adapters must exist (init*Recy called) before this or any method that calls it
     * runs.
     */
    public void allNotify() {
        recentAdapter.refresh(recentBeans);
        mineAdapter.refresh(mineBeans);
        otherAdapter.refresh(othersBeans);
    }

    /**
     * 清空数据表
     */
    public void clear() {
        // catalogModels and editIDs are kept, so tabs and saved ids survive a clear.
        recentBeans.clear();
        mineBeans.clear();
        othersBeans.clear();
        allNotify();
    }

    public ServiceBean copy(ServiceBean originData) {
        // Field-by-field copy, so replaceItemData can change item_type and doAnim without touching
        // the caller's bean.
        ServiceBean data = new ServiceBean();
        data.targetId = originData.targetId;
        data.name = originData.name;
        data.orderId = originData.orderId;
        data.orgId = originData.orgId;
        data.recommendId = originData.recommendId;
        data.reimageUrl = originData.reimageUrl;
        data.serviceDescription = originData.serviceDescription;
        data.serviceId = originData.serviceId;
        data.serviceImage1 = originData.serviceImage1;
        data.serviceImage2 = originData.serviceImage2;
        data.serviceImage3 = originData.serviceImage3;
        data.serviceName = originData.serviceName;
        data.serviceTag = originData.serviceTag;
        data.serviceType = originData.serviceType;
        data.streamname = originData.streamname;
        data.state = originData.state;
        data.viewPurview = originData.viewPurview;
        data.h5Title = originData.h5Title;
        data.h5Url = originData.h5Url;
        data.shareParam = originData.shareParam;
        data.redremark = originData.redremark;
        data.item_type = originData.item_type;
        data.doAnim = originData.doAnim;
        return data;
    }

    public void freshItemMarkSingle(String itemKey, String redremark) {
        if (TextUtils.isEmpty(itemKey)) return;
        // Records the item as clicked in red-point group 3 under itemKey; the refresh makes
        // MineProvider query the new state when it rebinds.
        RedPointManager.build("AllService").bindOrg().setGroupId(3)
                .setValue(redremark)
                .isClick()
                .setCustomKey(String.valueOf(itemKey))
                .create()
                .save();
        allNotify();
    }

    public String geteditIDsStr() {
        // Example: editIDs ["3", "7"] gives "3,7," and the trailing comma is cut to "3,7"; an
        // empty list gives "".
        String splitEdit = "";
        for (int i = 0; i < editIDs.size(); i++) {
            splitEdit += editIDs.get(i) + ",";
        }
        if (!TextUtils.isEmpty(splitEdit)) {
            splitEdit = splitEdit.substring(0, splitEdit.length() - 1);
        }
        return splitEdit;
    }

    public void initFloatTabLayout(JianYeTabLayout tabLayout) {
        tabLayout.setindicatorMarginBottom(UIUtils.dip2px(10f));
        tabLayout.setIndicatorStyle(2);
        tabLayout.setStewardBlueColor();
        tabLayout.showDivider(false);
        tabLayout.setSelectTextBold(true);
        tabLayout.setIndicatorCornerRadius(Dimens.setMm(1.5).toIntPx());
        tabLayout.setTextsize(Dimens.setMm(16).toIntPx());
        tabLayout.setSelectTextsize(Dimens.setMm(16).toIntPx());
        tabLayout.setIndicatorHeight(Dimens.setMm(3).toIntPx());
        tabLayout.setIndicatorWidth(Dimens.setMm(26).toIntPx());
        //注入一个空白的viewpager
        ViewPager viewPager = new ViewPager(tabLayout.getContext());
        // The blank pager gives the tab layout its pages from catalogModels, which
        // refreshOtherData fills.
        viewPager.setAdapter(new EmptyPagerAdapter(catalogModels));
        tabLayout.setViewPager(viewPager);
        tabLayout.setVisibility(View.VISIBLE);
    }

    public void initMineRecy(final OnServiceItemGridClickListener thisAct, RecyclerView mine_recy) {
        mine_recy.setLayoutManager(new GridLayoutManager(mAct, CHOOSEN_COLM));
        // Guarded so that calling this again does not add the spacing twice.
        if (mine_recy.getItemDecorationCount() == 0) {
            mine_recy.addItemDecoration(GridSpacingItemDecoration.create(UIUtils.dip2px(3)));
        }
        mineAdapter = new DragAdapter(new Items());
        mineProvider = new MineProvider();
        mineAdapter.register(ServiceBean.class, mineProvider);
        mine_recy.setAdapter(mineAdapter);

        final MyItemTouchHelperCallback callback = new MyItemTouchHelperCallback(mineAdapter);
        final ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        //与RecyclerView关联
        itemTouchHelper.attachToRecyclerView(mine_recy);

        // Drag starts only in edit mode and only for a real service; the blank slot (serviceId 0)
        // and out-of-range positions are ignored.
        mineProvider.setOnItemLongClickListener((holder, position, item) -> {
            if (!editerShow) {
                return;
            }
            if (position <= (mineBeans.size() - 1) && mineBeans.get(position).serviceId != 0) {
                itemTouchHelper.startDrag(holder);
            }
        });
        mineProvider.setOnItemClickListener((position, item) -> {
            thisAct.itemGridClick(item);
        });
    }

    public void initOthersRecy(final OnServiceItemGridClickListener thisAct, final RecyclerView rv_other) {
        rv_other.setLayoutManager(new LinearLayoutManager(mAct, LinearLayoutManager.VERTICAL, false));
        rv_other.setItemAnimator(new DefaultItemAnimator());
        // Unlike initMineRecy, the divider is added on every call.
        rv_other.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mAct)
                .colorResId(R.color.white)
                .sizeResId(R.dimen.mm_30)
                .build());
        otherAdapter = new MultiTypeAdapter(new Items());
        // The usable screen size from calculateLastItemHeight is passed to the provider along with
        // the adapter.
        otherProvider = new OthersProvider(mAct, thisAct, otherAdapter, calculateLastItemHeight());
        otherAdapter.register(ServiceAllBean.ServiceItemBean.class, otherProvider);
        rv_other.setAdapter(otherAdapter);
    }

    public void initRecentRecy(final OnServiceItemGridClickListener thisAct, RecyclerView recent_recyview) {
        recent_recyview.setLayoutManager(new GridLayoutManager(mAct, CHOOSEN_COLM));
        recentAdapter = new MultiTypeAdapter(new Items());
        recentAdapter.register(ServiceBean.class, new RecentProvider(thisAct));
        recent_recyview.setAdapter(recentAdapter);
    }

    public boolean isCataLogModels() {
        return catalogModels.size() == 0;
    }

    public boolean isEmptyOfMineData() {
        // A single entry counts as empty: in edit mode that entry can be the blank slot alone.
        return mineBeans.size() == 1;
    }

    public boolean isEmptyOfOtherData() {
        return othersBeans.size() == 0;
    }

    public boolean isEmptyOfRecentData() {
        return recentBeans.size() == 0;
    }

    /**
     * 通过反射调整tab的宽度与左右间距
     *
     * @param tabLayout
     */
    @Deprecated
    public void reflex(final TabLayout tabLayout) {
        // Posted so it runs after the tabs are laid out and have widths.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);

                    int dp10 = UIUtils.dip2px(10);

                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        //拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        tabView.setPadding(0, 0, 0, 0);

                        //测量mTextView的宽度
                        int width = mTextView.getWidth();
                        if (width == 0) {
                            // measure(0, 0) passes UNSPECIFIED specs, so the text reports its
                            // natural width when it has not yet been laid out.
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //设置tab左右间距为10dp
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        params.leftMargin = dp10;
                        params.rightMargin = dp10;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 刷新排序后的数据
     */
    public void refreshDragPos() {
        mineBeans.clear();
        // Copies the order the user dragged to out of the adapter, so mineBeans matches the grid.
        mineBeans.addAll((List<ServiceBean>) mineAdapter.getData());
        //拼装固定的ids
        editIDs.clear();
        // Rebuilds editIDs in the new order, keeping only the first occurrence of each id.
        for (int i = 0; i < mineBeans.size(); i++) {
            if (!editIDs.contains((mineBeans.get(i).serviceId + ""))) {
                editIDs.add(mineBeans.get(i).serviceId + "");
            }
        }
    }

    public void refreshMineData(List<ServiceBean> newDatas) {
        // Stored for refreshOtherData's filter; it is read here but not used in this method.
        isManager = RouterLogin.getUserInfoService().getUser().isExpressManager;
        if (!mineBeans.isEmpty()) {
            mineBeans.clear();
        }
        if (newDatas != null) {
            for (int i = 0; i < newDatas.size(); i++) {
                // Marks each incoming bean as chosen; this changes the caller's objects.
                newDatas.get(i).item_type = 17;
                // editIDs is not cleared, so ids from earlier calls stay and only new ones are
                // appended.
                if (!editIDs.contains((newDatas.get(i).serviceId + ""))) {
                    editIDs.add(newDatas.get(i).serviceId + "");
                }
            }
        }
        if (newDatas != null) {
            mineBeans.addAll(newDatas);
        }
    }

    public void refreshOtherData(List<ServiceAllBean.ServiceItemBean> newDatas) {
        isManager = RouterLogin.getUserInfoService().getUser().isExpressManager;
        if (!othersBeans.isEmpty()) {
            othersBeans.clear();
        }
        if (!catalogModels.isEmpty()) {
            catalogModels.clear();
        }
        if (newDatas != null) {
            // Set if any remaining service in any catalog has a visible red point.
            boolean isShowRedPoint = false;
            for (int i = 0; i < newDatas.size(); i++) {
                ServiceAllBean.ServiceItemBean serviceItemBean = newDatas.get(i);
                //非管理员过滤掉类型为8的服务
                if (null != serviceItemBean && null != serviceItemBean.servicelist) {
                    for (int j = 0; j < serviceItemBean.servicelist.size(); j++) {
                        if (!isManager) {
                            if (serviceItemBean.servicelist.get(j).getServiceType().equals("8")) {
                                //消除该服务的红点
                                RedPointOptional.clickService(serviceItemBean.servicelist.get(j).getId() + "", serviceItemBean.servicelist.get(j).getRedremark());
                                serviceItemBean.servicelist.remove(j);
                                // Every type "8" service in each catalog is removed. Its
                                // red point is cleared first so it cannot keep the group badge
                                // lit.
                                j--;
                            }
                        }
                    }
                }
                if (null != serviceItemBean && null != serviceItemBean.servicelist) {
                    for (int j = 0; j < serviceItemBean.servicelist.size(); j++) {
                        boolean isvisiable = RedPointManager.isShowRedPoint(serviceItemBean.servicelist.get(j).redremark);
                        if (isvisiable) {
                            isShowRedPoint = true;
                        }
                    }
                }
                // Catalogs left with no services are dropped from both the tabs and the list; the
                // first catalog kept is created with the true flag.
                if (null != serviceItemBean && null != serviceItemBean.servicelist && serviceItemBean.servicelist.size() > 0) {
                    for (int j = 0; j < serviceItemBean.servicelist.size(); j++) {
                        serviceItemBean.servicelist.get(j).item_type = 18;
                    }
                    catalogModels.add(new CatalogModel(serviceItemBean.catalogid, serviceItemBean.orderid, serviceItemBean.catalogname, catalogModels.size() == 0));
                    othersBeans.add(serviceItemBean);
                }
            }
            // Only turns group 3 on; an absent red point does not turn it off here.
            if (isShowRedPoint) {
                RedPointManager.showGroup(3);
            }
        }
    }

    public void refreshRecentlyData(List<ServiceBean> newDatas) {
        // Replaces the contents but keeps the same list object that recentAdapter is refreshed
        // from.
        if (!recentBeans.isEmpty()) {
            recentBeans.clear();
        }
        if (newDatas != null) {
            recentBeans.addAll(newDatas);
        }
    }

    /**
     * 替换数据
     *
     * @param originData
     */
    public void replaceItemData(ServiceBean originData) {
        ServiceBean data = copy(originData);
        switch (data.item_type) {
            case 17:
                // Case 17 removes a chosen service. Example: mine [A, B, blank] minus A gives [B,
                // blank]; the last entry is already the blank, so none is added.
                editIDs.remove(data.serviceId + "");
                //1. 我的服务删除
                //2. 所有服务替换掉
                int delEntityIndex = -1;
                for (int i = 0; i < mineBeans.size(); i++) {
                    if (data.serviceId == mineBeans.get(i).serviceId) {
                        delEntityIndex = i;
                        break;
                    }
                }
                // With one entry left, nothing is removed.
                if (mineBeans.size() >= 2) {
                    mineBeans.remove(delEntityIndex);
                }
                // Adds a blank at the end when the list is under 25 and does not already end with
                // one.
                if (mineBeans.size() < 25 && mineBeans.size() != 0) {
                    if (mineBeans.get(mineBeans.size() - 1).serviceId != 0) {
                        mineBeans.add(new ServiceBean());
                    }
                }
                // The same service in the catalog lists goes back to "not chosen".
                for (int i = 0; i < othersBeans.size(); i++) {
                    for (int j = 0; j < othersBeans.get(i).servicelist.size(); j++) {
                        if (data.serviceId == othersBeans.get(i).servicelist.get(j).serviceId) {
                            othersBeans.get(i).servicelist.get(j).item_type = 18;
                        }
                    }
                }
                break;
            case 18:
                //1. 我的服务添加
                //2. 所有服务替换
                if (mineBeans.size() != 0) {
                    // Case 18 adds a service: the trailing blank is taken off first so the new
                    // item goes before it.
                    if (mineBeans.get(mineBeans.size() - 1).serviceId == 0) {
                        mineBeans.remove(mineBeans.size() - 1);
                    }
                }
                // At 25 real entries the add stops here, before allNotify, so the views are not
                // refreshed.
                if (mineBeans.size() >= 25) return;
                if (!editIDs.contains(data.serviceId + "")) {
                    editIDs.add(data.serviceId + "");
                }
                data.item_type = 17;
                // doAnim makes MineProvider play its enter animation once for this item.
                data.doAnim = true;
                mineBeans.add(data);
                // Example: 24 real entries plus a blank become 24, then 25 after the add, so no
                // blank is added back.
                if (mineBeans.size() < 25) {
                    mineBeans.add(new ServiceBean());
                }
                for (int i = 0; i < othersBeans.size(); i++) {
                    for (int j = 0; j < othersBeans.get(i).servicelist.size(); j++) {
                        if (data.serviceId == othersBeans.get(i).servicelist.get(j).serviceId) {
                            othersBeans.get(i).servicelist.get(j).item_type = 17;
                            // The catalog copy is marked chosen but does not animate.
                            othersBeans.get(i).servicelist.get(j).doAnim = false;
                        }
                    }
                }
                break;
        }
        allNotify();
    }

    public void setEditerShow(boolean editerShow) {
        this.editerShow = editerShow;
        // Needs initMineRecy and initOthersRecy to have run, since both providers are created
        // there.
        mineProvider.setEditerShow(editerShow);
        otherProvider.setEditerShow(editerShow);
        // Entering edit mode appends a blank under 25 entries; leaving removes a trailing blank.
        if (editerShow) {
            if (mineBeans.size() < 25) {
                mineBeans.add(new ServiceBean());
            }
        } else {
            if (mineBeans.size() != 0) {
                if (mineBeans.get(mineBeans.size() - 1).serviceId == 0) {
                    mineBeans.remove(mineBeans.size() - 1);
                }
            }
        }
        mineAdapter.refresh(mineBeans);
        // The other list's data is unchanged; it is redrawn only so the provider applies the new
        // editerShow.
        otherAdapter.notifyDataSetChanged();
    }

    public void setMoveSign() {
        moveSign = true;
    }

    public void synchfreshMineAndOtherData() {
        // Only sets 17 on catalog items whose id is in "mine"; other items keep their current
        // item_type.
        for (int i = 0; i < mineBeans.size(); i++) {
            for (int j = 0; j < othersBeans.size(); j++) {
                if (null != othersBeans.get(j).servicelist && !othersBeans.get(j).servicelist.isEmpty()) {
                    for (int k = 0; k < othersBeans.get(j).servicelist.size(); k++) {
                        if (mineBeans.get(i).serviceId == othersBeans.get(j).servicelist.get(k).serviceId) {
                            othersBeans.get(j).servicelist.get(k).item_type = 17;
                        }
                    }
                }
            }
        }
        allNotify();
    }
}

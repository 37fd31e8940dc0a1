/*
 * Shows the user's certified houses followed by a tip row, and lets the user remove a house's
 * certification. onLoadData fetches the house list and caches it in user preferences under a key
 * built from the user ID. It then fills the adapter with the houses plus one MyWuyeTextTip row.
 * After a successful delete, the row is removed and the user's house and organisation
 * certification statuses are fetched again. Once only the tip row is left, the empty state is
 * shown.
 */
package com.solnovio.usercenter.fragment;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvilin.base.utils.Dimens;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solnovio.common.refresh.FragmentRefreshList;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.plank.http.request.SimpleRequest;
import com.solnovio.plank.loadsir.EmptyCallBack;
import com.solnovio.plank.sharedprefer.SpHelper;
import com.solnovio.usercenter.R;
import com.solnovio.usercenter.bean.AuthrStatusBean;
import com.solnovio.usercenter.bean.HouseAuthBean;
import com.solnovio.usercenter.helper.UserCenterApiCup;
import com.solnovio.usercenter.interfaces.LeaveOrgInterFace;
import com.solnovio.usercenter.provider.MineWuYeProvider;
import com.solnovio.usercenter.provider.MyWuyeTextTip;

import java.util.ArrayList;

/**
 * Des：我的物业信息
 */
public class MyWuyeInfoCertifiedFragment extends FragmentRefreshList implements LeaveOrgInterFace {

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return false;
    }

    @Override
    public String bindTitleBarText() {
        return "已认证";
    }

    @Override
    public boolean enableLoadMore() {
        return false;
    }

    // item 的 间距设置
    @Override
    protected RecyclerView.ItemDecoration addItemDecoration() {
        // Spacing works as in the application list: every row gets a top gap and the last row also
        // gets a bottom gap. While houses are shown, the last row is always the tip row.
        RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = Dimens.setMm(18).toIntPx();
                if (parent.getChildLayoutPosition(view) == getAdapter().getItemCount() - 1) {
                    outRect.bottom = Dimens.setMm(18).toIntPx();
                } else {
                    outRect.bottom = 0;
                }
            }
        };
        return decoration;
    }

    private void setEmptyBg() {
        if (null != mLoadService) {
            EmptyCallBack.showCallBack(mLoadService, "房屋认证后，可享受更多业主及社区服务", R.drawable.usercenter_mine_certified_empty);
        }
    }

    @Override
    public void onInitRefreshLayout(SmartRefreshLayout refreshLayout) {
    }

    /**
     * 初始化列表
     */
    @Override
    protected void initAdapter(RecyclerView recyclerView, MultiTypeAdapter adapter) {
        // There are two row types: house entries, which report leave and re-certify clicks back to
        // this fragment, and a single tip row appended after them.
        adapter.register(HouseAuthBean.class, new MineWuYeProvider(activity(), this));
        adapter.register(MyWuyeTextTip.class, new MyWuyeTextTip.Provider());
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        mRecyclerView.setBackgroundColor(UIUtils.getColor(R.color.usercenter_background));
    }

    @Override
    public void onLoadData() {
        //已认证   物业信息列表
        UserCenterApiCup.get().requestHouseList(activity(), new OnLoadListener<ArrayList<HouseAuthBean>>() {
            // This returns false. A failed request still reaches onError below, which shows the
            // empty state.
            @Override
            public boolean showToastError() {
                return false;
            }

            @Override
            public void onSuccess(ArrayList<HouseAuthBean> houseAuthBeans) {
                //将物业信息列表存入到SP
                SpHelper.getUser().writeList(BaseRequest.userId() + "HOUSE_LIST", houseAuthBeans);
                // The preferences cache write above runs before this check, so it happens for null
                // and empty responses as well.
                if (houseAuthBeans != null && !houseAuthBeans.isEmpty()) {
                    getAdapter().refresh(houseAuthBeans);
                    // The tip row is added after refresh, so it sits last. The item count is
                    // therefore the number of houses plus one, and requestAnthrStatus depends on
                    // that.
                    getAdapter().add(new MyWuyeTextTip());
                    firstLoadSuccess();
                } else {
                    setEmptyBg();
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                loading();
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                setEmptyBg();
            }
        });
    }

    @Override
    public void onLeaveOrgClick(String houseId, int position) {
        //删除认证房屋
        deleteHouse(houseId, position);
    }

    /**
     * Re-certifying reloads the list from the first page through the base class.
     */
    @Override
    public void onCerAgainClick() {
        //刷新
        loadFirstPageData();
    }

    //移除该房屋 认证
    private void deleteHouse(String houseId, int position) {
        // The row is removed only after the server confirms the delete, using the position that
        // the provider passed in.
        SimpleRequest simpleRequest = new SimpleRequest();
        simpleRequest.put("houseId", houseId);
        UserCenterApiCup.get().requestDeleteHouseNew(activity(), simpleRequest, new OnLoadListener<String>() {
            @Override
            public void onSuccess(String s) {
                getAdapter().removeAtIndex(position);
                requestAnthrStatus();
            }
        });
    }

    //房屋认证列表状态改变，重新调认证状态
    private void requestAnthrStatus() {
        // Example: with one house, the adapter holds two items. After that house is removed, only
        // the tip row remains, and since 1 <= 1 the empty state is shown. This check runs only
        // when the status response is non-null.
        UserCenterApiCup.get().requestAuthrStatus(activity(), new OnLoadListener<AuthrStatusBean>() {
            @Override
            public void onSuccess(AuthrStatusBean bean) {
                if (null != bean) {
                    // Both statuses are written to the logged-in user held by the user-info
                    // service.
                    RouterLogin.getUserInfoService().getUser().updateHouseCertStatus(bean.houseCertStatus);
                    RouterLogin.getUserInfoService().getUser().updateOrgCertStatus(bean.orgCertStatus);
                    if (getAdapter().getItemCount() <= 1) {
                        setEmptyBg();
                    }
                }
            }
        });

    }

}

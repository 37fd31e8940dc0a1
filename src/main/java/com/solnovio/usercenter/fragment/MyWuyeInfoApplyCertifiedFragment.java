/*
 * Lists property certification applications in a single list with no paging, and the row provider
 * lets the user agree to or refuse each one. onLoadData fetches all applications in one request
 * and shows either the rows or an empty-state view. Agreeing or refusing removes that row locally
 * without a reload.
 */
package com.solnovio.usercenter.fragment;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvilin.base.utils.Dimens;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solnovio.common.refresh.FragmentRefreshList;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.loadsir.EmptyCallBack;
import com.solnovio.usercenter.R;
import com.solnovio.usercenter.bean.UserCenterApplyHouserBean;
import com.solnovio.usercenter.helper.UserCenterApiCup;
import com.solnovio.usercenter.interfaces.ApplyCertifiedInterface;
import com.solnovio.usercenter.provider.MineWuYeApplyCertifiedProvider;

import java.util.ArrayList;

/**
 * Des：物业信息认证申请
 */
public class MyWuyeInfoApplyCertifiedFragment extends FragmentRefreshList implements
        ApplyCertifiedInterface {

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
        return "认证申请";
    }

    /**
     * Load-more is turned off because the whole application list arrives in one request.
     */
    @Override
    public boolean enableLoadMore() {
        return false;
    }

    private void setEmptyBg() {
        if (null != mLoadService) {
            EmptyCallBack.showCallBack(mLoadService, "有朋自远方来，不亦乐乎", R.drawable.usercenter_mine_certifiedapply_empty);
        }
    }

    // item 的 间距设置
    @Override
    protected RecyclerView.ItemDecoration addItemDecoration() {
        // Every row gets a top gap of Dimens.setMm(18) in pixels, and only the last row also gets
        // a bottom gap of the same size, so neighbouring rows are separated by a single gap.
        // Example: with three rows, positions 0, 1 and 2 each get the top gap, and only position 2
        // also gets the bottom gap, because 2 equals 3 minus 1.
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

    @Override
    public void onInitRefreshLayout(SmartRefreshLayout refreshLayout) {
    }

    @Override
    protected void initAdapter(RecyclerView recyclerView, MultiTypeAdapter adapter) {
        adapter.register(UserCenterApplyHouserBean.class,
                new MineWuYeApplyCertifiedProvider(this, this));
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        mRecyclerView.setBackgroundColor(UIUtils.getColor(R.color.usercenter_background));
    }

    @Override
    public void onLoadData() {
        //找物业申请认证
        UserCenterApiCup.get().requestHouseApplyInfo(activity(), new OnLoadListener<ArrayList<UserCenterApplyHouserBean>>() {
            // This returns false. A failed request still reaches onError below, which shows the
            // empty state.
            @Override
            public boolean showToastError() {
                return false;
            }

            @Override
            public void onSuccess(ArrayList<UserCenterApplyHouserBean> userCenterApplyHouserBeans) {
                // A null or empty result shows the empty state instead of an empty list.
                if (userCenterApplyHouserBeans == null || userCenterApplyHouserBeans.isEmpty()) {
                    setEmptyBg();
                } else {
                    getAdapter().refresh(userCenterApplyHouserBeans);
                    firstLoadSuccess();
                }
            }

            @Override
            public void onStart() {
                // The loading view is shown when the request starts, after the listener's own
                // onStart has run.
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

    /**
     * Agree and refuse both only drop the row at pos from the adapter. Nothing is reloaded, so
     * every later row moves up by one position.
     */
    @Override
    public void onAgree(int pos) {
        //点击同意  列表移除这条数据
        getAdapter().removeAtIndex(pos);
    }

    @Override
    public void onRefuse(int pos) {
        //点击拒绝 列表移除这条数据
        getAdapter().removeAtIndex(pos);
    }

}

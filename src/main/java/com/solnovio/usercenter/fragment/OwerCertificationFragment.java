/*
 * Loads the owner-certification house list through UserCenterApiCup and shows it in the inherited
 * refresh list, one MineOwerCertificationProvider row per UserBean.House. onLoadData shows the
 * loading state and then starts the request. A non-empty result replaces the adapter items and
 * marks the first load done. An error, a null list or an empty list shows the empty-state view
 * instead. Load-more is off, and the provider's re-certify callback reloads everything.
 */
package com.solnovio.usercenter.fragment;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.utils.Dimens;
import com.dorvilin.ui.adapter.multi.Items;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solnovio.common.refresh.FragmentRefreshList;
import com.solnovio.plank.bean.UserBean;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.loadsir.EmptyCallBack;
import com.solnovio.usercenter.R;
import com.solnovio.usercenter.helper.UserCenterApiCup;
import com.solnovio.usercenter.interfaces.LeaveOrgInterFace;
import com.solnovio.usercenter.provider.MineOwerCertificationProvider;

import java.util.ArrayList;

@Route(path = "/usercenter/mine/ower/certification", extras = 1)
public class OwerCertificationFragment extends FragmentRefreshList implements LeaveOrgInterFace {

  /**
   * The list is wrapped in Items so that the adapter refresh replaces the whole contents;
   * firstLoadSuccess runs only after the rows are in place.
   */
  private void loadSuccess(ArrayList<UserBean.House> list) {
    Items items = new Items();
    items.addAll(list);
    getAdapter().refresh(items);
    firstLoadSuccess();
  }

  private void requestHouseData() {
    UserCenterApiCup.get().requestOwerCertificationHouseInfo(activity(), new OnLoadListener<ArrayList<UserBean.House>>() {
      @Override
      public void onError(int code, String message) {
        // The base error handling runs first, then the empty state replaces whatever it showed.
        super.onError(code, message);
        setEmptyBg();
      }

      @Override
      public void onSuccess(ArrayList<UserBean.House> list) {
        if (list == null || list.isEmpty()) {
          setEmptyBg();
        } else {
          loadSuccess(list);
        }
      }
    });
  }

  private void setEmptyBg() {
    // Nothing is shown while no load service exists, so an empty or failed load leaves the view
    // unchanged in that case.
    if (mLoadService != null) {
      EmptyCallBack.showCallBack(mLoadService, "暂无消息", R.drawable.usercenter_mine_system_message_empty);
    }
  }

  @Override
  protected void initAdapter(RecyclerView mView, MultiTypeAdapter mAdapter) {
    // Every House item is drawn by this provider, and the fragment is passed as its
    // LeaveOrgInterFace callback.
    mAdapter.register(UserBean.House.class, new MineOwerCertificationProvider(activity(), this));
  }

  @Override
  public void onCerAgainClick() {
    // Re-certification repeats the full load: loading state first, then the request.
    onLoadData();
  }

  @Override
  protected void onFirstUserVisible() {
    super.onFirstUserVisible();
  }

  @Override
  public void onInitRefreshLayout(SmartRefreshLayout mSmartRefreshLayout) {
    mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override
      public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every row gets an 18mm top gap, and only the last row gets an 18mm bottom gap. With
        // three rows the spacing is 18 above each row and 18 below the third, never 36 between
        // rows.
        outRect.top = Dimens.setMm(18).toIntPx();
        if (parent.getChildLayoutPosition(view) == getAdapter().getItemCount() - 1) {
          outRect.bottom = Dimens.setMm(18).toIntPx();
        } else {
          outRect.bottom = 0;
        }
      }
    });
  }

  @Override
  public void onLeaveOrgClick(String planID, int orgtype) {
  }

  @Override
  public void onLoadData() {
    loading();
    requestHouseData();
  }

  @Override
  public String bindTitleBarText() {
    return "业主认证";
  }

  @Override
  public boolean enableLoadMore() {
    return false;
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

/*
 * Shows the comments on one rights item: a header item built from router arguments, followed by
 * pages of comments. getCacheItems builds the header and returns it as the first list. onLoadData
 * fetches page one and, if it has comments, replaces the list with that same header followed by
 * them; onLoadMoreData appends later pages. On first visibility, fixTitleBar sizes a custom title
 * bar under the status bar and fades a background view in as the list scrolls, switching the
 * title, back icon and status bar to dark at half opacity.
 */
package com.solnovio.privilege.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.utils.Dimens;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.ui.adapter.multi.Items;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solnovio.common.refresh.FragmentRefreshList;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.privilege.R;
import com.solnovio.privilege.R2;
import com.solnovio.privilege.bean.RightsCommentBean;
import com.solnovio.privilege.http.ApiCup;
import com.solnovio.privilege.http.PrivilegeEvaluateRequest;
import com.solnovio.privilege.provider.PrivilegeCommentHeaderProvider;
import com.solnovio.privilege.provider.PrivilegeCommentProvider;
import com.solnovio.privilege.view.PrivilegeCommentRecyclerView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@Route(path = "/privilege/fragment_privilege_comment")
public class FragmentPrivilegeComment extends FragmentRefreshList {
    /**
     * These nine fields are filled by the generated injector from the route's bundle; all of them
     * except lat and lng's use in the header are plain strings shown as passed.
     */
    @Autowired(name = "rightsId")
    public String rightsId;
    @Autowired(name = "rightsVersionId")
    public String rightsVersionId;
    @Autowired(name = "rightsImage")
    public String rightsImage;
    @Autowired(name = "resImage")
    public String resImage;
    @Autowired(name = "rightsName")
    public String rightsName;
    @Autowired(name = "shopAddress")
    public String shopAddress;
    @Autowired(name = "distance")
    public String distance;
    @Autowired(name = "lat")
    public String lat;
    @Autowired(name = "lng")
    public String lng;

    @BindView(R2.id.rl_title)
    public RelativeLayout rlTitle;
    @BindView(R2.id.iv_back)
    public ImageView ivBack;
    @BindView(R2.id.tv_title)
    public TextView tvTitle;

    private PrivilegeCommentHeaderProvider.Item mHeaderItem;
    private PrivilegeEvaluateRequest mRequest;

    @Override
    public Map analysisPageParams() {
        // Reports the rights id and version id under snake_case keys to the base class.
        Map map = new HashMap();
        map.put("rights_id", rightsId);
        map.put("rights_version_id", rightsVersionId);
        return map;
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        fixTitleBar();
    }

    /**
     * Scroll distance, in pixels, over which the title background fades from clear to opaque.
     */
    private int TITLE_HEIGHT = Dimens.setMm(160).toIntPx();

    private void fixTitleBar() {
        // The bar starts transparent over the header, so it begins with light status-bar text.
        statusBarDarkFont(false);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Posted so the layout params exist. The height is 44 mm plus the status bar height, which
        // keeps the title row below the status bar.
        rlTitle.post(() -> {
            ViewGroup.LayoutParams lp = rlTitle.getLayoutParams();
            lp.height = Dimens.setMm(44).toIntPx() + ImmersionBar.getStatusBarHeight(getActivity());
            rlTitle.setLayoutParams(lp);
        });
        // view_empty acts as the title bar background; its alpha follows the scroll distance.
        View emptyView = findViewById(R.id.view_empty);
        // Only PrivilegeCommentRecyclerView reports total scroll distance; with any other list
        // type the bar stays as first set.
        if (mRecyclerView instanceof PrivilegeCommentRecyclerView) {
            ((PrivilegeCommentRecyclerView) mRecyclerView).setOnScrollDistanceListener((recyclerView, dx, dy, distance) -> {
                // Example: with TITLE_HEIGHT at 320 px, a distance of 100 gives 0.3125 and keeps
                // white text, 160 gives 0.5 and switches to dark, and anything at or above 320 is
                // clamped to 1.
                float alpha = distance >= TITLE_HEIGHT ? 1.0f : distance * 1.0f / TITLE_HEIGHT;
                emptyView.setAlpha(alpha);
                if (alpha < 0.5) {//透明背景，白色字
                    statusBarDarkFont(false);
                    tvTitle.setTextColor(UIUtils.getColor(R.color.white));
                    ivBack.setColorFilter(UIUtils.getColor(R.color.white));
                } else {//白色背景，黑色字
                    statusBarDarkFont(true);
                    tvTitle.setTextColor(UIUtils.getColor(R.color.text_h1_color));
                    ivBack.setColorFilter(UIUtils.getColor(R.color.text_h1_color));
                }
            });
        }
    }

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
        return R.layout.privilege_fragment_privilege_comment_list;
    }

    @Override
    protected void initAdapter(RecyclerView recyclerView, MultiTypeAdapter adapter) {
        adapter.register(RightsCommentBean.class, new PrivilegeCommentProvider(getChildFragmentManager()));
        adapter.register(PrivilegeCommentHeaderProvider.Item.class, new PrivilegeCommentHeaderProvider(this));
    }

    @Override
    public void onInitRefreshLayout(SmartRefreshLayout mRefreshLayout) {
    }

    @Override
    public boolean enableRefresh() {
        // Pull-to-refresh is off; data arrives only through the first load and load-more.
        return false;
    }

    @Override
    public void onLoadData() {
        // The request is created once, with the rights id fixed at creation, and reused by
        // onLoadMoreData.
        if (mRequest == null) {
            mRequest = new PrivilegeEvaluateRequest();
            mRequest.setRightsId(rightsId);
        }
        mRequest.firstPage();
        ApiCup.get().rightsComments(getLifecycle(), mRequest, new OnLoadListener<RightsCommentBean.Data>() {
            @Override
            public void onSuccess(RightsCommentBean.Data data) {
                // If page one has no comments, the cached header-only list stays and
                // firstLoadSuccess is not called.
                if (!data.getList().isEmpty()) {
                    Items items = new Items();
                    // Relies on getCacheItems having set mHeaderItem earlier; otherwise the first
                    // row would be null.
                    items.add(mHeaderItem);
                    items.addAll(data.getList());
                    getAdapter().refresh(items);
                    firstLoadSuccess();
                }
            }

            @Override
            public boolean showToastError() {
                return false;
            }
        });
    }

    @Override
    public void onLoadMoreData() {
        super.onLoadMoreData();
        // The page counter is advanced before the request is sent, and the onError handler below
        // steps it back.
        mRequest.nextPage();
        ApiCup.get().rightsComments(getLifecycle(), mRequest, new OnLoadListener<RightsCommentBean.Data>() {
            @Override
            public void onSuccess(RightsCommentBean.Data data) {
                getAdapter().addAll(data.getList());
                loadMoreSuccess(data.getList());
            }

            @Override
            public void onError(int code, String message) {
                // Undo the nextPage() above so the retry asks for the same page.
                mRequest.prePage();
                loadMoreError(message);
            }

            @Override
            public boolean showToastError() {
                return false;
            }
        });
    }

    @Override
    public ArrayList getCacheItems() {
        Items items = new Items();
        // Every call builds a new header from the arguments and stores it, so onLoadData reuses
        // the latest one.
        mHeaderItem = new PrivilegeCommentHeaderProvider.Item(rightsId, rightsImage, rightsName, resImage, shopAddress, distance, lat, lng);
        items.add(mHeaderItem);
        return items;
    }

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
        return null;
    }

    @Override
    public String analysisPageName() {
        return "权益评论";
    }
}

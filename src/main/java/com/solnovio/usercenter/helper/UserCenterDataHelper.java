/*
 * Builds and refreshes the item list of a mine page. onLoadData clears tag state and issues five
 * requests. Four of them are tracked by the tags from createTags, and each of those calls finish
 * with its tag in onFinish; the user level request has no tag. Order and VIP replies are kept with
 * setData, while coupon count and balance are written to user preferences. The callback set in the
 * constructor calls refreshUI, and getItems rebuilds the fixed layout each time, passing the
 * stored order data to the grid.
 */
package com.solnovio.usercenter.helper;

import android.widget.RelativeLayout;

import androidx.lifecycle.Lifecycle;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.GsonUtils;
import com.dorvilin.ui.adapter.multi.Items;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.frame.widget.ExtendRecyclerView;
import com.galdavo.smallvideorecord2.StringUtils;
import com.solnovio.common.boxitem.LineItem;
import com.solnovio.plank.bean.UserLevelInfoBean;
import com.solnovio.plank.bean.UserOrderBean;
import com.solnovio.plank.bean.UserVipInfoBean;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.sharedprefer.SpHelper;
import com.solnovio.plank.utils.AbsDataHelper;
import com.solnovio.usercenter.R;
import com.solnovio.usercenter.fragment.FragmentMine;
import com.solnovio.usercenter.interfaces.IMineInterface;
import com.solnovio.usercenter.provider.ImageProvider;
import com.solnovio.usercenter.provider.MineGridService;
import com.solnovio.usercenter.provider.MineItem;
import com.solnovio.usercenter.provider.MineWalletGridService;
import com.solnovio.usercenter.request.UserCenterZzFuBaoRequest;
import com.solnovio.usercenter.util.BeanCacheManager;
import com.solnovio.usercenter.util.Config;

import java.util.ArrayList;

public class UserCenterDataHelper extends AbsDataHelper {

    private FragmentMine mFragmentMine;
    private IMineInterface mIMineInterface;

    public UserCenterDataHelper(FragmentMine fragment, IMineInterface iMineInterface) {
        this.mFragmentMine = fragment;
        this.mIMineInterface = iMineInterface;
        setOnLoadSuccessCallBack(new OnLoadSuccessCallBack() {
            @Override
            public void loadSuccess() {
                // 页面数据加载成功后,刷新UI
                mIMineInterface.refreshUI();
            }
        });
    }


    /**
     * Tag ids used by createTags, setData, getData, removeData and finish to find each request's
     * data and state.
     */
    public interface FragmentMineTag {
        int VIPUSERINFO = 1;
        int USERORDER = 2;
        int FUBAO = 3;
        int COUPONCOUNT = 4;
    }

    /**
     * Ignores the items passed in and returns a newly built list from getItems.
     */
    public ExtendRecyclerView.ItemCreator mItemCreator = items -> getItems();

    /**
     * Registers the four tracked tags. User level info has no tag, so that request is not tracked.
     */
    @Override
    public void createTags(ArrayList<AbsDataHelper.Tag> arrayList) {
        arrayList.add(AbsDataHelper.Tag.create(FragmentMineTag.VIPUSERINFO));
        arrayList.add(AbsDataHelper.Tag.create(FragmentMineTag.USERORDER));
        arrayList.add(AbsDataHelper.Tag.create(FragmentMineTag.FUBAO));
        arrayList.add(Tag.create(FragmentMineTag.COUPONCOUNT));
    }

    public void initAdapter(ActivityFrame activityFrame, MultiTypeAdapter adapter) {
        // Binds the adapter to this helper, then registers a provider for each item class that
        // getItems produces. ImageProvider's provider also receives the activity's rl_root layout.
        bindAdapter(adapter);
        adapter.register(LineItem.class, new LineItem.Provider());
        adapter.register(MineWalletGridService.class, new MineWalletGridService.Provider());
        adapter.register(MineGridService.class, new MineGridService.Provider(activityFrame));
        adapter.register(MineItem.class, new MineItem.Provider(activityFrame));
        adapter.register(ImageProvider.class, new ImageProvider.Provider((RelativeLayout) activityFrame.findViewById(R.id.rl_root), activityFrame));

    }

    /**
     * 初始化缓存
     */
    public Items initCache() {
        // Cached VIP and order beans are placed under their tags so the first getItems can use
        // order data before any request returns. If a cache is missing, that tag stays empty.
        UserVipInfoBean cacheData = (UserVipInfoBean) (new UserVipInfoBean().getCache());
        if (cacheData != null) {
            setData(FragmentMineTag.VIPUSERINFO, cacheData);
        }
        UserOrderBean cacheData1 = (UserOrderBean) (new UserOrderBean().getCache());
        if (cacheData1 != null) {
            setData(FragmentMineTag.USERORDER, cacheData1);
        }
        return getItems();
    }

    public void onLoadData(Lifecycle lifecycle) {
        // Tag state is cleared first, then the requests are issued in this order.
        clearTagState();
        getVipUserInfo(lifecycle);
        getUserLevelInfo();
        getUserOrder(lifecycle);
        getFuBaoBalance(lifecycle);
        getCouponCount(lifecycle);
    }

    private void getCouponCount(Lifecycle lifecycle) {
        // None of these requests shows error toasts, and finish is called from onFinish rather
        // than onSuccess.
        UserCenterApiCup.get().getCouponCount(lifecycle, new OnLoadListener<String>() {

            @Override
            public boolean showToastError() {
                return false;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                finish(FragmentMineTag.COUPONCOUNT);
            }

            @Override
            public void onSuccess(String responseData) {
                // Only a non-empty reply that contains "count" is read. The value under that field
                // is stored as text under COUPON_COUNT, and no setData is done for this tag.
                if (StringUtils.isNotEmpty(responseData) && responseData.contains("count")) {
                    String results = GsonUtils.optString(responseData, "count");
                    SpHelper.getUser().write("COUPON_COUNT", results);
                }
            }
        });
    }

    private void getFuBaoBalance(Lifecycle lifecycle) {
        final UserCenterZzFuBaoRequest request = new UserCenterZzFuBaoRequest();
        UserCenterApiCup.get().getFuBaoBanlance(lifecycle, request, new OnLoadListener<String>() {

            @Override
            public boolean showToastError() {
                return false;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                finish(FragmentMineTag.FUBAO);
            }

            @Override
            public void onSuccess(String responseData) {
                // Works like the coupon count: only a reply containing "jycoin" is read, and its
                // value is stored as text under FUBAO_BALANCE.
                if (StringUtils.isNotEmpty(responseData) && responseData.contains("jycoin")) {
                    String results = GsonUtils.optString(responseData, "jycoin");
                    SpHelper.getUser().write("FUBAO_BALANCE", results);
                }
            }
        });
    }

    private void getUserOrder(Lifecycle lifecycle) {
        UserCenterApiCup.get().requestUserOrder(lifecycle, new OnLoadListener<UserOrderBean>() {
            @Override
            public boolean showToastError() {
                return false;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                finish(FragmentMineTag.USERORDER);
            }

            @Override
            public void onSuccess(UserOrderBean responseData) {
                if (responseData != null) {
                    // setMap is called before the bean is saved and stored under USERORDER. A null
                    // reply removes that data, so getItems then gives the grid null.
                    responseData.setMap();
                    responseData.save();
                    setData(FragmentMineTag.USERORDER, responseData);
                } else {
                    removeData(FragmentMineTag.USERORDER);
                }
            }
        });
    }

    private void getVipUserInfo(Lifecycle lifecycle) {
        UserCenterApiCup.get().requestUserVipInfo(lifecycle, new OnLoadListener<UserVipInfoBean>() {
            @Override
            public boolean showToastError() {
                return false;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                finish(FragmentMineTag.VIPUSERINFO);
            }

            @Override
            public void onSuccess(UserVipInfoBean responseData) {
                // A non-null reply is stored and saved for the next initCache. A null reply
                // removes the VIP data.
                if (responseData != null) {
                    setData(FragmentMineTag.VIPUSERINFO, responseData);
                    responseData.save();
                } else {
                    removeData(FragmentMineTag.VIPUSERINFO);
                }
            }
        });
    }

    private void getUserLevelInfo() {
        // Unlike the others, this request is given the fragment's activity instead of a Lifecycle.
        UserCenterApiCup.get().requestUserLevel(mFragmentMine.activity(), new OnLoadListener<UserLevelInfoBean>() {

            @Override
            public boolean showToastError() {
                return false;
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(UserLevelInfoBean data) {
                // The level bean is saved, kept in Config.userLevelInfo, and also written through
                // BeanCacheManager under the name UserLevelInfoBean.
                data.save();
                Config.userLevelInfo = data;
                // 本地缓存
                BeanCacheManager.saveObject(mFragmentMine.activity(), data, UserLevelInfoBean.class.getSimpleName());
            }
        });
    }

    @Override
    public Items getItems() {
        // A new list is built on every call: image header, wallet grid, order grid, invitation
        // item and mine item. Background-coloured lines of 15, 15 and 15 separate them, and a
        // taller 35 line comes last.
        Items itemTmp = new Items();
        final ImageProvider imageProvider = new ImageProvider();
        itemTmp.add(imageProvider);

        UserOrderBean userOrderBean = null;
        // Only the first entry stored under USERORDER is used. With no data, the grid gets null.
        if (hasData(FragmentMineTag.USERORDER)) {
            userOrderBean = (UserOrderBean) getData(FragmentMineTag.USERORDER).get(0);
        }
        MineWalletGridService minneWallte = new MineWalletGridService();
        itemTmp.add(minneWallte);
        itemTmp.add(LineItem.create(15.0, R.color.usercenter_background));
        MineGridService mineGridProvider = new MineGridService().setUserOrderBean(userOrderBean);
        itemTmp.add(mineGridProvider);
        itemTmp.add(LineItem.create(15.0, R.color.usercenter_background));
        //邀请有礼
        MineItem mineInvitationFriendItem = MineItem.invitationFriendItem();
        itemTmp.add(mineInvitationFriendItem);
        itemTmp.add(LineItem.create(15.0, R.color.usercenter_background));
        MineItem mineItem = MineItem.one(mFragmentMine.activity());
        itemTmp.add(mineItem);
        itemTmp.add(LineItem.create(35.0, R.color.usercenter_background));
        return itemTmp;
    }
}

/*
 * Implements the home module's IHomeService by delegating to helpers and keeping a few values
 * locally. The server phone number and cart count are read from shared preferences. The cart count
 * is refreshed by a network request that writes back through updateShopCarQuantity. VIP info is
 * fetched through ApiCup, saved, and mirrored into the userCredits field, which userCredits()
 * otherwise fills lazily from the cached bean.
 */
package com.solnovio.home.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.frame.event.EventUtils;
import com.dorvilin.base.net.request.OkPost;
import com.solnovio.home.bean.GoodsCardNum;
import com.solnovio.home.checkupdate.CheckUpdateHelper;
import com.solnovio.home.helper.city.CityHelper;
import com.solnovio.home.http.ApiCup;
import com.solnovio.plank.bean.UserVipInfoBean;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.SimpleModelLoadListener;
import com.solnovio.plank.router.service.IHomeService;
import com.solnovio.plank.sharedprefer.SpHelper;

/**
 * ARouter resolves this implementation by the path "/home/home_service".
 */
@Route(path = "/home/home_service")
public class HomeServiceImpl implements IHomeService {

    /**
     * A value of -1 marks the credits as not loaded yet; refreshUserVipInfo overwrites it with the
     * fetched value, and userCredits() fills it from the cache on first use.
     */
    private double userCredits = -1;

    @Override
    public void checkUpdate(ActivityFrame activity, boolean all) {
        CheckUpdateHelper.getInstance().checkUpdate(activity, all);
    }

    @Override
    public String getServerPhone() {
        // Returns an empty string when no phone number has been stored.
        return SpHelper.getSoonConfig().readString("SERVER_PHONENUM", "");
    }

    @Override
    public int getShopCarQuantity() {
        return SpHelper.getUser().readInt("SHOPPING_CAR_QUANTITY", 0);
    }

    @Override
    public UserVipInfoBean getUserVipInfo() {
        return new UserVipInfoBean().getCache();
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void jumpHomePage(int index) {
        // Only tab indices 0 to 3 are posted as JUMP_MAIN_PAGE; any other index is ignored.
        if (index == 0 || index == 1 || index == 2 || index == 3)
            EventUtils.postData("JUMP_MAIN_PAGE", index);
    }

    @Override
    public void prepare() {

    }

    @Override
    public void refreshCurrentLocation(ActivityFrame context, OnLoadListener listener) {
        CityHelper.updateLocation(context, listener);
    }

    @Override
    public void refreshShopCarQuantity() {
        // Fetches the cart count and stores it through updateShopCarQuantity, so
        // getShopCarQuantity returns the new value afterwards; a null result leaves the stored
        // count unchanged.
        new OkPost(ApiCup.Url.SHAOPPING_NUM).
                setOnLoadListener(SimpleModelLoadListener.create(GoodsCardNum.class, new OnLoadListener<GoodsCardNum>() {
                    @Override
                    public void onSuccess(GoodsCardNum goodsCardNum) {
                        if (goodsCardNum != null)
                            updateShopCarQuantity(goodsCardNum.goodscartCount);
                    }
                })).start();
    }

    @Override
    public void refreshUserVipInfo(final OnLoadListener<UserVipInfoBean> listener) {

        ApiCup.get().getUserVipInfo(new OnLoadListener<UserVipInfoBean>() {
            @Override
            public boolean showToastError() {
                return false;
            }

            @Override
            public void onError(int code, String msg) {
                // Each lifecycle callback runs the base handling first and then forwards to the
                // caller's listener, which may be null.
                super.onError(code, msg);
                if (listener != null) listener.onError(code, msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (listener != null) listener.onFinish();
            }

            @Override
            public void onStart() {
                super.onStart();
                if (listener != null) listener.onStart();
            }

            @Override
            public void onSuccess(UserVipInfoBean userVipInfoBean) {
                // A null result updates nothing, and the caller's onSuccess is not called;
                // otherwise the credits are kept in memory and the bean is saved before the caller
                // is told.
                if (userVipInfoBean != null) {
                    userCredits = userVipInfoBean.getUserCreditesNumber();
                    userVipInfoBean.save();
                    if (listener != null) listener.onSuccess(userVipInfoBean);
                }
            }
        });
    }

    @Override
    public void tongBaoActivityGone() {
        EventUtils.postDefult("EVENT_HIDE_HOME_TONGBAO");
    }

    @Override
    public void updateShopCarQuantity(int quantity) {
        SpHelper.getUser().write("SHOPPING_CAR_QUANTITY", quantity);
    }

    @Override
    public double userCredits() {
        // A value still at -1 means no refresh has run in this instance, so the credits come from
        // the cached bean; if that bean is null the field stays -1 and the lookup repeats on the
        // next call.
        if (userCredits == -1) {
            UserVipInfoBean info = getUserVipInfo();
            if (info != null) userCredits = info.getUserCreditesNumber();
        }

        // Negative values, including the -1 sentinel, are reported as 0; for example, cached
        // credits of -5 return 0, while 12.5 returns 12.5.
        if(userCredits <= 0) return 0;

        return userCredits;
    }
}

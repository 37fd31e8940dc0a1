/*
 * Builds the item list for the 精选 section, one slot per CommuneTag, from two sources. initCache
 * fills the slots from SPUtils caches and returns getItems() for an immediate first render.
 * onLoadData clears the tag state and starts seven independent requests, which can complete in any
 * order. Each request's onSuccess passes its section to setData or removeData and rewrites its
 * cache entry, and its onFinish calls finish with its own tag. registerItem must bind the adapter
 * and register a provider for each item class before the list returned by getItems reaches that
 * adapter.
 */
package com.solnovio.commune.helper;

import android.util.Log;

import androidx.lifecycle.Lifecycle;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.SPUtils;
import com.dorvilin.ui.adapter.multi.Items;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.solnovio.common.boxitem.LineItem;
import com.solnovio.commune.Api;
import com.solnovio.commune.R;
import com.solnovio.commune.bean.YouXuanBannerBean;
import com.solnovio.commune.bean.YouXuanIconBean;
import com.solnovio.commune.bean.YouXuanImageBean;
import com.solnovio.commune.bean.YouXuanLogoBean;
import com.solnovio.commune.bean.YouXuanPlatformBean;
import com.solnovio.commune.bean.YouXuanStaggeredTitleBean;
import com.solnovio.commune.provider.CommuneBannerItem;
import com.solnovio.commune.provider.CommuneIconViewPagerItem;
import com.solnovio.commune.provider.CommunePlatformProvider;
import com.solnovio.commune.provider.CommuneYouXuanLogoProvider;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.SimpleListLoadListener;
import com.solnovio.plank.http.SoonLifecyclePost;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.plank.utils.AbsDataHelper;
import com.solnovio.plank.utils.SoonUtils;

import java.util.ArrayList;

/**
 * 精选的数据集合
 **/

public class CommuneDataHelper extends AbsDataHelper {

    /**
     * Name of the SPUtils store used by every section except the staggered titles. Keys are tag
     * numbers written as strings, so the banner is cached under "1".
     */
    public static final String CACHE_FILE_NAME = "CommuneDataHelper";

    /**
     * Section ids used both as setData/getData keys and, via String.valueOf, as cache keys.
     * Display order comes from getItems, not from these numbers, so Stagger (8) is still placed
     * first.
     */
    public interface CommuneTag {
        int Stagger = 8;        // 精选
        int Banner = 1;         // banner
        int Logo = 2;           // logo
        int OneImage = 3;       // banner下一个大图
        int Icon = 4;           // icon
        int TwoImage = 5;
        int BuyerSaid = 6;      // 买手
        int Platform = 7;
    }

    @Override
    public void createTags(ArrayList<Tag> tags) {
        tags.add(Tag.create(CommuneTag.Stagger));
        tags.add(Tag.create(CommuneTag.Banner));
        tags.add(Tag.create(CommuneTag.Logo));
        tags.add(Tag.create(CommuneTag.OneImage));
        tags.add(Tag.create(CommuneTag.Icon));
        tags.add(Tag.create(CommuneTag.TwoImage));
        tags.add(Tag.create(CommuneTag.Platform));
    }

    public Items initCache() {
        // Staggered titles live in their own "StaggeredTitle" store rather than CACHE_FILE_NAME.
        // When a cached list exists, one extra trailing entry labelled 更多 is appended to it.
        ArrayList<YouXuanStaggeredTitleBean> staggeredTitleBeanArrayList = SPUtils.get("StaggeredTitle").readList("StaggeredTitle", YouXuanStaggeredTitleBean.class);
        if (staggeredTitleBeanArrayList != null) {
            YouXuanStaggeredTitleBean staggeredTitleBean = new YouXuanStaggeredTitleBean();
            staggeredTitleBean.classSlaveName = "更多";
            staggeredTitleBean.type = "http://dfs.example:8090/group2/M02/97/16/CqsS71vYFXyAT40PAAAr9zaIGak207.jpg";
            staggeredTitleBeanArrayList.add(staggeredTitleBean);
        }


        // The cache holds the whole first banner bean, and only its imageList is wrapped, just as
        // the network path in onLoadData does.
        YouXuanBannerBean bannerBean = SPUtils.get(CACHE_FILE_NAME).readObject(String.valueOf(CommuneTag.Banner), YouXuanBannerBean.class);
        if (bannerBean != null) {
            setData(CommuneTag.Banner, new CommuneBannerItem(bannerBean.imageList));
        }

        YouXuanLogoBean logoBean = SPUtils.get(CACHE_FILE_NAME).readObject(String.valueOf(CommuneTag.Logo), YouXuanLogoBean.class);
        if (logoBean != null) {
            setData(CommuneTag.Logo, logoBean);
        }

        // List sections are set only when non-empty, because onLoadData writes the image and icon
        // lists to the cache even when they are null or empty.
        ArrayList<YouXuanImageBean> imageBeans = SPUtils.get(CACHE_FILE_NAME).readList(String.valueOf(CommuneTag.OneImage), YouXuanImageBean.class);
        if (imageBeans != null && !imageBeans.isEmpty()) {
            setData(CommuneTag.OneImage, new CommuneYouXuanImgItem(imageBeans));
        }

        ArrayList<YouXuanIconBean> iconBeans = SPUtils.get(CACHE_FILE_NAME).readList(String.valueOf(CommuneTag.Icon), YouXuanIconBean.class);
        if (iconBeans != null && !iconBeans.isEmpty()) {
            setData(CommuneTag.Icon, new CommuneIconViewPagerItem(iconBeans));
        }

        ArrayList<YouXuanImageBean> twoImageBeans = SPUtils.get(CACHE_FILE_NAME).readList(String.valueOf(CommuneTag.TwoImage), YouXuanImageBean.class);
        if (twoImageBeans != null && !twoImageBeans.isEmpty()) {
            setData(CommuneTag.TwoImage, new CommuneYouXuanImgItem(twoImageBeans));
        }

        YouXuanPlatformBean platformBean = SPUtils.get(CACHE_FILE_NAME).readObject(String.valueOf(CommuneTag.Platform), YouXuanPlatformBean.class);
        if (platformBean != null) {
            setData(CommuneTag.Platform, platformBean);
        }
        // Sections with nothing cached are left unset, so getItems skips them.
        return getItems();
    }

    public void onLoadData(Lifecycle lifecycle) {
        // Resets per-tag state before any request starts, so finish calls from an earlier load
        // don't mix with this one.
        clearTagState();

        // Asks for four buyersSay titles. The result is only written to the "StaggeredTitle" store
        // that initCache reads, and this callback sets no data for the Stagger tag.
        SoonLifecyclePost.create(lifecycle, Api.Method.YOUXUANSTAGGEREDTITLE).putParams("flag", "buyersSay").putParams("pageSize", "4").setOnLoadListener(SimpleListLoadListener.create(YouXuanStaggeredTitleBean.class, new OnLoadListener<ArrayList<YouXuanStaggeredTitleBean>>() {
            @Override
            public void onSuccess(ArrayList<YouXuanStaggeredTitleBean> youXuanStaggeredTitleBeans) {
                // Writes whatever list arrives, including an empty one.
                SPUtils.get("StaggeredTitle").writeList("StaggeredTitle", youXuanStaggeredTitleBeans);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                finish(CommuneTag.Stagger);
            }

            // Returning false suppresses error toasts; the other sections log errors under the
            // commune_dev tag instead.
            @Override
            public boolean showToastError() {
                return false;
            }
        })).start();

        SoonLifecyclePost.create(lifecycle, Api.Method.YOUXUANTOPBANNER).putParams("orgId", BaseRequest.orgId()).putParams("checkSrc", "0").setOnLoadListener(SimpleListLoadListener.create(YouXuanBannerBean.class, new OnLoadListener<ArrayList<YouXuanBannerBean>>() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                Log.e("commune_dev", "onError: " + errorMsg);
            }

            @Override
            public void onSuccess(ArrayList<YouXuanBannerBean> youXuanBannerBeans) {
                // Only the first bean is used. On an empty or null result, both the in-memory slot
                // and the cache key are removed, so a stale banner doesn't come back on the next
                // initCache.
                if (youXuanBannerBeans != null && !youXuanBannerBeans.isEmpty()) {
                    setData(CommuneTag.Banner, new CommuneBannerItem(youXuanBannerBeans.get(0).imageList));
                    SPUtils.get(CACHE_FILE_NAME).writeObject(String.valueOf(CommuneTag.Banner), youXuanBannerBeans.get(0));
                } else {
                    removeData(CommuneTag.Banner);
                    SPUtils.get(CACHE_FILE_NAME).remove(String.valueOf(CommuneTag.Banner));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                finish(CommuneTag.Banner);
            }

            @Override
            public boolean showToastError() {
                return false;
            }
        })).start();


        // Same pattern as the banner, but it stores the first logo bean itself, which
        // CommuneYouXuanLogoProvider renders.
        SoonLifecyclePost.create(lifecycle, Api.Method.YOUXUANLOGO).putParams("orgId", BaseRequest.orgId()).setOnLoadListener(SimpleListLoadListener.create(YouXuanLogoBean.class, new OnLoadListener<ArrayList<YouXuanLogoBean>>() {

            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                Log.e("commune_dev", "onError: " + errorMsg);
            }


            @Override
            public void onSuccess(ArrayList<YouXuanLogoBean> youXuanLogoBeans) {
                if (youXuanLogoBeans != null && !youXuanLogoBeans.isEmpty()) {
                    setData(CommuneTag.Logo, youXuanLogoBeans.get(0));
                    SPUtils.get(CACHE_FILE_NAME).writeObject(String.valueOf(CommuneTag.Logo), youXuanLogoBeans.get(0));
                } else {
                    removeData(CommuneTag.Logo);
                    SPUtils.get(CACHE_FILE_NAME).remove(String.valueOf(CommuneTag.Logo));
                }
            }

            @Override
            public boolean showToastError() {
                return false;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                finish(CommuneTag.Logo);
            }
        })).start();

        // OneImage and TwoImage call the same YOUXUANIMAGE method and differ only in iconBefore,
        // "0" here and "1" below. getItems places OneImage before Icon and TwoImage after it.
        SoonLifecyclePost.create(lifecycle, Api.Method.YOUXUANIMAGE).putParams("orgId", BaseRequest.orgId()).putParams("iconBefore", "0").putParams("checkSrc", "0").setOnLoadListener(SimpleListLoadListener.create(YouXuanImageBean.class, new OnLoadListener<ArrayList<YouXuanImageBean>>() {

            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                Log.e("commune_dev", "onError: " + errorMsg);
            }


            @Override
            public void onSuccess(ArrayList<YouXuanImageBean> youXuanImageBeans) {
                if (youXuanImageBeans != null && !youXuanImageBeans.isEmpty()) {
                    setData(CommuneTag.OneImage, new CommuneYouXuanImgItem(youXuanImageBeans));
                } else {
                    removeData(CommuneTag.OneImage);
                }

                // Runs on both branches, so an empty or null result overwrites the cached list,
                // and initCache's emptiness check then leaves the slot unset.
                SPUtils.get(CACHE_FILE_NAME).writeList(String.valueOf(CommuneTag.OneImage), youXuanImageBeans);
            }

            @Override
            public boolean showToastError() {
                return false;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                finish(CommuneTag.OneImage);
            }
        })).start();

        // appversion is the literal "android" followed directly by the app's version name, with no
        // separator.
        SoonLifecyclePost.create(lifecycle, Api.Method.YOUXUANICON).putParams("orgId", BaseRequest.orgId()).putParams("appversion", "android" + SoonUtils.versionName()).setOnLoadListener(SimpleListLoadListener.create(YouXuanIconBean.class, new OnLoadListener<ArrayList<YouXuanIconBean>>() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                Log.e("commune_dev", "onError: " + errorMsg);
            }

            @Override
            public void onSuccess(ArrayList<YouXuanIconBean> bean) {
                if (bean != null && !bean.isEmpty()) {
                    setData(CommuneTag.Icon, new CommuneIconViewPagerItem(bean));
                } else {
                    removeData(CommuneTag.Icon);
                }

                // Cached even when empty or null, as with the image lists; initCache skips such a
                // list on the next start.
                SPUtils.get(CACHE_FILE_NAME).writeList(String.valueOf(CommuneTag.Icon), bean);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                finish(CommuneTag.Icon);
            }

            @Override
            public boolean showToastError() {
                return false;
            }
        })).start();


        // iconBefore "1" selects the images shown in the TwoImage slot, after the icons.
        SoonLifecyclePost.create(lifecycle, Api.Method.YOUXUANIMAGE).putParams("orgId", BaseRequest.orgId()).putParams("iconBefore", "1").putParams("checkSrc", "0").setOnLoadListener(SimpleListLoadListener.create(YouXuanImageBean.class, new OnLoadListener<ArrayList<YouXuanImageBean>>() {

            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                Log.e("commune_dev", "onError: " + errorMsg);
            }


            @Override
            public void onSuccess(ArrayList<YouXuanImageBean> youXuanImageBeans) {
                if (youXuanImageBeans != null && !youXuanImageBeans.isEmpty()) {
                    setData(CommuneTag.TwoImage, new CommuneYouXuanImgItem(youXuanImageBeans));
                } else {
                    removeData(CommuneTag.TwoImage);
                }
                SPUtils.get(CACHE_FILE_NAME).writeList(String.valueOf(CommuneTag.TwoImage), youXuanImageBeans);
            }

            @Override
            public boolean showToastError() {
                return false;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                finish(CommuneTag.TwoImage);
            }
        })).start();

        // Handled like the logo: the first bean is stored directly and cached as an object, and
        // the key is removed when the result is empty.
        SoonLifecyclePost.create(lifecycle, Api.Method.YOUXUANPLATFORM)
                .putParams("orgId", BaseRequest.orgId())
                .putParams("checkSrc", "0")
                .setOnLoadListener(SimpleListLoadListener.create(YouXuanPlatformBean.class, new OnLoadListener<ArrayList<YouXuanPlatformBean>>() {
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        super.onError(errorCode, errorMsg);
                        Log.e("commune_dev", "onError: " + errorMsg);
                    }


                    @Override
                    public void onSuccess(ArrayList<YouXuanPlatformBean> bean) {
                        if (bean != null && !bean.isEmpty()) {
                            setData(CommuneTag.Platform, bean.get(0));
                            SPUtils.get(CACHE_FILE_NAME).writeObject(String.valueOf(CommuneTag.Platform), bean.get(0));
                        } else {
                            removeData(CommuneTag.Platform);
                            SPUtils.get(CACHE_FILE_NAME).remove(String.valueOf(CommuneTag.Platform));
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        finish(CommuneTag.Platform);
                    }

                    @Override
                    public boolean showToastError() {
                        return false;
                    }
                })).start();
    }


    public void registerItem(ActivityFrame frame, MultiTypeAdapter adapter) {
        // Registers the adapter with the base helper; the item classes follow below.
        bindAdapter(adapter);

        adapter.register(CommuneBannerItem.class, new CommuneBannerItem.Provider(frame));
        // Logo and platform sections are stored as bare beans, so their providers are keyed on the
        // bean classes. The other sections use wrapper item classes.
        adapter.register(YouXuanLogoBean.class, new CommuneYouXuanLogoProvider());
        adapter.register(CommuneYouXuanImgItem.class, new CommuneYouXuanImgItem.Provider(frame));
        adapter.register(CommuneIconViewPagerItem.class, new CommuneIconViewPagerItem.Provider(frame));
        adapter.register(YouXuanPlatformBean.class, new CommunePlatformProvider(frame));
    }

    @Override
    public Items getItems() {
        // A fresh list is built on every call in the fixed order Stagger, Banner, Logo, OneImage,
        // Icon, TwoImage, Platform. Tags without data are skipped.
        Items items = new Items();

        if (hasData(CommuneTag.Stagger)) {
            items.addAll(getData(CommuneTag.Stagger));
        }

        //banner
        if (hasData(CommuneTag.Banner)) {
            items.addAll(getData(CommuneTag.Banner));
        }

        //logo
        if (hasData(CommuneTag.Logo)) {
            items.addAll(getData(CommuneTag.Logo));
        }

        if (hasData(CommuneTag.OneImage)) {
            items.addAll(getData(CommuneTag.OneImage));
        }

        if (hasData(CommuneTag.Icon)) {
            items.addAll(getData(CommuneTag.Icon));
        }

        if (hasData(CommuneTag.TwoImage)) {
            items.addAll(getData(CommuneTag.TwoImage));
        }

        if (hasData(CommuneTag.Platform)) {
            items.addAll(getData(CommuneTag.Platform));
        }

        // The 20 mm divider in main_background colour is always appended, so the list never ends
        // up empty, even when no section has data.
        items.add(LineItem.createByMm(20).setLineColor(R.color.main_background));
        return items;
    }


}

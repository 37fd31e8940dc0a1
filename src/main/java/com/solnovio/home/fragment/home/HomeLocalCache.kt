/*
 * Keeps the home screen's data in one named store from SPUtils so it can be read back later,
 * covering the service phone, service icons, logos, banners, plate and steward ads, tabs, topics,
 * activities and news. Each kind of data has a get and a save function that use the same key
 * constant. Single objects go through readObject or writeObject, and lists go through readList or
 * writeList. Banner and news keys are built per call by appending an index or suffix to a base
 * key. Every accessor is a suspend function, so it must be called from a coroutine.
 */
package com.solnovio.home.fragment.home

import com.dorvilin.base.utils.SPUtils
import com.solnovio.home.bean.HomeNewsListItemBean
import com.solnovio.home.bean.NewsLabelItemBean
import com.solnovio.home.bean.TopicItem
import com.solnovio.home.fragment.home.bean.HomePlateAdData
import com.solnovio.home.fragment.home.bean.HomeServicePhoneData
import com.solnovio.home.fragment.home.bean.HomeUserActivesData
import com.solnovio.home.fragment.home.bean.SignupListDatas
import com.solnovio.plank.bean.AdInfor
import com.solnovio.plank.bean.ServiceBean

object HomeLocalCache {
    /**
     * Every accessor opens this one store name, so all keys below share it and must stay distinct
     * from one another.
     */
    private const val SP_NAME = "HOME_SIX_CACHE"
    /**
     * The keys are public while the store name is private.
     */
    const val KEY_SERVICE_ICON = "KEY_SERVICE_ICON"
    const val KEY_SERVICE_PHONE = "KEY_SERVICE_PHONE"
    const val KEY_TOP_LOGO = "KEY_TOP_LOGO"
    const val KEY_HEADER_BANNER = "KEY_HEADER_BANNER"
    const val KEY_PLATE = "KEY_PLATE"
    const val KEY_STEWARD = "KEY_STEWARD"
    const val KEY_HOME_NEWS = "KEY_HOME_NEWS"
    const val KEY_HOME_ACTIVE = "KEY_HOME_ACTIVE"
    const val KEY_USER_ACTIVES = "KEY_USER_ACTIVES"

    const val KEY_TABS = "KEY_TABS"
    const val KEY_TOPICS = "KEY_TOPICS"

    /**
     * The class token lets readObject rebuild the stored value as HomeServicePhoneData, and
     * callers must handle a null result.
     */
    suspend fun getServicePhone(): HomeServicePhoneData? =
        SPUtils.get(SP_NAME).readObject(KEY_SERVICE_PHONE, HomeServicePhoneData::class.java)

    suspend fun saveServicePhone(data: HomeServicePhoneData?) {
        SPUtils.get(SP_NAME).writeObject(KEY_SERVICE_PHONE, data)
    }

    /**
     * readList takes the element class rather than a List type, so each stored ServiceBean can be
     * rebuilt.
     */
    suspend fun getServiceIcon(): List<ServiceBean>? =
        SPUtils.get(SP_NAME).readList(KEY_SERVICE_ICON, ServiceBean::class.java)

    suspend fun saveServiceIcon(list: List<ServiceBean>?) {
        SPUtils.get(SP_NAME).writeList(KEY_SERVICE_ICON, list)
    }

    suspend fun getUserActives(): HomeUserActivesData? =
        SPUtils.get(SP_NAME).readObject(KEY_USER_ACTIVES, HomeUserActivesData::class.java)

    suspend fun saveUserActives(data: HomeUserActivesData?) {
        SPUtils.get(SP_NAME).writeObject(KEY_USER_ACTIVES, data)
    }

    suspend fun getTopLogo(): List<AdInfor>? =
        SPUtils.get(SP_NAME).readList(KEY_TOP_LOGO, AdInfor::class.java)

    suspend fun saveTopLogo(list: List<AdInfor>?) {
        SPUtils.get(SP_NAME).writeList(KEY_TOP_LOGO, list)
    }

    suspend fun getHomeTabs(): List<NewsLabelItemBean>? =
        SPUtils.get(SP_NAME).readList(KEY_TABS, NewsLabelItemBean::class.java)

    suspend fun saveHomeTabs(list: List<NewsLabelItemBean>?) {
        SPUtils.get(SP_NAME).writeList(KEY_TABS, list)
    }

    /**
     * Each banner slot has its own entry: index 2 reads the key "KEY_HEADER_BANNER2", so banners
     * for different slots do not overwrite one another.
     */
    suspend fun getHomeBanner(index: Int): List<AdInfor>? =
        SPUtils.get(SP_NAME).readList(KEY_HEADER_BANNER + index, AdInfor::class.java)

    /**
     * The index must match the one later passed to getHomeBanner, or the read looks under a
     * different key.
     */
    suspend fun saveHomeBanner(list: List<AdInfor>?, index: Int) {
        SPUtils.get(SP_NAME).writeList(KEY_HEADER_BANNER + index, list)
    }


    suspend fun getHomePlateAd(): List<HomePlateAdData>? =
        SPUtils.get(SP_NAME).readList(KEY_PLATE, HomePlateAdData::class.java)

    suspend fun saveHomePlateAd(list: List<HomePlateAdData>?) {
        SPUtils.get(SP_NAME).writeList(KEY_PLATE, list)
    }


    suspend fun getSteward(): List<AdInfor>? =
        SPUtils.get(SP_NAME).readList(KEY_STEWARD, AdInfor::class.java)

    suspend fun saveSteward(list: List<AdInfor>?) {
        SPUtils.get(SP_NAME).writeList(KEY_STEWARD, list)
    }

    suspend fun getHomeTopics(): List<TopicItem>? =
        SPUtils.get(SP_NAME).readList(KEY_TOPICS, TopicItem::class.java)

    suspend fun saveHomeTopics(list: List<TopicItem>?) {
        SPUtils.get(SP_NAME).writeObject(KEY_TOPICS, list)
    }

    suspend fun getHomeActiveList(): SignupListDatas? =
        SPUtils.get(SP_NAME).readObject(KEY_HOME_ACTIVE, SignupListDatas::class.java)

    /**
     * Unlike the other save functions here, this one accepts only a non-null value.
     */
    suspend fun saveHomeActiveList(datas: SignupListDatas) {
        SPUtils.get(SP_NAME).writeObject(KEY_HOME_ACTIVE, datas)
    }

    /**
     * The suffix is appended as is, so the suffix "_hot" gives the key "KEY_HOME_NEWS_hot".
     */
    suspend fun getHomeNewsList(suffix: String): List<HomeNewsListItemBean>? =
        SPUtils.get(SP_NAME).readList(KEY_HOME_NEWS + suffix, HomeNewsListItemBean::class.java)

    suspend fun saveHomeNewsList(
        suffix: String,
        list: List<HomeNewsListItemBean>
    ) {
        SPUtils.get(SP_NAME).writeList(KEY_HOME_NEWS + suffix, list)
    }

}

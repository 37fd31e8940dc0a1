/*
 * Gathers the home page's sections into one mutable holder, each nullable and defaulting to null,
 * so callers can fill them separately; isNotEmpty then reports whether any section holds content.
 */
package com.solnovio.home.fragment.home.bean

import com.solnovio.home.bean.HomeNewsListItemBean
import com.solnovio.home.bean.NewsLabelItemBean
import com.solnovio.home.bean.TopicItem
import com.solnovio.plank.bean.AdInfor
import com.solnovio.plank.bean.ServiceBean

data class HomeData(

    var banner: List<AdInfor>? = null,
    var serviceIcons: List<ServiceBean>? = null,
    var servicePhone: HomeServicePhoneData? = null,
    var tabs: List<NewsLabelItemBean>? = null,
    var topics: List<TopicItem>? = null,
    var actives: SignupListDatas? = null,
    var news: List<HomeNewsListItemBean>? = null,

) {

    /**
     * Returns false only when banner, serviceIcons and tabs are null or empty and servicePhone,
     * topics, actives and news are null; topics and news count as present even when empty, so with
     * every field null but news = emptyList(), the result is true.
     */
    fun isNotEmpty(): Boolean {

        return !(
                (if (banner.isNullOrEmpty()) {
                    if (serviceIcons.isNullOrEmpty()) {
                        servicePhone == null
                    } else {
                        false
                    }
                } else {
                    false
                })
                        &&
                        (if (tabs.isNullOrEmpty()) {
                            if (topics == null) {
                                if (actives == null) {
                                    news == null
                                } else {
                                    false
                                }
                            } else {
                                false
                            }
                        } else {
                            false
                        })
                )
    }
}

/*
 * Turns the response data, a JSON array of plates, into a list of HomePlateAdData. Each plate is
 * decoded whole for its kind flags and then has its "items" array decoded by kind into goods,
 * combo or ad entries. A plate is kept only if it has "items" and one of those three flags is set.
 * A plate is also lost if anything inside it throws, since it is added only after its items loop
 * ends.
 */
package com.solnovio.home.http

import com.dorvilin.base.utils.GsonUtils
import com.solnovio.home.bean.ComboPackageBean
import com.solnovio.home.fragment.home.bean.HomePlateAdData
import com.solnovio.plank.bean.AdInfor
import com.solnovio.plank.bean.CommodityBean
import com.solnovio.plank.http.rxhttp.SoonListParser
import org.json.JSONArray
import org.json.JSONException

class HomePlateAdParser : SoonListParser<HomePlateAdData>() {

    @Throws(JSONException::class)
    override fun onParseList(): List<HomePlateAdData> {
        val plateAdList: MutableList<HomePlateAdData> = ArrayList()
        // Outside the per-plate try, so top-level data that is not an array throws JSONException
        // to the caller.
        val array = JSONArray(data)
        for (i in 0 until array.length()) {
            try {
                val plateAd = array.getJSONObject(i)
                val plateAdData =
                    GsonUtils.toBean(plateAd.toString(), HomePlateAdData::class.java)
                // A plate without "items" is dropped even when its kind flag is set.
                if (plateAd.has("items")) {
                    val items = plateAd.getJSONArray("items")
                    // Kinds are checked in the order goods, combo, ad, and the first match decides
                    // which list the items fill.
                    if (plateAdData.isGoods) {
                        for (j in 0 until items.length()) {
                            val item = items.getJSONObject(j).toString()
                            val goodsItem =
                                GsonUtils.toBean(item, CommodityBean::class.java)
                            // Items that decode to null are skipped, so the plate may hold fewer
                            // entries than its JSON array.
                            if (goodsItem != null) {
                                plateAdData.goodsItems.add(goodsItem)
                            }
                        }
                        plateAdList.add(plateAdData)
                    } else if (plateAdData.isCombo) {
                        for (j in 0 until items.length()) {
                            val item = items.getJSONObject(j).toString()
                            val comboItem =
                                GsonUtils.toBean(item, ComboPackageBean::class.java)
                            if (comboItem != null) {
                                plateAdData.comboItems.add(comboItem)
                            }
                        }
                        plateAdList.add(plateAdData)
                    } else if (plateAdData.isAdInfo) {
                        for (j in 0 until items.length()) {
                            val item = items.getJSONObject(j).toString()
                            val adItem =
                                GsonUtils.toBean(item, AdInfor::class.java)
                            if (adItem != null) {
                                plateAdData.adItems.add(adItem)
                            }
                        }
                        plateAdList.add(plateAdData)
                    }
                }
            } catch (e: java.lang.Exception) {
                // For example, if the second of three items is not an object, getJSONObject throws
                // and the whole plate is dropped, including the first item already added.
                e.printStackTrace()
            }
        }
        return plateAdList
    }
}

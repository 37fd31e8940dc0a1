/*
 * Builds the home info flow from the "list" array in the response data by decoding each element
 * twice. The first decode, into HomeInfoFlowSingleData, only reads its kind flags. The second
 * decode reads the same JSON as the matching concrete type, which is wrapped in a new
 * HomeInfoFlowSingleData with just that one field set. Elements whose decode throws are logged and
 * skipped, and elements with no kind flag set are dropped. For example, an input of ad, unknown
 * and broken elements yields a single ad entry.
 */
package com.solnovio.home.http

import com.dorvilin.base.utils.GsonUtils
import com.solnovio.home.bean.ComboPackageBean
import com.solnovio.home.fragment.home.bean.HomeInfoFlowData
import com.solnovio.home.fragment.home.bean.HomeInfoFlowSingleData
import com.solnovio.home.fragment.home.bean.HomeInfoGoodsData
import com.solnovio.home.fragment.home.bean.HomeInfoNewsData
import com.solnovio.home.fragment.home.bean.HomeInfoTopicData
import com.solnovio.plank.bean.AdInfor
import com.solnovio.plank.http.rxhttp.SoonParser
import org.json.JSONArray
import org.json.JSONException

class HomeInfoFlowParser : SoonParser<HomeInfoFlowData>() {

    @Throws(JSONException::class)
    override fun onParseData(): HomeInfoFlowData {
        val data = HomeInfoFlowData()
        // This parse sits outside the per-element try, so a value that is not a JSON array throws
        // JSONException out of the method instead of giving an empty flow.
        val array = JSONArray(GsonUtils.optString(this.data, "list"))

        for (i in 0 until array.length()) {
            try {
                val single = array.getJSONObject(i).toString()
                val singleData = GsonUtils.toBean(single, HomeInfoFlowSingleData::class.java)
                // Flags are tested in the order ad, combo, goods, news, topic, and the first true
                // one wins, so an element with several flags set is added only once.
                if (singleData.isAdInfor) {
                    data.list.add(
                        HomeInfoFlowSingleData(
                            adInforItem = GsonUtils.toBean(single, AdInfor::class.java)
                        )
                    )
                } else if (singleData.isCombo) {
                    data.list.add(
                        HomeInfoFlowSingleData(
                            comboItem = GsonUtils.toBean(single, ComboPackageBean::class.java)
                        )
                    )
                } else if (singleData.isGoods) {
                    data.list.add(
                        HomeInfoFlowSingleData(
                            goodsItem = GsonUtils.toBean(
                                single,
                                HomeInfoGoodsData::class.java
                            )
                        )
                    )
                } else if (singleData.isNews) {
                    data.list.add(
                        HomeInfoFlowSingleData(
                            newsItem = GsonUtils.toBean(
                                single,
                                HomeInfoNewsData::class.java
                            )
                        )
                    )
                } else if (singleData.isTopic) {
                    data.list.add(
                        HomeInfoFlowSingleData(
                            topicItem = GsonUtils.toBean(
                                single,
                                HomeInfoTopicData::class.java
                            )
                        )
                    )
                }
            } catch (e: java.lang.Exception) {
                // The catch wraps one element at a time, so a bad element drops only itself and
                // the loop goes on with the next index.
                e.printStackTrace()
            }
        }
        // The order of elements in the input is kept, minus those that were skipped.
        return data
    }
}

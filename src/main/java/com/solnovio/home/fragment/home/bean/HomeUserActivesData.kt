/*
 * Flattens two nullable lists into display rows: each onestyle entry becomes a single row flagged
 * true, and twostyle entries are paired into rows flagged false.
 */
package com.solnovio.home.fragment.home.bean

data class HomeUserActivesData(
    val onestyle:List<HomeUserActivesSingleData>? = null,
    val twostyle:List<HomeUserActivesSingleData>? = null
) {
    /**
     * One onestyle entry and three twostyle entries give two rows: the single row, then a row
     * pairing the first two twostyle entries.
     */
    fun getAllAdInfo():List<HomeUserActivesWrapSingleData>{
        val allAdInfo = ArrayList<HomeUserActivesWrapSingleData>()
        onestyle?.forEach {
            allAdInfo.add(HomeUserActivesWrapSingleData(it,null,true))
        }
        val twoSize = twostyle?.size ?: 0
        val step = 2
        var index = 0
        // twostyle entries are shown in pairs; an unpaired last entry is dropped
        while (index < twoSize){
            val indexNext = index + 1
            if(indexNext < twoSize){
                allAdInfo.add(HomeUserActivesWrapSingleData(twostyle?.get(index),twostyle?.get(indexNext),false))
            }
            index += step
        }
        return allAdInfo
    }



    fun isNotEmpty():Boolean{
        return !onestyle.isNullOrEmpty() || !twostyle.isNullOrEmpty()
    }
}

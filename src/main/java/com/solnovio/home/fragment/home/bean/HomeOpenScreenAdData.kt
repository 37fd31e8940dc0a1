/*
 * Carries an opening-screen ad, decides whether to show it and marks it as seen in SpHelper's
 * open-screen store, and is a Parcelable so it can be passed between Android components.
 */
package com.solnovio.home.fragment.home.bean

import android.os.Parcel
import android.os.Parcelable
import com.solnovio.plank.sharedprefer.SpHelper

data class HomeOpenScreenAdData(
        val exists: String? = null,
        val id: String? = null,
        val name: String? = null,
        val type: String? = null,
        val isFull: String? = null,
        val imageUrl: String? = null,
        val videoUrl: String? = null,
        val unijumpId: String? = null
) :Parcelable{
    /**
     * Returns true only when exists is "1" and the id is not yet a key in the store, so an ad
     * saved once is skipped afterwards.
     */
    suspend fun needShowAd(): Boolean {
        return exists == "1" && !SpHelper.getOpenScreen().hasKey(id)
    }

    val isVideo: Boolean get() {
        return type == "video"
    }

    /**
     * Writes the id as both key and value, which makes needShowAd return false for this id from
     * then on.
     */
    suspend fun saveAd() {
        SpHelper.getOpenScreen().write(id, id)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        listOf(exists, id, name, type, isFull, imageUrl, videoUrl, unijumpId).forEach { parcel.writeString(it) }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<HomeOpenScreenAdData> {
        /**
         * Reads the eight strings in the same order writeToParcel writes them; changing either
         * order would put values into the wrong fields.
         */
        override fun createFromParcel(parcel: Parcel) = HomeOpenScreenAdData(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())

        override fun newArray(size: Int) = arrayOfNulls<HomeOpenScreenAdData>(size)
    }
}

/*
 * Holds one person's avatar, nickname, birthday text and birthday flag, and can be passed between
 * Android components as a Parcelable. writeToParcel and CREATOR write and read the four values in
 * the same order.
 */
package com.solnovio.home.bean

import android.os.Parcel
import android.os.Parcelable

class BirthdayBean(
    var avatar: String,
    private var isBirthday: Boolean,
    var nickName: String,
    private var birthday: String
) : Parcelable {
    fun isBirthday(): Boolean {
        return isBirthday
    }

    fun getBirthday(): String {
        return birthday
    }

    /**
     * Both setters are named setBirthday; the Boolean overload sets the flag and the String
     * overload sets the date text.
     */
    fun setBirthday(isBirthday: Boolean) {
        this.isBirthday = isBirthday
    }

    fun setBirthday(birthday: String) {
        this.birthday = birthday
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(avatar)
        // The flag is stored as one byte, 1 for true and 0 for false. When read back, any non-zero
        // byte counts as true.
        parcel.writeByte(if (isBirthday) 1 else 0)
        parcel.writeString(nickName)
        parcel.writeString(birthday)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<BirthdayBean> {
        /**
         * The reads must follow the write order exactly. A null string read from the parcel throws
         * here because of !!.
         */
        override fun createFromParcel(parcel: Parcel) = BirthdayBean(parcel.readString()!!, parcel.readByte() != 0.toByte(), parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<BirthdayBean>(size)
    }
}

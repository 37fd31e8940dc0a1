package com.solnovio.home.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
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
     * The Boolean overload sets the flag and the String overload below sets the birthday text.
     */
    fun setBirthday(isBirthday: Boolean) {
        this.isBirthday = isBirthday
    }

    fun setBirthday(birthday: String) {
        this.birthday = birthday
    }
}

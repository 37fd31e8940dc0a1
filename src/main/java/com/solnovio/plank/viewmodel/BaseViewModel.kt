/*
 * Base view model adding a loading LiveData that starts as false.
 */
package com.solnovio.plank.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * 增加加载状态管理功能
 */
open class BaseViewModel : ViewModel() {
    val loading: MutableLiveData<Boolean> = MutableLiveData(false)
}

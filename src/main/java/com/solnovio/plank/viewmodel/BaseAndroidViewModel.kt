/*
 * Base for view models that need the Application, adding a loading LiveData that starts as false.
 */
package com.solnovio.plank.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

/**
 * 加入 Application 与 加载状态
 */
open class BaseAndroidViewModel(application: Application) : AndroidViewModel(application) {
    val loading: MutableLiveData<Boolean> = MutableLiveData(false)
}

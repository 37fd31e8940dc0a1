/*
 * Fetches birthday data in viewModelScope and exposes the result through birth for observers.
 */
package com.solnovio.home.activity.mainpage.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorvilin.base.rxhttp.await.tryAwait
import com.solnovio.home.bean.BirthdayBean
import com.solnovio.home.http.RxApiCup
import kotlinx.coroutines.launch

class BirthdayViewModel: ViewModel() {
    val birth = MutableLiveData<BirthdayBean?>()
    fun queryBirthday(){
        viewModelScope.launch {
            // errors are ignored; a failed request posts null
            val bean = RxApiCup.queryBirthday()
                .tryAwait {
                    return@tryAwait
                }
            // This runs inside viewModelScope, so nothing is posted once the ViewModel is cleared
            // and its coroutines are cancelled.
            birth.postValue(bean)

        }
    }
}

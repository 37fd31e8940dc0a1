/*
 * On each resume, publishes activity sign info to MainViewModel.activitySignInfo, using the record
 * stored for the current user id when one exists and otherwise fetching it inside
 * HomeViewModelNew's viewModelScope.
 */
package com.solnovio.home.fragment.home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.dorvilin.base.rxhttp.await.tryAwait
import com.solnovio.home.http.RxApiCup
import com.solnovio.plank.bean.ActivitySignInfo
import com.solnovio.plank.ext.tryLaunchIO
import com.solnovio.plank.http.request.BaseRequest
import com.solnovio.plank.model.MainViewModel

class CheckSignObserver(private val homeViewModel: HomeViewModelNew, private val viewModel: MainViewModel) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            val sign = ActivitySignInfo.findSignInfo(BaseRequest.userId())
            if (sign != null) {
                viewModel.activitySignInfo.postValue(sign)
            } else {
                homeViewModel.viewModelScope.tryLaunchIO {
                    val await = RxApiCup.activitySign().tryAwait {
                        viewModel.activitySignInfo.postValue(null)
                    }
                    // A null response, or one where isShowActivity is not true, posts null; a
                    // shown response is stored for the user id only when isSign holds, and is
                    // posted either way.
                    if (await?.isShowActivity() == true) {
                        if (await.isSign()) {
                            ActivitySignInfo.toSign(BaseRequest.userId(), await)
                        }
                        viewModel.activitySignInfo.postValue(await)
                    } else {
                        viewModel.activitySignInfo.postValue(null)
                    }
                }
            }
        }
    }
}

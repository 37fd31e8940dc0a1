/*
 * Starts a one-off location fix bound to an activity's lifecycle and, whatever its outcome,
 * enqueues UpdateCurrentLocationWorker to send the stored coordinates to the server. A successful
 * fix first writes latitude and longitude into the shared SoonCityBean and saves them, so the
 * worker reads the new values. A failed fix sends whatever was stored before.
 */
package com.solnovio.home.helper.city;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.frame.location.LocationService;
import com.frame.location.bean.LocationInfo;
import com.frame.location.callback.SimpleLocationCallBack;
import com.solnovio.plank.bean.SoonCityBean;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.utils.WorkerKnife;

public class CityHelper {

    /**
     * 更新位置信息
     */
    public static void updateLocation(ActivityFrame activity, OnLoadListener listener) {
        // With no activity there is no lifecycle to bind to, so nothing runs and the listener is
        // never called.
        if (activity == null) {
            return;
        }

        LocationService locationService = LocationService.getInstance();
        locationService.start(activity.getLifecycle(), new SimpleLocationCallBack() {

            @Override
            public void onErrorLocation() {
                super.onErrorLocation();
                sendRequest();
            }

            @Override
            public void onSuccessLocation(LocationInfo location) {
                super.onSuccessLocation(location);
                SoonCityBean.getCityInfo().setLatitude(location.getLatitude()).setLongitude(location.getLongitude());
                // The located city name is filled in only when the user has not selected a city,
                // so a manual choice is kept.
                if (!SoonCityBean.getCityInfo().hasSelectCity()) {
                    SoonCityBean.getCityInfo().setCurrentCityName(location.getCity());
                }
                SoonCityBean.getCityInfo().save();
                sendRequest();
            }

            private void sendRequest() {
                Observer<WorkInfo> workInfoObserver = new Observer<WorkInfo>() {
                    @Override
                    public void onChanged(@Nullable WorkInfo workInfo) {
                        // The listener is called, with null, only on a successful work result; a
                        // failed update leaves it uncalled.
                        if (WorkerKnife.isSuccess(workInfo)) {
                            if (listener != null) {
                                listener.onSuccess(null);
                            }
                        }
                    }
                };
                WorkerKnife.of(UpdateCurrentLocationWorker.class).enqueue(activity, workInfoObserver);
            }

        });
    }
}

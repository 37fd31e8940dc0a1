/*
 * MutableLiveData whose postValue skips a value identical by reference to the current one. Its
 * isState tests the current value by reference, and a null current value never matches.
 */
package com.solnovio.service.activity.video;

import androidx.lifecycle.MutableLiveData;

public class SingleStateLiveData<T> extends MutableLiveData<T> {

    public SingleStateLiveData() {

    }

    public SingleStateLiveData(T value) {
        super(value);
    }

    public boolean isState(T state) {
        T value = getValue();
        if (value == null) {
            return false;
        }
        return value == state;
    }

    @Override
    public void postValue(T value) {
        T oldValue = getValue();
        if (oldValue == null || oldValue != value) {
            super.postValue(value);
        }
    }
}

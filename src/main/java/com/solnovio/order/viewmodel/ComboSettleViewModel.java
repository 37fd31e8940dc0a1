package com.solnovio.order.viewmodel;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

/**
 * The number of combos being settled, shared by the settlement screen and its combo row.
 */
public class ComboSettleViewModel extends ViewModel {

    private final MutableLiveData<Integer> mNumber = new MutableLiveData<>(1);

    public int getNumber() {
        Integer number = mNumber.getValue();
        return number == null ? 1 : number;
    }

    public void setNumber(int number) {
        mNumber.setValue(number);
    }

    public void observeNumber(LifecycleOwner owner, Observer<Integer> observer) {
        mNumber.observe(owner, observer);
    }
}

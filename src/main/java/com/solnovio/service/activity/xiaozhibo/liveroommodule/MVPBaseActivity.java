/*
 * Base activity that forwards its create and destroy steps to the presenter returned by
 * setPresenter, each after the base class has run its own step. A null presenter means nothing is
 * forwarded.
 */
package com.solnovio.service.activity.xiaozhibo.liveroommodule;

import android.os.Bundle;

import com.solnovio.service.activity.xiaozhibo.liveroommodule.presenter.MVPBasePresenter;
import com.solnovio.service.oldbase.BaseHomeActivity;

public abstract  class MVPBaseActivity extends BaseHomeActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(setPresenter()!=null)setPresenter().oncreate();
}

    /**
     * 返回当前页面的presenter，可以为null
     */
    public abstract MVPBasePresenter setPresenter();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(setPresenter()!=null)setPresenter().ondestory();
    }
}

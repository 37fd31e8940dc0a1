package com.dorvilin.base.frame.easyrouter;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Service reached through EasyRouter. The router hands out one cached instance, so the generated
 * getters call prepare() before each use to reset per-call state.
 */
public interface IEasyProvider extends IProvider {

    void prepare();
}

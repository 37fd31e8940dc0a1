package com.dorvilin.base.net.request;

/**
 * Set on HttpConfig; supplies the params a task starts from when none were set on it.
 */
public interface DefultRequestFactroy {

    IBaseRequest createRequest();
}

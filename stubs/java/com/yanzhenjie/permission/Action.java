// Stand-in for AndPermission (com.yanzhenjie.permission): the result callback of a request.
package com.yanzhenjie.permission;

public interface Action<T> {
    void onAction(T data);
}

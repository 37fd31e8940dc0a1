// Stand-in for AndPermission (com.yanzhenjie.permission): asked before the user is sent to grant a right.
package com.yanzhenjie.permission;

import android.content.Context;

public interface Rationale<T> {
    void showRationale(Context context, T data, RequestExecutor executor);
}

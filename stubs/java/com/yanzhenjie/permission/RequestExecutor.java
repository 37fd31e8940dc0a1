// Stand-in for AndPermission (com.yanzhenjie.permission): goes on with or drops a request after its rationale.
package com.yanzhenjie.permission;

public interface RequestExecutor {
    void execute();

    void cancel();
}

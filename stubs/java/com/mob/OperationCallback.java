// Stand-in for the share/sign-in SDK (com.mob): result callback of an SDK operation.
package com.mob;

public abstract class OperationCallback<T> {

    public abstract void onComplete(T data);

    public abstract void onFailure(Throwable t);
}

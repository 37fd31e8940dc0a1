package com.dorvilin.base.permission;

/**
 * Outcome of a {@link SoonPermission} request, on the main thread.
 */
public interface OnPermissionListener {

    /**
     * The permissions are granted as the request's check strategy requires.
     */
    void onGranted();

    /**
     * The user refused.
     */
    default void onDenied() {
    }

    /**
     * The request was interrupted before the user answered.
     */
    default void onCancel() {
    }
}

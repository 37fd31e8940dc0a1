package com.solnovio.service.oldView.observableScrollView;

/**
 * Direction of the last finished scroll gesture.
 */
public enum ScrollState {
    STOP, UP, DOWN
}

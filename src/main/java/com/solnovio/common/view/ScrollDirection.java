package com.solnovio.common.view;

/**
 * Direction of the last scroll move.
 */
public enum ScrollDirection {
    UP, DOWN, SAME
}

package com.dorvilin.base.frame;

/**
 * Implemented by activities that may be kept in {@link ActivityStack}.
 */
public interface IActivityStack {

    /**
     * @return false to keep this activity out of the stack
     */
    boolean addActivityStack();
}

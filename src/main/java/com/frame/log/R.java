package com.frame.log;

public final class R {
    /**
     * Disable public constructor - this class only holds references to resources.
     */
    private R() {
    }
}

/*
 * Single no-argument callback, dropViewBackHome, with no data passed to the implementer.
 */
package com.solnovio.service.iinterface;

public interface DropViewBackCallback {
    void dropViewBackHome();
}

/*
 * Watcher registered under, and matched by, the red-point key it watches.
 */
package com.solnovio.common.redpoint;

public abstract class RedKeyWatcher implements IRedPointWatcher {
    @Override
    public String getID() {
        return watchRedKey();
    }

    public abstract String watchRedKey();
}

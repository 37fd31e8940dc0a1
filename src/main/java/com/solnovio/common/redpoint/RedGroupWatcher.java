/*
 * Watcher registered under its group id as text; for example, group 3 gives "3".
 */
package com.solnovio.common.redpoint;

public abstract class RedGroupWatcher implements IRedPointWatcher {
    @Override
    public String getID() {
        return String.valueOf(watchGroupId());
    }

    public abstract int watchGroupId();
}

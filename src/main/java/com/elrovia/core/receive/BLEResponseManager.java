package com.elrovia.core.receive;

import com.elrovia.core.BLEManage;

/**
 * Ties a task's answer to its BLEManage: the receiver marks the task finished, and the manager
 * then ends it (timeout cancelled, connection closed when asked).
 */
public class BLEResponseManager {
    private final BLEManage bleManage;
    private volatile boolean taskFinish;

    public BLEResponseManager(BLEManage bleManage) {
        this.bleManage = bleManage;
    }

    public BLEManage getBleManage() {
        return bleManage;
    }

    public boolean isTaskFinish() {
        return taskFinish;
    }

    public void setTaskFinishFlag(boolean taskFinish) {
        this.taskFinish = taskFinish;
        if (taskFinish) {
            bleManage.onTaskFinish();
        }
    }
}

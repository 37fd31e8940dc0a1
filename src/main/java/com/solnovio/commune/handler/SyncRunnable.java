/*
 * Wraps a Runnable so that it runs at most once, and lets other threads block until it has run.
 * run() and both waitRun() variants check the isEnd flag before and after taking this object's
 * monitor. run() sets the flag and wakes every waiter even when the task throws.
 */
package com.solnovio.commune.handler;

public class SyncRunnable {

    private Runnable mRunnable;

    private boolean isEnd = false;

    public SyncRunnable(Runnable runnable) {
        mRunnable = runnable;
    }

    public void run() {
        if (!isEnd) {
            synchronized (this) {
                if (!isEnd) {
                    try {
                        mRunnable.run();
                    } finally {
                        // Set in finally so that a task that throws still counts as done and
                        // waiting threads are released.
                        isEnd = true;
                        try {
                            notifyAll();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }


    public void waitRun() {
        if (!isEnd) {
            synchronized (this) {
                if (!isEnd) {
                    try {
                        wait();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Waits at most time milliseconds; 0 waits with no limit, as with Object.wait. If the task
     * still has not run and the argument isEnd is true, the wrapper is marked ended, so a later
     * run() skips the task. For example, waitRun(500, true) timing out before run() leaves the
     * task never executed.
     */
    public void waitRun(int time, boolean isEnd) {
        if (!this.isEnd) {
            synchronized (this) {
                if (!this.isEnd) {
                    try {
                        wait(time);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (!this.isEnd) {
                            if (isEnd) {
                                this.isEnd = true;
                            }
                        }
                    }
                }
            }
        }
    }
}

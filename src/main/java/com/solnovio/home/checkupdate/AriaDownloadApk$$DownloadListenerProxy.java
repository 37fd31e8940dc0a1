/*
 * Forwards Aria's start, running, complete and fail callbacks for download tasks to the matching
 * methods of the AriaDownloadApk given to setListener. setListener must run before any callback,
 * because each forward calls straight through the stored field.
 */
package com.solnovio.home.checkupdate;

import com.arialyy.aria.core.scheduler.NormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

public final class AriaDownloadApk$$DownloadListenerProxy extends NormalTaskListener<DownloadTask> {
  private AriaDownloadApk obj;

  @Override public void setListener(Object obj) {
    this.obj = (AriaDownloadApk) obj;
  }

  @Override public void onTaskComplete(DownloadTask task) {
    obj.taskComplete(task);
  }

  @Override public void onTaskFail(DownloadTask task, Exception e) {
    obj.taskFail(task,e);
  }

  @Override public void onTaskRunning(DownloadTask task) {
    obj.taskRunning(task);
  }

  @Override public void onTaskStart(DownloadTask task) {
    obj.taskStart(task);
  }

}

package com.solnovio.plank.http;

import androidx.lifecycle.Lifecycle;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.frame.fragment.FragmentFrame;
import com.dorvilin.base.net.HttpResponse;
import com.dorvilin.base.net.HttpTaskManager;
import com.dorvilin.base.net.IHttpTask;
import com.dorvilin.base.net.request.OkPost;

/**
 * A POST that can show and hide the owning frame's loading view. Posts built from a bare Lifecycle
 * have no frame, so showProgress has no effect on them. T names the response bean, as in OkPost;
 * create returns the raw type so that Java callers may name T and Kotlin callers need not.
 */
public class SoonLifecyclePost<T> extends OkPost<T> {

  private boolean showProgress = false;

  private FragmentFrame mFragmentFrame;
  private ActivityFrame mActivityFrame;

  public static SoonLifecyclePost create(Lifecycle Lifecycle, String url) {
    return new SoonLifecyclePost(Lifecycle, url);
  }

  public static SoonLifecyclePost create(ActivityFrame frame, String url) {
    return new SoonLifecyclePost(frame, url);
  }

  public static SoonLifecyclePost create(FragmentFrame frame, String url) {
    return new SoonLifecyclePost(frame, url);
  }

  private SoonLifecyclePost(Lifecycle Lifecycle, String url) {
    super(Lifecycle, url);
  }

  private SoonLifecyclePost(ActivityFrame frame, String url) {
    // A null frame passes a null lifecycle to OkPost and leaves both frame fields null.
    super(frame != null ? frame.getLifecycle() : null, url);
    mActivityFrame = frame;
  }

  private SoonLifecyclePost(FragmentFrame frame, String url) {
    super(frame != null ? frame.getLifecycle() : null, url);
    mFragmentFrame = frame;
  }

  @Override public void onErrorTask(int errorCode, Exception e) {
    super.onErrorTask(errorCode, e);
    if (showProgress) {
      // Each constructor sets at most one frame, so only one of these branches can apply.
      if (mActivityFrame != null) {
        mActivityFrame.dismissLoading();
      } else if (mFragmentFrame != null) {
        mFragmentFrame.dismissLoading();
      }
    }
  }

  @Override public void onStartTask() {
    super.onStartTask();
    if (showProgress) {
      if (mActivityFrame != null) {
        mActivityFrame.showLoading();
      } else if (mFragmentFrame != null) {
        mFragmentFrame.showLoading();
      }
    }
  }

  @Override public void onSuccessTask(HttpResponse response) {
    super.onSuccessTask(response);
    if (showProgress) {
      if (mActivityFrame != null) {
        mActivityFrame.dismissLoading();
      } else if (mFragmentFrame != null) {
        mFragmentFrame.dismissLoading();
      }
    }
  }

  /**
   * The flag is read in onStartTask, so it must be set before start() for the loading view to
   * appear.
   */
  public SoonLifecyclePost<T> showProgress() {
    this.showProgress = true;
    return this;
  }

  @Override public IHttpTask start() {
    // Without a lifecycle the task is never added to HttpTaskManager, yet this is still returned.
    // Callers cannot tell that it did not start.
    if (mLifeCycle != null) {
      HttpTaskManager.get().addTask(this);
    }
    return this;
  }
}

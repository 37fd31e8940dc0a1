/*
 * Base fragment that requires its host to be an ActivityFrame when the view is built. Lifecycle
 * hooks run in order: setViewBefor from onAttach, then getBundleData with the arguments from
 * onCreate. In onCreateView the root view comes from bindRootView or, if that returns null, from
 * inflating getRootViewResID, and onInitCreateView runs after that. The root view is kept in
 * fragmentRootView for findViewById until onDestroyView clears it. Finishing, back presses and
 * toasts are passed on to the host or to ToastUtils.
 */
package com.dorvilin.base.frame.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.base.utils.ToolUtils;

public abstract class SupportFragment extends Fragment {

  protected ActivityFrame mActivityFrame;
  protected View fragmentRootView;

  /**
   * Fragment根View的初始化方法
   */
  private View inflateronCreateView(LayoutInflater inflater, ViewGroup parent, Bundle mSavedInstanceState) {
    // Any other host, or none, throws, so activity() and the title helpers built on it always get
    // an ActivityFrame once the view exists.
    if (getActivity() == null || !(getActivity() instanceof ActivityFrame)) {
      throw new RuntimeException("SupportFragment中获取Activity不是ActivityFrame,请在ActivityFrame中使用");
    } else {
      mActivityFrame = (ActivityFrame) getActivity();
    }
    // 自定义Bind方式
    View bindRootView = bindRootView(mActivityFrame);
    // When bindRootView returns null, the layout from getRootViewResID is inflated with no parent,
    // and the fragment container attaches the returned view.
    if (bindRootView != null) {
      return bindRootView;
    } else {
      // 默认BindView 绑定XML
      return inflater.inflate(getRootViewResID(), null);
    }
  }

  protected View bindRootView(Context mContext) {
    return null;
  }

  /**
   * 获取Activity
   * 在onCreateView之前为null
   */
  public ActivityFrame activity() {
    return mActivityFrame;
  }

  public void cancelToast() {
    // 用来取消当前的Toast弹窗
    ToastUtils.get().cancelToast();
  }

  /**
   * 查找View
   *
   * @param <T> 泛型
   * @param id  控件的id
   */
  @SuppressWarnings("unchecked")
  public <T extends View> T findViewById(@IdRes int id) {
    // The cast is unchecked, so a mismatched T fails with ClassCastException at the caller. Before
    // the view exists or after onDestroyView, this returns null.
    return fragmentRootView == null ? null : (T) fragmentRootView.findViewById(id);
  }

  /**
   * 关闭当前Activity
   */
  public void finish() {
    if (mActivityFrame != null && ToolUtils.isNotFinish(mActivityFrame)) {
      mActivityFrame.finish();
    }
  }

  /**
   * 获取Fragment的参数数据,在onCreate中调用
   */
  protected void getBundleData(Bundle arguments) {
  }

  /**
   * 获取ContentView的资源文件ID
   */
  protected int getRootViewResID() {
    return 0;
  }

  public void longToast(int resId) {
    ToastUtils.get().longToast(resId);
  }

  public void longToast(String msg) {
    ToastUtils.get().longToast(msg);
  }

  @Override
  public void onAttach(Context mContext) {
    super.onAttach(mContext);
    // 预先准备方法
    setViewBefor(mContext);
  }

  public void onBackPressed() {
    if (mActivityFrame != null) {
      mActivityFrame.onBackPressed();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Arguments are handed to getBundleData before super.onCreate runs.
    if (getArguments() != null) {
      getBundleData(getArguments());
    }
    super.onCreate(savedInstanceState);
  }

  /**
   * 创造View,已创建的View会从旧的父View中移除后复用
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle mSavedInstanceState) {
    // 初始化View
    if (fragmentRootView == null) {
      fragmentRootView = inflateronCreateView(inflater, parent, mSavedInstanceState);
    } else {
      // A view can have only one parent, so a reused root is detached before the container adds it
      // again.
      ViewGroup mParent = (ViewGroup) fragmentRootView.getParent();
      if (mParent != null) mParent.removeView(fragmentRootView);
    }
    // 初始化Fragment之后调用的方法
    onInitCreateView(fragmentRootView);
    // onInitCreateView, called just above on either branch, lets BaseLazyFragment register with
    // EventBus on every onCreateView.
    return fragmentRootView;
  }

  @Override
  public void onDestroyView() {
    // Cleared before super so findViewById returns null afterwards and the next onCreateView
    // builds a new root.
    fragmentRootView = null;
    super.onDestroyView();
  }

  protected void onInit(Bundle mSavedInstanceState, View mContentView) {
  }

  protected void onInitCreateView(View mContentView) {
  }

  /**
   * 监听Activity的KeyDown事件
   */
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    return false;
  }

  /**
   * 在onAttach()方法里面调用的方法
   * 用于被重写
   */
  protected void setViewBefor(Context mContext) {
  }

  public void shortToast(int resId) {
    ToastUtils.get().shortToast(resId);
  }

  /**
   * Toast
   */
  public void shortToast(String msg) {
    ToastUtils.get().shortToast(msg);
  }
}

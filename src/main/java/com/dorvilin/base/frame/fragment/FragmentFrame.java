/*
 * Adds loading UI to the lazy fragment: a progress dialog and optional LoadSir state pages. On
 * first visibility, if setLoadSirTarget returns an object, the fragment builds LoadSir from
 * createLoadSirBuilder, lets addLoadSirCallBack add callbacks, and registers that target with the
 * reload listener. showLoading replaces any current dialog with one from setLoadingDialog, and
 * onPause dismisses it.
 */
package com.dorvilin.base.frame.fragment;

import com.dorvilin.base.frame.dialog.CustomProgressDialog;
import com.dorvilin.base.frame.dialog.ILoadingDialog;
import com.dorvilin.base.utils.ToolUtils;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

public abstract class FragmentFrame extends BaseLazyFragment {

  protected LoadService mLoadService;
  protected LoadSir.Builder mLoadBuilder;

  protected ILoadingDialog mLoadingDialog;

  public void dismissLoading() {
    if (mLoadingDialog != null && mLoadingDialog instanceof CustomProgressDialog) {
      CustomProgressDialog mDialog = (CustomProgressDialog) mLoadingDialog;
      if (mDialog.getOwnerActivity() != null && !mDialog.getOwnerActivity().isFinishing()) {
        mDialog.dismiss();
      }
    }
    // Cleared even when the dialog was not dismissed, so the next showLoading starts with no
    // dialog.
    mLoadingDialog = null;
  }

  protected LoadSir.Builder createLoadSirBuilder() {
    return new LoadSir.Builder();
  }

  public boolean isOpenLoadSir() {
    // setLoadSirTarget is called again at registration, so it should return the same object both
    // times.
    return setLoadSirTarget() != null;
  }

  @Override
  protected void onFirstUserVisible() {
    if (isOpenLoadSir()) {
      mLoadBuilder = createLoadSirBuilder();
      if (mLoadBuilder != null) {
        addLoadSirCallBack(mLoadBuilder);
        // Registration waits for first visibility rather than view creation, so mLoadService stays
        // null until then.
        mLoadService = mLoadBuilder.build().register(setLoadSirTarget(), setOnReloadListener());
      }
    }
  }

  @Override
  protected void onUserInvisible() {
  }

  @Override
  public void onPause() {
    super.onPause();
    dismissLoading();
  }

  public void addLoadSirCallBack(LoadSir.Builder mLoadBuilder) {
  }

  public ILoadingDialog setLoadingDialog() {
    if (ToolUtils.isNotFinish(getActivity())) {
      CustomProgressDialog mDialog = new CustomProgressDialog(getActivity());
      // The owner is set so that dismissLoading can skip dismissing once the Activity is
      // finishing.
      mDialog.setOwnerActivity(getActivity());
      return mDialog;
    } else {
      return null;
    }
  }

  public Object setLoadSirTarget() {
    return null;
  }

  public Callback.OnReloadListener setOnReloadListener(){
    return null;
  }

  public void showLoading() {
    showLoading(true);
  }

  public void showLoading(boolean isCancel) {
    dismissLoading();
    mLoadingDialog = setLoadingDialog();
    if (mLoadingDialog != null) {
      mLoadingDialog.setCancel(isCancel).showDialog(getChildFragmentManager());
    }
  }

}

package com.dorvilin.base.frame.fragment;

import com.dorvilin.base.frame.dialog.CustomProgressDialog;
import com.dorvilin.base.frame.dialog.ILoadingDialog;
import com.dorvilin.base.utils.ToolUtils;
import com.kingja.loadsir.b.d_2;
import com.kingja.loadsir.b.f;

/**
 * Adds a loading dialog and LoadSir setup, which is created once on first visibility.
 */
public abstract class FragmentFrame extends BaseLazyFragment {

  protected d_2   mLoadService;
  protected f.a_2 mLoadBuilder;

  protected ILoadingDialog mLoadingDialog;

  public void dismissLoading() {
    // Dismisses only while the owner activity is not finishing. The reference is cleared either
    // way, so the next showLoading makes a new dialog.
    if (mLoadingDialog != null && mLoadingDialog instanceof CustomProgressDialog) {
      CustomProgressDialog mDialog = (CustomProgressDialog) mLoadingDialog;
      if (mDialog.getOwnerActivity() != null && !mDialog.getOwnerActivity().isFinishing()) {
        mDialog.dismiss();
      }
    }
    mLoadingDialog = null;
  }

  protected f.a_2 createLoadSirBuilder() {
    return new f.a_2();
  }

  public boolean isOpenLoadSir() {
    // Off unless a subclass returns a non-null target. onFirstUserVisible calls it again, so it
    // should return the same object both times.
    return setLoadSirTarget() != null;
  }

  @Override
  protected void onFirstUserVisible() {
    if (isOpenLoadSir()) {
      mLoadBuilder = createLoadSirBuilder();
      if (mLoadBuilder != null) {
        // Subclass callbacks are added before the builder is used to build and register.
        addLoadSirCallBack(mLoadBuilder);
        mLoadService = mLoadBuilder.a().a(setLoadSirTarget(), setOnReloadListener());
      }
    }
  }

  @Override
  protected void onUserInvisible() {
  }

  @Override
  public void onPause() {
    super.onPause();
    // Any loading dialog is dropped on every pause.
    dismissLoading();
  }

  public void addLoadSirCallBack(f.a_2 mLoadBuilder) {
  }

  public ILoadingDialog setLoadingDialog() {
    if (ToolUtils.isNotFinish(getActivity())) {
      CustomProgressDialog mDialog = new CustomProgressDialog(getActivity());
      mDialog.setOwnerActivity(getActivity());
      return mDialog;
    } else {
      return null;
    }
  }

  public Object setLoadSirTarget() {
    return null;
  }

  public com.kingja.loadsir.a.b_2.a_2 setOnReloadListener(){
    return null;
  }

  public void showLoading() {
    showLoading(true);
  }

  public void showLoading(boolean isCancel) {
    // Dismiss first so only one dialog is tracked. setLoadingDialog returns null for a finishing
    // activity, and then nothing is shown.
    dismissLoading();
    mLoadingDialog = setLoadingDialog();
    if (mLoadingDialog != null) {
      mLoadingDialog.setCancel(isCancel).showDialog(getChildFragmentManager());
    }
  }

}

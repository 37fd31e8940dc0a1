/*
 * A transparent activity with no title bar that starts either a rights flow or a combo flow
 * through an IPrivilegeBuilder from RouterPrivilege, showing a progress dialog meanwhile.
 * openRights and openCombo pack the extras and navigate here with EasyRouter, passing the caller's
 * result listener. onInitStart picks the flow by which flag extra is present, and calls
 * IntentBuilder's setResult straight away when there is no builder or no flag. onPause sets
 * isLeave, dismisses the dialog and cancels retries, and the dialog's dismiss listener reads
 * isLeave to choose between setResult and finish.
 */
package com.solnovio.pay.oldcashier;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.frame.dialog.CustomProgressDialog;
import com.dorvilin.base.frame.easyrouter.EasyRouter;
import com.dorvilin.base.frame.easyrouter.IntentBuilder;
import com.dorvilin.base.frame.easyrouter.OnActivityResultListener;
import com.dorvilin.router.RouterPrivilege;
import com.solnovio.pay.R;
import com.solnovio.plank.common.ActivityCommon;
import com.solnovio.plank.router.service.IPrivilegeBuilder;

/**
 * The path must match the string that openCombo and openRights pass to EasyRouter.build.
 */
@Route(path = "/pay/OldOpenPrivilegeAndComboActivity")
public class OldOpenPrivilegeAndComboActivity extends ActivityCommon {

    /**
     * 打开套餐
     */
    public static void openCombo(Activity context, String packageUserId, OnActivityResultListener listener) {
        Bundle bundle = new Bundle();
        // Only the key's presence is checked in onInitStart (hasExtra), so the boolean value
        // itself is never read.
        bundle.putBoolean("isCombo", true);
        bundle.putString("packageUserId", packageUserId);
        EasyRouter.build("/pay/OldOpenPrivilegeAndComboActivity").withAll(bundle).navigation(context, listener);
    }

    /**
     * 打开权益
     */
    public static void openRights(Activity context, String urid, String packageVersionId, String rightsVersionId, int resNum, OnActivityResultListener listener) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isRights", true);
        bundle.putString("urid", urid);
        bundle.putString("packageVersionId", packageVersionId);
        bundle.putString("rightsVersionId", rightsVersionId);
        bundle.putInt("resNum", resNum);
        EasyRouter.build("/pay/OldOpenPrivilegeAndComboActivity").withAll(bundle).navigation(context, listener);
    }


    private CustomProgressDialog mProgressDialog;

    private IPrivilegeBuilder privilegeBuilder;

    /**
     * Stays false until onPause, so a dismissal that comes before the activity pauses finishes the
     * activity without calling setResult.
     */
    private boolean isLeave = false;

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return false;
    }

    @Override
    protected int getRootViewResID() {
        return R.layout.widget_layout_transparent;
    }

    @Override
    public void onInitStart() {

        mProgressDialog = new CustomProgressDialog(this);
        mProgressDialog.setOwnerActivity(this);
        mProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // If the user leaves and onPause dismisses the dialog, the result is set; if the
                // dialog is dismissed while the activity is still in front, the activity finishes.
                if (isLeave) {
                    IntentBuilder.builder(getActivity()).setResult();
                } else {
                    finish();
                }
            }
        });
        mProgressDialog.show();


        // The rights flag is tested first, so if both flags are present the rights flow runs.
        if (getIntent().hasExtra("isRights")) {
            privilegeBuilder = RouterPrivilege.getPrivilegeBuilder();

            String urid = getIntent().getStringExtra("urid");
            String packageVersionId = getIntent().getStringExtra("packageVersionId");
            String rightsVersionId = getIntent().getStringExtra("rightsVersionId");
            // Defaults to 0 when the extra is absent.
            int resNum = getIntent().getIntExtra("resNum", 0);

            if (privilegeBuilder != null) {
                privilegeBuilder
                        .fromMyRights(urid, packageVersionId, rightsVersionId)
                        .setResNum(resNum)
                        .setDelayRetry()
                        .clickJump(this);

            } else {
                IntentBuilder.builder(this).setResult();
            }
        } else if (getIntent().hasExtra("isCombo")) {

            // The load-state loading view is shown only in the combo flow.
            showLoadSirLoading();

            privilegeBuilder = RouterPrivilege.getPrivilegeBuilder();

            if (privilegeBuilder != null) {

                String packageUserId = getIntent().getStringExtra("packageUserId");

                privilegeBuilder
                        .comboAlreadyBuy(packageUserId)
                        .setDelayRetry()
                        .jumpCombo(getActivity());
            } else {
                IntentBuilder.builder(this).setResult();
            }
        } else {
            IntentBuilder.builder(this).setResult();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // The flag is set before dismiss so that the dismiss listener sees true and calls
        // setResult instead of finish.
        isLeave = true;
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        if (privilegeBuilder != null) {
            // Stops the retries requested through setDelayRetry once the activity is no longer in
            // front.
            privilegeBuilder.cancelRetry();
        }
    }

}

/*
 * Holds one queued global dialog in one of two forms, chosen by the constructor: an activity class
 * with its Intent and Context, or a DialogFragment with its FragmentManager and tag. mType records
 * the form so GlobalDialogManager knows which fields are filled.
 */
package com.solnovio.common.globaldialog;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentManager;

/**
 * Description:全局弹窗封装类.
 *
 */

public class GlobalDialogDataWrapper {
    public static final int BASEACTTYPE = 1;
    public static final int BASEFRAGTYPE = 2;
    private int mType;
    private Class<? extends GlobalDialogActivity> mClazz;
    private Intent mIntent;
    private Context mContext;
    private GlobalDialogFragment mFragment;
    private FragmentManager mManager;
    private String mTag;

    public GlobalDialogDataWrapper(Class<? extends GlobalDialogActivity> clazz, Intent intent, Context context) {
        mClazz = clazz;
        mIntent = intent;
        mContext = context;
        mType = BASEACTTYPE;
    }

    public Class<? extends GlobalDialogActivity> getGlobalDialogClass() {
        return mClazz;
    }

    public Intent getWrapperIntent() {
        // Returns mIntent itself with its target class set, so repeated calls hand back the same
        // Intent object.
        return mIntent.setClass(mContext, mClazz);
    }

    public int getmType() {
        return mType;
    }

    public void showDialogFrament() {
        // Valid only for wrappers built with the fragment constructor; the activity constructor
        // leaves mFragment null.
        mFragment.show(mManager, mTag);
    }

    public GlobalDialogDataWrapper(GlobalDialogFragment fragment, FragmentManager manager, String tag) {
        mFragment = fragment;
        mManager = manager;
        mTag = tag;
        mType = BASEFRAGTYPE;
    }
}

/*
 * Hosts one of two fragments in the R.id.test container, both given the activityId from the
 * intent. getIntentData reads the id and a flag, and onInitStart, which needs those fields already
 * set, adds SignupInforFragment when the flag is true or absent and EventApplyFragment otherwise.
 */
package com.solnovio.service.activity;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.solnovio.service.R;
import com.solnovio.service.fragment.community.EventApplyFragment;
import com.solnovio.service.fragment.community.SignupInforFragment;
import com.solnovio.service.oldbase.BaseHomeActivity;

public class SignupInforListActivity extends BaseHomeActivity {

    private int activityId;
    private Fragment fragment;
    private boolean isShowDetail;
    public static String IS_SHOW_DETAIL_KEY="is_show_detail_key";

    @Override
    public void getIntentData(Intent i) {
        super.getIntentData(i);
        // A missing activityId arrives as -1 and is passed to the fragment unchanged.
        activityId=i.getIntExtra("activityId",-1);
        isShowDetail=i.getBooleanExtra(IS_SHOW_DETAIL_KEY,true);
    }

    @Override
    protected int getRootViewResID() {
        return R.layout.service_action_applay_activity;
    }

    @Override
    public void onInitStart() {
        super.onInitStart();
        FragmentTransaction fragmentTransaction=getSupportFragmentManager().beginTransaction();
        if(isShowDetail){
            fragment=new SignupInforFragment(activityId);
        }else{
            fragment=new EventApplyFragment(activityId);
        }
        // add rather than replace, so each call stacks another fragment in the container.
        fragmentTransaction.add(R.id.test,fragment);
        fragmentTransaction.commit();



    }

    @Override
    public String bindTitleBarText() {
        return "报名人员列表";
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }
}

/*
 * Screen that hosts a FragmentDongTai in the fl_dongtai container for one user. onInitStart sets
 * the status-bar padding and dark status-bar text, then adds the fragment with the user id in its
 * arguments. The id comes from the USER_ID extra, falling back to the logged-in user.
 */
package com.solnovio.service.activity.community;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.router.RouterLogin;
import com.gyf.immersionbar.ImmersionBar;
import com.solnovio.service.R;
import com.solnovio.service.fragment.community.FragmentDongTai;
import com.solnovio.service.oldbase.BaseHomeActivity;

@Route(path = "/service/service_act_my_dongtai_new")
public class MyDongTaiActivityNew extends BaseHomeActivity {
    public static final String USER_ID = "my_dongtai_user_id_key";
    @BindView(R.id.view_state)
    View viewState;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private FragmentDongTai fragmentDongTai;

    @Deprecated
    public static void MyDongTaiActivityNew(Activity activity, int userId) {
        // A user id of 0 starts nothing, so callers get no screen and no error.
        if (userId == 0) return;
        Intent myfIntent = new Intent(activity, MyDongTaiActivityNew.class);
        myfIntent.putExtra(USER_ID, userId);
        activity.startActivity(myfIntent);
    }

    @Override
    protected int getRootViewResID() {
        return R.layout.service_act_my_dongtai_new;
    }

    @Override
    public void onInitStart() {
        super.onInitStart();
        ImmersionBar.setTitleBar(this, new View[]{viewState});
        ImmersionBar immersionBar = getImmersinBar();
        immersionBar.statusBarDarkFont(true);
        immersionBar.init();
        // The fragment is added only after the status bar is configured. viewState is already
        // bound by this point, since it is passed to setTitleBar.
        initData();
    }

    private void initData() {
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentDongTai = new FragmentDongTai();
        fragmentTransaction.add(R.id.fl_dongtai, fragmentDongTai);
        Bundle bundle = new Bundle();
        // 未传入用户ID时默认展示当前登录用户
        bundle.putInt(USER_ID, getIntent().getIntExtra(USER_ID, RouterLogin.getUserInfoService().getUser().getUserId()));
        fragmentDongTai.setArguments(bundle);
        fragmentTransaction.commit();
    }
}

/*
 * Shows a full-screen list of communities passed in the launching intent, plus one extra trailing
 * entry that leads to a city chooser, and reports a chosen community id back to the caller as a
 * result under "Id". getIntentData runs before onInitStart, which needs the list it stores; with
 * no list the screen finishes at once. The back key is swallowed, so leaving the screen depends on
 * the click handlers below.
 */
package com.solnovio.home.helper.switchorg;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.frame.easyrouter.IntentBuilder;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.router.RouterUserCenter;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.dorvilin.ui.adapter.multi.OnItemClickListener;
import com.dorvilin.ui.adapter.multi.ViewProvider;
import com.solnovio.home.R;
import com.solnovio.home.R2;
import com.solnovio.plank.common.ActivityCommon;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.plank.router.service.IUserInfoService;

import java.util.ArrayList;

@Route(path = "/home/activity_switch_org")
public class ActivitySwtichOrg extends ActivityCommon {

    @BindView(R2.id.rv_guide)
    RecyclerView rvGuide;

    @OnClick(R2.id.ll_close)
    public void close() {
        // Without a user-info service the screen simply finishes; otherwise the user's org id is
        // compared with the request org id.
        IUserInfoService userInfoService = RouterLogin.getUserInfoService();
        if (userInfoService != null) {
            // Both ids are turned into strings by prefixing "" so the ints compare as text; equal
            // ids mean nothing changed, so the screen finishes without a result, otherwise the
            // current request org id is returned under "Id".
            if (StringUtils.isEquals("" + userInfoService.getUser().orgId, "" + BaseRequest.orgIdInt())) {
                finish();
            } else {
                IntentBuilder.builder(this)
                        .with("Id", BaseRequest.orgIdInt())
                        .setResult();
            }
        } else {
            finish();
        }
    }

    /**
     * 返回事件
     */
    @OnClick(R2.id.tv_guide_to_go)
    public void closePage() {
        finish();
    }

    @Override
    public void onBackPressed() {
        //点击返回，什么都不会做
    }

    @Override
    protected int getRootViewResID() {
        return R.layout.home_guild_switch_org;
    }

    private ArrayList<GuideCommunityBean> mCommunityBeans;

    @Override
    public void getIntentData(Intent intent) {
        super.getIntentData(intent);
        // Holds the "Item" parcelable list extra, or null when the extra is missing.
        mCommunityBeans = intent.getParcelableArrayListExtra("Item");
    }

    @Override
    public void onInitStart() {

        if (mCommunityBeans == null) {
            finish();
            return;
        }

        // The blank bean added here becomes the last row; its id 0 and null orgName make the
        // provider draw it as the "choose another" entry, and the click handler finds it by
        // position. For example, 3 communities give 4 rows, and position 3 is the trailing entry.
        mCommunityBeans.add(new GuideCommunityBean());

        MultiTypeAdapter adapter = new MultiTypeAdapter<>(mCommunityBeans);

        ViewProvider<GuideCommunityBean> provider = new GuideComityProvider();
        adapter.register(GuideCommunityBean.class, provider);
        provider.setOnItemClickListener(new OnItemClickListener<GuideCommunityBean>() {
            @Override
            public void onItemClick(int position, GuideCommunityBean bean) {
                // The last position is the trailing entry: it opens the city chooser with
                // ENTER_CITY_TYPE 7 and finishes, while any other row returns that bean's id as
                // the result.
                if ((mCommunityBeans.size() - 1) == position) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("ENTER_CITY_TYPE", 7);
                    RouterUserCenter.mineChooseCity()
                            .withAll(bundle)
                            .navigation();
                    ActivitySwtichOrg.this.finish();
                } else {
                    IntentBuilder.builder(getActivity())
                            .with("Id", bean.id)
                            .setResult();
                }
            }
        });

        rvGuide.setLayoutManager(new LinearLayoutManager(this));
        rvGuide.setAdapter(adapter);
    }

}

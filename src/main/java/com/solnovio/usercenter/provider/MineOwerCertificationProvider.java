/*
 * Renders one house entry in the owner-certification list. It shows the full address and a
 * formatted notice containing a delay count and the property phone number, which is highlighted as
 * a span. The re-verify button opens the building chooser with the house's org id and name. On a
 * successful result it calls back the LeaveOrgInterFace given to the constructor. The other button
 * opens the phone service page.
 */
package com.solnovio.usercenter.provider;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.frame.easyrouter.ActivityResult;
import com.dorvilin.base.frame.easyrouter.OnActivityResultListener;
import com.dorvilin.router.RouterService;
import com.dorvilin.router.RouterUserCenter;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.solnovio.plank.bean.UserBean;
import com.solnovio.usercenter.R;
import com.solnovio.usercenter.interfaces.LeaveOrgInterFace;
import com.solnovio.usercenter.util.UserCenterUtil;

public class MineOwerCertificationProvider extends ItemViewProvider<UserBean.House> {
    private ActivityFrame mContext;
    private LeaveOrgInterFace mLeaveOrgInterFace;

    public MineOwerCertificationProvider(ActivityFrame context, LeaveOrgInterFace leaveOrgInterFace) {
        this.mContext = context;
        this.mLeaveOrgInterFace = leaveOrgInterFace;
    }

    /**
     * 地址：重新验证
     */
    private void gotoCertificationAgain(int orgId, String orgName) {
        Bundle bundle = new Bundle();
        bundle.putInt("AREAID", orgId);
        bundle.putString("AREANAME", orgName);
        // Only a successful result triggers the callback; any other result leaves the list
        // untouched.
        RouterUserCenter.mineChooseBuilding().withAll(bundle).navigation(mContext, new OnActivityResultListener() {
            @Override
            public void onReceiveResult(ActivityResult result) {
                if (result.isSuccess()) {
                    mLeaveOrgInterFace.onCerAgainClick();
                }
            }
        });
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.usercenter_item_owercertification;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull final UserBean.House houseBean, int position) {
        TextView tvOrgName = holder.getTextView(R.id.tv_ower_org_name);
        TextView tvOwerContent = holder.getTextView(R.id.tv_ower_content);
        tvOrgName.setText(houseBean.fullAddress);
        String contentStr = String.format(mContext.getResources().getString(R.string.usercenter_ower_centification_content), houseBean.delayDay, houseBean.wuyePhone);
        // The highlight starts right after the two characters of 物业 in the formatted text and
        // covers as many characters as wuyePhone. For example, if 物业 sits at index 10 and the
        // phone has 11 digits, the range is 12 to 23. This only covers the number when the format
        // string places the phone directly after 物业.
        int wuyeIndex = contentStr.indexOf("物业") + 2;
        int wuyePhoneLength = wuyeIndex + houseBean.wuyePhone.length();
        // LinkMovementMethod is set so the highlighted span can receive clicks.
        tvOwerContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvOwerContent.setText(UserCenterUtil.setSpecifiedText(contentStr, ContextCompat.getColor(mContext, R.color.c_C79A70), wuyeIndex, wuyePhoneLength, true, houseBean.wuyePhone, mContext));
        // 重新认证
        holder.getTextView(R.id.tv_ower_certification).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoCertificationAgain(houseBean.orgId, houseBean.orgName);
            }
        });
        holder.getTextView(R.id.tv_ower_talk).setOnClickListener(view -> {
            // 电话客服
            RouterService.telPage().navigation();
        });
    }
}

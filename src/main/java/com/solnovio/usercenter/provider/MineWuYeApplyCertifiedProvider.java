/*
 * Binds one pending house-certification application into a list row and lets the current user
 * approve or reject it. convert fills five label and value rows from the bean, makes the phone
 * value open the dialer, and wires the approve and reject buttons to requestApplyHouseState. That
 * method posts the applyId with "pass" or "nopass". On success it reports the row position to
 * ApplyCertifiedInterface. For an approval it also shows a dialog whose button makes the fragment
 * reload through onLoadData. The fragment and interface given to the constructor are shared by
 * every row this provider binds.
 */
package com.solnovio.usercenter.provider;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorvilin.base.frame.DialogIos;
import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.dialog.BaseNiceDialog;
import com.dorvilin.ui.factory.ViewTools;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.request.SimpleRequest;
import com.solnovio.usercenter.R;
import com.solnovio.usercenter.bean.UserCenterApplyHouserBean;
import com.solnovio.usercenter.fragment.MyWuyeInfoApplyCertifiedFragment;
import com.solnovio.usercenter.helper.UserCenterApiCup;
import com.solnovio.usercenter.interfaces.ApplyCertifiedInterface;

import java.util.List;

public class MineWuYeApplyCertifiedProvider extends ItemViewProvider<UserCenterApplyHouserBean> {

    /**
     * Supplies the fragment manager for both dialogs, the resources for the phone colour, the
     * activity for the permission and network requests, and onLoadData for the refresh after an
     * approval.
     */
    private MyWuyeInfoApplyCertifiedFragment mFragmentCommont;
    /**
     * Receives the bound position only from the success callback: onAgree after "pass", onRefuse
     * after "nopass".
     */
    private ApplyCertifiedInterface mApplyCertifiedInterface;


    public MineWuYeApplyCertifiedProvider(MyWuyeInfoApplyCertifiedFragment fragmentCommont, ApplyCertifiedInterface applyCertifiedInterface) {
        mFragmentCommont = fragmentCommont;
        mApplyCertifiedInterface = applyCertifiedInterface;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.usercenter_mywuyeinfo_applycertified;
    }

    /**
     * Called only after a successful approval, with the applicant type passed in as isFamily. "3"
     * picks one message and any other value picks the other; null also takes the second branch,
     * because the constant is on the left of equals. The fragment reloads its data only when the
     * user taps the dialog's button, and it reloads before the dialog is dismissed.
     */
    private void dosuccess(String isFamily) {
        String successStr;
        if ("3".equals(isFamily)) {
            successStr = "操作成功，家人常伴祝您生活愉快！";
        } else {
            successStr = "操作成功，祝您财源广进！";
        }

        DialogIos.create(mFragmentCommont.activity().getSupportFragmentManager())
                .message(successStr)
                .confirmText("知道了", new DialogIos.OnClickListener() {
                    @Override
                    public void onClick(BaseNiceDialog dialog, int what) {
                        mFragmentCommont.onLoadData();
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull UserCenterApplyHouserBean bean, int position) {
        // Each detail row reuses one layout that holds tv_type_name and tv_type_value, so the same
        // two ids are looked up inside each container view. relationInfo() is also the text used
        // in the approve dialog's question.
        View viewCertifiedType = holder.getView(R.id.view_certified_type);
        TextView tvCertifiedTypoName = ViewTools.find(viewCertifiedType, R.id.tv_type_name);
        TextView tvCertifiedTypeValue = ViewTools.find(viewCertifiedType, R.id.tv_type_value);
        ViewTools.setText(tvCertifiedTypoName, "认证类型");
        ViewTools.setText(tvCertifiedTypeValue, bean.relationInfo());

        View viewCertifiedOwer = holder.getView(R.id.view_certified_apply_owner);
        TextView tvCertifiedOwerName = ViewTools.find(viewCertifiedOwer, R.id.tv_type_name);
        TextView tvCertifiedOwerValue = ViewTools.find(viewCertifiedOwer, R.id.tv_type_value);
        ViewTools.setText(tvCertifiedOwerName, "申请人");
        ViewTools.setText(tvCertifiedOwerValue, bean.name);

        View viewCertifiedTel = holder.getView(R.id.view_certified_tel);
        TextView tvCertifiedTelName = ViewTools.find(viewCertifiedTel, R.id.tv_type_name);
        TextView tvCertifiedTelValue = ViewTools.find(viewCertifiedTel, R.id.tv_type_value);
        ViewTools.setText(tvCertifiedTelName, "手机号");
        ViewTools.setText(tvCertifiedTelValue, bean.phone);
        // Among these five rows, only the phone value gets the theme colour and a click listener.
        ViewTools.setTextColor(tvCertifiedTelValue, mFragmentCommont.getResources().getColor(R.color.app_theme_color));
        ViewTools.setOnClickListener(tvCertifiedTelValue, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CALL_PHONE is requested before dialling. If the result comes through
                // hasPermission with isAll false, meaning only part of the request was granted,
                // nothing is dialled in this branch.
                XXPermissions permissionRequest = XXPermissions.with(mFragmentCommont.getActivity());
                permissionRequest.permission(Manifest.permission.CALL_PHONE);
                permissionRequest.request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> permissions, boolean isAll) {
                        if (isAll) {
                            // The number dialled is bean.applyMobile, not the bean.phone shown in
                            // this row.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.applyMobile));
                            mFragmentCommont.startActivity(intent);
                        }
                    }

                    @Override
                    public void noPermission(List<String> permissions, boolean isAll) {
                        // The dialer needs no permission, so a refusal opens it as well.
                        mFragmentCommont.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.applyMobile)));
                    }
                });
            }
        });

        View viewCertifiedId = holder.getView(R.id.view_certified_id);
        TextView tvCertifiedIdName = ViewTools.find(viewCertifiedId, R.id.tv_type_name);
        TextView tvCertifiedIdValue = ViewTools.find(viewCertifiedId, R.id.tv_type_value);
        ViewTools.setText(tvCertifiedIdName, "身份证号");
        ViewTools.setText(tvCertifiedIdValue, bean.applyOwnerID);

        View viewCertifiedRoom = holder.getView(R.id.view_certified_room);
        TextView tvCertifiedRoomName = ViewTools.find(viewCertifiedRoom, R.id.tv_type_name);
        TextView tvCertifiedRoomValue = ViewTools.find(viewCertifiedRoom, R.id.tv_type_value);
        ViewTools.setText(tvCertifiedRoomName, "认证房间");
        ViewTools.setText(tvCertifiedRoomValue, bean.getFullAddress());


        // Approval goes through a confirm dialog and only its right button sends the request. The
        // dialog is dismissed right after the request is started, before any response arrives.
        // position is the value captured when this row was bound.
        ViewTools.setOnClickListener(holder.getTextView(R.id.tv_ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogIos.create(mFragmentCommont.activity().getSupportFragmentManager())
                        .message("确认将此用户作为" + bean.relationInfo() + "添加到您房下吗？")
                        .left("取消", new DialogIos.OnClickListener() {
                            @Override
                            public void onClick(BaseNiceDialog dialog, int what) {
                                dialog.dismiss();
                            }
                        })
                        .right("确定", new DialogIos.OnClickListener() {
                            @Override
                            public void onClick(BaseNiceDialog dialog, int what) {
                                requestApplyHouseState(bean.applyId, "pass", bean.applicantType, position);
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });

        // Rejection sends "nopass" at once, with no confirm dialog. Its success shows a toast
        // rather than a dialog and does not trigger onLoadData.
        ViewTools.setOnClickListener(holder.getTextView(R.id.tv_refuse), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestApplyHouseState(bean.applyId, "nopass", bean.applicantType, position);
            }
        });

    }


    /**
     * Only applyId and result go to the server; applicantType and position are kept for the
     * callback. This listener overrides only onSuccess, so the method itself takes no action when
     * the request does not succeed. The value of result picks the branch: "pass" calls onAgree and
     * then dosuccess; any other value calls onRefuse and shows a toast.
     */
    private void requestApplyHouseState(String applyId, final String result, final String applicantType, final int position) {
        SimpleRequest request = new SimpleRequest();
        request.put("applyId", applyId);
        request.put("result", result);
        UserCenterApiCup.get().requestApplyHouseState(mFragmentCommont.activity(), request, new OnLoadListener<String>() {
            @Override
            public void onSuccess(String data) {
                if ("pass".equals(result)) {
                    // The interface is notified before the success dialog appears, and well before
                    // the user's tap reloads the fragment.
                    mApplyCertifiedInterface.onAgree(position);

                    dosuccess(applicantType);
                } else {
                    mApplyCertifiedInterface.onRefuse(position);
                    ToastUtils.get().shortToast("操作成功");
                }
            }
        });

    }
}

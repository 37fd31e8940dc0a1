/*
 * Shows the user's verified name and card number with a fixed verified-status line. When the
 * fragment first becomes visible, it uses the CertificationInfo that BaseBean already holds, if
 * there is one. Otherwise it requests the info from the server and fills the views when it
 * arrives.
 */
package com.solnovio.usercenter.fragment;

import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.utils.ToolUtils;
import com.dorvilin.ui.factory.ViewTools;
import com.solnovio.plank.bean.BaseBean;
import com.solnovio.plank.common.FragmentCommon;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.usercenter.R;
import com.solnovio.usercenter.R2;
import com.solnovio.usercenter.certification.CertificationInfo;
import com.solnovio.usercenter.helper.UserCenterApiCup;

@Route(extras = 1, path = "/usercenter/mine/certification/success")
public class FragmentCertificationSuccess extends FragmentCommon {
  @BindView(R2.id.tv_card_number) TextView tvCardNumber;
  @BindView(R2.id.tv_name) TextView tvName;
  @BindView(R2.id.tv_state) TextView tvState;

  @Override protected int getRootViewResID() {
    return R.layout.usercenter_fragment_certification_success;
  }

  @Override protected void onFirstUserVisible() {
    CertificationInfo info = BaseBean.get(CertificationInfo.class);
    if (info != null) {
      inflatInfo(info);
    } else {
      // Only onSuccess is overridden, so the views are filled only when the request succeeds.
      UserCenterApiCup.get().getIdCardInfo(activity(), new OnLoadListener<CertificationInfo>() {

        @Override public void onSuccess(CertificationInfo data) {
          inflatInfo(data);
        }
      });
    }
  }

  private void inflatInfo(CertificationInfo data) {
    // The response can arrive after the activity has started finishing, so the views are written
    // only while the activity is still live.
    if (ToolUtils.isNotFinish(activity())) {
      ViewTools.setText(tvName, data.geStartName());
      ViewTools.setText(tvCardNumber, data.getStartNum());
      ViewTools.setText(tvState, "您已实名认证");
    }
  }

  @Override public boolean isShowTitleBar() {
    return true;
  }

  @Override public String bindTitleBarText() {
    return "实名认证";
  }

  @Override public boolean isShowTitleBarBack() {
    return true;
  }
}

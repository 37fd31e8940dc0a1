/*
 * Gates the start of publishing an activity: sendHuoDong checks login, then runs a sign-state
 * check from the user-sign service, and only then routes to the publishing page with the user's
 * mobile phone number. isLogin both reports the login state and, when the user is logged out,
 * shows a two-button prompt whose right button opens the login route. showReviewPage picks one of
 * two dialogs by whether the org needs auth: a verify-way layout that leads to building selection
 * with the current city's org id and name, or a confirm dialog that opens the number bean's url.
 */
package com.solnovio.service.fragment.community.linli;

import android.view.View;

import com.renmetor.utils.UrlBuilder;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.ToolUtils;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.router.RouterUserCenter;
import com.dorvilin.router.RouterWeb;
import com.dorvilin.ui.dialog.BaseNiceDialog;
import com.dorvilin.ui.dialog.NiceDialog;
import com.dorvilin.ui.dialog.ViewConvertListener;
import com.dorvilin.ui.dialog.ViewHolder;
import com.dorvilin.ui.factory.ViewTools;
import com.solnovio.plank.bean.NumBean;
import com.solnovio.plank.bean.SoonCityBean;
import com.solnovio.plank.router.service.IWebService;
import com.solnovio.service.R;
import com.solnovio.service.dialog.DialogHelper;
import com.solnovio.common.worn.DoubleBtnDialogFragment;
import com.solnovio.service.router.InnerServiceRouter;

public class SendHuoDongHelper {

	private void jump(ActivityFrame activityFrame) {
		// The route runs only while the activity is not finishing, so a late call after the screen
		// has closed does nothing.
		if (ToolUtils.isNotFinish(activityFrame)) {
			InnerServiceRouter.jumpActionFabu(RouterLogin.getUserInfoService()
					.getUser().mobilephone);
		}
	}

	private void showReviewPage(ActivityFrame activityFrame, NumBean numBean) {
		if (RouterLogin.getUserInfoService().isOrgNeedAuth()) {
			// 去认证房主
			NiceDialog.init()
					.setLayoutId(R.layout.service_release_choose_verify_way)
					.setConvertListener(new ViewConvertListener() {

						@Override
						public void convertView(ViewHolder holder,
								BaseNiceDialog dialog) {
							super.convertView(holder, dialog);
							ViewTools.VISIBLE(holder.getConvertView());
							holder.setOnClickListener(R.id.iv_close,
									v -> dialog.dismiss());
							holder.setOnClickListener(R.id.tv_to_verify_host,
									v -> {
										// 进入房主认证页面
										dialog.dismiss();
										RouterUserCenter.mineChooseBuilding()
												.withInt(
														"AREAID",
														SoonCityBean
																.getCityInfo()
																.getOrgId())
												.withString(
														"AREANAME",
														SoonCityBean
																.getCityInfo()
																.getOrgName())
												.navigation();
									});
						}
					}).setOutCancel(false)
					.show(activityFrame.getSupportFragmentManager());
		} else {
			DialogHelper.Builder.create(activityFrame)
					.setMessage("亲！为保证活动正常举行，请先认证身份信息。")
					.setConfirmListener((dialog, which) -> {
						// Confirm does nothing when the url is null or empty; otherwise the url is
						// opened with submmitType=1 added as a parameter.
						if (StringUtils.isNotEmpty(numBean.url)) {
							IWebService raterWebService = RouterWeb.getWebService();
                            // With no web service available the confirm press is silently dropped.
                            if (raterWebService == null) {
                                return;
                            }
							UrlBuilder urlBuilder = UrlBuilder.create(numBean.url);
							urlBuilder.addParam("submmitType", "1");
                            raterWebService.url(urlBuilder.build()).jump();
                        }
					}).setConfirmText("确定").setCancelText("取消")
					.setCancelListener((dialog, which) -> dialog.dismiss())
					.show();
		}
	}

	/**
	 * Returns the current login state. A false result means the login prompt has already been
	 * shown, so callers only need to stop.
	 */
	public boolean isLogin(ActivityFrame activityFrame) {
		boolean isLogin = RouterLogin.getUserInfoService().isLogin();
		if (!isLogin) {
			DoubleBtnDialogFragment.newInstance(activityFrame)
					.setContent("您尚未登录，是否去登录？").setLeftBtn("取消")
					.setRightBtn("确定")
					.setmListener(new DoubleBtnDialogFragment.OnCommonDialogListener() {
						@Override
						public void pressRightCallBack(View view) {
							RouterLogin.login().navigation();
						}

						// The left button has no action of its own.
						@Override
						public void pressLeftCallBack(View view) {
						}
					})
					.show();
		}
		return isLogin;
	}

	public void sendHuoDong(final ActivityFrame activityFrame) {
		// isLogin has already prompted for login, so returning is enough here.
		if (!isLogin(activityFrame)) {
			return;
		}
		// A true result from nickHeadSign ends the flow before any jump.
		if (RouterLogin.getUserSignService().nickHeadSign()) {
			return;
		}
		jump(activityFrame);
	}
}

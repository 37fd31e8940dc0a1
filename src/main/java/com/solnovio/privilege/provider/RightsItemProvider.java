/*
 * Binds the rows of the user's rights list: icon, corner label, name, remaining count, validity,
 * distance and one action button whose text and handler come from the integer rights state.
 * Tapping a row opens the privilege detail page through the router builder. When that page returns
 * success, refreshItem reloads the package info and copies surplus and status into the same bean
 * before telling the adapter that the row changed. Most action buttons call receiverights, which
 * posts the receive request and then, depending on the response code, opens the obtained
 * privilege, jumps to an H5 resources page or shows a message dialog, reporting analytics through
 * btnEvent. The activity is held weakly, and each click first checks it through ToolUtils.
 */
package com.solnovio.privilege.provider;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorvilin.base.frame.DialogIos;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.frame.easyrouter.ActivityResult;
import com.dorvilin.base.frame.easyrouter.OnActivityResultListener;
import com.dorvilin.base.net.HttpResponse;
import com.dorvilin.base.net.listener.SimpleLoadListener;
import com.dorvilin.base.utils.GsonUtils;
import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.ToolUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.router.RouterPrivilege;
import com.dorvilin.router.RouterWeb;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.adapter.multi.OnItemClickListener;
import com.dorvilin.ui.dialog.BaseNiceDialog;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.textview.RoundButton;
import com.dorvilin.ui.utils.GlideLoader;
import com.frame.analysis.Analy;
import com.solnovio.plank.bean.ReceiveRightBean;
import com.solnovio.plank.bean.ReceiveRightsBean;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.SoonLifecyclePost;
import com.solnovio.plank.router.service.IPrivilegeBuilder;
import com.solnovio.plank.router.service.IWebService;
import com.solnovio.privilege.R;
import com.solnovio.privilege.bean.BuyComboAllBean;
import com.solnovio.privilege.bean.MyRightsBean;
import com.solnovio.privilege.http.ApiCup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class RightsItemProvider extends ItemViewProvider<MyRightsBean.Rights> {
    /**
     * Analytics names: when btnEventName is null or empty, btnEvent records nothing; pageName is
     * sent with that event.
     */
    private String pageName, btnEventName;
    /**
     * Held weakly so that listeners and request callbacks do not keep the activity alive; each use
     * calls get() at that moment.
     */
    private WeakReference<ActivityFrame> mActivity;

    @Override
    protected int getItemLayoutId() {
        return R.layout.privilege_item_rights_list_item;
    }

    /**
     * Passes null for all three event names, so neither the row-click event nor btnEvent is
     * recorded.
     */
    public RightsItemProvider(ActivityFrame activity) {
        this(activity, null, null, null);
    }

    /**
     * Row clicks are wired once here rather than in convert. itemEventName is only captured by the
     * click listener and is not kept as a field.
     */
    public RightsItemProvider(ActivityFrame activity, String eventPageName, String itemEventName, String btnEventName) {
        this.pageName = eventPageName;
        this.btnEventName = btnEventName;
        this.mActivity = new WeakReference<>(activity);
        setOnItemClickListener(new OnItemClickListener<MyRightsBean.Rights>() {
            @Override
            public void onItemClick(int position, MyRightsBean.Rights item) {
                // Row clicks are ignored unless ToolUtils.isNotFinish accepts the current
                // activity.
                if (ToolUtils.isNotFinish(mActivity.get())) {
                    IPrivilegeBuilder builder = RouterPrivilege.getPrivilegeBuilder();
                    // The builder comes from the router and may be absent; in that case the click
                    // is dropped before the item event is logged.
                    if (builder == null) {
                        return;
                    }
                    // The same three identifiers, urid, package version id and rights version id,
                    // are the ones receiverights later sends as request parameters.
                    builder.fromMyRights(item.getUrid(), item.getPackageVersionId(), item.getRightsVersionId())
                            .setRightsId(item.getRightsId())
                            .setPackageId(item.getPackageId())
                            .setResultListener(new OnActivityResultListener() {
                                @Override
                                public void onReceiveResult(ActivityResult result) {
                                    // Only a successful result triggers refreshItem; the position
                                    // captured at click time selects the row to update.
                                    if (result.isSuccess()) {
                                        refreshItem(mActivity.get(), item, position);
                                    }
                                }
                            })
                            .jumpPrivilege(mActivity.get());
                    // The string ids are converted with NumberUtils.toInt for this event, whereas
                    // btnEvent sends them as strings.
                    if (StringUtils.isNotEmpty(itemEventName)) {
                        Analy.get().createEvent(itemEventName, eventPageName)
                                .put("rights_id", NumberUtils.toInt(item.getRightsId()))
                                .put("rights_version_id", NumberUtils.toInt(item.getRightsVersionId()))
                                .over();
                    }
                }
            }
        });
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder helper, @NonNull MyRightsBean.Rights item, int position) {
        // The state code decides the button text and handler in the switch below.
        int type = item.getRightsState();
        ImageView iconImg = helper.getImageView(R.id.iv_img);
        ImageView cornerImg = helper.getImageView(R.id.iv_icon);
        TextView nameTv = helper.getView(R.id.tv_name);
        TextView numTv = helper.getView(R.id.tv_times);
        TextView dayTv = helper.getView(R.id.tv_days);
        TextView disTv = helper.getView(R.id.tv_distance);
        RoundButton roundButton = helper.getView(R.id.rb_done);
        GlideLoader.into(iconImg, item.getImageUrl());
        GlideLoader.into(cornerImg, item.getLabelImage());
        ViewTools.setText(nameTv, item.getRightsName());
        ViewTools.setText(numTv, String.format("次数：%s", item.getSurplusText()));
        if (item.isUnLimited()) {
            ViewTools.setText(dayTv, "期限：不限");
        } else {
            ViewTools.setText(dayTv, String.format("期限：剩余%s天", item.getExpirDays()));
        }
        // An empty distance clears the field, so a recycled row does not keep the previous row's
        // distance text.
        if (StringUtils.isNotEmpty(item.getDistance())) {
            ViewTools.setText(disTv, String.format("距您%s", item.getDistance()));
        } else {
            ViewTools.setText(disTv, "");
        }
        // A state that sets text but no listener gives a grey, disabled button, and a state
        // missing from the switch leaves the text empty, so the button is hidden.
        View.OnClickListener operateListener = null;
        String statusString = "";
        // Button text and action depend on the rights state
        switch (type) {
            // Most actionable states share one handler: receive the rights with isContinue false,
            // but only while ToolUtils.isResumed accepts the activity.
            case 11:
                statusString = "马上预约";
                operateListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ToolUtils.isResumed(mActivity.get())) {
                            receiverights(mActivity.get(), item, false, position);
                        }
                    }
                };
                break;
            // Expired states: no listener is set, so the button is drawn disabled.
            case 13:
            case 23:
            case 33:
            case 43:
            case 53:
            case 63:
                statusString = "已过期";
                break;
            case 12:
            case 22:
            case 62:
                statusString = "已领完";
                break;
            case 21:
                operateListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ToolUtils.isResumed(mActivity.get())) {
                            receiverights(mActivity.get(), item, false, position);
                        }
                    }
                };
                statusString = "领取激活码";
                break;
            case 31:
                operateListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ToolUtils.isResumed(mActivity.get())) {
                            receiverights(mActivity.get(), item, false, position);
                        }
                    }
                };
                statusString = "立即使用";
                break;
            // State 32 is actionable while the surplus number is above zero, or when the surplus
            // is the unlimited marker "-1". Otherwise it shows 已用完 and is disabled.
            case 32:
                if (item.getSurplusNumber() > 0 || "-1".equals(item.getSurplus())) {
                    operateListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ToolUtils.isResumed(mActivity.get())) {
                                receiverights(mActivity.get(), item, false, position);
                            }
                        }
                    };
                    statusString = "立即使用";
                } else {
                    statusString = "已用完";
                }
                break;
            case 41:
                operateListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ToolUtils.isResumed(mActivity.get())) {
                            receiverights(mActivity.get(), item, false, position);
                        }
                    }
                };
                statusString = "立即领取";
                break;
            // State 42 opens the item's commune URL through the web service instead of receiving
            // the rights; nothing happens when that service is absent.
            case 42:
                operateListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IWebService webService = RouterWeb.getWebService();
                        if (ToolUtils.isResumed(mActivity.get()) && webService != null) {
                            webService.url(item.getCommuneUrl()).jump();
                        }
                    }
                };
                statusString = "去购物";
                break;
            case 51:
                operateListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ToolUtils.isResumed(mActivity.get())) {
                            receiverights(mActivity.get(), item, false, position);
                        }
                    }
                };
                statusString = "立即领取";
                break;
            // Text without a listener, so this state renders grey and disabled like the expired
            // states.
            case 52:
                statusString = "查看订单";
                break;
            case 61:
                operateListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ToolUtils.isResumed(mActivity.get())) {
                            receiverights(mActivity.get(), item, false, position);
                        }
                    }
                };
                statusString = "立即领取";
                break;
        }
        // Example: state 52 gives "查看订单" with a null listener and takes the disabled branch, while
        // a state such as 99 gives empty text and reaches the INVISIBLE branch.
        if (StringUtils.isNotEmpty(statusString)) {
            ViewTools.setText(roundButton, statusString);
            if (operateListener != null) {
                roundButton.setStrokeColor(UIUtils.getColor(R.color.button_theme_normal))
                        .setRbTextColor(UIUtils.getColor(R.color.button_theme_normal));
                roundButton.setOnClickListener(operateListener);
                ViewTools.enable(roundButton, true);
            } else {
                roundButton.setStrokeColor(UIUtils.getColor(R.color.text_h4_color))
                        .setRbTextColor(UIUtils.getColor(R.color.text_h4_color));
                // Passing the null listener clears any handler left from an earlier bind of this
                // recycled view.
                roundButton.setOnClickListener(operateListener);
                ViewTools.enable(roundButton, false);
            }
            ViewTools.VISIBLE(roundButton);
        } else {
            // INVISIBLE keeps the button's space, so rows with and without a button stay aligned.
            ViewTools.INVISIBLE(roundButton);
        }
    }

    /**
     * Fetches the package the rights belong to, tied to the activity's lifecycle, and finds the
     * matching rights with findRights. It copies only surplus and status onto the existing bean
     * and then asks the adapter to rebind the given position. No error toast is shown, and a
     * missing match or a null adapter leaves the row unchanged.
     */
    private void refreshItem(ActivityFrame activityFrame, MyRightsBean.Rights item, int position) {
        ApiCup.get().getUserPackageInfo(activityFrame.getLifecycle(), getPackageUserId(item), new OnLoadListener<BuyComboAllBean>() {
            @Override
            public void onSuccess(BuyComboAllBean bean) {
                MyRightsBean.Rights rights = bean.findRights(item);
                if (rights != null && mAdapter != null) {
                    item.setSurplus(rights.getSurplus());
                    item.setStatus(rights.getStatus());
                    mAdapter.changed(position, item);
                }
            }

            @Override
            public boolean showToastError() {
                return false;
            }
        });
    }

    /**
     * @return the package version id of the given rights, or null
     */
    protected String getPackageUserId(MyRightsBean.Rights background) {
        // The value is the package version id read from the rights' package info; a subclass can
        // override this to change the id that refreshItem requests.
        return background == null ? null : background.getPackageInfo().getPackageVersionId();
    }

    /**
     * Posts the receive request with a progress indicator. isContinue is sent as "1" or "0", and
     * every call in this class passes false.
     */
    private void receiverights(ActivityFrame activityFrame, MyRightsBean.Rights rights, boolean isContinue, int position) {
        SoonLifecyclePost.create(activityFrame, ApiCup.Url.RECEIVE_RIGHTS_OP)
                .showProgress()
                .putParams("urId", rights.getUrid())
                .putParams("packageVersionId", rights.getPackageVersionId())
                .putParams("rightsVersionId", rights.getRightsVersionId())
                .putParams("isContinue", isContinue ? "1" : "0")
                .setOnLoadListener(new SimpleLoadListener() {
                    @Override
                    public void onSuccess(HttpResponse response, String result) {
                        super.onSuccess(response, result);
                        try {
                            // code and data are read from the raw response text before any branch
                            // is taken.
                            int code = GsonUtils.optInt(result, "code");
                            String data = GsonUtils.optString(result, "data");
                            // The row is refreshed for every response that parses, before the code
                            // is examined, so it reflects any change the request made even when
                            // the code is not 100.
                            refreshItem(activityFrame, rights, position);
                            // Code 100: data is parsed as ReceiveRightBean and handed to the
                            // privilege service, and its urrId and rightsVersionId fill res_id and
                            // res_version_id in the event.
                            if (code == 100) {
                                ReceiveRightBean b = GsonUtils.toBean(data, ReceiveRightBean.class);
                                RouterPrivilege.getPrivilegeService().obtainPrivilege(mActivity.get(), b);
                                btnEvent(rights.getRightsId(), rights.getRightsVersionId(), b.urrId, b.rightsVersionId);
                            } else {
                                String msg = GsonUtils.optString(result, "msg");
                                if (code == 606) {//跳转到h5专区
                                    // data is read as a list here; only the first entry's urrId is
                                    // used, and an empty or null list leads to no jump and no
                                    // event.
                                    ArrayList<ReceiveRightsBean> list = (ArrayList<ReceiveRightsBean>) GsonUtils.toList(data, ReceiveRightsBean.class);
                                    if (list != null && !list.isEmpty()) {
                                        RouterPrivilege.getPrivilegeService().jumpH5ResourcesPage(list.get(0).getUrrId());
                                        btnEvent(rights.getRightsId(), rights.getRightsVersionId(), list.get(0).getUrrId(), null);
                                    }
                                } else {//弹出提示框
                                    // Any other code shows msg in a dialog whose confirm button
                                    // only dismisses it; the event is then logged with both
                                    // resource ids null.
                                    DialogIos.create(mActivity.get().getSupportFragmentManager())
                                            .confirmText("确定", new DialogIos.OnClickListener() {
                                                @Override
                                                public void onClick(BaseNiceDialog dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            })
                                            .showBottomCloseButton(true)
                                            .message(msg)
                                            .show();
                                    btnEvent(rights.getRightsId(), rights.getRightsVersionId(), null, null);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
    }

    /**
     * Records nothing unless btnEventName is non-empty. Null resource ids are passed through
     * unchanged; for example, after the message dialog both res fields are null.
     */
    private void btnEvent(String rightsId, String rightsVersionId, String resId, String resVersionId) {
        if (StringUtils.isNotEmpty(btnEventName)) {
            Analy.get().createEvent(btnEventName, pageName)
                    .put("rights_id", rightsId)
                    .put("rights_version_id", rightsVersionId)
                    .put("res_id", resId)
                    .put("res_version_id", resVersionId)
                    .over();
        }
    }
}

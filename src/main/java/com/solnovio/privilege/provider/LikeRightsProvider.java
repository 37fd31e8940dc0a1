/*
 * Binds one MyRightsBean.Rights to a rights row with its image, label icon, name, distance, usage
 * text and an action button. The button's label, colour, enabled state and tap handler all follow
 * the numeric rights state. Tapping the row opens the privilege page through the builder from
 * RouterPrivilege. Every actionable state except 42 posts a receive request in receiverights,
 * which then calls refreshItem to reload the package, copy the fresh surplus and status into the
 * same bean, and have mAdapter rebind that position. All of these paths reach the host activity
 * through one weak reference.
 */
package com.solnovio.privilege.provider;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.dorvilin.base.frame.DialogIos;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.net.HttpResponse;
import com.dorvilin.base.net.listener.SimpleLoadListener;
import com.dorvilin.base.utils.GsonUtils;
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

/**
 * Item provider for the liked-rights list; the same instance binds every row of its type, so all
 * per-row state lives in the bean or in closures created during convert.
 */
public class LikeRightsProvider extends ItemViewProvider<MyRightsBean.Rights> {

    /**
     * The activity is held weakly so the provider does not keep it alive. Every use calls get(),
     * which returns null once the activity has been collected.
     */
    private WeakReference<ActivityFrame> mActivity;

    public LikeRightsProvider(ActivityFrame activity){
        mActivity = new WeakReference<>(activity);
        // The row click is registered once here rather than in convert. It routes with the clicked
        // item's urid, package version id and rights version id, then adds the package id and
        // rights id. Nothing happens when ToolUtils.isNotFinish rejects the activity or when no
        // builder is registered.
        setOnItemClickListener(new OnItemClickListener<MyRightsBean.Rights>() {
            @Override
            public void onItemClick(int position, MyRightsBean.Rights o) {
                if (ToolUtils.isNotFinish(mActivity.get())) {
                    IPrivilegeBuilder builder = RouterPrivilege.getPrivilegeBuilder();
                    if (builder != null) {
                        builder.fromMyRights(o.getUrid(),o.getPackageVersionId(),o.getRightsVersionId())
                                .setPackageId(o.getPackageId())
                                .setRightsId(o.getRightsId())
                                .jumpPrivilege(mActivity.get());
                    }
                }
            }
        });
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.privilege_item_like_rights_list_item;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull MyRightsBean.Rights item, int position) {
        ImageView iv_img = holder.getImageView(R.id.iv_img);
        ImageView iv_icon = holder.getImageView(R.id.iv_icon);
        TextView tv_name = holder.getView(R.id.tv_name);
        RoundButton tv_distance = holder.getView(R.id.tv_distance);
        RoundButton rb_done = holder.getView(R.id.rb_done);
        TextView tv_use_num = holder.getView(R.id.tv_use_num);
        GlideLoader.into(iv_img,item.getImageUrl());
        GlideLoader.into(iv_icon,item.getLabelImage());
        ViewTools.setText(tv_name,item.getRightsName());
        // The distance is prefixed with a fixed label and shown only when it is non-empty.
        // Otherwise the view is hidden and its text is cleared, so a recycled row does not keep
        // the previous item's distance.
        if (StringUtils.isNotEmpty(item.getDistance())) {
            ViewTools.setText(tv_distance, "距您"+item.getDistance());
            ViewTools.VISIBLE(tv_distance);
        }else {
            ViewTools.GONE(tv_distance);
            ViewTools.setText(tv_distance,"");
        }

        ViewTools.setText(tv_use_num,item.getUseNumText());

        // These two locals are filled by the switch. A state that assigns no listener leaves it
        // null, which makes the button disabled further down. A code not listed in the switch
        // leaves btnText empty, which hides the button altogether.
        View.OnClickListener onClickListener = null;
        String btnText= "";
        // The codes come in groups of ten. In every group an x1 code is actionable, and every x3
        // code gets the same expired label. For example, 21 gets a listener and 23 gets none, so
        // 23 ends up grey and disabled.
        switch (item.getRightsState()){
            case 11:
                onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The request is sent only while ToolUtils.isResumed accepts the activity,
                        // so a tap that arrives while the activity is not in that state does
                        // nothing.
                        if(ToolUtils.isResumed(mActivity.get())) {
                            receiverights(mActivity.get(),item,false,position);
                        }
                    }
                };
                btnText = "马上预约";
                break;
            case 12:
                btnText = "已领完";
                break;
            case 13:
                btnText = "已过期";
                break;
            case 21:
                onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(ToolUtils.isResumed(mActivity.get())) {
                            receiverights(mActivity.get(),item,false,position);
                        }
                    }
                };
                btnText = "领取激活码";
                break;
            case 22:
                btnText = "已领完";
                break;
            case 23:
                btnText = "已过期";
                break;
            case 31:
                onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(ToolUtils.isResumed(mActivity.get())) {
                            receiverights(mActivity.get(),item,false,position);
                        }
                    }
                };
                btnText = "立即使用";
                break;
            case 32:
                // State 32 is actionable while getSurplusNumber() is above zero, or when the
                // surplus is the unlimited marker "-1". Otherwise the button is disabled with the
                // used-up label.
                if(item.getSurplusNumber()>0 || "-1".equals(item.getSurplus())){
                    onClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(ToolUtils.isResumed(mActivity.get())) {
                                receiverights(mActivity.get(),item,false,position);
                            }
                        }
                    };
                    btnText = "立即使用";
                }else{
                    btnText = "已用完";
                }
                break;
            case 33:
                btnText = "已过期";
                break;
            case 41:
                onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(ToolUtils.isResumed(mActivity.get())) {
                            receiverights(mActivity.get(),item,false,position);
                        }
                    }
                };
                btnText = "立即领取";
                break;
            // State 42 does not call receiverights. It opens item.getCommuneUrl() through the web
            // service, and it does nothing if no service is registered or the activity check
            // fails.
            case 42:
                onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IWebService service = RouterWeb.getWebService();
                        if(ToolUtils.isResumed(mActivity.get())) {
                            if (service != null) {
                                service.url(item.getCommuneUrl()).jump();
                            }
                        }
                    }
                };
                btnText = "去购物";
                break;
            case 43:
                btnText = "已过期";
                break;
            case 51:
                onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(ToolUtils.isResumed(mActivity.get())) {
                            receiverights(mActivity.get(),item,false,position);
                        }
                    }
                };
                btnText = "立即领取";
                break;
            // State 52 has a label but no listener, so its button is shown but disabled.
            case 52:
                btnText = "查看订单";
                break;
            case 53:
                btnText = "已过期";
                break;
            case 61:
                onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(ToolUtils.isResumed(mActivity.get())) {
                            receiverights(mActivity.get(),item,false,position);
                        }
                    }
                };
                btnText = "立即领取";
                break;
            case 62:
                btnText = "已领完";
                break;
            case 63:
                btnText = "已过期";
                break;
        }
        // The button is shown only when some state assigned a label. With a listener it gets the
        // theme colour and is enabled. Without one it gets the h4 text colour and is disabled.
        if(StringUtils.isNotEmpty(btnText)){
            ViewTools.setText(rb_done,btnText);
            if(onClickListener!=null){
                rb_done.setStrokeColor(UIUtils.getColor(R.color.button_theme_normal))
                        .setRbTextColor(UIUtils.getColor(R.color.button_theme_normal));
                rb_done.setOnClickListener(onClickListener);
                ViewTools.enable(rb_done,true);
            }else{
                rb_done.setStrokeColor(UIUtils.getColor(R.color.text_h4_color))
                        .setRbTextColor(UIUtils.getColor(R.color.text_h4_color));
                // Passing the null listener removes any handler left on a recycled row by its
                // previous item.
                rb_done.setOnClickListener(onClickListener);
                ViewTools.enable(rb_done,false);
            }
            ViewTools.VISIBLE(rb_done);
        }else{
            ViewTools.INVISIBLE(rb_done);
        }

    }

    /**
     * Posts the receive request with the item's urId, packageVersionId and rightsVersionId, and
     * sends isContinue as "1" or "0". Every call in this class passes false, so the value sent is
     * always "0". The request is created against the activity and shows a progress indicator while
     * it runs.
     */
    private void receiverights(ActivityFrame activity, MyRightsBean.Rights item,boolean isContinue,int position){
        SoonLifecyclePost.create(activity, ApiCup.Url.RECEIVE_RIGHTS_OP)
                .showProgress()
                .putParams("urId",item.getUrid())
                .putParams("packageVersionId",item.getPackageVersionId())
                .putParams("rightsVersionId",item.getRightsVersionId())
                .putParams("isContinue",isContinue?"1":"0")
                .setOnLoadListener(new SimpleLoadListener(){

                    @Override
                    public void onSuccess(HttpResponse response, String res) {
                        super.onSuccess(response, res);
                        // Any exception thrown while reading the response or routing is printed
                        // and swallowed, so a malformed body shows no dialog.
                        try {
                            String data;
                            int code;
                            // The code and data are read from the raw JSON body. refreshItem runs
                            // before the code is checked, so the row reloads whether the receive
                            // succeeded or failed.
                            code = GsonUtils.optInt(res,"code");
                            data = GsonUtils.optString(res,"data");
                            refreshItem(activity,item,position);
                            // Code 100 parses data as a ReceiveRightBean and hands it to the
                            // privilege service. Code 606 parses data as a list and opens the H5
                            // resources page for the first entry's urrId, and does nothing when
                            // the list is empty. Any other code shows the server's msg in a dialog
                            // whose confirm button only dismisses it.
                            if(code==100){
                                ReceiveRightBean bean = (ReceiveRightBean) GsonUtils.toBean(data, ReceiveRightBean.class);
                                RouterPrivilege.getPrivilegeService().obtainPrivilege(mActivity.get(), bean);
                            }else{
                                String msg;
                                msg = GsonUtils.optString(res,"msg");
                                if(code==606 ){//跳转到H5资源页面
                                    ArrayList<ReceiveRightsBean> list = (ArrayList<ReceiveRightsBean>) GsonUtils.toList(data, ReceiveRightsBean.class);
                                    if(list!=null && !list.isEmpty()){
                                        RouterPrivilege.getPrivilegeService().jumpH5ResourcesPage(list.get(0).getUrrId());
                                    }
                                }else{
                                    DialogIos.create(mActivity.get().getSupportFragmentManager())
                                            .confirmText("确定", new DialogIos.OnClickListener() {
                                                @Override
                                                public void onClick(BaseNiceDialog dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            }).showBottomCloseButton(true).message(msg).show();
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
    }

    /**
     * Reloads the package for the source's package version id, tied to the activity's lifecycle.
     * data.findRights(source) locates the matching rights entry; its surplus and status are
     * written into the same bean, and mAdapter.changed rebinds the position captured at bind time.
     * Nothing is updated when no match is found or when the adapter is null.
     */
    private void refreshItem(ActivityFrame activity,MyRightsBean.Rights source,int position){
        ApiCup.get().getUserPackageInfo(activity.getLifecycle(),source.getPackageInfo().getPackageVersionId(), new OnLoadListener<BuyComboAllBean>() {
            @Override
            public void onSuccess(BuyComboAllBean data) {
                MyRightsBean.Rights rights = data.findRights(source);
                if(rights!=null && mAdapter!=null){
                    source.setSurplus(rights.getSurplus());
                    source.setStatus(rights.getStatus());
                    mAdapter.changed(position,source);
                }
            }

            // Returning false opts this background refresh out of the listener's error toast.
            @Override
            public boolean showToastError() {
                return false;
            }
        });
    }
}

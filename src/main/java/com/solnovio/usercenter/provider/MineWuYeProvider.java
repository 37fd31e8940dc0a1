/*
 * Shows the houses the user is linked to, one row per HouseAuthBean, all through a single inner
 * provider. Each row shows the full address. Owners get a toggle that expands or collapses the
 * list of other members. The enter button saves that house as the current org and city, then opens
 * the home page. A long press opens a leave dialog whose confirm hands the house id and position
 * to LeaveOrgInterFace. The outer constructor registers the inner provider together with that
 * long-press handling, and withLinker routes every item to it.
 */
package com.solnovio.usercenter.provider;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.frame.event.EventUtils;
import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.router.RouterHome;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.adapter.multi.MultiItemViewProvider;
import com.dorvilin.ui.adapter.multi.OnItemLongClickListener;
import com.dorvilin.ui.dialog.BaseNiceDialog;
import com.dorvilin.ui.dialog.NiceDialog;
import com.dorvilin.ui.dialog.ViewConvertListener;
import com.dorvilin.ui.dialog.ViewHolder;
import com.dorvilin.ui.factory.ViewTools;
import com.solnovio.plank.bean.SoonCityBean;
import com.solnovio.plank.bean.UserBean;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.request.SimpleRequest;
import com.solnovio.plank.router.service.IHomeService;
import com.solnovio.usercenter.R;
import com.solnovio.usercenter.adapter.MyHouseRelationshipAdapter;
import com.solnovio.usercenter.bean.HouseAuthBean;
import com.solnovio.usercenter.helper.UserCenterApiCup;
import com.solnovio.usercenter.interfaces.LeaveOrgInterFace;
import com.solnovio.usercenter.util.UserCenterUtil;
import com.solnovio.usercenter.widget.MyListView;

public class MineWuYeProvider extends MultiItemViewProvider<HouseAuthBean> {

    /**
     * Binds one linked house. The LeaveOrgInterFace it is given is only stored; the long-press
     * dialog in the outer constructor calls the interface directly.
     */
    public static class MineWuYeInfoProvider extends ItemViewProvider<HouseAuthBean> {
        private ActivityFrame mContext;
        private LeaveOrgInterFace mLeaveOrgInterFace;
        public MineWuYeInfoProvider(ActivityFrame context, LeaveOrgInterFace leaveOrgInterFace) {
            mContext = context;
            mLeaveOrgInterFace = leaveOrgInterFace;
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.usercenter_my_wuyeinformation_item;
        }

        @Override
        protected void convert(@NonNull MultiItemViewHolder holder, @NonNull final HouseAuthBean houseBean, int position) {
            TextView tvOrgName = holder.getTextView(R.id.tv_org_name);

            ViewTools.setText(tvOrgName, houseBean.getFullAddress());

            final TextView mTvRelationShip = holder.getTextView(R.id.ll_relationShip);
            final MyListView mLvRelationShipList = holder.getView(R.id.my_subList);
            // Every bind resets the member list to hidden and the arrow to down, so a recycled row
            // never keeps the expanded state of another house.
            ViewTools.GONE(mLvRelationShipList);
            UserCenterUtil.setTextViewDrawbleRight(mTvRelationShip, mContext.getResources().getDrawable(R.drawable.usercenter_arrow_down));



            // Only owners see the toggle. For everyone else the member list stays hidden, though
            // its adapter is still set below.
            if (houseBean.isOwer()) {
                ViewTools.VISIBLE(mTvRelationShip);
            } else {
                ViewTools.GONE(mTvRelationShip);
            }


            // Each bind builds a new adapter that holds the whole bean. When there are no members
            // the adapter is set to null, so a recycled list cannot show the previous house's
            // members.
            if (houseBean.members.size() > 0) {
                MyHouseRelationshipAdapter myHouseRelationshipAdapter = new MyHouseRelationshipAdapter(mContext);
                myHouseRelationshipAdapter.addData(houseBean);
                mLvRelationShipList.setAdapter(myHouseRelationshipAdapter);
            } else {
                mLvRelationShipList.setAdapter(null);
            }


            mTvRelationShip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap when the house has no members shows a toast and leaves the list
                    // closed. The visibility check has two branches: GONE opens the list and
                    // VISIBLE closes it. An INVISIBLE list would be left as it is.
                    if (houseBean.members.size() != 0) {
                        if (mLvRelationShipList.getVisibility() == View.GONE) {
                            UserCenterUtil.setTextViewDrawbleRight(mTvRelationShip, mContext.getResources().getDrawable(R.drawable.usercenter_arrow_up));
                            ViewTools.VISIBLE(mLvRelationShipList);
                        } else if (mLvRelationShipList.getVisibility() == View.VISIBLE) {
                            UserCenterUtil.setTextViewDrawbleRight(mTvRelationShip, mContext.getResources().getDrawable(R.drawable.usercenter_arrow_down));
                            ViewTools.GONE(mLvRelationShipList);
                        }
                    } else {
                        ToastUtils.get().shortToast("该房子下面没有其他人了");
                    }

                }
            });

            TextView mTvEnterOrg = holder.getTextView(R.id.tv_enter_org);
            mTvEnterOrg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request sends projectId under the key orgId, while the success callback
                    // saves houseId as the local org id.
                    saveCurrentHouseData(houseBean.projectId,houseBean);

                }
            });

        }

        /**
         * On success the returned UserBean replaces the stored user info, and the city info is
         * rewritten from the house. It takes the org id, project name and full address, and it
         * sets the area as both the selected and the discovered city. areaId becomes text by
         * concatenation, so 12 becomes "12". Only onSuccess is handled.
         */
        private void saveCurrentHouseData(final String houseId,final HouseAuthBean houseBean) {
            SimpleRequest request = new SimpleRequest();
            request.put("orgId", houseId);
            UserCenterApiCup.get().requestSaveHouseInfo(mContext, request, new OnLoadListener<UserBean>() {
                @Override
                public void onSuccess(UserBean userBean) {
                    SoonCityBean.getCityInfo()
                            .setOrgId(houseBean.houseId)
                            .setOrgName(houseBean.projectName)
                            .setOrgAddress(houseBean.getFullAddress())
                            .setSelectCityName(houseBean.areaName)
                            .setSelectCityId(houseBean.areaId + "")
                            .setDiscoverCityName(houseBean.areaName)
                            .setDiscoverCityId(houseBean.areaId + "")
                            .save();
                    RouterLogin.getUserInfoService().updateUserInfo(userBean);

                    // With no home service, the house and user info are still saved, but no event
                    // is posted and there is no navigation. Otherwise EVENT_SWITCH_CITY is posted
                    // and jumpHomePage is called with 2.
                    IHomeService homeService = RouterHome.getHomeService();
                    if (homeService != null) {
                        EventUtils.postDefult("EVENT_SWITCH_CITY");
                        EventUtils.postDefult("EVENT_SWITCH_CITY");
                        homeService.jumpHomePage(2);
                    }

                }
            });
        }

    }

    /**
     * Registers the one inner provider and attaches a long-press listener that opens a leave
     * dialog for the pressed house. Both the cancel and confirm buttons close the dialog.
     */
    public MineWuYeProvider(final ActivityFrame context, final LeaveOrgInterFace leaveOrgInterFace) {
        with(new MineWuYeInfoProvider(context, leaveOrgInterFace).setOnItemLongClickListener(new OnItemLongClickListener<HouseAuthBean>() {
            @Override
            public void onItemLongClick(RecyclerView.ViewHolder holder, final int position, final HouseAuthBean item) {
                NiceDialog.init()
                        .setLayoutId(R.layout.usercenter_dialog_leaveorg)
                        .setConvertListener(new ViewConvertListener() {
                            @Override
                            public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                                super.convertView(holder, dialog);

                                holder.getView(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });

                                holder.getView(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The dialog is dismissed first. The callback then gets
                                        // houseId, not projectId, and the position captured when
                                        // the long press happened.
                                        dialog.dismiss();
                                        leaveOrgInterFace.onLeaveOrgClick(item.houseId, position);
                                    }
                                });
                            }
                        })
                        .setOutCancel(true)
                        .setMargin(UIUtils.dip2px(27.0))
                        .show(context.getSupportFragmentManager());

            }
        }));

    }


    /**
     * Returns the same provider for every item, so each house uses one layout whatever its
     * content.
     */
    @Override
    protected Class withLinker(HouseAuthBean item) {
        return MineWuYeInfoProvider.class;
    }


}

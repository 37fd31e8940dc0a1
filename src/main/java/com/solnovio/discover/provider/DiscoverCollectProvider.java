/*
 * Binds one collected-rights row in a multi-type list: it fills the logo, optional label image,
 * star state, title, distance, usage count and action button from a DiscoverCollectInfo bean, then
 * wires the clicks. The bean's status picks one of two layouts. A delisted right shows cover
 * views, and its star can only uncollect. A live right opens the rights flow through the privilege
 * router from the row and the button, and its star toggles collection. Star clicks call
 * DiscoverApiCup.requestCollection and, on success, flip bean.isNoCollect and the star drawable in
 * place, so the next bind of the same bean draws the same star.
 */
package com.solnovio.discover.provider;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.frame.easyrouter.ActivityResult;
import com.dorvilin.base.frame.easyrouter.OnActivityResultListener;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.router.RouterPrivilege;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.textview.RoundButton;
import com.solnovio.discover.R;
import com.solnovio.discover.bean.DiscoverCollectInfoBean;
import com.solnovio.discover.helper.DiscoverApiCup;
import com.solnovio.discover.request.CollectionRightsRequest;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.router.service.IPrivilegeBuilder;

//权益的provider
public class DiscoverCollectProvider extends ItemViewProvider<DiscoverCollectInfoBean.DiscoverCollectInfo> {
    /**
     * Host screen, passed to every collection request and router jump made from this row.
     */
    private ActivityFrame mActivityFrame;

    public DiscoverCollectProvider(ActivityFrame mActivityFrame) {
        this.mActivityFrame = mActivityFrame;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.discover_item_equity;
    }


    /**
     * Runs on every bind, including recycled holders, so the label, distance and count views are
     * each shown or hidden on both branches rather than left as a previous row set them.
     */
    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull final DiscoverCollectInfoBean.DiscoverCollectInfo bean, final int position) {
        //logo
        holder.setImage(R.id.iv_logo, bean.rightsImage);

        //标签
        if (!StringUtils.isEmpty(bean.labelImage)) {
            // A non-empty labelImage shows the tip image and loads it; an empty one removes the
            // view from layout.
            ViewTools.VISIBLE(holder.getImageView(R.id.tipImg));
            holder.setImage(R.id.tipImg, bean.labelImage);
        } else {
            ViewTools.GONE(holder.getImageView(R.id.tipImg));
        }

        //收藏
        if (bean.isNoCollect) {
            // isNoCollect true means the right is not collected. The uncollect handlers below set
            // it to true, the collect handler sets it to false, and this drawable choice follows
            // the same mapping.
            holder.setImageResource(R.id.iv_collect, R.drawable.discover_shoucang_liebiao);
        } else {
            holder.setImageResource(R.id.iv_collect, R.drawable.discover_shoucang_liebiao_nor);
        }

        //标题
        holder.setText(R.id.tv_title, bean.rightsName);

        //距离
        if (StringUtils.isEmpty(bean.rightsdistance)) {
            // An empty rightsdistance hides the distance text; otherwise the value is shown after
            // a fixed prefix phrase.
            holder.setInVisible(R.id.tv_distance);
        } else {
            holder.setVisible(R.id.tv_distance);
            holder.setText(R.id.tv_distance, "距您" + bean.rightsdistance);
        }
        //次数
        if (StringUtils.isEmpty(bean.rightsSales)) {
            holder.setInVisible(R.id.tv_num);
        } else {
            holder.setVisible(R.id.tv_num);
            holder.setText(R.id.tv_num, String.format("次数：%s", bean.rightsSales + ""));
        }

        //购买
        RoundButton roundButton = (RoundButton) holder.getView(R.id.tv_buy);
        // Only rightHave "1" and "0" choose the button text, the first a buy label and the second
        // a use label; any other value leaves the text as it already was.
        if ("1".equals(bean.rightHave)) {
            roundButton.setText("马上购买");
        } else if ("0".equals(bean.rightHave)) {
            roundButton.setText("立即使用");
        }
        // Status "2" marks a delisted right: the cover views are shown over the row, and the star
        // handler below only lets the user remove it from their collection.
        if ("2".equals(bean.status)) {
            //权益下架
            holder.setVisible(R.id.coverView);
            holder.setVisible(R.id.iv_cover);
            holder.itemView.setOnClickListener(v -> {

            });
            // On a delisted right, a collected star sends collection(false) and on success marks
            // the bean uncollected, swaps the drawable on the clicked view and shows a cancelled
            // toast; an uncollected star only shows a toast saying the right is off sale, so it
            // cannot be collected again.
            holder.setOnClickListener(R.id.iv_collect, v -> {
                if (!bean.isNoCollect) {
                    DiscoverApiCup.requestCollection(mActivityFrame, CollectionRightsRequest.rights(bean.rightsId).collection(false), new OnLoadListener<String>() {
                        @Override
                        public void onSuccess(String data) {
                            bean.isNoCollect = true;
                            ((ImageView) v).setImageResource(R.drawable.discover_shoucang_liebiao);
                            ToastUtils.get().shortToast("已取消收藏");
                        }
                    });
                } else {
                    ToastUtils.get().shortToast("该权益已下架");
                }
            });
            //购买
            roundButton.setOnClickListener(v -> {

            });
        } else {
            // Live rights hide both cover views, which a recycled holder may still show from a
            // delisted row.
            holder.setGone(R.id.coverView);
            holder.setGone(R.id.iv_cover);
            // The privilege builder is fetched once per bind and shared by the row and button
            // handlers; when the router provides none, binding stops here before any click handler
            // is set.
            final IPrivilegeBuilder iPrivilegeBuilder = RouterPrivilege.getPrivilegeBuilder();
            if (iPrivilegeBuilder == null) return;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row opens the rights page for rightsId with its urId and version
                    // ids. The result listener reads the boolean "State" extra, where true means
                    // collected, stores its inverse in isNoCollect and hands the bean back to the
                    // adapter at this position so the star is redrawn.
                    iPrivilegeBuilder.fromOther(bean.rightsId).
                            setResultListener(new OnActivityResultListener() {
                                @Override
                                public void onReceiveResult(ActivityResult result) {
                                    if (result.isSuccess("State")) {
                                        boolean state = result.getData().getBooleanExtra("State", false);
                                        bean.isNoCollect = !state;
                                        if (mAdapter != null) {
                                            mAdapter.changed(position, bean);
                                        }
                                    }
                                }
                            })
                            .setUrId(bean.urId)
                            .setPackageVersionId(bean.packageVersionId)
                            .setRightsVersionId(bean.rightsVersionId)
                            .jumpPrivilege(mActivityFrame);
                }
            });
            // The live star toggles: when collected it sends collection(false) and on success sets
            // isNoCollect true; when not collected it sends collection(true) and on success sets
            // it false, updating the clicked ImageView directly without a rebind.
            holder.setOnClickListener(R.id.iv_collect, v -> {
                if (!bean.isNoCollect) {
                    DiscoverApiCup.requestCollection(mActivityFrame, CollectionRightsRequest.rights(bean.rightsId).collection(false), new OnLoadListener<String>() {
                        @Override
                        public void onSuccess(String data) {
                            bean.isNoCollect = true;
                            ((ImageView) v).setImageResource(R.drawable.discover_shoucang_liebiao);
                            ToastUtils.get().shortToast("已取消收藏");
                        }
                    });
                } else {
                    //去收藏权益
                    DiscoverApiCup.requestCollection(mActivityFrame, CollectionRightsRequest.rights(bean.rightsId).collection(true), new OnLoadListener<String>() {
                        @Override
                        public void onSuccess(String data) {
                            bean.isNoCollect = false;
                            ((ImageView) v).setImageResource(R.drawable.discover_shoucang_liebiao_nor);
                            ToastUtils.get().shortToast("已收藏");
                        }
                    });
                }

            });
            //购买
            roundButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The buy button uses clickJump instead of jumpPrivilege and also passes
                    // resNum parsed as an int, so resNum "3" sends 3.
                    iPrivilegeBuilder.fromOther(bean.rightsId).
                            setResNum(Integer.parseInt(bean.resNum))
                            .setUrId(bean.urId)
                            .setPackageVersionId(bean.packageVersionId)
                            .setRightsVersionId(bean.rightsVersionId)
                            .clickJump(mActivityFrame);
                }
            });
        }

    }
}

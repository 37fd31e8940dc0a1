/*
 * Wraps a type-1 guess-you-like item as an equity row and supplies its provider. Binding fills in
 * the picture, name, use count, distance, status text and label icon, and the item's getters
 * supply placeholders when the picture or icon is missing. A row click logs an analytics event and
 * then opens the privilege page through the privilege builder. A click on the buy text goes
 * through the same builder but ends in clickJump. Both paths do nothing when no builder is
 * available.
 */
package com.solnovio.discover.bean;

import android.view.View;

import androidx.annotation.NonNull;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.router.RouterPrivilege;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.adapter.multi.OnItemClickListener;
import com.frame.analysis.Analy;
import com.solnovio.discover.R;
import com.solnovio.discover.util.DiscoverContantUtil;
import com.solnovio.plank.router.service.IPrivilegeBuilder;

@Deprecated
public class DiscoverLikeItemEquity {

    private DiscoverLikeBean.DiscoverLikeItemBean data;

    public DiscoverLikeItemEquity(DiscoverLikeBean.DiscoverLikeItemBean data ){
        this.data = data;
    }

    public static class Provider extends ItemViewProvider<DiscoverLikeItemEquity> {

        private ActivityFrame mContext;

        public Provider(ActivityFrame context) {
            super();
            this.mContext = context;

            setOnItemClickListener(new OnItemClickListener<DiscoverLikeItemEquity>() {
                @Override
                public void onItemClick(int position, DiscoverLikeItemEquity item) {
                    IPrivilegeBuilder service = RouterPrivilege.getPrivilegeBuilder();
                    if(null != service){
                        // The ids are held as strings and sent as ints through NumberUtils.toInt;
                        // for example, "42" becomes 42. The event is completed by over() before
                        // any navigation starts.
                        Analy.get().createEvent("discover_to_rights", DiscoverContantUtil.mEventType)
                                .put("rights_version_id", NumberUtils.toInt(item.data.rightsVersionId))
                                .put("pkg_id", NumberUtils.toInt(item.data.packageId))
                                .put("rights_id", NumberUtils.toInt(item.data.rightsId))
                                .put("pkg_version_id",NumberUtils.toInt( item.data.packageVersionId))
                                .over();

                        // fromOther starts a builder chain from the rights id. The setters copy
                        // this item's ids, urId and resource count, and jumpPrivilege navigates
                        // from mContext.
                        service.fromOther(item.data.rightsId)
                                .setResNum(item.data.resNum)
                                .setUrId(item.data.urId)
                                .setPackageVersionId(item.data.packageVersionId)
                                .setRightsId(item.data.rightsId)
                                .setRightsVersionId(item.data.rightsVersionId)

                                .jumpPrivilege(mContext);
                    }
                }
            });
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.discover_item_like_equity;
        }

        @Override
        protected void convert(@NonNull MultiItemViewHolder helper, @NonNull DiscoverLikeItemEquity item, int position) {

            helper.setImage(R.id.iv_img, item.data.getRightspic());
            helper.setText(R.id.tv_title, item.data.rightsName);
            // useNum is an int, so this format resource receives a number, unlike the string
            // counts in the article row.
            helper.setText(R.id.tv_buy_num, String.format(mContext.getResources().getString(R.string.discover_like_rights_num), item.data.useNum ));
            helper.setText(R.id.tv_distance, item.data.distance);
            helper.setText(R.id.tv_buy, item.data.status );

            helper.setImage(R.id.iv_rights_type, item.data.getLabelIconUrl() );

            // The buy listener is set again on every bind so it captures the current item;
            // otherwise a recycled view would keep acting on the item bound before.
            helper.setOnClickListener(R.id.tv_buy, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IPrivilegeBuilder service = RouterPrivilege.getPrivilegeBuilder();
                    if(null != service){

                        // Unlike the row click, this chain logs no event, has no setRightsId call
                        // beyond fromOther, and ends with clickJump instead of jumpPrivilege.
                        service.fromOther(item.data.rightsId)
                                .setResNum(item.data.resNum)
                                .setUrId(item.data.urId)
                                .setPackageVersionId(item.data.packageVersionId)
                                .setRightsVersionId(item.data.rightsVersionId)
                                .clickJump(Provider.this.mContext);
                    }
                }
            });
        }
    }
}

/*
 * Shows one user-rights row and sends clicks into the privilege flow. The constructor stores
 * optional analytics page and event names and registers an item-click listener. convert fills the
 * image, label icon, name, distance, use count and an action button whose text and colour follow
 * the use flag. The item click and the button click both build a request through the router's
 * privilege builder, ending in jumpPrivilege or clickJump. Each then logs an event with four ids
 * converted to int, but only if the page name and the matching event name are both non-empty.
 */
package com.solnovio.privilege.provider;

import android.view.View;

import androidx.annotation.NonNull;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.router.RouterPrivilege;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.adapter.multi.OnItemClickListener;
import com.dorvilin.ui.textview.RoundButton;
import com.frame.analysis.Analy;
import com.solnovio.plank.router.service.IPrivilegeBuilder;
import com.solnovio.privilege.R;
import com.solnovio.privilege.bean.UserRightsBean;

import java.lang.ref.WeakReference;

public class UseRightsItemProvider extends ItemViewProvider<UserRightsBean> {

    /**
     * The activity is held through a WeakReference, so this provider does not keep it from being
     * collected. Both click paths read it at click time.
     */
    private WeakReference<ActivityFrame> mActivity;

    /**
     * If any of these is null or empty, the matching analytics event is skipped. Navigation does
     * not depend on them.
     */
    private String pageName, btnEventName, itemEventName;

    /**
     * Passes null names, so this form never logs analytics events.
     */
    public UseRightsItemProvider(ActivityFrame activity){
        this(activity, null, null, null);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.privilege_item_classify_rights_list_one;
    }

    /**
     * The event names come in the order item first, then button. This differs from the order of
     * the field declaration, so callers must pass them in this order.
     */
    public UseRightsItemProvider(ActivityFrame activity, String pageName,
                                 String itemEventName, String btnEventName){
        this.pageName = pageName;
        this.itemEventName = itemEventName;
        this.btnEventName = btnEventName;

        mActivity = new WeakReference<>(activity);
        setOnItemClickListener(new OnItemClickListener<UserRightsBean>() {
            @Override
            public void onItemClick(int position, UserRightsBean userRightsBean) {
                // If the router gives no builder, no navigation happens, but the analytics step
                // below still runs.
                IPrivilegeBuilder privilegeBuilder = RouterPrivilege.getPrivilegeBuilder();
                if (privilegeBuilder != null){
                    // The item path sends the rights id, urId, rights version, package and package
                    // version, and ends in jumpPrivilege.
                    privilegeBuilder.fromOther(userRightsBean.getRightsId())
                            .setUrId(userRightsBean.getUrId())
                            .setRightsVersionId(userRightsBean.getRightsVersionId())
                            .setPackageId(userRightsBean.getPackageId())
                            .setPackageVersionId(userRightsBean.getPackageVersionId())
                            .jumpPrivilege(mActivity.get());
                }
                if (StringUtils.isNotEmpty(pageName) && StringUtils.isNotEmpty(itemEventName)){
                    Analy.get().createEvent(itemEventName, pageName)
                            .put("rights_id",NumberUtils.toInt(userRightsBean.getRightsId()))
                            .put("rights_version_id",NumberUtils.toInt(userRightsBean.getRightsVersionId()))
                            .put("pkg_id",NumberUtils.toInt(userRightsBean.getPackageId()))
                            .put("pkg_version_id",NumberUtils.toInt(userRightsBean.getPackageVersionId()))
                            .over();
                }
            }
        });
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull UserRightsBean userRightsBean, int position) {

        holder.setImage(R.id.iv_img, userRightsBean.getImageUrl());
        holder.setImage(R.id.iv_icon, userRightsBean.getLabelIconUrl());
        holder.setText(R.id.tv_name, "      " + userRightsBean.getRightsName());
        // The distance badge is shown only for a non-empty rangeShow, with a distance phrase put
        // before it. Otherwise it is set GONE so a reused holder does not keep the old value.
        if (StringUtils.isNotEmpty(userRightsBean.getRangeShow())){
            holder.setVisible(R.id.rb_distance);
            holder.setText(R.id.rb_distance,"距您" + userRightsBean.getRangeShow());
        }else {
            holder.setGone(R.id.rb_distance);
        }
        holder.setText(R.id.tv_sale_num, userRightsBean.getUseNumShow());
        RoundButton rb_flag = holder.getView(R.id.rb_flag);
        // The use flag picks both the label and the colour, either the theme colour or c_DE7755.
        // The colour is applied to the text and the stroke together so they stay matched.
        if (userRightsBean.isUseFlag()){
            holder.setText(R.id.rb_flag, "立即使用");
            rb_flag.setRbTextColor(UIUtils.getColor(R.color.app_theme_color))
                    .setStrokeColor(UIUtils.getColor(R.color.app_theme_color));
        }else {
            holder.setText(R.id.rb_flag, "马上购买");
            rb_flag.setRbTextColor(UIUtils.getColor(R.color.c_DE7755))
                    .setStrokeColor(UIUtils.getColor(R.color.c_DE7755));
        }



        // The listener is set on each bind and captures the bean bound here, so a reused row acts
        // on its current item.
        holder.setOnClickListener(R.id.rb_flag, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IPrivilegeBuilder privilegeBuilder = RouterPrivilege.getPrivilegeBuilder();
                if (privilegeBuilder != null){
                    // Unlike the item path, the button path also sends resNum and ends in
                    // clickJump instead of jumpPrivilege.
                    privilegeBuilder.fromOther(userRightsBean.getRightsId())
                            .setResNum(userRightsBean.getResNum())
                            .setUrId(userRightsBean.getUrId())
                            .setPackageId(userRightsBean.getPackageId())
                            .setPackageVersionId(userRightsBean.getPackageVersionId())
                            .setRightsVersionId(userRightsBean.getRightsVersionId())
                            .clickJump(mActivity.get());
                }
                // The payload keys and id conversions are the same as the item event. Only the
                // event name differs.
                if (StringUtils.isNotEmpty(pageName) && StringUtils.isNotEmpty(btnEventName)){
                    Analy.get().createEvent(btnEventName, pageName)
                            .put("rights_id",NumberUtils.toInt(userRightsBean.getRightsId()))
                            .put("rights_version_id",NumberUtils.toInt(userRightsBean.getRightsVersionId()))
                            .put("pkg_id",NumberUtils.toInt(userRightsBean.getPackageId()))
                            .put("pkg_version_id",NumberUtils.toInt(userRightsBean.getPackageVersionId()))
                            .over();
                }
            }
        });
    }

}

/*
 * Describes a home section of rights that nearby users use, and renders it as a titled strip with
 * a more link. The item holds a UserRightsBean list and a fixed heading and, as a BaseCacheBean,
 * supplies a constant key and a file name. Its Provider keeps the hosting activity through a
 * WeakReference and acts on clicks only while ToolUtils.isResumed accepts that activity. An item
 * click builds a privilege jump from the bean's ids and logs them, and the more link opens the
 * classified rights list.
 */
package com.solnovio.home.adapter;

import static com.dorvilin.ui.factory.ViewTools.setText;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.Dimens;
import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.base.utils.Optional;
import com.dorvilin.base.utils.ToolUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.router.RouterPrivilege;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.textview.RoundButton;
import com.dorvilin.ui.utils.GlideLoader;
import com.frame.analysis.Analy;
import com.frame.widget.TitleScrollView;
import com.solnovio.home.R;
import com.solnovio.home.bean.UserRightsBean;
import com.solnovio.plank.bean.BaseCacheBean;
import com.solnovio.plank.router.service.IPrivilegeBuilder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

@Deprecated
public class NeighborRightsUseItem extends BaseCacheBean {
    private ArrayList<UserRightsBean> list;
    //上面标题
    private String stayName = "附近的人在用";

    public ArrayList<UserRightsBean> getList() {
        // Falls back to a new empty list through Optional when the field is null, so the strip is
        // handed a list object.
        return Optional.of(list).orElse(new ArrayList<>(0));
    }

    public boolean isEmpty() {
        return list == null || list.isEmpty();
    }

    @Override
    public String key() {
        // A constant key with no type prefix, unlike IndexGoodsItem, so every instance yields the
        // same key.
        return NeighborRightsUseItem.class.getSimpleName();
    }

    @Override
    public String setFileName() {
        return "JianYePlusIndexDataHelper";
    }

    @Deprecated
    public static class Provider extends ItemViewProvider<NeighborRightsUseItem> {
        /**
         * A weak reference lets the activity be collected while the Provider still exists; get()
         * may then return null, which is passed straight to isResumed.
         */
        private WeakReference<ActivityFrame> mActivity;

        public Provider(ActivityFrame activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        protected int getItemLayoutId() {
            return 0;
        }

        @Override
        protected View getItemView(Context context) {
            return new TitleScrollView<UserRightsBean>(context);
        }

        @Override
        protected void convert(@NonNull MultiItemViewHolder holder, @NonNull NeighborRightsUseItem item, int i) {
            if (holder.getLayoutView() instanceof TitleScrollView) {
                TitleScrollView<UserRightsBean> layoutView = (TitleScrollView<UserRightsBean>) holder.getLayoutView();
                TitleScrollView.OnItemClickListener<UserRightsBean> onItemClickListener = (index, bean) -> {
                    // Ignores the click unless ToolUtils.isResumed accepts the activity held by
                    // the weak reference.
                    if (ToolUtils.isResumed(mActivity.get())) {
                        IPrivilegeBuilder privilegeBuilder = RouterPrivilege.getPrivilegeBuilder();
                        // If no privilege builder is available the jump is skipped, but the
                        // analytics event below is still logged.
                        if (privilegeBuilder != null) {
                            // Every id the bean carries is copied onto the builder before
                            // clickJump, which receives the activity fetched again from the weak
                            // reference.
                            privilegeBuilder.fromOther(bean.getRightsId())
                                    .setResNum(bean.getResNum())
                                    .setUrId(bean.getUrId())
                                    .setPackageVersionId(bean.getPackageVersionId())
                                    .setRightsVersionId(bean.getRightsVersionId())
                                    .clickJump(mActivity.get());
                        }
                        // The same ids are logged after conversion with NumberUtils.toInt, with
                        // the click index as a string label.
                        Analy.get().createEvent("home_to_neighbor_rights", "首页", index + "")
                                .put("rights_id", NumberUtils.toInt(bean.getRightsId()))
                                .put("rights_version_id", NumberUtils.toInt(bean.getRightsVersionId()))
                                .put("pkg_id", NumberUtils.toInt(bean.getPackageId()))
                                .put("pkg_version_id", NumberUtils.toInt(bean.getPackageVersionId()))
                                .over();
                    }
                };

                View.OnClickListener onClickListener = v -> {
                    if (ToolUtils.isResumed(mActivity.get())) {
                        // Opens the rights list with all three arguments null and logs the
                        // more-link event, again only while the activity is resumed.
                        RouterPrivilege.classifyRightsList(null, null, null).navigation();
                        Analy.get().createEvent("home_to_rights_list", "首页").over();
                    }
                };

                layoutView.showTitle()
                        .showMore()
                        .setTitle(item.stayName)
                        .setLeftPadding(Dimens.setMm(17).toIntPx())
                        .setRightPadding(Dimens.setMm(17).toIntPx())
                        .setSpacing(Dimens.setMm(3).toIntPx())
                        .setMoreClick(onClickListener)
                        .setData(item.getList())
                        .setBgColor(R.color.white)
                        .setOnItemClickListener(onItemClickListener)
                        .setLayout(R.layout.home_item_jianye_plus_home_neighbor_rights_use, (View view, UserRightsBean o) -> {
                            ImageView ivIcon = view.findViewById(R.id.iv_icon);
                            ImageView ivImg = view.findViewById(R.id.iv_img);
                            TextView tvName = view.findViewById(R.id.tv_name);
                            TextView tvPerson = view.findViewById(R.id.tv_person);
                            RoundButton tvState = view.findViewById(R.id.tv_state);
                            GlideLoader.into(ivIcon, o.getLabelIconUrl());
                            GlideLoader.into(ivImg, o.getImageUrl());

                            // The rights name is shown with six leading spaces.
                            setText(tvName, "      " + o.getRightsName());
                            setText(tvPerson, o.getUseNumShow());
                            setText(tvState, o.getFlagText());

                            // Buy-flagged rights get the buy background and text colors, and all
                            // others get the use colors; the corners are 8 mm converted to pixels.
                            tvState.setCornerRadius(Dimens.setMm(8).toIntPx())
                                    .setSolidColor(UIUtils.getColor(o.isBuyFlag() ?
                                            R.color.home_buy_flag_bg_color : R.color.home_use_flag_bg_color))
                                    .setRbTextColor(UIUtils.getColor(o.isBuyFlag() ?
                                            R.color.home_buy_flag_text_color : R.color.home_use_flag_text_color));
                        })
                        .over();
            }
        }

    }


}

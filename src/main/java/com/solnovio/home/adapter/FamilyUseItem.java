/*
 * Caches a list of combo packages and shows them in a titled TitleScrollView row. The bean itself
 * is the cached data, stored under the class's simple name in the shared home cache file, and
 * Provider reads its title and list to configure the row. Tapping a package opens it through the
 * privilege builder with its package and version ids and logs an analytics event; the more link
 * opens the package list. Each cell binds a picture, name, sales text, styled price, an optional
 * store-attribute badge and a row of tag chips built in code.
 */
package com.solnovio.home.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorvilin.base.utils.Dimens;
import com.dorvilin.base.utils.Optional;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.router.RouterPrivilege;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.span.SpanTextUtils;
import com.dorvilin.ui.textview.RoundButton;
import com.dorvilin.ui.utils.GlideLoader;
import com.frame.analysis.Analy;
import com.frame.widget.TitleScrollView;
import com.solnovio.home.R;
import com.solnovio.home.bean.ComboPackageBean;
import com.solnovio.plank.bean.BaseCacheBean;
import com.solnovio.plank.router.service.IPrivilegeBuilder;

import java.util.ArrayList;

@Deprecated
public class FamilyUseItem extends BaseCacheBean {
    private ArrayList<ComboPackageBean> list;
    /**
     * Row title used by Provider; nothing in this class changes it after construction.
     */
    private String stayName = "邻居们在用";

    /**
     * Stores the given list reference as is.
     */
    public FamilyUseItem(ArrayList<ComboPackageBean> list) {
        this.list = list;
    }

    public ArrayList<ComboPackageBean> getList() {
        // Passes the list through the library Optional with a new empty list as the orElse value,
        // then casts the result back to ArrayList.
        return (ArrayList<ComboPackageBean>) Optional.of(list).orElse(new ArrayList<>(0));
    }

    public boolean isEmpty() {
        // Reads the field directly, so a null list and an empty list both count as empty.
        return list == null || list.isEmpty();
    }

    @Override
    public String key() {
        return FamilyUseItem.class.getSimpleName();
    }

    @Override
    public String setFileName() {
        return "JianYePlusIndexDataHelper";
    }

    public static class Provider extends ItemViewProvider<FamilyUseItem> {
        @Override
        protected int getItemLayoutId() {
            // No layout resource is used; getItemView supplies the row view instead.
            return 0;
        }

        @Override
        protected View getItemView(Context context) {
            return new TitleScrollView(context);
        }

        @Override
        protected void convert(@NonNull MultiItemViewHolder holder, @NonNull FamilyUseItem infor, int pos) {
            if (holder.getLayoutView() instanceof TitleScrollView) {
                TitleScrollView<ComboPackageBean> view = (TitleScrollView) holder.getLayoutView();
                // The jump and the event both use the tapped package's id and version id; when no
                // privilege builder is registered, only the event is logged.
                TitleScrollView.OnItemClickListener<ComboPackageBean> listener = (position1, itemInfor) -> {
                    IPrivilegeBuilder privilegeBuilder = RouterPrivilege.getPrivilegeBuilder();
                    if (privilegeBuilder != null)
                        privilegeBuilder.combo(itemInfor.getPackageId())
                                .setPackageVersionId(itemInfor.getPackageVersionId())
                                .jumpCombo();
                    Analy.get()
                            .createEvent("home_to_pkg", "首页")
                            .put("pkg_id", itemInfor.getPackageId())
                            .put("pkg_version_id", itemInfor.getPackageVersionId())
                            .put("pkg_name", itemInfor.getPackageName())
                            .over();
                };
                View.OnClickListener listener1 = v -> {
                    RouterPrivilege.comboPackageList().navigation();
                    Analy.get().createEvent("home_to_pkg_list", "首页").over();
                };
                view.showTitle().showMore()
                        .setTitle(infor.stayName)
                        .setLeftPadding(Dimens.setMm(17.0).toIntPx())
                        .setRightPadding(Dimens.setMm(17.0).toIntPx())
                        .setSpacing(Dimens.setMm(3.0).toIntPx())
                        .setMoreClick(listener1)
                        .setData(infor.getList())
                        .setBgColor(R.color.white)
                        .setOnItemClickListener(listener)
                        .setLayout(R.layout.home_item_jianye_plus_home_family_use, (View itemView, ComboPackageBean t) -> {
                            RoundButton rbAttr = itemView.findViewById(R.id.rb_attr);
                            ImageView imageView = itemView.findViewById(R.id.iv_img);
                            TextView textViewName = itemView.findViewById(R.id.tv_name);
                            LinearLayout llTags = itemView.findViewById(R.id.ll_tags);
                            TextView textViewSalePrice = itemView.findViewById(R.id.tv_sale_price);
                            TextView tvSaleNum = itemView.findViewById(R.id.tv_sale_num);

                            GlideLoader.into(imageView, t.getPicUrl());
                            ViewTools.setText(textViewName, t.getPackageName());
                            ViewTools.setText(tvSaleNum, t.getSaleNumText());
                            SpanTextUtils.setText(textViewSalePrice, t.getSpanPrice());

                            // The badge is shown with its text only when the attribute is
                            // non-empty; otherwise it is removed from the layout.
                            if (StringUtils.isNotEmpty(t.getStoreAttributeShow())) {
                                ViewTools.VISIBLE(rbAttr);
                                ViewTools.setText(rbAttr, t.getStoreAttributeShow());
                            } else {
                                ViewTools.GONE(rbAttr);
                            }

                            ArrayList<String> tags = t.getTags();
                            // Old chips are removed first so that rebinding a cell does not append
                            // to the previous tags.
                            llTags.removeAllViews();
                            // A non-empty tag list keeps the container visible even if every tag
                            // is blank and no chip gets added.
                            if (tags != null && !tags.isEmpty()) {
                                ViewTools.VISIBLE(llTags);
                                for (String s : tags) {
                                    if (StringUtils.isEmpty(s)) {
                                        continue;
                                    }
                                    RoundButton mTv = new RoundButton(llTags.getContext());
                                    // Text size uses the millimetre unit of TypedValue; radius,
                                    // margin and padding are passed through Dimens.setMm and
                                    // converted with toIntPx.
                                    mTv.setTextSize(TypedValue.COMPLEX_UNIT_MM, 10f);
                                    mTv.setSolidColor(UIUtils.getColor(R.color.c_f9f5f0));
                                    mTv.setCornerRadius(Dimens.setMm(2.0).toIntPx());
                                    mTv.setRbTextColor(UIUtils.getColor(R.color.c_C79A70));
                                    mTv.setGravity(Gravity.CENTER);
                                    LinearLayout.LayoutParams mLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT);
                                    // Only a right margin is set, so consecutive chips are spaced
                                    // apart and the first chip sits flush at the start.
                                    mLp.setMargins(0, 0, Dimens.setMm(5.0).toIntPx(), 0);
                                    mTv.setPadding(Dimens.setMm(5.0).toIntPx(), Dimens.setMm(2.0).toIntPx(),
                                            Dimens.setMm(5.0).toIntPx(), Dimens.setMm(2.0).toIntPx());
                                    mTv.setText(s);
                                    llTags.addView(mTv, mLp);
                                }
                            } else {
                                ViewTools.GONE(llTags);
                            }
                        }).over();
            }
        }
    }
}

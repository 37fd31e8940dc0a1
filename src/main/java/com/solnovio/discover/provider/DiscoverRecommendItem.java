/*
 * Builds a horizontally scrolling row of recommended benefit-package cards. The constructor saves
 * the list size in a static field, and SelfProvider reads that field while binding to decide which
 * card gets the trailing spacer, so an item must be built before its cards are bound. Provider
 * registers SelfProvider in the child adapter with a click handler that logs an analytics event
 * and opens the tapped package.
 */
package com.solnovio.discover.provider;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.router.RouterPrivilege;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.dorvilin.ui.adapter.multi.OnItemClickListener;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.textview.RoundButton;
import com.dorvilin.ui.utils.GlideLoader;
import com.frame.analysis.Analy;
import com.solnovio.common.boxitem.BoxItem;
import com.solnovio.common.boxitem.BoxProvider;
import com.solnovio.discover.R;
import com.solnovio.discover.bean.DiscoverRecommendBean;
import com.solnovio.discover.util.DiscoverContantUtil;
import com.solnovio.plank.router.service.IPrivilegeBuilder;

import java.util.ArrayList;

public class DiscoverRecommendItem extends BoxItem<DiscoverRecommendBean> {

    /**
     * Static, so every instance shares it: it holds the size of the last non-empty list passed to
     * a constructor and stays -1 until then. A null or empty list leaves the earlier value in
     * place.
     */
    private static int mListPostion = -1;

    public DiscoverRecommendItem(ArrayList<DiscoverRecommendBean> list) {
        super(list);
        // Example: a list of 5 cards sets this to 5, so the card at position 4 is treated as the
        // last one.
        if (list != null && list.size() >0){
            mListPostion = list.size();
        }
    }


    public static class Provider extends BoxProvider<DiscoverRecommendItem, DiscoverRecommendBean> {

        public Provider(ActivityFrame context) {
            super(context);
        }

        @Override
        public void initChildAdapter(ActivityFrame activity, MultiTypeAdapter<DiscoverRecommendBean> adapter) {
            // Each DiscoverRecommendBean in the child list is drawn by a new SelfProvider, which
            // carries the click handler below.
            adapter.register(DiscoverRecommendBean.class, new SelfProvider()
                    .setOnItemClickListener(new OnItemClickListener<DiscoverRecommendBean>() {
                        @Override
                        public void onItemClick(int position, DiscoverRecommendBean bean) {
                            IPrivilegeBuilder privilege = RouterPrivilege.getPrivilegeBuilder();
                            // When no privilege builder is available the tap does nothing, and no
                            // event is logged. Otherwise the event records the position as a
                            // string and the version id as an int, then the combo page opens with
                            // the package id as a string.
                            if (privilege != null) {
                                //注册埋点：发现-推荐-权益包卡片
                                Analy.get().createEvent("discover_to_rcmd_pkg", DiscoverContantUtil.mEventType, "" + position)
                                        .put("pkg_id", bean.packageId)
                                        .put("pkg_version_id", NumberUtils.toInt(bean.packageVersionId))
                                        .over();
                                //单个权益包
                                privilege.combo("" + bean.packageId)
                                        .setPackageId("" + bean.packageId)
                                        .setPackageVersionId(bean.packageVersionId)
                                        .jumpCombo(activity);
                            }
                        }
                    }));
        }

        @Override
        public int setOrientationMode() {
            // Cards scroll sideways inside the parent row.
            return LinearLayoutManager.HORIZONTAL;
        }
    }

    public static class SelfProvider extends ItemViewProvider<DiscoverRecommendBean> {

        @Override
        protected int getItemLayoutId() {
            return R.layout.discover_item_recommend_self;
        }

        @Override
        protected void convert(@NonNull MultiItemViewHolder holder,@NonNull DiscoverRecommendBean bean, final int position) {
            ImageView iv_img = holder.getImageView(R.id.iv_img);
            GlideLoader.into(iv_img, bean.picUrl);
            // Spacers pad only the ends of the strip. With 3 cards, position 0 shows the left
            // spacer, position 2 the right one, and position 1 neither. With a single card the
            // first branch wins, so no right spacer shows. While the shared size is -1 the
            // last-card branch can never match.
            if (position == 0) {
                holder.setVisible(R.id.view_left);
                holder.setGone(R.id.view_right);
            } else if (position == mListPostion - 1) {
                holder.setGone(R.id.view_left);
                holder.setVisible(R.id.view_right);
            } else {
                holder.setGone(R.id.view_left);
                holder.setGone(R.id.view_right);
            }

            RoundButton tagOne = (RoundButton) holder.getView(R.id.rb_tag_one);
            RoundButton tagTwo = (RoundButton) holder.getView(R.id.rb_tag_two);
            RoundButton tagThree = (RoundButton) holder.getView(R.id.rb_tag_three);
            RoundButton tagFour = (RoundButton) holder.getView(R.id.rb_tag_four);

            ArrayList<String> label = bean.getLabel();
            // All four tags are hidden first so that a recycled holder does not keep tags from its
            // previous bean. Each tag is then shown only if the label list reaches its index.
            // Labels beyond the fourth are ignored.
            ViewTools.GONE(tagOne,tagTwo,tagThree,tagFour);
            if (label != null) {
                if (label.size() >= 1) {
                    ViewTools.setText(tagOne, label.get(0));
                    ViewTools.VISIBLE(tagOne);
                }
                if (label.size() >= 2) {
                    ViewTools.setText(tagTwo, label.get(1));
                    ViewTools.VISIBLE(tagTwo);
                }
                if (label.size() >= 3) {
                    ViewTools.setText(tagThree, label.get(2));
                    ViewTools.VISIBLE(tagThree);
                }
                if (label.size() >= 4) {
                    ViewTools.setText(tagFour, label.get(3));
                    ViewTools.VISIBLE(tagFour);
                }
            }
            TextView tv_discount_befor = holder.getView(R.id.tv_discount_befor);
            // The strike-through flag is OR-ed onto the existing paint flags, so other flags are
            // kept and binding again leaves the result unchanged. The original price is shown
            // crossed out.
            tv_discount_befor.getPaint().setFlags(tv_discount_befor.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            TextView recommendLabel = holder.getTextView(R.id.tv_recommend_label);
            if (bean != null) {
                String mStoreAttribute = bean.getStoreAttribute();
                // An empty store attribute makes the label INVISIBLE rather than GONE.
                if (StringUtils.isNotEmpty(mStoreAttribute)){
                    ViewTools.VISIBLE(recommendLabel);
                    recommendLabel.setText(bean.getStoreAttribute());
                }else {
                    ViewTools.INVISIBLE(recommendLabel);
                }
                holder.getTextView(R.id.tv_title).setText(bean.packageName);
                // Both amounts get a yuan prefix: price is the current price, and packageValue
                // fills the struck-through original price.
                holder.getTextView(R.id.tv_discount).setText("¥"+bean.price);
                holder.getTextView(R.id.tv_discount_befor).setText("¥"+bean.packageValue);
            }

        }
    }
}

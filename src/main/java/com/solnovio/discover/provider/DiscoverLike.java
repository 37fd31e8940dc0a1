/*
 * Binds a mixed list of liked items with three nested providers. withLinker picks EquityProvider,
 * ShopProvider or ArticleProvider from each item's type string. The constructor registers all
 * three through with, each with an item-click handler. Shop taps open the store through the
 * commune service, equity taps log an analytics event and open the rights page through the
 * privilege builder, and article taps open a shareable web view. Every provider keeps the
 * ActivityFrame given to the constructor for resources and navigation, and ShopProvider builds its
 * rights row with the shared private addRightView.
 */
package com.solnovio.discover.provider;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.router.RouterCommune;
import com.dorvilin.router.RouterPrivilege;
import com.dorvilin.router.RouterService;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.adapter.multi.MultiItemViewProvider;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.textview.RoundButton;
import com.dorvilin.ui.utils.GlideLoader;
import com.frame.analysis.Analy;
import com.solnovio.discover.R;
import com.solnovio.discover.bean.DiscoverLikeBean;
import com.solnovio.discover.util.DiscoverContantUtil;
import com.solnovio.plank.router.service.ICommuneInfoService;
import com.solnovio.plank.router.service.IPrivilegeBuilder;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class DiscoverLike extends MultiItemViewProvider<DiscoverLikeBean.DiscoverLikeItemBean>
{

    public DiscoverLike(ActivityFrame activityFrame)
    {
        // The ActivityFrame is handed to each provider and is also captured by the equity handler,
        // which passes it to jumpPrivilege.
        with(new ShopProvider(activityFrame).setOnItemClickListener((position, item) ->
        {
            ICommuneInfoService communeInfoService = RouterCommune.getCommuneInfoService();
            // When the commune service is null, the tap does nothing. Concatenating with an empty
            // string passes storeId in its string form, whatever its type.
            if (communeInfoService != null)
            {
                communeInfoService.jumpShopStore("" + item.storeId);
            }
        }), new EquityProvider(activityFrame).setOnItemClickListener((position, item) ->
        {
            IPrivilegeBuilder privilegeBuilder = RouterPrivilege.getPrivilegeBuilder();
            if (privilegeBuilder != null)
            {
                // The event logs each id after NumberUtils.toInt, while the builder chain below
                // receives the raw, unconverted fields.
                Analy.get().createEvent("discover_to_rights", DiscoverContantUtil.mEventType)
                        .put("rights_version_id", NumberUtils.toInt(item.rightsVersionId))
                        .put("pkg_id",NumberUtils.toInt( item.packageId))
                        .put("rights_id",NumberUtils.toInt( item.rightsId))
                        .put("pkg_version_id", NumberUtils.toInt( item.packageVersionId)).over();
                // Compared with the tv_buy handler in EquityProvider, this chain also calls
                // setRightsId and ends with jumpPrivilege instead of clickJump.
                privilegeBuilder.fromOther(item.rightsId).setResNum(item.resNum).
                        setUrId(item.urId).setPackageVersionId(item.packageVersionId).
                        setRightsId(item.rightsId).setRightsVersionId(item.rightsVersionId).jumpPrivilege(activityFrame);

            }


        }), new ArticleProvider(activityFrame).setOnItemClickListener((position, item) ->
        {
            RouterService.getTransferService().jumpWebViewHaveShare(item.articleId, 1);
        })

        );
    }

    /**
     * TextUtils.isEmpty rejects null and "" first. Only the exact strings "1", "2" and "3" match,
     * so values such as " 1" or "01" also fall through and the method returns null.
     */
    @Override
    protected Class withLinker(DiscoverLikeBean.DiscoverLikeItemBean item)
    {
        String type = item.type;
        if (!TextUtils.isEmpty(type))
        {
            if ("1".equals(type))
            {
                return EquityProvider.class;
            }
            else if ("2".equals(type))
            {
                return ShopProvider.class;
            }
            else if ("3".equals(type))
            {
                return ArticleProvider.class;
            }
        }

        return null;
    }

    /**
     * Binds a shop item: store picture, name, pageviews, distance, up to four labels from
     * getLabel, and the rights row.
     */
    public static class ShopProvider extends ItemViewProvider<DiscoverLikeBean.DiscoverLikeItemBean>
    {
        /**
         * Supplies the context for inflating rights entries; when it is null, the rights row is
         * only cleared.
         */
        private ActivityFrame mContext;

        public ShopProvider(ActivityFrame mActivityFrame)
        {
            mContext = mActivityFrame;
        }

        @Override
        protected int getItemLayoutId()
        {
            return R.layout.discover_item_like_shop;
        }

        @Override
        protected void convert(@NonNull MultiItemViewHolder holder, @NonNull DiscoverLikeBean.DiscoverLikeItemBean item, int position)
        {
            Log.e("dyy", "商铺=" + position + ",," + item.type);
            holder.setImage(R.id.iv_img, item.storepic);
            holder.setText(R.id.tv_title, item.storeName);
            holder.setText(R.id.tv_buy_num, item.pageviews);
            holder.setText(R.id.tv_distance, item.distance);

            RoundButton rb_tag_one = (RoundButton) holder.getView(R.id.rb_tag_one);
            RoundButton rb_tag_two = (RoundButton) holder.getView(R.id.rb_tag_two);
            RoundButton rb_tag_three = (RoundButton) holder.getView(R.id.rb_tag_three);
            RoundButton rb_tag_four = (RoundButton) holder.getView(R.id.rb_tag_four);
            ArrayList<String> label = item.getLabel();

            // All four buttons are hidden before any is shown. A label list of size 2 therefore
            // shows the first two buttons and leaves three and four hidden, and labels past the
            // fourth are ignored. A null list leaves all four hidden.
            ViewTools.GONE(rb_tag_one, rb_tag_two, rb_tag_three, rb_tag_four);
            if (label != null)
            {
                if (label.size() >= 1)
                {
                    ViewTools.setText(rb_tag_one, label.get(0));
                    ViewTools.VISIBLE(rb_tag_one);
                }
                if (label.size() >= 2)
                {
                    ViewTools.setText(rb_tag_two, label.get(1));
                    ViewTools.VISIBLE(rb_tag_two);
                }
                if (label.size() >= 3)
                {
                    ViewTools.setText(rb_tag_three, label.get(2));
                    ViewTools.VISIBLE(rb_tag_three);
                }
                if (label.size() >= 4)
                {
                    ViewTools.setText(rb_tag_four, label.get(3));
                    ViewTools.VISIBLE(rb_tag_four);
                }

            }

            /**权益列表 */
            LinearLayout rightsLayout = (LinearLayout) holder.getView(R.id.ll_rights);
            // With a context present, the row is rebuilt by addRightView; otherwise it is just
            // emptied, so no entries from an earlier item remain.
            if (mContext != null && item != null && rightsLayout != null)
            {
                addRightView(mContext, item, rightsLayout);
            }
            else
            {
                rightsLayout.removeAllViews();
            }


        }


    }


    /**
     * Binds a rights item: picture, name, use count, distance, the status text on the tv_buy
     * button, and a type icon. tv_buy gets its own click handler, separate from the item click set
     * in the constructor.
     */
    public static class EquityProvider extends ItemViewProvider<DiscoverLikeBean.DiscoverLikeItemBean>
    {
        private ActivityFrame mContext;

        public EquityProvider(ActivityFrame mActivityFrame)
        {
            mContext = mActivityFrame;
        }

        @Override
        protected int getItemLayoutId()
        {
            return R.layout.discover_item_like_equity;
        }

        @Override
        protected void convert(@NonNull MultiItemViewHolder holder, @NonNull DiscoverLikeBean.DiscoverLikeItemBean item, int position)
        {
            Log.e("dyy", "权益=" + position + ",," + item.type);
            holder.setImage(R.id.iv_img, item.getRightspic());
            holder.setText(R.id.tv_title, item.rightsName);
            // mContext must be non-null here because its resources supply the format for useNum.
            holder.setText(R.id.tv_buy_num, String.format(mContext.getResources().getString(R.string.discover_like_rights_num), item.useNum));
            holder.setText(R.id.tv_distance, item.distance);
            holder.setText(R.id.tv_buy, item.status);
            holder.setImage(R.id.iv_rights_type, item.getLabelIconUrl());
            // The listener captures the item passed to this convert call. It does nothing when no
            // privilege builder is available.
            holder.setOnClickListener(R.id.tv_buy, new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    IPrivilegeBuilder privilegeBuilder = RouterPrivilege.getPrivilegeBuilder();
                    if (privilegeBuilder != null)
                    {
                        privilegeBuilder.fromOther(item.rightsId).setResNum(item.resNum).
                                setUrId(item.urId).setPackageVersionId(item.packageVersionId).
                                setRightsVersionId(item.rightsVersionId).clickJump(mContext);

                    }


                }
            });
        }


    }

    /**
     * Binds an article item: picture, title, and read and praise counts, each formatted by its own
     * string resource. It sets no click handler itself and relies on the item click from the
     * constructor.
     */
    public static class ArticleProvider extends ItemViewProvider<DiscoverLikeBean.DiscoverLikeItemBean>
    {
        private ActivityFrame mContext;

        public ArticleProvider(ActivityFrame mActivityFrame)
        {
            mContext = mActivityFrame;
        }

        @Override
        protected int getItemLayoutId()
        {
            return R.layout.discover_item_like_article;
        }

        @Override
        protected void convert(@NonNull MultiItemViewHolder holder, @NonNull DiscoverLikeBean.DiscoverLikeItemBean item, int position)
        {
            Log.e("dyy", "文章=" + position + ",," + item.type);

            holder.setImage(R.id.iv_img, item.articlepic);
            holder.setText(R.id.tv_title, item.title);
            holder.setText(R.id.tv_read_num, String.format(mContext.getResources().getString(R.string.discover_article_rednum), item.readNum));
            holder.setText(R.id.tv_praise_num, String.format(mContext.getResources().getString(R.string.discover_article_praisenum), item.assist));
        }


    }


    /**
     * Clears the row, adds one inflated entry per rightsList element, then adds one more entry
     * when rightsCount exceeds 3. The extra entry sits inside the list check, so it never appears
     * for a null or empty list. For example, three elements with rightsCount 5 give four entries,
     * three elements with rightsCount 3 give three, and an empty list with rightsCount 5 gives
     * none.
     */
    private static void addRightView(Context context, DiscoverLikeBean.DiscoverLikeItemBean bean, LinearLayout llRights)
    {
        List<DiscoverLikeBean.RightsListItem> rightlist = bean.rightsList;
        llRights.removeAllViews();
        if (rightlist != null && rightlist.size() > 0)
        {
            for (DiscoverLikeBean.RightsListItem rightBean : rightlist)
            {
                // Inflating with a null parent drops the entry's root layout attributes, and
                // addView applies the LinearLayout's default params.
                View rightView = LayoutInflater.from(context).inflate(R.layout.discover_item_shop_right, null, false);
                ImageView imageView = (ImageView) rightView.findViewById(R.id.iv_shop_right_item);
                GlideLoader.into(imageView, rightBean.labelImage);
                TextView rightText = (TextView) rightView.findViewById(R.id.tv_shop_right_des);
                rightText.setText(rightBean.rightsName);
                llRights.addView(rightView);
            }
            if (bean.rightsCount > 3)
            {
                // The extra entry reuses the same layout with fixed text and forces its image
                // visible without loading a picture, so the image shows whatever the layout itself
                // defines.
                View rightView = LayoutInflater.from(context).inflate(R.layout.discover_item_shop_right, null, false);
                ImageView imageView = (ImageView) rightView.findViewById(R.id.iv_shop_right_item);
                imageView.setVisibility(View.VISIBLE);
                TextView rightText = (TextView) rightView.findViewById(R.id.tv_shop_right_des);
                rightText.setText("查看更多权益");
                llRights.addView(rightView);
            }
        }
    }


}

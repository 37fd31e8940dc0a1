/*
 * Binds a hot-posts row: each HotPostListItem becomes a horizontal RecyclerView whose own
 * MultiTypeAdapter shows the bean's hotList through the inner SelfProvider. SelfProvider draws one
 * hot post with avatar, nickname, time and filtered content. A tap on a hot post opens that post's
 * details page by id. The Activity is held through one WeakReference that both providers read, for
 * the layout manager and to decide whether the content text is set.
 */
package com.solnovio.service.fragment.community.linli.post;

import android.app.Activity;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.dorvilin.ui.factory.ViewTools;
import com.galdavo.jianxiexpression.widget.ExpressionTextView;
import com.solnovio.common.view.GoodsImageView;
import com.solnovio.service.R;
import com.solnovio.service.oldBean.HotPostBean;
import com.solnovio.service.oldutils.ServiceUtils;
import com.solnovio.service.router.InnerServiceRouter;

import java.lang.ref.WeakReference;

public class HotPostProvider extends ItemViewProvider<HotPostListItem>
{

    @Override
    protected int getItemLayoutId()
    {
        return R.layout.service_item_hot_post_list;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull HotPostListItem data,
            int position)
    {
        RecyclerView rvItems = (RecyclerView) holder.getView(R.id.rv_items);
        // A new layout manager, adapter and click provider are made on every bind, so a recycled
        // row never keeps the previous item's list or listener.
        rvItems.setLayoutManager(new LinearLayoutManager(mActivity.get(), LinearLayoutManager.HORIZONTAL, false));
        MultiTypeAdapter adapter = new MultiTypeAdapter<>(data.dongTaiDetailsBean.hotList);
        SelfProvider provider = new SelfProvider();
        // The instanceof check keeps the cast safe if the list holds other types; the details page
        // gets only the post id and no preloaded data.
        provider.setOnItemClickListener((pos, item) -> {
            if(item instanceof HotPostBean)
            {
                HotPostBean hotPostBean = (HotPostBean)item;
                int postId = hotPostBean.getPostId();
                InnerServiceRouter.jumpDongTaiDetails(postId, null, null);
            }
        });
        adapter.register(HotPostBean.class, provider);
        rvItems.setAdapter(adapter);
    }



    /**
     * Weak so the provider does not keep the Activity alive after it is closed.
     */
    private WeakReference<Activity> mActivity;

    public HotPostProvider(Activity activity)
    {
        mActivity = new WeakReference<>(activity);
    }

    private class SelfProvider extends ItemViewProvider<HotPostBean>
    {

        @Override
        protected int getItemLayoutId()
        {
            return R.layout.service_item_hot_list_post_single;
        }

        @Override
        protected void convert(@NonNull MultiItemViewHolder holder, @NonNull HotPostBean data,
                int position)
        {
            GoodsImageView ivImg = (GoodsImageView) holder.getView(R.id.iv_img);
            TextView tvName = (TextView) holder.getView(R.id.tv_name);
            TextView tvTime = (TextView) holder.getView(R.id.tv_time);
            ExpressionTextView tvContent = (ExpressionTextView) holder.getView(R.id.tv_content);
            ivImg.setImageUrl(data.getHeadPic()).setZeroGoods(data.isZeroGood()).over();
            ViewTools.setText(tvName, data.getNickName());
            ViewTools.setText(tvTime, data.getCreateTimeShow());
            // The filtered content is written into the view only while the Activity is still
            // reachable.
            if(mActivity != null)
            {
                if(mActivity.get() != null)
                    ServiceUtils.setFilterContent(tvContent, data.getContent(), 2, false);
            }
            // Removes any movement method the content setter may have installed, so the TextView
            // does not handle link taps or scrolling on touch.
            tvContent.setMovementMethod(null);
        }
    }
}

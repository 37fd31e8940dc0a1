/*
 * Renders the hot-topic box as a vertical inner list under a title row. Each topic row shows its
 * name, a participant count and one of three rotating icons. Tapping a row opens the topic detail
 * and sends an analytics event. The title's tv_desc view opens the full topic list, but only while
 * the provider's context reference still resolves.
 */
package com.solnovio.service.fragment.community.linli;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.ui.adapter.divider.VerticalDividerItemDecoration;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.dorvilin.ui.adapter.multi.OnItemClickListener;
import com.dorvilin.ui.adapter.multi.ViewProvider;
import com.dorvilin.ui.factory.ViewTools;
import com.frame.analysis.Analy;
import com.solnovio.service.R;
import com.solnovio.service.fragment.community.topic.TopicItem;
import com.solnovio.service.router.InnerServiceRouter;

public class SquareHotTopicProvider extends BoxProvider<SquareHotTopicItem, TopicItem> {
    public SquareHotTopicProvider(ActivityFrame activity) {
        super(activity);
    }

    @Override
    public void initChildAdapter(ActivityFrame activity, MultiTypeAdapter<TopicItem> adapter) {
        ViewProvider provider = new SelfProvider();
        provider.setOnItemClickListener((OnItemClickListener<TopicItem>) (position, item) -> {
            // Navigation happens first; the event then reports the topic's targetId and name.
            InnerServiceRouter.jumpTopicDetailByItem(item);

            //上报统计事件
            Analy.get().createEvent("Housekeeper_Hottopic", "广场")
                    .put("Target_id", item.targetId)
                    .put("Hottopic_name", item.getName())
                    .over();
        });
        adapter.register(TopicItem.class,provider);
    }

    @Override
    public RecyclerView.ItemDecoration setItemDecoration(Context context) {
        // Transparent spacing follows every topic, the last included.
        return new VerticalDividerItemDecoration.Builder(context)
                .sizeResId(R.dimen.mm_15)
                .colorResId(R.color.transparent)
                .showLastDivider()
                .build();
    }

    @Override
    protected void initTitle(View view, SquareHotTopicItem item) {
        // The base title setup runs before the click is wired onto it.
        super.initTitle(view, item);
        // tv_desc must exist in the title layout; findViewById would otherwise return null and the
        // next call would throw.
        View viewByIdOrNull = view.findViewById(R.id.tv_desc);
        viewByIdOrNull.setOnClickListener(v -> {
            // Taps after the context reference is gone do nothing.
            if (mContext != null && mContext.get() != null){
                InnerServiceRouter.jumpTopicListAct();
            }
        });
    }

    @Override
    public int setOrientationMode() {
        return LinearLayoutManager.VERTICAL;
    }

    class SelfProvider extends ItemViewProvider<TopicItem> {

        @Override
        protected int getItemLayoutId() {
            return R.layout.service_item_square_hot_topic;
        }

        @Override
        protected void convert(@NonNull MultiItemViewHolder holder, @NonNull TopicItem item, int position) {
            ImageView imageView = (ImageView)holder.getView(R.id.iv_img);
            TextView tvTitle = (TextView)holder.getView(R.id.tv_name);
            TextView tvPerson = (TextView)holder.getView(R.id.tv_person);
            ViewTools.setText(tvTitle,item.getName());
            // For example, a read count of 35 shows "35 人参与".
            ViewTools.setText(tvPerson,String.format("%1$s 人参与",item.getReadNum()));
            // The icon cycles through three drawables by position: 0, 3, 6 get huati1, 1 and 4 get
            // huati2, and 2 and 5 get huati3. Position 7 gives 7 % 3 = 1, so huati2. Positions are
            // never negative, so these three cases cover every row.
            int rem = position%3;
            switch(rem){
                case 0:
                    imageView.setImageResource(R.drawable.huati1);
                    break;
                case 1:
                    imageView.setImageResource(R.drawable.huati2);
                    break;
                case 2:
                    imageView.setImageResource(R.drawable.huati3);
                    break;
            }
        }
    }
}

/*
 * Renders the game box as a horizontally scrolling inner list. initChildAdapter registers a
 * private row provider for GameBean with a click handler, and setItemDecoration and
 * setOrientationMode configure the inner list that BoxProvider manages. Each row shows the game's
 * image, name and play count. Tapping a game routes to it, calls its mobClick, and sends an
 * analytics event with the game id, url and name.
 */
package com.solnovio.service.fragment.community.linli;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.ui.adapter.divider.VerticalDividerItemDecoration;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.dorvilin.ui.adapter.multi.OnItemClickListener;
import com.dorvilin.ui.adapter.multi.ViewProvider;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.utils.GlideLoader;
import com.frame.analysis.Analy;
import com.solnovio.service.R;
import com.solnovio.service.oldBean.GameBean;
import com.solnovio.service.router.InnerServiceRouter;

public class SquareGameProvider extends BoxProvider<SquareGameItem, GameBean> {
    public SquareGameProvider(ActivityFrame activity) {
        super(activity);
    }

    @Override
    public void initChildAdapter(ActivityFrame activity, MultiTypeAdapter<GameBean> adapter) {
        ViewProvider provider = new SelfProvider();
        // The cast makes the lambda match the generic listener expected by the raw ViewProvider.
        provider.setOnItemClickListener((OnItemClickListener<GameBean>) (position, item) -> {
            // The parameter is already a GameBean, so this check fails only for null, which skips
            // the jump and the stats.
            if (item instanceof GameBean) {
                InnerServiceRouter.jumpGame(item);
                item.mobClick();
                //上报统计事件
                Analy.get().createEvent("Housekeeper_game", "广场")
                        .put("Target_id", item.getGameid())
                        .put("H5_url", item.getGameurl())
                        .put("Game_name", item.getGamename())
                        .over();
            }
        });
        adapter.register(GameBean.class,provider);
    }

    @Override
    public RecyclerView.ItemDecoration setItemDecoration(Context context) {
        // A white 10dp divider follows every game, the last included because of showLastDivider,
        // so the row ends with trailing space.
        return new VerticalDividerItemDecoration.Builder(context)
                .sizeResId(R.dimen.dp_10)
                .colorResId(R.color.white)
                .showLastDivider()
                .build();
    }

    @Override
    public int setOrientationMode() {
        return LinearLayoutManager.HORIZONTAL;
    }

    private class SelfProvider extends ItemViewProvider<GameBean> {

        @Override
        protected int getItemLayoutId() {
            return R.layout.service_item_square_game;
        }

        @Override
        protected void convert(@NonNull MultiItemViewHolder holder, @NonNull GameBean item, int position) {
            // The row root's layout params are later cast to RecyclerView.LayoutParams, so ll_root
            // must be the view attached directly to the RecyclerView.
            LinearLayout llRoot = (LinearLayout)holder.getView(R.id.ll_root);
            ImageView ivIcon = (ImageView)holder.getView(R.id.iv_img);
            TextView tvTitle = (TextView)holder.getView(R.id.tv_name);
            TextView tvDesc = (TextView)holder.getView(R.id.tv_desc);
            GlideLoader.into(ivIcon,item.getImageurl()
                    ,R.drawable.yijia_default_bg,R.drawable.yijia_default_bg);
            ViewTools.setText(tvTitle,item.getGamename());
            // For example, a play count of 1200 shows "1200 人在玩".
            ViewTools.setText(tvDesc,String.format("%1$s 人在玩",item.getPlaymentNum()));
            //游戏项的左外边距
            ((RecyclerView.LayoutParams)llRoot.getLayoutParams()).setMargins(position == 0 ? UIUtils.dip2px(10) : 0 ,0,0 ,0);
        }
    }
}

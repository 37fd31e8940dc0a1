/*
 * Builds topic cards for a ViewPager from a list of TopicItem; the class is marked @Deprecated.
 * Each page shows the introduction, a participant count and an image. Tapping any card opens the
 * topic list rather than the tapped topic. Pages serve as their own keys, and POSITION_NONE makes
 * every page rebuild on notifyDataSetChanged.
 */
package com.solnovio.service.fragment.steward.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.utils.GlideLoader;
import com.solnovio.service.R;
import com.solnovio.service.fragment.community.topic.TopicItem;
import com.solnovio.service.router.InnerServiceRouter;

import java.util.List;

/**
 * @Description: 话题位置
 */
@Deprecated
public class StewardVPAdapter extends PagerAdapter {
    private static final int        SUBTIMES = 100;
    /**
     * Kept by reference; getCount and instantiateItem read it directly, so list changes need a
     * notify call.
     */
    private              List<TopicItem> topicItems;

    public StewardVPAdapter(List<TopicItem> beans) {
        topicItems = beans;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return topicItems.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    @Override
    public int getItemPosition(@NonNull Object object) {
        return  PagerAdapter.POSITION_NONE;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        View root = LayoutInflater.from(container.getContext())
                .inflate(R.layout.service_item_community_topic, container, false);
        // Stores the page index on the view itself.
        root.setTag(position);
        TextView tvDes = root.findViewById(R.id.topic_des);


        // The introduction fills topic_des. The count line below puts the combined total into the
        // %1$s slot of its format, with two spaces before the unit text.
        ViewTools.setText(tvDes, topicItems.get(position).getIntroduction());
        //话题参与人数总数 = 参与话题数量+转发到话题数量
        ViewTools.setText(root.findViewById(R.id.topic_persons),
                String.format("%1$s  人参与", topicItems.get(position).getPostNum() + topicItems.get(position).getPostForwardNum()));
        ImageView topic = root.findViewById(R.id.topic_img);
        // The same default background resource is passed for both drawable arguments.
        GlideLoader.into(topic, topicItems.get(position).getImg(), R.drawable.yijia_default_bg, R.drawable.yijia_default_bg);


        container.addView(root);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does not use position; every card leads to the same topic list screen.
                InnerServiceRouter.jumpTopicList();

            }
        });
        return root;
    }


}

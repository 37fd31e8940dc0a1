/*
 * Binds a recommended-activity row that holds a ViewPager. Each convert call creates a fresh
 * SimpleOverlayAdapter from the weakly held activity, attaches it to the pager and returns the
 * pager to its first page.
 */
package com.solnovio.service.fragment.community;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.solnovio.service.R;
import com.solnovio.service.adapter.card.SimpleOverlayAdapter;
import com.solnovio.service.oldBean.SignupListBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class RecommendHuoDongProvider extends ItemViewProvider<SignupListBean> {
    /**
     * Weak so the row doesn't keep the activity alive; get() may return null after collection.
     */
    private WeakReference<ActivityFrame> mActivity;
    private MultiTypeAdapter adapter;

    public RecommendHuoDongProvider(ActivityFrame activity, MultiTypeAdapter adapter) {
        this.adapter = adapter;
        mActivity = new WeakReference<>(activity);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.recommend_hd_layout;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder viewHolder, @NonNull SignupListBean item, int position) {
        ViewPager viewPager = (ViewPager) viewHolder.getView(R.id.example_vp);

        // A new adapter on every bind means a reused row never keeps the previous pager adapter.
        SimpleOverlayAdapter overlayAdapter = new SimpleOverlayAdapter(mActivity.get());
        List<String> imageUrls = new ArrayList<>();
        viewPager.setAdapter(overlayAdapter);


        // Set after the adapter is attached, so a reused row starts on page 0.
        viewPager.setCurrentItem(0);
    }
}

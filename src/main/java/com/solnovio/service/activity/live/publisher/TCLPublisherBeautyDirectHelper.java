/*
 * Builds a horizontal strip of seven beauty adjustments for the live publisher and ties it to one
 * SignSeekBar. The constructor lays out the list and registers a click handler that marks the
 * tapped item as current and loads its saved progress into the seek bar. It also registers a
 * seek-bar listener that sends each change to TCLivePublisherBeauty under the current item's index
 * plus one. Starting values are read from SpHelper config keys in setData, and setBeautyConfig
 * rereads the same keys and moves the selection back to the first item.
 */
package com.solnovio.service.activity.live.publisher;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.Dimens;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.ui.adapter.multi.Items;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.solnovio.plank.sharedprefer.SpHelper;
import com.solnovio.service.R;
import com.solnovio.service.activity.live.bean.BeautyDirectSelectBean;
import com.solnovio.service.activity.live.publisher.seekbar.SignSeekBar;
import com.solnovio.service.constant.SpConstant;

public class TCLPublisherBeautyDirectHelper {

    /**
     * Filled once by setData and handed to the adapter through refresh at the end of the
     * constructor.
     */
    private Items items = new Items();
    private SignSeekBar mSignSeekBar;
    /**
     * 当前触摸的item
     */
    private int mCurrentPosition;
    /**
     * While false, both seek-bar callbacks forward progress; when true, they ignore it.
     */
    private boolean mIsRest = false;
    /**
     * Holds the seven BeautyDirectSelectBean rows in the order built by setData, so adapter index
     * i is the same as setting i + 1.
     */
    private MultiTypeAdapter multiTypeAdapter;
    private RecyclerView mRecyclerView;


    /**
     * The mode argument only chooses the spacing unit for the item decoration; livePublisherBeauty
     * is captured by the seek-bar listener.
     */
    public TCLPublisherBeautyDirectHelper(ActivityFrame activity, RecyclerView recyclerView,
            SignSeekBar signSeekBar
            , TCLivePublisherBeauty livePublisherBeauty, int mode) {
        this.mSignSeekBar = signSeekBar;
        this.mRecyclerView = recyclerView;

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        recyclerView.setLayoutManager(layoutManager);

        // Each item gets a left gap, and only the last item also gets a right gap. For example,
        // with seven items the row has seven left gaps plus one trailing gap, so both ends of the
        // strip get the same margin.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                    @NonNull RecyclerView parent,
                    @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // Mode 0 uses the Dimens 30.0 size in pixels; any other mode uses 60 dip.
                if (mode == 0) {
                    outRect.left = Dimens.setMm(30.0).toIntPx();
                    if (parent.getChildLayoutPosition(view) == parent.getAdapter().getItemCount()
                            - 1) {
                        outRect.right = Dimens.setMm(30.0).toIntPx();
                    } else {
                        outRect.right = 0;
                    }

                } else {
                    outRect.left = UIUtils.dip2px(60.0);
                    if (parent.getChildLayoutPosition(view) == parent.getAdapter().getItemCount()
                            - 1) {
                        outRect.right = UIUtils.dip2px(60.0);
                    } else {
                        outRect.right = 0;
                    }
                }

            }
        });


        // The adapter starts with an empty Items and gets the real list only after setData has run
        // and the adapter is attached.
        multiTypeAdapter = new MultiTypeAdapter(new Items());
        multiTypeAdapter.register(BeautyDirectSelectBean.class,
                new BeautyDirectSelectProvider().setOnItemClickListener(
                        (position, selectBean) -> {
                            // The position is stored before the seek bar moves, so any progress
                            // callback that follows is sent to the newly tapped item.
                            mCurrentPosition = position;
                            signSeekBar.setProgress(selectBean.progress);
                            // Every item is revisited so exactly one row is flagged as current,
                            // the one at the clicked position.
                            for (int index = 0; index < multiTypeAdapter.getData().size(); index++) {
                                BeautyDirectSelectBean data = (BeautyDirectSelectBean) multiTypeAdapter.getData().get(index);
                                data.isCurrentSeclect = index == position;
                            }
                            // A full refresh is needed because two rows change: the old selection
                            // and the new one.
                            multiTypeAdapter.notifyDataSetChanged();
                        }));


        signSeekBar.setOnProgressChangedListener(new SignSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(SignSeekBar signSeekBar, int progress, float progressFloat,
                    boolean fromUser) {
                // The current position is mapped to a setting index by adding one. For example,
                // dragging while the second row is selected calls setBeautyBaseSetting(2,
                // progress).
                if (!mIsRest) {
                    livePublisherBeauty
                            .setBeautyBaseSetting(mCurrentPosition + 1, progress);
                }
            }

            // On release, the value is sent once more and also cached in the current bean, so
            // reselecting that row restores the same value.
            @Override
            public void getProgressOnActionUp(SignSeekBar signSeekBar, int progress,
                    float progressFloat) {
                if (!mIsRest) {
                    livePublisherBeauty
                            .setBeautyBaseSetting(mCurrentPosition + 1, progress);

                    BeautyDirectSelectBean beautyDirectSelectBean = (BeautyDirectSelectBean) multiTypeAdapter
                            .get(mCurrentPosition);

                    // Only the in-memory bean is updated here; the SpHelper keys are not written
                    // by this class.
                    beautyDirectSelectBean.progress = progressFloat;

                }

            }

            // Left empty, so the final callback has no effect.
            @Override
            public void getProgressOnFinally(SignSeekBar signSeekBar, int progress,
                    float progressFloat,
                    boolean fromUser) {

            }
        });

        // The list must be built before the adapter is attached and refreshed, or refresh would
        // show an empty strip.
        setData();

        recyclerView.setAdapter(multiTypeAdapter);
        multiTypeAdapter.refresh(items);


    }

    /**
     * Adds the seven rows in a fixed order. That order decides both the index that setBeautyConfig
     * writes to and the setting number (position + 1) passed to livePublisherBeauty. Only the
     * first row starts as current, which matches mCurrentPosition starting at 0.
     */
    private void setData() {
        BeautyDirectSelectBean beautyDirectSelectBean1 = new BeautyDirectSelectBean();
        beautyDirectSelectBean1.isCurrentSeclect = true;
        beautyDirectSelectBean1.showTest = "磨皮";
        // These reads pass no default value, unlike the matching reads in setBeautyConfig, which
        // pass 0.
        beautyDirectSelectBean1.progress = SpHelper.getConfig().readInt(SpConstant.BEAUTY_BUFFING);
        beautyDirectSelectBean1.ivBg = R.drawable.service_publicer_beauty_mopi;
        items.add(beautyDirectSelectBean1);

        BeautyDirectSelectBean beautyDirectSelectBean2 = new BeautyDirectSelectBean();
        beautyDirectSelectBean2.isCurrentSeclect = false;
        beautyDirectSelectBean2.showTest = "美白";
        beautyDirectSelectBean2.progress = SpHelper.getConfig().readInt(SpConstant.BEAUTY_WHITE);
        beautyDirectSelectBean2.ivBg = R.drawable.service_publicer_beauty_meibai;
        items.add(beautyDirectSelectBean2);

        BeautyDirectSelectBean beautyDirectSelectBean3 = new BeautyDirectSelectBean();
        beautyDirectSelectBean3.isCurrentSeclect = false;
        beautyDirectSelectBean3.ivBg = R.drawable.service_publicer_beauty_saihong;
        beautyDirectSelectBean3.showTest = "红润";
        beautyDirectSelectBean3.progress = SpHelper.getConfig().readInt(SpConstant.BEAUTY_RUDDY);
        items.add(beautyDirectSelectBean3);

        BeautyDirectSelectBean beautyDirectSelectBean4 = new BeautyDirectSelectBean();
        beautyDirectSelectBean4.isCurrentSeclect = false;
        beautyDirectSelectBean4.ivBg = R.drawable.service_publicer_beauty_dayan;
        beautyDirectSelectBean4.showTest = "大眼";
        beautyDirectSelectBean4.progress = SpHelper.getConfig().readInt(SpConstant.BEAUTY_BIGEYE);
        items.add(beautyDirectSelectBean4);

        BeautyDirectSelectBean beautyDirectSelectBean5 = new BeautyDirectSelectBean();
        beautyDirectSelectBean5.isCurrentSeclect = false;
        beautyDirectSelectBean5.ivBg = R.drawable.service_publicer_beauty_shoulian;
        beautyDirectSelectBean5.showTest = "瘦脸";
        beautyDirectSelectBean5.progress = SpHelper.getConfig().readInt(SpConstant.BEAUTY_SLIMFACE);
        items.add(beautyDirectSelectBean5);

        BeautyDirectSelectBean beautyDirectSelectBean6 = new BeautyDirectSelectBean();
        beautyDirectSelectBean6.isCurrentSeclect = false;
        beautyDirectSelectBean6.ivBg = R.drawable.service_publicer_beauty_xiaba;
        beautyDirectSelectBean6.showTest = "下巴";
        beautyDirectSelectBean6.progress = SpHelper.getConfig().readInt(SpConstant.BEAUTY_SHORTENFACE);
        items.add(beautyDirectSelectBean6);


        BeautyDirectSelectBean beautyDirectSelectBean7 = new BeautyDirectSelectBean();
        beautyDirectSelectBean7.isCurrentSeclect = false;
        // This row reuses the drawable of the third row.
        beautyDirectSelectBean7.ivBg = R.drawable.service_publicer_beauty_saihong;
        beautyDirectSelectBean7.showTest = "腮红";
        beautyDirectSelectBean7.progress = SpHelper.getConfig().readInt(SpConstant.BEAUTY_CHEEKPINK);
        items.add(beautyDirectSelectBean7);


    }


    /**
     * Reloads all seven progress values from SpHelper with a default of 0 and moves the selection
     * back to the first row. It expects the adapter to already hold the seven rows added by the
     * constructor; with fewer rows, get(6) would fail.
     */
    public void setBeautyConfig() {
        // This is reset first so that seek-bar callbacks caused by setProgress below are sent to
        // setting 1.
        mCurrentPosition = 0;
        ((BeautyDirectSelectBean) multiTypeAdapter.get(0))
                .progress = SpHelper.getConfig().readInt(SpConstant.BEAUTY_BUFFING, 0);
        ((BeautyDirectSelectBean) multiTypeAdapter.get(1))
                .progress = SpHelper.getConfig().readInt(SpConstant.BEAUTY_WHITE, 0);
        ((BeautyDirectSelectBean) multiTypeAdapter.get(2))
                .progress = SpHelper.getConfig().readInt(SpConstant.BEAUTY_RUDDY, 0);
        ((BeautyDirectSelectBean) multiTypeAdapter.get(3))
                .progress = SpHelper.getConfig().readInt(SpConstant.BEAUTY_BIGEYE, 0);
        ((BeautyDirectSelectBean) multiTypeAdapter.get(4))
                .progress = SpHelper.getConfig().readInt(SpConstant.BEAUTY_SLIMFACE, 0);
        ((BeautyDirectSelectBean) multiTypeAdapter.get(5))
                .progress = SpHelper.getConfig().readInt(SpConstant.BEAUTY_SHORTENFACE, 0);
        ((BeautyDirectSelectBean) multiTypeAdapter.get(6))
                .progress = SpHelper.getConfig().readInt(SpConstant.BEAUTY_CHEEKPINK, 0);

        ((BeautyDirectSelectBean) multiTypeAdapter.get(0)).isCurrentSeclect = true;
        ((BeautyDirectSelectBean) multiTypeAdapter.get(1)).isCurrentSeclect = false;
        ((BeautyDirectSelectBean) multiTypeAdapter.get(2)).isCurrentSeclect = false;
        ((BeautyDirectSelectBean) multiTypeAdapter.get(3)).isCurrentSeclect = false;
        ((BeautyDirectSelectBean) multiTypeAdapter.get(4)).isCurrentSeclect = false;
        ((BeautyDirectSelectBean) multiTypeAdapter.get(5)).isCurrentSeclect = false;
        ((BeautyDirectSelectBean) multiTypeAdapter.get(6)).isCurrentSeclect = false;


        // The seek bar shows the first row's value again, because that row is now current.
        mSignSeekBar
                .setProgress(SpHelper.getConfig().readInt(SpConstant.BEAUTY_BUFFING, 0));
        // A full refresh redraws the new progress values and selection flags together.
        multiTypeAdapter.notifyDataSetChanged();
        // Scrolls back so the selected first row is visible.
        mRecyclerView.scrollToPosition(0);

    }
}

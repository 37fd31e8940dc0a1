/*
 * Full-screen image browser, reached by its route path, that shows the URLs in mImgUrls one per
 * ViewPager page and keeps a "current/total" counter in sync. onCreate finds the views first, then
 * sets the adapter, listener and start page, then writes the first counter, so mCountPage and
 * mPager must exist before initEvents and init use them. The activity listens to its own pager and
 * rewrites the counter each time a page is selected. The inner adapter inflates one image layout
 * per page and hands that page's URL to GlideLoader.
 */
package com.solnovio.order.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.ui.utils.GlideLoader;
import com.gyf.immersionbar.ImmersionBar;
import com.solnovio.order.R;
import com.solnovio.order.R2;
import com.solnovio.plank.common.ActivityCommon;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/order/ImagePagerActivity")
public class ImagePagerActivity extends ActivityCommon implements ViewPager.OnPageChangeListener {

    private static final String STATE_POSITION = "STATE_POSITION";
    private ViewPager mPager;
    private TextView mCountPage;

    /**
     * Filled from the launching Intent's "mImgUrls" extra by ARouter injection; init and
     * onPageSelected call size() on it, so it must be non-null by the time onCreate runs.
     */
    @Autowired
    public ArrayList<String> mImgUrls;

    /**
     * Zero-based index of the page shown first; it stays 0 when the Intent carries no such extra.
     */
    @Autowired
    public int mInitPosition = 0;

    @Override
    protected int getRootViewResID() {
        return R.layout.order_activity_image_pager;
    }

    @BindView(R2.id.view_state)
    View view_state;
    @BindView(R2.id.iv_title_bar_left)
    ImageView iv_title_bar_left;
    @BindView(R2.id.tv_title_bar_middle)
    TextView tv_title_bar_middle;


    @Override
    public void onInitStart() {
    }

    /**
     * Writes the starting counter, e.g. mInitPosition 2 with 5 URLs shows "3/5".
     */
    private void init() {
        StringBuilder title = new StringBuilder();
        title.append(mInitPosition + 1).append("/").append(mImgUrls.size());
        mCountPage.setText(title.toString());
    }

    protected void initEvents() {
        iv_title_bar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The adapter must be set before setCurrentItem, because a pager with no adapter has no
        // pages to move to and ignores the call.
        mPager.setAdapter(new ImagePagerAdapter(mImgUrls));
        mPager.setOnPageChangeListener(this);
        mPager.setCurrentItem(mInitPosition);
    }

    protected void initViews() {

        // These two views are looked up by id here rather than bound by annotation, so this must
        // run before initEvents and init dereference them.
        mCountPage = (TextView) findViewById(R.id.pager_count);
        mPager = (ViewPager) findViewById(R.id.pager);
        tv_title_bar_middle.setText("图片浏览");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // status bar placeholder view
        ImmersionBar.setStatusBarView(this, new View[]{view_state});
        // Order matters: views are found, then the pager is populated and positioned, then the
        // counter text is written.
        initViews();
        initEvents();
        init();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        StringBuilder title = new StringBuilder();
        // position is zero-based, so the first of 4 pages shows "1/4".
        title.append(position + 1).append("/").append(mImgUrls.size());
        mCountPage.setText(title.toString());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Supplies one page per URL, adds each inflated layout to the pager container, and returns
     * that layout itself as the page key, which isViewFromObject matches with equals.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        private List<String> images;
        private LayoutInflater inflater;

        ImagePagerAdapter(List<String> images) {
            this.images = images;
            inflater = getLayoutInflater();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // A null list gives an empty pager here instead of an exception.
            return images == null ? 0 : images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            // attachToRoot is false because the layout is added to the container explicitly below.
            View imageLayout = inflater.inflate(R.layout.order_item_pager_image, view, false);
            ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
            GlideLoader.into(imageView,images.get(position));

            view.addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        /**
         * Returning null means the adapter keeps no state of its own across recreation.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_POSITION, mPager.getCurrentItem());
    }

    public static class Extra {
        public static final String IMAGES = "com.qykj.IMAGES";
        public static final String IMAGE_POSITION = "com.qykj.IMAGE_POSITION";
    }
}

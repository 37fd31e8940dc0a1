/*
 * Backs a ViewPager of zoomable photos, one page per EaluationPicBean in the list given by
 * ActivityLookBigPic. instantiateItem inflates each page and loads the picture through Glide as a
 * small, middle and full-size chain. It also wires a tap that calls the activity's
 * startActivityAnim, and a long press that offers saving the full image to the gallery. Each page
 * view is its own pager key, so isViewFromObject compares by identity and destroyItem only
 * detaches the view. setPrimaryItem records the current page for getPrimaryItem, which returns
 * null until the pager first calls setPrimaryItem.
 */
package com.frame.lookpic;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import com.dorvilin.base.frame.dialog.DialogBottomSelect;
import com.dorvilin.base.permission.OnPermissionListener;
import com.dorvilin.base.permission.SoonPermission;
import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.base.utils.ToolUtils;

import java.io.File;
import java.util.List;

/**
 * 图片放大缩小适配器
 */
public class ImageScaleAdapter extends PagerAdapter {

    /**
     * Used as the Context for inflation and Glide, as the target of the tap and long-press
     * actions, and for its fragment manager when the save menu is shown.
     */
    private ActivityLookBigPic mActivity;
    /**
     * Last page view passed to setPrimaryItem.
     */
    private View mCurrentView;

    /**
     * Pictures to page through; may be null, in which case getCount reports zero pages.
     */
    private List<EaluationPicBean> mPicData;

    public ImageScaleAdapter(ActivityLookBigPic activity, List<EaluationPicBean> picData) {
        mPicData = picData;
        mActivity = activity;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page view returned by instantiateItem, so removing it from the
        // container is all the cleanup a page needs.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mPicData != null ? mPicData.size() : 0;
    }

    /**
     * Returns the view of the page the pager treats as current, or null before any has been set.
     */
    public View getPrimaryItem() {
        return mCurrentView;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = LayoutInflater.from(mActivity).inflate(R.layout.lookpic_big_pic_item_photo_view, container, false);//这个viewgroup很重要
        final PhotoView pv = itemView.findViewById(R.id.pv);
        final ProgressBar pb = itemView.findViewById(R.id.pb);
        // A tap anywhere on the photo view asks the activity to run startActivityAnim, but only
        // while ToolUtils.isNotFinish accepts the activity.
        pv.setOnViewTapListener(new OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                if (ToolUtils.isNotFinish(mActivity)) {
                    mActivity.startActivityAnim();
                }
            }
        });
        // position is below getCount, so the list is non-null here; the bean itself may still be
        // null.
        EaluationPicBean ealuationPicBean = mPicData.get(position);
        // A null URL or the literal text "null" skips both loading and the save menu, and the page
        // shows only the black color resource.
        if (ealuationPicBean != null && ealuationPicBean.imageUrl != null && !"null".equals(ealuationPicBean.imageUrl)) {

            // Small and middle URLs are chained as thumbnails of the full URL, with HIGH, NORMAL and
            // LOW priority, so the smaller versions are requested first. Only the full image gets the
            // override size.
            DrawableRequestBuilder<String> builder;
            builder = Glide.with(mActivity).load(ealuationPicBean.smallImageUrl);
            builder.priority(Priority.HIGH);
            builder.dontAnimate();
            DrawableRequestBuilder<String> thumbnail = builder;
            builder = Glide.with(mActivity).load(ealuationPicBean.middleImageUrl);
            builder.priority(Priority.NORMAL);
            builder.dontAnimate();
            builder.thumbnail(thumbnail);
            thumbnail = builder;
            builder = Glide.with(mActivity).load(ealuationPicBean.imageUrl);
            builder.priority(Priority.LOW);
            builder.dontAnimate();
            // Integer.MIN_VALUE is Glide's original-size marker, so the full image is decoded at
            // its own dimensions rather than the view's.
            builder.override(Integer.MIN_VALUE, Integer.MIN_VALUE);
            builder.thumbnail(thumbnail);
            builder.into(pv);

            // Long press opens a bottom menu with one save item. Returning true consumes the
            // press, while false is returned when the activity check fails, so no menu appears.
            pv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (!ToolUtils.isNotFinish(mActivity)) {
                        return false;
                    }
                    DialogBottomSelect.MenuItem menuItem = DialogBottomSelect.MenuItem.create("本地保存")
                            .setOnClickListener(new DialogBottomSelect.OnMenuItemClickCallBack() {

                                @Override
                                public void onMenuItemClick(DialogBottomSelect.MenuItem menuItem) {
                                    // Fetches the full-size image as a File, and the storage
                                    // permission request starts only once that file is ready.
                                    Glide.with(mActivity).load(ealuationPicBean.imageUrl).downloadOnly(new SimpleTarget<File>() {

                                        @Override
                                        public void onResourceReady(final File resource, GlideAnimation<? super File> glideAnimation) {
                                            SoonPermission.with(mActivity).storage().setPermissionListener(new OnPermissionListener() {
                                                @Override
                                                public void onGranted() {
                                                    // Passing a null Bitmap makes saveImageToGallery
                                                    // copy the downloaded file itself, keeping its
                                                    // detected format.
                                                    if (ImageUtils.saveImageToGallery(mActivity, null, resource)) {
                                                        ToastUtils.get().shortToast("保存成功");
                                                    } else {
                                                        ToastUtils.get().shortToast("保存失败");
                                                    }
                                                }

                                                // If storage permission is denied or the request is
                                                // cancelled, nothing is saved and no message is
                                                // shown.
                                                @Override
                                                public void onDenied() {

                                                }

                                                @Override
                                                public void onCancel() {

                                                }
                                            }).start();

                                        }
                                    });
                                }
                            });
                    DialogBottomSelect dialogBottomSelect = DialogBottomSelect.create(mActivity.getSupportFragmentManager());
                    dialogBottomSelect.insert(menuItem).show();
                    return true;
                }
            });

        } else {
            pv.setImageResource(R.color.base_black);
        }
        // Inflation did not attach the view, so it is added here before being returned as the page
        // key.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key is its own view, so identity is the match.
        return view == object;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The object is the page view from instantiateItem, stored after the superclass has
        // handled the call.
        mCurrentView = (View) object;
    }
}

/*
 * Binds a list row that pages through groups of icons in a horizontal ViewPager2 with a row of
 * indicator dots beneath it. Provider and IconAdapter each look up CommuneIconViewModel through
 * ViewModelProviders.of on the same activity, so they share one instance. On every bind, Provider
 * stores the item's list in that model before creating the adapter, and the adapter then reads its
 * page count from the model. A page-change callback moves the selected dot and resizes the pager
 * to fit the page now shown.
 */
package com.solnovio.commune.provider;

import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentFactory;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.Dimens;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.textview.RoundButton;
import com.solnovio.commune.R;
import com.solnovio.commune.bean.YouXuanIconBean;
import com.solnovio.commune.fragment.FragmentIconViewPager;
import com.solnovio.commune.viewModel.CommuneIconViewModel;

import java.util.ArrayList;

public class CommuneIconViewPagerItem {
    /**
     * Handed unchanged to the shared view model on each bind.
     */
    private ArrayList<YouXuanIconBean> mList;

    public CommuneIconViewPagerItem(ArrayList<YouXuanIconBean> list) {
        mList = list;
    }

    public static class Provider extends ItemViewProvider<CommuneIconViewPagerItem> {
        private ActivityFrame mActivity;
        private CommuneIconViewModel mViewModel;

        public Provider(ActivityFrame activity) {
            mActivity = activity;
            mViewModel = ViewModelProviders.of(mActivity).get(CommuneIconViewModel.class);
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.commune_provider_icon_viewpager;
        }

        @Override
        protected void convert(@NonNull MultiItemViewHolder holder, @NonNull CommuneIconViewPagerItem item, int position) {
            // This must run before the adapter and the page count below are read, since both come
            // from the view model.
            mViewModel.setData(item.mList);
            ViewPager2 viewPager2 = holder.getView(R.id.viewpager2);
            LinearLayout llIndicator = holder.getView(R.id.ll_indicator);

            viewPager2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
            // The callback registered by an earlier bind of this recycled view is kept in a tag
            // keyed by the pager's id. Unregistering it stops the callbacks from stacking up and
            // acting on a stale item.
            Object oldCallback = viewPager2.getTag(R.id.viewpager2);
            if (oldCallback instanceof ViewPager2.OnPageChangeCallback) {
                viewPager2.unregisterOnPageChangeCallback((ViewPager2.OnPageChangeCallback) oldCallback);
            }
            ViewPager2.OnPageChangeCallback callback = new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);

                    selectIndicator(llIndicator, position);

                    ViewGroup.LayoutParams layoutParams = viewPager2.getLayoutParams();
                    // The pager height follows the icon count of the selected page: 8 icons gives
                    // 150 mm, and 5 or fewer gives 75 mm.
                    if (mViewModel.get(position).size() > 5) {
                        layoutParams.height = Dimens.setMm(150).toIntPx();
                    } else {
                        layoutParams.height = Dimens.setMm(75).toIntPx();
                    }
                    viewPager2.setLayoutParams(layoutParams);
                }
            };
            viewPager2.registerOnPageChangeCallback(callback);
            viewPager2.setTag(R.id.viewpager2, callback);
            viewPager2.setAdapter(new IconAdapter(mActivity));

            int count = mViewModel.size();
            // With zero or one page the dots are hidden. Otherwise one dot is built per page and
            // the first is marked.
            if (count <= 1) {
                ViewTools.GONE(llIndicator);
            } else {
                ViewTools.VISIBLE(llIndicator);
                addIndicator(mActivity, llIndicator, count);
                selectIndicator(llIndicator, 0);
            }

            // Sets the height from page 0 so the pager has a size before any page-change callback
            // arrives.
            ViewGroup.LayoutParams layoutParams = viewPager2.getLayoutParams();
            if (mViewModel.get(0).size() > 5) {
                layoutParams.height = Dimens.setMm(150).toIntPx();
            } else {
                layoutParams.height = Dimens.setMm(75).toIntPx();
            }
            viewPager2.setLayoutParams(layoutParams);
        }

        /**
         * Clears the old dots first so a rebind does not pile them up. Each dot is a 5 mm square,
         * and every dot after the first is spaced 3 mm from the one before it.
         */
        private void addIndicator(ActivityFrame context, LinearLayout root, int count) {
            root.removeAllViews();
            for (int index = 0; index < count; index++) {
                RoundButton imageView = new RoundButton(context);
                imageView.setSolidColor(Color.parseColor("#6F2D3341"));
                imageView.setCornerRadius(Dimens.setMm(30).toIntPx());
                int size = Dimens.setMm(5).toIntPx();
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                lp.height = Dimens.setMm(5).toIntPx();
                if (index > 0) {
                    lp.leftMargin = Dimens.setMm(3).toIntPx();
                }
                imageView.setLayoutParams(lp);
                root.addView(imageView);
            }
        }

        /**
         * Casts every child to RoundButton, so the root must hold only the dots built by
         * addIndicator. The selected dot is widened to 13 mm and drawn in the opaque shade, while
         * the rest stay 5 mm wide in the partly transparent shade. With 3 pages and position 1,
         * the widths become 5, 13 and 5 mm.
         */
        private void selectIndicator(LinearLayout root, int position) {
            int count = root.getChildCount();
            for (int index = 0; index < count; index++) {
                RoundButton button = (RoundButton) root.getChildAt(index);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) button.getLayoutParams();
                if (position == index) {
                    lp.width = Dimens.setMm(13).toIntPx();
                    lp.height = Dimens.setMm(5).toIntPx();
                    button.setSolidColor(Color.parseColor("#FF2D3341"));
                } else {
                    lp.width = Dimens.setMm(5).toIntPx();
                    lp.height = Dimens.setMm(5).toIntPx();
                    button.setSolidColor(Color.parseColor("#6F2D3341"));
                }
                button.setLayoutParams(lp);
            }
        }
    }

    private static class IconAdapter extends FragmentStateAdapter {
        private FragmentActivity mFragmentActivity;
        private FragmentFactory mFragmentFactory;
        private CommuneIconViewModel mViewModel;

        IconAdapter(@NonNull FragmentActivity activity) {
            super(activity);
            mFragmentActivity = activity;
            mFragmentFactory = activity.getSupportFragmentManager().getFragmentFactory();
            mViewModel = ViewModelProviders.of(activity).get(CommuneIconViewModel.class);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Each page is a FragmentIconViewPager made through the activity's FragmentFactory,
            // with its page index passed under the "Position" argument.
            Fragment fragment = mFragmentFactory.instantiate(mFragmentActivity.getClassLoader(), FragmentIconViewPager.class.getName());
            Bundle args = new Bundle();
            args.putInt("Position", position);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getItemCount() {
            // The page count comes from the shared view model that the binding step has just
            // filled.
            return mViewModel != null ? mViewModel.size() : 0;
        }
    }
}

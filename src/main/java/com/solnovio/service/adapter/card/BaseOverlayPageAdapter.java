/*
 * Shows a list of signup entries as cards in a ViewPager and repeats the list many times so
 * swiping seems endless. A caller first passes the pager and data to setImgUrlsAndBindViewPager,
 * which stores the list and, if it is not empty, sets the offscreen limit and installs an
 * OverlayTransformer. getCount and instantiateItem both read that stored list, and instantiateItem
 * maps each pager position back to a list index with a modulo. Each card comes from the subclass's
 * itemView(), has its text filled in, and sends its clicks to the single listener set through
 * setOnClickListener.
 */
package com.solnovio.service.adapter.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.PagerAdapter;

import com.solnovio.service.R;
import com.solnovio.service.oldBean.SignupListBean;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class BaseOverlayPageAdapter extends PagerAdapter {
    private Context context;
    private List<SignupListBean> dataList;
    private ViewPager vp;
    private OverlayTransformer transformer;
    private WeakReference<Bitmap>[] bitmaps;

    public BaseOverlayPageAdapter(Context context) {
        this.context = context;
    }

    /**
     * Uses a default page margin of 3.
     */
    public void setImgUrlsAndBindViewPager(ViewPager vp, List<SignupListBean> data) {
        setImgUrlsAndBindViewPager(vp, data, 3);
    }

    public void setImgUrlsAndBindViewPager(ViewPager viewpager, List<SignupListBean> data, int pageMargin) {
        // Passes -1f for both alpha and scale to the transformer.
        setImgUrlsAndBindViewPager(viewpager, data, pageMargin, -1f, -1f);
    }

    public void setImgUrlsAndBindViewPager(ViewPager viewpager, List<SignupListBean> data, int pageMargin, float alpha, float scale) {
        this.dataList = data;
        vp = viewpager;
        //没数据则不绑定
        if (data == null || data.size() <= 0) return;
        // The same pageMargin value also sets how many pages stay loaded on each side of the
        // current one.
        viewpager.setOffscreenPageLimit(pageMargin);
        // true asks ViewPager to draw pages in reverse order, so later pages are drawn first and
        // earlier pages sit on top.
        viewpager.setPageTransformer(true, new OverlayTransformer(pageMargin, alpha, scale));

    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Looks for a descendant with id card_iv first, then accepts the root itself if it is an
     * ImageView, and throws if neither matches, so it never returns null.
     */
    protected ImageView findImageView(View itemVew) {
        ImageView imageView = itemVew.findViewById(R.id.card_iv);
        if (imageView != null) return imageView;
        if (itemVew instanceof ImageView)
            return (ImageView) itemVew;
        throw new RuntimeException("you should set one of ImageViews id=card_iv or rootView=ImageView");
    }

    @Override
    public int getCount() {
        if (dataList == null) return 0;
        if (dataList.size() <= 1)
            return dataList.size();
        // Lists with two or more items repeat 300 times, e.g. 4 items give 1200 pages; empty and
        // single-item lists are not repeated.
        return dataList.size() * 300;
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // getCount is 0 for a null or empty list, so this is only reached with at least one item;
        // e.g. position 9 with 4 items gives index 1.
        final int tempPosition = position % dataList.size();

        SignupListBean signupListBean = dataList.get(tempPosition);
        View item = itemView();
        if (item == null) throw new RuntimeException("you should set a item layout");
        ImageView imageView = findImageView(item);
        if (imageView == null)
            throw new RuntimeException("you should set a item layout");
        //初始化控件
        TextView tvIndex = item.findViewById(R.id.tv_index);
        TextView tvTotal = item.findViewById(R.id.tv_total);
        TextView tvTitle = item.findViewById(R.id.tv_title);
        TextView tvNumber = item.findViewById(R.id.tv_number);
        TextView tvTimes = item.findViewById(R.id.tv_times);
        ImageView ivRight = item.findViewById(R.id.iv_right);

        // Shows a 1-based index, so list index 1 appears as "2".
        tvIndex.setText(tempPosition + 1 + "");
        tvTotal.setText("/" + dataList.size() + ")");
        tvTitle.setText(signupListBean.title);
        tvNumber.setText("已有" + signupListBean.isSignUpActive + "人参与");
        tvTimes.setText("截止时间：" + signupListBean.endTimeShow);

        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the index of the next card and wraps to the start, e.g. pager position 7
                // with 4 items gives (7+1)%4 = 0.
                listener.click(view.getId(), (position + 1) % dataList.size());
            }
        });
        TextView tv_go = item.findViewById(R.id.tv_go);
        TextView tv_change = item.findViewById(R.id.tv_change);

        // The go and change buttons both report the current list index, and the listener tells
        // them apart by view id.
        tv_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.click(v.getId(), tempPosition);
            }
        });
        tv_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.click(v.getId(), tempPosition);
            }
        });
        // The view itself is the page key, which matches the identity check in isViewFromObject
        // and the cast in destroyItem.
        container.addView(item);
        return item;
    }

    OverlayOnClickListener listener;

    public void setOnClickListener(OverlayOnClickListener onClickListener) {
        this.listener = onClickListener;
    }

    /**
     * 设置一个item的布局，必须存在一个id为card_iv的ImageView控件或根布局为ImageView，否则会抛出异常
     */
    protected abstract View itemView();

    /**
     * Receives the clicked view's id and a list index, not a pager position.
     */
    public interface OverlayOnClickListener {
        void click(int id, int position);
    }
}

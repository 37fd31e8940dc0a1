/*
 * Keeps the buyer-said screen's comment input and image pager in step with user actions. It fills
 * and focuses or clears the input box, shows or hides the soft keyboard, and scrolls the outer
 * scroll view to a chosen comment. It also merges a new or edited comment into the adapter's item
 * list and draws dots for the image pager. Callers feed in state through setShowKB and
 * setlevelpos, and clickEditStatus and scrollToY read that state to decide whether to scroll and
 * where. The context must be an Activity, because hideEditStatus casts it.
 */
package com.solnovio.commune.activity.buyer;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorvilin.base.utils.KeyBoardUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.ui.adapter.multi.Items;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.solnovio.commune.R;
import com.solnovio.commune.bean.BuyerSaidCommentBean;
import com.solnovio.commune.bean.BuyerSaidCommentCountBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论相关功能
 */
public class BuyerSaidHelper {
    private Context mContext;
    /**
     * Dot source list, filled from the first page list passed to initDot and reused unchanged by
     * every later call.
     */
    private ArrayList<String> mPicList;
    /**
     * Held so the listener outlives setPageListen; it is added to the pager and never removed
     * here.
     */
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    /**
     * 键盘是否显示
     */
    private boolean isShowKB;
    /**
     * 滚动定位用的位置【外层RecyclerView的item位置,内层RecyclerView的item位置】
     */
    private int[] levelpos = new int[2];

    public BuyerSaidHelper(Context context) {
        mContext=context;
        mPicList=new ArrayList<>();
    }

    /**
     * 点击输入框此时的状态
     *
     * @param scrollView   主的滑动布局
     * @param commentsRecy 评论内容布局
     * @param inputEt      输入框
     * @param hint         提示
     */
    public void clickEditStatus(final NestedScrollView scrollView, final RecyclerView commentsRecy, EditText inputEt, String mInputHint, String hint) {
        inputEt.setText(mInputHint);
        inputEt.setHint(hint);
        inputEt.requestFocus();
        inputEt.setCursorVisible(true);

        // With the keyboard already shown, only the delayed scroll runs; otherwise the keyboard is
        // requested and this call does not scroll.
        if (isShowKB) {
            scrollToY(scrollView, commentsRecy);
        } else {
            KeyBoardUtils.showSoftInput(inputEt);
        }
    }

    /**
     * 获取列表布局的滑动距离
     *
     * @param runecycleview recycleview的大布局
     */
    public int getScrollDistance(RecyclerView runecycleview) {
        if (null == runecycleview) {
            return 0;
        }
        // Sums tops down the hierarchy: the list's own top, then the top of outer child
        // levelpos[0], then for each RecyclerView inside that child its top plus its child
        // levelpos[1]'s top. Example: 400 + 120 + 60 + 30 gives 610. getChildAt indexes visible
        // child views, not adapter positions.
        int scrollY = runecycleview.getTop();
        ViewGroup itemChildView = null;
        // An out-of-range index skips that level and keeps the partial sum, so a row that is not
        // laid out yields just the list's top.
        if (levelpos[0] < runecycleview.getChildCount()) {
            scrollY += runecycleview.getChildAt(levelpos[0]).getTop();
            if (runecycleview.getChildAt(levelpos[0]) instanceof ViewGroup) {
                itemChildView = (ViewGroup) runecycleview.getChildAt(levelpos[0]);
            }
        }
        if (null != itemChildView) {
            for (int index = 0; index < itemChildView.getChildCount(); index++) {
                if (itemChildView.getChildAt(index) instanceof RecyclerView) {
                    if (levelpos[1] < ((RecyclerView) itemChildView.getChildAt(index)).getChildCount()) {
                        scrollY += itemChildView.getChildAt(index).getTop()
                                + ((RecyclerView) itemChildView.getChildAt(index)).getChildAt(levelpos[1]).getTop();
                    }
                }
            }
        }
        return scrollY;
    }

    /**
     * 隐藏此时的状态
     */
    public void hideEditStatus( EditText inputEt, String mInputHint, String hint) {
        if (null != inputEt) {
            inputEt.setText(mInputHint);
            inputEt.setHint(hint);
            inputEt.clearFocus();
            inputEt.setCursorVisible(false);

            KeyBoardUtils.hiddenSoftInput((Activity) mContext);
        }
    }

    /**
     * 刷新评论数据
     *  @param mAdapter 适配器
     * @param items    原始数据
     * @param bean     改变的数据
     */
    public void refreshChangeComment(MultiTypeAdapter mAdapter, Items items, BuyerSaidCommentBean bean) {
        if (null == bean) {
            return;
        }
        // The header count goes up by one for each non-null bean, whether that bean later replaces
        // an entry or is appended.
        if (items.get(0) instanceof BuyerSaidCommentCountBean) {
            ((BuyerSaidCommentCountBean) items.get(0)).count++;
            mAdapter.notifyItemChanged(0);
        }

        int changePos = -1;
        // Searches from the end and stops at the first id match, so with duplicate ids only the
        // last is replaced; replacing in place keeps the position for notifyItemChanged.
        for (int index = items.size() - 1; index > -1; index--) {
            if (items.get(index) instanceof BuyerSaidCommentBean
                    && ((BuyerSaidCommentBean) items.get(index)).getId().equals(bean.getId())) {
                items.remove(index);
                items.add(index, bean);
                changePos = index;
                break;
            }
        }

        // A bean whose id is not found is appended after all items and announced as an insert at
        // the new last index.
        if (changePos == -1) {
            items.add(bean);
            mAdapter.notifyItemInserted(items.size() - 1);
        } else {
            mAdapter.notifyItemChanged(changePos);
        }
    }

    /**
     * 滚动到评论输入的地方
     *
     * @param scrollView   滚动布局
     * @param commentsRecy 要滚到的布局
     */
    public void scrollToY(final NestedScrollView scrollView, final RecyclerView commentsRecy) {
        // Measuring is deferred 150 ms, so the child tops read by getScrollDistance come from a
        // later layout pass rather than the one in progress.
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != scrollView) {
                    scrollView.scrollTo(0, getScrollDistance(commentsRecy));
                }
            }
        }, 150);
    }

    /** view pager滚动监听 */
    public void setPageListen(ViewPager observerViewP, final ViewGroup parent, final List<String> mPics) {
        // With zero or one picture, no listener is added and no dots are drawn; the dot container
        // is left as it was.
        if (mPics.size()==0||mPics.size()==1){
            return;
        }
        mOnPageChangeListener=new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                initDot(parent, mPics,position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        observerViewP.addOnPageChangeListener(mOnPageChangeListener);
        // Draws the starting dots with page 0 selected, since onPageSelected does not fire for the
        // initial page.
        initDot(parent, mPics,0);
    }

    private void initDot(ViewGroup parent, List<String> mPics,int selectedPos) {
        if (mPicList.size()==0){
            mPicList.addAll(mPics);
        }
        // The whole dot row is rebuilt on every page change instead of one dot being toggled; each
        // dot is 5dp square with 2dp side margins.
        parent.removeAllViews();
        for (int index = 0; index < mPicList.size(); index++) {
            ImageView mImageView = new ImageView(mContext);
            if (index==selectedPos || mPicList.size()==1){
                mImageView.setBackgroundResource(R.drawable.lookpic_type_selected);
            }else {
                mImageView.setBackgroundResource(R.drawable.lookpic_type_normal);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UIUtils.dip2px(5), UIUtils.dip2px(5));
            params.setMargins(UIUtils.dip2px(2), 0, UIUtils.dip2px(2), 0);// 设置点点点view的左右边距
            parent.addView(mImageView, params);// 给布局添加点
        }
        parent.setVisibility(View.VISIBLE);
    }

    public void setShowKB(boolean showKB) {
        isShowKB=showKB;
    }

    /**
     * fatherpos indexes the outer list's child views, and itempos indexes the inner list's child
     * views inside that row.
     */
    public void setlevelpos(int fatherpos, int itempos) {
        levelpos[0]=fatherpos;
        levelpos[1]=itempos;
    }
}

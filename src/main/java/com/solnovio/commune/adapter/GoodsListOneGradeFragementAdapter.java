/*
 * Supplies one GoodsListOneGradeClassifyFragment per category page of a ViewPager and caches each
 * fragment by page index. Each new fragment receives its category bean under DATA_KEY. A pending
 * initial scroll position from initMove is also passed under POSITION_KEY, but only to the first
 * page created whose index is a key in that map.
 */
package com.solnovio.commune.adapter;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.solnovio.commune.bean.MainSortSubContainBean;
import com.solnovio.commune.fragment.GoodsListOneGradeClassifyFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsListOneGradeFragementAdapter extends FragmentPagerAdapter {

    /**
     * 页面数据
     */
    private final List<MainSortSubContainBean.MainSortSub> dataList;
    //存储fragment
    private final Map<Integer, GoodsListOneGradeClassifyFragment> fragments = new HashMap<>();
    /**
     * Maps a page index to the position its fragment should move to on first show. It is set to
     * null once used.
     */
    private Map<Integer, Integer> initMove;

    public GoodsListOneGradeFragementAdapter(FragmentManager manager, List<MainSortSubContainBean.MainSortSub> dataList, Map<Integer, Integer> initMove) {
        super(manager);
        this.dataList = dataList;
        this.initMove = initMove;
    }


    /**
     * 根据position获取布局
     * 布局不存在时实例化
     *
     * @param position position
     * @return item布局
     */
    private Fragment getFragment2Position(int position) {
        // The cache makes repeated getItem calls for a page return the same instance instead of
        // building a new fragment.
        GoodsListOneGradeClassifyFragment fragment = fragments.get(position);
        if (fragment == null) {
            fragment = new GoodsListOneGradeClassifyFragment();
            fragments.put(position, fragment);

            Bundle bundle = new Bundle();
            // For example, with initMove {2: 5}, page 2 gets POSITION_KEY 5. The map is then
            // discarded, so any other entries never apply.
            if (initMove != null && initMove.containsKey(position)) {
                Integer movePosition = initMove.get(position);
                bundle.putInt(GoodsListOneGradeClassifyFragment.POSITION_KEY, movePosition);
                initMove = null;
            }

            bundle.putParcelable(GoodsListOneGradeClassifyFragment.DATA_KEY, dataList.get(position));
            fragment.setArguments(bundle);
        }

        return fragment;
    }


    @Override
    public int getCount() {
        // A null list gives zero pages.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return getFragment2Position(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The tab title is the category name of the page's bean.
        return dataList.get(position).getGoodsClassName();
    }

}

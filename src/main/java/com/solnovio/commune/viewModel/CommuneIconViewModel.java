/*
 * Splits the list given to setData into pages of ten icons; get returns one page and size returns
 * the page count.
 */
package com.solnovio.commune.viewModel;

import androidx.lifecycle.ViewModel;

import com.solnovio.commune.bean.YouXuanIconBean;

import java.util.ArrayList;
import java.util.List;

public class CommuneIconViewModel extends ViewModel {
    private ArrayList<YouXuanIconBean> mDatas;

    /**
     * With 23 icons, page 2 covers indices 20 to 23, so it holds three icons. The result is a
     * subList view of mDatas. Null comes back when there is no data.
     */
    public List<YouXuanIconBean> get(int page) {

        if (this.mDatas != null && mDatas.size() > 0) {
            int posi0 = page * 10;
            int posi1 = (page + 1) * 10;

            if (posi1 > mDatas.size()) {
                posi1 = mDatas.size();
            }
            return mDatas.subList(posi0, posi1);
        }
        return null;
    }

    public void setData(ArrayList<YouXuanIconBean> hots) {
        this.mDatas = hots;
    }

    /**
     * Needs setData to have been given a list first: 23 icons gives 3 pages and 20 gives 2.
     */
    public int size() {
        int s = mDatas.size();
        return s % 10 == 0 ? s / 10 : s / 10 + 1;
    }
}

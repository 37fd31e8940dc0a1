/*
 * Shows one goods category as a row of tabs over a ViewPager of pages, opening on the page that
 * holds the category id passed in requestId. onInitStart looks up the views, wires the clicks and
 * posts the request; a negative id closes the screen before any request is made. On success, the
 * response fills the pager adapter, sets the title, logs an analytics event, links the tab strip
 * and jumps to the page found by getMove2Position. The sort button opens a popup with three
 * orders. Picking one stores it in sortState, recolors the options and broadcasts it through
 * GoodsListSortObserver. Page slides, reported through viewSlide, and stray touches close the
 * popup.
 */
package com.solnovio.commune.activity;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.router.RouterCommune;
import com.frame.analysis.Analy;
import com.frame.widget.tablayout.JianYeTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.solnovio.commune.Api;
import com.solnovio.commune.R;
import com.solnovio.commune.adapter.GoodsListOneGradeFragementAdapter;
import com.solnovio.commune.bean.MainSortSubContainBean;
import com.solnovio.commune.fragment.GoodsListOneGradeClassifyFragment;
import com.solnovio.commune.helper.GoodsListSortObserver;
import com.solnovio.plank.common.ActivityCommon;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.SimpleModelLoadListener;
import com.solnovio.plank.http.SoonLifecyclePost;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@Route(path = "/commune/GoodsListOneGradeClassifyActivity")
public class GoodsListOneGradeClassifyActivity extends ActivityCommon
        implements View.OnClickListener, GoodsListOneGradeClassifyFragment.IStateInformation {

    public static final String ID_KEY = GoodsListOneGradeClassifyActivity.class.getSimpleName() + "id_key";

    @BindView(R.id.rootLayout)
    LinearLayout rootLayout;

    /**
     * Category id to show, injected from the "requestId" extra; -1 means none was given.
     */
    @Autowired
    int requestId = -1;

    private JianYeTabLayout tabLayout;
    private View iv_pop;
    private TextView tv_sall_high, tv_price_high, tv_price_low, tv_title_name;
    private ImageView iv_cancel;
    private ImageView tv_search, tv_sort;
    private ViewPager vp;

    @Override
    protected int getRootViewResID() {
        return R.layout.commune_goods_list_one_grade_classify_activity;
    }

    /**
     * Must run before initEvent and before the request callback, both of which use these fields;
     * the title layout is handed to the immersion bar before init when a bar exists.
     */
    private void initView() {
        RelativeLayout titleLayout = findViewById(R.id.rl_title);
        if (getImmersinBar() != null) {
            ImmersionBar immersionBar = getImmersinBar();
            immersionBar.titleBar(titleLayout);
            immersionBar.init();
        }

        tabLayout = findViewById(R.id.tabLayout);
        iv_pop = findViewById(R.id.iv_pop);
        tv_sall_high = findViewById(R.id.tv_sall_high);
        tv_price_high = findViewById(R.id.tv_price_high);
        tv_price_low = findViewById(R.id.tv_price_low);
        iv_cancel = findViewById(R.id.iv_cancel);
        tv_search = findViewById(R.id.tv_search);
        tv_sort = findViewById(R.id.tv_sort);
        vp = findViewById(R.id.vp);
        tv_title_name = findViewById(R.id.tv_title_name);
    }

    /**
     * The binding class also sets listeners on these same ids; a view holds one click listener, so
     * whichever is set last wins, and both paths end in onClick.
     */
    private void initEvent() {
        tv_search.setOnClickListener(this);
        tv_sort.setOnClickListener(this);
        tv_sall_high.setOnClickListener(this);
        tv_price_low.setOnClickListener(this);
        tv_price_high.setOnClickListener(this);
        iv_cancel.setOnClickListener(this);
    }

    /**
     * rootLayout is the view whose load state showLoadSirSuccess and showLoadSirEmpty switch.
     */
    @Override
    public Object setLoadSirTarget() {
        return rootLayout;
    }

    @Override
    public boolean isOpenLoadSir() {
        return true;
    }

    @Override
    public void onInitStart() {
        initView();
        initEvent();
        requestBaseData();
    }

    @Override
    public String analysisPageName() {
        return "商品分类详情";
    }

    /**
     * 根据分类标识计算位置：与一级大类标识相同即是ViewPager的位置，
     * 二级小类则需要判断是在哪一个一级分类下面的位置
     *
     * @param id 分类标识
     * @return 大类 小类（没有小类时为-1）
     */
    private Map<Integer, Integer> getMove2Position(int id, MainSortSubContainBean bean) {
        // Every path puts exactly one entry and returns, so callers can take the single key as the
        // pager index.
        Map<Integer, Integer> result = new HashMap<>();
        ArrayList<MainSortSubContainBean.MainSortSub> dataList = bean.dataList;

        /* 存在 */
        if (bean.goodsClassId == id) {
            result.put(0, -1);
            return result;
        }

        // Scans top-level classes in order, checking each one's own id before its children. For
        // example, if id matches the second child of dataList[2], the result is {2=1}.
        for (int indexI = 0; indexI < dataList.size(); indexI++) {
            if (dataList.get(indexI).getGoodsClassId() == id) {
                result.put(indexI, -1);
                return result;
            }

            for (int indexJ = 0; indexJ < dataList.get(indexI).getChildrenGoodsClasses().size(); indexJ++) {
                if (dataList.get(indexI).getChildrenGoodsClasses().get(indexJ).getGoodsClassId() == id) {
                    result.put(indexI, indexJ);
                    return result;
                }
            }
        }

        // An id found nowhere falls back to the first page with no subclass, the same as a match
        // on the parent class itself.
        result.put(0, -1);
        return result;
    }

    private void requestBaseData() {
        // A negative id means the extra was absent, so the screen closes without a request.
        if (requestId < 0) {
            finish();
            return;
        }

        // The request is tied to this activity's lifecycle and the response is parsed into
        // MainSortSubContainBean before onSuccess runs.
        SoonLifecyclePost.create(getLifecycle(), Api.Method.GOODS_LIST_GRADE_CLASSIFY_2_TYPE)
                .putParams("goodsClassId", requestId)
                .setOnLoadListener(SimpleModelLoadListener.create(MainSortSubContainBean.class, new OnLoadListener<MainSortSubContainBean>() {
                    @Override
                    public void onSuccess(MainSortSubContainBean data) {
                        showLoadSirSuccess();
                        Map<Integer, Integer> move2Position = getMove2Position(requestId, data);
                        // Only key of the one-entry map: the top-level page to open.
                        Integer value = move2Position.keySet().iterator().next();
                        vp.setAdapter(new GoodsListOneGradeFragementAdapter(getActivity().getSupportFragmentManager(), data.dataList, move2Position));
                        // The title and the analytics event are only applied when the response
                        // carries a non-empty class name.
                        if (data != null && !TextUtils.isEmpty(data.goodsClassName)) {
                            tv_title_name.setText(data.goodsClassName);

                            Analy.get().createEvent("goods_class_to_search", analysisPageName())
                                    .put("goods_class_id", requestId)
                                    .put("goods_class_name", data.goodsClassName)
                                    .over();
                        }
                        tabLayout.setTabAverage(false);
                        tabLayout.setYelloColorStyle();
                        tabLayout.showDivider(true);
                        // The tabs are linked after the adapter is set, so the strip is built from
                        // the pages just created.
                        tabLayout.setViewPager(vp);
                        // Keeps up to six pages on each side of the current one alive, so nearby
                        // tabs are not rebuilt when revisited.
                        vp.setOffscreenPageLimit(6);
                        // Jumps without animation to the page computed above, once the tabs are
                        // linked.
                        vp.setCurrentItem(value,false);
                    }

                    @Override
                    public boolean showToastError() {
                        // A failed request switches rootLayout to the empty state instead of
                        // leaving the loading state showing.
                        showLoadSirEmpty();
                        return false;
                    }
                }))
                .start();
    }

    @Override
    public void viewSlide() {
        if (iv_pop.getVisibility() == View.VISIBLE) {
            iv_pop.setVisibility(View.GONE);
        }
    }

    /**
     * Current sort order: 1 for tv_sall_high, 2 for tv_price_high, 3 for tv_price_low. It starts
     * at 1.
     */
    private int sortState = 1;


    /**
     * Gives IStateInformation callers the order last chosen here.
     */
    @Override
    public int getSortState() {
        return sortState;
    }

    @OnClick({R.id.tv_search, R.id.tv_sort, R.id.tv_price_high, R.id.tv_price_low,
            R.id.tv_sall_high, R.id.iv_cancel})
    @Override
    public void onClick(View view) {
        // The checks are separate ifs, but each view id matches only one of them.
        if (R.id.tv_search == view.getId()) {
            RouterCommune.jumpSearchCommune().navigation();
        }
        if (R.id.tv_sort == view.getId()) {
            // Toggles the popup and plays the slide-in animation only when showing it.
            if (iv_pop.getVisibility() == View.VISIBLE) {
                iv_pop.setVisibility(View.GONE);
            } else {
                iv_pop.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.commune_goods_list_sort_pop);
                iv_pop.startAnimation(animation);
            }
        }

        if (R.id.tv_price_high == view.getId()) {
            // The state is set before switchClickColor, which reads it. Observers get the same
            // value, then the popup closes.
            sortState = 2;
            switchClickColor();
            GoodsListSortObserver.getInstace().notifyState(2);
            iv_pop.setVisibility(View.GONE);
        }
        if (R.id.tv_price_low == view.getId()) {
            sortState = 3;
            switchClickColor();
            GoodsListSortObserver.getInstace().notifyState(3);
            iv_pop.setVisibility(View.GONE);
        }
        if (R.id.tv_sall_high == view.getId()) {
            sortState = 1;
            switchClickColor();
            GoodsListSortObserver.getInstace().notifyState(1);
            iv_pop.setVisibility(View.GONE);
        }

        if (R.id.iv_cancel == view.getId()) {
            finish();
        }
    }

    /**
     * Highlights the chosen option in c_F39910 and greys the other two with c_73716F; a state
     * outside 1 to 3 leaves all colors unchanged.
     */
    private void switchClickColor() {
        switch (sortState) {
            case 1:
                tv_sall_high.setTextColor(getResources().getColor(R.color.c_F39910));
                tv_price_high.setTextColor(getResources().getColor(R.color.c_73716F));
                tv_price_low.setTextColor(getResources().getColor(R.color.c_73716F));
                break;
            case 2:
                tv_price_high.setTextColor(getResources().getColor(R.color.c_F39910));
                tv_price_low.setTextColor(getResources().getColor(R.color.c_73716F));
                tv_sall_high.setTextColor(getResources().getColor(R.color.c_73716F));
                break;
            case 3:
                tv_price_low.setTextColor(getResources().getColor(R.color.c_F39910));
                tv_price_high.setTextColor(getResources().getColor(R.color.c_73716F));
                tv_sall_high.setTextColor(getResources().getColor(R.color.c_73716F));
                break;
        }
    }

    /**
     * 触摸时隐藏排序弹窗
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The activity only receives touches that no view consumed, so taps handled inside the
        // pager do not close the popup here.
        if (iv_pop.getVisibility() == View.VISIBLE) {
            iv_pop.setVisibility(View.GONE);
        }
        return super.onTouchEvent(event);
    }
}

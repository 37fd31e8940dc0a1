/*
 * Runs a search screen whose behaviour is picked at start from the searchSourceType extra. A
 * strategy object supplies the default hint, whether recent and hot keywords appear, the hot
 * keywords themselves and the final search action. Typed text fetches suggestions into a list
 * below the bar. Tapping a suggestion, a recent or hot tag, the right title button or the keyboard
 * search key all lead to toSearch, which records the keyword in an in-memory stack mirrored to a
 * local database and then hands it to the strategy with shopId. Analytics events are sent for the
 * page view, for suggestions and for each search path.
 */
package com.solnovio.commune.activity.search;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.BaseApp;
import com.dorvilin.base.frame.DialogIos;
import com.dorvilin.base.frame.event.EventCenter;
import com.dorvilin.base.frame.event.EventUtils;
import com.dorvilin.base.utils.KeyBoardUtils;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.dorvilin.ui.adapter.multi.OnItemClickListener;
import com.dorvilin.ui.factory.ViewTools;
import com.frame.analysis.Analy;
import com.frame.widget.flowlayout.FlowLayout;
import com.frame.widget.flowlayout.TagAdapter;
import com.frame.widget.flowlayout.TagFlowLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.solnovio.commune.Api;
import com.solnovio.commune.R;
import com.solnovio.commune.R2;
import com.solnovio.commune.bean.SearchTipsBean;
import com.solnovio.commune.provider.SearchListProvider;
import com.solnovio.commune.searchDB.SearchDao;
import com.solnovio.commune.searchDB.SearchHotBean;
import com.solnovio.commune.searchDB.SearchStack;
import com.solnovio.plank.common.ActivityCommon;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.SimpleModelLoadListener;
import com.solnovio.plank.http.SoonLifecyclePost;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/commune/Search")
public class CommoditySearchAty extends ActivityCommon {
    @BindView(R2.id.view_state)
    View view_state;
    @BindView(R2.id.et_title_bar_search)
    EditText searchBar;
    @BindView(R2.id.iv_delete)
    ImageView iv_delete;
    /**
     * Recent keywords in the order shown by the recent tag layout; tag clicks index into this
     * array, so it is replaced together with a call to setRecentData.
     */
    private String[] mVals = null;
    /**
     * Hot keywords from the last hot-search response, indexed by hot tag clicks.
     */
    private String[] mValHots = null;
    @BindView(R2.id.id_flowlayout)
    TagFlowLayout mFlowLayout;
    @BindView(R2.id.id_flowlayout_hot)
    TagFlowLayout mFlowLayoutHot;
    @BindView(R2.id.tv_search_hot)
    TextView tv_search_hot;
    @BindView(R2.id.rl_search_recently)
    RelativeLayout rl_search_recently;
    @BindView(R2.id.recyclerView)
    RecyclerView mRecyclerView;
    private MultiTypeAdapter mAdapter;
    /**
     * Latest suggestions from getTips, kept so the search-button and suggestion-click analytics
     * can report what was offered.
     */
    private List<SearchTipsBean.Suggestion> mSuggestionList = new ArrayList<>();

    /**
     * 策略模式调用
     */
    private ISearchStrategy mSearchStrategy;

    /**
     * stack and searchDao are created only when the strategy shows recent keywords;
     * upDateSearchKey checks the same flag before using them.
     */
    private SearchStack stack;
    private SearchDao searchDao;
    /**
     * Filled from intent extras by the ARouter injector; any missing extra stays null.
     */
    @Autowired
    String shopId;
    @Autowired
    String searchHint;
    @Autowired
    String searchSourceType;

    @Override
    protected int getRootViewResID() {
        return R.layout.commune_activity_commidity_search;
    }

    @OnClick({R2.id.iv_title_bar_left, R2.id.tv_title_bar_right, R2.id.iv_delete})
    public void onClick(View v) {
        // The back arrow hides the keyboard first if it is open, then closes the screen.
        if (R.id.iv_title_bar_left == v.getId()) {
            if (KeyBoardUtils.isKeyBoardShow(getActivity())) KeyBoardUtils.hiddenSoftInput(getActivity());
            finish();
        } else if (R.id.tv_title_bar_right == v.getId()) {
            // An empty box can still search when a hint tag is set, because getSearchContent falls
            // back to the tag.
            if (TextUtils.isEmpty(getSearchContent())) {
                ToastUtils.get().shortToast("请输入想要搜索的内容");
                return;
            }
            // Logs the text actually searched, which may be the hint tag, together with the
            // suggestions last shown.
            Analy.get().createEvent("search_suggest_to_activate", analysisPageName())
                    .put("label", getSearchContent())
                    .put("suggest_array", mSuggestionList)
                    .over();
            toSearch(getSearchContent());
        } else if (R.id.iv_delete == v.getId()) {
            DialogIos.create(getSupportFragmentManager())
                    .message("确认删除全部历史记录?")
                    .left("否", (dialog, position) -> dialog.dismiss())
                    .right("是", (dialog, position) -> {
                        dialog.dismiss();
                        //删除所有
                        if (searchDao.delete(true, "")) {
                            stack.clear();
                            hideSearchRecent();
                        } else {
                            ToastUtils.get().shortToast("删除失败");
                        }
                    }).isCancel(true).show();
        }
    }


    @Override
    public void onHandleEvent(String tag, EventCenter eventCenter) {
        super.onHandleEvent(tag, eventCenter);
        // Only events posted under the details screen's simple class name are handled, and their
        // data is cast to String.
        if (EventUtils.isMyEvent(CommoditySearchDetailsAty.class.getSimpleName(), eventCenter)) {
            searchBar.setText((String) eventCenter.data);
            // The cursor moves to the end of the restored text before the keyboard reopens.
            searchBar.setSelection(searchBar.getText().length());
            KeyBoardUtils.showSoftInput(searchBar);
        }
    }

    /**
     * Returns the typed text, else the bar's tag, else an empty string. The tag holds the caller's
     * hint or the hot-search ad. For example, an empty box with the tag "shoes" yields "shoes".
     */
    private String getSearchContent() {
        String result = StringUtils.isEmpty(searchBar.getText().toString()) ? "" : searchBar.getText().toString();
        return !TextUtils.isEmpty(result) ? result : (searchBar.getTag() != null ?
                (StringUtils.isNotEmpty(String.valueOf(searchBar.getTag())) ? String.valueOf(searchBar.getTag()) : "") : "");
    }

    @Override
    public void onInitStart() {
        if (StringUtils.isNotEmpty(searchSourceType)) {
            // The page view is logged before the type is matched, so an unknown non-empty type
            // still logs it before finishing.
            Analy.get().createEvent("pageview", analysisPageName()).over();
            // Only types 1 to 4 choose a strategy. A missing or unmatched type finishes the
            // activity before any view setup, so everything after this point assumes
            // mSearchStrategy is non-null.
            if (StringUtils.isEquals("1", searchSourceType)) {
                mSearchStrategy = new DefaultSearchStrategy();//通用商品搜索
            } else if (StringUtils.isEquals("2", searchSourceType)) {
                mSearchStrategy = new MyRightsSearchStrategy();//我的权益搜索
            } else if (StringUtils.isEquals("4", searchSourceType)) {
                mSearchStrategy = new CommuneSearchStrategy();
            } else if (StringUtils.isEquals("3", searchSourceType)) {
                mSearchStrategy = new StoreSearchStrategy();
            }
            //根据不同搜索方式初始化相关UI
            if (mSearchStrategy != null) {
                // Setup runs in this order: bar listeners, then content, then the suggestion list.
                // mAdapter is created in initRecyclerview during this same call, so it exists
                // before the first delayed suggestion request fires.
                ImmersionBar.setStatusBarView(this, new View[]{view_state});
                initSearchBar();
                initSearchData();
                initRecyclerview();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    private void initSearchData() {
        //初始化页面显示内容
        if (StringUtils.isNotEmpty(searchHint)) {
            searchBar.setHint(searchHint);
            searchBar.setTag(searchHint);
        } else {
            if (StringUtils.isNotEmpty(mSearchStrategy.defaultSearchHint())) {
                searchBar.setHint(mSearchStrategy.defaultSearchHint());
            }
        }
        //历史搜索
        if (mSearchStrategy.showRecentSearchKey()) {
            //堆栈初始化
            stack = new SearchStack();
            searchDao = SearchDao.getInstance(this);
            // Stored keywords seed both the stack and the recent tags; with none, the recent
            // section stays hidden.
            List<String> recentData = searchDao.query();
            if (recentData.size() > 0) {
                mVals = recentData.toArray(new String[recentData.size()]);
                stack.putAll(mVals);
                showSearchRecent();
                setRecentData();
            } else {
                hideSearchRecent();
            }
        } else {
            hideSearchRecent();
        }

        //热门搜索
        if (mSearchStrategy.showHotSearchKey()) {
            // The hot section stays hidden until a response arrives with a non-empty hot list; any
            // other outcome leaves it hidden.
            hideSearchHot();
            // The strategy delivers hot data through this listener; only onSuccess is handled
            // here.
            mSearchStrategy.setHotSearch(this, new OnLoadListener<SearchHotBean>() {
                @Override
                public void onSuccess(SearchHotBean data) {
                    //热门搜索关键字提示
                    if (StringUtils.isNotEmpty(data.ad)) {
                        searchBar.setHint(data.ad);
                        searchBar.setTag(data.ad);
                    }
                    //热门搜索词
                    if (data.hot != null && !data.hot.isEmpty()) {
                        List<String> list = data.hot;
                        mValHots = list.toArray(new String[list.size()]);
                        LayoutInflater mInflater = LayoutInflater.from(CommoditySearchAty.this);
                        if (mValHots != null && mValHots.length > 0) {
                            mFlowLayoutHot.setAdapter(new TagAdapter<String>(mValHots) {
                                @Override
                                public View getView(FlowLayout parent, int position, String s) {
                                    TextView tv = (TextView) mInflater.inflate(R.layout.commune_item_flow_button,
                                            mFlowLayoutHot, false);
                                    tv.setText(s);
                                    return tv;
                                }
                            });
                        }
                        showSearchHot();
                    }
                }
            });
        } else {
            hideSearchHot();
        }
    }

    private void hideSearchRecent() {
        ViewTools.GONE(mFlowLayout, rl_search_recently);
    }

    private void hideSearchHot() {
        ViewTools.GONE(mFlowLayoutHot, tv_search_hot);
    }

    private void setRecentData() {
        if (mVals != null && mVals.length > 0) {
            LayoutInflater mInflater = LayoutInflater.from(CommoditySearchAty.this);
            mFlowLayout.setAdapter(new TagAdapter<String>(mVals, true) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) mInflater.inflate(R.layout.commune_item_flow_button,
                            mFlowLayout, false);
                    tv.setText(s);
                    return tv;
                }
            });
        }
    }

    private void showSearchHot() {
        ViewTools.VISIBLE(mFlowLayoutHot, tv_search_hot);
    }

    private void showSearchRecent() {
        ViewTools.VISIBLE(mFlowLayout, rl_search_recently);
    }

    private void initSearchBar() {
        //键盘显示
        KeyBoardUtils.showSoftInput(searchBar);
        // Only an inserted chunk that equals exactly one space is dropped, by returning empty
        // text. Returning null keeps the input, so a pasted string that contains spaces passes
        // through.
        searchBar.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(" ")) {
                    return "";
                }
                return null;
            }
        }});
        searchBar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search action is always consumed, even when it only shows the empty-input
                // toast; other actions fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = getSearchContent();
                    if (!TextUtils.isEmpty(keyword)) {
                        toSearch(keyword);
                    } else {
                        ToastUtils.get().shortToast("请输入想要搜索的内容");
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
        searchBar.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box hides the suggestion list at once.
                if (StringUtils.isEmpty(s)) {
                    ViewTools.GONE(mRecyclerView);
                } else {
                    //请求提示选项
                    if (!StringUtils.isEquals("2", searchSourceType)) {
                        // Each change schedules its own suggestion request 500 ms later with the
                        // text at that moment; source type 2 never requests suggestions.
                        BaseApp.handler().postDelayed(() -> getTips(s.toString()), 500);
                    }
                }
            }
        });
        mFlowLayout.setOnTagClickListener((view, position, parent) -> {
            // The bounds check compares the position against the current array, which
            // upDateSearchKey may have replaced.
            if (mVals.length > position) {
                String val = mVals[position];
                Analy.get().createEvent("search_recent_searches", analysisPageName())
                        .put("label", val).over();
                // The bar is filled before searching so the box shows the chosen word.
                searchBar.setText(val);
                searchBar.setSelection(val.length());
                toSearch(mVals[position]);
            }
            return true;
        });
        mFlowLayoutHot.setOnTagClickListener((view, position, parent) -> {
            // Same flow as recent tags but reads mValHots and logs a separate event name.
            if (mValHots.length > position) {
                String val = mValHots[position];
                Analy.get().createEvent("search_hot_searches", analysisPageName())
                        .put("label", val).over();
                searchBar.setText(val);
                searchBar.setSelection(val.length());
                toSearch(mValHots[position]);
            }
            return true;
        });
    }

    private void initRecyclerview() {
        mAdapter = new MultiTypeAdapter<>();
        SearchListProvider provider = new SearchListProvider();
        // Each SearchTipsBean.Suggestion row is drawn by SearchListProvider, whose click listener
        // starts a search with that suggestion.
        mAdapter.register(SearchTipsBean.Suggestion.class, provider);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        provider.setOnItemClickListener((OnItemClickListener<SearchTipsBean.Suggestion>) (position, val) -> {
            // Logs both what was in the box (or the hint) and the suggestion chosen.
            Analy.get().createEvent("search_suggest_to_activate_suggest", analysisPageName())
                    .put("label", getSearchContent())
                    .put("suggest", val.suggestion)
                    .put("suggest_array", mSuggestionList)
                    .over();
            toSearch(val.suggestion);
        });
    }


    private void upDateSearchKey(String searchKey) {
        //是否需要更新搜索记录
        if (mSearchStrategy.showRecentSearchKey()) {
            // The key goes into the stack, and the recent tags are rebuilt from stack.getStack().
            stack.put(searchKey);
            mVals = stack.getStack();
            showSearchRecent();
            setRecentData();
            //更新本地数据库
            if (stack.isFromStack) {
                searchDao.delete(false, searchKey);
            }
            // With more than ten entries, the entry at index 10 is deleted from the database. For
            // example, an 11-entry stack loses mVals[10] before searchKey is inserted.
            if (mVals != null && mVals.length > 10) {
                searchDao.delete(false, mVals[10]);
            }
            searchDao.insert(searchKey);
        }
    }

    @Override
    public void onBackPressed() {
        //返回键优先处理关闭搜索提示层
        if (ViewTools.isShow(mRecyclerView)) {
            ViewTools.GONE(mRecyclerView);
            if (KeyBoardUtils.isKeyBoardShow(getActivity())) {
                KeyBoardUtils.hiddenSoftInput(getActivity());
            }
            return;
        }
        super.onBackPressed();
    }

    private void getTips(final String keywords) {
        SoonLifecyclePost.create(getLifecycle(), Api.Method.SEARCHTIPS)
                .putParams("searchKey", keywords)
                .setOnLoadListener(SimpleModelLoadListener.create(SearchTipsBean.class, new OnLoadListener<SearchTipsBean>() {
                    @Override
                    public void onSuccess(SearchTipsBean data) {
                        // The list is cleared in place while non-null, so later analytics calls
                        // read the same instance.
                        if (mSuggestionList == null) {
                            mSuggestionList = new ArrayList<>();
                        } else {
                            mSuggestionList.clear();
                        }
                        // A null or empty suggestion list hides the overlay; the analytics event
                        // below fires either way with the current list.
                        if (data.suggestions != null && data.suggestions.size() > 0) {
                            ViewTools.VISIBLE(mRecyclerView);
                            mSuggestionList.addAll(data.suggestions);
                            mAdapter.refresh(data.suggestions);
                        } else {
                            ViewTools.GONE(mRecyclerView);
                        }
                        Analy.get().createEvent("search_suggest_to_input", analysisPageName())
                                .put("label", keywords)
                                .put("suggest_array", mSuggestionList)
                                .over();
                    }

                    @Override
                    public boolean showToastError() {
                        return false;
                    }
                })).start();
    }

    private void toSearch(String key) {
        // The keyboard is hidden and the history updated before the strategy acts; shopId is
        // passed through as injected, possibly null.
        KeyBoardUtils.hiddenSoftInput(CommoditySearchAty.this);
        upDateSearchKey(key);
        mSearchStrategy.toSearch(CommoditySearchAty.this, key, shopId);
    }

    @Override
    public String analysisPageName() {
        return "搜索";
    }
}

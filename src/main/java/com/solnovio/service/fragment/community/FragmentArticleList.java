/*
 * News list built on FragmentRefreshList. onLoadData fetches the first page and onLoadMoreData
 * fetches the following ones, and both feed the shared MultiTypeAdapter, whose NewsBean.News rows
 * are drawn by Provider. mPageRequest keeps the page position between the two loads: firstPage
 * resets it, nextPage moves it forward, and prePage moves it back when a later page fails. Tapping
 * a row opens the article, raises its read count locally and logs an analytics event.
 */
package com.solnovio.service.fragment.community;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.ui.adapter.divider.HorizontalDividerItemDecoration;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.dorvilin.ui.adapter.multi.OnItemClickListener;
import com.dorvilin.ui.utils.GlideLoader;
import com.frame.analysis.Analy;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solnovio.common.refresh.FragmentRefreshList;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.request.PageRequest;
import com.solnovio.service.R;
import com.solnovio.service.http.AsyncDataCenter;
import com.solnovio.service.oldBean.NewsBean;
import com.solnovio.service.router.InnerServiceRouter;

/**
 * 社区模块 - 新闻
 *
 */
@Route(path = "/service/fragment_article_list")
public class FragmentArticleList extends FragmentRefreshList {

    /**
     * Page position shared by the first load and load-more. It lives as long as the fragment, so
     * its state carries over between calls.
     */
    private PageRequest mPageRequest = new PageRequest();

    @Override
    public void onInitRefreshLayout(SmartRefreshLayout smartRefreshLayout) {}

    @Override
    protected RecyclerView.ItemDecoration addItemDecoration() {
        return new HorizontalDividerItemDecoration.Builder(activity())
                .sizeResId(R.dimen.dp_0_1)
                .colorResId(R.color.line_color_e7)
                .marginResId(R.dimen.mm_20, R.dimen.mm_20)
                .build();
    }

    @Override
    protected void initAdapter(RecyclerView rv, MultiTypeAdapter adapter) {
        // Items are registered by class, so only NewsBean.News entries in the adapter are drawn by
        // Provider.
        adapter.register(
                NewsBean.News.class,
                new Provider().setOnItemClickListener(new OnItemClickListener<NewsBean.News>() {
                    @Override
                    public void onItemClick(int pos, NewsBean.News item) {
                        InnerServiceRouter.jumpWebViewHaveShareActivity(item.noticeId, 1);
                        // The count is raised on the local item and the row is rebound with
                        // changed, so the new view count shows without reloading the list.
                        item.readNum++;
                        adapter.changed(pos, item);
                        // 新闻列表点击数[News_list]
                        Analy.get().createEvent("News_list","新闻")
                                .put("Target_id", item.noticeId)
                                .put("news_title", item.discription)
                                .over();
                    }
                })
        );
    }

    @Override
    public void onLoadData() {
        loading();
        // Resetting to the first page means a reload always starts from the top, whatever page
        // load-more had reached.
        mPageRequest.firstPage();
        AsyncDataCenter.getArticleList(getLifecycle(), mPageRequest, new OnLoadListener<NewsBean>() {
            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                firstLoadError(msg);
            }

            @Override
            public void onSuccess(NewsBean data) {
                // A null or empty first page shows the empty state instead of an empty list.
                if (data.noticeList == null || data.noticeList.isEmpty()) {
                    firstLoadEmpty();
                } else {
                    getAdapter().refresh(data.noticeList);
                    firstLoadSuccess();
                }
            }
        });
    }

    @Override
    public void onLoadMoreData() {
        super.onLoadMoreData();
        // The page is moved forward before the request, so the request carries the next page
        // number.
        mPageRequest.nextPage();
        AsyncDataCenter.getArticleList(getLifecycle(), mPageRequest, new OnLoadListener<NewsBean>() {
            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                loadMoreError(msg);
                // Moving back after a failure makes the next load-more ask for the same page again
                // instead of skipping it.
                mPageRequest.prePage();
            }

            @Override
            public void onSuccess(NewsBean data) {
                // The rows are appended to those already shown, and the same page is passed to
                // loadMoreSuccess.
                getAdapter().addAll(data.noticeList);
                loadMoreSuccess(data.noticeList);
            }
        });
    }

    @Override
    public String bindTitleBarText() {
        return "新闻";
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }

    private static class Provider extends ItemViewProvider<NewsBean.News> {
        @Override
        protected int getItemLayoutId() {
            return R.layout.service_item_article_list_one;
        }

        @Override
        protected void convert(@NonNull MultiItemViewHolder holder, @NonNull NewsBean.News item, int position) {
            GlideLoader.into(holder.getImageView(R.id.iv_img), item.smallpicture);
            holder.setText(R.id.tv_title, item.discription);
            // The title takes the text_h2 colour when isRead reports true and the text_h1 colour
            // otherwise. Both branches set a colour, so a recycled row never keeps the previous
            // item's colour.
            if (item.isRead()) {
                holder.setTextColor(R.id.tv_title, UIUtils.getColor(R.color.text_h2_color));
            } else {
                holder.setTextColor(R.id.tv_title, UIUtils.getColor(R.color.text_h1_color));
            }
            // Shows views, likes and time separated by runs of spaces. For example, readNum 12 and
            // praiseNum 3 give "浏览12    赞3    " followed by createTimeShow.
            holder.setText(R.id.tv_info, String.format("浏览%s    赞%s    %s", item.readNum, item.praiseNum, item.createTimeShow));
        }
    }
}

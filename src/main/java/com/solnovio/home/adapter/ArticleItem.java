/*
 * Builds a recommended-article row for a multi-type list: Provider fills a TitleScrollView with
 * the Article entries of a cached Data bean. Tapping an article opens its shareable web page by
 * noticeId and logs two analytics events, and the more link opens the article list. Data is cached
 * under the outer class's simple name in the shared home cache file. Article supplies the title,
 * picture and counter texts shown in each cell.
 */
package com.solnovio.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorvilin.base.utils.Dimens;
import com.dorvilin.router.RouterService;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.utils.GlideLoader;
import com.frame.analysis.Analy;
import com.frame.widget.TitleScrollView;
import com.solnovio.home.R;
import com.solnovio.plank.bean.BaseCacheBean;
import com.solnovio.plank.router.service.ITransferService;

import java.util.ArrayList;

@Deprecated
public class ArticleItem {
    public static class Provider extends ItemViewProvider<Data> {

        @Override
        protected int getItemLayoutId() {
            // No layout resource is used; getItemView supplies the row view instead.
            return 0;
        }

        @Override
        protected View getItemView(Context context) {
            return new TitleScrollView(context);
        }

        @Override
        protected void convert(@NonNull MultiItemViewHolder holder, @NonNull Data infor, int pos) {
            // Binding is skipped when the holder's view is not the TitleScrollView created by
            // getItemView.
            if (holder.getLayoutView() instanceof TitleScrollView) {
                TitleScrollView<Article> view = (TitleScrollView) holder.getLayoutView();
                // If no transfer service is registered, no page opens and only the two analytics
                // events are recorded.
                TitleScrollView.OnItemClickListener<Article> listener = (position1, itemInfor) -> {
                    ITransferService transferService = RouterService.getTransferService();
                    if (transferService != null) {
                        transferService.jumpWebViewHaveShare(itemInfor.noticeId, 1);
                    }
                    Analy.get().createEvent("Index_news", "首页")
                            .put("Target_id", itemInfor.noticeId)
                            .put("news_title", itemInfor.title).over();

                    Analy.get()
                            .createEvent("home_to_rcmd_article", "首页")
                            .put("article_id", itemInfor.noticeId)
                            .over();
                };
                view.showTitle().setTitle("推荐文章")
                        .showTitle().setLeftPadding(Dimens.setMm(4.0).toIntPx())
                        .setSpacing(Dimens.setMm(10.0).toIntPx())
                        .setBgColor(R.color.white)
                        .showMore()
                        .vertical()
                        .setData(infor.articleList)
                        .setMoreClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                RouterService.jumpArticleList().navigation();
                                Analy.get().createEvent("home_to_article_list", "首页").over();
                            }
                        })
                        .setOnItemClickListener(listener)
                        .setLayout(R.layout.home_item_jianye_plus_home_article, (View itemView, Article t) -> {
                            ImageView imageView = itemView.findViewById(R.id.iv_img);
                            TextView textViewName = itemView.findViewById(R.id.tv_name);
                            TextView tvZan = itemView.findViewById(R.id.tv_zan);

                            GlideLoader.into(imageView, t.getPicUrl());
                            ViewTools.setText(textViewName, t.getTitle());
                            ViewTools.setText(tvZan, t.getReadNumText() + " " + t.getPraiseText());
                        }).over();
            }
        }
    }

    public static class Data extends BaseCacheBean {
        private ArrayList<Article> articleList;

        @Override
        public String key() {
            // The outer class name ArticleItem, not Data, is the cache key.
            return ArticleItem.class.getSimpleName();
        }

        @Override
        public String setFileName() {
            return "JianYePlusIndexDataHelper";
        }

        public ArrayList<Article> getArticleList() {
            return articleList;
        }

        public boolean isEmpty() {
            // A null list and an empty list both count as empty.
            return articleList == null || articleList.isEmpty();
        }
    }

    public static class Article {
        private String title;
        private int noticeId;
        private String picUrl;
        private int readNum;
        private int praiseNum;
        private String createTimeShow;

        /**
         * Increments only the local count, which shows up through getReadNumText.
         */
        public void addReadNum() {
            readNum++;
        }

        public String getTitle() {
            return title;
        }

        public int getNoticeId() {
            return noticeId;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getReadNumText() {
            return "浏览" + readNum;
        }

        public String getPraiseText() {
            return "赞" + praiseNum;
        }

        public String getCreateTimeShow() {
            return createTimeShow;
        }
    }
}

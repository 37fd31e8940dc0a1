/*
 * Wraps a type-3 guess-you-like item as an article row and supplies the provider that binds it to
 * the article layout. The provider shows the picture, the title and formatted read and praise
 * counts. On an item click it asks the transfer service to open the article in a web view with
 * sharing, passing the article id.
 */
package com.solnovio.discover.bean;

import androidx.annotation.NonNull;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.router.RouterService;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.adapter.multi.OnItemClickListener;
import com.solnovio.discover.R;
import com.solnovio.plank.router.service.ITransferService;

@Deprecated
public class DiscoverLikeItemArticle {

    private DiscoverLikeBean.DiscoverLikeItemBean data;

    public DiscoverLikeItemArticle(DiscoverLikeBean.DiscoverLikeItemBean data ){
        this.data = data;
    }

   /**
    * Keeps the ActivityFrame because convert reads the count format strings from its resources.
    */
   public static class Provider extends ItemViewProvider<DiscoverLikeItemArticle> {

       private ActivityFrame mContext;

       public Provider(ActivityFrame context) {
           super();
           this.mContext = context;

           setOnItemClickListener(new OnItemClickListener<DiscoverLikeItemArticle>() {
               @Override
               public void onItemClick(int position, DiscoverLikeItemArticle item) {
                   ITransferService service = RouterService.getTransferService();
                   // The router may return no transfer service; in that case the click does
                   // nothing.
                   if(null != service){
                       service.jumpWebViewHaveShare(item.data.articleId, 1);
                   }
               }
           });
       }

       @Override
       protected int getItemLayoutId() {
           return R.layout.discover_item_like_article;
       }

       @Override
       protected void convert(@NonNull MultiItemViewHolder helper, @NonNull DiscoverLikeItemArticle item, int position) {
           helper.setImage(R.id.iv_img, item.data.articlepic);
           helper.setText(R.id.tv_title, item.data.title);

           // readNum and assist are Strings, so these format resources receive string arguments,
           // not numbers.
           helper.setText(R.id.tv_read_num, String.format(mContext.getResources().getString(R.string.discover_article_rednum),item.data.readNum));
           helper.setText(R.id.tv_praise_num, String.format(mContext.getResources().getString(R.string.discover_article_praisenum),item.data.assist ));
       }
   }

}

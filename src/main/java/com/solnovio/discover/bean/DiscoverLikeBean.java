/*
 * Holds a cached page of guess-you-like results and turns them into list rows. Each item carries
 * the fields for all three kinds, and its type string decides which of them matter. convert wraps
 * each item in the matching row class so a multi-type adapter can pick that row's provider. The
 * cache key includes the organisation id, so each organisation gets its own cache entry.
 */
package com.solnovio.discover.bean;

import android.text.TextUtils;

import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.ui.adapter.multi.Items;
import com.solnovio.plank.bean.BaseCacheBean;
import com.solnovio.plank.http.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

public class DiscoverLikeBean extends BaseCacheBean {

    public  String pageSize;
    public  String pageNo;
    public  String totalCount;

    public ArrayList<DiscoverLikeItemBean> list = new ArrayList<>();

    public ArrayList<DiscoverLikeItemBean> getList() {
        return list;
    }

    /**
     * Maps type "1" to an equity row, "2" to a shop row and "3" to an article row, keeping input
     * order. Items with an empty or unrecognised type are dropped, so types ["1", "", "4", "3"]
     * yield two rows. The list itself must not be null, since the for-each loop would throw.
     */
    public static Items convert(ArrayList<DiscoverLikeItemBean> list){
        Items items = new Items();

        for (DiscoverLikeItemBean item : list) {
            if(TextUtils.isEmpty(item.type)){ continue; }

            if ("1".equals(item.type)) {
                DiscoverLikeItemEquity position = new DiscoverLikeItemEquity(item);
                items.add(position);
            } else if("2".equals(item.type)) {
                DiscoverLikeItemShop position = new DiscoverLikeItemShop(item);
                items.add(position);

            } else if("3".equals(item.type)) {
                DiscoverLikeItemArticle position = new DiscoverLikeItemArticle(item);
                items.add(position);
            }
        }

        return items;
    }


    /**
     * Inner, non-static class, so each instance belongs to an enclosing DiscoverLikeBean. The
     * fields below are grouped by the type value they serve.
     */
    public class DiscoverLikeItemBean{
        public String type;         // 猜你喜欢的类型 1 权益 2 商家 3 文章
        public String labelId;
        public String labelName;
        public String labelIconUrl;

        // Type = 1
        public String packageVersionId;
        public String  packageId;
        public String rightsId;
        public String rightsVersionId;
        public String rightsName;
        public int resNum;            // 资源的数量
        public String rightspic;      // 权益图片
        public int useNum;            // 使用次数
        public int saleNum;           // 销量

        public String status;


        // Type = 2
        public int storeId;
        public String storeName;
        public String storepic;     // 店铺图片
        public String pageviews;     // 浏览次数

        public List<RightsListItem> rightsList = new ArrayList<>();
        public int rightsCount;

        // Type = 3
        public int articleId;
        public String articlepic;
        public String assist;
        public String title;
        public String readNum;

        // 都有
        public String distance;    // 距离
        public String flag;
        public String sort;

        private ArrayList<String> label = new ArrayList<>();
        /**
         * Returns a new list holding only the non-empty labels, in order, so callers can index it
         * without meeting blanks. For example, ["a", "", null, "b"] gives ["a", "b"], and the
         * stored list is left untouched.
         */
        public  ArrayList<String> getLabel(){

            ArrayList<String> array = new ArrayList<>();
            for(String str : label){
                if(!TextUtils.isEmpty(str)){
                    array.add(str);
                }
            }

            return array;
        }

        public  String  urId;

        /**
         * Falls back to a fixed non-empty placeholder when no icon URL is set, so the image call
         * in the equity row never receives an empty string.
         */
        public String getLabelIconUrl(){

            if(StringUtils.isNotEmpty(labelIconUrl)){
                return labelIconUrl;
            }

            return "a";
        }

        /**
         * Same fallback as the icon getter, applied to the rights picture that the equity row
         * loads.
         */
        public String getRightspic() {
            if(StringUtils.isNotEmpty(rightspic)){
                return rightspic;
            }

            return "a";
        }
    }

    public class RightsListItem {
        public String rghtsLabel;
        public String rightsName;
        public String labelImage;
        public String sort;
    }

    /**
     * Appends BaseRequest.orgId() to the class name, so switching organisation reads and writes a
     * separate cache entry.
     */
    @Override
    public String key() {
        return DiscoverLikeBean.class.getSimpleName()+ BaseRequest.orgId();
    }

    @Override
    public boolean bindUser() {
        return true;
    }
}

/*
 * Cacheable page of a user's rights (UserRightsBean), keyed by the class's simple name, with the
 * page number parsed from a string and the list read with an empty-list fallback.
 */
package com.solnovio.privilege.bean;

import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.base.utils.Optional;
import com.solnovio.plank.bean.BaseCacheBean;

import java.util.ArrayList;

public class NeighborRightsUseItem extends BaseCacheBean {
    private String pageNo;
    private ArrayList<UserRightsBean> list;

    @Override
    public String key() {
        return NeighborRightsUseItem.class.getSimpleName();
    }

    public ArrayList<UserRightsBean> getList() {
        return Optional.of(list).orElse(new ArrayList<>(0));
    }

    public int getPageNo() {
        // The string page number is parsed with 0 as the default given to toInt.
        return NumberUtils.toInt(pageNo,0);
    }

    public boolean isEmpty() {
        return null == list || list.isEmpty();
    }
}

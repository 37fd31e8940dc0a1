package com.solnovio.commune.activity.search;

/**
 * 搜索来源的类型
 */
public interface SearchSourceType {
    /**
     * Compared by string equality with the searchSourceType extra. Any other value closes the
     * details screen.
     */
    String TYPE_DEFAULT = "1";//默认类型 搜索商品和权益搜索
    String TYPE_MY_RIGHTS = "2";//我的拥有权益列表的
    String TYPE_STORE = "3";//门店列表的
    String TYPE_COMMUNE = "4";//公社
}

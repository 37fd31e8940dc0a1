/*
 * Holds a statistics event key and the Chinese page names used as labels.
 */
package com.solnovio.service.constant;

public class BuryConstant {
    /**
     * 管家到服务跳转统计
     */
    public static final String KEEPER_TO_SERVICE = "keeper_to_service";

public static final String SQUARE_PAGERNAME="广场";
public static final String KEEPER_PAGERNAME="管家";
public static final String ARTICLE_PAGERNAME="新闻";
}

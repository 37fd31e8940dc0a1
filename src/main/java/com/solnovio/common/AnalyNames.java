/*
 * Shared string constants, in Chinese, naming the home page and two list pages.
 */
package com.solnovio.common;

public interface AnalyNames {
    String HOME = "首页";
    String COMBO_LIST = "套餐列表";
    String RIGHTS_LIST = "权益列表";
}

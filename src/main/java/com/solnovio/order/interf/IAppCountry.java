package com.solnovio.order.interf;

/**
 * 显示国家的接口
 */
public interface IAppCountry {

    /**
     * 获取地区名称
     *
     * @return 名称
     */
    String getName();
}

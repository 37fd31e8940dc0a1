package com.solnovio.order.bean;

import java.util.List;

/**
 * Fields mirror the JSON keys in the sample below. The ids are JSON strings, so they are kept as
 * String. This class is not Serializable.
 */
public class CSPackgeBean {
    /**
     * "packageId": "56",
     * "rights": [{
     * "id": "1",
     * "name": "100分优品相当于1元"
     * }, {
     * "id": "2",
     * "name": "300分食品相当于3元"
     * }, {
     * "id": "3",
     * "name": "500分快消品（饼干、饮料、零食等）相当于5元"
     * }, {
     * "id": "8",
     * "name": "3个充电动力币（赠送时长2小时，即可兑换饼干等快消品）"
     * }],
     * "activeGoodsCartIds": ["40123220102"],
     * "unActiveGoodsCartIds": ["40123220103"]
     */

    public String packageId;
    public List<CSRightBean> rights;
    public String[] activeGoodsCartIds;//可以选择的CartId
    public String[] unActiveGoodsCartIds;
}

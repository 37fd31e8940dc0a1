/*
 * Turns a configured sub-module into an AdInfor navigation target. getAdInfor branches on gotoType
 * "1" to "4", and each branch maps targetType and target into urlType, targetId and extra AdInfor
 * fields. An empty or unknown code yields null. The class is Serializable with a fixed
 * serialVersionUID.
 */
package com.solnovio.commune.bean;

import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.base.utils.StringUtils;
import com.solnovio.plank.bean.AdInfor;

import java.io.Serializable;

public class SubModuleBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String cardPic;
    /**
     * 跳转类型(1商城（专题活动、商品分类、商品详情、商品活动、积分商城、品牌街）；2店铺；3h5；4小程序)
     */
    private String gotoType;
    /**
     * 跳转微商城类型(1-商品分类 2-专题活动 3-商品详情 4-商品活动 5-品牌街 6-秒杀活动 7-组合商品 8-我的发现)
     */
    private String targetType;

    /**
     * 中台传过来的资源ID
     */
    private String target;

    public String getCardPic() {
        return cardPic;
    }

    public String getTarget() {
        return target;
    }


    /**
     * Returns null when gotoType is empty or is not one of "1" to "4", so callers must handle a
     * missing target.
     */
    public AdInfor getAdInfor() {
        if (StringUtils.isNotEmpty(gotoType)) {
            switch (gotoType) {
                case "1":
                    return one();
                case "2":
                    return two();
                case "3":
                    return three();
                case "4":
                    return four();
            }
        }

        return null;
    }

    /**
     * For gotoType "1", targetType "1" to "7" map to urlType codes. For example, targetType "3"
     * with target "42" gives urlType "13", targetId 42 and subtype 2. An empty or unknown
     * targetType gives null.
     */
    private AdInfor one() {
        if (StringUtils.isEmpty(targetType))
            return null;
        AdInfor adInfor = null;
        switch (targetType) {
            case "1":
                adInfor = new AdInfor();
                adInfor.urlType = "11";
                // NumberUtils.toInt is passed 0 as the default, so a target it cannot parse
                // becomes targetId 0.
                adInfor.targetId = NumberUtils.toInt(target, 0);
                adInfor.storeName = "商品";
                break;
            case "2":
                adInfor = new AdInfor();
                adInfor.urlType = "12";
                adInfor.targetId = NumberUtils.toInt(target, 0);
                adInfor.storeName = "专题活动";
                break;
            case "3":
                adInfor = new AdInfor();
                adInfor.urlType = "13";
                adInfor.targetId = NumberUtils.toInt(target, 0);
                adInfor.subtype = 2;
                break;
            // Uses the same urlType "13" as case "3", but with subtype 4 and no targetId, so
            // target is ignored here.
            case "4":

                adInfor = new AdInfor();
                adInfor.urlType = "13";
                adInfor.subtype = 4;
                break;
            case "5":
                adInfor = new AdInfor();
                adInfor.urlType = "14";
                adInfor.targetId = NumberUtils.toInt(target, 0);
                adInfor.storeName = "店铺";
                break;
            case "6":
                adInfor = new AdInfor();
                adInfor.urlType = "15";
                adInfor.targetId = NumberUtils.toInt(target, 0);
                break;
            case "7":
                adInfor = new AdInfor();
                adInfor.urlType = "16";
                adInfor.targetId = NumberUtils.toInt(target, 0);
                adInfor.storeName = "商品";
                break;
            default:
                return null;
        }
        return adInfor;
    }


    /**
     * For gotoType "2", targetType "1" to "4" give urlType "21" to "24" with the parsed target id;
     * no storeName or subtype is set. Any other targetType gives null.
     */
    private AdInfor two() {
        if (StringUtils.isEmpty(targetType))
            return null;
        AdInfor adInfor = null;
        switch (targetType) {
            case "1":
                adInfor = new AdInfor();
                adInfor.urlType = "21";
                adInfor.targetId = NumberUtils.toInt(target, 0);
                break;
            case "2":
                adInfor = new AdInfor();
                adInfor.urlType = "22";
                adInfor.targetId = NumberUtils.toInt(target, 0);
                break;
            case "3":
                adInfor = new AdInfor();
                adInfor.urlType = "23";
                adInfor.targetId = NumberUtils.toInt(target, 0);
                break;
            case "4":
                adInfor = new AdInfor();
                adInfor.urlType = "24";
                adInfor.targetId = NumberUtils.toInt(target, 0);
                break;
            default:
                return null;
        }
        return adInfor;
    }


    /**
     * For gotoType "3", the raw target string goes into h5Url without parsing and targetType is
     * not checked, so this branch never returns null.
     */
    private AdInfor three() {
        AdInfor adInfor = new AdInfor();
        adInfor.h5Url = target;
        adInfor.urlType = "3";
        return adInfor;
    }

    /**
     * For gotoType "4", targetType "1" gives urlType "100" and "2" gives "99", each with the
     * parsed target id; anything else gives null.
     */
    private AdInfor four() {
        if (StringUtils.isEmpty(targetType))
            return null;
        AdInfor adInfor = null;
        switch (targetType) {
            case "1":
                adInfor = new AdInfor();
                adInfor.urlType = "100";
                adInfor.targetId = NumberUtils.toInt(target, 0);
                break;
            case "2":
                adInfor = new AdInfor();
                adInfor.urlType = "99";
                adInfor.targetId = NumberUtils.toInt(target, 0);
                break;
            default:
                return null;
        }
        return adInfor;
    }

}

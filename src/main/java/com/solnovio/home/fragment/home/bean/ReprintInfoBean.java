/*
 * Holds a reprinted item's share, price, VIP, picture and live fields as public Serializable
 * state, and adds getters that turn raw values into display strings. Most String getters pass
 * their field through the utility Optional with an empty string as fallback. The two price getters
 * map the texts "0", "0.0" and "0.00" to 免费 and otherwise fill the string resource
 * service_money_format. The boolean helpers compare flag fields against "1" or 1.
 */
package com.solnovio.home.fragment.home.bean;

import android.text.TextUtils;

import com.dorvilin.base.utils.Optional;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.UIUtils;
import com.solnovio.home.R;

import java.io.Serializable;

public class ReprintInfoBean implements Serializable {

    public String heraldTime;
    public String activeUrl;//活动页
    /**
     * The default "--元" is not one of the zero texts, so an unset price is passed to the money
     * format rather than shown as free.
     */
    public String currentPrice = "--元";//转载价格
    public String changePriceShow;//兑换券
    public int refId;//转载商品id
    public int source;//转载商品类型
    public String shareContent;//转载商品内容
    public String sharePicture;//转载商品图片
    public String shareTitle;//转载商品标题
    public String shareUrl;//转载商品详情Url
    public String exchange;//是否积分兑换商品

    public int picWidth;
    public int picHeight;

    public float vipPrice;
    public String vipPriceShow;
    public double vipDeductAmount;
    public int isVip;
    public String vipGoodsUrl;

    public String legiblePic;//清晰图
    public String liveid;//直播id
    public String liveStatus;//直播状态
    public String virtualViewCount;//观看人数

    /**
     * isOverLordMeal is private and is read only by isZeroGood.
     */
    private String isOverLordMeal;


    /**
     * "1".equals(exchange) gives false for null and for any other text such as "0", so no null
     * check is needed.
     */
    public boolean isExchange() {
        return "1".equals(exchange);
    }

    public String getActiveUrl() {
        return Optional.of(activeUrl).orElse("");
    }

    public String getCurrentPrice() {
        // Only the exact texts "0", "0.0" and "0.00" count as free, so "0.000" or " 0" fall
        // through to formatting. For "12.5", the result is the resource format applied to "12.5".
        if (StringUtils.isEquals(currentPrice, "0") ||
                StringUtils.isEquals(currentPrice, "0.0") ||
                StringUtils.isEquals(currentPrice, "0.00"))
            return "免费";
        return Optional.of(String.format(UIUtils.getString(R.string.service_money_format), currentPrice)).orElse("");
    }

    public String getShareContent() {
        return Optional.of(shareContent).orElse("");
    }

    public String getSharePicture() {
        return Optional.of(sharePicture).orElse("");
    }

    public String getShareTitle() {
        return Optional.of(shareTitle).orElse("");
    }

    public String getShareUrl() {
        return Optional.of(shareUrl).orElse("");
    }

    public boolean isVipGoods() {
        // Only the exact value 1 marks VIP goods; 0, 2 or any other number gives false.
        return isVip == 1;
    }

    public String getVipPriceShow() {
        // Applies the same zero-text rule to vipPriceShow; the float vipPrice is not consulted.
        if (StringUtils.isEquals(vipPriceShow, "0") ||
                StringUtils.isEquals(vipPriceShow, "0.0") ||
                StringUtils.isEquals(vipPriceShow, "0.00"))
            return "免费";
        return Optional.of(String.format(UIUtils.getString(R.string.service_money_format), vipPriceShow)).orElse("");
    }

    public String getChangePriceShow() {
        // TextUtils.isEmpty treats both null and "" as empty, which yields ""; otherwise the unit
        // 粮票 is appended, so "5" becomes "5粮票".
        if (TextUtils.isEmpty(changePriceShow)) {
            return "";
        } else {
            return changePriceShow + "粮票";
        }
    }

    public String getVipGoodsUrl() {
        return Optional.of(vipGoodsUrl).orElse("");
    }

    public String getLegiblePic() {
        return Optional.of(legiblePic).orElse("");
    }

    public String getLiveid() {
        return Optional.of(liveid).orElse("");
    }

    public boolean isZeroGood() {
        // Requires isOverLordMeal to be non-empty and equal to "1"; any other value gives false.
        return StringUtils.isNotEmpty(isOverLordMeal) && StringUtils.isEquals("1",isOverLordMeal);
    }

    @Override
    public String toString() {
        // Only refId, source and the four share fields appear here; the price, VIP and live fields
        // are left out of the text.
        return "ReprintInfoBean{" +
                "refId=" + refId +
                ", source=" + source +
                ", shareContent='" + shareContent + '\'' +
                ", sharePicture='" + sharePicture + '\'' +
                ", shareTitle='" + shareTitle + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                '}';
    }
}

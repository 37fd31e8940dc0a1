/*
 * Describes shared or reposted content with share texts, prices, VIP and live data, and picture
 * size. Its getters turn raw fields into display text. Plain strings pass through
 * Optional.of(...).orElse(""), zero prices become "免费", and other prices go through the
 * service_money_format resource. String and int flags are turned into booleans.
 */
package com.solnovio.service.oldBean;

import android.text.TextUtils;

import com.dorvilin.base.utils.Optional;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.UIUtils;
import com.solnovio.service.R;

import java.io.Serializable;

public class ReprintInfoBean implements Serializable {
	public int refId;
	public int source;
	public String activeUrl;
	public String shareContent;
	public String sharePicture;
	public String shareTitle;
	public String shareUrl;
	public String exchange;
	public String currentPrice = "--元";
	public String virtualViewCount;

	public String getActiveUrl() {
		return Optional.of(activeUrl).orElse("");
	}

	/**
	 * TextUtils.isEmpty covers both null and "", and either returns ""; any other value gets the
	 * suffix, so "30" becomes "30粮票".
	 */
	public String getChangePriceShow() {
		if (TextUtils.isEmpty(changePriceShow)) {
			return "";
		} else {
			return changePriceShow + "粮票";
		}
	}

	public String changePriceShow;

	public String getCurrentPrice() {
		// Only the exact texts "0", "0.0" and "0.00" count as free, so "0.000" or the default
		// "--元" go to the formatting branch.
		if (StringUtils.isEquals(currentPrice, "0") || StringUtils.isEquals(currentPrice, "0.0") || StringUtils.isEquals(currentPrice, "0.00")) {
			return "免费";
		} else {
			return Optional.of(String.format(UIUtils.getString(R.string.service_money_format), currentPrice)).orElse("");
		}
	}

	public String getLegiblePic() {
		return Optional.of(legiblePic).orElse("");
	}

	public String getLiveid() {
		return Optional.of(liveid).orElse("");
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

	public String getVipGoodsUrl() {
		return Optional.of(vipGoodsUrl).orElse("");
	}

	public String getVipPriceShow() {
		if (StringUtils.isEquals(vipPriceShow, "0") || StringUtils.isEquals(vipPriceShow, "0.0") || StringUtils.isEquals(vipPriceShow, "0.00")) {
			return "免费";
		} else {
			return Optional.of(String.format(UIUtils.getString(R.string.service_money_format), vipPriceShow)).orElse("");
		}
	}

	public boolean isExchange() {
		// Comparing from the literal means a null exchange returns false.
		return "1".equals(exchange);
	}

	public boolean isVipGoods() {
		return isVip == 1;
	}

	public boolean isZeroGood() {
		// isOverLordMeal is private and has no setter here, so it changes only through code that
		// writes the field directly.
		return StringUtils.isNotEmpty(isOverLordMeal) && StringUtils.isEquals("1", isOverLordMeal);
	}

	public float vipPrice;
	public String vipPriceShow;
	public int isVip;
	public String vipGoodsUrl;
	public double vipDeductAmount;
	public String heraldTime;
	public String legiblePic;
	public String liveid;
	public String liveStatus;

	public int picHeight;
	public int picWidth;

	private String isOverLordMeal;

	@Override
	public String toString() {
		// Prints only the ids and share fields; prices, VIP data and live data are left out.
		return "ReprintInfoBean{" + "refId=" + refId + ", source=" + source + ", shareContent='" + shareContent + '\'' + ", sharePicture='" + sharePicture + '\'' + ", shareTitle='" + shareTitle + '\'' + ", shareUrl='" + shareUrl + '\'' + '}';
	}

}

/*
 * Applies query parameters of an http page URL to the controller's web fragment, setting the back
 * key, title bar, share icon, cart button, centre title and share data. Apart from the back key,
 * each setting is changed only when its parameter is present, so a missing parameter leaves the
 * fragment's current state as it was. isHttp separately checks whether a URL's scheme is http or
 * https.
 */
package com.solnovio.web.protocol;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.StringUtils;
import com.solnovio.plank.bean.LiveShareBean;
import com.solnovio.web.SoonWebController;
import com.solnovio.web.interfaces.IWebProtocol;

public class HttpProtocol implements IWebProtocol {
	public static final String HTTP = "HTTP";
	public static final String HTTPS = "HTTPS";

	@Override
	public String scheme() {
		return "http";
	}

	@Override
	public String host() {
		return null;
	}


	@Override
	public void handleUrl(ActivityFrame frame, UrlParser urlParser, SoonWebController controller) {
		//处理URL存在参数问题
		if (urlParser.hasParam("backpresscontrol")) {
			// canBack is true only when backpresscontrol is exactly "0", so any other value, such
			// as "1" or an empty string, blocks the physical back key.
			boolean canBack = StringUtils.isEquals(urlParser.getParam("backpresscontrol"), "0");//1的时候不能物理back
			controller.getWebFragment().setCanBackPressed(canBack);
		} else {
			// The back key is allowed again when the parameter is absent, so a block set by an
			// earlier URL is cleared.
			controller.getWebFragment().setCanBackPressed(true);//默认可以物理back
		}

		//控制头部bar是否隐藏
		if (urlParser.hasParam("hiddenbar")) {
			// The title bar is hidden only for "1"; hiddenbar=0 or hiddenbar=2 both show it.
			boolean isHidden = StringUtils.isEquals(urlParser.getParamOrDefault("hiddenbar", "0"), "1");
			controller.getWebFragment().showTitleBar(!isHidden);
		}

		//控制头部分享是否显示
		if (urlParser.hasParam("share")) {
			// The share icon is shown only when share equals "0"; share=1 or any other value hides
			// it.
			boolean isShowShare = StringUtils.isEquals(urlParser.getParamOrDefault("share", "1"), "0");
			controller.getWebFragment().setShareIconShow(isShowShare);
		}

		//购物车按钮显示
		if (urlParser.hasParam("_showCartBtn")) {
			// The cart button is shown only for "1"; any other value hides it.
			boolean isShowShop = StringUtils.isEquals(urlParser.getParamOrDefault("_showCartBtn", "0"), "1");
			controller.getWebFragment().setShopCarShow(isShowShop);
		}

		// 设置头部title
		if (urlParser.hasParam("navigationTitle")) {
			String title = urlParser.getParam("navigationTitle");
			controller.getWebFragment().setCenterTitle(title);
		}

		//设置分享信息数据
		if (urlParser.hasParam("title")) {
			// Share data is built only when a title parameter exists, and missing discript, _refId
			// or _source values fall back to the defaults given here.
			LiveShareBean bean = new LiveShareBean();
			bean.shareTitle = urlParser.getParamOrDefault("title", "好生活+");
			bean.shareContent = urlParser.getParamOrDefault("discript", "好生活+引领美好人居生活");
			bean.sharePicture = urlParser.getParam("picUrl");
			// The share URL is the full URL, including these control parameters.
			bean.shareUrl = urlParser.getUrl();
			bean.setRefId(urlParser.getParamOrDefault("_refId", "0"));
			bean.setSource(urlParser.getParamOrDefault("_source", "0"));
			controller.getWebFragment().setShareInfo(bean);
		}
	}

	public static boolean isHttp(String url) {
		UrlParser urlParser = new UrlParser();
		urlParser.setUrl(url);
		return StringUtils.isEqualsIgnoreCase(urlParser.getScheme(), HTTP) || StringUtils.isEqualsIgnoreCase(urlParser.getScheme(), HTTPS);
	}
}

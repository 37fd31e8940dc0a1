package com.solnovio.web.protocol;

import android.net.Uri;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.router.RouterHome;
import com.solnovio.plank.router.service.IShareService;
import com.solnovio.web.SoonWebController;

/** 跳转到分享页.<br>
 * @See com.solnovio.web.protocol.NativeApiProtocol */
public class ProtocolToShare extends NativeApiProtocol
{
	@Override
	public void handleUrl(ActivityFrame activity, UrlParser urlParser, SoonWebController controller)
	{
		String shareTitle = urlParser.getParam("shareTitle"); // 分享标题
		String sharePicture = urlParser.getParam("sharePicture"); // 分享图片
		String shareContent = urlParser.getParam("shareContent"); // 分享内容
		String shareUrl = urlParser.getParam("shareUrl"); // 分享链接
		String shareWxminiPicture = urlParser.getParam("shareWxminiPicture");

		// When id or source is absent, the string "-1" is converted instead, so the service
		// receives that fallback through setLinliSource.
		int resId = NumberUtils.toInt(urlParser.getParamOrDefault("id", "-1"));
		int resSource = NumberUtils.toInt(urlParser.getParamOrDefault("source", "-1"));
		// The default list is used only when no channel parameter is given, and the emptiness
		// check below still returns early if the value ends up empty.
		String channel = urlParser.getParamOrDefault("channel", "linli,qq,qzone,weibo,wechatmoments,wxminiprogram,wechatfriend"); // 分享渠道
																																																														// "linli,qq,qzone,weibo,wechatmoments,wxminiprogram,wechatfriend"

		String shareType = urlParser.getParam("type"); // 分享类型
		String sharePath = urlParser.getParam("sharePath");
		String userName = urlParser.getParam("userName");

		if (StringUtils.isEmpty(channel))
			return;

		// Lowercasing makes matching case-insensitive: "WeChatFriend,QQ" splits into
		// "wechatfriend" and "qq". Spaces are kept by split, so " linli" would match no branch.
		String[] channels = channel.toLowerCase().split(",");
		if (channels == null || channels.length == 0)
			return;

		IShareService ss = RouterHome.getShareService();
		if (ss == null)
			return;

		// Only linli, wechatfriend and wechatmoments call a channel setter here; any other name in
		// the list matches no branch.
		for (String c : channels)
		{
			if ("linli".equals(c))
			{
				ss.setChannelLinli();
			}
			else if ("wechatfriend".equals(c))
			{
				ss.setChannelWeChatFriend();
			}
			else if ("wechatmoments".equals(c))
			{
				ss.setChannelWeChatMoments();
			}
		}

		// The type is compared ignoring case, so "WebPage" selects the webpage type; an absent or
		// unrecognised type calls none of these setters.
		if (StringUtils.isEqualsIgnoreCase("webpage", shareType))
		{
			ss.setShareWebPageType();
		}
		else if (StringUtils.isEqualsIgnoreCase("image", shareType))
		{
			ss.setShareImageType();
		}
		else if (StringUtils.isEqualsIgnoreCase("text", shareType))
		{
			ss.setShareTextType();
		}

		// The same service instance receives every setter in the chain before show. Whenever the
		// service invokes the refresh listener, the controller's current web view reloads.
		ss.setSharePic(sharePicture).setShareTitle(shareTitle).setShareText(shareContent).setShareUrl(shareUrl).setLinliSource(resId, resSource).setRefreshListener(v -> {
			controller.getWebFragment().getSoonWebView().reload();
		}).show(activity);
	}

	public static String key()
	{
		return "nativeapitoshare";
	}

	@Override
	public String host()
	{
		return "toshare";
	}

	/**
	 * Collects title-bar and share settings and renders them as one titlebar URL; the private
	 * constructor means instances come only from get().
	 */
	public static class Title
	{
		private int hiddenbar = 0;
		private int close = 0;

		private int source = 0;
		private int refId = 0;

		/**
		 * share starts at 1; showShare writes 0 and hiddenShare writes 1, and build sends the
		 * number as is.
		 */
		private int share = 1;
		private String shareTitle;
		private String shareContent;
		private String sharePicture;
		private String shareUrl;
		private String title = "";
		private Title()
		{
		}

		public static Title get()
		{
			return new Title();
		}

		/**
		 * The positional %n$s specifiers fill the ten query values in order. Integer flags and ids
		 * go in raw, and the five strings pass through Uri.encode so that '&' or '=' inside them
		 * cannot split the query.
		 */
		public String build()
		{
			return String.format(
					"nativeapi://titlebar?close=%1$s&hiddenbar=%2$s&share=%3$s&shareTitle=%4$s&shareContent=%5$s&shareUrl=%6$s&shareSource=%7$s&shareRefId=%8$s&sharePicture=%9$s&title=%10$s",
					close, hiddenbar, share, Uri.encode(shareTitle), Uri.encode(shareContent), Uri.encode(shareUrl), source, refId, Uri.encode(sharePicture), Uri.encode(title));
		}

		public Title hiddenShare()
		{
			share = 1;
			return this;
		}

		public Title hideClose()
		{
			close = 0;
			return this;
		}

		public Title hideTitleBar()
		{
			hiddenbar = 1;
			return this;
		}

		public Title refId(int refId)
		{
			this.refId = refId;
			return this;
		}

		public Title shareContent(String shareContent)
		{
			this.shareContent = shareContent;
			return this;
		}

		public Title sharePicture(String sharePicture)
		{
			this.sharePicture = sharePicture;
			return this;
		}

		public Title shareTitle(String shareTitle)
		{
			this.shareTitle = shareTitle;
			return this;
		}

		public Title shareUrl(String shareUrl)
		{
			this.shareUrl = shareUrl;
			return this;
		}

		public Title showClose()
		{
			close = 1;
			return this;
		}

		public Title showShare()
		{
			share = 0;
			return this;
		}

		public Title showTitleBar()
		{
			hiddenbar = 0;
			return this;
		}

		public Title source(int source)
		{
			this.source = source;
			return this;
		}

		public Title title(String title)
		{
			if (title != null)
			{
				// Each ASCII '+' becomes the full-width '＋' before encoding, so "A+B" is stored as
				// "A＋B"; a null title is stored unchanged.
				this.title = title.replace("+", "＋");
			}
			else
			{
				this.title = title;
			}
			return this;
		}
	}
}

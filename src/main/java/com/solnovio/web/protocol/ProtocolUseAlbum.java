/*
 * Lets a web page pick photos from the album. A TakePhoto helper is built from whichever
 * controller the web fragment exposes, trying the activity controller first. Its dialog opens with
 * the requested count. On success, the chosen file paths are joined and sent back to the page by
 * calling loadJs with the callback name given in getpic.
 */
package com.solnovio.web.protocol;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.frame.photo.gallery.model.PhotoInfo;
import com.frame.photo.helper.OnTakePhotoCallBack;
import com.frame.photo.helper.TakePhoto;
import com.solnovio.web.SoonWebController;
import com.solnovio.web.SoonWebUploadPic;

import java.util.List;

/** 打开相册.<br>
 * @See com.solnovio.web.protocol.NativeApiProtocol */
public class ProtocolUseAlbum extends NativeApiProtocol
{
	@Override
	public void handleUrl(ActivityFrame activity, UrlParser urlParser, final SoonWebController controller)
	{
		// Declared final because the success callback below reads it.
		final String callback = urlParser.getParam("getpic");
		// A missing piccount reads as zero.
		int photoCount = urlParser.getIntParamOrZero("piccount");

		TakePhoto mTakePhoto = null;
		if (controller.getWebFragment().getFragmentActivityController() != null)
		{
			mTakePhoto = TakePhoto.of(controller.getWebFragment().getFragmentActivityController());
		}
		else if (controller.getWebFragment().getFragmentController() != null)
		{
			mTakePhoto = TakePhoto.of(controller.getWebFragment().getFragmentController());
		}

		// When the fragment exposes neither controller, no helper exists and the request ends
		// here.
		if (null == mTakePhoto)
		{
			return;
		}

		// Only counts from 1 to 9 open the dialog; 0 (for example, a missing piccount) or 10 do
		// nothing.
		if (photoCount >= 1 && photoCount <= 9)
		{
			mTakePhoto.setSize(photoCount).
					setCallBack(new OnTakePhotoCallBack()
					{
						@Override
						public void takeSuccess(List<PhotoInfo> photos)
						{
							// Each path is followed by ';', so two photos at /a.jpg and /b.jpg
							// give "/a.jpg;/b.jpg;" with a trailing separator.
							StringBuilder sb = new StringBuilder();
							for (PhotoInfo pi : photos)
							{
								sb.append(pi.getPhotoFilePath()).append(";");
								SoonWebUploadPic.wrapWebPicFilePath(pi.getPhotoFilePath());
							}

							controller.loadJs(callback, sb.toString());
						}

						@Override
						public void takeFaile(String erroMsg)
						{

						}

						@Override
						public void takeCancel()
						{

						}
					})
					.showDialog(controller.getWebFragment().getWebControllerFragmentManager());
		}
	}

	public static String key()
	{
		return "nativeapiusealbum";
	}

	@Override
	public String host()
	{
		return "usealbum";
	}
}

/*
 * Headless fragment that receives the crop activity result and turns it into OnTakePhotoCallBack
 * calls. TakePhoto adds it under a tag and sets the callback before starting a crop. A crop result
 * that carries an output Uri becomes a one-item success list; anything else becomes a cancel.
 */
package com.frame.photo.helper;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.frame.photo.gallery.model.PhotoInfo;
import com.frame.photo.ucrop.UCrop;

import java.util.ArrayList;

/**
 * 接收裁剪结果的Fragment
 */
public class TakePhotoFragment extends Fragment {
	
	private OnTakePhotoCallBack mOnTakePhotoCallBack;

	/**
	 * 设置监听
	 * @param callBack
	 */
	public void setOnTakePhotoCallBack(OnTakePhotoCallBack callBack) {
		mOnTakePhotoCallBack = callBack;
	}
	
	/**
	 * 拍照取消
	 */
	private void takeCancel() {
		if (mOnTakePhotoCallBack != null) {
			mOnTakePhotoCallBack.takeCancel();
		}
	}
	
	/**
	 * 拍照成功
	 * 
	 * @param resultUri
	 */
	private void takeSuccess(Uri resultUri) {
		if (mOnTakePhotoCallBack != null) {
			// The PhotoInfo carries only the Uri; no path is set.
			ArrayList<PhotoInfo> list = new ArrayList<PhotoInfo>(1);
			PhotoInfo photo = new PhotoInfo();
			photo.setUri(resultUri);
			list.add(photo);
			mOnTakePhotoCallBack.takeSuccess(list);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked: a crop counts as success whenever UCrop.getOutput yields a
		// Uri, and any other request code is reported as a cancel.
		switch (requestCode) {
			// 裁剪请求码
			case UCrop.REQUEST_CROP:
				if (data != null) {
					Uri resultUri = UCrop.getOutput(data);
					if (resultUri != null) {
						takeSuccess(resultUri);
					} else {
						takeCancel();
					}
				} else {
					takeCancel();
				}
				
				break;
			default:
				takeCancel();
				break;
		}
	}
}

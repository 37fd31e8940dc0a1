/*
 * Wraps a list of PhotoInfo in a Serializable holder that also has a public TAG constant.
 */
package com.solnovio.service.oldBean;

import com.frame.photo.gallery.model.PhotoInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PhotoSerializable implements Serializable {
	private static final long serialVersionUID = 1L;
	public static final String TAG = "photo_serializable";

	private List<PhotoInfo> list;

	public PhotoSerializable() {

	}


	/**
	 * When list is null, each call returns a fresh empty ArrayList that is not stored, so adding
	 * to it leaves this bean unchanged.
	 */
	public List<PhotoInfo> getList() {
		return list == null ? new ArrayList<PhotoInfo>() : list;
	}


	public void setList(List<PhotoInfo> list) {
		this.list = list;
	}
}

/*
 * Callback pair for parsed responses: onComplete gets a single-object BaseDataBean and
 * onCompleteArray a list-carrying BaseBean, each with an error message string.
 */
package com.solnovio.service.iinterface;

import com.solnovio.service.oldBean.BaseBean;
import com.solnovio.service.oldBean.BaseDataBean;

public  interface IJsonLoadListener<T>{
	void onComplete(BaseDataBean<T> object, String errorMsg);

	void onCompleteArray(BaseBean<T> object, String errorMsg);
		
}

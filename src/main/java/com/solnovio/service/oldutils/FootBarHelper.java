/*
 * Wraps a footer view, hides it when constructed, and keeps a shown flag that changes only when
 * showFooter or hideFooter actually changes the view's visibility.
 */
package com.solnovio.service.oldutils;

import android.content.Context;
import android.view.View;

public class FootBarHelper {
	
private View mView = null;
	
	private boolean isShowing = false;
	
	public FootBarHelper(View vi, Context ct){
		mView = vi;
		mView.setVisibility(View.GONE);
		isShowing = false;
	}
	
	/**
	 * 显示底部栏
	 */
	public void showFooter() {
		if (mView.getVisibility() != View.VISIBLE)
		{
			isShowing = true;
			mView.setVisibility(View.VISIBLE); 
		}
	}

	/**
	 * 隐藏底部栏
	 */
	public void hideFooter() {
		if (mView.getVisibility() != View.GONE)
		{
			isShowing = false;
			mView.setVisibility(View.GONE); 
		}
	}
	
	public boolean isShowing()
	{
		return isShowing;
	}
}

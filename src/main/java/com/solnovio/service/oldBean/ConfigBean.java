/*
 * Serializable holder of a single ChatServiceUserBean under serviceUserInfo.
 */
package com.solnovio.service.oldBean;

import com.solnovio.plank.bean.ChatServiceUserBean;

import java.io.Serializable;

public class ConfigBean implements Serializable{

	public ChatServiceUserBean serviceUserInfo;
	
}

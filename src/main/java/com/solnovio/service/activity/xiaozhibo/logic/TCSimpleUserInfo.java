/*
 * Small serializable holder for a user's id, nickname and avatar URL, with factories for a
 * numbered placeholder user and for the signed-in user read from the router's user info service.
 */
package com.solnovio.service.activity.xiaozhibo.logic;

import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.router.RouterLogin;
import com.solnovio.plank.router.service.IUserInfoService;

import java.io.Serializable;

public class TCSimpleUserInfo implements Serializable {

	public TCSimpleUserInfo(String userid, String nickname, String headpic) {
		this.userid = userid;
		this.nickname = nickname;
		this.headpic = headpic;
	}

	public String userid;
	public String nickname;
	public String headpic;

	/**
	 * Uses num as both the id and the nickname, with a fixed avatar URL.
	 */
	public static TCSimpleUserInfo get(int num) {
		return new TCSimpleUserInfo(String.valueOf(num), String.valueOf(num),
				"http://f.hiphotos.baidu.com/service_image/pic/item/503d269759ee3d6db032f61b48166d224e4ade6e.jpg");
	}

	/**
	 * Returns null when no user info service is registered; the numeric user id is turned into a
	 * string for userid.
	 */
	public static TCSimpleUserInfo mySelf() {
		IUserInfoService service = RouterLogin.getUserInfoService();
		if (null != service){
			return new TCSimpleUserInfo(""+service.getUser().userId,service.getUser().nickname , service.getUser().avatar.picUrl);
		}
		return null;
	}

	/**
	 * Checks only userid; nickname and avatar may still be empty.
	 */
	public boolean isNotNull(){
		return StringUtils.isNotEmpty(userid);
	}
}

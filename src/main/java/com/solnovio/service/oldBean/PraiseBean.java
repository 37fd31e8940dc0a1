/*
 * Holds the result of a praise toggle: a message, a state code, a user id and an avatar.
 */
package com.solnovio.service.oldBean;

import java.io.Serializable;

public class PraiseBean implements Serializable {
	public String msg;
	public int ispraise;//"0":"点赞成功  1":"取消点赞成功 2":"没有此貂蝉数据
	public int userId;
	public String userAvatar;
}

/*
 * Deprecated serializable page of comments with page number, size and total, plus a second
 * DongTaiReplyBean list; toString nests each list's own toString, so every reply prints its full
 * field dump.
 */
package com.solnovio.service.oldBean;

import java.io.Serializable;
import java.util.List;

@Deprecated
public class DongTaiCommentInfoHavaPageNoBean implements Serializable {

	/**
	 * 评论列表
	 */
	public List<DongTaiReplyBean> comments;

	/**
	 * 页码
	 */
	public int pageNo;

	/**
	 * 每页数量
	 */
	public int pageSize;

	/**
	 * 总数
	 */
	public int totalCount;

	/**
	 * 热门贴子
	 */
	public List<DongTaiReplyBean> postList;

	public String toString() {
		return "DongTaiCommentInfoHavaPageNoBean{" +
				"comments=" + comments +
				", pageNo=" + pageNo +
				", pageSize=" + pageSize +
				", totalCount=" + totalCount +
				", postList=" + postList +
				'}';
	}
}

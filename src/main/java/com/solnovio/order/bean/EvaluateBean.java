/*
 * Holds one goods review: its ids, text, grade, anonymity flag and image attachments.
 */
package com.solnovio.order.bean;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class EvaluateBean implements Serializable {

	/** 评价id（差评、好评、点击某个评价时传值） */
	public int evaluationId;
	/** 评论内容（限制150字） */
	public String content;
	/** 等级(1~5，3以时差评，3~4中评，5好评) */
	public int grade;
	/** 购物车商品id */
	public int goodsCartId;
	/** 商品id */
	public int goodsId;
	/** 是否匿名评论(0:否,1:是 默认是1) */
	public int anonymous;
	/** 1：有特殊图片链接/0：没有图片链接（图片链接获取页面加载时候就直接获取好） */
	public String upload;
	/** 評論附件(Array) , 圖片上傳完成後返回相片id,smallImageUrl,imageUrl */
	public List<EvaluateAttachBean> attachments;
	
	
	/**
	 * Dumps the public fields by reflection. Each element of attachments prints through
	 * EvaluateAttachBean, which does not override toString, so only its class name and hash
	 * appear.
	 */
	@Override
	public String toString() {
		Field[] list = EvaluateBean.class.getFields();
		StringBuffer sb = new StringBuffer();
		sb.append("[NAME]:" + EvaluateBean.class.getName() + "\n");
		for (int i = 0; i < list.length; i++) {
			try {
				sb.append(list[i].getName() + ":" + list[i].get(this) + "\n--->");
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}
	
}

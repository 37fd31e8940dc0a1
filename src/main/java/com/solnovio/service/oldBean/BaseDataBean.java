/*
 * Generic response envelope with success flag, message, code, timestamp and operation code around
 * a single T, the counterpart of list-based BaseBean.
 */
package com.solnovio.service.oldBean;

import java.io.Serializable;

public class BaseDataBean<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 本次调用是否成功
	 */
	public boolean success;

	/**
	 * 结果说明
	 */
	public String msg;

	/**
	 * 返回的状态码
	 */
	public int code;

	/**
	 * 服务端时间戳
	 */
	public long now;
	
	/**
	 * 操作代码
	 */
	public int opercode;
	public T data;
}

/*
 * Holds one decoded response envelope whose data is a list; JsonUtil fills it and
 * IJsonLoadListener receives it.
 */
package com.solnovio.order.task;

import java.io.Serializable;
import java.util.List;

public class BaseBean<T>  implements Serializable {
	private static final long serialVersionUID = 1L;
	public int             code;
    public String          msg;
    public long            now;
    public boolean         success;
    public List<T>          data;

}

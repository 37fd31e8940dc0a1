/*
 * Holds one page of signups: paging counters and a list that starts empty rather than null.
 */
package com.solnovio.service.oldBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SignupListDatas implements Serializable {

	private static final long serialVersionUID = 1L;
	public int totalCount;
	public int pageNo;
	public int pageSize;
	public List<SignupListBean> list= new ArrayList<SignupListBean>();
}

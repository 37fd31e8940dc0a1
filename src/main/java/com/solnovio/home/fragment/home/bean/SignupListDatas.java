/*
 * Holds one page of SignupListBean entries with pageNo, pageSize and totalCount; list starts
 * empty, not null.
 */
package com.solnovio.home.fragment.home.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SignupListDatas implements Serializable {
    private static final long serialVersionUID = 1L;
    public int pageNo;//当前第几页
    public int pageSize;//每页条数
    public int totalCount;//总条数

    public List<SignupListBean> list = new ArrayList<SignupListBean>();//具体内容

}

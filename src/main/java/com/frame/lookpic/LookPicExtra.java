/*
 * Intent extra keys shared by LookPic and the viewer activity.
 */
package com.frame.lookpic;

public interface LookPicExtra {
    /**
     * 跳转到大图的数据里面
     */
    String Item = "Item";
    /**
     * 是否运用动画
     */
    String Type = "Type";

    /**
     * 打开的小图，因为是从什么位置开始进入大图
     */
    String Id = "Id";
}

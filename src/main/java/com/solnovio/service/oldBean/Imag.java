/*
 * Serializable image description: small and full picture URLs, plus height and width as integers.
 */
package com.solnovio.service.oldBean;

import java.io.Serializable;

/**
 * 图片数据模型
 */
public class Imag implements Serializable {

    public String smallPicUrl;
    public int picHeight;
    public int picWidth;
    public String picUrl;
}

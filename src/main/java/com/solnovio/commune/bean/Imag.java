/*
 * Holds an image's width, height, full URL and small URL.
 */
package com.solnovio.commune.bean;

import java.io.Serializable;

public class Imag  implements Serializable {
    public int picWidth;
    public int picHeight;
    public String picUrl;
    public String smallPicUrl;
}

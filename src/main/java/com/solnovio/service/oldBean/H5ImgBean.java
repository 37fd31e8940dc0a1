/*
 * Serializable pairing of a content id with a list of image URLs, plus a toString that lists
 * fields through reflection.
 */
package com.solnovio.service.oldBean;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class H5ImgBean implements Serializable {
    public int contentId;
    public List<String> imgUrls;

    /**
     * Lists public fields through reflection; Java gives no fixed order for getFields. Example:
     * "[NAME]:com.solnovio.service.oldBean.H5ImgBean\ncontentId:5\n--->imgUrls:null\n--->".
     */
    @Override
    public String toString() {

        // getFields returns only public fields, including inherited ones, so contentId and imgUrls
        // appear; if a field cannot be read, its stack trace is printed and the field is skipped.
        Field[] fs = H5ImgBean.class.getFields();
        StringBuffer sb = new StringBuffer();
        sb.append("[NAME]:" + H5ImgBean.class.getName() + "\n");
        for (int i = 0; i < fs.length; i++) {
            try {
                sb.append(fs[i].getName() + ":" + fs[i].get(this)
                        + "\n--->");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
}

/*
 * Holds the ids, URL and size of a picture placed into a rich-text document, with a toString built
 * by reflection.
 */
package com.solnovio.service.oldBean;

import java.io.Serializable;
import java.lang.reflect.Field;

public class RichEditUpdateBean implements Serializable {

	/**
{
  "mongoId":"579426168c5fe7c53ecd4fed",
  "docid":"56e7ee5abc42440e84c0893472c71389",
  "picid":"0ca16e8c031d480da0a077ce48b12340",
  "picWidth":222,
  "picHeight":297
}
	 */
	public String mongoId;
	public String docid;
	public String picid;
	public String picUrl;
	public int picWidth;
	public int picHeight;

	@Override
	public String toString() {
		// Only public fields are listed, each as "name:value" plus "\n--->", in the order
		// getFields returns them.
		Field[] fs = RichEditUpdateBean.class.getFields();
		StringBuffer sb = new StringBuffer();
		sb.append("[NAME]:" + RichEditUpdateBean.class.getName() + "\n");
		for (int i = 0; i < fs.length; i++) {
			try {
				sb.append(fs[i].getName() + ":" + fs[i].get(this) + "\n--->");
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

}

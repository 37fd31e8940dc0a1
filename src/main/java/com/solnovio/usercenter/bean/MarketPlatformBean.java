/*
 * Cacheable holder of an image URL, a title and an H5 URL, cached under a key made from the class
 * name alone.
 */
package com.solnovio.usercenter.bean;

import com.solnovio.plank.bean.BaseCacheBean;

   public class MarketPlatformBean extends BaseCacheBean {
       public String imageurl;
       public String title;
       public String h5url;

       @Override
       public String key() {
           return MarketPlatformBean.class.getSimpleName()+"";
       }
   }

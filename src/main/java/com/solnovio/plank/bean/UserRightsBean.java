/*
 * Holds a user's total and used rights counts, cached per user, and returns them as display
 * strings.
 */
package com.solnovio.plank.bean;

public class UserRightsBean extends BaseCacheBean {

    public int rightsNum;   //权益总数
    public int useNum;   //已使用权益总数

    public String getRightsNum() {

        // Caps the display at four digits: 10000 gives "9999+", while 9999 is shown as "9999".
        if (rightsNum > 9999) {

            return "9999+";
        }
        return String.valueOf(rightsNum);
    }

    public String getUseNum() {

        if (useNum > 9999) {

            return "9999+";
        }
        return String.valueOf(useNum);
    }

    @Override
    public String key() {
        return UserRightsBean.class.getSimpleName();
    }

    @Override
    public boolean bindUser() {
        return true;
    }


}

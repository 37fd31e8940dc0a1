/*
 * Holds a user's identity tags, cached per user through BaseCacheBean under the class name, and
 * picks which tags to display. Both display methods clear and refill one shared showItems list, so
 * a list returned by one call changes when either is called again. extraMsg is split on a
 * full-width colon into a description part and a user-centre part.
 */
package com.solnovio.plank.bean;

import android.graphics.Color;

import com.dorvilin.base.utils.Optional;
import com.dorvilin.base.utils.StringUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserIdentityTagBean extends BaseCacheBean implements Serializable {

    private String extraMsg;//附加信息

    public List<UserIdentityTagItemBean> items = new ArrayList<>();

    //会做展示使用的
    public List<UserIdentityTagItemBean> showItems = new ArrayList<>();


    /**
     * 用户中心、快递、评论显示，没有数据不显示
     * @return
     */
    public UserIdentityTagItemBean getUserIdentity() {

        // Returns the first tag whether or not it is marked to show, and null when there are no
        // items.
        if (items != null && !items.isEmpty()) {

            return items.get(0);
        }
        return null;
    }
    /**
     * 用户中心、快递、评论 最多显示一个身份标签
     * showItems只包含显示的项（isShow=1）
     */
    public List<UserIdentityTagItemBean> getShowUserIdentity() {

        // When items is null or empty, showItems is returned as the previous call left it rather
        // than cleared.
        if (items != null && !items.isEmpty()) {

            showItems.clear();
            for (UserIdentityTagItemBean item : items) {

                // The size check keeps at most one tag, the first one whose isShow is 1. Later
                // tags are skipped even though the loop goes on.
                if (item.isShow() && showItems.size() < 1) {

                    showItems.add(item);
                }
            }
        }

        return showItems;
    }

    /**
     * 用户动态显示全部
     */
    public List<UserIdentityTagItemBean> getDongTaiShowUserIdentity() {

        if (items != null && !items.isEmpty()) {

            showItems.clear();
            for (UserIdentityTagItemBean item : items) {

                // Keeps every tag whose isShow is 1, in the order they appear in items.
                if (item.isShow()) {
                    showItems.add(item);
                }
            }
        }
        return showItems;
    }

    public List<UserIdentityTagItemBean> getAllUserIdentity() {

        return items;
    }

    public String getExtraMsgDes() {

        if (StringUtils.isEmpty(extraMsg)) {

            return "";
        }

        // Takes the text before the full-width colon; for example, "A：B" gives "A". Only the
        // full-width colon counts, and a message without it gives an empty string.
        if (extraMsg.contains("：")) {

            String[] split = extraMsg.split("：");

            return split[0];
        }

        return "";
    }

    public String getExtraMsgUsercenter() {

        if (StringUtils.isEmpty(extraMsg)) {

            return "";
        }

        if (extraMsg.contains("：")) {

            String[] split = extraMsg.split("：");
            // split drops trailing empty parts, so "A：" yields one part and the whole message "A："
            // is returned. "A：B" gives "B", and a message with no colon is returned as it is.
            if (split.length > 1) {

                return split[1];
            }
        }

        return extraMsg;
    }

    public String getExtraMsg() {

        if (StringUtils.isEmpty(extraMsg)) {

            return "";
        }

        return extraMsg;
    }

    @Override
    public String key() {
        return UserIdentityTagBean.class.getSimpleName();
    }

    @Override
    public boolean bindUser() {
        return true;
    }

    /**
     * Inner rather than static, so each tag holds a reference to the bean that created it.
     */
    public class UserIdentityTagItemBean implements Serializable {

        public String id;
        public String name;
        public String icon;//显示icon中的图标
        private String backgroundImage;//显示icon中的背景图
        private String fontColor;//一级名称字体颜色   RGB
        private String des;//简介
        private String desImage;
        private int isShow;//是否展示

        private String tenantId;//租户id

        private boolean isdefault;//是否是默认身份
        private File imageFile;

        public String getName() {

            return Optional.of(name).orElse("");
        }

        public boolean isShow() {
            return 1 == isShow;
        }

        public String getBackgroundImage() {
            return backgroundImage;
        }

        public String getDes() {
            return des;
        }

        /**
         * Parses fontColor with Color.parseColor and falls back to white when the value is null or
         * not a recognised colour. getLevelTwoFontColor does exactly the same.
         */
        public int getLevelOneFontColor() {

            int color = Color.WHITE;
            try {

                color = Color.parseColor(fontColor);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return color;
        }

        public String getFontColor() {
            return fontColor;
        }

        public File getImageFile() {
            return imageFile;
        }

        public void setImageFile(File imageFile) {
            this.imageFile = imageFile;
        }

        public int getLevelTwoFontColor() {

            int color = Color.WHITE;
            try {

                color = Color.parseColor(fontColor);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return color;
        }
    }


}

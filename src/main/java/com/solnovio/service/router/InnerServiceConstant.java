/*
 * Shared constants for the service module: preference keys, intent extra names, image sizing
 * values and open-door settings.
 */
package com.solnovio.service.router;

import com.dorvilin.base.utils.UIUtils;

public class InnerServiceConstant {
    /**
     * openDoorLog and FIRST_OPENDOOR are not final, so any code can reassign them at runtime.
     */
    public static boolean openDoorLog = false;
    public static String FIRST_OPENDOOR = "first_opendoor";
    @Deprecated
    public static String OPENDOOR_SECRET_KEY = "opendoor_secret_key";
    public static final String forward = "_forward";
    public static final String isShare = "isShare";
    /**
     * 直播图片的比例
     */
    public static final double LIVE_PIC_SCALE = 1.6667;
    /**
     * 长图的高度
     */
    public static final int LONG_IMAGE_HEIGHT = UIUtils.dip2px(167);
    /**
     * 长图的宽度
     */
    public static final int LONG_IMAGE_WIDTH = UIUtils.dip2px(250);

    public static final String SHORTCUT_NAME = "开门";
    public static final String OPEN_DOOR_HOTSPOT = "yijia_zmkm";
    public static final String OPEN_DOOR_MASTER_KEY = "YOUR_OPEN_DOOR_MASTER_KEY";
}

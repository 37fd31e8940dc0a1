package com.solnovio.service.activity.xiaozhibo.base;

import com.solnovio.service.activity.live.im.ImConstants;

/**
 * Live constants of the older screens: the IM ids of ImConstants and their error texts.
 */
public interface TCConstants extends ImConstants {
    String ERROR_MSG_JOIN_GROUP_FAILED = "加入直播间失败";
}

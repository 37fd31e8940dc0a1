/*
 * Treats an item as collected when status equals "1" ignoring case, or when jumpUrl is empty, so a
 * missing link also reads as collected.
 */
package com.solnovio.home.bean;

import com.dorvilin.base.utils.StringUtils;

public class CollectedJieLinliBean {
    private String jumpUrl;
    private String status;
    public String getJumpUrl() {
        return jumpUrl;
    }

    public boolean isCollected(){
        return StringUtils.isEqualsIgnoreCase("1", status) || StringUtils.isEmpty(jumpUrl);
    }
}

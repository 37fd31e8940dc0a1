/*
 * Wrapper for a list of LiveBeanNew entries; the list starts empty rather than null.
 */
package com.solnovio.service.activity.live.bean;

import java.util.ArrayList;
import java.util.List;

public class LiveVideoOldBean {
    public List<LiveBeanNew> list = new ArrayList<>();
}

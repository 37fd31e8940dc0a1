/*
 * Payload posted through EventBus and received by BaseLazyFragment.handleEvent. type routes the
 * event, data holds a typed value and what holds an optional sub-tag, while a lazily built map
 * carries extra key-value pairs.
 */
package com.dorvilin.base.frame.event;

import com.dorvilin.base.utils.StringUtils;

import java.util.HashMap;

public class EventCenter<T> {

    public String type;

    /**
     * Stays null until the first valid put, which is why containsKey and get check it first.
     */
    private HashMap<String, Object> dataMap;

    public T data;

    public String what;

    public EventCenter(String type) {
        this.type = type;
    }

    public boolean containsKey(String key) {
        return dataMap != null && dataMap.containsKey(key);
    }

    public Object get(String key) {
        if (StringUtils.isEmpty(key)) return null;
        return dataMap != null && dataMap.containsKey(key) ? dataMap.get(key) : null;
    }

    public void put(String key, Object value) {
        // Empty keys and null values are dropped, so containsKey is true only for non-null values
        // that were stored.
        if (!StringUtils.isEmpty(key) && value != null) {
            if (dataMap == null) dataMap = new HashMap<>();
            dataMap.put(key, value);
        }
    }

    public EventCenter<T> setType(String type) {
        this.type = type;
        return this;
    }

    public EventCenter(String type, T data) {
        this.type = type;
        this.data = data;
    }

    public EventCenter(String type, String what, T data) {
        this.type = type;
        this.data = data;
        this.what = what;
    }
}

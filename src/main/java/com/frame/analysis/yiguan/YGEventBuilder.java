/*
 * Collects the properties of one analytics event and sends them with over. The constructor stores
 * the event name and sets cur_page and lable through put, so both keys exist even when their
 * values are null. put turns numbers into strings. over needs a name and the cur_page key, makes
 * sure AnalysisApp is initialised, merges Analy's common params over the collected ones and calls
 * AnalysysAgent.track.
 */
package com.frame.analysis.yiguan;

import com.analysys.AnalysysAgent;
import com.dorvilin.BaseApp;
import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.base.utils.StringUtils;
import com.frame.analysis.Analy;
import com.frame.analysis.interfaces.IAnalysisEvent;

import java.util.HashMap;
import java.util.Map;

public class YGEventBuilder implements IAnalysisEvent{

    private Map<String, Object> mMap;

    private String eventName;

    public YGEventBuilder(String eventName, String pageName, String lable) {
        this.eventName = eventName;
        setCurrentPage(pageName);
        setLable(lable);
    }

    private void initParamsMap() {
        if (mMap == null) {
            mMap = new HashMap<>();
        }
    }

    @Override
    public void over() {
        // Because the constructor always sets cur_page, this check fails only for an empty event
        // name on a builder made by the constructor. In that case nothing is sent and no error is
        // raised.
        if (mMap == null || !mMap.containsKey("cur_page") || !StringUtils.isNotEmpty(eventName)) {return;}

        // If the agent cannot be set up yet (no complete config, or no Analy config), the event is
        // dropped rather than queued.
        if (!AnalysisApp.init()) return;

        initParamsMap();
        if (Analy.get().getConfig() != null) {
            Map<String, Object> commonParams = Analy.get().getConfig().commonParams();
            if (commonParams != null && !commonParams.isEmpty()) {
                // Common params are merged last and overwrite any event param that has the same
                // key.
                mMap.putAll(commonParams);
            }
        }
        AnalysysAgent.track(BaseApp.getApp().getApplicationContext(), eventName, mMap);
    }

    @Override
    public IAnalysisEvent put(String key, Object value) {

        if (StringUtils.isNotEmpty(key)) {
            initParamsMap();
            // null becomes an empty string. Integer, Long, Byte and Short go through
            // String.valueOf, so 42 becomes "42", and Double and Float go through
            // NumberUtils.toString. Any other type, Boolean included, is skipped without notice.
            if (value == null) {
                mMap.put(key, "");
            }else if (value instanceof Integer) {
                mMap.put(key, String.valueOf(value));
            } else if (value instanceof String) {
                mMap.put(key, value);
            } else if (value instanceof Double) {
                mMap.put(key, NumberUtils.toString(((Double) value).doubleValue()));
            } else if (value instanceof Long) {
                mMap.put(key, String.valueOf(value));
            } else if (value instanceof Byte) {
                mMap.put(key, String.valueOf(value));
            } else if (value instanceof Short) {
                mMap.put(key, String.valueOf(value));
            } else if (value instanceof Float) {
                mMap.put(key, NumberUtils.toString(((Float) value).floatValue()));
            }
        }

        return this;
    }

    @Override
    public IAnalysisEvent putAll(Map<String, Object> vs) {
        // Unlike put, this stores values as given, with no conversion to strings.
        if (vs == null || vs.isEmpty()) return this;
        initParamsMap();
        mMap.putAll(vs);
        return this;
    }

    @Override
    public IAnalysisEvent setCurrentPage(String pageName) {
        return put("cur_page", pageName);
    }

    @Override
    public IAnalysisEvent setLable(String lable) {
        return put("lable", lable);
    }
}

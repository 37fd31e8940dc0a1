/*
 * Measures how long each page stays visible. onPageResume records the uptime clock under the
 * page's view id. onPagePause removes that entry, works out the elapsed milliseconds and reports a
 * page view carrying the duration, the page's own parameters and the common parameters from
 * Analy's config. The map is static and concurrent, so several pages can be open at once, each
 * under its own id.
 */
package com.frame.analysis.yiguan;

import android.os.SystemClock;

import com.analysys.AnalysysAgent;
import com.dorvilin.BaseApp;
import com.dorvilin.base.utils.StringUtils;
import com.frame.analysis.Analy;
import com.frame.analysis.interfaces.IAnalysisPageView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class AnalysisPage {

    private static ConcurrentMap<String, Long> currentPageMap = new ConcurrentHashMap<String, Long>();

    public static void onPagePause(IAnalysisPageView pageView) {
        // A pause without a matching resume is dropped, so no duration is reported for it.
        if (pageView == null || StringUtils.isEmpty(pageView.analysisPageName()) || StringUtils.isEmpty(pageView.analysisPageViewId()) || !currentPageMap.containsKey(pageView.analysisPageViewId())) {
            //Analysis invalid!
            return;
        }
        Long startTime  = currentPageMap.remove(pageView.analysisPageViewId());
        // The uptime clock is not moved by wall-clock changes. For example, a resume at 10000 and
        // a pause at 12500 report a duration of 2500.
        long duration = SystemClock.uptimeMillis() - startTime;
        Map<String, Object> pageParams = new HashMap<>();
        pageParams.put("duration", (int)duration);

        Map<String, Object> extraParams = pageView.analysisPageParams();
        if (extraParams != null && !extraParams.isEmpty()) {
            for (String key : extraParams.keySet()) {
                // Page values are stored as strings, and a null value becomes the text null.
                String value = String.valueOf(extraParams.get(key));
                pageParams.put(key, value);
            }
        }

        if (Analy.get().getConfig() != null) {
            Map<String, Object> commonParams = Analy.get().getConfig().commonParams();
            if (commonParams != null && !commonParams.isEmpty()) {
                // Common params are added last, so they overwrite any page param, or the duration,
                // that has the same key.
                pageParams.putAll(commonParams);
            }
        }

        AnalysysAgent.pageView(BaseApp.getApp(), pageView.analysisPageName(), pageParams);
    }

    public static void onPageResume(IAnalysisPageView pageView) {
        if (pageView == null || StringUtils.isEmpty(pageView.analysisPageViewId())) {
            //Analysis invalid!
            return;
        }
        // Resuming the same page id again before its pause restarts its timer.
        currentPageMap.put(pageView.analysisPageViewId(), SystemClock.uptimeMillis());
    }

}

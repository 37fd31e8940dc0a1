/*
 * The IAnaly implementation that Analy forwards to. The page and user calls first make sure
 * AnalysisApp is initialised, then pass on to AnalysisPage or the agent. Every createEvent
 * overload ends in a new YGEventBuilder holding the event id, the page name and the label, where a
 * null page view gives a null page name.
 */
package com.frame.analysis.yiguan;

import com.analysys.AnalysysAgent;
import com.dorvilin.BaseApp;
import com.dorvilin.base.utils.StringUtils;
import com.frame.analysis.interfaces.IAnaly;
import com.frame.analysis.interfaces.IAnalysisEvent;
import com.frame.analysis.interfaces.IAnalysisPageView;

public class YGAnalyImpl implements IAnaly{
    @Override
    public void bindUser(String userId) {
        // An empty user id is ignored. Otherwise the agent's current distinct id is aliased to the
        // user id.
        if (StringUtils.isNotEmpty(userId)) {
            AnalysisApp.init();
            AnalysysAgent.alias(BaseApp.getApp().getApplicationContext(), userId, AnalysysAgent.getDistinctId(BaseApp.getApp()));
        }
    }

    @Override
    public IAnalysisEvent createEvent(String eventId, String pageName) {
        return createEvent(eventId, pageName,null);
    }

    @Override
    public void flush() {
        AnalysysAgent.flush(BaseApp.getApp());
    }

    @Override
    public void onPageInVisible(IAnalysisPageView pageView) {
        if (pageView != null) {
            AnalysisApp.init();
            AnalysisPage.onPagePause(pageView);
        }
    }

    @Override
    public void onPageVisible(IAnalysisPageView pageView) {
        if (pageView != null) {
            AnalysisApp.init();
            AnalysisPage.onPageResume(pageView);
        }
    }

    @Override
    public IAnalysisEvent createEvent(String eventId, IAnalysisPageView pageView) {
        // A null page name makes the builder store an empty cur_page, and that is still enough for
        // over to send the event.
        return createEvent(eventId, pageView == null ? null : pageView.analysisPageName(), null);
    }

    @Override
    public IAnalysisEvent createEvent(String eventId, IAnalysisPageView pageView, String lable) {
        return new YGEventBuilder(eventId, pageView == null ? null : pageView.analysisPageName(), lable);
    }

    @Override
    public IAnalysisEvent createEvent(String eventId, String pageName, String lable) {
        return new YGEventBuilder(eventId, pageName , lable);
    }
}

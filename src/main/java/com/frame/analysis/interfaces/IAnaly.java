/*
 * Contract for one analytics backend: binding a user, building events from a page name or a page
 * view with an optional label, reporting page visibility changes, and flushing.
 */
package com.frame.analysis.interfaces;

/**
 * One analytics backend behind the Analy facade.
 */
public interface IAnaly {

    void bindUser(String userId);

    IAnalysisEvent createEvent(String eventId, String pageName);

    void flush();

    void onPageInVisible(IAnalysisPageView pageView);

    void onPageVisible(IAnalysisPageView pageView);

    IAnalysisEvent createEvent(String eventId, IAnalysisPageView pageView);

    IAnalysisEvent createEvent(String eventId, IAnalysisPageView pageView, String lable);

    IAnalysisEvent createEvent(String eventId, String pageName, String lable);
}

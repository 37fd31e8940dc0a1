package com.frame.analysis.interfaces;

import java.util.Map;

/**
 * A page whose visible time is reported as a page view.
 */
public interface IAnalysisPageView {

    String analysisPageName();

    Map<String, Object> analysisPageParams();

    String analysisPageViewId();
}

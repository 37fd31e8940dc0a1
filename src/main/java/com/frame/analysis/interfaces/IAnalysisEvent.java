package com.frame.analysis.interfaces;

import java.util.Map;

/**
 * An event being built; over() sends it.
 */
public interface IAnalysisEvent {

    void over();

    IAnalysisEvent put(String key, Object value);

    IAnalysisEvent putAll(Map<String, Object> vs);

    IAnalysisEvent setCurrentPage(String pageName);

    IAnalysisEvent setLable(String lable);
}

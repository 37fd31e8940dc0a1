package com.frame.analysis.interfaces;

import java.util.Map;

/**
 * App-side settings read by the analytics module each time they are needed.
 */
public interface AnalysisConfig {

    String channel();

    String clientId();

    Map<String, Object> commonParams();

    boolean isAppOnline();

    int debugMode();
}

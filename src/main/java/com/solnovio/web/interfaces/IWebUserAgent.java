/*
 * Takes the configured user-agent string and returns the user-agent string to use.
 */
package com.solnovio.web.interfaces;

public interface IWebUserAgent {

    String getUserAgent(String configUA);
}

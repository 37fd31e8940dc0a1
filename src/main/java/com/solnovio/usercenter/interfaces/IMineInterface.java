/*
 * Single callback asking the implementer to refresh its UI.
 */
package com.solnovio.usercenter.interfaces;

public interface IMineInterface {

    void refreshUI();

}

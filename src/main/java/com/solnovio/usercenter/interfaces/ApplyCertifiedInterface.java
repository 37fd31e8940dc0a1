/*
 * Callbacks for agree and refuse actions on an item, identified by position.
 */
package com.solnovio.usercenter.interfaces;

public interface ApplyCertifiedInterface {

    void onAgree(int position);

    void onRefuse(int position);

}

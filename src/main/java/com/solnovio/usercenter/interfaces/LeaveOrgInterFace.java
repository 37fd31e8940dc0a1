/*
 * Callbacks for leaving an organization at a position, or certifying again.
 */
package com.solnovio.usercenter.interfaces;

public interface LeaveOrgInterFace {

    void onLeaveOrgClick(String organName, int position);

    void onCerAgainClick();

}

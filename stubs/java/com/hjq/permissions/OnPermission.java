// Stand-in for XXPermissions (com.hjq.permissions): the result of a permission request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {

    /**
     * Called with the granted permissions; all is true when every requested one was granted.
     */
    void hasPermission(List<String> granted, boolean all);

    /**
     * Called with the denied permissions; never is true when the user chose not to be asked again.
     */
    void noPermission(List<String> denied, boolean never);
}

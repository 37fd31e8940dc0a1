/*
 * Deprecated tap event identifiers, each a name and category joined by '#'.
 */
package com.solnovio.common.mob;

@Deprecated()
public interface DyyTap {
    /**
     * 发现:拼团
     */
    String discover_combination = "discover#combination";

    /**
     * 我的
     */
    String me_user = "me#user";
}

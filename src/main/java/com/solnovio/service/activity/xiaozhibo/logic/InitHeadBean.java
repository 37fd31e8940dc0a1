/*
 * Serializable response shape carrying a return code and message, plus data holding a list of
 * members and a total count.
 */
package com.solnovio.service.activity.xiaozhibo.logic;

import java.io.Serializable;
import java.util.List;

public class InitHeadBean implements Serializable {

    public int returnValue;
    public String returnMsg;
    public ReturnDataBean returnData;
    public static class ReturnDataBean implements Serializable {
        public List<TCSimpleUserInfo> memberlist;
        /**
         * Kept as a string, not a number.
         */
        public String totalcount;

    }
}

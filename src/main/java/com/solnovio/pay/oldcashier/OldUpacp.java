/*
 * Serializable pair of strings, mode and tn, used as credential.upacp.
 */
package com.solnovio.pay.oldcashier;

import java.io.Serializable;

public class OldUpacp implements Serializable {
    public String mode;
    public String tn;

}

package com.solnovio.pay.oldcashier;

import java.io.Serializable;

/**
 * Plain holder of four public string fields; all start null.
 */
public class OldPaymentWalletResult implements Serializable {
    public String status;
    public String reduceBalance;
    public String reduceCoin;
    public String codemsg;
}

/*
 * A serializable holder for a list of bound cards.
 */
package com.solnovio.pay.oldcashier;

import com.solnovio.pay.bean.PayPreBean;

import java.io.Serializable;
import java.util.ArrayList;

public class BankListBean implements Serializable {
    public ArrayList<PayPreBean.BindCard> bindCards;
}

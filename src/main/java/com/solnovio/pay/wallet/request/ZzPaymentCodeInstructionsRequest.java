/*
 * Requests /pay/code/smallExemption with no fields of its own, so the body and signature hold only
 * the base request's exposed fields.
 */
package com.solnovio.pay.wallet.request;

import com.solnovio.pay.wallet.bean.WalletBaseBean;

/**
 * 支付码免密支付说明
 */
public class ZzPaymentCodeInstructionsRequest extends ZzWalletBaseRequest {

    public ZzPaymentCodeInstructionsRequest(WalletBaseBean baseBean) {
        super(baseBean);
    }

    @Override
    protected String setUrl() {
        return "/pay/code/smallExemption";
    }
}

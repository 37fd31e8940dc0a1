/*
 * Serializable response model whose credential nests Supervip and OldUpacp objects, each with a
 * reflective toString.
 */
package com.solnovio.pay.oldcashier;

import java.io.Serializable;
import java.lang.reflect.Field;

public class OldPaymentWalletResponse implements Serializable {
    /**
     * Pre-created so credential is never null on a new instance; Credential is an inner,
     * non-static class, so it needs this enclosing response to exist.
     */
    public Credential credential = new Credential();
    public String id;
    public String object;
    public long created;
    public long timeExpire;
    public String body;
    public String orderNo;
    public boolean livemode;
    public int amount;
    public int amountSettle;
    public int amountRefunded;
    public boolean paid;
    public boolean refunded;
    public String app;
    public String channel;
    public String subject;
    public String currency;

    @Override
    public String toString() {
        Field[] fields = OldPaymentWalletResponse.class.getFields();
        StringBuffer sb = new StringBuffer();
        sb.append("[NAME]:" + OldPaymentWalletResponse.class.getName() + "\n");
        for (int i = 0; i < fields.length; i++) {
            try {
                sb.append(fields[i].getName() + ":" + fields[i].get(this) + "\n--->");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }
        return sb.toString();
    }

    /**
     * Inner class, so each Credential holds a reference to its response, and serializing it also
     * writes that response.
     */
    public class Credential implements Serializable {
        public String object;
        public Supervip supervip = new Supervip();
        public OldUpacp upacp = new OldUpacp();

        @Override
        public String toString() {
            Field[] fields = Credential.class.getFields();
            StringBuffer sb = new StringBuffer();
            sb.append("[NAME]:" + Credential.class.getName() + "\n");
            for (int i = 0; i < fields.length; i++) {
                try {
                    sb.append(fields[i].getName() + ":" + fields[i].get(this) + "\n--->");
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

            }
            return sb.toString();
        }

        /**
         * Also inner, so a Supervip can only be created through a Credential, as the field
         * initializer does.
         */
        public class Supervip implements Serializable {
            public String canPay;
            public String customid;
            public String orderId;
            public String payparams;
            public String sourceCode;
            public String sign;
            public String backUrl;
            public String secretKey;
            public String callurl;

            @Override
            public String toString() {
                Field[] fields = Supervip.class.getFields();
                StringBuffer sb = new StringBuffer();
                sb.append("[NAME]:" + Supervip.class.getName() + "\n");
                for (int i = 0; i < fields.length; i++) {
                    try {
                        sb.append(fields[i].getName() + ":" + fields[i].get(this) + "\n--->");
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }

                }
                return sb.toString();
            }

        }
    }
}

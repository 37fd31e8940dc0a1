/*
 * Reply to the prepay call, which keeps the data string next to the inherited status and message.
 */
package com.solnovio.pay.http;

public class ZzPrePayResponse extends ZzResponse {

    private String data;

    public String getData() {
        return data;
    }
}

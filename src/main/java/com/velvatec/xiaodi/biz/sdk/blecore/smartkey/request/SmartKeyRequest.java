/*
 * Mutable parameter holder for one smart-key command, filled through chained setters that each
 * return this. Unset fields stay null, and byte arrays are kept by reference. SmartKeyBleHelper
 * sets only data for commands 81 and 82. It sets all four fields for command 39, where token holds
 * the uid and name the SMS code.
 */
package com.velvatec.xiaodi.biz.sdk.blecore.smartkey.request;

public class SmartKeyRequest {

    private String name;
    private byte[] data;
    private byte[] key;
    private String token;

    public SmartKeyRequest() {
    }

    public String getName() {
        return name;
    }

    public byte[] getData() {
        return data;
    }

    public byte[] getKey() {
        return key;
    }

    public String getToken() {
        return token;
    }

    public SmartKeyRequest setName(String name) {
        this.name = name;
        return this;
    }

    public SmartKeyRequest setKey(byte[] key) {
        this.key = key;
        return this;
    }

    public SmartKeyRequest setData(byte[] data) {
        this.data = data;
        return this;
    }

    public SmartKeyRequest setToken(String token) {
        this.token = token;
        return this;
    }
}

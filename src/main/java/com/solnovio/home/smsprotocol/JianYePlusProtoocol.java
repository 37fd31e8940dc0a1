/*
 * Shared base that gives every handler the same fixed scheme string; subclasses supply host and
 * handleUrl.
 */
package com.solnovio.home.smsprotocol;

public abstract class JianYePlusProtoocol implements ISmsProtocol{

    @Override
    public String scheme() {
        return "zhongfangplus";
    }
}

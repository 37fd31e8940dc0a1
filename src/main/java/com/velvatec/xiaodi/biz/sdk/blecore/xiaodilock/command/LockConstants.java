/*
 * Shared values for the lock protocol: an 8000 ms timeout and the byte size of each field.
 */
package com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.command;

public class LockConstants {
    public static long timeoutMillis = 8000L;

    public final static class FieldLengths {
        static int typeLength = 4;
        /**
         * The only public size. encodeAccount uses it as the 13-byte account field, which holds a
         * length byte plus up to 12 bytes.
         */
        public static int accountLength = 13;
        static int timeLength = 7;
        static int pwdHeaderLength = 4;
        static int pwdLength = 8;
        static int wifiPwdLength = 8;
        static int macLength = 8;
        static int keyLength = 13;
        static int dataLength = 33;
        static int maxDataLength = 65;
        static int blockLength = 24;
        static int idLength = 8;
        static int flagLength = 1;
        static int nameLength = 12;
        static int shortLength = 6;
    }
}

// Stand-in for the instant-messaging SDK (its server cannot be had): conversation bookkeeping (nothing is stored, so deleting always succeeds).
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMConversationType;

public class TIMManagerExt {
    private static final TIMManagerExt INSTANCE = new TIMManagerExt();

    public static TIMManagerExt getInstance() {
        return INSTANCE;
    }

    public boolean deleteConversation(TIMConversationType type, String peer) {
        return true;
    }
}

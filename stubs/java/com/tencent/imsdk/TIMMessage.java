// Stand-in for the instant-messaging SDK (its server cannot be had): a message: its parts, sender and conversation.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private final List<TIMElem> elements = new ArrayList<>();
    String sender = "";
    TIMConversation conversation;
    long timestamp;

    /** Returns 0, or 1 when the element is null or already in the message. */
    public int addElement(TIMElem elem) {
        if (elem == null || elements.contains(elem)) {
            return 1;
        }
        elements.add(elem);
        return 0;
    }

    public int getElementCount() {
        return elements.size();
    }

    public TIMElem getElement(int i) {
        return i >= 0 && i < elements.size() ? elements.get(i) : null;
    }

    public String getSender() {
        return sender;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public long timestamp() {
        return timestamp;
    }

    public void getSenderProfile(TIMValueCallBack<TIMUserProfile> cb) {
        TIMUserProfile p = TIMManager.profiles.get(sender);
        if (p == null) {
            cb.onError(6011, "no such user: " + sender);
        } else {
            cb.onSuccess(p);
        }
    }
}

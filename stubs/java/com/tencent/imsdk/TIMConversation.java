// Stand-in for the instant-messaging SDK (its server cannot be had): a conversation; a group's messages reach every other member that listens.
package com.tencent.imsdk;

public class TIMConversation {
    private final TIMManager client;
    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMManager client, TIMConversationType type, String peer) {
        this.client = client;
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> cb) {
        TIMManager m = client;
        if (m.getLoginStatus() != TIMManager.STATUS_LOGINED) {
            cb.onError(6014, "not logged in");
            return;
        }
        if (type == TIMConversationType.Group && !TIMGroupManager.isMember(peer, m.getLoginUser())) {
            cb.onError(10007, "not a member of group " + peer);
            return;
        }
        msg.sender = m.getLoginUser();
        msg.conversation = this;
        msg.timestamp = System.currentTimeMillis() / 1000;
        // Success is reported synchronously, before delivery, and delivery reaches only the
        // clients in this process, unlike the SDK, which sends through its server.
        cb.onSuccess(msg);
        if (type == TIMConversationType.Group) {
            TIMManager.deliver(TIMGroupManager.members(peer), msg);
        } else {
            java.util.Set<String> to = new java.util.HashSet<>();
            to.add(peer);
            TIMManager.deliver(to, msg);
        }
    }
}

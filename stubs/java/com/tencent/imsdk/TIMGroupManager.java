// Stand-in for the instant-messaging SDK (its server cannot be had): groups and their members, kept in this process.
package com.tencent.imsdk;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager(TIMManager.getInstance());
    private static final Map<String, Set<String>> groups = new HashMap<>();
    private static int nextId = 1;

    public static class CreateGroupParam {
        final String type;
        final String name;

        public CreateGroupParam(String type, String name) {
            this.type = type;
            this.name = name;
        }
    }

    private final TIMManager client;

    /** The groups as the client (the app's, or another device's) sees them. */
    public TIMGroupManager(TIMManager client) {
        this.client = client;
    }

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    static synchronized boolean isMember(String groupId, String user) {
        Set<String> m = groups.get(groupId);
        return m != null && m.contains(user);
    }

    static synchronized Set<String> members(String groupId) {
        Set<String> m = groups.get(groupId);
        return m == null ? new LinkedHashSet<>() : new LinkedHashSet<>(m);
    }

    public void createGroup(CreateGroupParam param, TIMValueCallBack<String> cb) {
        String me = client.getLoginUser();
        if (me == null) {
            cb.onError(6014, "not logged in");
            return;
        }
        String id;
        synchronized (TIMGroupManager.class) {
            id = "@TGS#" + param.type + (nextId++);
            Set<String> m = new LinkedHashSet<>();
            m.add(me);
            groups.put(id, m);
        }
        cb.onSuccess(id);
    }

    /**
     * Joining takes effect at once, whatever the group's type, with no approval step, unlike the
     * SDK, where some group types need an administrator's approval.
     */
    public void applyJoinGroup(String groupId, String reason, TIMCallBack cb) {
        String me = client.getLoginUser();
        if (me == null) {
            cb.onError(6014, "not logged in");
            return;
        }
        synchronized (TIMGroupManager.class) {
            Set<String> m = groups.get(groupId);
            if (m == null) {
                cb.onError(10010, "group " + groupId + " does not exist");
                return;
            }
            m.add(me);
        }
        cb.onSuccess();
    }

    public void quitGroup(String groupId, TIMCallBack cb) {
        String me = client.getLoginUser();
        synchronized (TIMGroupManager.class) {
            Set<String> m = groups.get(groupId);
            if (m == null || !m.remove(me)) {
                cb.onError(10007, "not a member of group " + groupId);
                return;
            }
        }
        cb.onSuccess();
    }

    /** Deletes the group; the other members get a delete-group system message. */
    public void deleteGroup(String groupId, TIMCallBack cb) {
        Set<String> m;
        // There is no login, membership or ownership check here, so any client can delete any
        // group, unlike the SDK, which checks the caller's rights.
        synchronized (TIMGroupManager.class) {
            m = groups.remove(groupId);
        }
        if (m == null) {
            cb.onError(10010, "group " + groupId + " does not exist");
            return;
        }
        cb.onSuccess();
        TIMMessage msg = new TIMMessage();
        msg.addElement(new TIMGroupSystemElem(TIMGroupSystemElemType.TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE, groupId));
        msg.sender = "@TIM#SYSTEM";
        msg.conversation = new TIMConversation(client, TIMConversationType.Group, groupId);
        TIMManager.deliver(m, msg);
    }
}

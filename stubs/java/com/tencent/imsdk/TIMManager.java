// Stand-in for the instant-messaging SDK (its server cannot be had): a client's login state and message listeners; messages are handed between the clients (devices) of this process.
package com.tencent.imsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMManager {
    public static final int STATUS_LOGINED = 1;
    public static final int STATUS_LOGINING = 2;
    public static final int STATUS_LOGOUT = 3;

    /** Every client in this process: the app's own, and another device's that a caller starts. */
    private static final List<TIMManager> clients = new CopyOnWriteArrayList<>();
    private static final TIMManager INSTANCE = new TIMManager();
    static final Map<String, TIMUserProfile> profiles = Collections.synchronizedMap(new HashMap<>());

    private TIMSdkConfig sdkConfig;
    private TIMUserConfig userConfig;
    private String loginUser;
    /** The client's listeners, kept across login and logout. */
    private final List<TIMMessageListener> listeners = new CopyOnWriteArrayList<>();

    /** Another client (another device) in this process; the app's own is getInstance(). */
    public TIMManager() {
        clients.add(this);
    }

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public boolean init(Context context, TIMSdkConfig config) {
        sdkConfig = config;
        return true;
    }

    public void setUserConfig(TIMUserConfig config) {
        userConfig = config;
    }

    public void login(final String identifier, String userSig, final TIMCallBack cb) {
        if (sdkConfig == null) {
            cb.onError(6013, "sdk not initialized");
            return;
        }
        if (identifier == null || identifier.isEmpty()) {
            cb.onError(6017, "invalid identifier");
            return;
        }
        if (userSig == null || userSig.isEmpty()) {
            cb.onError(6206, "invalid user sig");
            return;
        }
        loginUser = identifier;
        if (!profiles.containsKey(identifier)) {
            profiles.put(identifier, new TIMUserProfile(identifier));
        }
        if (userConfig != null && userConfig.connectionListener != null) {
            userConfig.connectionListener.onConnected();
        }
        cb.onSuccess();
    }

    public void logout(TIMCallBack cb) {
        if (loginUser == null) {
            cb.onError(6014, "not logged in");
            return;
        }
        loginUser = null;
        cb.onSuccess();
    }

    public String getLoginUser() {
        return loginUser;
    }

    public int getLoginStatus() {
        return loginUser != null ? STATUS_LOGINED : STATUS_LOGOUT;
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(this, type, peer);
    }

    public void addMessageListener(TIMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        listeners.remove(listener);
    }

    /** Hands a message, on the main thread, to the listeners of every client logged in as a recipient but its sender. */
    static void deliver(Set<String> recipients, final TIMMessage msg) {
        final List<TIMMessageListener> targets = new ArrayList<>();
        for (TIMManager client : clients) {
            String user = client.loginUser;
            if (user != null && recipients.contains(user) && !user.equals(msg.sender)) targets.addAll(client.listeners);
        }
        if (targets.isEmpty()) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            for (TIMMessageListener l : targets) {
                List<TIMMessage> list = new ArrayList<>();
                list.add(msg);
                l.onNewMessages(list);
            }
        });
    }

    /** The chat server's own send (its server API, which a back end calls): a text from the administrator to a group. */
    public static void sendGroupText(String groupId, String text) {
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        msg.sender = "administrator";
        profiles.putIfAbsent(msg.sender, new TIMUserProfile(msg.sender));
        msg.conversation = new TIMConversation(INSTANCE, TIMConversationType.Group, groupId);
        msg.timestamp = System.currentTimeMillis() / 1000;
        deliver(TIMGroupManager.members(groupId), msg);
    }
}

// Stand-in for the instant-messaging SDK (its server cannot be had): receives new messages.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}

/*
 * Integer ids accepted by ShareBuilder.addShareChannel; it ignores any other value.
 */
package com.solnovio.home.helper.share;

public interface ShareChannel {
    int LinLi = 1;
    int WeChatFriend = 4;
    int WeChatMoments = 5;
}

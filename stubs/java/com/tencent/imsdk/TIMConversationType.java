// Stand-in for the instant-messaging SDK (its server cannot be had): conversation kinds.
package com.tencent.imsdk;

public enum TIMConversationType { Invalid, C2C, Group, System }

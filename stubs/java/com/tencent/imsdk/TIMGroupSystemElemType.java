// Stand-in for the instant-messaging SDK (its server cannot be had): group system event kinds.
package com.tencent.imsdk;

public enum TIMGroupSystemElemType { INVALID, TIM_GROUP_SYSTEM_ADD_GROUP_REQUEST_TYPE, TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE, TIM_GROUP_SYSTEM_QUIT_GROUP_TYPE }

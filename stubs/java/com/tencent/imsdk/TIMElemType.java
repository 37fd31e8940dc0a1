// Stand-in for the instant-messaging SDK (its server cannot be had): message element kinds.
package com.tencent.imsdk;

public enum TIMElemType { Invalid, Text, Image, Sound, Custom, File, GroupTips, Face, Location, GroupSystem, SNSTips, ProfileTips, Video }

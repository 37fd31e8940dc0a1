/*
 * Holds constants only: a message key plus four string keys, each paired with an int code from 1
 * to 4 for play start, fail, succeed and over.
 */
package com.solnovio.service.activity.opendoor;

public class OpenDoorEventType {

    public static final String OPENDOOR_MESSAGE = "OPENDOOR_MESSAGE";

    public static final String PLAY_START_TYPE = "PLAY_START_TYPE";
    public static final int PLAY_START = 1;

    public static final String PLAY_FAIL_TYPE = "PLAY_FAIL_TYPE";
    public static final int PLAY_FAIL = 2;

    public static final String PLAY_SUCCEED_TYPE = "PLAY_SUCCEED_TYPE";
    public static final int PLAY_SUCCEED = 3;

    public static final String PLAY_OVER_TYPE = "PLAY_OVER_TYPE";
    public static final int PLAY_OVER = 4;

}

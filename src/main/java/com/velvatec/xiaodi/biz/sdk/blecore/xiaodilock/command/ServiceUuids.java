package com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.command;

import java.util.UUID;

/**
 * The lock's GATT service and characteristics: {service, write characteristic, notify
 * characteristic}.
 */
class ServiceUuids {
    private static final UUID SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    private static final UUID WRITE = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    private static final UUID NOTIFY = UUID.fromString("0000ffe2-0000-1000-8000-00805f9b34fb");

    /** Commands the lock answers: written to WRITE, answered on NOTIFY. */
    static UUID[] lockServiceUuids() {
        return new UUID[]{SERVICE, WRITE, NOTIFY};
    }

    /** Plain writes with no answer expected. */
    static UUID[] writeDataServiceUuids() {
        return new UUID[]{SERVICE, WRITE};
    }
}

/*
 * Supplies the fixed open-door payload, a text phrase encoded in the platform default charset, and
 * the service UUIDs it is written to.
 */
package com.velvatec.xiaodi.biz.sdk.blecore.opendoor;

import java.util.UUID;

class DoorConstants {

	static byte[] getOpenDoorBytes() {

		return "Open the door".getBytes();
	}

	/**
	 * @return 开门指令服务uuid
	 */
	public static UUID[] getServiceUuids() {
		return new UUID[]{
				UUID.fromString(""),
				UUID.fromString("")};
	}
}

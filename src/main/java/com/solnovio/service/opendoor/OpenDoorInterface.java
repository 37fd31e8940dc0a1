/*
 * Callback contract reporting whether a door-open attempt succeeded.
 */
package com.solnovio.service.opendoor;

public interface OpenDoorInterface {
    boolean isOpenDoorSuccess();
}

/*
 * Single callback passing one String of data to the implementer.
 */
package com.solnovio.service.iinterface;

public interface RefreshUI {
    void refreshData(String data);
}

/*
 * Callback that receives the int position whose data load has finished.
 */
package com.solnovio.service.iinterface;

public interface DataDownloadComplete {
    void loadComplete(int position);
}

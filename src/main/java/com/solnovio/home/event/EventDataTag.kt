/*
 * Holds shared string keys used to tag events and pass data, so senders and receivers refer to the
 * same constants.
 */
package com.solnovio.home.event

class EventDataTag {
    companion object{
        const val APPLY_INVOICE_SUCCESS = "APPLY_INVOICE_SUCCESS"
        const val INVOICE_ITEM = "INVOICE_ITEM"
        const val MyMessageReceiver = "MyMessageReceiver"
        const val HOUSE_ID = "house_id"
        const val HOUSE_ID_ED = "house_id_ed"
    }
}

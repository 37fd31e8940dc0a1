package com.solnovio.service.activity.repair;

/**
 * The repair record list's keys: RECORD_INFO carries a repair id to the repair detail page.
 */
public final class ServiceRepairRecordActivity {
    public static final String RECORD_INFO = "record_info";

    private ServiceRepairRecordActivity() {
    }
}

/*
 * Picks the view for a steward service item: a composingFlag of 1 uses ServiceItemsProvider, and
 * any other value uses StewardSingleProvider.
 */
package com.solnovio.service.fragment.steward.binder;

import com.dorvilin.ui.adapter.multi.MultiItemViewProvider;
import com.solnovio.service.oldBean.ServiceStewardItemBean;

public class StewardServicesProvider extends MultiItemViewProvider<ServiceStewardItemBean> {
    @Override
    protected Class withLinker(ServiceStewardItemBean item) {
        return item.composingFlag == 1 ? ServiceItemsProvider.class : StewardSingleProvider.class;
    }
}

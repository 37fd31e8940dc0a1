/*
 * Two callbacks, each handed the affected ServiceBean: one for a grid item click, one for its edit
 * action.
 */
package com.solnovio.service.iinterface;

import com.solnovio.plank.bean.ServiceBean;

public interface OnServiceItemGridClickListener {
    void itemGridClick(ServiceBean serviceBean);
    void itemEditerClick(ServiceBean serviceBean);
}

package com.dorvilin.ui.dialog;

/**
 * Binds a NiceDialog's views once its layout is inflated; override convertView.
 */
public class ViewConvertListener {

    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
    }
}

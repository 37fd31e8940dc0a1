/*
 * Defines the chainable calls shared by loading dialogs: text, cancel behavior and showing.
 */
package com.dorvilin.base.frame.dialog;

import androidx.fragment.app.FragmentManager;

public interface ILoadingDialog {
    ILoadingDialog setText(String text);

    ILoadingDialog setCancel(boolean cancel);

    ILoadingDialog showDialog(FragmentManager fragmentManager);

}

/*
 * Click callback reporting the position of the clicked item.
 */
package com.solnovio.usercenter.interfaces;

public interface OnViewClickListener {

    void viewClick(int position);

}

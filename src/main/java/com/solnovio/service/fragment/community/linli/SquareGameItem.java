/*
 * Groups GameBean entries into one box item, built without a layout id, unlike the hot-topic box.
 */
package com.solnovio.service.fragment.community.linli;

import com.solnovio.service.oldBean.GameBean;

import java.util.ArrayList;

public class SquareGameItem extends BoxItem<GameBean> {

    public SquareGameItem(ArrayList<GameBean> mChildItems) {
        super(mChildItems);
    }
}

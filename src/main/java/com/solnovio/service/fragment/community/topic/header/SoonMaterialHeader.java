/*
 * A SmartRefreshLayout ClassicsHeader with no changes, created only from code through its Context
 * constructor.
 */
package com.solnovio.service.fragment.community.topic.header;

import android.content.Context;

import com.scwang.smart.refresh.header.ClassicsHeader;

/**
 * Pull-to-refresh header of the topic lists.
 */
public class SoonMaterialHeader extends ClassicsHeader {

    public SoonMaterialHeader(Context context) {
        super(context);
    }
}

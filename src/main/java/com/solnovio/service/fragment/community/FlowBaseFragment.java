/*
 * Base class for these fragments. It holds two callbacks that the host sets through setters, and
 * gives empty hooks for header height and outside-triggered refresh that subclasses override as
 * needed.
 */
package com.solnovio.service.fragment.community;

import com.solnovio.service.fragment.BaseFragment;
import com.solnovio.service.iinterface.DataDownloadComplete;
import com.solnovio.service.iinterface.DropViewBackCallback;

abstract public class FlowBaseFragment  extends BaseFragment {

    protected DataDownloadComplete dataDownloadComplete;
    protected DropViewBackCallback dropViewBackCallback;


    public void setHeadviewHight(int  headviewHight) {}

    public void outRefresh() {}

    public void setDataDownloadComplete(DataDownloadComplete dataDownloadComplete){
        this.dataDownloadComplete =dataDownloadComplete;
    }

    public void setOnRecycleBackHomeListener(DropViewBackCallback dropViewBackCallback) {
        this.dropViewBackCallback = dropViewBackCallback;
    }
}

/*
 * Loads one page of already-bought packages into mAlreadyPackageBean and returns its rows from
 * getItems. The helper has one tag, PACKAGE_INFOS, which onLoadData clears and the request's
 * onFinish marks finished. Errors are passed to an optional OnLoadErrorCallBack.
 */
package com.solnovio.privilege.helper;

import androidx.lifecycle.Lifecycle;

import com.dorvilin.ui.adapter.multi.Items;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.request.PageRequest;
import com.solnovio.plank.utils.AbsDataHelper;
import com.solnovio.privilege.bean.AlreadyPackageBean;
import com.solnovio.privilege.http.ApiCup;

import java.util.ArrayList;

public class MyComboDataHelper extends AbsDataHelper {

    public interface OnLoadErrorCallBack {
        void loadError();
    }

    /**
     * Id of the helper's only tag, registered in createTags and finished when the request ends.
     */
    private interface ComboTag {
        int PACKAGE_INFOS = 1;
    }

    private PageRequest mPageRequest;
    private OnLoadErrorCallBack errorCallBack;

    public MyComboDataHelper() {
        mPageRequest = new PageRequest();
    }

    /**
     * Holds the last successful response, or null between the start of a load and its success.
     */
    public AlreadyPackageBean mAlreadyPackageBean;

    @Override
    public ArrayList getItems() {
        Items items = new Items();
        // A null bean, a null list or an empty list all return an empty Items.
        if (mAlreadyPackageBean != null && mAlreadyPackageBean.getList() != null && !mAlreadyPackageBean.getList().isEmpty())
            items.addAll(mAlreadyPackageBean.getList());
        return items;
    }

    @Override
    public void createTags(ArrayList<Tag> tags) {
        tags.add(Tag.create(ComboTag.PACKAGE_INFOS));
    }

    public PageRequest getPageRequest() {
        return mPageRequest;
    }

    public void onLoadData(Lifecycle lifecycle) {
        // Clearing the tag state and the old bean before the request means getItems returns
        // nothing while a load is running or after it fails.
        clearTagState();
        mPageRequest.firstPage();
        mAlreadyPackageBean = null;
        ApiCup.get().getAlreadyPakcageList(lifecycle, mPageRequest, new OnLoadListener<AlreadyPackageBean>() {
            @Override
            public void onFinish() {
                super.onFinish();
                finish(ComboTag.PACKAGE_INFOS);
            }

            @Override
            public boolean showToastError() {
                // The error callback runs from this hook, and false is returned to the listener.
                if (errorCallBack != null) {
                    errorCallBack.loadError();
                }
                return false;
            }

            @Override
            public void onSuccess(AlreadyPackageBean alreadyPackageBean) {
                MyComboDataHelper.this.mAlreadyPackageBean = alreadyPackageBean;
            }
        });
    }

    /**
     * Returns the helper itself so the setter can be chained.
     */
    public AbsDataHelper setOnLoadErrorCallBack(OnLoadErrorCallBack errorCallBack) {
        this.errorCallBack = errorCallBack;
        return this;
    }
}

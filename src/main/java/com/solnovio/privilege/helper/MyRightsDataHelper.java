/*
 * Sends four independent requests per load and stores each result in its own public field, which
 * callers read directly; getItems returns null. Each request finishes its own tag in onFinish, so
 * the base class can tell when all four have ended. hasData is reset at the start of each load and
 * set to true by any response that has content, so it reports whether at least one of the four
 * sections is non-empty.
 */
package com.solnovio.privilege.helper;

import androidx.lifecycle.Lifecycle;

import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.utils.AbsDataHelper;
import com.solnovio.privilege.bean.MyCareRightsBean;
import com.solnovio.privilege.bean.MyRightsBean;
import com.solnovio.privilege.bean.MyRightsSteamBean;
import com.solnovio.privilege.bean.NeighborRightsUseItem;
import com.solnovio.privilege.http.ApiCup;

import java.util.ArrayList;

public class MyRightsDataHelper extends AbsDataHelper{

    /**
     * One tag per request, so each request's completion can be tracked on its own.
     */
    private interface RightsTag {
        int NEW_RIGHT = 1;
        int JING_XUAN = 2;
        int FOLLOW = 3;
        int LOW = 4;
    }

    public ArrayList<MyRightsSteamBean.Tab> mMyRightsSteamTabs;
    public MyRightsBean.RightsClass myRightsClass;
    public NeighborRightsUseItem mNeighborRightsUseItem;
    public MyCareRightsBean mMyCareRightsBean;

    /**
     * Stays false until a response with content arrives in the current load.
     */
    private boolean hasData = false;

    @Override
    public ArrayList getItems() {
        return null;
    }

    @Override
    public void createTags(ArrayList<Tag> tags) {
        tags.add(Tag.create(RightsTag.NEW_RIGHT));
        tags.add(Tag.create(RightsTag.JING_XUAN));
        tags.add(Tag.create(RightsTag.FOLLOW));
        tags.add(Tag.create(RightsTag.LOW));
    }

    public boolean hasData(){
        return hasData;
    }

    public void onLoadData(Lifecycle lifecycle){
        // The tag states and hasData are reset before any request is sent, so a result from the
        // previous load cannot mark this load as having data.
        clearTagState();
        hasData = false;
        // The four requests are sent back to back without waiting for each other, so their
        // callbacks can arrive in any order; each one only sets its own field and can set hasData.
        ApiCup.get().getMyNewRights(lifecycle, new OnLoadListener<NeighborRightsUseItem>() {
            @Override
            public void onFinish() {
                finish(RightsTag.NEW_RIGHT);
            }

            @Override
            public boolean showToastError() {
                return false;
            }

            @Override
            public void onSuccess(NeighborRightsUseItem neighborRightsUseItem) {
                mNeighborRightsUseItem = neighborRightsUseItem;

                // Only a non-empty result sets hasData; an empty one never clears it, because
                // another section may already have set it.
                if(!mNeighborRightsUseItem.isEmpty()){
                    hasData = true;
                }
            }
        });

        ApiCup.get().getChoiceRights(lifecycle, new OnLoadListener<MyRightsBean.RightsClass>() {
            @Override
            public void onFinish() {
                finish(RightsTag.JING_XUAN);
            }

            @Override
            public boolean showToastError() {
                return false;
            }

            @Override
            public void onSuccess(MyRightsBean.RightsClass rightsList) {
                myRightsClass = rightsList;

                // hasData depends on the inner rights list, not on whether the class object itself
                // exists.
                if(!rightsList.getRightsList().isEmpty()){
                    hasData = true;
                }
            }
        });

        ApiCup.get().getMyRightsCares(lifecycle, new OnLoadListener<MyCareRightsBean>() {
            @Override
            public void onFinish() {
                finish(RightsTag.FOLLOW);
            }

            @Override
            public boolean showToastError() {
                return false;
            }

            @Override
            public void onSuccess(MyCareRightsBean myFollowRightsBean) {
                mMyCareRightsBean = myFollowRightsBean;

                if(!mMyCareRightsBean.isEmpty()){
                    hasData = true;
                }
            }
        });


        ApiCup.get().getMyRightsSteamTab(lifecycle, new OnLoadListener<ArrayList<MyRightsSteamBean.Tab>>() {
            @Override
            public void onFinish() {
                finish(RightsTag.LOW);
            }

            @Override
            public boolean showToastError() {
                return false;
            }

            @Override
            public void onSuccess(ArrayList<MyRightsSteamBean.Tab> myRightsSteamTabs) {
                // The tab list is stored only when it has entries, so a null or empty response
                // leaves the field as it was.
                if(myRightsSteamTabs != null && !myRightsSteamTabs.isEmpty()){
                    mMyRightsSteamTabs = myRightsSteamTabs;
                    hasData = true;
                }
            }
        });



    }
}

/*
 * Gathers data for several modules, each modelled as a Tag with an int ID, and pushes one combined
 * refresh once every tag has been marked finished. A subclass registers its tags in createTags and
 * builds the final list in getItems. Callers store each module's data with setData or setListData
 * and then call finish with that ID. refresh checks every tag. When all are finished it runs
 * startRefresh, hands getItems() to the bound adapter, fires the callback and resets the flags, so
 * the next round waits for all modules again.
 */
package com.solnovio.plank.utils;

import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.frame.log.FLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 分模块加载数据，全部模块加载完成后统一刷新
 */

public abstract class AbsDataHelper {
    protected MultiTypeAdapter mAdapter;
    private ArrayList<Tag>          tags = new ArrayList<>();

    /**
     * createTags runs inside the superclass constructor, before any subclass field initializers. A
     * subclass must therefore not rely on its own fields there.
     */
    public AbsDataHelper() {
        createTags(tags);
    }

    public abstract void createTags(ArrayList<Tag> tags);

    private OnLoadSuccessCallBack callBack;

    public void startRefresh() {

    }

    public abstract ArrayList getItems();

    public void clearTagState() {
        if (tags == null || tags.isEmpty()) {
            return;
        }
        for (Tag tag : tags) {
            tag.isFinish = false;
        }
    }


    /**
     * Marks every tag with this ID finished and calls refresh for each match. An unknown ID does
     * nothing. With tags 1 and 2: finish(1) leaves tag 2 unfinished, so nothing happens. finish(2)
     * then completes the set, which updates the adapter and clears both flags.
     */
    public void finish(int ID) {
        if (tags == null || tags.isEmpty()) {
            return;
        }
        for (Tag tag : tags) {
            if (tag.ID == ID) {
                tag.isFinish = true;
                refresh();
            }

        }
    }

    /**
     * Returns the tag's own live list, not a copy. Returns null for an unknown ID.
     */
    public ArrayList getData(int ID) {
        Tag tag = getTag(ID);
        if(tag != null){
            return tag.getItems();
        }
        return null;
    }

    public Tag getTag(int ID){
        if (tags == null || tags.isEmpty()) {
            return null;
        }
        for (Tag tag : tags) {
            if (tag.ID == ID) {
                return tag;
            }

        }
        return null;
    }

    public boolean hasData(int ID) {
        ArrayList data = getData(ID);
        if (data != null && !data.isEmpty()) {
            return true;
        }
        return false;
    }


    /**
     * Empties the list but keeps the tag and its finished flag. A later refresh still waits on
     * this tag.
     */
    public void removeData(int ID) {
        if (tags == null || tags.isEmpty()) {
            return;
        }
        for (Tag tag : tags) {
            if (tag.ID == ID) {
                tag.setItems(null);
            }

        }
    }

    /**
     * A List argument is copied element by element, and any other value becomes a one-element
     * list. A null argument therefore yields a list holding one null, not an empty list.
     */
    public <T> void setData(int ID, T data) {
        ArrayList<T> ts = new ArrayList<>(1);
        if (data instanceof ArrayList)
            ts.addAll((ArrayList<T>) data);
        else if (data instanceof List) {
            List<T> dataList = (List<T>) data;
            ts.addAll(dataList);
        } else {
            ts.add(data);
        }
        setListData(ID, ts);
    }


    /**
     * Data for an ID with no tag is dropped silently. Storing data does not mark the tag finished,
     * so finish must still be called.
     */
    public <T> void setListData(int ID, ArrayList<T> data) {

        if (tags == null || tags.isEmpty()) {

            return;
        }
        for (Tag tag : tags) {
            if (tag.ID == ID) {
                tag.setItems(data);
            }

        }
    }

    /**
     * With no tags the helper counts as finished at once. The log line prints each tag up to the
     * first unfinished one.
     */
    public void refresh() {

        boolean loadFinish = true;
        if (tags == null || tags.isEmpty()) {
            loadFinish = true;
        } else {
            for (Tag tag : tags) {
                FLog.log().v(tag.toString() + tags.size());
                if (!tag.isFinish) {
                    loadFinish = false;
                    break;
                }
            }

        }
        if (loadFinish) {
            startRefresh();
            if (mAdapter != null) {
                mAdapter.refresh(getItems());
            }

            if (callBack != null) {
                callBack.loadSuccess();
            }
            // Reset runs after the callback, so a callback that calls finish again sees the old
            // flags still set.
            clearTagState();

        }
    }

    public void bindAdapter(MultiTypeAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * Registers the callback after createTags has run, so the callback is not yet set during
     * createTags.
     */
    public AbsDataHelper(OnLoadSuccessCallBack callBack) {
        createTags(tags);
        setOnLoadSuccessCallBack(callBack);
    }

    public AbsDataHelper setOnLoadSuccessCallBack(OnLoadSuccessCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public static class Tag<T> {
        public int     ID;
        public boolean isFinish = false;
        private ArrayList<T> items  = new ArrayList<>();

        public static Tag create(int id) {
            Tag tag = new Tag();
            tag.ID = id;
            return tag;
        }

        public ArrayList<T> getItems() {
            return items;
        }

        /**
         * Copies into the tag's own list rather than keeping the caller's list. Null or empty
         * input leaves the list empty.
         */
        public void setItems(ArrayList<T> items) {
            this.items.clear();
            if (items != null && !items.isEmpty()) {
                this.items.addAll(items);
            }

        }

        @Override
        public String toString() {
            return "Tag{" +
                    "ID=" + ID +
                    ", isFinish=" + isFinish +
                    '}';
        }
    }


    public interface OnLoadSuccessCallBack {
        void loadSuccess();
    }
}

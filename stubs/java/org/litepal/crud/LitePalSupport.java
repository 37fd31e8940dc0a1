// Stand-in for LitePal (org.litepal): base class of stored models; save/update write the object's fields as a row.
package org.litepal.crud;

import org.litepal.LitePal;

public class LitePalSupport {

    protected long baseObjId;

    public long getBaseObjId() {
        return baseObjId;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    /**
     * Inserts the object, or rewrites its row when it was saved or read before. Returns false when
     * the row breaks a constraint (a unique column, say).
     */
    public boolean save() {
        return LitePal.saveObject(this);
    }

    /**
     * Writes the fields that hold a non-default value into the row with the given id; returns the
     * number of rows changed.
     */
    public int update(long id) {
        return LitePal.updateObject(this, id);
    }

    public int delete() {
        if (!isSaved()) {
            return 0;
        }
        int rows = LitePal.delete(getClass(), baseObjId);
        baseObjId = 0;
        return rows;
    }
}

// Stand-in for LitePal (org.litepal): base class of stored models; save/update write the object's fields as a row.
package org.litepal.crud;

import org.litepal.LitePal;

import java.util.HashSet;
import java.util.Set;

public class LitePalSupport {

    protected long baseObjId;

    private final transient Set<String> fieldsToSetToDefault = new HashSet<>();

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
     * Makes the next update write the field's default value (update skips default values otherwise).
     */
    public void setToDefault(String fieldName) {
        fieldsToSetToDefault.add(fieldName);
    }

    public Set<String> getFieldsToSetToDefault() {
        return fieldsToSetToDefault;
    }

    /**
     * Writes the fields that hold a non-default value, and those given to setToDefault, into the
     * row with the given id; returns the number of rows changed.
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

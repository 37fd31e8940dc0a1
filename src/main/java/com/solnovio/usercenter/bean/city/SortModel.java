/*
 * Sortable list entry with a name, sort letters, a unit id and a position tag behind getters and
 * setters. isSortHidden is a public field and isValid has no accessor.
 */
package com.solnovio.usercenter.bean.city;

public class SortModel {

    /**
     * 2单元
     */
    private String name;
    /**
     * Y
     */
    private String sortLetters = "";
    private String unitId;
    private int pos_tag;
    public boolean isSortHidden;
    private String isValid;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPos_tag() {
        return pos_tag;
    }

    public void setPos_tag(int pos_tag) {
        this.pos_tag = pos_tag;
    }

    /**
     * Returns an empty string until set, because the field starts as an empty string rather than
     * null.
     */
    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

}

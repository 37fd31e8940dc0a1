/*
 * Describes one area with its trading sub-areas and offers them as a selectable list whose first
 * entry is a synthetic all-areas item made by Area.allArea.
 */
package com.solnovio.privilege.bean;

import java.util.ArrayList;

public class BusinessAreaBean {

    private String areaId;
    private String areaName;
    private String name;
    private String parentName;
    private ArrayList<Area> tradingArea;


    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getName() {
        return name;
    }

    public String getParentName() {
        return parentName;
    }

    /**
     * Builds a new list on each call, using the areaId argument rather than the field. The 全部
     * entry comes first, then the trading areas in order. Two trading areas give three entries,
     * and a null tradingArea gives only the 全部 entry.
     */
    public ArrayList<Area> getTradingArea(String areaId) {
        ArrayList<Area> list = new ArrayList<>();
        list.add(Area.allArea(areaId));
        if (tradingArea != null) {
            list.addAll(tradingArea);
        }
        return list;
    }

    public static class Area {
        private String areaId;
        private String id;
        private String tradingAreaName;

        private boolean isAll = false;

        /**
         * Sets both areaId and id to the argument and marks isAll, so isAllArea() tells this entry
         * apart from real ones, whose isAll stays false.
         */
        public static Area allArea(String areaId){
            Area area = new Area();
            area.tradingAreaName = "全部";
            area.areaId = areaId;
            area.id = areaId;
            area.isAll = true;
            return area;
        }

        public String getAreaId() {
            return areaId;
        }

        public String getId() {
            return id;
        }

        public String getTradingAreaName() {
            return tradingAreaName;
        }

        public boolean isAllArea() {
            return isAll;
        }
    }
}

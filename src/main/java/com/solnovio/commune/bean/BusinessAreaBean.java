/*
 * Holds a city's district data along with its trading areas. getTradingArea builds the list to
 * show by putting a synthetic "all" entry in front of the areas received, and that entry is
 * recognised through isAllArea.
 */
package com.solnovio.commune.bean;

import java.util.ArrayList;

/**
 * 商圈
 */
public class BusinessAreaBean {

    private String areaId;
    private String areaName;
    private String name;
    private String parentName;
    private ArrayList<Area> tradingArea;

    /**
     * @return 在哪个区内
     */
    public String getAreaId() {
        return areaId;
    }

    /**
     * @return 在哪个区内
     */
    public String getAreaName() {
        return areaName;
    }

    /**
     * @return 城市名
     */
    public String getName() {
        return name;
    }

    /**
     * @return 所属省份
     */
    public String getParentName() {
        return parentName;
    }

    /**
     * @return 商圈
     */
    public ArrayList<Area> getTradingArea(String areaId) {
        // A new list is built on each call, so callers may modify it. The "all" entry always comes
        // first, so when tradingArea is null the list holds just that one entry.
        ArrayList<Area> list = new ArrayList<>();
        list.add(Area.allArea(areaId));
        if (tradingArea!=null){
            list.addAll(tradingArea);
        }
        return list;
    }

    /**
     * One trading area. The entry made by allArea uses the district id for both areaId and id, so
     * isAllArea is the way to tell it apart from a real area.
     */
    public static class Area{

        /**
         * Only allArea sets this to true; otherwise it stays false.
         */
        private boolean isAll=false;
        private String areaId;
        private String id;
        private String tradingAreaName;

        /**
         * 表示 "全部" 区域
         */
        public static Area allArea(String areaId) {
            Area area = new Area();
            area.tradingAreaName = "全部";
            area.areaId = areaId;
            area.id = areaId;
            area.isAll=true;
            return area;
        }

        /**
         * @return 在哪个区内
         */
        public String getAreaId() {
            return areaId;
        }

        /**
         * @return 商圈id
         */
        public String getId() {
            return id;
        }

        /**
         * @return 商圈名
         */
        public String getTradingAreaName() {
            return tradingAreaName;
        }

        /**
         * @return 是否表示 "全部" 区域
         */
        public boolean isAllArea() {
            return isAll;
        }
    }

}

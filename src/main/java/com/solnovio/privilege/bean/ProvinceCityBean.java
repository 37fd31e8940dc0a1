/*
 * Gson-mapped group of cities under one header, each city carrying its names and a selection flag.
 */
package com.solnovio.privilege.bean;

import java.util.List;

public class ProvinceCityBean {
    public String header;
    public List<City> list;

    public class City {
        public String areaId;
        public String areaName;
        public String title;
        public String name;
        public String searchName;
        public String parentName;
        public String leter;
        public boolean isSelect;
    }
}

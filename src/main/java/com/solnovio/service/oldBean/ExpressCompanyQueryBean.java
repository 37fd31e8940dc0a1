/*
 * Holds a tracking number and the courier companies recommended for it, each with id, code and
 * name; both classes override toString for printing.
 */
package com.solnovio.service.oldBean;

import java.io.Serializable;
import java.util.List;

/**
 * 根据单号可能返回多个公司
 */
public class ExpressCompanyQueryBean implements Serializable {
    /*
    "expressNum":"815466360774473816",
        "recommendCom":[
            {
                "companyId":422,
                "comCode":"yuantong",
                "comName":"圆通速递"
            },
    */
    public String expressNum;
    public List<RecommendCom> recommendCom;

    public class RecommendCom implements Serializable {
        public int companyId;
        public String comCode;
        public String comName;

        @Override
        public String toString() {
            // Leaves out companyId, so two entries that differ only in id print the same.
            return "RecommendCom{" +
                    "comCode='" + comCode + '\'' +
                    ", comName='" + comName + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // recommendCom is appended through List.toString, which calls RecommendCom.toString per
        // element and prints null when the list is absent.
        return "ExpressCompanyQueryBean{" +
                "expressNum='" + expressNum + '\'' +
                ", recommendCom=" + recommendCom +
                '}';
    }
}

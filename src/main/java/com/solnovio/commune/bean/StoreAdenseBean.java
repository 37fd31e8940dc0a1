/*
 * Describes one store-page layout module: its type, title, explanation and sub-modules. Getters
 * replace missing values with empty defaults, and flags choose the layout and visibility.
 */
package com.solnovio.commune.bean;

import com.dorvilin.base.utils.Optional;
import com.dorvilin.base.utils.StringUtils;

import java.util.ArrayList;

public class StoreAdenseBean {

    /**
     * Defaults to -1, so none of the three type checks match until data sets 0, 1 or 2.
     */
    private int moduleType = -1;
    private String moduleName;
    private String moduleExplain;
    private ArrayList<SubModuleBean> subModule;
    /**
     * Here 0 means show, so the default of 1 hides the title when the value is missing.
     */
    private int titleIsShow = 1;

    public String getModuleExplain() {
        return Optional.of(moduleExplain).orElse("");
    }

    public String getModuleName() {
        return Optional.of(moduleName).orElse("");
    }

    public ArrayList<SubModuleBean> getSubModule() {
        // Returns a fresh empty list when the field is absent, so additions to that list are not
        // kept.
        return Optional.of(subModule).orElse(new ArrayList<>());
    }

    public boolean isBannerType() {
        return 0 == moduleType;
    }

    public boolean isLeftOneRightOne() {
        return 1 == moduleType;
    }

    public boolean isLeftOneRightTwo() {
        return 2 == moduleType;
    }

    public boolean isShowTitle(){
        return 0 == titleIsShow && StringUtils.isNotEmpty(moduleName);
    }
    /**
     * Like titleIsShow, 0 means show and the default of 1 hides the module.
     */
    private int isShow = 1;

    public boolean isShow() {
        // The module stays hidden when subModule is null or empty, even if isShow is 0.
        return 0 == isShow && subModule != null && !subModule.isEmpty();
    }
}

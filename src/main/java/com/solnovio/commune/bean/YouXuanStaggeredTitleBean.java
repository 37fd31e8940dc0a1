/*
 * Holds one title entry as public fields with no methods, so callers read and assign the fields
 * directly.
 */
package com.solnovio.commune.bean;

import java.io.Serializable;

public class YouXuanStaggeredTitleBean implements Serializable {

    public String id;
    public String className;
    public String classId;
    public String sequence;
    public String level;
    public String classSlaveName;
    public String type;
    public int isSelection;

}

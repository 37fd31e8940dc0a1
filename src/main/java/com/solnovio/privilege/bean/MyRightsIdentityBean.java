/*
 * Holds an identity's icon, name and rights count, with the count formatted for display.
 */
package com.solnovio.privilege.bean;

public class MyRightsIdentityBean {
    private String icon;
    private String name;
    private String num;

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getNum() {
        // Appends the rights-count suffix to the raw string, so a null num gives "null项权益".
        return num + "项权益";
    }
}

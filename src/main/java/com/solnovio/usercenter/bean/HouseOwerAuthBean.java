package com.solnovio.usercenter.bean;

/**
 * Holds owner authentication fields as strings, plus three boolean flags that no code here derives
 * from the string "is...True" fields.
 */
public class HouseOwerAuthBean {

    public String apartmentAddress;
    public String cardno;
    public String certStatus;
    public String houseKeeperMobile;
    public String isCardnoTrue;
    public String isMobilephoneTrue;
    public String isRealnameTrue;
    public String mobilephone;
    public String ownerAuthCode;
    public String realname;

    public boolean isIdNum;
    public boolean isRealname;
    public boolean isPhone;


}

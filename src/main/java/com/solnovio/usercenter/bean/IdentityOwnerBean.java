/*
 * Plain public-field holder for a person's name, card number and mobile phone, string truth flags
 * for each of those three values, owner authorization details and address data.
 */
package com.solnovio.usercenter.bean;

public class IdentityOwnerBean {

    public String realname;
    public String cardno;
    public String mobilephone;
    public String isRealnameTrue;
    public String isCardnoTrue;
    public String isMobilephoneTrue;
    public String ownerAuthCode;
    public String ownerAuthCityName;
    public String ownerAuthOrgId;
    public String ownerAuthOrgName;
    public String houseKeeperMobile;
    public String apartmentAddress;
}

// Stand-in for the Baidu location SDK (com.baidu.location): the address of a location fix.
package com.baidu.location;

public class Address {
    public final String address;
    public final String city;
    public final String province;
    public final String country;

    Address(String address, String city, String province, String country) {
        this.address = address;
        this.city = city;
        this.province = province;
        this.country = country;
    }
}

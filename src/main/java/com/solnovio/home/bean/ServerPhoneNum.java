/*
 * Holds one public phone string, with no checks or formatting.
 */
package com.solnovio.home.bean;

public class ServerPhoneNum {

    public String phone;
}

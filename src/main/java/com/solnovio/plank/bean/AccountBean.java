/*
 * Serializable data holder with one boolean and two int fields.
 */
package com.solnovio.plank.bean;

import java.io.Serializable;

public class AccountBean implements Serializable {

    public boolean flag;
    public int totalErrorTimes;
    public int errorTimes;
}

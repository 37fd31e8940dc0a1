/*
 * Holds three wallet accounts, each with a balance and a link, cached per user, and maps them to
 * the type numbers 0, 1 and 2.
 */
package com.solnovio.plank.bean;

import java.util.HashMap;

public class UserWalletBean extends BaseCacheBean{

    public Account account = new Account();
    public Account jycoin = new Account();
    public Account jycoinplus = new Account();

    public HashMap<Integer, Account> mapAccount = new HashMap<>();

    public void setMapAccount() {
        // Stores references to the current Account objects, so edits inside them show through
        // getMapAccount. Assigning a new Account to a field needs another setMapAccount call, and
        // before the first call getMapAccount returns null.
        mapAccount.put(0, account);
        mapAccount.put(1, jycoin);
        mapAccount.put(2, jycoinplus);
    }

    public Account getMapAccount(int type) {
        return mapAccount.get(type);
    }

    @Override
    public String key() {
        return UserWalletBean.class.getSimpleName();
    }

    @Override
    public boolean bindUser() {
        return true;
    }


    public class Account {
        public String balance; //可用余额或钻石
        public String url;//跳转链接
    }

}

package com.solnovio.service.steward;

import com.solnovio.login.helper.UserHelper;
import com.solnovio.plank.bean.UserBean;
import com.solnovio.usercenter.UserCenterScreens;

import java.util.ArrayList;
import java.util.List;

/** A signed-in user with a house in the current community: the door, notice and repair pages ask for both. */
final class Owner {

    private Owner() {
    }

    static UserBean signIn(String mobile) throws Exception {
        UserBean user = UserCenterScreens.signIn(mobile);
        UserBean.House house = new UserBean.House();
        house.orgId = user.orgId;
        user.houseList = new ArrayList<>(List.of(house));
        user.issetnickname = 1;
        UserHelper.saveUserInfo(user);
        return user;
    }
}

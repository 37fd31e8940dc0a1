/*
 * Holds the user-agreement page address from H5PathUtils and the extra key that marks a successful
 * login result.
 */
package com.solnovio.login.helper;

import com.solnovio.plank.utils.H5PathUtils;

public class XConstant {

	public interface Url {
		String APP_USER_PROCOL = H5PathUtils.Companion.userAgreement();

	}

	public interface Extras {
		String LOGIN_SUCCESS = "login_success";
	}

}

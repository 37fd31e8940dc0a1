package com.solnovio.pay.oldcashier;

/**
 * Package-private contract for the grid password input. It covers reading, setting and clearing
 * the entered password, toggling or setting its visibility, choosing an OldPasswordType input
 * mode, and registering an OldGridPasswordView change listener.
 */
interface OldPasswordView {

    /**
     * 获得密码
     */
    public String getPassWord();

    /**
     * 设置密码监听接口
     */
    public void setOnPasswordChangedListener(OldGridPasswordView.OnPasswordChangedListener listener);

    /**
     * 隐藏和显示密码控制
     */
    public void togglePasswordVisibility();

    /**
     * 隐藏和显示密码控制
     */
    public void setPasswordVisibility(boolean visible);

    /**
     * 从外部删除密码
     */
    public void clearPassword();

    /**
     * 设置键盘类型
     */
    public void setPasswordType(OldPasswordType passwordType);

    /**
     * 设置密码
     */
    public void setPassword(String password);
}

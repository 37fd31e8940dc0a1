// Stand-in for the account sign-in SDK (its server cannot be had): SMS sign-in steps.
package tencent.tls.platform;

public interface TLSSmsLoginListener {
    void OnSmsLoginAskCodeSuccess(int reaskDuration, int expireDuration);

    void OnSmsLoginReaskCodeSuccess(int reaskDuration, int expireDuration);

    void OnSmsLoginVerifyCodeSuccess();

    void OnSmsLoginSuccess(TLSUserInfo userInfo);

    void OnSmsLoginFail(TLSErrInfo errInfo);

    void OnSmsLoginTimeout(TLSErrInfo errInfo);
}

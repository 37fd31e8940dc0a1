// Stand-in for the account sign-in SDK (its server cannot be had): a signed-in account.
package tencent.tls.platform;

public class TLSUserInfo {
    public String identifier;
    public int accountType;

    public TLSUserInfo(String identifier, int accountType) {
        this.identifier = identifier;
        this.accountType = accountType;
    }
}

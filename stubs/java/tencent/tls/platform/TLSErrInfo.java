// Stand-in for the account sign-in SDK (its server cannot be had): an error.
package tencent.tls.platform;

public class TLSErrInfo {
    public int ErrCode;
    public String Title = "";
    public String Msg;

    public TLSErrInfo(int code, String msg) {
        ErrCode = code;
        Msg = msg;
    }
}

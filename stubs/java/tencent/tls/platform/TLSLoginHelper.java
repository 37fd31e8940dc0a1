// Stand-in for the account sign-in SDK (its server cannot be had): SMS codes are issued and checked here (the code is written to the log), signed-in accounts and their signatures are kept in this process.
package tencent.tls.platform;

import android.content.Context;
import android.util.Log;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TLSLoginHelper {
    private static final TLSLoginHelper INSTANCE = new TLSLoginHelper();
    private static final int REASK_SECONDS = 60;
    private static final int EXPIRE_SECONDS = 600;

    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> userSigs = new LinkedHashMap<>();
    private int accountType;
    private String pendingMobile;
    private String pendingCode;
    private long codeIssuedAt;
    private boolean codeVerified;
    private long timeout = 8000;

    public static TLSLoginHelper getInstance() {
        return INSTANCE;
    }

    /**
     * This stub keeps only the account type; the context, app id and app version are ignored,
     * whereas the SDK uses them to identify the app to its sign-in server.
     */
    public TLSLoginHelper init(Context context, long appId, int accountType, String appVersion) {
        this.accountType = accountType;
        return this;
    }

    public void setTimeOut(int ms) {
        timeout = ms;
    }

    public void setLocalId(int localId) {
    }

    /**
     * The host and test flag are ignored in this stub, since no request leaves the process; the
     * SDK would send its requests to that test host.
     */
    public void setTestHost(String host, boolean bTest) {
    }

    public int TLSSmsLoginAskCode(String mobile, TLSSmsLoginListener listener) {
        if (mobile == null || mobile.trim().isEmpty()) {
            listener.OnSmsLoginFail(new TLSErrInfo(-1, "empty mobile"));
            return -1;
        }
        boolean reask = mobile.equals(pendingMobile);
        pendingMobile = mobile;
        pendingCode = String.format("%06d", random.nextInt(1000000));
        codeIssuedAt = System.currentTimeMillis();
        codeVerified = false;
        Log.i("TLSLoginHelper", "sms code for " + mobile + ": " + pendingCode);
        if (reask) {
            listener.OnSmsLoginReaskCodeSuccess(REASK_SECONDS, EXPIRE_SECONDS);
        } else {
            listener.OnSmsLoginAskCodeSuccess(REASK_SECONDS, EXPIRE_SECONDS);
        }
        return 0;
    }

    public int TLSSmsLoginVerifyCode(String code, TLSSmsLoginListener listener) {
        if (pendingCode == null) {
            listener.OnSmsLoginFail(new TLSErrInfo(-1, "no code was asked for"));
            return -1;
        }
        if (System.currentTimeMillis() - codeIssuedAt > EXPIRE_SECONDS * 1000L) {
            listener.OnSmsLoginTimeout(new TLSErrInfo(-2, "code expired"));
            return -1;
        }
        if (!pendingCode.equals(code)) {
            listener.OnSmsLoginFail(new TLSErrInfo(-3, "wrong code"));
            return -1;
        }
        codeVerified = true;
        listener.OnSmsLoginVerifyCodeSuccess();
        return 0;
    }

    public int TLSSmsLogin(String mobile, TLSSmsLoginListener listener) {
        if (!codeVerified || mobile == null || !mobile.equals(pendingMobile)) {
            listener.OnSmsLoginFail(new TLSErrInfo(-4, "code not verified"));
            return -1;
        }
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sig = new StringBuilder();
        for (byte x : b) sig.append(String.format("%02x", x));
        userSigs.remove(mobile);
        userSigs.put(mobile, sig.toString());
        pendingCode = null;
        codeVerified = false;
        listener.OnSmsLoginSuccess(new TLSUserInfo(mobile, accountType));
        return 0;
    }

    public String getUserSig(String identifier) {
        String sig = userSigs.get(identifier);
        return sig == null ? "" : sig;
    }

    public boolean needLogin(String identifier) {
        return !userSigs.containsKey(identifier);
    }

    public TLSUserInfo getLastUserInfo() {
        String last = null;
        for (String id : userSigs.keySet()) last = id;
        return last == null ? null : new TLSUserInfo(last, accountType);
    }

    public List<TLSUserInfo> getAllUserInfo() {
        List<TLSUserInfo> all = new ArrayList<>();
        for (String id : userSigs.keySet()) all.add(new TLSUserInfo(id, accountType));
        return all;
    }

    public void clearUserInfo(String identifier) {
        userSigs.remove(identifier);
    }
}

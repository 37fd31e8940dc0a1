// Stand-in for the share/sign-in SDK (cn.sharesdk): the signed-in account a platform keeps.
package cn.sharesdk.framework;

public class PlatformDb {

    private String userId;
    private String token;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    void save(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    void clear() {
        userId = null;
        token = null;
    }
}

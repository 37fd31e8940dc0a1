// Stand-in for the app's back end: the paths the login part (com.solnovio.login) calls — sign-in by password or SMS code, registration, password changes.
package stubs.apiserver.modules;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import stubs.apiserver.ApiError;
import stubs.apiserver.ApiRequest;
import stubs.apiserver.ApiServer;
import stubs.apiserver.Module;
import stubs.apiserver.Store;

/**
 * Accounts are the server's users (Store.register / Store.login); passwords are kept as the MD5
 * text the app sends. An SMS code is drawn per mobile and purpose and kept in the "smsCodes"
 * collection (mobile, purpose, code), where a test reads what the "SMS" carried; a code is used
 * up once it signs in, registers or resets. Each user's member record answers at
 * /member-data-centre-biz/archives/operate/user/{userId}.
 */
public class LoginModule implements Module {
    public static final String API = BaseModule.API;
    static final String KEFU_PATH = "/member-data-centre-biz/archives/operate/user/";
    private static final SecureRandom RANDOM = new SecureRandom();
    private ApiServer server;

    @Override
    public void register(ApiServer server) {
        this.server = server;
        server.register(API + "app/user/login.json", this::loginPassword);
        server.register(API + "app/user/vcode/getcode.json", r -> sendCode(r, "mobile", "login", null));
        server.register(API + "app/user/vcode/login.json", this::loginSms);
        server.register(API + "app/user/register/getcode.json", r -> sendCode(r, "mobilephone", "register", false));
        server.register(API + "app/user/regist/verifycode.json", r -> checkCode(r, "mobile", "vcode", "register"));
        server.register(API + "app/user/register/checkcodenew.json", this::register);
        server.register(API + "user/forgetpass/getcode.json", r -> sendCode(r, "mobilephone", "reset", true));
        server.register(API + "user/forgetpass/checkcode.json", r -> checkCode(r, "mobilephone", "inputcode", "reset"));
        server.register(API + "user/forgetpass/setpass.json", this::resetPassword);
        server.register(API + "app/auth/user/pasword/change.json", this::changePassword);
        server.register(API + "app/auth/user/info/updatenickname.json", this::updateNickname);
        server.register(API + "app/user/wx/login.json", this::loginWx);
        server.register(API + "app/user/wx/bindmobile.json", this::bindWxMobile);
    }

    private String mobile(ApiRequest request, String field) throws ApiError {
        String mobile = request.require(field, "请输入手机号").replace(" ", "");
        if (!mobile.matches("1\\d{10}")) {
            throw ApiError.fail("手机号格式不正确");
        }
        return mobile;
    }

    private static JsonObject userByMobile(Store store, String mobile) {
        return store.first("users", Store.eq("mobile", mobile));
    }

    /**
     * registered: true — only for a known mobile; false — only for a new one; null — either.
     */
    private Object sendCode(ApiRequest request, String field, String purpose, Boolean registered) throws ApiError {
        String mobile = mobile(request, field);
        boolean known = userByMobile(request.store, mobile) != null;
        if (Boolean.TRUE.equals(registered) && !known) {
            throw ApiError.fail("该手机号未注册");
        }
        if (Boolean.FALSE.equals(registered) && known) {
            throw ApiError.fail("该手机号已注册");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        request.store.remove("smsCodes", r -> r.get("mobile").getAsString().equals(mobile) && r.get("purpose").getAsString().equals(purpose));
        JsonObject record = new JsonObject();
        record.addProperty("mobile", mobile);
        record.addProperty("purpose", purpose);
        record.addProperty("code", code);
        request.store.add("smsCodes", record);
        return "验证码已发送";
    }

    private void verify(Store store, String mobile, String code, String purpose) throws ApiError {
        if (code == null || code.trim().isEmpty()) {
            throw ApiError.fail("请输入验证码");
        }
        JsonObject record = store.first("smsCodes", r -> r.get("mobile").getAsString().equals(mobile) && r.get("purpose").getAsString().equals(purpose));
        if (record == null || !record.get("code").getAsString().equals(code.trim())) {
            throw ApiError.fail("验证码错误");
        }
    }

    private void useUp(Store store, String mobile, String purpose) {
        store.remove("smsCodes", r -> r.get("mobile").getAsString().equals(mobile) && r.get("purpose").getAsString().equals(purpose));
    }

    private Object checkCode(ApiRequest request, String mobileField, String codeField, String purpose) throws ApiError {
        String mobile = mobile(request, mobileField);
        verify(request.store, mobile, request.param(codeField), purpose);
        return "验证成功";
    }

    /** Signs the user in and answers the app's user: its id, token, mobile and names. */
    private JsonObject signIn(Store store, String mobile, String passwordMd5) throws ApiError {
        JsonObject user = store.login(mobile, passwordMd5);
        JsonObject answer = new JsonObject();
        String userId = user.get("userId").getAsString();
        answer.addProperty("userId", Integer.parseInt(userId));
        answer.addProperty("access_token", user.get("accessToken").getAsString());
        answer.addProperty("mobilephone", mobile);
        answer.addProperty("username", mobile);
        answer.addProperty("starphone", mobile.substring(0, 3) + "****" + mobile.substring(7));
        String nickname = user.has("nickname") ? user.get("nickname").getAsString() : "用户" + mobile.substring(7);
        answer.addProperty("nickname", nickname);
        answer.addProperty("showName", nickname);
        answer.addProperty("issetnickname", user.has("nickname") ? 1 : 0);
        answer.addProperty("customid", userId);
        answer.add("houseList", UserCenterModule.houseList(store, userId));
        answer.addProperty("isExpressManager", ExpressModule.isManager(mobile));
        answer.addProperty("acceptExpressTerms", ExpressModule.acceptedTerms(store, userId));
        UserCenterModule.addOrg(answer, store, userId);
        if (user.has("recommandCode")) {
            answer.addProperty("recommandCode", user.get("recommandCode").getAsString());
        }
        serveMemberRecord(userId, mobile);
        return answer;
    }

    private void serveMemberRecord(String userId, String mobile) {
        server.register(KEFU_PATH + userId, r -> {
            JsonObject member = new JsonObject();
            member.addProperty("id", userId);
            member.addProperty("mobile", mobile);
            return member;
        });
        HomeModule.serveMember(server, userId);
    }

    private Object loginPassword(ApiRequest request) throws ApiError {
        String mobile = request.require("username", "请输入手机号").replace(" ", "");
        String password = request.require("password", "请输入密码");
        return signIn(request.store, mobile, password);
    }

    /** An unknown mobile is registered on its first SMS sign-in, with no password set. */
    private Object loginSms(ApiRequest request) throws ApiError {
        String mobile = mobile(request, "mobile");
        verify(request.store, mobile, request.param("vcode"), "login");
        useUp(request.store, mobile, "login");
        JsonObject user = userByMobile(request.store, mobile);
        if (user == null) {
            user = request.store.register(mobile, "", null);
        }
        return signIn(request.store, mobile, user.get("password").getAsString());
    }

    private Object register(ApiRequest request) throws ApiError {
        String mobile = mobile(request, "mobilephone");
        String password = request.require("password", "请输入密码");
        verify(request.store, mobile, request.param("inputcode"), "register");
        JsonObject extra = new JsonObject();
        String invite = request.param("recommandCode");
        if (invite != null && !invite.isEmpty()) {
            extra.addProperty("recommandCode", invite);
        }
        request.store.register(mobile, password, extra);
        useUp(request.store, mobile, "register");
        return signIn(request.store, mobile, password);
    }

    /** The app sends the new password as typed here, so it is kept as its MD5 text. */
    private Object resetPassword(ApiRequest request) throws ApiError {
        String mobile = mobile(request, "mobilephone");
        String password = request.require("newpassword", "请输入新密码");
        if (userByMobile(request.store, mobile) == null) {
            throw ApiError.fail("该手机号未注册");
        }
        String md5 = md5(password);
        JsonObject fields = new JsonObject();
        fields.addProperty("password", md5);
        request.store.update("users", Store.eq("mobile", mobile), fields);
        useUp(request.store, mobile, "reset");
        return signIn(request.store, mobile, md5);
    }

    private Object changePassword(ApiRequest request) throws ApiError {
        JsonObject user = request.requireUser();
        String old = request.require("oldpassword", "请输入原密码");
        String fresh = request.require("newpassword", "请输入新密码");
        JsonObject stored = request.store.first("users", Store.eq("userId", user.get("userId").getAsString()));
        if (!stored.get("password").getAsString().equals(old)) {
            throw ApiError.fail("原密码错误");
        }
        JsonObject fields = new JsonObject();
        fields.addProperty("password", fresh);
        request.store.update("users", Store.eq("userId", user.get("userId").getAsString()), fields);
        return "密码修改成功";
    }

    private Object updateNickname(ApiRequest request) throws ApiError {
        JsonObject user = request.requireUser();
        String nickname = request.require("nickname", "请输入昵称");
        JsonObject fields = new JsonObject();
        fields.addProperty("nickname", nickname);
        request.store.update("users", Store.eq("userId", user.get("userId").getAsString()), fields);
        // the app keeps the answer as its user: the signed-in user, on the token it already has
        JsonObject stored = request.store.first("users", Store.eq("userId", user.get("userId").getAsString()));
        JsonObject answer = signIn(request.store, stored.get("mobile").getAsString(), stored.get("password").getAsString());
        request.store.logout(answer.get("access_token").getAsString());
        answer.addProperty("access_token", request.param("access_token"));
        return answer;
    }

    /**
     * The user whose bound union id (sent as wxCode) it is signs in; for an unknown one only the
     * union id is answered, so that the app has a mobile bound to it first.
     */
    private Object loginWx(ApiRequest request) throws ApiError {
        String unionid = request.require("wxCode", "微信授权失败");
        JsonObject user = request.store.first("users", Store.eq("wxunionid", unionid));
        if (user == null) {
            JsonObject answer = new JsonObject();
            answer.addProperty("wxunionid", unionid);
            return answer;
        }
        return signIn(request.store, user.get("mobile").getAsString(), user.get("password").getAsString());
    }

    /** Binds a WeChat sign-in to a mobile proved by its SMS code (purpose "login"). */
    private Object bindWxMobile(ApiRequest request) throws ApiError {
        String mobile = mobile(request, "mobile");
        verify(request.store, mobile, request.param("vcode"), "login");
        useUp(request.store, mobile, "login");
        JsonObject user = userByMobile(request.store, mobile);
        if (user == null) {
            user = request.store.register(mobile, "", null);
        }
        JsonObject fields = new JsonObject();
        fields.addProperty("wxunionid", request.param("wxunionid", ""));
        request.store.update("users", Store.eq("mobile", mobile), fields);
        return signIn(request.store, mobile, user.get("password").getAsString());
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
